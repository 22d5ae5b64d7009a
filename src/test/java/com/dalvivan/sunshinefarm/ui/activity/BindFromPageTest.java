/*
 * Tests a web page's script calling bindEvent on the page's "dalvivan" bridge. incomePage signs a
 * new user in, starts the home and calls startInvitationPage on it, then builds WebGeneralActivity
 * from the intent that call recorded. With "phone" the page starts BindAccountActivity for a
 * result and reloads once that result comes back OK. With "wechat" it binds in place and reloads.
 * An empty type or a failed authorisation shows a toast instead.
 */
package com.dalvivan.sunshinefarm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.dalvivan.sunshinefarm.AppTestRunner;
import com.dalvivan.sunshinefarm.TestApp;
import com.dalvivan.sunshinefarm.ui.viewmodel.BindAccountViewModel;
import com.dalvivan.sunshinefarm.ui.viewmodel.WebGeneralViewModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** A web page asks the app to bind the phone or WeChat, then reloads itself. */
@RunWith(AppTestRunner.class)
public class BindFromPageTest {
    /**
     * Compared with the WebView's last loaded URL, which records javascript: calls too, so
     * matching it means the page's last act was this reload.
     */
    private static final String RELOAD = "javascript:reloadview();";
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        System.clearProperty("standin.wx.openid");
        // Properties are JVM-wide; clearing them keeps the error result and the openid from
        // steering later tests.
        System.clearProperty("standin.auth.result");
    }

    /** The income page, opened as the game page opens it (startInvitationPage). */
    private WebGeneralActivity incomePage(String phone) throws Exception {
        TestApp.js(TestApp.start(TestApp.signIn(phone)).get(), "startInvitationPage", "", "");
        return Robolectric.buildActivity(WebGeneralActivity.class, TestApp.next()).setup().get();
    }

    /** The page's bindEvent(type, scene, qrCodeImg, seed). */
    private static void bindEvent(Activity page, String type) throws Exception {
        TestApp.js(page, "bindEvent", type, "", "", "");
        // More time on top of the 300 ms js already settles, so the bind's requests can come back
        // before the checks.
        TestApp.settle(700);
    }

    @Test
    public void phoneIsBoundOnTheBindScreenThenThePageReloads() throws Exception {
        WebGeneralActivity page = incomePage("13940000021");
        bindEvent(page, "phone");
        // Robolectric only records the start; the test builds the bind screen from this intent
        // itself and later delivers its result by hand.
        ShadowActivity.IntentForResult request = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(BindAccountActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals("phone", request.intent.getStringExtra("type"));

        BindAccountActivity bind = Robolectric.buildActivity(BindAccountActivity.class, request.intent).setup().get();
        BindAccountViewModel viewModel = TestApp.field(bind, "viewModel");
        // Binds a second number, not the one used to sign in, with the code StandInServer last
        // issued for it, as a user would type it.
        viewModel.requestAuthCode("13940000022", new TextView(bind));
        TestApp.settle(500);
        viewModel.requestBindPhone("13940000022", StandInServer.lastCode("13940000022"));
        TestApp.settle(800);
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());

        // Hands the bind screen's result code and intent back to the page, as the system would on
        // return; the reload should follow from this.
        shadowOf(page).receiveResult(request.intent, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        assertEquals(RELOAD, TestApp.lastUrl(page));
    }

    @Test
    public void weChatIsBoundThenThePageReloads() throws Exception {
        System.setProperty("standin.wx.openid", "wx-13940000023");
        WebGeneralActivity page = incomePage("13940000023");
        bindEvent(page, "wechat");
        // Polls for up to 50 × 100 ms = 5 s, since the bind's round trips end at no fixed time;
        // the assertion below fails if the reload never came.
        for (int i = 0; i < 50 && !RELOAD.equals(TestApp.lastUrl(page)); i++) {
            TestApp.settle(100);
        }

        WebGeneralViewModel viewModel = TestApp.field(page, "viewModel");
        assertEquals("wx-13940000023", viewModel.getUserInfo().getV_openid());
        assertEquals(RELOAD, TestApp.lastUrl(page));
    }

    @Test
    public void emptyTypeOrFailedAuthorisationGiveToasts() throws Exception {
        WebGeneralActivity page = incomePage("13940000024");
        bindEvent(page, "");
        assertEquals("返回的数据有误", ShadowToast.getTextOfLatestToast());

        System.setProperty("standin.auth.result", "error");
        bindEvent(page, "wechat");
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
        // After the failed authorisation the page must not have reloaded.
        assertNotEquals(RELOAD, TestApp.lastUrl(page));
    }
}
