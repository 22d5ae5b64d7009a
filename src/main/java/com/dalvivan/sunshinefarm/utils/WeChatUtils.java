/*
 * Launches the app whose package is WECHAT_PACKAGE, either at its launcher screen or at a named
 * activity with a boolean extra. A short toast is shown instead when the intent cannot be
 * resolved.
 */
package com.dalvivan.sunshinefarm.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * 打开微信；没有安装微信时提示
 */
public class WeChatUtils {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    //打开微信
    public static void toWeChat(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(WECHAT_PACKAGE);
        // The launch intent is null when the package is not installed or has no launcher entry.
        if (intent == null) {
            ToastUtils.showShort("请先安装微信");
            return;
        }
        // NEW_TASK lets a context that is not an Activity start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    //打开微信扫一扫
    public static void toWeChatScanDirect(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(WECHAT_PACKAGE, "com.tencent.mm.ui.LauncherUI"));
        intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The explicit component is checked before starting, because startActivity would otherwise
        // throw when the component is absent.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            ToastUtils.showShort("请先安装微信");
            return;
        }
        context.startActivity(intent);
    }
}
