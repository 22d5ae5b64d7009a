/*
 * Tests the home video tab: loading and paging the feed, the error, timeout and empty pages,
 * playing through the cache proxy, the reward ring that fills while a video plays and claims coins
 * each round, and the red-packet button. openHomeVideoTab opens a signed-in home through opened,
 * selects tab 0 and waits until loading ends. openVideoTab then stores the fragment, view model
 * and binding that the tests read. VideoMoneyManager, RoundManager and VideoCacheManager are
 * singletons that outlive a test, so setUp and tearDown reset them. Every activity opened through
 * opened is destroyed in tearDown.
 */
package com.dalvivan.sunshinefarm.ui.fragment;

import static com.dalvivan.sunshinefarm.TestApp.has;
import static com.dalvivan.sunshinefarm.TestApp.recorded;
import static com.dalvivan.sunshinefarm.TestApp.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dalvivan.model_time_management.RoundManager;
import com.dalvivan.model_time_management.TaskJsonBean;
import com.dalvivan.model_time_management.TimeConfig;
import com.dalvivan.model_time_management.VideoMoneyManager;
import com.dalvivan.sunshinefarm.AppTestRunner;
import com.dalvivan.sunshinefarm.R;
import com.dalvivan.sunshinefarm.TestApp;
import com.dalvivan.sunshinefarm.app.AppConfig;
import com.dalvivan.sunshinefarm.databinding.ActivityWebGameBinding;
import com.dalvivan.sunshinefarm.databinding.FragmentVideoListBinding;
import com.dalvivan.sunshinefarm.entity.event.VideoCompletedEvent;
import com.dalvivan.sunshinefarm.ui.activity.WebGameActivity;
import com.dalvivan.sunshinefarm.ui.activity.WebGeneralActivity;
import com.dalvivan.sunshinefarm.ui.viewmodel.VideoItemViewModel;
import com.dalvivan.sunshinefarm.ui.viewmodel.VideoListViewModel;
import com.dalvivan.sunshinefarm.ui.widget.loadsir.EmptyCallback;
import com.dalvivan.sunshinefarm.ui.widget.loadsir.ErrorCallback;
import com.dalvivan.sunshinefarm.ui.widget.loadsir.LoadingCallback;
import com.dalvivan.sunshinefarm.ui.widget.loadsir.TimeoutCallback;
import com.dalvivan.sunshinefarm.ui.widget.videoCache.VideoCacheManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kingja.loadsir.core.LoadService;
import com.xujiaji.happybubble.BubbleDialog;

import org.calravio.ycvideoplayerlib.player.VideoPlayer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.utils.SPUtils;
import standin.StandInServer;

/** The home video tab: the feed, playing a feed video, the reward ring and the red-packet button. */
@RunWith(AppTestRunner.class)
public class VideoListFragmentTest {
    /**
     * These three are set by openVideoTab and are null until it runs.
     */
    private VideoListFragment fragment;
    private VideoListViewModel vm;
    private FragmentVideoListBinding b;

    @Before
    public void setUp() {
        // The host's part: the media the player is given lasts 3 s.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Drops the money manager's state from the previous test.
        VideoMoneyManager.getInstance().destroy();
        VideoCacheManager.cacheManager = null; // a new process starts with no cache controls
        RoundManager.getInstance().setLookDaynum(6); // and with the ring's default day count
    }

    @After
    public void tearDown() {
        closeOpened();
        System.clearProperty("standin.fail.video");
        System.clearProperty("standin.videos");
        VideoMoneyManager.getInstance().destroy();
        // Sets all six rule entries back to VIDEO_RED_MAX_TIME and the cycle count to 0, undoing
        // what watchingFillsTheRingAndEachRoundClaimsCoins sets.
        RoundManager.getInstance().setTaskRuleArr(new int[]{TimeConfig.VIDEO_RED_MAX_TIME, TimeConfig.VIDEO_RED_MAX_TIME,
                TimeConfig.VIDEO_RED_MAX_TIME, TimeConfig.VIDEO_RED_MAX_TIME, TimeConfig.VIDEO_RED_MAX_TIME, TimeConfig.VIDEO_RED_MAX_TIME});
        RoundManager.getInstance().setTaskCycles(0);
    }

    private void openVideoTab(String phone) throws Exception {
        WebGameActivity home = openHomeVideoTab(phone);
        fragment = TestApp.field(home, "videoListFragment");
        vm = TestApp.field(fragment, "viewModel");
        b = TestApp.field(fragment, "binding");
    }

