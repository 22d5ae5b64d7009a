/*
 * Serves native, draw and reward video ads from the com.kwad.sdk loader through the shared
 * BaseAdProvider callbacks. Native and draw requests share one shape. Each reports start, then
 * either hands out one item from AdCacheManager or builds a KsScene from rewardId, maxCount and
 * the size. After loading, it passes the whole result on and caches everything after the first
 * item. The reload methods run the same loads only to refill the cache. requestRewardAd keeps the
 * first returned reward video in ksRewardVideoAd, which showRewardAd later plays.
 */
package com.dalvivan.module_togetherad.provider;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalvivan.module_togetherad.cache.ADCacheEntity;
import com.dalvivan.module_togetherad.cache.AdCacheManager;
import com.dalvivan.module_togetherad.listener.NativeListener;
import com.dalvivan.module_togetherad.listener.RewardListener;
import com.dalvivan.module_togetherad.utils.GlideUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;

import java.util.ArrayList;
import java.util.List;

/**
 * Every KsScene is built with Long.parseLong(rewardId), so any path that reaches the SDK needs
 * rewardId to be a decimal long. A non-numeric id throws NumberFormatException; in the get methods
 * that happens after start has already been reported.
 */
public class KsProvider extends BaseAdProvider {
    /**
     * The latest reward video from requestRewardAd. It is null until a load succeeds and is
     * replaced by each later successful load.
     */
    private KsRewardVideoAd ksRewardVideoAd = null;

