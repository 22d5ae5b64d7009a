/*
 * Warms Glide's disk cache for an image URL in the scope of an Activity and logs success or
 * failure. It skips the load when the activity is null or destroyed.
 */
package com.dalvivan.module_togetherad.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * 图片加载
 */
public class GlideUtils {

    /**
     * Activity.isDestroyed is only available from API 17, which this annotation reflects.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static void glidePreload(Activity activity, String imgUrl) {
        if (activity != null && !activity.isDestroyed()) {

            // Clears Glide's memory cache and bitmap pool before each preload.
            Glide.get(activity).onLowMemory();
            // Fetches with DiskCacheStrategy.DATA, which stores the source bytes on disk rather
            // than a transformed resource, so a later load of the same URL can read from disk.
            Glide.with(activity)
                    .load(imgUrl)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            Log.d("GlideUtils","图片预加载失败" + imgUrl);
                            // Returning true here and in onResourceReady marks the event handled,
                            // so Glide does not pass it on to the preload target.
                            return true;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            Log.d("GlideUtils","图片预加载成功" + imgUrl);
                            return true;
                        }

                    })
                    .preload();
        } else {
            Log.i("GlideUtils", "Picture loading failed,activity is Destroyed");
        }
    }

}
