// Stand-in for UMeng one-click login (com.umeng.umverify, not served by Maven Central): answers with a token from a setting.
package com.umeng.umverify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.umeng.umverify.listener.UMPreLoginResultListener;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.view.UMAuthUIConfig;

/**
 * Settings: standin.umverify.env ("false": no mobile network), standin.umverify.prelogin ("fail"),
 * standin.umverify.code (the final code, default 600000; e.g. 700000 cancel, 700001 other number),
 * standin.umverify.token (default "standin-umverify-" + standin.umverify.phone, which defaults to 13800138000).
 */
public class UMVerifyHelper {
    private static final String VENDOR = "CMCC";
    private static final UMVerifyHelper INSTANCE = new UMVerifyHelper();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private UMTokenResultListener listener;

    public static UMVerifyHelper getInstance(Context context, UMTokenResultListener listener) {
        INSTANCE.listener = listener;
        return INSTANCE;
    }

    /**
     * The secret is ignored, so any value works here. The real SDK needs a valid one before it can
     * fetch a token.
     */
    public void setAuthSDKInfo(String secret) {
    }

    public void setAuthListener(UMTokenResultListener listener) {
        this.listener = listener;
    }

    public void setAuthUIConfig(UMAuthUIConfig config) {
    }

    /**
     * Reads the setting instead of the device's SIM and mobile data state. Any value but "true",
     * in any case, gives false.
     */
    public boolean checkEnvAvailable() {
        return Boolean.parseBoolean(System.getProperty("standin.umverify.env", "true"));
    }

    public void accelerateLoginPage(int timeout, final UMPreLoginResultListener preLoginListener) {
        final boolean ok = !"fail".equals(System.getProperty("standin.umverify.prelogin"));
        handler.post(() -> {
            if (ok) {
                preLoginListener.onTokenSuccess(VENDOR);
            } else {
                preLoginListener.onTokenFailed(VENDOR, ret("600011", "预取号失败", null));
            }
        });
    }

    /** Reports 600001 (login page up), then the final code: 600000 carries the token. */
    public void getLoginToken(Context context, int timeout) {
        final UMTokenResultListener target = listener;
        final String code = System.getProperty("standin.umverify.code", "600000");
        final String token = System.getProperty("standin.umverify.token",
                "standin-umverify-" + System.getProperty("standin.umverify.phone", "13800138000"));
        handler.post(() -> {
            target.onTokenSuccess(ret("600001", "唤起授权页成功", null));
            if ("600000".equals(code)) {
                target.onTokenSuccess(ret(code, "获取token成功", token));
            } else {
                target.onTokenFailed(ret(code, "获取token失败", null));
            }
        });
    }

    /**
     * No login page is ever shown here, so this method and quitLoginPage do nothing.
     */
    public void hideLoginLoading() {
    }

    public void quitLoginPage() {
    }

    private static String ret(String code, String msg, String token) {
        JSONObject json = new JSONObject();
        json.put("code", code);
        json.put("msg", msg);
        json.put("token", token);
        json.put("vendorName", VENDOR);
        return json.toJSONString();
    }
}
