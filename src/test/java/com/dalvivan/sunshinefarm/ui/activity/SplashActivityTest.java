package com.dalvivan.sunshinefarm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dalvivan.sunshinefarm.AppTestRunner;
import com.dalvivan.sunshinefarm.TestApp;
import com.dalvivan.sunshinefarm.utils.ChannelUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J1: the launcher asks for permissions, fetches the channel flags and routes. */
@RunWith(AppTestRunner.class)
public class SplashActivityTest {

    @Test
    public void newUserIsRoutedToLogin() throws Exception {
        TestApp.grantStartPermissions();
        Robolectric.buildActivity(SplashActivity.class).setup();
        TestApp.settle(2000);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(ChannelUtil.ownShowVideo());
    }

    @Test
    public void savedUserIsRoutedToTheGame() throws Exception {
        Intent home = TestApp.signIn("13900000001");
        assertEquals(WebGameActivity.class.getName(), home.getComponent().getClassName());
        Robolectric.buildActivity(SplashActivity.class).setup();
        TestApp.settle(2000);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebGameActivity.class.getName(), next.getComponent().getClassName());
    }
}
