/*
 * Robolectric tests that drive LoginActivity, and in two cases SplashActivity and WebGameActivity,
 * while the standin.* system properties steer the login SDKs' answers. Each test builds the screen
 * with open() and clicks through binding views or the dialog fragments that dialog() finds.
 * TestApp.settle pauses between steps. The test then checks the next started intent, the saved
 * user and, through server(), what the backend stores for that user's token. clearSettings resets
 * the properties after every test. back() sends a full key press, and the double-back tests time
 * it with the main looper's clock.
 */
package com.dalvivan.sunshinefarm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalvivan.sunshinefarm.AppTestRunner;
import com.dalvivan.sunshinefarm.R;
import com.dalvivan.sunshinefarm.TestApp;
import com.dalvivan.sunshinefarm.app.AppConfig;
import com.dalvivan.sunshinefarm.databinding.ActivityLoginBinding;
import com.dalvivan.sunshinefarm.entity.UserEntity;
import com.dalvivan.sunshinefarm.ui.view.AgreementCustomeDialog;
import com.dalvivan.sunshinefarm.ui.view.LoginDiglog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import me.goldze.mvvmhabit.utils.SPUtils;
import standin.StandInServer;

/** The login screen: agreement, one-click login, QQ/WeChat login, share-link attribution, double-back exit. */
@RunWith(AppTestRunner.class)
public class LoginActivityTest {

    @After
    public void clearSettings() {
        // These nine keys are every standin property this class sets. Clearing them after each
        // test keeps one test's login outcome from carrying into the next.
        for (String key : new String[]{"standin.umverify.phone", "standin.umverify.prelogin", "standin.umverify.code",
                "standin.qq.openid", "standin.qq.name", "standin.wx.openid", "standin.wx.name", "standin.moblink",
                "standin.umverify.env"}) {
            System.clearProperty(key);
        }
    }

    private static LoginActivity open() throws Exception {
        // setup() takes the activity through create, start and resume. The settle afterwards gives
        // fragments shown after start-up, such as the agreement dialog, time to be added before
        // callers look for them.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestApp.settle(300);
        return login;
    }

    private static ActivityLoginBinding binding(LoginActivity login) throws Exception {
        // Reads the activity's field named binding through TestApp.field, so tests can click its
        // views directly.
        return TestApp.field(login, "binding");
    }

    private static <T extends Fragment> T dialog(LoginActivity login, Class<T> type) {
        // Returns the first added fragment of the given type, or null if there is none. Tests use
        // that null to prove a dialog was not shown.
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** The server's answer to a request, as another client (or the signed-in user's page) would get it. */
    private static JsonObject server(String pathAndQuery) throws Exception {
        // The path is appended as-is to the base in the sunshinefarm.api property, so it must fit
        // after that base with no separator added here. The reply is read as UTF-8 JSON and only
        // its data object is returned. try-with-resources closes the stream.
        try (InputStream in = new URL(System.getProperty("sunshinefarm.api") + pathAndQuery).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("data");
        }
    }

    private static JsonObject profile(UserEntity user) throws Exception {
        // Fetches the stored profile for the user's token. Tests read phone, q_openid, v_openid,
        // username and p_invitation_code from it.
        return server("user/index/UserInfo?type=1&token=" + user.getToken());
    }

