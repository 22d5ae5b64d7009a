/*
 * Tests the bind-account screen reached from settings, for a user who signed in with a wx openid
 * only. The QQ row and the phone row each bind against StandInServer, and system properties choose
 * the openid or phone the server hands back. Before each test the bus is replaced through
 * UserActivityTest.freshBus.
 */
package com.dalvivan.sunshinefarm.ui.activity;

import static com.dalvivan.sunshinefarm.ui.activity.InformationActivityTest.rowValue;
import static com.dalvivan.sunshinefarm.ui.activity.InformationActivityTest.saved;
import static com.dalvivan.sunshinefarm.ui.activity.UserActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dalvivan.sunshinefarm.AppTestRunner;
import com.dalvivan.sunshinefarm.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The bind-account screen from settings' "绑定账号" (a page's bindEvent("phone"): BindFromPageTest). */
@RunWith(AppTestRunner.class)
public class BindAccountActivityTest {

    @Before
    public void freshBus() throws Exception {
        UserActivityTest.freshBus();
    }

    @After
    public void clearSettings() {
        // System properties are JVM-wide, so clearing them keeps this test's openid and phone from
        // steering later tests.
        System.clearProperty("standin.umverify.phone");
        System.clearProperty("standin.qq.openid");
    }

    @Test
    public void bindsThePhoneInOneClickAndQq() throws Exception {
        BindAccountActivity bind = InformationActivityTest.wechatUserOpens("user-wx-" + System.nanoTime(), BindAccountActivity.class);
        assertEquals("已绑定", rowValue(bind, "微信"));
        String qq = "user-qq-" + System.nanoTime();
        System.setProperty("standin.qq.openid", qq);
        click(bind.getWindow().getDecorView(), "QQ");
        TestApp.settle(500);
        assertEquals(qq, saved("q_openid"));
        assertEquals("已绑定", rowValue(bind, "QQ"));
        System.setProperty("standin.umverify.phone", "13960000051");
        click(bind.getWindow().getDecorView(), "手机号");
        TestApp.settle(500);
        assertEquals("13960000051", saved("phone"));
        assertEquals("已绑定", rowValue(bind, "手机号"));
        // Binding the phone closes the screen with no result intent set.
        assertTrue(bind.isFinishing());
        assertEquals(null, shadowOf(bind).getResultIntent());
    }
}
