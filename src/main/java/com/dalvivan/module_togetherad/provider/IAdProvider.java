package com.dalvivan.module_togetherad.provider;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.dalvivan.module_togetherad.listener.NativeListener;
import com.dalvivan.module_togetherad.listener.RewardListener;

/**
 * 广告提供商，接口规范
 * 1.定义广告回调和注册对应的自定义回调
 * 2.获取原生广告和信息流模版
 * 3.判断该供应商是否拥有该对象
 * 
 * **/

public interface IAdProvider {
    /**
     * 获取原生广告
     **/
    void getNativeAdList(@NonNull Activity activity,
                         @NonNull String adType,
                         @NonNull String rewardId,
                         Integer maxCount,
                         float expressWidth,
                         float expressHeight,
                         @NonNull NativeListener callback);
    /**
     * 获取信息流模版广告
     * **/
    void getDrawAdList(
            @NonNull Activity activity,
            @NonNull String adType,
            @NonNull String rewardId,
            Integer maxCount,
            float expressWidth,
            float expressHeight,
            @NonNull NativeListener callback);

    /**
     * 重新获取原生广告数据
     **/
    void reloadNativeAdList(
            @NonNull Activity activity,
            @NonNull String adType,
            @NonNull String rewardId,
            Integer maxCount,
            float expressWidth,
            float expressHeight);


    /**
     * 重新获取流插模板广告数据
     **/
    void reloadDrawAdList(
            @NonNull Activity activity,
            @NonNull String adType,
            @NonNull String rewardId,
            Integer maxCount,
            float expressWidth,
            float expressHeight);

    /**
     * 判断该供应商是否拥有该对象
     **/
    Boolean isBelongTheProvider(@NonNull Object object);

    /**
     * 获取奖励视频广告
     **/
    void requestRewardAd(@NonNull Activity activity,
                         @NonNull String adType,
                         @NonNull String rewardId,
                         String userId,
                         String param,
                         @NonNull RewardListener rewardListener);

    /**
     * 显示奖励视频
     * **/
    void showRewardAd(@NonNull Activity activity);
}
