/*
 * Registers a provider entry that maps the given alias to CsjProvider's class name and stores the
 * placement id map in a static field. It then builds a TTAdConfig from the arguments and
 * initialises TTAdSdk with it.
 */
package com.dalvivan.module_togetherad.together;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.dalvivan.module_togetherad.AdProviderEntity;
import com.dalvivan.module_togetherad.provider.CsjProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * 适配csj
 */
public class TogetherAdCsj {

    /**
     * Static placement id map; each call to the long init replaces it with the map passed in,
     * including null.
     */
    public static Map<String, String> idMapCsj = new HashMap<>();

    /**
     * Short form that passes null as the id map and true for TextureView playback.
     */
    public static void init(@NonNull Context context, @NonNull String alias, @NonNull String csjChannel, @NonNull String csjAppName, Boolean debug) {
        init(context, alias, csjChannel, csjAppName, null, true, debug);
    }

    /**
     * The provider is registered before the SDK is initialised; csjChannel becomes the config's
     * app id and csjAppName its app name.
     */
    public static void init(@NonNull Context context, @NonNull String alias, @NonNull String csjChannel, @NonNull String csjAppName, Map<String, String> idMapCsj, Boolean csjUseTextureView, Boolean debug) {
        TogetherAd.addProvider(new AdProviderEntity(alias, CsjProvider.class.getName()));
        TogetherAdCsj.idMapCsj = idMapCsj;
        TTAdConfig mConfig = new TTAdConfig.Builder()
                .appId(csjChannel)
                .appName(csjAppName)
                .useTextureView(csjUseTextureView) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .titleBarTheme(1) //落地页标题栏主题
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(debug) //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                .directDownloadNetworkType(4) //允许直接下载的网络状态
                .supportMultiProcess(false)//是否支持多进程，true支持
                .build();
        TTAdSdk.init(context, mConfig);
    }

}
