/*
 * Exposes one public static native check and keeps the other native helpers private, including
 * overloads taking a key, two strings, or a command array; f() alone is synchronized.
 */
package com.mobile.auth.gatewayauth.utils.security;

import java.util.ArrayList;

public class RootChecker {
    private static String tag = "CheckRoot";

    static {
        System.loadLibrary("alicomphonenumberauthsdk-nolog-online-channel_alijtca_plus");
    }

    public static native boolean a();

    private static native boolean b();

    private static native boolean c();

    private static native boolean d();

    private static native boolean e();

    private static synchronized native boolean f();

    private static native String a(String key);

    private static native Boolean a(String first, String second);

    private static native ArrayList<String> a(String[] command);
}
