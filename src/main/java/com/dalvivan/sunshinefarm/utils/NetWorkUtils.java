/*
 * Reports the mobile data state in two ways: whether a mobile network is connected now, and
 * whether the mobile data switch is on, read through reflection.
 */
package com.dalvivan.sunshinefarm.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.reflect.Method;

/**
 * 移动数据状态（一键登录需要走移动网络）
 */
public class NetWorkUtils {

    //移动网络是否已连接
    public static boolean isMobileEnable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // This asks about the mobile network type directly, so it can be true while another
        // network is the active one.
        NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return info != null && info.isConnected();
    }

    //移动数据开关是否打开（系统隐藏接口，取不到时为 false）
    public static boolean isMobileEnableReflex(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Method method = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled");
            method.setAccessible(true);
            return (Boolean) method.invoke(manager);
        } catch (Exception e) {
            // Any reflection failure ends here, including a missing method or a null result when
            // unboxing.
            return false;
        }
    }
}
