// Stand-in for UMeng Share (com.umeng.socialize, not served by Maven Central): app ids of the WeChat and QQ accounts.
package com.umeng.socialize;

public class PlatformConfig {
    private static String weixinId;
    private static String qqZoneId;

    public static void setWeixin(String id, String secret) {
        weixinId = id;
    }

    public static void setQQZone(String id, String key) {
        qqZoneId = id;
    }
}
