/*
 * Holds the provider registry and the image loader as public static fields that the whole process
 * shares. addProvider fills the map, and getProvider returns null for an unknown key.
 * getPublicProviderRadio builds a map that gives weight 1 to each registered key, in registration
 * order.
 */
package com.dalvivan.module_togetherad.together;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.dalvivan.module_togetherad.AdProviderEntity;
import com.dalvivan.module_togetherad.custom.flow.AdImageLoader;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 广告提供商注册表，TogetherAdCsj/Gdt/Ks初始化时登记各自的Provider
 */
public class TogetherAd {

    /**
     * 已注册的广告提供商，key为广告方key（如 csj、gdt、ks）
     */
    public static Map<String, AdProviderEntity> mProviders = new LinkedHashMap<>();

    /**
     * 广告素材图片加载器，默认用Glide
     */
    public static AdImageLoader mImageLoader = new AdImageLoader() {
        @Override
        public void loadImage(@NonNull Context ctx, @NonNull ImageView imageView, @NonNull String imageUrl) {
            // This is only the default loader: mImageLoader is public and not final, so another
            // AdImageLoader can be assigned in its place.
            Glide.with(ctx).load(imageUrl).into(imageView);
        }
    };

    /**
     * 注册广告提供商，同一key后注册的覆盖先注册的
     */
    public static void addProvider(@NonNull AdProviderEntity adProviderEntity) {
        mProviders.put(adProviderEntity.getProviderType(), adProviderEntity);
    }

    public static AdProviderEntity getProvider(String providerKey) {
        return mProviders.get(providerKey);
    }

    /**
     * 公共比例配置：每个已注册的广告方比例相同
     */
    public static Map<String, Integer> getPublicProviderRadio() {
        // A new map is built on every call, so callers may change it. Keys a and b, registered in
        // that order, give {a=1, b=1}.
        Map<String, Integer> providerRadio = new LinkedHashMap<>();
        for (String key : mProviders.keySet()) {
            providerRadio.put(key, 1);
        }
        return providerRadio;
    }
}
