// Stand-in for UMeng Share (com.umeng.socialize, not served by Maven Central): social sign-in.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * Sign-in answers with a profile taken from the settings standin.<wx|qq|sina>.<openid|name|iconurl|unionid>
 * (defaults below); standin.auth.result = "cancel" / "error" takes the other paths.
 */
public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** Sign-in here always asks for authorisation and returns the profile, whatever the config says. */
    public void setShareConfig(UMShareConfig config) {
    }

    /** Signs in on the platform and answers with its profile: openid, uid, name, iconurl, unionid. */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        listener.onStart(platform);
        final String result = System.getProperty("standin.auth.result", "complete");
        String account = platform.getAccount();
        final Map<String, String> data = new HashMap<>();
        String openid = System.getProperty("standin." + account + ".openid", "standin-" + account + "-openid");
        data.put("openid", openid);
        data.put("uid", openid);
        data.put("name", System.getProperty("standin." + account + ".name", "standin-" + account + "-user"));
        data.put("iconurl", System.getProperty("standin." + account + ".iconurl", ""));
        data.put("unionid", System.getProperty("standin." + account + ".unionid", "standin-" + account + "-unionid"));
        handler.post(() -> {
            if ("cancel".equals(result)) {
                listener.onCancel(platform, UMAuthListener.ACTION_GET_PROFILE);
            } else if ("error".equals(result)) {
                listener.onError(platform, UMAuthListener.ACTION_GET_PROFILE, new Throwable("授权失败"));
            } else {
                listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, data);
            }
        });
    }

    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        handler.post(() -> listener.onComplete(platform, UMAuthListener.ACTION_DELETE, new HashMap<>()));
    }

    /** Sign-in answers without leaving the app, so no result comes back here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
