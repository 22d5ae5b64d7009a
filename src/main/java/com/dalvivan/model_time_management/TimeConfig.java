/*
 * Shared timing constants. STEP_FREQUENCY is both the tick period in milliseconds and the amount
 * added per tick, so the other values count milliseconds of ticking; for example, 36000 is 900
 * ticks.
 */
package com.dalvivan.model_time_management;

public class TimeConfig {
    /**
     * 激励视频最大阈
     */
    public static final int VIDEO_RED_MAX_TIME = 3600 * 10;
    /**
     * 激励视频广告最大时长
     */
    public static final int VIDEO_RED_AD_MAX_TIME = 5400000;
    /**
     * 步频
     */
    public static final int STEP_FREQUENCY = 40;
    /**
     * 新用户最大时间阈值
     */
    public final static int VIDEO_RED_NEWUSER_TIME = 10000;
    /**
     * 用户最大时间阈值
     */
    public final static int VIDEO_RED_USER_TIME = VIDEO_RED_MAX_TIME;
}
