/*
 * Tests that taps on the settings title open the debug screen only when six of them fall within
 * the title's counting window. The screen must then show the channel and the push and installation
 * ids that the SDKs report. tap clicks synchronously. pause lets both the looper's clock and real
 * time pass beyond the window, so the count starts again. Two runs of five taps split by a pause
 * open nothing; one more tap then opens the screen.
 */
package com.dalvivan.sunshinefarm.ui.activity;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.dalvivan.sunshinefarm.AppTestRunner;
import com.dalvivan.sunshinefarm.TestApp;
import com.dalvivan.sunshinefarm.databinding.ActivityDebugBinding;
import com.dalvivan.sunshinefarm.databinding.ActivitySettingBinding;
import com.heytap.mcssdk.PushManager;
import com.umeng.analytics.AnalyticsConfig;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import cn.leancloud.AVInstallation;

/** Six quick taps on the settings title open the debug screen with the channel and push ids. */
@RunWith(AppTestRunner.class)
public class DebugActivityTest {

    private static void tap(View title, int times) {
        for (int i = 0; i < times; i++) {
            title.performClick();
        }
    }

    /** The user waits longer than the 800 ms the title counts taps within. */
    private static void pause() throws InterruptedException {
        // Both clocks move: idleFor advances the looper's scheduled time and runs what falls due,
        // and settle lets wall-clock time pass, so 850 ms exceeds the 800 ms window whichever
        // clock the title reads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(850));
        TestApp.settle(850);
    }

    @Test
    public void sixQuickTapsOpenTheDebugScreen() throws Exception {
        SettingActivity settings = SettingActivityTest.openSettings("13960000021");
        ActivitySettingBinding b = TestApp.field(settings, "binding");
        View title = b.layoutToolbar.tvTitle;
        // A pause first, so the count starts from zero.
        pause();
        tap(title, 5);
        pause();
        tap(title, 5);
        // The pause restarted the count, so the fifth tap of the second run is only the fifth, not
        // the tenth.
        assertNull(UserActivityTest.started(DebugActivity.class));
        // The sixth tap within the window starts DebugActivity.
        tap(title, 1);
        ActivityDebugBinding debug = TestApp.field(UserActivityTest.open(DebugActivity.class), "binding");
        String text = debug.tvContent.getText().toString();
        Application app = RuntimeEnvironment.getApplication();
        // Each expected line is built from what the SDK reports now, so the checks hold whatever
        // ids the environment gives.
        assertTrue(text, text.startsWith("apk channel: \n" + AnalyticsConfig.getChannel(app) + "\n"));
        assertTrue(text.contains("InstallationId: \n" + AVInstallation.getCurrentInstallation().getInstallationId() + "\n"));
        assertTrue(text.contains("RegId: \n" + MiPushClient.getRegId(app) + "\n"));
        assertTrue(text.contains("RegisterID: \n" + PushManager.getInstance().getRegisterID() + "\n"));
        assertTrue(text.contains("RegisterID: " + PushClient.getInstance(app).getRegId() + "\n"));
        // Selectable text lets the ids be copied from the screen.
        assertTrue(debug.tvContent.isTextSelectable());
    }
}
