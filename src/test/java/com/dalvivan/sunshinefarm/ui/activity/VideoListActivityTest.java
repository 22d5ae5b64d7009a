/*
 * Robolectric tests that open VideoListActivity from a home-feed tap, a push or a videoData extra,
 * then read its private viewModel, binding and loadService fields through TestApp.field. open()
 * waits until either the list page has arrived or the error callback shows, and the assertions
 * then check item order, ad placement, autoplay, paging and retry. Autoplay is measured by
 * counting recorded "app_videolist2_auto_play" events for one videoId before and after an action.
 * System properties set inside a test steer the responses, and tearDown clears them, closes opened
 * screens and destroys the VideoMoneyManager singleton so nothing carries into the next test.
 */
package com.dalvivan.sunshinefarm.ui.activity;

import static com.dalvivan.sunshinefarm.TestApp.recorded;
import static com.dalvivan.sunshinefarm.TestApp.until;
import static com.dalvivan.sunshinefarm.ui.fragment.VideoListFragmentTest.vid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalvivan.model_time_management.VideoMoneyManager;
import com.dalvivan.sunshinefarm.AppTestRunner;
import com.dalvivan.sunshinefarm.TestApp;
import com.dalvivan.sunshinefarm.databinding.ActivityVideoListBinding;
import com.dalvivan.sunshinefarm.databinding.FragmentVideoListBinding;
import com.dalvivan.sunshinefarm.entity.VideoIndexEntity;
import com.dalvivan.sunshinefarm.ui.fragment.VideoListFragment;
import com.dalvivan.sunshinefarm.ui.fragment.VideoListFragmentTest;
import com.dalvivan.sunshinefarm.ui.viewmodel.VideoItemViewModel;
import com.dalvivan.sunshinefarm.ui.viewmodel.VideoListAViewModel;
import com.dalvivan.sunshinefarm.ui.viewmodel.VideoListViewModel;
import com.dalvivan.sunshinefarm.ui.widget.loadsir.ErrorCallback;
import com.dalvivan.sunshinefarm.ui.widget.realvideo.RealVideoTask;
import com.dalvivan.sunshinefarm.ui.widget.realvideo.RealVideoUrl;
import com.google.gson.Gson;
import com.kingja.loadsir.core.LoadService;

import org.calravio.ycvideoplayerlib.player.VideoPlayer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** The long-video list (video_two type 1) with autoplay. */
@RunWith(AppTestRunner.class)
public class VideoListActivityTest {
    /**
     * Assigned by open() and read by playerAt, scrollTo and the assertions, so each test must open
     * the activity before using them. The empty-list test assigns it directly.
     */
    private VideoListAViewModel vm;
    private ActivityVideoListBinding b;

    @Before
    public void setUp() {
        // MediaInfo(3000, 0) gives every source a 3000 ms duration and no preparation delay, so
        // idling the looper for 4 s is enough to finish a video.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Destroyed before and after each test so the singleton starts each test with no leftover
        // state.
        VideoMoneyManager.getInstance().destroy();
    }

    @After
    public void tearDown() {
        VideoListFragmentTest.closeOpened();
        System.clearProperty("standin.fail.video_two");
        System.clearProperty("standin.fail.getinfo");
        System.clearProperty("standin.videos");
        VideoMoneyManager.getInstance().destroy();
    }

    /**
     * The list test's version also requires no current callback, so a half-loaded page with the
     * loading view still up does not count as opened. The empty-list test builds the activity
     * itself instead of using this helper.
     */
    private VideoListActivity open(Intent intent) throws Exception {
        VideoListActivity a = VideoListFragmentTest.opened(Robolectric.buildActivity(VideoListActivity.class, intent)).get();
        vm = TestApp.field(a, "viewModel");
        b = TestApp.field(a, "binding");
        LoadService page = TestApp.field(a, "loadService");
        // More than one item means the list page has arrived beside the opening video. The
        // ErrorCallback branch lets failure tests return instead of waiting forever.
        until(() -> page.getCurrentCallback() == null && vm.observableList.size() > 1 || page.getCurrentCallback() == ErrorCallback.class);
        return a;
    }

    /**
     * The item's player exists before its address is resolved, so this also waits for videoData to
     * carry a URL. mVideoPalyer is the field's name as it stands.
     */
    private VideoPlayer playerAt(int position) throws InterruptedException {
        VideoItemViewModel item = vm.observableList.get(position);
        until(() -> item.mVideoPalyer != null && item.videoData.get().getVideoUrl() != null);
        return item.mVideoPalyer;
    }

