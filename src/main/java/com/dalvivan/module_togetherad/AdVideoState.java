/*
 * Defines integer constants for each stage of a video ad's life, from loading through showing,
 * pausing, completing, failing and closing, plus an annotation that restricts int values to them.
 */
package com.dalvivan.module_togetherad;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 视频状态记录
 */

public class AdVideoState {
    /*无状态*/
    public static final int EMPTY = -1;
    /*初始状态*/
    public static final int INIT = 0;
    /*调用load()*/
    public static final int LOADING = 1;
    /*eCPM 信息回调*/
    public static final int READY = 2;
    /*广告数据拉取回调*/
    public static final int LOADED = 3;
    /*调用 show()*/
    public static final int START = 4;
    /*调用 pause()*/
    public static final int PAUSE = 5;
    /*调用 resume()*/
    public static final int RESUME = 6;
    /*播放完成*/
    public static final int COMPLETED = 7;
    /*拉取或播放失败*/
    public static final int ERROR = 8;
    /*调用 close()*/
    public static final int STOP = 9;


    /**
     * Source-retention IntDef: lint checks that ints annotated with TYPE are one of these eleven
     * constants, and the annotation is gone after compilation.
     */
    @IntDef(value = {AdVideoState.EMPTY, AdVideoState.INIT, AdVideoState.LOADING, AdVideoState.READY,
            AdVideoState.LOADED, AdVideoState.START, AdVideoState.PAUSE, AdVideoState.RESUME,
            AdVideoState.COMPLETED, AdVideoState.ERROR, AdVideoState.STOP
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface TYPE {
    }
}
