/*
 * Helpers around system services and string formatting that keep no state, except for the click
 * throttle. Its static map of last-allowed times is shared by all callers and guarded by the class
 * lock through synchronized.
 */
package com.dalvivan.sunshinefarm.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/**
 * 常用方法
 */
public class MethodUtil {
    //每个点击 key 上次被放行的时间
    private static final Map<String, Long> lastClickTimes = new HashMap<>();

    //是否有可用的网络
    public static boolean checkNet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, and that counts as offline.
        return info != null && info.isConnected();
    }

    /**
     * 防止连续点击：同一个 key 距上次放行不足 intervalMs 毫秒时返回 false
     */
    public static synchronized boolean continuousClicking(String key, int intervalMs) {
        long now = System.currentTimeMillis();
        Long last = lastClickTimes.get(key);
        // A blocked call leaves the stored time unchanged. With intervalMs 1000, calls at 0, 600
        // and 1200 ms return true, false, true.
        if (last != null && now - last < intervalMs) {
            return false;
        }
        lastClickTimes.put(key, now);
        return true;
    }

    /**
     * The part the app adds to the WebView user agent, e.g. "SunshineFarm/1.3.1-b Android/14 uid/12".
     */
    public static String getUAAndroid(Context context, String appName, String uid) {
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // When the package lookup fails, the version part of the result is left empty.
            e.printStackTrace();
        }
        return appName + "/" + versionName + " Android/" + Build.VERSION.RELEASE + " uid/" + uid;
    }

    //复制到剪贴板
    public static void putTextIntoClip(Context context, String label, String text) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(ClipData.newPlainText(label, text));
    }

    //秒数转为 mm:ss，超过一小时为 hh:mm:ss
    public static String secToTime(int time) {
        int hour = time / 3600;
        // The operators apply left to right. For 3725, 3725 % 3600 = 125 and 125 / 60 = 2 minutes,
        // with 1 hour and 5 seconds, so the result is "01:02:05".
        int minute = time % 3600 / 60;
        int second = time % 60;
        if (hour > 0) {
            return String.format("%02d:%02d:%02d", hour, minute, second);
        }
        return String.format("%02d:%02d", minute, second);
    }
}
