// Stand-in for MVVMHabit fork (me.goldze.mvvmhabit, not served): binding adapter loading an image URL with Glide.
package me.goldze.mvvmhabit.binding.viewadapter.image;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class ViewAdapter {

    /**
     * Loads url into the view, showing placeholderRes meanwhile; an empty url shows just the
     * placeholder.
     */
    @BindingAdapter(value = {"url", "placeholderRes"}, requireAll = false)
    public static void setImageUri(ImageView imageView, String url, int placeholderRes) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(placeholderRes);
            return;
        }
        Glide.with(imageView.getContext())
                .load(url)
                .apply(new RequestOptions().placeholder(placeholderRes))
                .into(imageView);
    }
}
