/*
 * Callback contract for native ad requests, each call tagged with the provider type string;
 * onAdLoaded carries the ads as an untyped list.
 */
package com.dalvivan.module_togetherad.listener;

import androidx.annotation.NonNull;

import java.util.List;

public interface NativeListener {

    void onAdStartRequest(@NonNull String adProviderType);

    void onAdLoaded(@NonNull String adProviderType, List<?> adList);

    void onAdFailed(@NonNull String adProviderType, String error);

    void onAdFailedAll(@NonNull String adProviderType);

}
