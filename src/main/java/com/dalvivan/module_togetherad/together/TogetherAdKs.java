/*
 * Initialises KsAdSDK from a SdkConfig built from the channel, app name and debug flag, records
 * whether that succeeded, and registers a provider entry mapping the alias to KsProvider.
 */
package com.dalvivan.module_togetherad.together;

import android.content.Context;

import com.dalvivan.module_togetherad.AdProviderEntity;
import com.dalvivan.module_togetherad.provider.KsProvider;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;

/**
 * kwad——快手
 */
public class TogetherAdKs {

    public static boolean isInitSuccess = false;

    public static void init(Context context, String alias, String ksChannel, String ksAppName, boolean debug) {
        // Stores the boolean that KsAdSDK.init returns; the provider below is added whether it is
        // true or false.
        isInitSuccess = KsAdSDK.init(context, new SdkConfig.Builder()
                .appId(ksChannel)
                .appName(ksAppName)
                .debug(debug)
                .showNotification(true) //是否显示下载中通知（仅限android）
                .build());

        TogetherAd.addProvider(new AdProviderEntity(alias, KsProvider.class.getName()));
    }


}
