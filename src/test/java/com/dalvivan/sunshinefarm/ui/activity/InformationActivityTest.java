/*
 * Tests the profile screen opened from the user centre's avatar, where the 手机号, 微信 and QQ rows
 * bind those accounts against StandInServer. System properties choose what the phone check, the wx
 * and QQ openids and the authorisation return, or make BindOneLogin fail. Helpers shared with
 * BindAccountActivityTest open a screen for a user signed in by wx openid, read a row's value,
 * read a field of the saved UserInfo JSON and drive the SMS bind dialog. A bind is checked through
 * the row's text, the saved user info, and by signing in again with the bound phone or openid and
 * finding the same uid.
 */
package com.dalvivan.sunshinefarm.ui.activity;

import static com.dalvivan.sunshinefarm.ui.activity.UserActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalvivan.sunshinefarm.AppTestRunner;
import com.dalvivan.sunshinefarm.R;
import com.dalvivan.sunshinefarm.TestApp;
import com.dalvivan.sunshinefarm.databinding.ActivityUserBinding;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import me.goldze.mvvmhabit.utils.SPUtils;
import standin.StandInServer;

/** The profile screen, opened from the user centre's avatar: bind phone, WeChat, QQ; write-off entry. */
@RunWith(AppTestRunner.class)
public class InformationActivityTest {

    @Before
    public void freshBus() throws Exception {
        UserActivityTest.freshBus();
    }

    @After
    public void clearSettings() {
        for (String key : new String[]{"standin.umverify.phone", "standin.umverify.prelogin", "standin.wx.openid",
                "standin.qq.openid", "standin.auth.result", "standin.fail.BindOneLogin"}) {
            // Every key any test here sets is cleared, even when a test stopped before clearing
            // its own, since system properties are JVM-wide.
            System.clearProperty(key);
        }
    }

    static InformationActivity openInformation(UserActivity user) throws Exception {
        ActivityUserBinding b = TestApp.field(user, "binding");
        b.userHeadAvatarImg.performClick();
        InformationActivity info = UserActivityTest.open(InformationActivity.class);
        TestApp.settle(300);
        return info;
    }

    /** A new user who signed in with WeChat (no phone yet) reaches the screen. */
    static <T extends Activity> T wechatUserOpens(String openid, Class<T> screen) throws Exception {
        UserActivityTest.signInWithWechat(openid);
        UserActivity user = UserActivityTest.openUserPage(UserActivityTest.startApp());
        TestApp.settle(500);
        // Only InformationActivity is opened from the avatar; any other screen class is reached
        // through settings' "绑定账号" row, as BindAccountActivity is.
        if (screen == InformationActivity.class) {
            return screen.cast(openInformation(user));
        }
        ((ActivityUserBinding) TestApp.field(user, "binding")).userSettingImg.performClick();
        View settings = UserActivityTest.open(SettingActivity.class).getWindow().getDecorView();
        TestApp.settle(200);
        click(settings, "绑定账号");
        T bind = UserActivityTest.open(screen);
        TestApp.settle(300);
        return bind;
    }

    /** The value shown on the row with that title ("已绑定" / "去绑定"). */
    static String rowValue(Activity a, String title) {
        // The value is looked up within the title's parent, so a row's title and its R.id.value
        // view must be siblings.
        View row = (View) UserActivityTest.find(a.getWindow().getDecorView(), title).getParent();
        return ((TextView) row.findViewById(R.id.value)).getText().toString();
    }

    static String saved(String field) {
        // UserInfo is kept as a JSON string; a field that is absent makes get return null, and
        // getAsString then throws NullPointerException.
        return JsonParser.parseString(SPUtils.getInstance().getString("UserInfo")).getAsJsonObject().get(field).getAsString();
    }

