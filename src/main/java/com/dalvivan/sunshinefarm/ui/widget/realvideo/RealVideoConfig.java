/*
 * Cache lifetime: 2 × 60 × 60 × 1000 = 7,200,000 ms.
 */
package com.dalvivan.sunshinefarm.ui.widget.realvideo;

public class RealVideoConfig {
    /**
     * 缓存过期时间，两个小时
     */
    public static final long CACHE_OVER_TIME = 2 * 60 * 60 * 1000;

}
