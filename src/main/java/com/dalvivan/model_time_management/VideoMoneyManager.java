/*
 * Entry point for the host player. Playback events start or stop the single VideoTimer, which
 * drives RoundManager ticks, and the lifecycle methods load or reset the ring state. init must be
 * called before playback so that saved progress is restored and logging follows the app's
 * debuggable flag.
 */
package com.dalvivan.model_time_management;

import android.content.Context;

/**
 * Des：视频定时器管理者
 */
public class VideoMoneyManager implements VideoPlayerListener {
    private static volatile VideoMoneyManager instance;

    public static VideoMoneyManager getInstance() {
        if (instance == null) {
            synchronized (VideoMoneyManager.class) {
                if (instance == null) {
                    instance = new VideoMoneyManager();
                }
            }
        }
        return instance;
    }

    public Context mContext;

    public void init(Context context) {
        KLog.d("VideoMoneyManager", "init " + System.currentTimeMillis());
        this.mContext = context;
        RoundManager.getInstance().initData();
        KLog.init(MethodUtil.isDebug(context));
    }

    public void onRefreshView() {
        RoundManager.getInstance().onRefreshView();
    }

    /**
     * Stops ticking and resets the ring counters but keeps the video list, so positions already
     * counted return in the next sum; destroy also empties the list.
     */
    public void clear() {
        VideoTimer.getInstance().stopTime();
        RoundManager.getInstance().clearData();
    }

    public void destroy() {
        VideoTimer.getInstance().stopTime();
        RoundManager.getInstance().clearData();
        RoundManager.getInstance().claerListData();
    }

    @Override
    public void onStart(String vid) {
        VideoTimer.getInstance().startTime(vid, false);
        KLog.d("VideoMoneyManager", "onStart " + System.currentTimeMillis());
    }

    @Override
    public void onRestart(String vId) {
        // Passing true marks the video completed, so ticks keep running for it without advancing
        // its position.
        VideoTimer.getInstance().startTime(vId, true);
    }

    public void onStop() {
        VideoTimer.getInstance().stopTime();
        KLog.d("VideoMoneyManager", "onStop " + System.currentTimeMillis());
    }

    @Override
    public void onPaused() {
        VideoTimer.getInstance().stopTime();
        KLog.d("VideoMoneyManager", "onPaused " + System.currentTimeMillis());
    }

    @Override
    public void onCompleted() {
        VideoTimer.getInstance().stopTime();
        KLog.d("VideoMoneyManager", "onCompleted " + System.currentTimeMillis());
    }
}
