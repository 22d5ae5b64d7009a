/*
 * Robolectric tests of VideoSnapActivity, opened either from a tap on a feed item or from a push
 * carrying a videoId. open() reads the private viewModel, binding and loadService fields and waits
 * until the list has more than one item or the error callback shows. The tests then swipe pages
 * with swipeTo and check that a page plays only when selected, that a draw ad fills its page and
 * that a failed list load can be retried. tearDown clears the failure property, closes opened
 * screens and destroys the VideoMoneyManager singleton.
 */
package com.dalvivan.sunshinefarm.ui.activity;

import static com.dalvivan.sunshinefarm.TestApp.until;
import static com.dalvivan.sunshinefarm.ui.fragment.VideoListFragmentTest.vid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dalvivan.model_time_management.RoundManager;
import com.dalvivan.model_time_management.VideoMoneyManager;
import com.dalvivan.sunshinefarm.AppTestRunner;
import com.dalvivan.sunshinefarm.TestApp;
import com.dalvivan.sunshinefarm.databinding.ActivityVideoSnapBinding;
import com.dalvivan.sunshinefarm.databinding.FragmentVideoListBinding;
import com.dalvivan.sunshinefarm.ui.fragment.VideoListFragment;
import com.dalvivan.sunshinefarm.ui.fragment.VideoListFragmentTest;
import com.dalvivan.sunshinefarm.ui.viewmodel.VideoItemViewModel;
import com.dalvivan.sunshinefarm.ui.viewmodel.VideoListSnapViewModel;
import com.dalvivan.sunshinefarm.ui.viewmodel.VideoListViewModel;
import com.dalvivan.sunshinefarm.ui.widget.loadsir.ErrorCallback;
import com.kingja.loadsir.core.LoadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

/** The short-video snap feed (video_two type 0) with draw ads between videos. */
@RunWith(AppTestRunner.class)
public class VideoSnapActivityTest {
    private VideoListSnapViewModel vm;
    private ActivityVideoSnapBinding b;

    @Before
    public void setUp() {
        // Every source reports a 3000 ms duration with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        VideoMoneyManager.getInstance().destroy();
    }

    @After
    public void tearDown() {
        System.clearProperty("standin.fail.video_two");
        VideoListFragmentTest.closeOpened();
        VideoMoneyManager.getInstance().destroy();
    }

    /**
     * Returns the LoadService because the push test asserts on the callback. Unlike the list test,
     * it does not wait for the loading callback to clear.
     */
    private LoadService open(Intent intent) throws Exception {
        VideoSnapActivity a = VideoListFragmentTest.opened(Robolectric.buildActivity(VideoSnapActivity.class, intent)).get();
        vm = TestApp.field(a, "viewModel");
        b = TestApp.field(a, "binding");
        LoadService page = TestApp.field(a, "loadService");
        until(() -> vm.observableList.size() > 1 || page.getCurrentCallback() == ErrorCallback.class);
        return page;
    }

    private void swipeTo(int position) {
        // Two seconds of looper time lets the snap scroll settle, so the new page is selected and
        // its player starts.
        b.recyclerView.smoothScrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void verticalFeedItemOpensTheSnapFeedThatPlaysEachSelectedPageAndDrawsAds() throws Exception {
        VideoListFragment feed = TestApp.field(VideoListFragmentTest.openHomeVideoTab("13950000021"), "videoListFragment");
        VideoListViewModel feedVm = TestApp.field(feed, "viewModel");
        FragmentVideoListBinding feedBinding = TestApp.field(feed, "binding");
        // Feed item 1 is tapped here, and the whole item view is clicked rather than a child row.
        String tapped = vid(feedVm.observableList.get(1));
        feedBinding.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        TestApp.settle(200);
        Intent intent = TestApp.next();
        assertEquals(VideoSnapActivity.class.getName(), intent.getComponent().getClassName());

        open(intent);
        // the tapped short video first, then type-0 videos after it, a draw ad after the page's third (server's index 3)
        assertEquals(tapped, vid(vm.observableList.get(0)));
        assertEquals("s0904mn5op4", vid(vm.observableList.get(1)));
        // Index 4 follows from the tapped video at 0 plus the page's first three videos at 1 to 3,
        // with the draw ad inserted after them.
        assertEquals("MultiRecycleType_ScreenAD", vm.observableList.get(4).getItemType());
        // Ten items: the tapped video, the page's videos and one ad.
        assertEquals(10, vm.observableList.size());

        // pages play when selected, not before
        VideoItemViewModel first = vm.observableList.get(0);
        VideoItemViewModel second = vm.observableList.get(1);
        // The first page's player is created while that page is shown, but it must not play until
        // a page is selected.
        until(() -> first.mVideoPalyer != null);
        assertFalse(first.mVideoPalyer.isPlaying());
        View top = TestApp.field(first.mVideoPalyer.getController(), "mTop"); // its bar clears the status bar and stays on screen
        // Half the screen height is a loose bound: the padding clears the status bar without
        // pushing the bar off screen.
        assertTrue(top.getPaddingTop() < RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().heightPixels / 2);
        swipeTo(1);
        // Selecting page 1 both creates that page's player and starts it.
        until(() -> second.mVideoPalyer != null && second.mVideoPalyer.isPlaying());

        VideoItemViewModel ad = vm.observableList.get(4);
        swipeTo(4);
        // The ad's native view exists only once its page is reached; the frame then holds exactly
        // that one view.
        until(() -> ad.mNativeView != null);
        assertEquals(1, ad.mFrameLayout.getChildCount());
        assertFalse(second.mVideoPalyer.isPlaying()); // its page was released
    }

    @Test
    public void pushOpensTheVideoByIdFirstAndAFailedListShowsTheErrorPage() throws Exception {
        Intent push = new Intent(RuntimeEnvironment.getApplication(), VideoSnapActivity.class);
        push.putExtra("videoId", "1009");
        push.putExtra("isPush", true);
        // Set before opening so the list request answers 500 straight away.
        System.setProperty("standin.fail.video_two", "500");
        LoadService page = open(push);
        assertEquals(ErrorCallback.class, page.getCurrentCallback());
        // A failed first load both shows the error page and raises this toast.
        assertEquals("数据加载错误！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, vm.observableList.size());

        System.clearProperty("standin.fail.video_two");
        // Clicking the last child of the load layout acts as the error page's retry, after the
        // failure property has been cleared.
        page.getLoadLayout().getChildAt(page.getLoadLayout().getChildCount() - 1).performClick();
        until(() -> page.getCurrentCallback() == null && vm.observableList.size() == 10);
        // The pushed video leads the list, followed by the list's first video.
        assertEquals("s0908cd9ef8", vid(vm.observableList.get(0)));
        assertEquals("s0910kl1mn0", vid(vm.observableList.get(1)));
        assertTrue(vm.observableList.get(4).getItemType().endsWith("AD"));

        VideoListFragmentTest.closeOpened(); // a closed screen gets no more progress updates
        // roundListenerMap is keyed by class name; after the screen is closed, no entry for it may
        // remain.
        Map<String, ?> listeners = TestApp.field(RoundManager.getInstance(), "roundListenerMap");
        assertFalse(listeners.containsKey(VideoSnapActivity.class.getName()));
    }
}
