package com.dalvivan.model_time_management;

/**
 * Des：播放监听回调
 */
public interface VideoPlayerListener {

    //开始播放
    void onStart(String vid);

    //恢复播放
    void onRestart(String vid);

    //暂停
    void onPaused();

    //播放完成
    void onCompleted();

}
