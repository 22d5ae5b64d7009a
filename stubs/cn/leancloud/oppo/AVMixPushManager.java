// Stand-in for LeanCloud mix push (cn.leancloud.oppo.AVMixPushManager, not served): OPPO registration stores its id on the installation.
package cn.leancloud.oppo;

import android.content.Context;

import cn.leancloud.AVInstallation;
import cn.leancloud.AVOPPOPushAdapter;

import com.heytap.mcssdk.PushManager;

public class AVMixPushManager {

    public static boolean registerOppoPush(Context context, String appKey, String appSecret, String profile,
                                           AVOPPOPushAdapter callback) {
        AVInstallation installation = AVInstallation.getCurrentInstallation();
        installation.put("vendor", "oppo");
        installation.put("registrationId", PushManager.getInstance().getRegisterID());
        return true;
    }
}
