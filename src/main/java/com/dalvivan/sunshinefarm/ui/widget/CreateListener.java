/*
 * Single-method callback used to signal that creation has finished.
 */
package com.dalvivan.sunshinefarm.ui.widget;

/**
 * 创建完成回调
 */
public interface CreateListener {
    void onCreate();
}
