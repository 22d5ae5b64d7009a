/*
 * Shared base for the ad helpers. filterType returns a copy of a ratio map with one provider's
 * ratio set to 0, so a retry can draw without altering the original.
 */
package com.dalvivan.module_togetherad.helper;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告辅助类基类
 */

abstract class BaseHelper {

    //复制比例配置，并将指定广告方的比例置为0
    protected Map<String, Integer> filterType(@NonNull final Map<String, Integer> mProviderRatio, String filterKey) {
        Map<String, Integer> providerRatio = new HashMap<>();
        providerRatio.putAll(mProviderRatio);
        // put overwrites an existing key or adds a missing one; for example, {a=3, b=1} filtered
        // by "a" gives {a=0, b=1}.
        providerRatio.put(filterKey, 0);
        return providerRatio;
    }

}