    /**
     * Static, so activities opened by other test classes through these public helpers are closed
     * too.
     */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /** Sets the activity up; closeOpened() ends it as the system would, so it stops listening on the bus. */
    public static <T extends Activity> ActivityController<T> opened(ActivityController<T> controller) {
        // Recorded here so closeOpened can end it later.
        OPENED.add(controller);
        return controller.setup();
    }

    public static void closeOpened() {
        for (ActivityController<?> c : OPENED) {
            // Pause, stop, then destroy, in the order the system uses.
            c.pause().stop().destroy();
        }
        OPENED.clear();
    }

    /** A new user starts the app, signs in and opens the video tab; returns once its feed is there. */
    public static WebGameActivity openHomeVideoTab(String phone) throws Exception {
        WebGameActivity home = opened(Robolectric.buildActivity(WebGameActivity.class, TestApp.signedIn(phone))).get();
        TestApp.settle(1000);
        ActivityWebGameBinding homeBinding = TestApp.field(home, "binding");
        // Tab 0 is the video tab.
        homeBinding.tabs.getTabAt(0).select();
        LoadService page = TestApp.field(TestApp.field(home, "videoListFragment"), "loadService");
        // until polls until the load service has left its loading page, that is, until the feed
        // request has answered, successfully or not.
        until(() -> page.getCurrentCallback() != LoadingCallback.class);
        TestApp.settle(300);
        return home;
    }

    public static String vid(VideoItemViewModel item) {
        return item.videoData.get().getVid();
    }

    private LoadService loadService() throws Exception {
        return TestApp.field(fragment, "loadService");
    }

