/*
 * Declares the lifecycle hooks a native ad view must implement: starting and stopping video,
 * following the host activity's resume and destroy, and setting up its container, listeners and ad
 * data.
 */
package com.dalvivan.module_togetherad.custom.flow;

import android.view.ViewGroup;

public interface AdNativeoperation {
    /**
     * 开始播放视频
     */
    void startVideo();

    /**
     * 停止播放视频信息并释放
     */
    void stopVideo();

    /**
     * 当前控件所有者activity的onResume()方法中调用
     */
    void resume();

    /**
     * 当前控件所有者activity的onDestroyed()方法中调用
     */
    void destroy();


    /**
     * 初始化
     */
    void initView(ViewGroup adContainer);

    /**
     * 初始化监听事件处理
     */
    void initListener();

    /**
     * 初始化需要的广告数据
     */
    void initVideoMoneyData();

}
