/*
 * Mutable per-video flags: whether the video is on screen and whether its preload has been
 * started.
 */
package com.dalvivan.sunshinefarm.ui.widget.videoCache;

public class VideoCacheBean {

    public enum CacheStatu {
        DEFAULT,//默认,视频还未缓存
        LOADED//已经缓存视频
    }

    private boolean isDisplay;
    /**
     * Defaults to DEFAULT; the controls only ever move it to LOADED.
     */
    private CacheStatu cacheStatu = VideoCacheBean.CacheStatu.DEFAULT;


    /**
     * Leaves isDisplay false and the status at DEFAULT.
     */
    public VideoCacheBean() {

    }

    public VideoCacheBean(boolean isDisplay, CacheStatu cacheStatu) {
        this.isDisplay = isDisplay;
        this.cacheStatu = cacheStatu;
    }

    public boolean isDisplay() {
        return isDisplay;
    }

    public void setDisplay(boolean display) {
        isDisplay = display;
    }

    public CacheStatu getCacheStatu() {
        return cacheStatu;
    }

    public void setCacheStatu(CacheStatu cacheStatu) {
        this.cacheStatu = cacheStatu;
    }

}
