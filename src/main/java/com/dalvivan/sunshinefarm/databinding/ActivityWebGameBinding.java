/*
 * Declares the view fields and bindable variables for the activity_web_game layout, plus factories
 * that inflate the layout or bind an existing view to it. Each factory goes through
 * DataBindingUtil with the given or default component, and the abstract setters leave update
 * behaviour to the subclass.
 */
package com.dalvivan.sunshinefarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dalvivan.sunshinefarm.ui.view.NoScrollViewPager;
import com.dalvivan.sunshinefarm.ui.viewmodel.WebGameViewModel;
import com.google.android.material.tabs.TabLayout;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

/**
 * Exposes the animation view, tab strip and pager found in the layout. All three are final and set
 * once in the constructor.
 */
public abstract class ActivityWebGameBinding extends ViewDataBinding {
    @NonNull
    public final LottieAnimationView animationView;
    @NonNull
    public final TabLayout tabs;
    @NonNull
    public final NoScrollViewPager viewPager;
    /**
     * Returned by getViewModel. It is assigned only through the subclass setter.
     */
    @Bindable
    protected WebGameViewModel mViewModel;
    @Bindable
    protected BindingRecyclerViewAdapter mAdapter;
    /**
     * The views are passed in by the subclass after it maps the layout. _localFieldCount is its
     * number of observable slots.
     */
    protected ActivityWebGameBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , LottieAnimationView animationView
        , TabLayout tabs
        , NoScrollViewPager viewPager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.animationView = animationView;
        this.tabs = tabs;
        this.viewPager = viewPager;
    }
    public abstract void setViewModel(@Nullable WebGameViewModel viewModel);
    @Nullable
    public WebGameViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * The concrete setter decides whether setting the adapter triggers any view update.
     */
    public abstract void setAdapter(@Nullable BindingRecyclerViewAdapter adapter);
    @Nullable
    public BindingRecyclerViewAdapter getAdapter() {
        return mAdapter;
    }

    @NonNull
    public static ActivityWebGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityWebGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent component) {
        // The layout is always activity_web_game. root may be null when attachToRoot is false.
        return androidx.databinding.DataBindingUtil.<ActivityWebGameBinding>inflate(inflater, com.dalvivan.sunshinefarm.R.layout.activity_web_game, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityWebGameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityWebGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent component) {
        // Inflates detached, so the caller must attach the returned view.
        return androidx.databinding.DataBindingUtil.<ActivityWebGameBinding>inflate(inflater, com.dalvivan.sunshinefarm.R.layout.activity_web_game, null, false, component);
    }
    public static ActivityWebGameBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityWebGameBinding bind(@NonNull View view, @Nullable androidx.databinding.DataBindingComponent component) {
        // Only a view inflated from activity_web_game can be bound here, since the result is cast
        // to this type.
        return (ActivityWebGameBinding)bind(component, view, com.dalvivan.sunshinefarm.R.layout.activity_web_game);
    }
}
