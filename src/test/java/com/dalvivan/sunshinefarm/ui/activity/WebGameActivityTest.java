/*
 * Robolectric tests of WebGameActivity, the home screen that holds a game tab, an optional video
 * tab and a guide. Each test starts it with TestApp.start on a signed-in intent with its own phone
 * number, then checks the tab count, the current page, the URL loaded into the game and the tab
 * index saved in SPUtils under GAME_TYPE_POSITION. Page-side calls are driven through TestApp.js,
 * and new intents through the kept controller. clear() removes the system properties used to
 * switch the video flag off or fail UserInfo.
 */
package com.dalvivan.sunshinefarm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.dalvivan.sunshinefarm.AppTestRunner;
import com.dalvivan.sunshinefarm.R;
import com.dalvivan.sunshinefarm.TestApp;
import com.dalvivan.sunshinefarm.app.AppConfig;
import com.dalvivan.sunshinefarm.databinding.ActivityWebGameBinding;
import com.dalvivan.sunshinefarm.ui.fragment.VideoListFragment;
import com.dalvivan.sunshinefarm.ui.viewmodel.VideoListViewModel;
import com.dalvivan.sunshinefarm.ui.viewmodel.WebGameViewModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import me.goldze.mvvmhabit.utils.SPUtils;
import standin.StandInServer;

