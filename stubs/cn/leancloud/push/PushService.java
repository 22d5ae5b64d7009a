// Stand-in for LeanCloud push (cn.leancloud.push.PushService, not in the served storage-android 6.5.0): push setup.
package cn.leancloud.push;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

/** The notification channel and the Activity a default push notification opens. */
public class PushService {
    private static Class<? extends Activity> defaultPushCallback;

    public static void createNotificationChannel(Context context, String channelId, String channelName, String description,
                                                 int importance, boolean enableLights, int lightColor,
                                                 boolean enableVibration, long[] vibrationPattern) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        channel.setDescription(description);
        channel.enableLights(enableLights);
        channel.setLightColor(lightColor);
        channel.enableVibration(enableVibration);
        channel.setVibrationPattern(vibrationPattern);
        context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
    }

    public static void setDefaultPushCallback(Context context, Class<? extends Activity> cls) {
        defaultPushCallback = cls;
    }

    /** The Activity set by setDefaultPushCallback; it receives a push's JSON in the extra "com.avoscloud.Data". */
    public static Class<? extends Activity> getDefaultPushCallback() {
        return defaultPushCallback;
    }
}
