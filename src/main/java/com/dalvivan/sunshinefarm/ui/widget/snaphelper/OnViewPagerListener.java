package com.dalvivan.sunshinefarm.ui.widget.snaphelper;

/**
 * Page events raised by the snap helper pager in this package.
 */
public interface OnViewPagerListener {
    /**
     * 初始化完成
     */
    void onInitComplete();

    /**
     * 释放时调用
     *
     * @param isNext   是否是向上滑动
     * @param position 当前位置
     */
    void onPageRelease(boolean isNext, int position);


    /**
     * 选中时调用
     *
     * @param position   当前位置
     * @param isBottom 是否是滑动到底
     */
    void onPageSelected(int position, boolean isBottom);
}
