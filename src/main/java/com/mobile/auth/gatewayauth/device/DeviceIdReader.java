/*
 * Keeps a Context for its native methods and loads the shared library on class initialization; the
 * API 29 subclass overrides the two public overloads.
 */
package com.mobile.auth.gatewayauth.device;

import android.content.Context;

public class DeviceIdReader {
    private Context context;

    static {
        System.loadLibrary("alicomphonenumberauthsdk-nolog-online-channel_alijtca_plus");
    }

    public DeviceIdReader(Context context) {
        this.context = context;
    }

    private native boolean a();

    public native String a(String subject);

    public native boolean a(String value, String textToHash, boolean prefix);
}
