/*
 * Keeps at most one preloaded KsAdSDK reward video ad per position id and shows it on request.
 * init loads an ad into the map; showKsReward shows the cached ad if the SDK still reports it
 * enabled, otherwise loads one and shows it at once. On either path the start of playback requests
 * a replacement into the cache, and reward verification is forwarded to the caller's listener.
 * Position ids must be numeric strings, since each request parses them with Long.parseLong.
 */
package com.dalvivan.module_togetherad.cache;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.dalvivan.model_time_management.KLog;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KsRewardAdCacheManager {
    /**
     * Holder class: the JVM creates the instance on the first getInstance call, and class
     * initialization guarantees a single instance even across threads.
     */
    private static final class Inner{
        private static final KsRewardAdCacheManager instance = new KsRewardAdCacheManager();

    }

    /**
     * Runs after the field initializer below sets cacheRewardAds to null, so the map assigned here
     * is the one kept.
     */
    private KsRewardAdCacheManager() {
        cacheRewardAds = new HashMap<>();
    }

    public static KsRewardAdCacheManager getInstance(){
        return Inner.instance;
    }


    /**
     * Keyed by position id; a new load for the same id replaces the earlier ad.
     */
    private Map<String, KsRewardVideoAd> cacheRewardAds  = null;
    /**
     * Number of ads requested per load; only the first returned ad is used.
     */
    private static final int maxCount = 1;

    /**
     * Starts an asynchronous load only; the cache stays empty until the SDK callback arrives.
     */
    public void init(String posId){
        prepareCache(posId);
    }

    private void prepareCache(String posId){
        requestAdDataToCache(posId);
    }



   public void showKsReward(Activity context,String posId,OnKSRewardAdListener onKSRewardAdListener){
        // Null when nothing is cached for posId or the cached ad is no longer enabled.
        KsRewardVideoAd rewardVideoAd = getEnabledRewardAd(posId);

        if(rewardVideoAd != null ){
            KLog.e("ksRewardAd", "从缓存拿一个");

            // The shown ad stays in the map; the refill triggered at play start is what replaces
            // it.
            rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdClicked() {

                }

                @Override
                public void onPageDismiss() {

                }

                @Override
                public void onVideoPlayStart() {
                    // Preloads the next ad while this one plays.
                    requestAdDataToCache(posId);
                }

                @Override
                public void onVideoPlayEnd() {

                }

                @Override
                public void onVideoPlayError(int i, int i1) {

                }

                @Override
                public void onRewardVerify() {
                    if (onKSRewardAdListener != null) {
                        onKSRewardAdListener.onRewardVerify();
                    }
                }
            });
            rewardVideoAd.showRewardVideoAd(context, null);
        }else {
            requestAdDataAndShow(context,posId,onKSRewardAdListener);
        }


    }


    private  KsRewardVideoAd getEnabledRewardAd(String posId){
        if(cacheRewardAds.isEmpty()) return null;
        else {
            KsRewardVideoAd ksRewardVideoAd = cacheRewardAds.get(posId);
            if (ksRewardVideoAd == null) return null;
            boolean adEnable = ksRewardVideoAd.isAdEnable();
            if (adEnable) return ksRewardVideoAd;
            else return null;
        }
    }


    /**
     * onRequestStart fires before loading, and onRequestComplete after both the error and the load
     * callback, including an empty list or a disabled ad.
     */
    private void requestAdDataAndShow(Activity context,String posId,OnKSRewardAdListener onKSRewardAdListener) {
        if (onKSRewardAdListener != null) {
            onKSRewardAdListener.onRequestStart();
        }
        // Long.parseLong throws NumberFormatException on a non-numeric posId before the SDK is
        // called.
        KsScene scene = new KsScene.Builder(Long.parseLong(posId))
                .adNum(maxCount)
                .build();
        //加载激励视频广告
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                KLog.e("ksRewardAd", "错误代码:" + code + ",错误信息:" + message );

                if (onKSRewardAdListener != null) {
                    onKSRewardAdListener.onRequestComplete();
                }
            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {

                if (list != null && !list.isEmpty()) {
                    KsRewardVideoAd ksRewardVideoAd = list.get(0);
                    ksRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                        }

                        @Override
                        public void onPageDismiss() {

                        }
                        @Override
                        public void onVideoPlayStart() {
                            requestAdDataToCache(posId);
                        }

                        @Override
                        public void onVideoPlayEnd() {

                        }

                        @Override
                        public void onVideoPlayError(int i, int i1) {

                        }

                        @Override
                        public void onRewardVerify() {

                            if (onKSRewardAdListener != null) {
                                onKSRewardAdListener.onRewardVerify();
                            }
                        }
                    });
                    //判断广告是否可用
                    if (ksRewardVideoAd.isAdEnable()) {
                        ksRewardVideoAd.showRewardVideoAd(context, null);
                    }
                }
                if (onKSRewardAdListener != null) {
                    onKSRewardAdListener.onRequestComplete();
                }
            }

        });
    }


    private void requestAdDataToCache(String posId) {
        KsScene scene = new KsScene.Builder(Long.parseLong(posId))
                .adNum(maxCount)
                .build();
        //加载激励视频广告
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                KLog.e("ksRewardAd", "错误代码:" + code + ",错误信息:" + message);
            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {

                // A null or empty result leaves any existing cached ad untouched; errors are only
                // logged.
                if (list != null) {
                    if(list.isEmpty()) return;

                    KsRewardVideoAd rewardVideoAd = list.get(0);
                    KLog.d("ksRewardAd", "往缓存放一个" + list.size());
                    cacheRewardAds.put(posId, rewardVideoAd);
                }
            }


        });
    }

    /**
     * onRequestStart and onRequestComplete are called only on the direct-load path; onRewardVerify
     * comes from both paths.
     */
    public interface OnKSRewardAdListener{
        void onRequestStart();
        void onRequestComplete();

        void onRewardVerify();
    }



}