/** The home shell, its tabs and the guide over the first tab. */
@RunWith(AppTestRunner.class)
public class WebGameActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so a test can pause, stop and destroy the running screen before opening a fresh one, or
     * deliver a new intent to it.
     */
    private ActivityController<WebGameActivity> controller;

    @After
    public void clear() {
        System.clearProperty("standin.isShowVideo");
        System.clearProperty("standin.fail.UserInfo");
    }

    private WebGameActivity open(Intent intent) throws Exception {
        controller = TestApp.start(intent);
        return controller.get();
    }

    private static ActivityWebGameBinding binding(WebGameActivity a) throws Exception {
        return TestApp.field(a, "binding");
    }

    @Test
    public void homeSavesUserInfoThenLoadsGameAndVideo() throws Exception {
        WebGameActivity a = open(TestApp.signedIn("13920000001"));
        WebGameViewModel vm = TestApp.field(a, "viewModel");
        String token = vm.getToken();
        String uid = vm.getUserInfo().getUid();
        // The server derives the uid from the token, so a match shows the user info fetched for
        // this token was saved.
        assertEquals(StandInServer.uidOf(token), uid);
        // The ad configuration is saved to SPUtils during start-up, and this test checks for one
        // of its keys.
        assertTrue(SPUtils.getInstance().getString("AdsenseData").contains("reward_banner_data"));
        // With the video flag: [video, game], opening on the game tab.
        assertEquals(2, binding(a).tabs.getTabCount());
        assertEquals(1, binding(a).viewPager.getCurrentItem());
        // The game URL carries the token followed by the withdraw, advertising and video flags in
        // this exact order, so any change in order fails the assertion.
        assertEquals(AppConfig.MAIN + "?token=" + token + "&isWithdraw=true&isAdvertising=true&isShowVideo=true", TestApp.lastUrl(a));
        VideoListFragment video = TestApp.field(a, "videoListFragment");
        VideoListViewModel videoVm = TestApp.field(video, "viewModel");
        // The video tab's list loads at start-up even though the game tab is the one shown.
        assertFalse(videoVm.observableList.isEmpty());
        assertNotNull(TestApp.logged("app_main_show", uid));
    }

    @Test
    public void channelWithoutVideoShowsOnlyTheGame() throws Exception {
        // With the video flag off only the game tab exists, and the URL reports isShowVideo=false.
        System.setProperty("standin.isShowVideo", "false");
        WebGameActivity a = open(TestApp.signedIn("13920000002"));
        assertEquals(1, binding(a).tabs.getTabCount());
        assertEquals(getString(R.string.tab_game), binding(a).tabs.getTabAt(0).getText());
        assertTrue(TestApp.lastUrl(a), TestApp.lastUrl(a).endsWith("&isShowVideo=false"));
    }

    @Test
    public void failedUserInfoOffersRetry() throws Exception {
        Intent home = TestApp.signedIn("13920000003");
        // Set after building the signed-in intent but before opening, so sign-in succeeds and only
        // the home's user-info request fails.
        System.setProperty("standin.fail.UserInfo", "500");
        WebGameActivity a = open(home);
        // The retry dialog is found by the tag "WebGameActivity".
        DialogFragment retry = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("WebGameActivity");
        assertNotNull(retry);
        // String.valueOf turns a null last URL into text, so the check works whether or not
        // anything was loaded.
        assertFalse(String.valueOf(TestApp.lastUrl(a)).startsWith(AppConfig.MAIN));
        System.clearProperty("standin.fail.UserInfo");
        retry.getDialog().findViewById(R.id.confirm_bt).performClick();
        // One second lets the retried request finish and the game URL load.
        TestApp.settle(1000);
        assertTrue(TestApp.lastUrl(a).startsWith(AppConfig.MAIN + "?token="));
    }

    @Test
    public void tappedTabIsSavedAndOpensNextTime() throws Exception {
        Intent home = TestApp.signedIn("13920000004");
        WebGameActivity a = open(home);
        // The tab bar is only asserted visible after this page call.
        TestApp.js(a, "StartLabelSwitch");
        assertEquals(View.VISIBLE, binding(a).tabs.getVisibility());
        a.getTabView(0).performClick();
        TestApp.settle(200);
        assertEquals(0, binding(a).viewPager.getCurrentItem());
        // -1 as the default shows a value was actually saved.
        assertEquals(0, SPUtils.getInstance().getInt("GAME_TYPE_POSITION", -1));
        // GameTabSelectedEvent reaches the game, which is no longer the current tab.
        assertEquals("javascript:appOnInactive();", TestApp.lastUrl(a));
        WebGameViewModel vm = TestApp.field(a, "viewModel");
        assertNotNull(TestApp.logged("app_main_video_show", vm.getUserInfo().getUid()));
        // Destroying the first instance before reopening makes the second open read the saved tab
        // from SPUtils rather than reuse state.
        controller.pause().stop().destroy();
        WebGameActivity again = open(home);
        assertEquals(0, binding(again).viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, binding(again).tabs.getVisibility());
        // A push's pageIndex wins over the saved tab.
        controller.pause().stop().destroy();
        // new Intent(home) copies the signed-in extras and adds push and pageIndex, which
        // overrides the saved tab 0.
        WebGameActivity pushed = open(new Intent(home).putExtra("push", true).putExtra("pageIndex", 1));
        assertEquals(1, binding(pushed).viewPager.getCurrentItem());
    }

    @Test
    public void pageAndWaterBallSwitchToVideoAndIntentBackToGameTask() throws Exception {
        WebGameActivity a = open(TestApp.signedIn("13920000005"));
        // A page call switches to the video tab and saves 0 as the tab.
        TestApp.js(a, "SwitchVideoTab");
        assertEquals(0, binding(a).viewPager.getCurrentItem());
        assertEquals(0, SPUtils.getInstance().getInt("GAME_TYPE_POSITION", -1));
        // OpenGameTask of a web page: back to the game, which is asked for its task window.
        Intent task = new Intent(a, WebGameActivity.class).putExtra("pageIndex", 1).putExtra("isPullTaskWindow", true);
        // The intent is delivered to the running activity, which switches tabs, saves the index
        // and asks the game for its task window.
        controller.newIntent(task);
        TestApp.settle(200);
        assertEquals(1, binding(a).viewPager.getCurrentItem());
        assertEquals(1, SPUtils.getInstance().getInt("GAME_TYPE_POSITION", -1));
        assertEquals("javascript:PullupTaskInterface();", TestApp.lastUrl(a));
        // The animation view switches back to the video tab and saves that choice.
        binding(a).animationView.performClick();
        TestApp.settle(200);
        assertEquals(0, binding(a).viewPager.getCurrentItem());
        assertEquals(0, SPUtils.getInstance().getInt("GAME_TYPE_POSITION", -1));
    }

    @Test
    public void setTabXYArmsTheGuideUntilTheNextTouch() throws Exception {
        WebGameActivity a = open(TestApp.signedIn("13920000006"));
        TestApp.js(a, "StartLabelSwitch");
        String xy = (String) TestApp.js(a, "setTabXY");
        // Tab 0 at (0,420), 160x50 on the 320x470 screen, in 720x1280 space with x moved 30 left.
        assertEquals("-30,1144,360,1280", xy);
        long t = SystemClock.uptimeMillis();
        // The first touch anywhere is consumed and stops the guide.
        assertTrue(a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0)));
        assertEquals("javascript:StopGuide();", TestApp.lastUrl(a));
        // The second touch is not consumed, because the guide was disarmed by the first one.
        assertFalse(a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0)));
    }

    private String getString(int id) {
        return app.getString(id);
    }
}
