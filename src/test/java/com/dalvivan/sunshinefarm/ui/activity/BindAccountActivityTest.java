package com.dalvivan.sunshinefarm.ui.activity;

import static com.dalvivan.sunshinefarm.ui.activity.InformationActivityTest.rowValue;
import static com.dalvivan.sunshinefarm.ui.activity.InformationActivityTest.saved;
import static com.dalvivan.sunshinefarm.ui.activity.UserActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.dalvivan.sunshinefarm.AppTestRunner;
import com.dalvivan.sunshinefarm.TestApp;
import com.dalvivan.sunshinefarm.databinding.ActivityUserBinding;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;

/** J32, J33: the bind-account screen, from settings' "绑定账号" and from a page's bindEvent("phone"). */
@RunWith(AppTestRunner.class)
public class BindAccountActivityTest {

    @Before
    public void freshBus() throws Exception {
        UserActivityTest.freshBus();
    }

    @After
    public void clearSettings() {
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
        assertTrue(bind.isFinishing());
        assertEquals(null, shadowOf(bind).getResultIntent());
    }

    @Test
    public void pageAsksForThePhoneAndGetsTheResult() throws Exception {
        UserActivityTest.signInWithWechat("user-wx-" + System.nanoTime());
        UserActivity user = UserActivityTest.openUserPage(UserActivityTest.startApp());
        ((ActivityUserBinding) TestApp.field(user, "binding")).userWalletMyImg.performClick();
        WebGeneralActivity page = UserActivityTest.open(WebGeneralActivity.class);
        TestApp.js(page, "bindEvent", "phone", "", "", "");
        BindAccountActivity bind = UserActivityTest.open(BindAccountActivity.class);
        TestApp.settle(300);
        InformationActivityTest.smsBind(bind, "13960000052", null);
        assertEquals("13960000052", saved("phone"));
        ShadowActivity shadow = shadowOf(bind);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("phone", shadow.getResultIntent().getStringExtra("type"));
        assertTrue(bind.isFinishing());
    }
}
