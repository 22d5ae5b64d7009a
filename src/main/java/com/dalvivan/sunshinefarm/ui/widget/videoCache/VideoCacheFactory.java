/*
 * Builds a cache control for a given load type.
 */
package com.dalvivan.sunshinefarm.ui.widget.videoCache;

public interface VideoCacheFactory {
     VideoCacheControl createControl(CacheLoadType type);
}
