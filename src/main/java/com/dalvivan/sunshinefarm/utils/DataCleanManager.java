/*
 * Empties the app's internal and external cache directories by deleting everything inside them
 * recursively, while the two directories themselves stay in place.
 */
package com.dalvivan.sunshinefarm.utils;

import android.content.Context;

import java.io.File;

/**
 * 清理缓存
 */
public class DataCleanManager {

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        deleteDir(context.getExternalCacheDir());
    }

    //删除目录下的内容，目录本身保留
    private static void deleteDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // The children are emptied first because File.delete fails on a non-empty directory,
            // and a failed delete is ignored.
            deleteDir(child);
            child.delete();
        }
    }
}