    /**
     * Feed request: the cache path and the SDK path both pass isDraw false to callbackFlowLoaded.
     */
    @Override
    public void getNativeAdList(@NonNull Activity activity,
                                @NonNull String adType,
                                @NonNull String rewardId,
                                Integer maxCount,
                                float expressWidth,
                                float expressHeight,
                                @NonNull NativeListener callback) {
        callbackFlowStartRequest(adType, callback);
        // The cache is read only when more than one ad is requested and isComputingTime is true
        // for rewardId; otherwise the SDK is asked.
        if (AdCacheManager.getInstance().isComputingTime(rewardId) && maxCount > 1) {
            ADCacheEntity entity = AdCacheManager.getInstance().getItemCacheData(rewardId);
            List<Object> objects = null != entity ? entity.getNativeAd().getNativeAdList() : null;
            if (null != entity && null != objects && objects.size() != 0) {
                List<Object> nativeAdDataObjectList = new ArrayList<>();
                // One cached item is returned regardless of maxCount, taken at the index
                // getRandomIndex chooses.
                int index = AdCacheManager.getInstance().getRandomIndex(rewardId);
                Object objectEntity = objects.get(index);
                nativeAdDataObjectList.add(objectEntity);
                //对外回调
                callbackFlowLoaded(adType, callback, nativeAdDataObjectList, rewardId, activity, maxCount, expressWidth, expressHeight, false);
            } else {
                // A cache miss fails the request rather than loading from the SDK.
                callbackFlowFailed(adType, callback, "\u8bf7\u6c42\u6210\u529f\uff0c\u4f46\u662f\u8fd4\u56de\u7684list\u4e3a\u7a7a");

            }
        } else {
            // The int casts truncate rather than round, so a width of 359.9f becomes 359. adNum
            // asks the SDK for maxCount ads.
            KsScene scene = new KsScene.Builder(Long.parseLong(rewardId))
                    .adNum(maxCount)
                    .width((int) expressWidth)
                    .height((int) expressHeight)
                    .build();

            KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
                @Override
                public void onError(int code, String msg) {
                    // The failure text holds the SDK's code and message.
                    callbackFlowFailed(adType, callback, "\u9519\u8bef\u7801: " + code + ", \u9519\u8bef\u4fe1\u606f\uff1a" + msg);
                }

                @Override
                public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
                    // The list parameter is marked nullable, so a null list and an empty list both
                    // end in a failure callback.
                    if (list == null || list.isEmpty()) {
                        callbackFlowFailed(adType, callback, "\u8bf7\u6c42\u6210\u529f\uff0c\u4f46\u662f\u8fd4\u56de\u7684list\u4e3a\u7a7a");
                        return;
                    }
                    // The caller gets the full list; only then are the items after the first
                    // cached.
                    callbackFlowLoaded(adType, callback, list, rewardId, activity, maxCount, expressWidth, expressHeight, false);
                    if (list.size() > 1) {
                        // Copying first and then removing index 0 leaves the SDK's own list
                        // untouched. With 4 ads, 3 are cached; with 1 ad, none are.
                        List<KsNativeAd> tempList = new ArrayList<>();
                        tempList.addAll(list);
                        tempList.remove(0);
                        AdCacheManager.getInstance().putAdDataAll(tempList, adType, rewardId);
                    }
                }
            });
        }
    }

    /**
     * Same flow as getNativeAdList, but it loads through loadDrawAd and forwards isDraw true.
     */
    @Override
    public void getDrawAdList(@NonNull Activity activity, @NonNull String adType, @NonNull String rewardId, Integer maxCount, float expressWidth, float expressHeight, @NonNull NativeListener callback) {
        callbackFlowStartRequest(adType, callback);
        if (AdCacheManager.getInstance().isComputingTime(rewardId) && maxCount > 1) {
            ADCacheEntity entity = AdCacheManager.getInstance().getItemCacheData(rewardId);
            List<Object> objects = null != entity ? entity.getNativeAd().getNativeAdList() : null;
            if (null != entity && null != objects && objects.size() != 0) {
                List<Object> nativeAdDataObjectList = new ArrayList<>();
                int index = AdCacheManager.getInstance().getRandomIndex(rewardId);
                Object objectEntity = objects.get(index);
                nativeAdDataObjectList.add(objectEntity);
                //对外回调
                callbackFlowLoaded(adType, callback, nativeAdDataObjectList, rewardId, activity, maxCount, expressWidth, expressHeight, true);
            } else {
                callbackFlowFailed(adType, callback, "\u8bf7\u6c42\u6210\u529f\uff0c\u4f46\u662f\u8fd4\u56de\u7684list\u4e3a\u7a7a");
            }
        } else {
            KsScene scene = new KsScene.Builder(Long.parseLong(rewardId))
                    .width((int) expressWidth)
                    .height((int) expressHeight)
                    .adNum(maxCount)
                    .build();

            KsAdSDK.getLoadManager().loadDrawAd(scene, new KsLoadManager.DrawAdListener() {

                @Override
                public void onError(int i, String s) {
                    callbackFlowFailed(adType, callback, "\u9519\u8bef\u7801: " + i + ", \u9519\u8bef\u4fe1\u606f\uff1a" + s);
                }

                @Override
                public void onDrawAdLoad(@Nullable List<KsDrawAd> list) {
                    if (list == null || list.isEmpty()) {
                        callbackFlowFailed(adType, callback, "\u8bf7\u6c42\u6210\u529f\uff0c\u4f46\u662f\u8fd4\u56de\u7684list\u4e3a\u7a7a");
                        return;
                    }
                    // As in the native path, the full list goes out first, and the tail is cached
                    // only when two or more ads came back.
                    callbackFlowLoaded(adType, callback, list, rewardId, activity, maxCount, expressWidth, expressHeight, true);
                    if (list.size() > 1) {
                        List<KsDrawAd> tempList = new ArrayList<>();
                        tempList.addAll(list);
                        tempList.remove(0);
                        AdCacheManager.getInstance().putAdDataAll(tempList, adType, rewardId);
                    }
                }
            });
        }
    }

    /**
     * Refills the cache without a listener, and onError does nothing. Only items after the first
     * are stored, so a single-ad result caches nothing.
     */
    @Override
    public void reloadNativeAdList(@NonNull Activity activity, @NonNull String adType, @NonNull String rewardId, Integer maxCount, float expressWidth, float expressHeight) {
        KsScene scene = new KsScene.Builder(Long.parseLong(rewardId))
                .adNum(maxCount)
                .width((int) expressWidth)
                .height((int) expressHeight)
                .build();

        KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
                if (list == null || list.isEmpty()) {
                    return;
                }

                // Preloading and caching both happen only when at least two ads arrived.
                if (list.size() > 1) {
                    //广告图片异步加载
                    if (list.get(0).getImageList().size() > 0) {
                        String imgUrl = list.get(0).getImageList().get(0).getImageUrl();
                        GlideUtils.glidePreload(activity, imgUrl);
                    }
                    List<KsNativeAd> tempList = new ArrayList<>();
                    tempList.addAll(list);
                    tempList.remove(0);
                    AdCacheManager.getInstance().putAdDataAll(tempList, adType, rewardId);
                }
            }
        });
    }

    /**
     * Draw counterpart of reloadNativeAdList, with the same tail-only caching and no image
     * preload.
     */
    @Override
    public void reloadDrawAdList(@NonNull Activity activity, @NonNull String adType, @NonNull String rewardId, Integer maxCount, float expressWidth, float expressHeight) {
        KsScene scene = new KsScene.Builder(Long.parseLong(rewardId))
                .width((int) expressWidth)
                .height((int) expressHeight)
                .adNum(maxCount)
                .build();

        KsAdSDK.getLoadManager().loadDrawAd(scene, new KsLoadManager.DrawAdListener() {

            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onDrawAdLoad(@Nullable List<KsDrawAd> list) {
                if (list == null || list.isEmpty()) {
                    return;
                }

                if (list.size() > 1) {
                    List<KsDrawAd> tempList = new ArrayList<>();
                    tempList.addAll(list);
                    tempList.remove(0);
                    AdCacheManager.getInstance().putAdDataAll(tempList, adType, rewardId);
                }
            }
        });
    }

    /**
     * Matches four SDK types, including KsFeedAd and KsRewardVideoAd, although no method here
     * loads a KsFeedAd.
     */
    @Override
    public Boolean isBelongTheProvider(@NonNull Object object) {
        return object instanceof KsNativeAd
                || object instanceof KsFeedAd
                || object instanceof KsDrawAd
                || object instanceof KsRewardVideoAd;
    }

    /**
     * Always asks for a single reward video. Start is reported before the scene is built, so a bad
     * rewardId throws after start has been reported.
     */
    @Override
    public void requestRewardAd(@NonNull Activity activity, @NonNull String adType, @NonNull String rewardId, String userId, String param, @NonNull RewardListener rewardListener) {
        callbackRewardStartRequest(adType, rewardListener);
        KsScene scene = new KsScene.Builder(Long.parseLong(rewardId))
                .adNum(1)
                .build();
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                // Both code and message are logged, but only the message text reaches
                // callbackRewardFailed.
                Log.i("ksad", "\u5e7f\u544a\u6570\u636e\u83b7\u53d6\u9519\u8bef,code" + i + ",c\u9519\u8bef\u4fe1\u606f:" + s);
                callbackRewardFailed(adType, rewardListener, s);
            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                // Null and empty results both fail with a fixed message, and the stored video
                // keeps its previous value.
                if (list == null || list.isEmpty()) {
                    callbackRewardFailed(adType, rewardListener, "\u5e7f\u544a\u6570\u636e\u4e3a\u7a7a");
                    return;
                }
                // Only the first video is kept, and it becomes the one showRewardAd plays.
                ksRewardVideoAd = list.get(0);
                // Events are wired before callbackRewardLoaded fires, so a caller that shows the
                // ad from its loaded callback already receives click, close, completion and reward
                // events.
                ksRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        //广告被点击
                        callbackRewardClicked(adType, rewardListener);
                    }

                    @Override
                    public void onPageDismiss() {
                        //激励视频广告关闭
                        callbackRewardClose(adType, rewardListener);
                    }

                    @Override
                    public void onVideoPlayError(int i, int i1) {

                    }

                    @Override
                    public void onVideoPlayEnd() {
                        //用户完成了广告的播放
                        callbackRewardVideoComplete(adType, rewardListener);
                    }

                    @Override
                    public void onVideoPlayStart() {

                    }

                    @Override
                    public void onRewardVerify() {
                        //完成广告浏览，需要给用户奖励
                        callbackRewardVerify(adType, rewardListener);
                    }
                });
                callbackRewardLoaded(adType, rewardListener);
            }
        });
    }

    /**
     * Plays the stored video on the given activity, passing null as the second argument. Before
     * any successful load it does nothing.
     */
    @Override
    public void showRewardAd(@NonNull Activity activity) {
        if (ksRewardVideoAd != null) {
            ksRewardVideoAd.showRewardVideoAd(activity, null);
        }
    }
}
