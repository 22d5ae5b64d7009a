/*
 * Checks that fetching NotificationHelper for the running application registers two channels with
 * the system NotificationManager, under the ids the helper returns: the loud one at high
 * importance with vibration on, and the silent one with a vibration pattern of a single zero.
 */
package com.dalvivan.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;

import com.dalvivan.sunshinefarm.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** NotificationHelper: once asked for, its two channels exist under the ids it hands out. */
@RunWith(AppTestRunner.class)
public class NotificationHelperTest {

    @Test
    public void channelsExistWhenCalled() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationHelper helper = NotificationHelper.getInst(app);
        // getNotificationChannel gives null for an id with no registered channel, so a missing
        // channel fails below as a NullPointerException rather than as an assertion.
        NotificationChannel loud = helper.getManager().getNotificationChannel(helper.getChannelId(app));
        NotificationChannel silent = helper.getManager().getNotificationChannel(helper.getChannelSilenceId(app));
        assertEquals(NotificationManager.IMPORTANCE_HIGH, loud.getImportance());
        assertTrue(loud.shouldVibrate());
        assertArrayEquals(new long[]{0}, silent.getVibrationPattern());
    }
}
