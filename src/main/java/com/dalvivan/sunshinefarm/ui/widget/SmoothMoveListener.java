/*
 * Callback that receives the position a smooth scroll should move to.
 */
package com.dalvivan.sunshinefarm.ui.widget;

/**
 * ================================================
 * 滑动到指定位置的回调
 * <p>
 * <p>
 * ================================================
 */


public interface SmoothMoveListener {
    void toPosition(int position);
}
