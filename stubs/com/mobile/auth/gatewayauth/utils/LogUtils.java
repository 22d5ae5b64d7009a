// Stand-in for the Alibaba number-auth SDK (com.mobile.auth, not served): only the types its first-commit fragments name.
package com.mobile.auth.gatewayauth.utils;

import android.util.Log;

public class LogUtils {
    public static void log(String msg) {
        Log.d("AuthSDK", msg);
    }
}
