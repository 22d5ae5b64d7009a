/*
 * Builds a reader suited to the running Android version around the given Context and declares
 * native accessors, which bind to the shared library loaded when the class initializes.
 */
package com.mobile.auth.gatewayauth.device;

import android.content.Context;
import android.os.Build;

public class DeviceIdProvider {
    private Context context;
    private DeviceIdReader reader;

    static {
        System.loadLibrary("alicomphonenumberauthsdk-nolog-online-channel_alijtca_plus");
    }

    public DeviceIdProvider(Context context) {
        this.context = context;
        // API level 29 and above gets the subclass reader; for example, SDK_INT 28 falls through
        // to the base reader.
        if (Build.VERSION.SDK_INT >= 29) {
            this.reader = new DeviceIdReaderApi29(context);
        } else {
            this.reader = new DeviceIdReader(context);
        }
    }

    public native String a();

    private native String a(Context context);
}
