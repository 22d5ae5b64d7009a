/*
 * Serves unified native ads and reward videos from the com.qq.e ad SDK through the shared
 * BaseAdProvider callbacks. Feed and draw requests both go through the eight-argument
 * getNativeAdList. That method either hands out a single item from AdCacheManager or loads fresh
 * ads, passes them all on, and stores the surplus in the cache for later requests. The reload
 * methods only fill that cache. Reward ads are created in requestRewardAd and played by
 * showRewardAd, so the two must be called in that order.
 */
package com.dalvivan.module_togetherad.provider;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.dalvivan.module_togetherad.cache.ADCacheEntity;
import com.dalvivan.module_togetherad.cache.AdCacheManager;
import com.dalvivan.module_togetherad.listener.NativeListener;
import com.dalvivan.module_togetherad.listener.RewardListener;
import com.dalvivan.module_togetherad.utils.GlideUtils;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one piece of mutable state, the latest reward video. Native requests keep nothing here and
 * rely on AdCacheManager, keyed by rewardId.
 */
public class GdtProvider extends BaseAdProvider {

    private static String TAG = "GdtProvider";

    /**
     * Set by requestRewardAd and read by showRewardAd. It stays null until the first request, and
     * each new request replaces it, so a show always targets the most recent load.
     */
    private RewardVideoAD rewardVideoAD;//奖励视频广告

    /**
     * Shared body of getNativeAdList and getDrawAdList; isDraw is only passed through to
     * callbackFlowLoaded. rewardId serves both as the SDK placement id and as the cache key.
     */
    public void getNativeAdList(
            @NonNull Activity activity,
            @NonNull String adProviderType,
            @NonNull String rewardId,
            Integer maxCount,
            float expressWidth,
            float expressHeight,
            @NonNull NativeListener nativeListener,
            boolean isDraw) {
        // Start is reported before either branch, so listeners see it even when the answer comes
        // from the cache.
        callbackFlowStartRequest(adProviderType, nativeListener);
        // The cache is consulted only when more than one ad is asked for. For example, maxCount 3
        // with isComputingTime true reads the cache, while maxCount 1 always goes to the SDK.
        if (AdCacheManager.getInstance().isComputingTime(rewardId) && maxCount > 1) {
            ADCacheEntity entity = AdCacheManager.getInstance().getItemCacheData(rewardId);
            // A null entry yields a null list, so the check below treats a missing entry and an
            // empty list alike.
            List<Object> objects = null != entity ? entity.getNativeAd().getNativeAdList() : null;
            if (null != entity && null != objects && objects.size() != 0) {
                List<Object> nativeAdDataObjectList = new ArrayList<>();
                // Only one cached item is returned whatever maxCount is, at the position
                // getRandomIndex gives for this rewardId.
                int index = AdCacheManager.getInstance().getRandomIndex(rewardId);
                Object objectEntity = objects.get(index);
                nativeAdDataObjectList.add(objectEntity);
                //对外回调
                callbackFlowLoaded(adProviderType, nativeListener, nativeAdDataObjectList, rewardId, activity, maxCount, expressWidth, expressHeight, isDraw);
            } else {
                // A cache miss fails the request here rather than falling back to a network load.
                callbackFlowFailed(adProviderType, nativeListener, "\u8bf7\u6c42\u6210\u529f\uff0c\u4f46\u662f\u8fd4\u56de\u7684list\u4e3a\u7a7a");
            }
        } else {
            // These callbacks run when the SDK answers, using the captured arguments after this
            // method has already returned.
            NativeADUnifiedListener nativeADUnifiedListener = new NativeADUnifiedListener() {
                @Override
                public void onADLoaded(List<NativeUnifiedADData> list) {
                    if (list.isEmpty() || list.size() == 0) {
                        callbackFlowFailed(adProviderType, nativeListener, "\u8bf7\u6c42\u6210\u529f\uff0c\u4f46\u662f\u8fd4\u56de\u7684list\u4e3a\u7a7a");
                        return;
                    }
                    // The caller receives the whole list first; only afterwards is the remainder
                    // cached.
                    callbackFlowLoaded(adProviderType, nativeListener, list, rewardId, activity, maxCount, expressWidth, expressHeight, isDraw);
                    if (list.size() > 1) {
                        // Items after the first are copied out of the subList view into a new
                        // ArrayList, so the cache does not hold a view of the SDK's list. With 3
                        // ads returned, indexes 1 and 2 are cached; with 1 ad nothing is.
                        AdCacheManager.getInstance().putAdDataAll(new ArrayList<NativeUnifiedADData>(list.subList(1, list.size())), adProviderType, rewardId);
                    }
                }

                @Override
                public void onNoAD(AdError adError) {
                    // The failure text carries the SDK's numeric error code and its message.
                    callbackFlowFailed(adProviderType, nativeListener, "\u9519\u8bef\u7801: " + adError.getErrorCode() + ", \u9519\u8bef\u4fe1\u606f\uff1a" + adError.getErrorMsg()
                    );
                }
            };

            //加载广告
            NativeUnifiedAD mAdManager = new NativeUnifiedAD(activity, rewardId, nativeADUnifiedListener);
            // 设置视频素材的最大时长
            mAdManager.setMaxVideoDuration(60);
            // 设置视频素材的最小时长
            mAdManager.setMinVideoDuration(5);
            mAdManager.setVideoPlayPolicy(2);
            mAdManager.setVideoADContainerRender(1);
            // Asks for maxCount ads; results arrive only through the listener above.
            mAdManager.loadData(maxCount);
        }
    }

