/*
 * Declares the settings screen's typed view references and its SettingViewModel slot, and offers
 * static inflate and bind entry points that return the binding. The constructor stores the frame,
 * the included toolbar binding and the logout text view, then links the toolbar to this binding as
 * its container. Inflate overloads use the given or the default component and all end in
 * DataBindingUtil.inflate with the activity_setting layout. The concrete subclass fills mViewModel
 * through setViewModel.
 */
package com.dalvivan.sunshinefarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvivan.sunshinefarm.R;
import com.dalvivan.sunshinefarm.ui.viewmodel.SettingViewModel;

/**
 * Abstract binding for R.layout.activity_setting: the included toolbar, the frame the settings
 * list fragment is put in and the logout button.
 */
public abstract class ActivitySettingBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameRecycler;

  @NonNull
  public final LayoutToolbarBinding layoutToolbar;

  /**
   * The subclass attaches the view model's logout command to this view whenever a new view model
   * is bound.
   */
  @NonNull
  public final TextView tvLogout;

  /**
   * Null until setViewModel is called; getViewModel returns it unchanged.
   */
  @Bindable
  protected SettingViewModel mViewModel;

  protected ActivitySettingBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, FrameLayout frameRecycler, LayoutToolbarBinding layoutToolbar,
      TextView tvLogout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameRecycler = frameRecycler;
    this.layoutToolbar = layoutToolbar;
    this.tvLogout = tvLogout;
    // Once the toolbar is contained, a rebind it requests is forwarded to this binding.
    setContainedBinding(this.layoutToolbar);
  }

  public abstract void setViewModel(@Nullable SettingViewModel viewModel);

  @Nullable
  public SettingViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ActivitySettingBinding>inflate(inflater, R.layout.activity_setting, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With no parent, the root view is not attached and gets no layout parameters from a
    // container.
    return DataBindingUtil.<ActivitySettingBinding>inflate(inflater, R.layout.activity_setting, null, false, bindingComponent);
  }

  public static ActivitySettingBinding bind(@NonNull View view) {
    // Uses the default component, which is null unless one was set with
    // DataBindingUtil.setDefaultComponent.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivitySettingBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must be the root of the activity_setting layout, or the cast fails.
    return (ActivitySettingBinding)bind(bindingComponent, view, R.layout.activity_setting);
  }
}