    @Test
    public void feedMixesVideosAndAdsAndPagesOnFromTheLastId() throws Exception {
        TestApp.videoCopies(1);
        openVideoTab("13950000001");
        // A new user's ring uses VIDEO_RED_NEWUSER_TIME as its maximum.
        assertEquals(TimeConfig.VIDEO_RED_NEWUSER_TIME, b.circularProgressBar.getProgressMax(), 0f); // a new user's round
        // 20 of 32 videos (type 0 vertical, else horizontal) with the server's ads at index 3, 9, 15 (+ ads before them)
        assertEquals(23, vm.observableList.size());
        assertEquals("MultiRecycleType_Horizontal", vm.observableList.get(0).getItemType());
        assertEquals("MultiRecycleType_Vertical", vm.observableList.get(1).getItemType());
        // Each ad shifts the later server positions by one: ads at 3, 9 and 15 land at 3, 9+1=10
        // and 15+2=17, making 20 + 3 = 23 items.
        for (int i : new int[]{3, 10, 17}) {
            assertEquals("MultiRecycleType_AD", vm.observableList.get(i).getItemType());
        }
        assertEquals("qq_ad", vm.observableList.get(3).mAdData.getAd_type());
        assertEquals("s0916ij7kl6", vid(vm.observableList.get(18)));

        // the user scrolls to the bottom: page 2 continues after the last id shown
        b.recyclerView.smoothScrollToPosition(22);
        // Scrolling to the last item asks for page 2; 3 s of idling lets the scroll end and the
        // request run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // 46 is two pages of 23 items.
        until(() -> vm.observableList.size() == 46);
        assertEquals("m0905qr6st51", vid(vm.observableList.get(23)));
        // The first ad on page 2 sits at 23 + 3 = 26.
        assertEquals("MultiRecycleType_AD", vm.observableList.get(26).getItemType());
        assertFalse(vm.isLoading());

        // page 2 is the server's last: no page 3 is asked for, and the footer goes 2 s after the scroll ends
        b.recyclerView.smoothScrollToPosition(45);
        // Idles up to ten 1 s steps and stops early once the list is back at 46 with nothing
        // loading; the checks below confirm nothing was added.
        for (int i = 0; i < 10 && (vm.observableList.size() != 46 || vm.isLoading()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals(46, vm.observableList.size());
        assertFalse(vm.isLoading());
        // nowPage stays at 2 because no page 3 was asked for.
        assertEquals(2, (int) TestApp.field(vm, "nowPage"));

        // pull to refresh at the top: back to one page, and the bottom loads page 2 again
        b.recyclerView.scrollToPosition(0);
        // Lets the scroll to the top settle before the pull to refresh starts.
        shadowOf(Looper.getMainLooper()).idle();
        b.twinklingRefreshLayout.startRefresh();
        // A refresh replaces the list with one page of 23 items.
        until(() -> vm.observableList.size() == 23);
        b.recyclerView.smoothScrollToPosition(22);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        until(() -> vm.observableList.size() == 46);
    }

    @Test
    public void failedOrEmptyLoadShowsItsPageAndRetryLoads() throws Exception {
        // A 500 answer shows the error page with an empty list.
        System.setProperty("standin.fail.video", "500");
        openVideoTab("13950000002");
        assertEquals(ErrorCallback.class, loadService().getCurrentCallback());
        assertEquals(0, vm.observableList.size());

        // A 408 answer on refresh shows the timeout page.
        System.setProperty("standin.fail.video", "408");
        b.twinklingRefreshLayout.startRefresh();
        LoadService pages = loadService();
        until(() -> pages.getCurrentCallback() == TimeoutCallback.class);

        System.clearProperty("standin.fail.video");
        // The last child of the load layout is the status page shown on top; clicking it retries
        // the load.
        View page = loadService().getLoadLayout().getChildAt(loadService().getLoadLayout().getChildCount() - 1);
        page.performClick();
        // A null callback means the content is showing again.
        until(() -> pages.getCurrentCallback() == null);
        assertEquals(19, vm.observableList.size());

        File empty = File.createTempFile("videos", ".json");
        // Pointing standin.videos at a file holding "[]" makes the server return no videos, so a
        // refresh shows the empty page. The finally block clears it so later tests get the normal
        // feed.
        java.nio.file.Files.write(empty.toPath(), "[]".getBytes());
        System.setProperty("standin.videos", empty.getPath());
        try {
            b.twinklingRefreshLayout.startRefresh();
            until(() -> pages.getCurrentCallback() == EmptyCallback.class);
        } finally {
            System.clearProperty("standin.videos");
        }
    }

    @Test
    public void feedVideoPlaysThroughTheCacheProxyPausesAndCompletes() throws Exception {
        openVideoTab("13950000003");
        VideoItemViewModel first = vm.observableList.get(0);
        VideoPlayer player = first.mVideoPalyer;
        // The item's video address arrives after the item itself, so the test waits for it.
        until(() -> first.videoData.get().getVideoUrl() != null);
        String real = first.videoData.get().getVideoUrl();
        assertTrue(real, real.startsWith("http://h5vv.video.qq.com/video/m0901ab2cd1.mp4?vkey="));
        // shown on screen with its address: CacheCurrentControl preloads its start into the cache
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "video-cache");
        // The preload shows up as files in the app's video-cache folder.
        until(() -> cache.list() != null && cache.list().length > 0);

        List<Integer> completed = new ArrayList<>();
        // Subscribed before playback so the completion event is caught; it records the item's
        // position.
        RxBus.getDefault().toObservable(VideoCompletedEvent.class).subscribe(e -> completed.add(e.getPosition()));
        View start = TestApp.field(player.getController(), "mStart");
        start.performClick();
        TestApp.settle(300);
        assertTrue(player.isPlaying());
        // full screen, then back returns to the feed: the home stays open
        View fullScreen = TestApp.field(player.getController(), "mFullScreen");
        fullScreen.performClick();
        assertEquals(VideoPlayer.MODE_FULL_SCREEN, player.getPlayType());
        // Back while in full screen returns the player to normal mode and does not close the home
        // screen; playback goes on.
        fragment.requireActivity().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        TestApp.settle(100);
        assertEquals(VideoPlayer.MODE_NORMAL, player.getPlayType());
        assertFalse(fragment.requireActivity().isFinishing());
        assertTrue(player.isPlaying());
        String source = TestApp.field(player, "mUrl");
        assertTrue(source, source.startsWith("http://127.0.0.1:") && source.contains("h5vv.video.qq.com"));
        try (InputStream in = new URL(source).openStream()) {
            byte[] head = new byte[8];
            in.read(head);
            // Bytes 4 to 7 of an MP4 are the "ftyp" box type; ISO-8859-1 maps each byte to one
            // character.
            assertEquals("ftyp", new String(head, 4, 4, "ISO-8859-1"));
        }
        String uid = vm.getUserInfo().getUid();
        // Exactly one play event was recorded for this user and this video.
        assertEquals(1, recorded("app_main_video_play").stream()
                .filter(e -> has(e, "userId", uid) && has(e.getAsJsonObject("eventParams"), "videoId", "m0901ab2cd1")).count());

        // Each click on the controller toggles between paused and playing.
        player.getController().performClick();
        assertTrue(player.isPaused());
        player.getController().performClick();
        assertTrue(player.isPlaying());
        // 4 s is longer than the 3 s media, so the video completes and one completion event
        // arrives, for position 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(player.isCompleted());
        assertEquals(List.of(0), completed);
    }

    @Test
    public void watchingFillsTheRingAndEachRoundClaimsCoins() throws Exception {
        // saved ring state today: a 400 ms round, then the rules give a second 400 ms round
        TaskJsonBean saved = new TaskJsonBean();
        // The create time is now, so the saved state counts as today's and gives the first round
        // its 400 maximum.
        saved.setMaxSeconds(400);
        saved.setCreateTime(System.currentTimeMillis());
        // Entry 1 gives the second round 400; once both rounds are claimed, entry 2 (36000)
        // becomes the maximum, as checked at the end.
        RoundManager.getInstance().setTaskRuleArr(new int[]{36000, 400, 36000, 36000, 36000, 36000});
        // Saved before the tab opens, so the ring reads it at start.
        SPUtils.getInstance().put("timerTaskBean", new Gson().toJson(saved));
        openVideoTab("13950000004");
        // 400 ms pass with no video playing and no coins are paid, so the ring fills only while a
        // video plays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        String uid = vm.getUserInfo().getUid();
        assertEquals(0, StandInServer.coins(uid));
        assertEquals(400f, b.circularProgressBar.getProgressMax(), 0f);

        VideoItemViewModel first = vm.observableList.get(0);
        until(() -> first.videoData.get().getVideoUrl() != null);
        VideoPlayer player = first.mVideoPalyer;
        View start = TestApp.field(player.getController(), "mStart");
        start.performClick();
        // Two rounds at 100 coins each make 200.
        until(() -> StandInServer.coins(uid) == 200);
        player.pause();
        TestApp.settle(500);
        assertEquals("+100", b.goldText.getText().toString());
        assertEquals("home_feed_packet_open_lottie.json", TestApp.field(b.animationView, "animationName"));
        BubbleDialog bubble = (BubbleDialog) ShadowDialog.getLatestDialog();
        assertTrue(bubble.isShowing());
        assertEquals("恭喜获得100金币,今日已领1次",
                ((TextView) bubble.findViewById(R.id.tv_bubble)).getText().toString());
        TaskJsonBean now = new Gson().fromJson(SPUtils.getInstance().getString("timerTaskBean"), TaskJsonBean.class);
        // The saved state now shows two finished cycles and the third rule entry as the maximum.
        assertEquals(2, now.getTaskCycles());
        assertEquals(36000, now.getMaxSeconds());
    }

    @Test
    public void redPacketButtonRecordsTheSeedAndOpensTheActivityPage() throws Exception {
        openVideoTab("13950000005");
        VideoItemViewModel first = vm.observableList.get(0);
        until(() -> first.videoData.get().getVideoUrl() != null);
        VideoPlayer player = first.mVideoPalyer;
        View start = TestApp.field(player.getController(), "mStart");
        start.performClick();
        TestApp.settle(300);
        // Clears earlier starts so TestApp.next() returns the screen the red packet opens.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        tap(b.attachView);

        Intent page = TestApp.next();
        assertEquals(WebGeneralActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(AppConfig.PATH_ACTIVITY, page.getStringExtra("url"));
        assertEquals("amvpc", page.getStringExtra("scene"));
        // The seed extra is JSON holding seedId, seedUid and seedTime; its seedTime must match the
        // recorded click event.
        JsonObject seed = JsonParser.parseString(page.getStringExtra("seed")).getAsJsonObject();
        assertEquals("app_main_video_packet_click", seed.get("seedId").getAsString());
        assertEquals(vm.getUserInfo().getUid(), seed.get("seedUid").getAsString());
        JsonObject click = recorded("app_main_video_packet_click").stream()
                .filter(e -> has(e, "userId", vm.getUserInfo().getUid())).findFirst().get();
        assertEquals("amvpc", click.get("scene").getAsString());
        assertEquals(seed.get("seedTime").getAsString(), click.get("seedTime").getAsString());
        // Opening the activity page pauses the video that was playing.
        assertTrue(player.isPaused());
    }

    /** A finger down and up on the floating button (it takes touches, not View clicks). */
    private static void tap(View v) throws Exception {
        // The down and up events share one start time and come 50 ms apart at the view's centre;
        // settle then lets the button's handler run.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        TestApp.settle(300);
    }
}
