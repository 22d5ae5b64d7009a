// Stand-in for MVVMHabit fork (me.goldze.mvvmhabit, not served): SharedPreferences access, default file "spUtils" or a named one.
package me.goldze.mvvmhabit.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public final class SPUtils {
    private static final String DEFAULT_NAME = "spUtils";
    private final String spName;

    private SPUtils(String spName) {
        this.spName = spName;
    }

    public static SPUtils getInstance() {
        return getInstance(DEFAULT_NAME);
    }

    public static SPUtils getInstance(String spName) {
        return new SPUtils(TextUtils.isEmpty(spName) ? DEFAULT_NAME : spName);
    }

    // Looked up on each call, so a new application context (as each Robolectric test has) is used.
    private SharedPreferences sp() {
        return Utils.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public void put(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    /**
     * Writes at once and tells whether it was stored.
     */
    public boolean putCommit(String key, String value) {
        return sp().edit().putString(key, value).commit();
    }

    /**
     * "" when the key is missing.
     */
    public String getString(String key) {
        return sp().getString(key, "");
    }

    public int getInt(String key, int defaultValue) {
        return sp().getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return sp().getLong(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp().getBoolean(key, defaultValue);
    }

    public void remove(String key) {
        sp().edit().remove(key).apply();
    }
}
