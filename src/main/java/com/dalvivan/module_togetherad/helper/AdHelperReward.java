/*
 * Drives one rewarded-video request. load resolves a provider by key through AdProviderLoader,
 * keeps it, and hands it the activity, unit id, user id, extra and listener. show then asks that
 * same provider to display the ad, so show must be called after load. When no provider matches,
 * the listener gets a single onAdFailedAll and no request is made.
 */
package com.dalvivan.module_togetherad.helper;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.dalvivan.module_togetherad.custom.flow.AdProviderLoader;
import com.dalvivan.module_togetherad.listener.RewardListener;
import com.dalvivan.module_togetherad.provider.BaseAdProvider;

/**
 * 激励视频广告辅助类：load()向指定广告方请求，加载成功后调用show()展示
 */
public class AdHelperReward extends BaseHelper {

    private Activity mActivity;
    //激励视频广告位id
    private String mAdUnitId;
    //指定的广告方key
    private String mProviderKey;
    //用户唯一id，服务端奖励校验用
    private String mUserId;
    //透传给广告方的扩展参数(json)
    private String mMediaExtra;
    private RewardListener mListener;
    //load()时创建，show()由同一个Provider展示它加载的广告
    private BaseAdProvider mAdProvider;

    /**
     * @param activity    展示广告的Activity
     * @param adUnitId    激励视频广告位id
     * @param providerKey 广告方key（csj、gdt、ks）
     * @param userId      用户唯一id
     * @param mediaExtra  扩展参数
     * @param listener    激励视频回调监听器
     */
    public AdHelperReward(@NonNull Activity activity, @NonNull String adUnitId, String providerKey,
                          String userId, String mediaExtra, @NonNull RewardListener listener) {
        mActivity = activity;
        mAdUnitId = adUnitId;
        mProviderKey = providerKey;
        mUserId = userId;
        mMediaExtra = mediaExtra;
        mListener = listener;
    }

    /**
     * Each call builds a fresh loader and replaces mAdProvider, so a second load discards the
     * provider from the first one. Results arrive on mListener, not as a return value.
     */
    public void load() {
        AdProviderLoader loader = new AdProviderLoader();
        mAdProvider = loader.loadAdProvider(mProviderKey);
        //没有匹配的广告方，不发起请求
        if (mAdProvider == null) {
            mListener.onAdFailedAll("配置中的广告全部加载失败，或配置中没有匹配的广告");
            return;
        }
        mAdProvider.requestRewardAd(mActivity, mProviderKey, mAdUnitId, mUserId, mMediaExtra, mListener);
    }

    public void show() {
        // Does nothing before load() has found a provider.
        if (mAdProvider != null) {
            mAdProvider.showRewardAd(mActivity);
        }
    }
}
