/*
 * Reader for API 29 and later that runs its own private native setup from the constructor once
 * super(context) has stored the Context.
 */
package com.mobile.auth.gatewayauth.device;

import android.annotation.TargetApi;
import android.content.Context;

@TargetApi(29)
public class DeviceIdReaderApi29 extends DeviceIdReader {
    private boolean initialized = false;

    static {
        System.loadLibrary("alicomphonenumberauthsdk-nolog-online-channel_alijtca_plus");
    }

    public DeviceIdReaderApi29(Context context) {
        super(context);
        // Private methods are not overridden, so this resolves to the void a() declared here, not
        // the base class's boolean a(); field initializers have already run, so initialized is
        // false here.
        a();
    }

    private native void a();

    @Override
    public native String a(String subject);

    @Override
    public native boolean a(String value, String textToHash, boolean prefix);
}
