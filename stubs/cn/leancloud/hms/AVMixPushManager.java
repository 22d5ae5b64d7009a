// Stand-in for LeanCloud mix push (cn.leancloud.hms.AVMixPushManager, not served): Huawei registration stores its id on the installation.
package cn.leancloud.hms;

import android.app.Activity;
import android.app.Application;

import cn.leancloud.AVInstallation;

public class AVMixPushManager {

    public static void registerHMSPush(Application application, String profile) {
        AVInstallation installation = AVInstallation.getCurrentInstallation();
        installation.put("vendor", "HMS");
        installation.put("registrationId", "hms-" + installation.getInstallationId());
    }

    /** The installation forgets the vendor id; the next save sends that. */
    public static void unRegisterMixPush() {
        AVInstallation installation = AVInstallation.getCurrentInstallation();
        installation.remove("vendor");
        installation.remove("registrationId");
    }

    /** No HMS service to connect to here. */
    public static void connectHMS(Activity activity) {
    }
}
