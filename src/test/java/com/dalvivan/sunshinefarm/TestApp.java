package com.dalvivan.sunshinefarm;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dalvivan.sunshinefarm.ui.activity.LoginActivity;
import com.dalvivan.sunshinefarm.ui.viewmodel.LoginViewModel;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import standin.StandInServer;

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

    /**
     * Signs a new user in through the app's own SMS login (LoginActivity's view model asks the
     * server for a code, then logs in with the code the server issued). Returns the activity the
     * login then starts (WebGameActivity), not yet created.
     */
    public static Intent signIn(String phone) throws Exception {
        grantStartPermissions();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginViewModel viewModel = field(login, "viewModel");
        viewModel.requestAuthCode(phone, new TextView(login));
        settle(500);
        viewModel.phoneLogin(phone, StandInServer.lastCode(phone), "");
        settle(800);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Reads a field of the object or of one of its superclasses (view models, bindings...). */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object target, String name) throws Exception {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(target);
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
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
