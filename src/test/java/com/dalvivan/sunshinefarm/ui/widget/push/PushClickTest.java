/*
 * Checks the path from a tapped notification to the running home. A relay (LeanCloud's default
 * target or the Huawei click activity) or a vivo broadcast starts WebGameActivity with "push" true
 * and a "pageIndex". The home, given that intent through newIntent, then switches tab or starts a
 * video screen. The extension's "type" picks the case: "2" with videoData gives pageIndex 0 and a
 * video screen, and "1" gives pageIndex 1 and the game tab. videoType "0" opens VideoSnapActivity
 * and "1" opens VideoListActivity. The helpers share one application shadow whose queue of started
 * intents they read in order.
 */
package com.dalvivan.sunshinefarm.ui.widget.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.dalvivan.sunshinefarm.AppTestRunner;
import com.dalvivan.sunshinefarm.TestApp;
import com.dalvivan.sunshinefarm.ui.activity.VideoListActivity;
import com.dalvivan.sunshinefarm.ui.activity.VideoSnapActivity;
import com.dalvivan.sunshinefarm.ui.activity.WebGameActivity;
import com.dalvivan.sunshinefarm.ui.widget.push.dispose.DefaultClickNotificationTargetActivity;
import com.dalvivan.sunshinefarm.ui.widget.push.dispose.HWClickNotificationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

/** A tapped notification brings the running home forward on the pushed tab or video. */
@RunWith(AppTestRunner.class)
public class PushClickTest {
    /**
     * The push extension: type "2" with a videoType filled in by String.format and a fixed videoId
     * of v1001.
     */
    private static final String VIDEO = "{\"type\":\"2\",\"videoData\":{\"videoType\":\"%s\",\"videoId\":\"v1001\"}}";

    /**
     * Records each activity the app starts. getNextStartedActivity pops them oldest first and
     * gives null when none are left.
     */
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    /** The app started (the splash fetches the channel's flags, video shown), then a new user signed in. */
    private ActivityController<WebGameActivity> home(String phone) throws Exception {
        ActivityController<WebGameActivity> home = TestApp.home(phone);
        // Waits 500 ms, then empties the queue so that start-up screens are not read as the
        // push's.
        TestApp.settle(500);
        app.clearNextStartedActivities();
        return home;
    }

    /** Hands the intent the push started to the running home; returns what the home starts then. */
    private Intent deliver(ActivityController<WebGameActivity> home, int pageIndex) {
        Intent push = app.getNextStartedActivity();
        assertEquals(WebGameActivity.class.getName(), push.getComponent().getClassName());
        assertTrue(push.getBooleanExtra("push", false));
        assertEquals(pageIndex, push.getIntExtra("pageIndex", -1));
        // Gives the intent to the existing home instead of building a new activity, as when a
        // notification brings a running screen forward.
        home.newIntent(push);
        return app.getNextStartedActivity();
    }

    @Test
    public void leanCloudVideoPushOpensTheShortVideo() throws Exception {
        ActivityController<WebGameActivity> home = home("13970000011");
        // The LeanCloud payload is JSON under "com.avoscloud.Data". Its "extension" object carries
        // the type and the video.
        String data = "{\"title\":\"阳光农场\",\"alert\":\"新视频\",\"extension\":" + String.format(VIDEO, "0") + "}";
        Robolectric.buildActivity(DefaultClickNotificationTargetActivity.class,
                new Intent().putExtra("com.avoscloud.Data", data)).setup();
        Intent video = deliver(home, 0);
        assertEquals(VideoSnapActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("v1001", video.getStringExtra("videoId"));
        // The video screen is told it was opened from a push.
        assertTrue(video.getBooleanExtra("isPush", false));

        // a notification without its payload only closes the relay
        assertTrue(Robolectric.buildActivity(DefaultClickNotificationTargetActivity.class, new Intent()).setup().get().isFinishing());

        // the same push when it starts the home itself opens the video too
        Robolectric.buildActivity(DefaultClickNotificationTargetActivity.class,
                new Intent().putExtra("com.avoscloud.Data", data)).setup();
        // Builds a fresh home from the relay's intent, the case where no home is running yet.
        Robolectric.buildActivity(WebGameActivity.class, app.getNextStartedActivity()).setup();
        assertEquals(VideoSnapActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void huaweiGamePushShowsTheGameTab() throws Exception {
        ActivityController<WebGameActivity> home = home("13970000012");
        Robolectric.buildActivity(HWClickNotificationActivity.class,
                new Intent().putExtra("content", "{\"title\":\"阳光农场\",\"extension\":{\"type\":\"1\"}}")).setup();
        // Type "1" only moves the pager, so the home starts nothing and deliver returns null.
        assertNull(deliver(home, 1));
        // Reads the home's private "binding" field and then that binding's viewPager.
        ViewPager pager = TestApp.field(TestApp.field(home.get(), "binding"), "viewPager");
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void vivoVideoPushOpensTheVideoList() throws Exception {
        ActivityController<WebGameActivity> home = home("13970000013");
        Bundle params = new Bundle();
        params.putString("extension", String.format(VIDEO, "1"));
        // A vivo push arrives as a broadcast with command 3 and a params bundle that holds the
        // extension JSON.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.vivo.pushclient.action.RECEIVE")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("command", 3).putExtra("params", params));
        // Runs the receiver on the main looper, so the relay intent is queued before deliver reads
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        Intent video = deliver(home, 0);
        // The same video push with videoType "1" opens the list instead of the single video.
        assertEquals(VideoListActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("v1001", video.getStringExtra("videoId"));
    }
}
