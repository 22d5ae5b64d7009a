/*
 * Supplies protected helpers that subclasses call from their SDK callbacks. Each helper forwards
 * to the matching method of a NativeListener or RewardListener and passes the provider type
 * through. Each helper drops the event silently when the listener is null. The flow-loaded helper
 * also hands the ad slot's parameters to AdCacheManager after it notifies, so the cache check
 * follows each successful batch. The reward helpers map one to one onto the reward lifecycle:
 * start, loaded, failed, show, expose, click, video cached, complete, verify and close.
 */
package com.dalvivan.module_togetherad.provider;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.dalvivan.module_togetherad.cache.AdCacheManager;
import com.dalvivan.module_togetherad.listener.NativeListener;
import com.dalvivan.module_togetherad.listener.RewardListener;

import java.util.List;

/**
 * 广告提供商基类：子类实现各平台的请求，SDK回调经这里的callback*统一转给app的监听器。
 * 子类必须保留public无参构造，AdProviderLoader按类名反射创建
 */
public abstract class BaseAdProvider implements IAdProvider {

    /*------------------------- 信息流 -------------------------*/

    protected void callbackFlowStartRequest(@NonNull String adProviderType, NativeListener listener) {
        // A null listener is accepted here and in each helper below; the event is then skipped
        // without any error.
        if (listener != null) {
            listener.onAdStartRequest(adProviderType);
        }
    }

    /**
     * 回调加载成功的广告，然后检查该广告位的缓存是否已用完，用完则重新拉取
     */
    protected void callbackFlowLoaded(@NonNull String adProviderType, NativeListener listener, List<?> adList, String adCodeId,
                                      Activity activity, Integer count, float width, float height, boolean isDraw) {
        if (listener != null) {
            listener.onAdLoaded(adProviderType, adList);
        }
        // This call runs outside the null check, so the cache check happens even when nobody
        // listens. The activity, code id, count, width, height and isDraw values are passed on
        // unchanged.
        AdCacheManager.getInstance().whetherIsComplete(activity, adProviderType, adCodeId, count, width, height, isDraw);
    }

    protected void callbackFlowFailed(@NonNull String adProviderType, NativeListener listener, String error) {
        if (listener != null) {
            listener.onAdFailed(adProviderType, error);
        }
    }

    /*------------------------- 激励视频 -------------------------*/

    protected void callbackRewardStartRequest(@NonNull String adProviderType, RewardListener listener) {
        if (listener != null) {
            listener.onAdStartRequest(adProviderType);
        }
    }

    protected void callbackRewardLoaded(@NonNull String adProviderType, RewardListener listener) {
        if (listener != null) {
            listener.onAdLoaded(adProviderType);
        }
    }

    protected void callbackRewardFailed(@NonNull String adProviderType, RewardListener listener, String error) {
        if (listener != null) {
            listener.onAdFailed(adProviderType, error);
        }
    }

    protected void callbackRewardShow(@NonNull String adProviderType, RewardListener listener) {
        if (listener != null) {
            listener.onAdShow(adProviderType);
        }
    }

    /**
     * onAdShow and onAdExpose are separate callbacks, so a subclass can report display and
     * exposure at different SDK moments.
     */
    protected void callbackRewardExpose(@NonNull String adProviderType, RewardListener listener) {
        if (listener != null) {
            listener.onAdExpose(adProviderType);
        }
    }

    protected void callbackRewardClicked(@NonNull String adProviderType, RewardListener listener) {
        if (listener != null) {
            listener.onAdClicked(adProviderType);
        }
    }

    protected void callbackRewardVideoCached(@NonNull String adProviderType, RewardListener listener) {
        if (listener != null) {
            listener.onAdVideoCached(adProviderType);
        }
    }

    protected void callbackRewardVideoComplete(@NonNull String adProviderType, RewardListener listener) {
        if (listener != null) {
            listener.onAdVideoComplete(adProviderType);
        }
    }

    /**
     * Only the provider type reaches the listener here; no reward amount or reward name is passed
     * through this helper.
     */
    protected void callbackRewardVerify(@NonNull String adProviderType, RewardListener listener) {
        if (listener != null) {
            listener.onAdRewardVerify(adProviderType);
        }
    }

    protected void callbackRewardClose(@NonNull String adProviderType, RewardListener listener) {
        if (listener != null) {
            listener.onAdClose(adProviderType);
        }
    }
}
