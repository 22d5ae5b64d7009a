/*
 * Robolectric tests of WebGeneralActivity, the in-app web screen. open() signs a user in, turns
 * its extras into a start intent, builds the activity with setup() and settles briefly. The tests
 * then check the URL it loads, its toolbar, the wallet link on the exchange page, where the back
 * button leads, and the other screens its page-side methods start. Started intents are read in
 * order through TestApp.next(), so tests drain any left over from sign-in first.
 */
package com.dalvivan.sunshinefarm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dalvivan.sunshinefarm.AppTestRunner;
import com.dalvivan.sunshinefarm.TestApp;
import com.dalvivan.sunshinefarm.app.AppConfig;
import com.dalvivan.sunshinefarm.databinding.ActivityWebGeneralBinding;
import com.dalvivan.sunshinefarm.ui.viewmodel.WebGeneralViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The in-app web page, and its own navigation methods. */
@RunWith(AppTestRunner.class)
public class WebGeneralActivityTest {

    /** A signed-in user (channel flags fetched) opens a web page the way the app's screens start it. */
    private static WebGeneralActivity open(String phone, String... extras) throws Exception {
        // Called only for its sign-in effect; the returned intent is not used here.
        TestApp.signedIn(phone);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebGeneralActivity.class);
        // Extras come in key/value pairs. An odd count makes extras[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        WebGeneralActivity a = Robolectric.buildActivity(WebGeneralActivity.class, intent).setup().get();
        TestApp.settle(100);
        return a;
    }

    private static ActivityWebGeneralBinding binding(WebGeneralActivity a) throws Exception {
        return TestApp.field(a, "binding");
    }

    @Test
    public void walletLoadsWithTokenFlagSceneSeedAndTakesThePageTitle() throws Exception {
        WebGeneralActivity a = open("13920000031", "url", AppConfig.PATH_WALLET, "scene", "s3", "seed", "d3");
        WebGeneralViewModel vm = TestApp.field(a, "viewModel");
        // Expected order: token, the withdraw flag, then scene and seed as given, so s3 and d3 end
        // the URL.
        String url = AppConfig.PATH_WALLET + "?token=" + vm.getToken() + "&isWithdraw=true&scene=s3&seed=d3";
        assertEquals(url, TestApp.lastUrl(a));
        // The host's part: the page has loaded.
        shadowOf(TestApp.webView(a)).getWebViewClient().onPageFinished(TestApp.webView(a), url);
        // The shadow's page title is the address it loaded.
        assertEquals(url, binding(a).layoutToolbar.tvTitle.getText().toString());
    }

    @Test
    public void exchangePageLinksToTheWallet() throws Exception {
        WebGeneralActivity a = open("13920000032", "url", AppConfig.PATH_EXCHANGE);
        // Draining the started intents means the next() call after the click returns only the
        // wallet intent.
        while (TestApp.next() != null) {
            // drop the home the sign-in started
        }
        assertEquals("我的兑换", binding(a).layoutToolbar.tvRightText.getText().toString());
        assertEquals(View.VISIBLE, binding(a).layoutToolbar.tvRightText.getVisibility());
        binding(a).layoutToolbar.tvRightText.performClick();
        Intent wallet = TestApp.next();
        assertEquals(WebGeneralActivity.class.getName(), wallet.getComponent().getClassName());
        // The wallet is opened with the bare wallet path; the token is added by the new screen.
        assertEquals(AppConfig.PATH_WALLET, wallet.getStringExtra("url"));
    }

    @Test
    public void activityPageHasNoToolbar() throws Exception {
        WebGeneralActivity a = open("13920000033", "url", AppConfig.PATH_ACTIVITY);
        // The whole toolbar is hidden on this page, and its right text stays empty.
        assertEquals(View.GONE, binding(a).layoutToolbar.toolbar.getVisibility());
        assertEquals("", binding(a).layoutToolbar.tvRightText.getText().toString());
    }

    @Test
    public void backReturnsHomeOnlyWhenOpenedForMyIncome() throws Exception {
        // Signs in without opening the home screen, and the activities below are built without
        // settling.
        TestApp.signIn("13920000034");
        Intent income = new Intent(RuntimeEnvironment.getApplication(), WebGeneralActivity.class)
                .putExtra("url", AppConfig.PATH_MYINCOME).putExtra("isJumpMyIncome", true);
        WebGeneralActivity a = Robolectric.buildActivity(WebGeneralActivity.class, income).setup().get();
        binding(a).layoutToolbar.ivBack.performClick();
        assertTrue(a.isFinishing());
        assertEquals(WebGameActivity.class.getName(), TestApp.next().getComponent().getClassName());
        // The same intent is reused with the flag set to false, so only that flag differs between
        // the two cases.
        WebGeneralActivity plain = Robolectric.buildActivity(WebGeneralActivity.class,
                income.putExtra("isJumpMyIncome", false)).setup().get();
        binding(plain).layoutToolbar.ivBack.performClick();
        assertTrue(plain.isFinishing());
        // A plain back finishes the screen without starting anything.
        assertNull(TestApp.next());
    }

    @Test
    public void pageOpensHomeTabsSettingsAndUser() throws Exception {
        WebGeneralActivity a = open("13920000035", "url", AppConfig.PATH_MYINCOME);
        while (TestApp.next() != null) {
            // drop the home the sign-in started
        }
        TestApp.js(a, "OpenVideoList");
        Intent video = TestApp.next();
        assertEquals(WebGameActivity.class.getName(), video.getComponent().getClassName());
        // CLEAR_TOP makes the existing home come forward rather than a second copy.
        assertTrue((video.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // pageIndex 0 asks the home for the video tab, and 1 for the game tab.
        assertEquals(0, video.getIntExtra("pageIndex", -1));
        TestApp.js(a, "OpenGameHome");
        Intent game = TestApp.next();
        assertEquals(1, game.getIntExtra("pageIndex", -1));
        // OpenGameHome and OpenGameTask differ only in isPullTaskWindow.
        assertTrue(!game.getBooleanExtra("isPullTaskWindow", false));
        TestApp.js(a, "OpenGameTask");
        Intent task = TestApp.next();
        assertEquals(1, task.getIntExtra("pageIndex", -1));
        assertTrue(task.getBooleanExtra("isPullTaskWindow", false));
        TestApp.js(a, "onSetting");
        assertEquals(SettingActivity.class.getName(), TestApp.next().getComponent().getClassName());
        TestApp.js(a, "startUserPage");
        assertEquals(UserActivity.class.getName(), TestApp.next().getComponent().getClassName());
    }
}
