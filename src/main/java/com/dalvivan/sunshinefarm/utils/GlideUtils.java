/*
 * Clears Glide's memory and disk caches through a single lazily created instance, and supplies the
 * default avatar request options as a static call.
 */
package com.dalvivan.sunshinefarm.utils;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dalvivan.sunshinefarm.R;

/**
 * Glide 缓存与默认配置
 */
public class GlideUtils {

    private static class Inner {
        private static final GlideUtils INSTANCE = new GlideUtils();
    }

    public static GlideUtils getInstance() {
        return Inner.INSTANCE;
    }

    private GlideUtils() {
    }

    /**
     * Empties the memory cache (on the main thread) and the disk cache (on a background thread,
     * as Glide requires).
     */
    public void clearImageAllCache(Context context) {
        // Glide's clearMemory must run on the main thread, so a call from any other thread clears
        // only the disk cache.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(context).clearMemory();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each call starts its own thread, so the method returns before the disk cache is
                // empty.
                Glide.get(context).clearDiskCache();
            }
        }).start();
    }

    //头像默认配置：圆形，加载中和失败时显示默认头像
    public static RequestOptions getDefaultRequestOptions() {
        return new RequestOptions()
                .placeholder(R.mipmap.ic_default_head)
                .error(R.mipmap.ic_default_head)
                .circleCrop();
    }
}
