/*
 * Reads the device maker and model, and this app's version code and name. It falls back to 0 and
 * an empty string when the package lookup fails.
 */
package com.welterel.eventstatistics.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public class PackInfoUtils {

    public static String getPhoneManufacturer() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static long getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // The int versionCode is widened to long.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
