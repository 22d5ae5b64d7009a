/*
 * Loads and shows native feed and draw ads for a provider key. The load methods normalise the
 * requested count and resolve the provider through AdProviderLoader. They then hand the request to
 * the provider with a listener that forwards every callback unchanged to the caller's listener.
 * The show methods find the registered provider that claims a loaded ad object and let the
 * caller's template build the matching view and fill the container. The reload methods repeat a
 * request for a live activity without taking any listener.
 */
package com.dalvivan.module_togetherad.helper;

import android.app.Activity;
import android.os.Build;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.dalvivan.module_togetherad.AdProviderEntity;
import com.dalvivan.module_togetherad.custom.flow.AdProviderLoader;
import com.dalvivan.module_togetherad.custom.flow.BaseNativeTemplate;
import com.dalvivan.module_togetherad.custom.flow.BaseNativeView;
import com.dalvivan.module_togetherad.listener.NativeListener;
import com.dalvivan.module_togetherad.provider.BaseAdProvider;
import com.dalvivan.module_togetherad.together.TogetherAd;

import java.util.List;
import java.util.Map;

/**
 * 信息流广告类型广告辅助类
 */

public class AdHelperNative extends BaseHelper {
    /**
     * 默认请请求的广告条数
     */
    private static int defaultMaxCount = 4;

    /**
     * 信息流创作者标签广告加载
     *
     * @param activity    任务进程的Activity，用于当前activity为恢复时或随activity销毁后才能执行回调
     * @param openId      信息流广告控制id
     * @param providerKey 指定信息流加载平台，一般为指定的第一优先级
     * @param maxCount    请求广告的数量
     * @param listener    Native广告回调监听器
     */
    public void getNativeList(@NonNull final Activity activity,
                              @NonNull final String openId,
                              @NonNull final String providerKey,
                              int maxCount,
                              @NonNull final NativeListener listener) {
        // Passes 0 for width and height, which the longer overload documents as letting the ad
        // size itself.
        getNativeList(activity, openId, providerKey, maxCount, 0, 0, listener);
    }


    /**
     * 信息流创作者标签广告加载
     *
     * @param activity    任务进程的Activity，用于当前activity为恢复时或随activity销毁后才能执行回调
     * @param openId      信息流广告控制id
     * @param providerKey 指定信息流加载平台，一般为指定的第一优先级
     * @param maxCount    请求广告的数量
     * @param adWidth     广告的宽度-dp单位,为0，广告自行适应屏幕
     * @param adHeight    广告的高度-dp单位,为0时，广告自行适应
     * @param listener    Native广告回调监听器
     */
    public void getNativeList(@NonNull final Activity activity,
                              @NonNull final String openId,
                              @NonNull final String providerKey,
                              int maxCount,
                              float adWidth,
                              float adHeight,
                              @NonNull final NativeListener listener) {
        // Non-positive counts fall back to the default: 0 or -3 become 4, while 6 stays 6.
        maxCount = maxCount <= 0 ? defaultMaxCount : maxCount;

        // An empty key cannot name a provider, so the caller is told everything failed and no load
        // is attempted.
        if (providerKey.isEmpty() && listener != null) {
            listener.onAdFailedAll("配置中的广告全部加载失败，或配置中没有匹配的广告");
            return;
        }

        AdProviderLoader loader = new AdProviderLoader();
        // Null here means one of these: the key's class path was empty, the class could not be
        // loaded or built, or it is not a BaseAdProvider. Each is reported as a total failure.
        BaseAdProvider provider = loader.loadAdProvider(providerKey);
        if (provider == null) {
            listener.onAdFailedAll("配置中的广告全部加载失败，或配置中没有匹配的广告");
            return;
        }
        // The provider takes the key before openId, the reverse of this method's own parameter
        // order.
        provider.getNativeAdList(activity, providerKey, openId, maxCount, adWidth, adHeight
                , new NativeListener() {
                    // Each callback is forwarded as-is with no filtering, so the caller sees
                    // exactly what the provider reports.
                    @Override
                    public void onAdStartRequest(@NonNull String adProvider) {
                        listener.onAdStartRequest(adProvider);
                    }

                    @Override
                    public void onAdLoaded(@NonNull String adProvider, List<?> data) {
                        listener.onAdLoaded(adProvider, data);
                    }

                    @Override
                    public void onAdFailed(@NonNull String adProvider, String msg) {
                        listener.onAdFailed(adProvider, msg);
                    }

                    @Override
                    public void onAdFailedAll(@NonNull String adProvider) {
                        listener.onAdFailedAll(adProvider);
                    }
                });
    }

