/*
 * Both d and e check one static flag that the whole process shares, so a later init(false) mutes
 * every caller again.
 */
package com.dalvivan.model_time_management;

import android.util.Log;

/**
 * 计时模块的日志，init(true) 之后才输出
 */
public class KLog {
    private static boolean isDebug = false;

    public static void init(boolean debug) {
        isDebug = debug;
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (isDebug) {
            Log.e(tag, msg);
        }
    }
}
