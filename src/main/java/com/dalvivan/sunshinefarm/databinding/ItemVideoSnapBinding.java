/*
 * Base type for the snap video item binding. It holds the VideoPlayer view and the
 * VideoSnapViewModel, and leaves setViewModel to the subclass. Static factories inflate or bind
 * the item_video_snap layout through DataBindingUtil.
 */
package com.dalvivan.sunshinefarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvivan.sunshinefarm.ui.viewmodel.VideoSnapViewModel;

import org.calravio.ycvideoplayerlib.player.VideoPlayer;

public abstract class ItemVideoSnapBinding extends ViewDataBinding {
    @NonNull
    public final VideoPlayer niceVideoPlayer;
    @Bindable
    protected VideoSnapViewModel mViewModel;

    /**
     * The subclass passes its listener count and the already cast player view; the base only
     * stores the view.
     */
    protected ItemVideoSnapBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , VideoPlayer niceVideoPlayer
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.niceVideoPlayer = niceVideoPlayer;
    }
    public abstract void setViewModel(@Nullable VideoSnapViewModel viewModel);

    @Nullable
    public VideoSnapViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Overloads without a DataBindingComponent fall back to DataBindingUtil.getDefaultComponent().
     */
    @NonNull
    public static ItemVideoSnapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemVideoSnapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemVideoSnapBinding)DataBindingUtil.<ItemVideoSnapBinding>inflate(inflater, com.dalvivan.sunshinefarm.R.layout.item_video_snap, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemVideoSnapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching, so the caller must add the root view itself.
     */
    @NonNull
    public static ItemVideoSnapBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (ItemVideoSnapBinding)DataBindingUtil.<ItemVideoSnapBinding>inflate(inflater, com.dalvivan.sunshinefarm.R.layout.item_video_snap, null, false, bindingComponent);
    }
    public static ItemVideoSnapBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Wraps a view already inflated from item_video_snap instead of inflating a new one, and casts
     * the result to this type.
     */
    public static ItemVideoSnapBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ItemVideoSnapBinding)bind(bindingComponent, view, com.dalvivan.sunshinefarm.R.layout.item_video_snap);
    }
}
