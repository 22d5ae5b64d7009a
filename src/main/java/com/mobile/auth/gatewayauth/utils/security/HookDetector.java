/*
 * Checks the current process for hooking frameworks. detectHook reads the process's own memory
 * map, collects the paths of mapped .so and .jar files, and matches them against framework names.
 * b and detectHook are both static synchronized, so they share the class lock.
 */
package com.mobile.auth.gatewayauth.utils.security;

import android.content.Context;

import com.mobile.auth.gatewayauth.utils.LogUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.HashSet;
import java.util.Set;

public class HookDetector {

    public static synchronized native boolean b(Context context);

    // Scans the libraries mapped into this process for Substrate and Xposed.
    public static synchronized boolean detectHook() {
        boolean sub_found = false;
        try {
            // A set collapses the several map lines a single library produces, one for each mapped
            // segment.
            Set<String> libs = new HashSet<String>();
            int pid = android.os.Process.myPid();
            String maps_file_name = "/proc/" + pid + "/maps";
            BufferedReader reader = new BufferedReader(new FileReader(maps_file_name));
            String line;
            while ((line = reader.readLine()) != null) {
                // Only lines whose path ends in .so or .jar count; anonymous mappings and other
                // files are skipped.
                if (line.endsWith(".so") || line.endsWith(".jar")) {
                    // Takes the last space-separated field as the path; for example, a line ending
                    // in " /system/framework/XposedBridge.jar" yields that path.
                    int idx = line.lastIndexOf(" ");
                    libs.add(line.substring(idx + 1));
                }
            }
            reader.close();
            for (String lib : libs) {
                if (lib.contains("com.saurik.substrate")) {
                    LogUtils.log("HookDetection, Substrate shared object found: " + lib);
                    sub_found = true;
                }

                if (lib.contains("XposedBridge.jar")) {
                    LogUtils.log("HookDetection, Xposed JAR found: " + lib);
                    sub_found = true;
                }
                // Any path containing "Xposed" or "xposed" returns true at once, so an
                // XposedBridge.jar path also ends the method here; a Substrate match only sets
                // sub_found and the loop continues.
                if (lib.contains("Xposed") || lib.contains("xposed") || lib.contains("xposed_art")) {
                    LogUtils.log("HookDetection, Xposed JAR found: " + lib);
                    return true;
                }
            }
        } catch (Exception e) {
            // On any failure, including an unreadable maps file, the result is whatever sub_found
            // held, which is false if the loop never ran.
            LogUtils.log("HookDetection" + e.toString());
        }
        return sub_found;
    }

    public static native boolean a(Context context);

    static {
        System.loadLibrary("alicomphonenumberauthsdk-nolog-online-channel_alijtca_plus");
    }
}
