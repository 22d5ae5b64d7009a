/*
 * Base type for the vertical video item binding. It exposes four views of item_video_vertical
 * (avatarImg, centerStart, imageView3 and linearLayout2) and holds the VideoVerticalViewModel. It
 * also provides static inflate and bind factories through DataBindingUtil. The subclass assigns
 * the view model and does the binding work.
 */
package com.dalvivan.sunshinefarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvivan.sunshinefarm.ui.viewmodel.VideoVerticalViewModel;
import com.dalvivan.sunshinefarm.ui.widget.shadow.RoundCornerImageView;

public abstract class ItemVideoVerticalBinding extends ViewDataBinding {
    /**
     * These are filled from the subclass's view array; in that subclass, centerStart and
     * linearLayout2 are found by id rather than by binding tag.
     */
    @NonNull
    public final RoundCornerImageView avatarImg;
    @NonNull
    public final ImageView centerStart;
    @NonNull
    public final ImageView imageView3;
    @NonNull
    public final LinearLayout linearLayout2;
    /**
     * Written by setViewModel in the subclass and read back through getViewModel.
     */
    @Bindable
    protected VideoVerticalViewModel mViewModel;

    /**
     * The listener count goes straight to ViewDataBinding, and the four views are stored in
     * parameter order, so callers must pass them in exactly this order.
     */
    protected ItemVideoVerticalBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , RoundCornerImageView avatarImg, ImageView centerStart, ImageView imageView3, LinearLayout linearLayout2
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImg = avatarImg;
        this.centerStart = centerStart;
        this.imageView3 = imageView3;
        this.linearLayout2 = linearLayout2;
    }
    public abstract void setViewModel(@Nullable VideoVerticalViewModel viewModel);

    @Nullable
    public VideoVerticalViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Uses the default component; the four-argument overload does the inflating.
     */
    @NonNull
    public static ItemVideoVerticalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemVideoVerticalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemVideoVerticalBinding)DataBindingUtil.<ItemVideoVerticalBinding>inflate(inflater, com.dalvivan.sunshinefarm.R.layout.item_video_vertical, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemVideoVerticalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates detached from any parent, so the caller attaches the root.
     */
    @NonNull
    public static ItemVideoVerticalBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (ItemVideoVerticalBinding)DataBindingUtil.<ItemVideoVerticalBinding>inflate(inflater, com.dalvivan.sunshinefarm.R.layout.item_video_vertical, null, false, bindingComponent);
    }
    public static ItemVideoVerticalBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Wraps a view already inflated from item_video_vertical and casts the result to this type.
     */
    public static ItemVideoVerticalBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ItemVideoVerticalBinding)bind(bindingComponent, view, com.dalvivan.sunshinefarm.R.layout.item_video_vertical);
    }
}
