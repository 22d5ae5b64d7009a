/*
 * Holds per-session values (token, secret, trace id, request id, extra string) and declares many
 * native overloads. Constructing with a Context creates a DeviceIdProvider and stores its result
 * in the static deviceId, so each such construction overwrites a value shared by every instance. A
 * static instance field sits beside a public constructor, so several objects can exist at once.
 */
package com.mobile.auth.gatewayauth.manager;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.mobile.auth.gatewayauth.device.DeviceIdProvider;
import com.mobile.auth.gatewayauth.model.UStruct;

import java.util.Map;
import java.util.UUID;

public class AuthSession {
    private String token;

    /**
     * Public and static, so it is readable without an instance; it stays null until the first
     * Context constructor call.
     */
    public static String deviceId;
    private static volatile AuthSession instance = null;
    private String secret;

    private Context context;

    private String traceId;
    private final String appId = "YOUR_APP_KEY";
    /**
     * Drawn from a random UUID at field initialization, so each object gets its own value,
     * including one made by the private constructor.
     */
    private String requestId = UUID.randomUUID().toString();
    /**
     * Starts as an empty string, not null.
     */
    private String extra = "";

    static {
        System.loadLibrary("alicomphonenumberauthsdk-nolog-online-channel_alijtca_plus");
    }

    /**
     * Leaves context null and does not touch deviceId.
     */
    private AuthSession() {}

    public AuthSession(Context context) {
        this.context = context;
        DeviceIdProvider deviceIdProvider = new DeviceIdProvider(this.context);
        // Replaces any deviceId set by an earlier instance.
        deviceId = deviceIdProvider.a();
    }

    public static native void a(Context context);

    public static native AuthSession a();

    public native String a(String first, String second, UStruct struct, String third);

    private native String a(JSONObject json, String first, String second, String third);

    public native String a(String first, String second, boolean flag, String third, long firstTime, long secondTime, long thirdTime, String fourth, String fifth, String sixth, String seventh, String eighth, String ninth, String tenth, String eleventh);

    public native String a(String first, String second, boolean flag, String third, long firstTime, long secondTime, long thirdTime, String fourth, String fifth, String sixth, String seventh, String eighth, String ninth, String tenth, String eleventh, String twelfth);

    public native String a(String first, String second, boolean firstFlag, String third, boolean secondFlag, boolean thirdFlag, boolean fourthFlag, boolean fifthFlag, long firstTime, long secondTime, long thirdTime, String fourth, String fifth);

    public static native String c(int code);

    public native String a(int code);

    public native Map<String, Object> a(Context context, String key);

    public native void a(String value);

    public native String a(String text, int type);

    public native String b(int code);

    public native String b(String first, String second, boolean flag, String third, long firstTime, long secondTime, long thirdTime, String fourth, String fifth, String sixth, String seventh, String eighth, String ninth, String tenth, String eleventh, String twelfth);

    public native Map<String, String> b();

    /**
     * Native synchronized methods lock the instance, so c() and d() exclude each other on the same
     * object.
     */
    public native synchronized String c();

    public native String c(String first, String second, boolean flag, String third, long firstTime, long secondTime, long thirdTime, String fourth, String fifth, String sixth, String seventh, String eighth, String ninth, String tenth, String eleventh, String twelfth);

    public native synchronized String d();

    public native String d(String first, String second, boolean flag, String third, long firstTime, long secondTime, long thirdTime, String fourth, String fifth, String sixth, String seventh, String eighth, String ninth, String tenth, String eleventh, String twelfth);

    public native String e();

    public native void f();

    public native void g();

    public native void h();

    public native void i();

}