    private static void back(android.app.Activity activity) {
        // The down and the up are both sent, so handling that acts on key up still sees a complete
        // press.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void firstRunAgreementOpensItsPagesAndAgreeingIsKept() throws Exception {
        LoginActivity login = open();
        AgreementCustomeDialog agreement = dialog(login, AgreementCustomeDialog.class);
        TextView content = agreement.requireView().findViewById(R.id.tv_agreement_content);
        Spanned text = (Spanned) content.getText();
        // The agreement text must carry exactly two clickable spans.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        for (ClickableSpan link : links) {
            // Each click starts a page, and TestApp.next() takes that intent from the queue. The
            // span's own text picks the expected URL: the privacy path for that title, otherwise
            // the service path.
            link.onClick(content);
            String page = text.toString().substring(text.getSpanStart(link), text.getSpanEnd(link));
            assertEquals(page.equals("《隐私协议》") ? AppConfig.PATH_PRIVACY : AppConfig.PATH_SERVICE, TestApp.next().getStringExtra("url"));
        }
        // Confirming dismisses the dialog and stores isFirst as false. A second open() then shows
        // no agreement at all.
        agreement.requireView().findViewById(R.id.bt_affirm).performClick();
        TestApp.settle(200);
        assertFalse(agreement.isAdded());
        assertFalse(SPUtils.getInstance().getBoolean("isFirst", true));
        assertNull(dialog(open(), AgreementCustomeDialog.class));
    }

    @Test
    public void decliningTheAgreementExits() throws Exception {
        LoginActivity login = open();
        // Cancelling finishes the activity and leaves isFirst at its default of true, so the
        // agreement would show again on the next start.
        dialog(login, AgreementCustomeDialog.class).requireView().findViewById(R.id.tv_cancel).performClick();
        TestApp.settle(200);
        assertTrue(login.isFinishing());
        assertTrue(SPUtils.getInstance().getBoolean("isFirst", true));
    }

    @Test
    public void oneClickLoginSignsInTheCarrierNumber() throws Exception {
        // This property supplies the number the carrier check reports.
        System.setProperty("standin.umverify.phone", "13910000010");
        binding(open()).oneClickLoginTxt.performClick();
        // The longer settle covers the network round trip before the game page starts.
        TestApp.settle(1500);
        assertEquals(WebGameActivity.class.getName(), TestApp.next().getComponent().getClassName());
        UserEntity user = TestApp.savedUser();
        assertEquals("PHONE", user.getLoginType());
        // The server's profile must hold the carrier number, not just the locally saved user.
        assertEquals("13910000010", profile(user).get("phone").getAsString());
    }

    @Test
    public void oneClickFallsBackToTheSmsDialog() throws Exception {
        // No number prefetched: the tap opens the SMS dialog.
        System.setProperty("standin.umverify.prelogin", "fail");
        // A fresh activity for each case, so the second tap starts without the first one's dialog.
        LoginActivity login = open();
        binding(login).oneClickLoginTxt.performClick();
        TestApp.settle(300);
        assertTrue(dialog(login, LoginDiglog.class).isAdded());
        // Prefetched, but the user picks another number on the carrier page.
        System.clearProperty("standin.umverify.prelogin");
        System.setProperty("standin.umverify.code", "700001");
        login = open();
        binding(login).oneClickLoginTxt.performClick();
        TestApp.settle(300);
        assertTrue(dialog(login, LoginDiglog.class).isAdded());
        // Neither fallback path starts the game or saves a user.
        assertNull(TestApp.next());
        assertNull(TestApp.savedUser());
    }

    @Test
    public void qqAndWechatLoginSaveTheirLoginType() throws Exception {
        System.setProperty("standin.qq.openid", "login-qq-13910000020");
        System.setProperty("standin.qq.name", "QQ农夫");
        // The QQ property pair sets the openid and name the login reports. The server profile must
        // store both.
        binding(open()).qqLoginTxt.performClick();
        TestApp.settle(1500);
        assertEquals(WebGameActivity.class.getName(), TestApp.next().getComponent().getClassName());
        assertEquals("QQ", TestApp.savedUser().getLoginType());
        JsonObject qq = profile(TestApp.savedUser());
        assertEquals("login-qq-13910000020", qq.get("q_openid").getAsString());
        assertEquals("QQ农夫", qq.get("username").getAsString());

        System.setProperty("standin.wx.openid", "login-wx-13910000021");
        System.setProperty("standin.wx.name", "微信农夫");
        // A second activity signs in by WeChat. The saved user is replaced, so its login type and
        // the v_openid field are checked on the new user.
        binding(open()).wechatLoginTxt.performClick();
        TestApp.settle(1500);
        assertEquals(WebGameActivity.class.getName(), TestApp.next().getComponent().getClassName());
        assertEquals("WE_CHAT", TestApp.savedUser().getLoginType());
        JsonObject wx = profile(TestApp.savedUser());
        assertEquals("login-wx-13910000021", wx.get("v_openid").getAsString());
        assertEquals("微信农夫", wx.get("username").getAsString());
    }

    @Test
    public void sharedLinkIsAttributedAtLogin() throws Exception {
        // Another user shared a poster: the server made its seed and path; the link carries them and the sharer's code.
        JsonObject ids = server("sys/index/addEventPath?path="
                + URLEncoder.encode("[{\"eventId\":\"app_bill_wechat_click\"}]", "UTF-8")
                + "&seed=" + URLEncoder.encode("{\"seedScene\":\"abwc\",\"seedUid\":\"10001\"}", "UTF-8"));
        // The sharer signs in by SMS straight against the server, using the code StandInServer
        // last issued for that phone.
        server("login/index/PhoneCode?phone=13910000031");
        String sharer = server("login/index/PhoneLogin?phone=13910000031&code=" + StandInServer.lastCode("13910000031")).get("token").getAsString();
        String invitation = server("user/index/UserInfo?type=1&token=" + sharer).get("invitation_code").getAsString();
        String seedId = ids.get("seed_id").getAsString();
        String pathId = ids.get("path_id").getAsString();
        // The link carries the source, the seed and path ids, the scene, and the sharer's
        // invitation code.
        System.setProperty("standin.moblink", "source=APP&seedId=" + seedId + "&pathId=" + pathId + "&scene=abwc&invitation=" + invitation);
        // Signed in at a time of its own, so a flush of earlier events (matched by time) leaves this one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31337));

        // A new user opens the app from the link (the splash grants Mob's policy) and logs in by SMS.
        System.setProperty("standin.umverify.env", "false");
        TestApp.grantStartPermissions();
        Robolectric.buildActivity(SplashActivity.class).setup();
        TestApp.settle(1000);
        // Login is built from the intent the splash started, so it receives whatever the splash
        // passed on.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, TestApp.next()).setup().get();
        TestApp.settle(300);
        binding(login).phoneLoginTxt.performClick();
        TestApp.settle(200);
        // The SMS dialog is filled in by hand: the phone number, then the code the server sent
        // after get_code.
        View sms = dialog(login, LoginDiglog.class).requireView();
        ((TextView) sms.findViewById(R.id.edittext_phone)).setText("13910000030");
        sms.findViewById(R.id.get_code).performClick();
        TestApp.settle(800);
        ((TextView) sms.findViewById(R.id.edittext_code)).setText(StandInServer.lastCode("13910000030"));
        sms.findViewById(R.id.login_view).performClick();
        TestApp.settle(1500);

        // The new user's profile records the sharer's code as p_invitation_code.
        assertEquals(invitation, profile(TestApp.savedUser()).get("p_invitation_code").getAsString());
        String uid = StandInServer.uidOf(TestApp.savedUser().getToken());
        // The login is logged under app_login_bind_auto with the seed id, scene, first path id and
        // share source from the link. It is not logged as a plain app_login.
        JsonObject bound = TestApp.logged("app_login_bind_auto", uid);
        assertNull(TestApp.logged("app_login", uid));
        assertEquals(seedId, bound.get("seedId").getAsString());
        assertEquals("abwc", bound.get("seedScene").getAsString());
        assertEquals(pathId, bound.getAsJsonArray("seedPath").get(0).getAsJsonObject().get("pathId").getAsString());
        assertEquals("APP", bound.get("shareSource").getAsString());
    }

    @Test
    public void doubleBackOnLoginExits() throws Exception {
        LoginActivity login = open();
        // The clock moves three seconds before the first press. The second press then follows at
        // once, with no time passing between them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        back(login);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        back(login);
        assertTrue(login.isFinishing());
    }

    @Test
    public void doubleBackOnTheGameExitsUnlessThePageTakesThePress() throws Exception {
        // TestApp.signIn returns the intent for the game page, and TestApp.start builds it.
        WebGameActivity game = TestApp.start(TestApp.signIn("13910000040")).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        int toasts = ShadowToast.shownToastCount();
        back(game);
        TestApp.settle(100);
        // The back press is first handed to the page as a script call instead of being handled
        // natively.
        assertEquals("javascript:onAppExecuteBack();", TestApp.lastUrl(game));
        // The page takes this press (a popup of its own closes instead).
        TestApp.js(game, "onAppExecuteBackInfo", 1);
        // No toast appears within 600 ms of the page's answer of 1, which shows the press was
        // consumed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(toasts, ShadowToast.shownToastCount());
        back(game);
        // The page does not answer this time. After 600 ms the activity falls back to its own
        // double-back exit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(game.isFinishing());
        back(game);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(game.isFinishing());
    }
}
