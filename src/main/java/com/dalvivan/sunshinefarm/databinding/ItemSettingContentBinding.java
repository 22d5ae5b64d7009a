/*
 * Declares the typed handle for the item_setting_content layout: public final references to the
 * right arrow image and the title and value texts, a bindable SettingRecycleItemViewModel, and
 * static inflate and bind factories that pass that layout id to DataBindingUtil.
 * ItemSettingContentBindingImpl supplies setViewModel and performs the view updates.
 */
package com.dalvivan.sunshinefarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvivan.sunshinefarm.R;
import com.dalvivan.sunshinefarm.ui.viewmodel.SettingRecycleItemViewModel;

public abstract class ItemSettingContentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView rightArrow;

  @NonNull
  public final TextView titleName;

  @NonNull
  public final TextView value;

  /**
   * Assigned only through the subclass's setViewModel; getViewModel returns it unchanged, possibly
   * null.
   */
  @Bindable
  protected SettingRecycleItemViewModel mViewModel;

  /**
   * The view references are set once here and never reassigned; _localFieldCount sizes the base
   * class's observer slots.
   */
  protected ItemSettingContentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView rightArrow, TextView titleName, TextView value) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rightArrow = rightArrow;
    this.titleName = titleName;
    this.value = value;
  }

  public abstract void setViewModel(@Nullable SettingRecycleItemViewModel viewModel);

  @Nullable
  public SettingRecycleItemViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Without a component argument the default component from DataBindingUtil is used.
   */
  @NonNull
  public static ItemSettingContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent) {
    return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSettingContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ItemSettingContentBinding>inflate(inflater, R.layout.item_setting_content, root, attachToParent, component);
  }

  @NonNull
  public static ItemSettingContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and attachToParent false, so the caller is responsible for attaching
   * the returned root.
   */
  @NonNull
  public static ItemSettingContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ItemSettingContentBinding>inflate(inflater, R.layout.item_setting_content, null, false, component);
  }

  public static ItemSettingContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only for a view inflated from item_setting_content.
   */
  public static ItemSettingContentBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (ItemSettingContentBinding)bind(component, view, R.layout.item_setting_content);
  }
}
