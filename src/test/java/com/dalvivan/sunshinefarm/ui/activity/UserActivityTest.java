/*
 * Tests for the user centre, plus static helpers that SettingActivityTest reuses. A typical path
 * signs in through TestApp, launches the splash, builds the game page from the started queue,
 * calls startUserPage through script and builds UserActivity from its intent. The tests check the
 * view model's fields, binding visibility, the clipboard, started pages and logged events. The
 * standin properties switch channel flags, the ad source and UserInfo errors, and clearSettings
 * removes them.
 */
package com.dalvivan.sunshinefarm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvivan.sunshinefarm.AppTestRunner;
import com.dalvivan.sunshinefarm.TestApp;
import com.dalvivan.sunshinefarm.app.AppConfig;
import com.dalvivan.sunshinefarm.databinding.ActivityLoginBinding;
import com.dalvivan.sunshinefarm.databinding.ActivityUserBinding;
import com.dalvivan.sunshinefarm.ui.viewmodel.UserViewModel;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import io.reactivex.disposables.CompositeDisposable;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import me.goldze.mvvmhabit.utils.SPUtils;
import standin.StandInServer;

/** The user centre, opened from the game page's startUserPage. */
@RunWith(AppTestRunner.class)
public class UserActivityTest {

    @After
    public void clearSettings() {
        System.clearProperty("standin.isWithdraw");
        System.clearProperty("standin.isAdvertising");
        System.clearProperty("standin.fail.UserInfo");
        System.clearProperty("standin.adAlias");
    }

    /**
     * Drops the app-wide bus subscriptions screens of earlier tests left (their activities are never
     * destroyed in this JVM), as a fresh process would start without them.
     */
    public static void freshBus() throws Exception {
        // subscriptions is a static field, so it is read with a null owner and cleared through
        // reflection.
        Field f = RxSubscriptions.class.getDeclaredField("subscriptions");
        f.setAccessible(true);
        ((CompositeDisposable) f.get(null)).clear();
    }

