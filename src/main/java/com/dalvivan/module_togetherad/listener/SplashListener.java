/*
 * Callback contract for a splash ad, covering request start, load, failure with a message,
 * onAdFailedAll, exposure, click and dismissal, each tagged with a non-null provider type string.
 */
package com.dalvivan.module_togetherad.listener;

import androidx.annotation.NonNull;

public interface SplashListener {

    void onAdStartRequest(@NonNull String adProviderType);

    void onAdLoaded(@NonNull String adProviderType);

    void onAdFailedAll(@NonNull String adProviderType);

    void onAdFailed(@NonNull String adProviderType, String error);

    void onAdExposure(@NonNull String adProviderType);

    void onAdDismissed(@NonNull String adProviderType);

    void onAdClicked(@NonNull String adProviderType);

}
