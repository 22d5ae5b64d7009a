/*
 * Checks the native ad views the video feed builds for each provider, and how the playing ad feeds
 * the reward timer. openFeed opens the main activity, waits for the feed and takes the feed
 * fragment's view model. The first test scrolls to every ad row so each loads, then starts the
 * qq_ad one. It checks that AdvertisingManage holds that view, that VideoTimer counts under its
 * vId and that the counted position grows; stopping the activity sets the timer type to LEISURE.
 * The second test builds draw-ad items directly for each provider and checks their view class and,
 * for CSJ and GDT, the held view and timer id.
 */
package com.dalvivan.sunshinefarm.ui.widget.adviewtemplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.dalvivan.model_time_management.RoundManager;
import com.dalvivan.model_time_management.VideoMoneyBean;
import com.dalvivan.model_time_management.VideoTimer;
import com.dalvivan.module_togetherad.custom.flow.BaseNativeView;
import com.dalvivan.module_togetherad.manage.AdvertisingManage;
import com.dalvivan.sunshinefarm.AppTestRunner;
import com.dalvivan.sunshinefarm.TestApp;
import com.dalvivan.sunshinefarm.entity.VideoIndexEntity;
import com.dalvivan.sunshinefarm.ui.activity.WebGameActivity;
import com.dalvivan.sunshinefarm.ui.fragment.VideoListFragment;
import com.dalvivan.sunshinefarm.ui.viewmodel.VideoAdsViewModel;
import com.dalvivan.sunshinefarm.ui.viewmodel.VideoItemViewModel;
import com.dalvivan.sunshinefarm.ui.viewmodel.VideoListViewModel;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** In-feed native and draw ads shown through the ad module; the playing one is kept by AdvertisingManage and its time feeds the reward timer. */
@RunWith(AppTestRunner.class)
public class NativeAdTest {
    /**
     * Controller of the main activity, kept so the first test can pause and stop it.
     */
    private ActivityController<WebGameActivity> home;
    private VideoListViewModel feed;

    private void openFeed(String phone) throws Exception {
        home = TestApp.home(phone);
        // 500 ms lets the feed load its items before the view model is read.
        TestApp.settle(500);
        VideoListFragment fragment = TestApp.field(home.get(), "videoListFragment");
        feed = TestApp.field(fragment, "viewModel");
    }

    private static String timerId() throws Exception {
        // The id VideoTimer is counting under, read from its runningId field.
        return TestApp.field(VideoTimer.getInstance(), "runningId");
    }

    /** The vId an ad view counts its time under (its openId, or provider + its view id). */
    private static String vId(BaseNativeView view, String provider) throws Exception {
        View root = TestApp.field(view, "rootView");
        // Uses the view's openId when it has one. Otherwise it uses the provider and the root view
        // id; for example, a root id of 42 gives gdt:42.
        return view.getOpenId() != null ? view.getOpenId() : provider + ":" + root.getId();
    }

    @Test
    public void feedShowsEachProvidersAdAndThePlayingOneFeedsTheRewardTimer() throws Exception {
        openFeed("13930000021");
        androidx.recyclerview.widget.RecyclerView list = TestApp.field(TestApp.field(
                TestApp.field(home.get(), "videoListFragment"), "binding"), "recyclerView");
        Map<String, VideoItemViewModel> ads = new HashMap<>();
        for (int i = 0; i < feed.observableList.size(); i++) {
            VideoItemViewModel item = feed.observableList.get(i);
            // Only ad rows are scrolled to. Scrolling binds the row so its ad loads, and 2 s of
            // idling lets the load finish.
            if (item.getItemType().equals("MultiRecycleType_AD")) {
                list.smoothScrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
                // Keyed by ad type, so if the feed holds two ads of one type only the last is
                // kept.
                ads.put(item.mAdData.getAd_type(), item);
            }
        }
        assertEquals(NativeViewGdtCommon.class, ads.get("qq_ad").mNativeView.getClass());
        assertEquals(NativeViewKsCommon.class, ads.get("ks_ad").mNativeView.getClass());
        assertEquals(NativeViewCsjCommon.class, ads.get("csj_ad").mNativeView.getClass());
        for (VideoItemViewModel ad : ads.values()) {
            // Each loaded ad put exactly one view into its frame.
            assertEquals(1, ad.mFrameLayout.getChildCount());
        }

        BaseNativeView gdt = ads.get("qq_ad").mNativeView;
        // Starting the ad makes its view the one AdvertisingManage holds, and the timer runs under
        // its vId.
        ads.get("qq_ad").startADNative();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertSame(gdt, AdvertisingManage.instance().getNativeView());
        assertEquals(vId(gdt, "gdt"), timerId());
        // Play info that RoundManager keeps for the running id. Its position is what the timer
        // advances.
        VideoMoneyBean.VideoPlayInfo counted = RoundManager.getInstance().queryCorresponding(timerId()).getVideoPlayInfo();
        int before = counted.getCurrentPosition();
        TestApp.settle(200); // the timer ticks every 40 ms on its own thread
        assertTrue(counted.getCurrentPosition() > before);

        home.pause().stop();
        // After pause and stop, the timer's type reads LEISURE.
        assertEquals("LEISURE", TestApp.field(VideoTimer.getInstance(), "timerType").toString());
    }

    @Test
    public void drawAdsOfEachProviderShowAndTheCsjAndGdtVideosCount() throws Exception {
        openFeed("13930000022");
        Map<String, Class<?>> views = new HashMap<>();
        views.put("csj_ad", DrawViewCsjCommon.class);
        views.put("qq_ad", DrawViewGdtCommon.class);
        views.put("ks_ad", DrawViewKsCommon.class);
        for (String type : Arrays.asList("qq_ad", "ks_ad", "csj_ad")) {
            VideoIndexEntity.AdData data = new Gson().fromJson("{\"ad_type\":\"" + type + "\",\"adsense_id\":\""
                    + (type.equals("ks_ad") ? "5002" : "draw_" + type) + "\"}", VideoIndexEntity.AdData.class);
            // The item is built outside the feed list, so it gets its own frame to load into.
            VideoAdsViewModel item = new VideoAdsViewModel(feed, data, "MultiRecycleType_ScreenAD");
            item.mFrameLayout = new FrameLayout(home.get());
            item.onLoadDrawAD(home.get());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            // The type is the assertion message, so a failure names the provider.
            assertEquals(type, views.get(type), item.mNativeView.getClass());
            assertEquals(type, 1, item.mFrameLayout.getChildCount());
            if (!type.equals("ks_ad")) { // the CSJ and GDT draw videos play by themselves and are held
                assertSame(type, item.mNativeView, AdvertisingManage.instance().getNativeView());
                assertEquals(vId(item.mNativeView, "csj"), timerId()); // the GDT draw view counts under "csj:" too
            }
        }
    }
}