    /** The next started activity of that class (others started before it are passed over). */
    static Intent started(Class<? extends Activity> cls) {
        Intent i;
        // Intents are taken off the queue until one matches. Non-matching ones are dropped for
        // good, and the result is null once the queue is empty.
        while ((i = TestApp.next()) != null) {
            if (cls.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    /** Creates the activity of that class the app started last, with the app's intent. */
    static <T extends Activity> T open(Class<T> cls) {
        Intent intent = started(cls);
        assertNotNull(cls.getSimpleName() + " started", intent);
        // Fails with the class name if no such start is queued. Otherwise the activity is built
        // with the app's own intent and extras.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** A new user signs in, the app starts again (splash fetches the channel flags) and routes to the game page. */
    static WebGameActivity startApp(String phone) throws Exception {
        TestApp.signIn(phone);
        return startApp();
    }

    static WebGameActivity startApp() throws Exception {
        // Emptying the queue first means open() can only find the game page this splash starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Robolectric.buildActivity(SplashActivity.class).setup();
        TestApp.settle(1500);
        WebGameActivity game = open(WebGameActivity.class);
        TestApp.settle(300);
        return game;
    }

    /** A new user signs in with WeChat (openid from the UMeng stand-in) through the login page's button. */
    static void signInWithWechat(String openid) throws Exception {
        System.setProperty("standin.wx.openid", openid);
        // The finally clears the openid even if the login throws, so later WeChat logins do not
        // reuse it.
        try {
            TestApp.grantStartPermissions();
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            ActivityLoginBinding b = TestApp.field(login, "binding");
            b.wechatLoginTxt.performClick();
            TestApp.settle(800);
        } finally {
            System.clearProperty("standin.wx.openid");
        }
    }

    /** The game page's script calls startUserPage. */
    static UserActivity openUserPage(WebGameActivity game) throws Exception {
        // The script call makes the game page start UserActivity. open() then builds it from that
        // intent.
        TestApp.js(game, "startUserPage");
        return open(UserActivity.class);
    }

    static UserActivity openUserPage(String phone) throws Exception {
        UserActivity user = openUserPage(startApp(phone));
        TestApp.settle(500);
        return user;
    }

    /** Clicks the row or button showing that text (the nearest clickable view holding it). */
    static void click(View root, String text) {
        View v = clickable(root, text);
        assertNotNull(text, v);
        v.performClick();
    }

    private static View clickable(View v, String text) {
        // The search is depth-first in child order. On a matching TextView, it climbs to the
        // nearest ancestor, or the view itself, that has a click listener. If there is none, the
        // search goes on through the remaining views.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
                if (p.hasOnClickListeners()) {
                    return p;
                }
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = clickable(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static TextView find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        // The instanceof check in the loop condition makes views without children return null.
        // Unlike clickable(), this returns the TextView itself.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static String uid() {
        return StandInServer.uidOf(TestApp.savedUser().getToken());
    }

    /** Puts a stale profile in the app's cache, as an earlier visit would have left it. */
    private static void cacheCoins(String coins) {
        // UserInfo must already hold a JSON object, such as the one left by signing in. Only
        // chicken_currency is overwritten.
        JsonObject info = JsonParser.parseString(SPUtils.getInstance().getString("UserInfo")).getAsJsonObject();
        info.addProperty("chicken_currency", coins);
        SPUtils.getInstance().put("UserInfo", info.toString());
    }

    @Test
    public void showsTheServerProfileAndTheBanner() throws Exception {
        WebGameActivity game = startApp("13960000001");
        // Coins of 42 are cached before the page opens. The view model must show the server's coin
        // value instead.
        cacheCoins("42");
        UserActivity user = openUserPage(game);
        TestApp.settle(500);
        UserViewModel vm = TestApp.field(user, "viewModel");
        ActivityUserBinding b = TestApp.field(user, "binding");
        assertEquals("139****0001", vm.userName.get());
        assertEquals(String.valueOf(StandInServer.coins(uid())), vm.pigCoin.get());
        assertEquals("0.00", vm.ticket.get());
        assertTrue(vm.invitationCode.get().matches("邀请码：[0-9A-Z]+"));
        assertEquals(View.VISIBLE, b.userWalletWithdrawImg.getVisibility());
        assertEquals(View.VISIBLE, b.expressContainer.getVisibility());
        // The express banner container holds exactly one child when ads are allowed.
        assertEquals(1, b.expressContainer.getChildCount());

        // the channel's banner from Kuaishou: its poster shows in the custom container
        System.setProperty("standin.adAlias", "ks_ad");
        // startApp() without a phone restarts the app as the same signed-in user, now under the
        // new ad alias.
        UserActivity ks = openUserPage(startApp());
        TestApp.settle(500);
        ActivityUserBinding kb = TestApp.field(ks, "binding");
        assertEquals(View.VISIBLE, kb.customContainer.getVisibility());
        assertEquals(View.VISIBLE, kb.imgPoster.getVisibility());
    }

    @Test
    public void channelFlagsHideWithdrawSectionsAndTheBanner() throws Exception {
        System.setProperty("standin.isWithdraw", "false");
        System.setProperty("standin.isAdvertising", "false");
        // With withdraw and advertising both off, the withdraw button and sections are gone and no
        // banner is added.
        ActivityUserBinding b = TestApp.field(openUserPage("13960000002"), "binding");
        assertEquals(View.GONE, b.userWalletWithdrawImg.getVisibility());
        assertEquals(View.GONE, b.sectionMoney.getVisibility());
        assertEquals(View.GONE, b.sectionView.getVisibility());
        assertEquals(0, b.expressContainer.getChildCount());
    }

    @Test
    public void serverErrorKeepsTheCachedProfile() throws Exception {
        WebGameActivity game = startApp("13960000003");
        cacheCoins("42");
        // Error -1006 shows a toast and keeps the cached 42 coins without sending the user to
        // login.
        System.setProperty("standin.fail.UserInfo", "-1006");
        UserActivity user = openUserPage(game);
        TestApp.settle(500);
        UserViewModel vm = TestApp.field(user, "viewModel");
        assertEquals("42", vm.pigCoin.get());
        assertEquals("服务器内部错误", ShadowToast.getTextOfLatestToast());
        assertEquals(null, started(LoginActivity.class));
    }

    @Test
    public void badTokenForcesReLogin() throws Exception {
        WebGameActivity game = startApp("13960000004");
        // Error -1002 sends the user back to login.
        System.setProperty("standin.fail.UserInfo", "-1002");
        openUserPage(game);
        TestApp.settle(500);
        assertNotNull(started(LoginActivity.class));
    }

    @Test
    public void copiesTheInvitationCode() throws Exception {
        UserActivity user = openUserPage("13960000005");
        ActivityUserBinding b = TestApp.field(user, "binding");
        b.userHeadCopyTxt.performClick();
        ClipboardManager clip = (ClipboardManager) user.getSystemService(Context.CLIPBOARD_SERVICE);
        UserViewModel vm = TestApp.field(user, "viewModel");
        // The clipboard holds only the code. The view model's text adds the prefix.
        assertEquals(vm.invitationCode.get(), "邀请码：" + clip.getPrimaryClip().getItemAt(0).getText());
        assertNotNull(TestApp.logged("app_user_invitationcode_click", uid()));
    }

    @Test
    public void walletButtonsOpenTheirPages() throws Exception {
        UserActivity user = openUserPage("13960000006");
        ActivityUserBinding b = TestApp.field(user, "binding");
        // The two arrays run in parallel, so button i must open URL i. Several buttons share the
        // wallet path.
        View[] buttons = {b.userWalletWithdrawImg, b.userWalletMyImg, b.userWalletExchangeImg, b.sectionCoin, b.sectionMoney, b.imgNotice};
        String[] urls = {AppConfig.PATH_EXCHANGE, AppConfig.PATH_WALLET, AppConfig.PATH_REDMPTIONCOD, AppConfig.PATH_WALLET,
                AppConfig.PATH_WALLET, AppConfig.PATH_NOTICE};
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].performClick();
            assertEquals(urls[i], started(WebGeneralActivity.class).getStringExtra("url"));
        }
        b.sectionRedEnvelope.performClick();
        // With no ad loaded, the red envelope section only shows a toast.
        assertEquals("暂未获取到广告信息", ShadowToast.getTextOfLatestToast());
        for (String id : new String[]{"app_user_withdraw_click", "app_user_wallet_click", "app_user_exchange_click"}) {
            assertNotNull(id, TestApp.logged(id, uid()));
        }
    }

    @Test
    public void invitesFriendsWithASeed() throws Exception {
        UserActivity user = openUserPage("13960000007");
        ActivityUserBinding b = TestApp.field(user, "binding");
        b.userWalletInviteImg.performClick();
        Intent page = started(WebGeneralActivity.class);
        assertEquals(AppConfig.PATH_INVITE_FRIENDS, page.getStringExtra("url"));
        // The invite page gets the scene auic and a seed JSON carrying the user's uid and the same
        // scene.
        assertEquals("auic", page.getStringExtra("scene"));
        JsonObject seed = JsonParser.parseString(page.getStringExtra("seed")).getAsJsonObject();
        assertEquals(uid(), seed.get("seedUid").getAsString());
        assertEquals("auic", seed.get("seedScene").getAsString());
        assertNotNull(TestApp.logged("app_user_invitation_click", uid()));
    }
}