    /**
     * 信息流Draw广告加载
     *
     * @param activity    任务进程的Activity，用于当前activity为恢复时或随activity销毁后才能执行回调
     * @param openId      广告控制id
     * @param providerKey 指定信息流加载平台，一般为指定的第一优先级
     * @param maxCount    请求广告的数量
     * @param adWidth     广告的宽度-dp单位,为0，广告自行适应屏幕
     * @param adHeight    广告的高度-dp单位,为0时，广告自行适应
     * @param listener    Native广告回调监听器
     */
    public void getDrawList(@NonNull final Activity activity,
                            @NonNull final String openId,
                            @NonNull final String providerKey,
                            int maxCount,
                            float adWidth,
                            float adHeight,
                            @NonNull final NativeListener listener) {
        // Same default as the native list: a count of 0 or less is replaced by 4.
        maxCount = maxCount <= 0 ? defaultMaxCount : maxCount;

        // Mirrors getNativeList; the only difference is the provider's draw-ad request below.
        if (providerKey.isEmpty() && listener != null) {
            listener.onAdFailedAll("配置中的广告全部加载失败，或配置中没有匹配的广告");
            return;
        }

        AdProviderLoader loader = new AdProviderLoader();
        BaseAdProvider provider = loader.loadAdProvider(providerKey);
        if (provider == null) {
            listener.onAdFailedAll("配置中的广告全部加载失败，或配置中没有匹配的广告");
            return;
        }
        // Draw ads use the provider's draw-specific call, but their results come back through the
        // same pass-through listener as native ads.
        provider.getDrawAdList(activity, providerKey, openId, maxCount, adWidth, adHeight
                , new NativeListener() {
                    @Override
                    public void onAdStartRequest(@NonNull String adProvider) {
                        listener.onAdStartRequest(adProvider);
                    }

                    @Override
                    public void onAdLoaded(@NonNull String adProvider, List<?> data) {
                        listener.onAdLoaded(adProvider, data);
                    }

                    @Override
                    public void onAdFailed(@NonNull String adProvider, String msg) {
                        listener.onAdFailed(adProvider, msg);
                    }

                    @Override
                    public void onAdFailedAll(@NonNull String adProvider) {
                        listener.onAdFailedAll(adProvider);
                    }
                });
    }


    /**
     * 创作者广告添加到容器中(由app上层去控制何时add或remove)
     *
     * @param object    创作者标签数据对象
     * @param container 需要填充数据的容器
     * @return
     */
    @Nullable
    public BaseNativeView showNative(@NonNull Object object, @NonNull ViewGroup container, BaseNativeTemplate template) {
        // Stays null when no registered provider claims the object; the caller then gets null and
        // this method adds nothing to the container.
        BaseNativeView nativeView = null;
        // Providers are tried in the map's iteration order. The first one whose
        // isBelongTheProvider accepts the object wins, and the loop stops.
        for (Map.Entry<String, AdProviderEntity> entity : TogetherAd.mProviders.entrySet()) {
            // A new provider instance is created by reflection for every entry examined, so the
            // cost grows with the number of registered providers.
            AdProviderLoader loader = new AdProviderLoader();
            BaseAdProvider provider = loader.loadAdProvider(entity.getKey());
            if (provider != null && provider.isBelongTheProvider(object)) {

                // The matching entry's key picks the template view. The template must therefore
                // return a view for any key that can claim an object, because the result is used
                // without a null check.
                nativeView = template.getNativeView(entity.getKey());
                nativeView.showNative(object, container);
                break;
            }
        }
        return nativeView;
    }

    /**
     * DRAW广告添加到容器中(由app上层去控制何时add或remove)
     *
     * @param object    创作者标签数据对象
     * @param container 需要填充数据的容器
     * @return
     */
    @Nullable
    public BaseNativeView showDraw(@NonNull Object object, @NonNull ViewGroup container, BaseNativeTemplate template) {
        // Same matching as showNative, except that the template is asked for its draw view instead
        // of its native view.
        BaseNativeView nativeView = null;
        for (Map.Entry<String, AdProviderEntity> entity : TogetherAd.mProviders.entrySet()) {
            AdProviderLoader loader = new AdProviderLoader();
            BaseAdProvider provider = loader.loadAdProvider(entity.getKey());
            if (provider != null && provider.isBelongTheProvider(object)) {

                nativeView = template.getDrawView(entity.getKey());
                nativeView.showNative(object, container);
                break;
            }
        }
        return nativeView;
    }

    /**
     * 重新加载广告
     *
     * @param activity    任务进程的Activity
     * @param providerKey 指定信息流加载平台，一般为指定的第一优先级
     * @param openId      信息流广告控制id
     * @param maxCount    请求广告的数量
     * @param adWidth     广告的宽度-dp单位,为0，广告自行适应屏幕
     * @param adHeight    广告的高度-dp单位,为0时，广告自行适应
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void reloadNativeAdList(@NonNull final Activity activity, @NonNull final String openId, final String providerKey,
                                   int maxCount, float adWidth, float adHeight) {
        // A destroyed activity ends the reload silently; isDestroyed needs API 17, which is why
        // the method carries that annotation.
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        AdProviderLoader loader = new AdProviderLoader();
        // A key that cannot be resolved to a provider also ends the reload with no callback.
        BaseAdProvider provider = loader.loadAdProvider(providerKey);
        if (provider == null) {
            return;
        }
        // The count is passed as given; unlike the load methods, a value of 0 or less is not
        // replaced by the default.
        provider.reloadNativeAdList(activity, providerKey, openId, maxCount, adWidth, adHeight);
    }

    /**
     * 重新加载广告
     *
     * @param activity    任务进程的Activity
     * @param providerKey 指定信息流加载平台，一般为指定的第一优先级
     * @param openId      信息流广告控制id
     * @param maxCount    请求广告的数量
     * @param adWidth     广告的宽度-dp单位,为0，广告自行适应屏幕
     * @param adHeight    广告的高度-dp单位,为0时，广告自行适应
     */
    public void reloadDrawAdList(final Activity activity, @NonNull final String openId, final String providerKey,
                                 int maxCount, float adWidth, float adHeight) {
        // Same guards as reloadNativeAdList: a missing or destroyed activity, or a key that cannot
        // be resolved, ends the call without any notice.
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        AdProviderLoader loader = new AdProviderLoader();
        BaseAdProvider provider = loader.loadAdProvider(providerKey);
        if (provider == null) {
            return;
        }
        // The count is passed unchanged here as well.
        provider.reloadDrawAdList(activity, providerKey, openId, maxCount, adWidth, adHeight);
    }
}