    /**
     * Feed entry point: the shared path with isDraw false.
     */
    @Override
    public void getNativeAdList(@NonNull Activity activity, @NonNull String adProviderType, @NonNull String rewardId, Integer maxCount, float expressWidth, float expressHeight, @NonNull NativeListener nativeListener) {
        this.getNativeAdList(activity, adProviderType, rewardId, maxCount, expressWidth, expressHeight, nativeListener, false);
    }

    /**
     * Draw entry point: the same native load, differing only in forwarding isDraw true to
     * callbackFlowLoaded.
     */
    @Override
    public void getDrawAdList(@NonNull Activity activity, @NonNull String adProviderType, @NonNull String rewardId, Integer maxCount, float expressWidth, float expressHeight, @NonNull NativeListener nativeListener) {
        this.getNativeAdList(activity, adProviderType, rewardId, maxCount, expressWidth, expressHeight, nativeListener, true);
    }

    /**
     * Fills the cache ahead of use and takes no listener, so nothing is reported to a caller and
     * onNoAD does nothing. Unlike getNativeAdList, it caches every returned item, including the
     * first.
     */
    @Override
    public void reloadNativeAdList(@NonNull Activity activity, @NonNull String adProviderType, @NonNull String rewardId, Integer maxCount, float expressWidth, float expressHeight) {

        NativeADUnifiedListener nativeADUnifiedListener = new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                if (list.isEmpty() || list.size() == 0) {
                    return;
                }

                //广告图片异步加载
                String imgUrl = list.get(0).getImgUrl();
                // Only the first item's image is preloaded, and this happens before the list is
                // cached.
                GlideUtils.glidePreload(activity, imgUrl);

                AdCacheManager.getInstance().putAdDataAll(list, adProviderType, rewardId);
            }

            @Override
            public void onNoAD(AdError adError) {

            }
        };

        //加载广告
        NativeUnifiedAD mAdManager = new NativeUnifiedAD(activity, rewardId, nativeADUnifiedListener);
        // 设置视频素材的最大时长
        mAdManager.setMaxVideoDuration(60);
        // 设置视频素材的最小时长
        mAdManager.setMinVideoDuration(5);
        mAdManager.setVideoPlayPolicy(1);
        mAdManager.setVideoADContainerRender(1);
        mAdManager.loadData(maxCount);
    }

    /**
     * The draw reload is the plain native reload; no draw-specific settings are applied.
     */
    @Override
    public void reloadDrawAdList(@NonNull Activity activity, @NonNull String adProviderType, @NonNull String rewardId, Integer maxCount, float expressWidth, float expressHeight) {
        reloadNativeAdList(activity, adProviderType, rewardId, maxCount, expressWidth, expressHeight);
    }

    /**
     * Recognises only NativeUnifiedADData, so a RewardVideoAD object is not matched by this
     * provider.
     */
    @Override
    public Boolean isBelongTheProvider(@NonNull Object object) {
        return object instanceof NativeUnifiedADData;
    }

    /**
     * Reports start, builds a listener that forwards each SDK event to the matching BaseAdProvider
     * reward callback, then begins loading. Showing is a separate call to showRewardAd.
     */
    @Override
    public void requestRewardAd(@NonNull Activity activity, @NonNull String adProviderType, @NonNull String rewardId, String userId, String param, @NonNull RewardListener rewardListener) {
        callbackRewardStartRequest(adProviderType, rewardListener);
        RewardVideoADListener rewardVideoADListener = new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                //激励视频广告数据准备就绪
                callbackRewardLoaded(adProviderType, rewardListener);
            }

            @Override
            public void onVideoCached() {
                //激励视频缓存就绪
                callbackRewardVideoCached(adProviderType, rewardListener);
            }

            @Override
            public void onADShow() {
                //激励视频广告弹出
                callbackRewardShow(adProviderType, rewardListener);
            }

            @Override
            public void onADExpose() {
                //激励视频广告播放过程中曝光开始
                callbackRewardExpose(adProviderType, rewardListener);
            }

            @Override
            public void onReward() {
                //完成广告浏览，需要给用户奖励
                callbackRewardVerify(adProviderType, rewardListener);
            }

            @Override
            public void onADClick() {
                //广告被点击
                callbackRewardClicked(adProviderType, rewardListener);
            }

            @Override
            public void onVideoComplete() {
                //用户完成了广告的播放
                callbackRewardVideoComplete(adProviderType, rewardListener);
            }

            @Override
            public void onADClose() {
                //激励视频广告关闭
                callbackRewardClose(adProviderType, rewardListener);
            }

            // The error text combines the SDK code and message, in the same form as the native
            // path.
            @Override
            public void onError(AdError adError) {
                //激励视频广告播放异常
                callbackRewardFailed(adProviderType, rewardListener, "\u9519\u8bef\u7801: " + adError.getErrorCode() + ", \u9519\u8bef\u4fe1\u606f\uff1a" + adError.getErrorMsg());
            }
        };
        // The instance is stored before loadAD, so showRewardAd can reach it once onADLoad or
        // onVideoCached has fired.
        rewardVideoAD = new RewardVideoAD(activity, rewardId, rewardVideoADListener, false);
        rewardVideoAD.loadAD();
    }

    /**
     * Checks only for null, so callers should wait for the loaded or cached callback before
     * calling it. Before any request it does nothing.
     */
    @Override
    public void showRewardAd(@NonNull Activity activity) {
        if (rewardVideoAD != null) {
            rewardVideoAD.showAD();
        }
    }
}
