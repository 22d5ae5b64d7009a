/*
 * Base for a custom splash skip control. Subclasses build the view and its layout params, and may
 * override handleTime, which does nothing by default.
 */
package com.dalvivan.module_togetherad.custom.splashSkip;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 开屏广告自定义跳过控件基类
 */

public abstract class BaseSplashSkipView {
    abstract View onCreateSkipView(Context context);

    public void handleTime(Integer integer){}

    abstract ViewGroup.LayoutParams getLayoutParams();
}
