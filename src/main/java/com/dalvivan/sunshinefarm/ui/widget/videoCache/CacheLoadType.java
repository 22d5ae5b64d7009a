/*
 * Selects which control the factory builds, and so the preload share.
 */
package com.dalvivan.sunshinefarm.ui.widget.videoCache;

public enum  CacheLoadType {
    /**
     * 当前视频
     */
    CURRENT,
    /**
     * 后续视频
     */
    FOLLOWING
}
