/*
 * An immutable pair of an ad provider key and a class name; TogetherAd.addProvider keys its
 * registry by getProviderType, so two entities with the same type replace each other.
 */
package com.dalvivan.module_togetherad;

import androidx.annotation.NonNull;

/**
 * 广告提供商配置：广告方key与其Provider类的完整类名，AdProviderLoader按类名反射创建Provider
 */
public class AdProviderEntity {

    private String providerType;
    private String classPath;

    public AdProviderEntity(@NonNull String providerType, @NonNull String classPath) {
        this.providerType = providerType;
        this.classPath = classPath;
    }

    public String getProviderType() {
        return providerType;
    }

    public String getClassPath() {
        return classPath;
    }
}
