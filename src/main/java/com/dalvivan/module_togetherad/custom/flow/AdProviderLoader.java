/*
 * Turns a provider key into a live provider object by reflection. The key is looked up in
 * TogetherAd's provider registry to get a class path. The class is loaded by name and created
 * through its public no-argument constructor, and the result is kept only if it is a
 * BaseAdProvider. Each failing step prints its stack trace and yields null instead of throwing, so
 * callers need only a null check.
 */
package com.dalvivan.module_togetherad.custom.flow;

import androidx.annotation.Nullable;

import com.dalvivan.module_togetherad.provider.BaseAdProvider;
import com.dalvivan.module_togetherad.together.TogetherAd;

import java.lang.reflect.Constructor;

/**
 * 记载广告提供商加载者
 */

public class AdProviderLoader {

    public AdProviderLoader() {
    }

    /**
     * 加载Ad Provider
     *
     * @param providerKey 广告方key键值
     * @return 广告提供方实例对象
     */
    public @Nullable
    BaseAdProvider loadAdProvider(String providerKey) {
        // Any failure leaves this null, including an instance of an unrelated class, so a null
        // result covers every kind of miss.
        BaseAdProvider provider = null;
        try {
            Object o = getProviderInstance(providerKey);
            if (o instanceof BaseAdProvider) {
                provider = (BaseAdProvider) o;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return provider;
    }

    /**
     * 获取具体的成功Provider实例
     *
     * @param providerKey
     * @return
     */
    private Object getProviderInstance(String providerKey) {
        Object o = null;
        try {
            String classPath = TogetherAd.getProvider(providerKey).getClassPath();
            // An empty class path means no class is named, so nothing is created.
            if (!classPath.isEmpty()) {
                Class<?> aClass = getSDKClass(classPath);
                if (aClass != null) {
                    Constructor<?> constructor = getConstructor(aClass);
                    // A fresh instance is built on every call and nothing is cached. If
                    // getConstructor returned null, this call throws, and the catch below turns
                    // that into a null result.
                    o = constructor.newInstance();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return o;
    }

    /**
     * 获取class的constructor，必须反射调用
     *
     * @param aClass 类
     * @return
     */
    private Constructor<?> getConstructor(Class<?> aClass) {
        Constructor<?> constructor = null;
        try {
            constructor = aClass.getConstructor();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return constructor;
    }

    /**
     * 获取实例类
     *
     * @param providerClassPath 广告提供类路径
     * @return
     */
    private Class<?> getSDKClass(String providerClassPath) {
        Class<?> aClass = null;
        try {
            aClass = Class.forName(providerClassPath);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return aClass;
    }
}
