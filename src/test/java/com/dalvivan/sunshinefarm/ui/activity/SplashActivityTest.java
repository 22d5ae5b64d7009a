/*
 * Tests for the launcher, which asks for permissions, fetches channel flags from the server and
 * then starts login, the game page or the income page. Most tests grant permissions first, build
 * SplashActivity, settle and read the next started intent. The standin properties make FlagStatus
 * fail, make initInfo return a refreshed token, or turn a channel's video flag off. clearSettings
 * removes them after each test.
 */
package com.dalvivan.sunshinefarm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.dalvivan.sunshinefarm.AppTestRunner;
import com.dalvivan.sunshinefarm.R;
import com.dalvivan.sunshinefarm.TestApp;
import com.dalvivan.sunshinefarm.app.AppConfig;
import com.dalvivan.sunshinefarm.ui.view.AlertCustom;
import com.dalvivan.sunshinefarm.utils.ChannelUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import cn.leancloud.AVInstallation;
import standin.StandInServer;

/** The launcher asks for permissions, fetches the channel flags and routes. */
@RunWith(AppTestRunner.class)
public class SplashActivityTest {

    @After
    public void clearSettings() {
        System.clearProperty("standin.fail.FlagStatus");
        System.clearProperty("standin.refresh.initInfo");
        System.clearProperty("standin.huawei.isShowVideo");
    }

    @Test
    public void newUserIsRoutedToLogin() throws Exception {
        // The count is taken before launch, so only events recorded by this launch are measured.
        int initsBefore = TestApp.recorded("app_init").size();
        TestApp.grantStartPermissions();
        Robolectric.buildActivity(SplashActivity.class).setup();
        TestApp.settle(2000);
        Intent next = TestApp.next();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // With no property set, the fetched channel flags allow video.
        assertTrue(ChannelUtil.ownShowVideo());
        assertTrue(TestApp.recorded("app_init").size() > initsBefore);
    }

    @Test
    public void flagsAreThoseOfTheInstallsChannel() throws Exception {
        System.setProperty("standin.huawei.isShowVideo", "false");
        // Setting the install's UMENG_CHANNEL metadata makes the splash fetch that channel's
        // flags. For this channel, isShowVideo is switched off above.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData.putString("UMENG_CHANNEL", "huawei");
        TestApp.grantStartPermissions();
        Robolectric.buildActivity(SplashActivity.class).setup();
        TestApp.settle(2000);
        assertEquals(LoginActivity.class.getName(), TestApp.next().getComponent().getClassName());
        assertFalse(ChannelUtil.ownShowVideo());
    }

    @Test
    public void savedUserIsRoutedToTheGame() throws Exception {
        // Signing in first leaves a saved user, so the splash routes to the game instead of login.
        Intent home = TestApp.signIn("13910000001");
        assertEquals(WebGameActivity.class.getName(), home.getComponent().getClassName());
        Robolectric.buildActivity(SplashActivity.class).setup();
        TestApp.settle(2000);
        Intent next = TestApp.next();
        assertEquals(WebGameActivity.class.getName(), next.getComponent().getClassName());
        String installationId = AVInstallation.getCurrentInstallation().getInstallationId();
        // The launch links the device's installation id to the user's uid on the server.
        assertEquals(installationId, StandInServer.leanCloudIdOf(StandInServer.uidOf(TestApp.savedUser().getToken())));
    }

    @Test
    public void savedUserAskedForTheIncomePageGoesThere() throws Exception {
        TestApp.signIn("13910000002");
        // The isJumpMyIncome extra sends a saved user to the income page, and the extra is passed
        // on to that page.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtra("isJumpMyIncome", true);
        Robolectric.buildActivity(SplashActivity.class, start).setup();
        TestApp.settle(2000);
        Intent next = TestApp.next();
        assertEquals(WebGeneralActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(AppConfig.PATH_MYINCOME, next.getStringExtra("url"));
        assertTrue(next.getBooleanExtra("isJumpMyIncome", false));
    }

    /** §A2: a token the server refreshes in the envelope replaces the saved user's token. */
    @Test
    public void tokenRefreshedByTheServerIsSavedForTheUser() throws Exception {
        TestApp.signIn("13910000003");
        String old = TestApp.savedUser().getToken();
        // With this property set, initInfo answers with a new token. The saved user must take it
        // while keeping the same uid.
        System.setProperty("standin.refresh.initInfo", "true");
        Robolectric.buildActivity(SplashActivity.class).setup();
        TestApp.settle(2000);
        assertEquals(WebGameActivity.class.getName(),
                TestApp.next().getComponent().getClassName());
        assertNotEquals(old, TestApp.savedUser().getToken());
        assertEquals(StandInServer.uidOf(old), StandInServer.uidOf(TestApp.savedUser().getToken()));
    }

    @Test
    public void refusedPermissionsShowTheToastAndStillRoute() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The permission request is recorded on the shadow. Its dialog is started as an intent,
        // which is taken off the queue so the next call to next() sees the routing.
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        Intent asked = TestApp.next();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, asked.getAction());
        // Every permission asked for is denied. Routing to login must still happen, after a toast.
        int[] refused = new int[request.requestedPermissions.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, refused);
        TestApp.settle(1000);
        assertEquals("未授权权限，部分功能不能使用", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), TestApp.next().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void failedRequestOffersRetryWhichFetchesAgain() throws Exception {
        // FlagStatus answers with error 500, so the retry dialog appears and nothing is started.
        System.setProperty("standin.fail.FlagStatus", "500");
        TestApp.grantStartPermissions();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestApp.settle(1500);
        AlertCustom retry = (AlertCustom) splash.getSupportFragmentManager().findFragmentByTag("SplashActivity");
        assertTrue(retry.getDialog().isShowing());
        assertNull(TestApp.next());
        // The failure is cleared before retrying, so the second fetch succeeds and routes to
        // login.
        System.clearProperty("standin.fail.FlagStatus");
        File cached = new File(splash.getCacheDir(), "standin.tmp");
        Files.write(cached.toPath(), new byte[16]);
        retry.requireView().findViewById(R.id.confirm_bt).performClick();
        TestApp.settle(1500);
        Intent next = TestApp.next();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(cached.exists()); // retrying clears no cache
    }
}
