/*
 * Requests express feed, draw-feed and rewarded-video ads through TTAdSdk and reports each outcome
 * through callback helpers inherited from BaseAdProvider. The feed and draw paths first ask
 * AdCacheManager about the ad code. When isComputingTime holds and more than one ad is wanted, one
 * random cached ad is handed over instead of a network request. Otherwise a live load runs, its
 * whole list is passed on, and every ad after the first is stored in the cache. The reload methods
 * refill that cache without any callbacks. The rewarded ad is kept in a field, so requestRewardAd
 * must finish loading before showRewardAd can display anything.
 */
package com.dalvivan.module_togetherad.provider;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.dalvivan.module_togetherad.cache.ADCacheEntity;
import com.dalvivan.module_togetherad.cache.AdCacheManager;
import com.dalvivan.module_togetherad.listener.NativeListener;
import com.dalvivan.module_togetherad.listener.RewardListener;

import java.util.ArrayList;
import java.util.List;

public class CsjProvider extends BaseAdProvider {

    private static final String TAG = "CsjProvider";

    /**
     * Set only in onRewardVideoAdLoad and read by showRewardAd. Each successful load replaces the
     * previous ad, and until a load succeeds the field stays null, so showing does nothing.
     */
    private TTRewardVideoAd mttRewardVideoAd = null;

    /**
     * 判断广告是否是该广告商渠道
     */
    @Override
    public Boolean isBelongTheProvider(@NonNull Object ad) {
        // Only TTNativeExpressAd instances, the type returned by the feed and draw loads, count as
        // this provider's. Anything else, including a TTRewardVideoAd, gives false.
        if(ad instanceof TTNativeExpressAd){
            return true;
        }
        return false;
    }

