/*
 * Reads the app's version name, version code, label and manifest meta-data, and computes MD5
 * digests of files. getApplicationMD5 hashes the installed package file. checkPackage accepts a
 * downloaded file only when its length equals the server's target size and its MD5 matches the
 * server's new hash.
 */
package com.dalvivan.module_updata;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public class UpdateUtil {

    /**
     * Returns an empty string when the package lookup throws.
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";

    }

    public static String getVersionCode(Context context) {
        String versionCode = "";
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            // The integer versionCode as a string; it stays empty if the lookup fails.
            versionCode = String.valueOf(packageInfo.versionCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getApplicationName(Context context) {
        try {
            PackageManager packageManager;
            ApplicationInfo applicationInfo;
            packageManager = context.getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            return packageManager.getApplicationLabel(applicationInfo).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    public static String getApplicationMD5(Context context) {

        // Path of the installed package file for this app.
        String path = context.getPackageResourcePath();
        File file = new File(path);
        return getFileMD5(file);
    }

    /**
     * Returns null for a missing file, a directory, or any read or digest error.
     */
    public static String getFileMD5(File file) {
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest = null;
        FileInputStream in = null;
        byte[] buffer = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // Reads in 1024-byte chunks, feeding only the bytes actually read into the digest.
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Signum 1 keeps the digest positive, and %032x pads with leading zeros to 32 lowercase
        // hex digits, so a digest that starts with zero bytes still yields the full length.
        BigInteger bigInt = new BigInteger(1, digest.digest());
        return String.format("%032x", bigInt);
    }

    /**
     * Returns null for a null context, an empty key, a missing key or a null value; other values
     * go through toString, so an integer meta-data value of 5 becomes "5".
     */
    public static String getAppMetaData(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return null;
        }
        String resultData = null;
        try {
            Bundle bundle = getAppMetaDataBundle(context);
            if (bundle.containsKey(key)) {
                Object value = bundle.get(key);
                if (value != null) {
                    resultData = value.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resultData;


    }

    /**
     * Returns the app's manifest meta-data, or an empty Bundle when there is none or the lookup
     * fails, so callers need not check for null.
     */
    public static Bundle getAppMetaDataBundle(Context context) {
        Bundle metaBundle = null;
        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                ApplicationInfo applicationInfo = pm.getApplicationInfo(
                        context.getPackageName(), PackageManager.GET_META_DATA);

                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        metaBundle = applicationInfo.metaData;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (metaBundle == null) {
            metaBundle = new Bundle();
        }
        return metaBundle;
    }

    /**
     * Example: a target_size of "2048" and a 2048-byte file go on to the MD5 check, while an empty
     * or unparseable size leaves serversize at 0 and fails.
     */
    public static boolean checkPackage(File file,UpdateBean updateBean) {
        long size = file.length();
        long serversize = 0;
        try {
            if (!TextUtils.isEmpty(updateBean.getTarget_size())) {
                serversize = Long.parseLong(updateBean.getTarget_size());
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        if (serversize == 0) {
            return false;
        }
        if (size != serversize) {
            return false;
        }
        // 大小一致时再校验MD5
        String fileMD5 = getFileMD5(file);
        // The comparison ignores case; an empty new_md5 or an unreadable file fails.
        return !TextUtils.isEmpty(updateBean.getNew_md5()) && fileMD5 != null
                && fileMD5.equalsIgnoreCase(updateBean.getNew_md5());
    }
}
