// Stand-in for LeanCloud mix push (cn.leancloud.mi.AVMixPushManager, not served): Xiaomi registration stores its id on the installation.
package cn.leancloud.mi;

import android.content.Context;

import cn.leancloud.AVInstallation;

public class AVMixPushManager {

    public static void registerXiaomiPush(Context context, String miAppId, String miAppKey, String profile) {
        AVInstallation installation = AVInstallation.getCurrentInstallation();
        installation.put("vendor", "mi");
        installation.put("registrationId", com.xiaomi.mipush.sdk.MiPushClient.getRegId(context));
    }
}
