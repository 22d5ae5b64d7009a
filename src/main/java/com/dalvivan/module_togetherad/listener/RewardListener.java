/*
 * Callback contract for a rewarded-video ad, covering request start, load or failure, caching,
 * exposure, show, click, close, video completion and reward verification, each call tagged with
 * the provider type string.
 */
package com.dalvivan.module_togetherad.listener;

import androidx.annotation.NonNull;

public interface RewardListener {

    void onAdStartRequest(String adProviderType);

    void onAdLoaded(String adProviderType);

    void onAdFailedAll(@NonNull String adProviderType);

    void onAdFailed(String adProviderType, String error);

    void onAdExpose(String adProviderType);

    void onAdShow(String adProviderType);

    void onAdClicked(String adProviderType);

    void onAdClose(String adProviderType);

    void onAdVideoCached(String adProviderType);

    void onAdVideoComplete(String adProviderType);

    void onAdRewardVerify(String adProviderType);

}