    /**
     * Events accumulate, so callers compare the count against one taken earlier rather than
     * against zero.
     */
    private static long autoPlays(String vid) {
        return recorded("app_videolist2_auto_play").stream()
                .filter(e -> TestApp.has(e.getAsJsonObject("eventParams"), "videoId", vid)).count();
    }

    @Test
    public void feedItemOpensTheListWithItFirstThenPlaysEachNextOnCompletion() throws Exception {
        // Each test signs in with its own phone number, so the feed it opens is separate from
        // other tests' feeds.
        VideoListFragment feed = TestApp.field(VideoListFragmentTest.openHomeVideoTab("13950000011"), "videoListFragment");
        VideoListViewModel feedVm = TestApp.field(feed, "viewModel");
        FragmentVideoListBinding feedBinding = TestApp.field(feed, "binding");
        String tapped = vid(feedVm.observableList.get(0));
        ((ViewGroup) feedBinding.recyclerView.findViewHolderForAdapterPosition(0).itemView).getChildAt(1).performClick(); // the title row
        // The tap starts the activity asynchronously; after settling, TestApp.next() returns the
        // started intent, which is then opened directly.
        TestApp.settle(200);
        Intent intent = TestApp.next();
        assertEquals(VideoListActivity.class.getName(), intent.getComponent().getClassName());

        // The count is taken before open() because opening already triggers the first autoplay.
        long tappedBefore = autoPlays(tapped);
        open(intent);
        // the tapped video first, then type-1 videos after it (max_id), an ad after the page's third (server's index 3)
        assertEquals(tapped, vid(vm.observableList.get(0)));
        assertEquals("m0903ij4kl3", vid(vm.observableList.get(1)));
        // The tapped video sits at index 0 and the page's first three videos at 1 to 3, so the ad
        // inserted after the page's third item lands at index 4.
        assertEquals("MultiRecycleType_AD", vm.observableList.get(4).getItemType());
        assertEquals("list_qq_ad", vm.observableList.get(4).mAdData.getAdsense_id());

        // the first one plays by itself once its address is in, and on completion the next one
        VideoPlayer first = playerAt(0);
        until(first::isPlaying);
        assertEquals(tappedBefore + 1, autoPlays(tapped)); // its cached address starts it with its vid
        VideoPlayer second = playerAt(1);
        long before = autoPlays("m0903ij4kl3");
        // The second player is ready but must stay paused until the first video completes.
        assertFalse(second.isPlaying());
        // Four seconds passes the first video's 3000 ms duration, so its completion hands playback
        // to the next item.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(second.isPlaying());
        assertEquals(before + 1, autoPlays("m0903ij4kl3"));
    }

