/*
 * Loads a url into an ImageView with Glide through one lazily created instance, and skips the load
 * when the page can no longer show it. The overload is chosen by the static argument type. An
 * Activity typed as Activity gets the finishing and destroyed check, while one typed as Context
 * only gets the null check. A Fragment is skipped when it is null, has no activity or is detached.
 */
package com.dalvivan.sunshinefarm.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

/**
 * Glide 加载图片：页面已销毁时不再加载
 */
public class GlideLoadUtils {

    private static class Inner {
        private static final GlideLoadUtils INSTANCE = new GlideLoadUtils();
    }

    public static GlideLoadUtils getInstance() {
        return Inner.INSTANCE;
    }

    private GlideLoadUtils() {
    }

    public void glideLoad(Context context, String url, ImageView imageView) {
        if (context != null) {
            Glide.with(context).load(url).into(imageView);
        }
    }

    public void glideLoad(Activity activity, String url, ImageView imageView) {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            Glide.with(activity).load(url).into(imageView);
        }
    }

    public void glideLoad(Fragment fragment, String url, ImageView imageView) {
        if (fragment != null && fragment.getActivity() != null && !fragment.isDetached()) {
            Glide.with(fragment).load(url).into(imageView);
        }
    }
}
