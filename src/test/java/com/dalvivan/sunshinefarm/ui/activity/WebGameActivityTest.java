package com.dalvivan.sunshinefarm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import com.dalvivan.sunshinefarm.ui.fragment.GameItemFragment;
import com.dalvivan.sunshinefarm.ui.fragment.VideoListFragment;
import com.dalvivan.sunshinefarm.ui.viewmodel.VideoListViewModel;
import com.dalvivan.sunshinefarm.ui.viewmodel.WebGameViewModel;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welterel.eventstatistics.dispose.local.EventStatisticsSaveManager;
import com.welterel.eventstatistics.entity.Event;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.SPUtils;
import standin.StandInServer;

/** J8, J9, J11: the home shell, its tabs and the guide over the first tab. */
@RunWith(AppTestRunner.class)
public class WebGameActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<WebGameActivity> controller;

    @After
    public void clear() {
        System.clearProperty("standin.isShowVideo");
        System.clearProperty("standin.fail.UserInfo");
    }

    // signedIn, start, lastJs and page are shared with the game fragment, bridge and device tests.

    /** The app's start for a new user: splash (channel flags), SMS login, then the home. */
    public static Intent signedIn(String phone) throws Exception {
        TestApp.grantStartPermissions();
        Robolectric.buildActivity(SplashActivity.class).setup();
        TestApp.settle(1000);
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        return TestApp.signIn(phone);
    }

    /** Starts the home with the intent the app built and lets its requests come back. */
    public static ActivityController<WebGameActivity> start(Intent intent) throws Exception {
        ActivityController<WebGameActivity> controller = Robolectric.buildActivity(WebGameActivity.class, intent).setup();
        TestApp.settle(1000);
        return controller;
    }

    private WebGameActivity open(Intent intent) throws Exception {
        controller = start(intent);
        return controller.get();
    }

    private static ActivityWebGameBinding binding(WebGameActivity a) throws Exception {
        return TestApp.field(a, "binding");
    }

    public static String lastJs(WebGameActivity a) throws Exception {
        GameItemFragment game = TestApp.field(a, "gameItemFragment");
        com.tencent.smtt.sdk.WebView webView = TestApp.field(game, "webView");
        return shadowOf((android.webkit.WebView) webView.getView()).getLastLoadedUrl();
    }

    /** Calls a method of the game page's "dalvivan" object as the page script would. */
    public static Object page(WebGameActivity a, String name, Object... args) throws Exception {
        GameItemFragment game = TestApp.field(a, "gameItemFragment");
        com.tencent.smtt.sdk.WebView webView = TestApp.field(game, "webView");
        Object bridge = shadowOf((android.webkit.WebView) webView.getView()).getJavascriptInterface("dalvivan");
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                Object result = m.invoke(bridge, args);
                TestApp.settle(100);
                return result;
            }
        }
        throw new NoSuchMethodException(name);
    }

    /** The event was logged for the user: on the server, or cached on the device to send later. */
    private static boolean logged(String name, String uid) throws Exception {
        for (int tries = 0; tries < 20; tries++, TestApp.settle(100)) {
            List<String> all = new ArrayList<>();
            for (Object e : (List<?>) StandInServer.events()) {
                all.add(e.toString());
            }
            List<Event> cached = EventStatisticsSaveManager.getInstance(RuntimeEnvironment.getApplication()).getAllEventFromCache();
            for (Event e : cached == null ? new ArrayList<Event>() : cached) {
                all.add(new Gson().toJson(e));
            }
            for (String json : all) {
                JsonObject e = JsonParser.parseString(json).getAsJsonObject();
                if (e.has("userId") && name.equals(e.get("eventId").getAsString()) && uid.equals(e.get("userId").getAsString())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void homeSavesUserInfoThenLoadsGameAndVideo() throws Exception {
        WebGameActivity a = open(signedIn("13920000001"));
        WebGameViewModel vm = TestApp.field(a, "viewModel");
        String token = vm.getToken();
        String uid = vm.getUserInfo().getUid();
        assertEquals(StandInServer.uidOf(token), uid);
        assertTrue(SPUtils.getInstance().getString("AdsenseData").contains("reward_banner_data"));
        // With the video flag: [video, game], opening on the game tab.
        assertEquals(2, binding(a).tabs.getTabCount());
        assertEquals(1, binding(a).viewPager.getCurrentItem());
        assertEquals(AppConfig.MAIN + "?token=" + token + "&isWithdraw=true&isAdvertising=true&isShowVideo=true", lastJs(a));
        VideoListFragment video = TestApp.field(a, "videoListFragment");
        VideoListViewModel videoVm = TestApp.field(video, "viewModel");
        assertFalse(videoVm.observableList.isEmpty());
        assertTrue(logged("app_main_show", uid));
    }

    @Test
    public void channelWithoutVideoShowsOnlyTheGame() throws Exception {
        System.setProperty("standin.isShowVideo", "false");
        WebGameActivity a = open(signedIn("13920000002"));
        assertEquals(1, binding(a).tabs.getTabCount());
        assertEquals(getString(R.string.tab_game), binding(a).tabs.getTabAt(0).getText());
        assertTrue(lastJs(a), lastJs(a).endsWith("&isShowVideo=false"));
    }

    @Test
    public void failedUserInfoOffersRetry() throws Exception {
        Intent home = signedIn("13920000003");
        System.setProperty("standin.fail.UserInfo", "500");
        WebGameActivity a = open(home);
        DialogFragment retry = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("WebGameActivity");
        assertNotNull(retry);
        assertFalse(String.valueOf(lastJs(a)).startsWith(AppConfig.MAIN));
        System.clearProperty("standin.fail.UserInfo");
        retry.getDialog().findViewById(R.id.confirm_bt).performClick();
        TestApp.settle(1000);
        assertTrue(lastJs(a).startsWith(AppConfig.MAIN + "?token="));
    }

    @Test
    public void tappedTabIsSavedAndOpensNextTime() throws Exception {
        Intent home = signedIn("13920000004");
        WebGameActivity a = open(home);
        page(a, "StartLabelSwitch");
        assertEquals(View.VISIBLE, binding(a).tabs.getVisibility());
        a.getTabView(0).performClick();
        TestApp.settle(200);
        assertEquals(0, binding(a).viewPager.getCurrentItem());
        assertEquals(0, SPUtils.getInstance().getInt("GAME_TYPE_POSITION", -1));
        // GameTabSelectedEvent reaches the game, which is no longer the current tab.
        assertEquals("javascript:appOnInactive();", lastJs(a));
        WebGameViewModel vm = TestApp.field(a, "viewModel");
        assertTrue(logged("app_main_video_show", vm.getUserInfo().getUid()));
        controller.pause().stop().destroy();
        WebGameActivity again = open(home);
        assertEquals(0, binding(again).viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, binding(again).tabs.getVisibility());
        // A push's pageIndex wins over the saved tab.
        controller.pause().stop().destroy();
        WebGameActivity pushed = open(new Intent(home).putExtra("push", true).putExtra("pageIndex", 1));
        assertEquals(1, binding(pushed).viewPager.getCurrentItem());
    }

    @Test
    public void pageAndWaterBallSwitchToVideoAndIntentBackToGameTask() throws Exception {
        WebGameActivity a = open(signedIn("13920000005"));
        page(a, "SwitchVideoTab");
        assertEquals(0, binding(a).viewPager.getCurrentItem());
        assertEquals(0, SPUtils.getInstance().getInt("GAME_TYPE_POSITION", -1));
        // OpenGameTask of a web page: back to the game, which is asked for its task window.
        Intent task = new Intent(a, WebGameActivity.class).putExtra("pageIndex", 1).putExtra("isPullTaskWindow", true);
        controller.newIntent(task);
        TestApp.settle(200);
        assertEquals(1, binding(a).viewPager.getCurrentItem());
        assertEquals(1, SPUtils.getInstance().getInt("GAME_TYPE_POSITION", -1));
        assertEquals("javascript:PullupTaskInterface();", lastJs(a));
        binding(a).animationView.performClick();
        TestApp.settle(200);
        assertEquals(0, binding(a).viewPager.getCurrentItem());
        assertEquals(0, SPUtils.getInstance().getInt("GAME_TYPE_POSITION", -1));
    }

    @Test
    public void setTabXYArmsTheGuideUntilTheNextTouch() throws Exception {
        WebGameActivity a = open(signedIn("13920000006"));
        page(a, "StartLabelSwitch");
        String xy = (String) page(a, "setTabXY");
        // Tab 0 at (0,420), 160x50 on the 320x470 screen, in 720x1280 space with x moved 30 left.
        assertEquals("-30,1144,360,1280", xy);
        long t = SystemClock.uptimeMillis();
        assertTrue(a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0)));
        assertEquals("javascript:StopGuide();", lastJs(a));
        assertFalse(a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0)));
    }

    private String getString(int id) {
        return app.getString(id);
    }
}
