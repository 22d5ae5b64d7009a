/*
 * Lifecycle hooks for application start, activity resume and pause, login, game entry,
 * reward-video return and the end of a permission request. Every hook has an empty body, so a
 * subclass overrides only the hooks it needs and callers can invoke any of them.
 */
package com.dalvivan.sunshinefarm.ui.widget;

import android.app.Activity;
import android.content.Context;

/**
 * ================================================
 * 生命周期回调接口
 * <p>
 * <p>
 * ================================================
 */

public abstract class IFlavor {

    public void onApplicationCreated(Context context) {
    }

    public void onActivityResume(Activity activity) {
    }

    public void onActivityPause(Activity activity) {
    }

    public void onLogin() {
    }

    public void onGameEnter(Activity activity){}

    // 游戏回来游戏看激励视频
    public void onGameWatchRewardVideo(){};

    public void onPermissionRequestEnd(Context context, boolean agreed){}
}
