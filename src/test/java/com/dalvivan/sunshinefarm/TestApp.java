package com.dalvivan.sunshinefarm;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

/** What the tests do in the user's or the host's place. */
public final class TestApp {
    private TestApp() {
    }

    /** The six permissions SplashActivity asks for, granted as a user would. */
    public static void grantStartPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Runs the main looper while background requests come back. */
    public static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
