package com.dalvivan.sunshinefarm.ui.widget.push;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;

import com.dalvivan.sunshinefarm.AppTestRunner;
import com.dalvivan.sunshinefarm.TestApp;
import com.dalvivan.sunshinefarm.app.AppApplication;
import com.dalvivan.sunshinefarm.ui.activity.SplashActivity;
import com.dalvivan.sunshinefarm.ui.widget.push.dispose.DefaultClickNotificationTargetActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import cn.leancloud.AVInstallation;
import cn.leancloud.push.PushService;
import me.goldze.mvvmhabit.utils.SPUtils;
import standin.StandInServer;

/** The application registers for push through LeanCloudWrapper; the splash tells the server its installation. */
@RunWith(AppTestRunner.class)
public class LeanCloudWrapperTest {

    private static JsonObject installation() throws Exception {
        TestApp.settle(800);
        return StandInServer.installation(AVInstallation.getCurrentInstallation().getInstallationId());
    }

    @Test
    public void startRegistersPushAndSplashSendsTheInstallationId() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationChannel channel = app.getSystemService(NotificationManager.class).getNotificationChannel(app.getPackageName());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());
        assertEquals(DefaultClickNotificationTargetActivity.class, PushService.getDefaultPushCallback());
        assertEquals("android", installation().get("deviceType").getAsString());

        TestApp.signIn("13970000021");
        // The splash runs after sign-in and gets 2000 ms, so the installation it sends reaches the
        // server before the check.
        Robolectric.buildActivity(SplashActivity.class).setup();
        TestApp.settle(2000);
        // The token comes from the "UserData" JSON the sign-in stored. The server maps it to a
        // uid, and that uid's LeanCloud id must equal the current installation id.
        String token = JsonParser.parseString(SPUtils.getInstance().getString("UserData")).getAsJsonObject().get("token").getAsString();
        assertEquals(AVInstallation.getCurrentInstallation().getInstallationId(),
                StandInServer.leanCloudIdOf(StandInServer.uidOf(token)));
    }

    @Test
    public void vivoPhoneRegistersVivoPush() throws Exception {
        // The manufacturer is set before onCreate runs again, so the new registration takes the
        // vivo path and the saved vendor is "vivo".
        ShadowBuild.setManufacturer("vivo");
        AppApplication.getInstance().onCreate();
        assertEquals("vivo", installation().get("vendor").getAsString());
    }

    @Test
    public void pushCanBeSwitchedOff() throws Exception {
        String id = AVInstallation.getCurrentInstallation().getInstallationId();
        // State 0 switches push off. The saved record must have isOn 0 and keep the same
        // installation id.
        AppApplication.getInstance().getLeanCloudWrapper().changePushState(0, id);
        JsonObject saved = installation();
        assertEquals(0, saved.get("isOn").getAsInt());
        assertEquals(id, saved.get("installationId").getAsString());
    }
}
