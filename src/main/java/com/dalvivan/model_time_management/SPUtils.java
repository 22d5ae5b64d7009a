/*
 * A singleton facade that forwards string reads and writes to the mvvmhabit SPUtils singleton, so
 * a key written through either one is visible through the other.
 */
package com.dalvivan.model_time_management;

/**
 * 计时模块的存储，与应用共用默认的 SharedPreferences
 */
public class SPUtils {
    private static final SPUtils INSTANCE = new SPUtils();

    public static SPUtils getInstance() {
        return INSTANCE;
    }

    public String getString(String key) {
        return me.goldze.mvvmhabit.utils.SPUtils.getInstance().getString(key);
    }

    public void put(String key, String value) {
        me.goldze.mvvmhabit.utils.SPUtils.getInstance().put(key, value);
    }
}
