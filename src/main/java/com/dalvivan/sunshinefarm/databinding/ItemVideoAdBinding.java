/*
 * Declares the typed binding for the item_video_ad layout, which holds a FrameLayout for ad
 * content and the bound VideoAdsViewModel. The static inflate overloads inflate
 * R.layout.item_video_ad through DataBindingUtil, and bind wraps an already inflated view; each
 * casts the result to this type. A concrete subclass implements setViewModel and stores the model
 * in mViewModel.
 */
package com.dalvivan.sunshinefarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvivan.sunshinefarm.R;
import com.dalvivan.sunshinefarm.ui.viewmodel.VideoAdsViewModel;

public abstract class ItemVideoAdBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adContainer;

  /**
   * Set through the concrete setViewModel. getViewModel returns it, and it is null until a model
   * is attached.
   */
  @Bindable
  protected VideoAdsViewModel mViewModel;

  protected ItemVideoAdBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
  }

  public abstract void setViewModel(@Nullable VideoAdsViewModel viewModel);

  @Nullable
  public VideoAdsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemVideoAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component. With attachToRoot false, the parent only supplies layout params
    // and the view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemVideoAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ItemVideoAdBinding)DataBindingUtil.inflate(inflater, R.layout.item_video_ad, root, attachToRoot, component);
  }

  @NonNull
  public static ItemVideoAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemVideoAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent, layout params from the root element are not applied and nothing is attached.
    return (ItemVideoAdBinding)DataBindingUtil.inflate(inflater, R.layout.item_video_ad, null, false, component);
  }

  public static ItemVideoAdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemVideoAdBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view must have been inflated from item_video_ad for the cast to this type to hold.
    return (ItemVideoAdBinding)bind(component, view, R.layout.item_video_ad);
  }
}
