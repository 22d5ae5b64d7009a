// Stand-in for LeanCloud mix push (cn.leancloud.vivo.AVMixPushManager, not served): vivo registration stores its id on the installation.
package cn.leancloud.vivo;

import android.app.Application;
import android.content.Context;

import cn.leancloud.AVInstallation;
import cn.leancloud.callback.AVCallback;

import com.vivo.push.PushClient;

/**
 * Stores the vivo id on the installation, and support checks and turn-on always succeed here.
 */
public class AVMixPushManager {

    public static boolean isSupportVIVOPush(Context context) {
        return true;
    }

    public static boolean registerVIVOPush(Application application, String profile) {
        AVInstallation installation = AVInstallation.getCurrentInstallation();
        installation.put("vendor", "vivo");
        installation.put("registrationId", PushClient.getInstance(application).getRegId());
        return true;
    }

    public static void turnOnVIVOPush(AVCallback<Boolean> callback) {
        callback.internalDone(true, null);
    }
}
