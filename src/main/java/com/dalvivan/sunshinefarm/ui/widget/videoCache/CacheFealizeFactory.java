/*
 * Maps CURRENT to a new CacheCurrentControl and FOLLOWING to a new CacheFollowingControl; any
 * other value, including null, yields null.
 */
package com.dalvivan.sunshinefarm.ui.widget.videoCache;

public class CacheFealizeFactory implements VideoCacheFactory {

    @Override
    public VideoCacheControl createControl(CacheLoadType type) {
        return type==CacheLoadType.CURRENT?new CacheCurrentControl():(type==CacheLoadType.FOLLOWING?new CacheFollowingControl():null);
    }
}