    @Test
    public void pushOpensTheVideoByIdThenTheListAndScrollingLoadsMore() throws Exception {
        // With this setting the first load yields 24 items and the next page adds 23, which
        // explains the sizes 24 and 47 waited for below.
        TestApp.videoCopies(2);
        open(push("1010"));
        until(() -> vm.observableList.size() == 24);
        assertEquals("m0907yz8ab7", vid(vm.observableList.get(0)));
        assertEquals("m0909gh0ij9", vid(vm.observableList.get(1)));

        // scrolling: the item below the top one plays; at the bottom page 2 comes after the last id
        until(playerAt(0)::isPlaying);
        // Counts are kept per vid for every video item. Ad items have no videoData and are
        // skipped, so before.get(next) assumes the item below the top one is a video.
        Map<String, Long> before = new HashMap<>();
        for (VideoItemViewModel item : vm.observableList) {
            if (item.videoData.get() != null) {
                before.put(vid(item), autoPlays(vid(item)));
            }
        }
        // Scrolling to the last item both moves the autoplay target and triggers loading the next
        // page.
        scrollTo(vm.observableList.size() - 1);
        int top = ((LinearLayoutManager) b.recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        String next = vid(vm.observableList.get(top + 1));
        assertTrue(autoPlays(next) > before.get(next));
        until(() -> vm.observableList.size() == 47);
        // Index 24 is the first item after the 24 from the first load, so page 2 is appended
        // rather than replacing the list.
        assertEquals("m0901ab2cd1", vid(vm.observableList.get(24)));
    }

    @Test
    public void emptyListOpensWithNothingToPlay() throws Exception {
        File empty = File.createTempFile("videos", ".json");
        // An empty JSON array is the whole video source that the standin.videos property points
        // to.
        Files.write(empty.toPath(), "[]".getBytes());
        System.setProperty("standin.videos", empty.getPath());
        VideoListActivity a = VideoListFragmentTest.opened(Robolectric.buildActivity(VideoListActivity.class)).get();
        // A fixed settle replaces open()'s wait, which needs more than one item.
        TestApp.settle(1000);
        vm = TestApp.field(a, "viewModel");
        assertEquals(0, vm.observableList.size());
        // An empty list leaves the screen open rather than finishing it.
        assertFalse(a.isFinishing());
    }

    /**
     * smoothScrollToPosition only animates while the main looper runs, so 3 s of idling lets the
     * scroll finish and any load-more it triggers start.
     */
    private void scrollTo(int position) {
        b.recyclerView.smoothScrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void failedLoadShowsTheErrorPageWhoseRetryLoadsAndFailedLoadMoreToasts() throws Exception {
        TestApp.videoCopies(2);
        // Set before opening so the first list request answers 500 and the page shows the error
        // callback with no items.
        System.setProperty("standin.fail.video_two", "500");
        VideoListActivity a = open(push("1010"));
        LoadService page = TestApp.field(a, "loadService");
        assertEquals(ErrorCallback.class, page.getCurrentCallback());
        assertEquals(0, vm.observableList.size());

        System.clearProperty("standin.fail.video_two");
        // The last child of the load layout is clicked as the error page's retry. The failure
        // property is cleared first so the retry succeeds.
        page.getLoadLayout().getChildAt(page.getLoadLayout().getChildCount() - 1).performClick();
        until(() -> page.getCurrentCallback() == null && vm.observableList.size() == 24);

        // The failure is switched back on only for load-more, after the first page is in.
        System.setProperty("standin.fail.video_two", "500");
        scrollTo(23);
        until(() -> "数据加载错误！".equals(ShadowToast.getTextOfLatestToast()));
        // Two seconds lets the footer's error state appear and go away. The list still holds the
        // 24 items from before.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the footer shows the error, then goes
        assertEquals(24, vm.observableList.size());

        // the next try asks for the same page again
        System.clearProperty("standin.fail.video_two");
        // Scrolling to the top and back to the bottom triggers load-more again; reaching 47 shows
        // the failed page was requested again and not skipped.
        scrollTo(0);
        scrollTo(23);
        until(() -> vm.observableList.size() == 47);
    }

    @Test
    public void videoWhoseAddressServiceFailsShowsTheUrlErrorWhoseRetryAsksAgain() throws Exception {
        // The video has type 1 and no address yet, so the activity must ask the address service
        // for it.
        VideoIndexEntity.VideoDataBean video = new Gson().fromJson(
                "{\"id\":\"1014\",\"vid\":\"m0903ij4kl3\",\"type\":1,\"title\":\"西瓜\",\"preview\":240}", VideoIndexEntity.VideoDataBean.class);
        RealVideoTask task = TestApp.field(RealVideoUrl.instance(), "realVideoTask");
        task.getUrlCacheMap().clear(); // as on a fresh start
        // Set after clearing the URL cache so the lookup has to reach the failing service.
        System.setProperty("standin.fail.getinfo", "500");
        // The video goes in as the videoData extra, so it becomes item 0 without a lookup by id.
        open(new Intent(RuntimeEnvironment.getApplication(), VideoListActivity.class).putExtra("videoData", video));
        VideoItemViewModel item = vm.observableList.get(0);
        until(() -> item.mVideoPalyer != null);
        // mError and mErrorText are private fields of the player's controller, read reflectively.
        ViewGroup error = TestApp.field(item.mVideoPalyer.getController(), "mError");
        TextView text = TestApp.field(item.mVideoPalyer.getController(), "mErrorText");
        until(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("视频地址获取失败", text.getText().toString());
        // A failed lookup leaves the player idle rather than in an error or playing state.
        assertTrue(item.mVideoPalyer.isIdle());

        // the service is back: 点击重试 asks for the address again and the video plays
        System.clearProperty("standin.fail.getinfo");
        // Child 1 of the error view is the retry control.
        error.getChildAt(1).performClick();
        // Both conditions are needed: the address arrives first, and playback starts after it.
        until(() -> item.videoData.get().getVideoUrl() != null && item.mVideoPalyer.isPlaying());
    }

    /** The extras WebGameActivity passes for a long-video push. */
    private static Intent push(String videoId) {
        // Only videoId and isPush are set; the activity has to fetch the video by id itself.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), VideoListActivity.class);
        push.putExtra("videoId", videoId);
        push.putExtra("isPush", true);
        return push;
    }
}
