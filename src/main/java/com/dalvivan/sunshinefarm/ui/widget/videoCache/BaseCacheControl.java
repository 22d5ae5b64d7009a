/*
 * Shared state for the two cache controls: the bean with display and cache flags, the two observed
 * fields, and the url and total time that subclasses read when they decide whether to preload.
 */
package com.dalvivan.sunshinefarm.ui.widget.videoCache;

import androidx.databinding.ObservableField;

public abstract class BaseCacheControl implements VideoCacheControl {
    /**
     * 显示与缓存状态
     */
    public VideoCacheBean cacheData;
    /**
     * Observable
     */
    protected ObservableField<Integer> displayObservable;
    protected ObservableField<String> pathObservable;
    /**
     * url
     */
    protected String url;
    /**
     * 视频总时长
     */
    protected int totalTime;


    protected abstract void showVideoView();

    protected abstract void hideVideoView();
}