    /** The SMS code dialog: asks for a code for phone, then submits code (the server's when null). */
    static void smsBind(Activity a, String phone, String code) throws Exception {
        // The dialog is tagged with the host activity's class name, so it is found only on the
        // activity that showed it.
        Fragment dialog = ((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager().findFragmentByTag(a.getClass().getName());
        assertNotNull("SMS dialog", dialog);
        View v = dialog.getView();
        ((TextView) v.findViewById(R.id.edittext_phone)).setText(phone);
        v.findViewById(R.id.get_code).performClick();
        TestApp.settle(500);
        // The code request must succeed before a code is typed; this toast confirms that it did.
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        ((TextView) v.findViewById(R.id.edittext_code)).setText(code != null ? code : StandInServer.lastCode(phone));
        v.findViewById(R.id.login_view).performClick();
        TestApp.settle(500);
    }

    @Test
    public void bindsThePhoneInOneClick() throws Exception {
        InformationActivity info = wechatUserOpens("user-wx-" + System.nanoTime(), InformationActivity.class);
        String uid = UserActivityTest.uid();
        assertEquals("去绑定", rowValue(info, "手机号"));
        System.setProperty("standin.umverify.phone", "13960000031");
        click(info.getWindow().getDecorView(), "手机号");
        TestApp.settle(500);
        assertEquals("13960000031", saved("phone"));
        assertEquals("已绑定", rowValue(info, "手机号"));
        assertTrue(info.isFinishing());
        // Signing in by SMS with the bound phone must land on the same uid, so the phone was
        // joined to the existing user and no new user was made.
        TestApp.signIn("13960000031");
        assertEquals(uid, UserActivityTest.uid());
    }

    @Test
    public void bindsThePhoneBySmsWithoutOneClick() throws Exception {
        // Set before the screen opens, so the phone check fails and tapping the row falls back to
        // the SMS dialog.
        System.setProperty("standin.umverify.prelogin", "fail");
        InformationActivity info = wechatUserOpens("user-wx-" + System.nanoTime(), InformationActivity.class);
        click(info.getWindow().getDecorView(), "手机号");
        TestApp.settle(200);
        smsBind(info, "13960000032", "000000");
        // A wrong code leaves the row unbound; the second smsBind uses the issued code.
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("去绑定", rowValue(info, "手机号"));
        smsBind(info, "13960000032", null);
        assertEquals("13960000032", saved("phone"));
        assertEquals("已绑定", rowValue(info, "手机号"));
    }

    @Test
    public void oneClickServerErrorLeavesThePhoneUnbound() throws Exception {
        InformationActivity info = wechatUserOpens("user-wx-" + System.nanoTime(), InformationActivity.class);
        System.setProperty("standin.umverify.phone", "13960000033");
        // The phone check succeeds but the bind request gets a 500; the test then requires some
        // toast, the row still unbound and the screen still open.
        System.setProperty("standin.fail.BindOneLogin", "500");
        click(info.getWindow().getDecorView(), "手机号");
        TestApp.settle(500);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertEquals("去绑定", rowValue(info, "手机号"));
        assertFalse(info.isFinishing());
    }

    @Test
    public void bindsWechatAndQq() throws Exception {
        InformationActivity info = openInformation(UserActivityTest.openUserPage("13960000034"));
        View root = info.getWindow().getDecorView();
        System.setProperty("standin.auth.result", "error");
        click(root, "微信");
        TestApp.settle(300);
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
        assertEquals("去绑定", rowValue(info, "微信"));
        // Cleared before the second try, so only the first authorisation fails.
        System.clearProperty("standin.auth.result");
        String wx = "user-wx-" + System.nanoTime();
        System.setProperty("standin.wx.openid", wx);
        System.setProperty("standin.qq.openid", "user-qq-" + System.nanoTime());
        click(root, "微信");
        TestApp.settle(500);
        click(root, "QQ");
        TestApp.settle(500);
        assertEquals(wx, saved("v_openid"));
        assertEquals(System.getProperty("standin.qq.openid"), saved("q_openid"));
        assertEquals("已绑定", rowValue(info, "微信"));
        assertEquals("已绑定", rowValue(info, "QQ"));
        String uid = UserActivityTest.uid();
        // Signing in again with the bound wx openid must give the same uid.
        UserActivityTest.signInWithWechat(wx);
        assertEquals(uid, UserActivityTest.uid());
    }
}
