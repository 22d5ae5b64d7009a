package com.dalvivan.module_togetherad.custom.flow;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

/**
 * 广告图片预加载类，提供加载广告素材接口
 */

public interface AdImageLoader {

    /**
     * 加载单个图片URL
     *
     * @param ctx       上下文
     * @param imageView 显示图片的控件
     * @param imageUrl  素材图片地址
     */
    void loadImage(@NonNull Context ctx, @NonNull ImageView imageView, @NonNull String imageUrl);
}
