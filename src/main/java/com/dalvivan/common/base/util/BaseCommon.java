/*
 * Reads the UMENG_CHANNEL entry from the manifest meta-data through the package manager, and
 * returns null when no meta-data bundle exists or the package lookup fails.
 */
package com.dalvivan.common.base.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class BaseCommon {

    /**
     * 渠道名，取自清单的 UMENG_CHANNEL
     */
    public static String getUmengChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                // getString also yields null when the key is absent, so callers must handle null
                // on every path.
                return info.metaData.getString("UMENG_CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