    /**
     * Fires the start callback first, then a loaded or failed callback. That callback runs
     * synchronously in the cache branch and later, from the SDK listener, in the network branch.
     */
    @Override
    public void getNativeAdList(Activity activity, String adProviderType, String adCodeId, Integer count, float width, float height, NativeListener adListener) {
        callbackFlowStartRequest(adProviderType, adListener);
        //判断缓存interval时间里是否还有广告数据
        if(AdCacheManager.getInstance().isComputingTime(adCodeId)&&count>1){
            ADCacheEntity adCacheData = AdCacheManager.getInstance().getItemCacheData(adCodeId);
            // The ternary guards the getNativeAd call against a missing cache entry.
            List<Object> cacheList = adCacheData != null ? adCacheData.getNativeAd().getNativeAdList() : null;
            if(adCacheData!=null&&cacheList!=null&&cacheList.size()!=0){
                int randomIndex = AdCacheManager.getInstance().getRandomIndex(adCodeId);
                // Only one cached ad is delivered whatever count is. For example, count 3 with
                // five cached ads still yields a one-element list.
                List<Object> data = new ArrayList<>();
                data.add(cacheList.get(randomIndex));
                // The trailing false is what separates this path from getDrawAdList, which passes
                // true in the same position.
                callbackFlowLoaded(adProviderType, adListener, data, adCodeId,  activity, count, width, height, false);
            }else{
                // An active cache window with a missing or empty entry is reported as a failure;
                // no network request is made as a fallback.
                callbackFlowFailed(adProviderType, adListener, "请求成功，但是返回的list为空");
            }
        }else {
            // Width and height set the accepted express view size, and count is the number of ads
            // requested.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(adCodeId)
                    .setSupportDeepLink(true)
                    .setExpressViewAcceptedSize(width, height)
                    .setAdCount(count)
                    .setImageAcceptedSize(640, 320)
                    .build();
            TTAdSdk.getAdManager()
                    .createAdNative(activity)
                    .loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                        @Override
                        public void onError(int errorCode, String message) {
                            // The SDK error code and message are joined into the failure text.
                            callbackFlowFailed(adProviderType, adListener, "错误码: "+errorCode+", 错误信息："+message);
                        }

                        @Override
                        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                            if (ads == null || ads.isEmpty()) {
                                callbackFlowFailed(adProviderType, adListener, "请求成功，但是返回的list为空");
                                return;
                            }
                            // The listener receives the full list, including the ads that are also
                            // cached below.
                            callbackFlowLoaded(adProviderType, adListener, ads, adCodeId,  activity, count, width, height, false);
                            // With a single ad nothing is cached. For example, if 3 ads come back,
                            // all 3 are delivered and ads 2 and 3 are stored for later cache hits.
                            if(ads.size()>1){
                                List<Object> cacheData = new ArrayList<>();
                                cacheData.addAll(ads);
                                // Removing from the copy leaves the list already handed to the
                                // listener intact.
                                cacheData.remove(0);
                                AdCacheManager.getInstance().putAdDataAll(cacheData, adProviderType, adCodeId);//缓存广告数据
                            }
                        }
                    });
        }
    }

    /**
     * Follows the same cache-then-load flow as getNativeAdList. The live request uses
     * loadExpressDrawFeedAd, and every callbackFlowLoaded call passes true as its final flag.
     */
    @Override
    public void getDrawAdList(Activity activity, String adProviderType, String adCodeId, Integer count, float width, float height, NativeListener adListener) {
        callbackFlowStartRequest(adProviderType, adListener);
        //判断缓存interval时间里是否还有广告数据
        if(AdCacheManager.getInstance().isComputingTime(adCodeId)&&count>1){
            ADCacheEntity adCacheData = AdCacheManager.getInstance().getItemCacheData(adCodeId);
            List<Object> cacheList = adCacheData != null ? adCacheData.getNativeAd().getNativeAdList() : null;
            if(adCacheData!=null&&cacheList!=null&&cacheList.size()!=0){
                int randomIndex = AdCacheManager.getInstance().getRandomIndex(adCodeId);
                List<Object> data = new ArrayList<>();
                data.add(cacheList.get(randomIndex));
                callbackFlowLoaded(adProviderType, adListener, data, adCodeId,  activity, count, width, height, true);
            }else{
                callbackFlowFailed(adProviderType, adListener, "请求成功，但是返回的list为空");
            }
        }else {
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(adCodeId)
                    .setSupportDeepLink(true)
                    .setExpressViewAcceptedSize(width, height)   //单位是dp
                    .setAdCount(count)
                    .setImageAcceptedSize(640, 320)
                    .build();
            TTAdSdk.getAdManager()
                    .createAdNative(activity)
                    .loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                        @Override
                        public void onError(int errorCode, String message) {
                            callbackFlowFailed(adProviderType, adListener, "错误码: "+errorCode+", 错误信息："+message);
                        }
                        @Override
                        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                            if (ads == null || ads.isEmpty()) {
                                callbackFlowFailed(adProviderType, adListener, "请求成功，但是返回的list为空");
                                return;
                            }
                            callbackFlowLoaded(adProviderType, adListener, ads, adCodeId,  activity, count, width, height, true);
                            // As in the feed path, only the ads after the first are copied into
                            // the cache.
                            if(ads.size()>1){
                                List<Object> cacheData = new ArrayList<>();
                                cacheData.addAll(ads);
                                cacheData.remove(0);
                                AdCacheManager.getInstance().putAdDataAll(cacheData, adProviderType, adCodeId);//缓存广告数据
                            }
                        }
                    });
        }
    }

    /**
     * Fetches ads for the cache only. No start, loaded or failed callback runs, and every ad
     * returned, including the first, is stored.
     */
    @Override
    public void reloadNativeAdList(@NonNull Activity activity, @NonNull String adProviderType, @NonNull String adCodeId, Integer count, float width, float height) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adCodeId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(width, height)
                .setAdCount(count)
                .setImageAcceptedSize(640, 320)
                .build();
        TTAdSdk.getAdManager()
                .createAdNative(activity)
                .loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                    // Errors are dropped, so a failed reload leaves the cache as it was.
                    @Override
                    public void onError(int errorCode, String message) {
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        // A null or empty list stores nothing.
                        if (!(ads == null || ads.isEmpty() || ads.size() == 0)) {
                            AdCacheManager.getInstance().putAdDataAll(ads, adProviderType, adCodeId);
                        }
                    }
                });
    }

    /**
     * Draw-feed counterpart of reloadNativeAdList. It is cache-only in the same way and also
     * stores every ad returned.
     */
    @Override
    public void reloadDrawAdList(@NonNull Activity activity, @NonNull String adProviderType, @NonNull String adCodeId, Integer count, float width, float height) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adCodeId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(width, height)
                .setAdCount(count)
                .setImageAcceptedSize(640, 320)
                .build();
        TTAdSdk.getAdManager()
                .createAdNative(activity)
                .loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int errorCode, String message) {
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        if (!(ads == null || ads.isEmpty() || ads.size() == 0)) {
                            AdCacheManager.getInstance().putAdDataAll(ads, adProviderType, adCodeId);
                        }
                    }
                });
    }


    /**
     * Only starts the load; the ad is displayed later by showRewardAd. Each SDK interaction event
     * is forwarded through an inherited callback helper once the ad has loaded.
     */
    @Override
    public void requestRewardAd(Activity activity, String adProviderType, String adCodeId, String mUserId, String mMediaExtra, RewardListener adListener) {
        callbackRewardStartRequest(adProviderType, adListener);
        AdSlot adSlot = new AdSlot.Builder()
                //设置广告位ID
                .setCodeId(adCodeId)
                .setSupportDeepLink(true)
                //设置激励奖励名称，如：金币
                .setRewardName("金币")
                //设置激励奖励数量，如：3
                .setRewardAmount(3)
                //设置加载用户的唯一ID
                .setUserID(mUserId)
                //期望视频的播放方向：1-竖版视频
                .setOrientation(1)
                //设置扩展参数
                .setMediaExtra(mMediaExtra)
                .build();
        TTAdSdk.getAdManager()
                .createAdNative(activity) //得到广告容器
                //请求广告，调用激励视频广告异步请求接口
                .loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

                    @Override
                    public void onError(int code, String message) {
                        callbackRewardFailed(adProviderType, adListener, "错误码: "+code+", 错误信息："+message);
                    }

                    //广告数据加载成功回调
                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                        // Stored before the listeners are attached so that showRewardAd can reach
                        // it; this overwrites any ad from an earlier request.
                        mttRewardVideoAd = ad;
                        //设置广告交互回调
                        mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                            @Override
                            public void onAdShow() {
                                Log.d(TAG, "onAdShow");
                                // One SDK show event fires both the show and the expose callbacks,
                                // with show first.
                                callbackRewardShow(adProviderType, adListener);
                                callbackRewardExpose(adProviderType, adListener);
                            }

                            @Override
                            public void onAdVideoBarClick() {
                                Log.d(TAG, "onAdVideoBarClick");
                                // A click on the video bar is the only click event forwarded to
                                // the listener.
                                callbackRewardClicked(adProviderType, adListener);
                            }

                            @Override
                            public void onAdClose() {
                                Log.d(TAG, "onAdClose");
                                callbackRewardClose(adProviderType, adListener);
                            }

                            //视频播放完成回调
                            @Override
                            public void onVideoComplete() {
                                Log.d(TAG, "onVideoComplete");
                                callbackRewardVideoComplete(adProviderType, adListener);
                            }

                            @Override
                            public void onVideoError() {
                                // Video errors are only logged; no listener callback reports them.
                                Log.d(TAG, "onVideoError");
                            }

                            //奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励的数量
                            @Override
                            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                                Log.d(TAG, "onRewardVerify verify:"+rewardVerify + " amount:"+rewardName + " name:"+errorMsg);
                                // Only a verified reward reaches the listener. A false
                                // verification is logged and otherwise ignored.
                                if (rewardVerify) {
                                    callbackRewardVerify(adProviderType, adListener);
                                }
                            }

                            @Override
                            public void onSkippedVideo() {
                                // Skips are only logged, so the listener sees no event for them.
                                Log.d(TAG, "onSkippedVideo");
                            }
                        });


                        //(可选，建议接入)
                        if (mttRewardVideoAd != null) {
                            // Download events for app-install ads are only logged and never
                            // forwarded to the listener.
                            mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                                @Override
                                public void onIdle() {
                                    Log.d(TAG, "onIdle");
                                }

                                @Override
                                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                    Log.d(TAG, "onDownloadActive");
                                }

                                @Override
                                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                                    Log.d(TAG, "onDownloadPaused");
                                }

                                @Override
                                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                                    Log.d(TAG, "onDownloadFailed");
                                }

                                @Override
                                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                    Log.d(TAG, "onDownloadFinished");
                                }

                                @Override
                                public void onInstalled(String fileName, String appName) {
                                    Log.d(TAG, "onInstalled");
                                }
                            });
                        }

                        // Runs after both listeners are attached, so a show started from inside
                        // the loaded callback already reports its events.
                        callbackRewardLoaded(adProviderType, adListener);
                    }

                    @Override
                    public void onRewardVideoCached() {
                        // Cache completion is reported separately from the load and may arrive
                        // after callbackRewardLoaded.
                        callbackRewardVideoCached(adProviderType, adListener);
                    }
                });
    }

    @Override
    public void showRewardAd(Activity activity) {

        // Before any load succeeds the field is null and nothing is shown. After a load, each call
        // passes the most recently loaded ad to the SDK.
        if (mttRewardVideoAd != null) {
            //在获取到广告后展示
            mttRewardVideoAd.showRewardVideoAd(activity);
        }

    }
}
