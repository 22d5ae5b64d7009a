/*
 * Declares the view fields and bindable variables for the activity_video_snap layout, and the
 * factories that inflate that layout or bind an existing view to it. Both inflate paths and both
 * bind paths delegate to DataBindingUtil, using the default component when none is given. The
 * abstract setters leave how a new view model or adapter triggers view updates to the concrete
 * subclass.
 */
package com.dalvivan.sunshinefarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.dalvivan.sunshinefarm.ui.view.AttachView;
import com.dalvivan.sunshinefarm.ui.viewmodel.VideoListSnapViewModel;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

/**
 * Holds the six views reached from the layout. These references are fixed at construction and
 * never reassigned.
 */
public abstract class ActivityVideoSnapBinding extends ViewDataBinding {
    @NonNull
    public final LottieAnimationView animationView;
    @NonNull
    public final AttachView attachView;
    @NonNull
    public final CircularProgressBar circularProgressBar;
    @NonNull
    public final TextView goldText;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TwinklingRefreshLayout twinklingRefreshLayout;
    /**
     * Kept only so getViewModel has something to return. The subclass setter assigns it before
     * flagging a rebind.
     */
    @Bindable
    protected VideoListSnapViewModel mViewModel;
    @Bindable
    protected BindingRecyclerViewAdapter mAdapter;
    /**
     * _localFieldCount is the number of observable slots the subclass needs. The view arguments
     * arrive already cast from its bindings array.
     */
    protected ActivityVideoSnapBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , LottieAnimationView animationView
        , AttachView attachView
        , CircularProgressBar circularProgressBar
        , TextView goldText
        , RecyclerView recyclerView
        , TwinklingRefreshLayout twinklingRefreshLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.animationView = animationView;
        this.attachView = attachView;
        this.circularProgressBar = circularProgressBar;
        this.goldText = goldText;
        this.recyclerView = recyclerView;
        this.twinklingRefreshLayout = twinklingRefreshLayout;
    }
    /**
     * Implementations store the value in mViewModel and schedule a rebind. A null is allowed and
     * clears the bound data.
     */
    public abstract void setViewModel(@Nullable VideoListSnapViewModel viewModel);
    @Nullable
    public VideoListSnapViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Implementations store the value in mAdapter. The setter has no other effect on this abstract
     * type.
     */
    public abstract void setAdapter(@Nullable BindingRecyclerViewAdapter adapter);
    @Nullable
    public BindingRecyclerViewAdapter getAdapter() {
        return mAdapter;
    }

    @NonNull
    public static ActivityVideoSnapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default DataBindingComponent and delegates to the four-argument overload.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityVideoSnapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent component) {
        // Always inflates activity_video_snap, regardless of the type of root. attachToRoot
        // decides whether the new view is added to root.
        return androidx.databinding.DataBindingUtil.<ActivityVideoSnapBinding>inflate(inflater, com.dalvivan.sunshinefarm.R.layout.activity_video_snap, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityVideoSnapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityVideoSnapBinding inflate(@NonNull LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent component) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view itself.
        return androidx.databinding.DataBindingUtil.<ActivityVideoSnapBinding>inflate(inflater, com.dalvivan.sunshinefarm.R.layout.activity_video_snap, null, false, component);
    }
    public static ActivityVideoSnapBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityVideoSnapBinding bind(@NonNull View view, @Nullable androidx.databinding.DataBindingComponent component) {
        // The view must have been inflated from activity_video_snap. The cast assumes the binding
        // found for that layout is of this type.
        return (ActivityVideoSnapBinding)bind(component, view, com.dalvivan.sunshinefarm.R.layout.activity_video_snap);
    }
}
