/*
 * Shows a splash ad by drawing one provider key at random from a ratio map, falling back to the
 * public ratio configuration when no map is given. If the draw finds no key, the listener is told
 * everything failed and the custom skip view is cleared. If the drawn provider cannot be loaded,
 * its ratio is set to 0 and the draw is repeated.
 */
package com.dalvivan.module_togetherad.helper;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dalvivan.module_togetherad.custom.flow.AdProviderLoader;
import com.dalvivan.module_togetherad.custom.splashSkip.BaseSplashSkipView;
import com.dalvivan.module_togetherad.listener.SplashListener;
import com.dalvivan.module_togetherad.provider.BaseAdProvider;
import com.dalvivan.module_togetherad.together.TogetherAd;
import com.dalvivan.module_togetherad.utils.AdRandomUtil;

import java.util.Map;

/**
 * 开屏广告展示类
 */

public class AdHelperSplash extends BaseHelper {
    //自定义跳过View，可能是子类
    public BaseSplashSkipView customSkipView = null;

    /**
     * 加载开屏广告
     *
     * @param activity      任务进程的Activity，用于当前activity为恢复时或随activity销毁后才能执行回调
     * @param openId      广告控制id
     * @param providerMaps  广告方key和比例配置，为空时使用公共配置
     * @param container     开屏需要加载广告的布局
     * @param listener      回调事件监听器
     */
    public void show(@NonNull final Activity activity, @NonNull final String openId, Map<String, Integer> providerMaps,
                     @NonNull final ViewGroup container, final SplashListener listener) {

        // A null or empty per-call map falls back to the shared public ratio configuration.
        providerMaps = (providerMaps != null && !providerMaps.isEmpty()) ? providerMaps : TogetherAd.getPublicProviderRadio();

        // The draw is made from the ratio map; an empty key means no provider could be picked.
        String providerKey = AdRandomUtil.getRandomAdProvider(providerMaps);
        if (providerKey.isEmpty()) {
            // The skip view is dropped together with the failed attempt.
            customSkipView = null;
            if (listener != null) {
                listener.onAdFailedAll("配置中的广告全部加载失败，或配置中没有匹配的广告");
            }
            return;
        }

        AdProviderLoader loader = new AdProviderLoader();
        BaseAdProvider provider = loader.loadAdProvider(providerKey);
        //如果为空则执行下个广告平台代码
        if (provider == null){
            // Each retry works on a new copy in which the failed key's ratio is 0, so the caller's
            // map is never changed. Retries go on until a provider loads or the draw returns an
            // empty key.
            show(activity, openId, filterType(providerMaps, providerKey), container, listener);
            return;
        }
    }

}
