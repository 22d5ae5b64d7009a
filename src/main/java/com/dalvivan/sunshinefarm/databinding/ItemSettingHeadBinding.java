/*
 * Declares the typed binding for the item_setting_head layout. It holds the avatar image, the
 * level and name text views, and the bound SettingRecycleHeadViewModel. The static inflate and
 * bind overloads pass R.layout.item_setting_head to DataBindingUtil, which builds the concrete
 * binding, and cast the result back to this type. The concrete subclass implements setViewModel,
 * which stores the model in mViewModel.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvivan.sunshinefarm.R;
import com.dalvivan.sunshinefarm.ui.viewmodel.SettingRecycleHeadViewModel;
import com.dalvivan.sunshinefarm.ui.widget.shadow.RoundCornerImageView;

public abstract class ItemSettingHeadBinding extends ViewDataBinding {
  @NonNull
  public final RoundCornerImageView avatarImg;

  @NonNull
  public final TextView level;

  @NonNull
  public final TextView name;

  @Bindable
  protected SettingRecycleHeadViewModel mViewModel;

  /**
   * _localFieldCount is how many observable fields the subclass watches for changes. The three
   * views come from the subclass's lookup of the inflated tree.
   */
  protected ItemSettingHeadBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      RoundCornerImageView avatarImg, TextView level, TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImg = avatarImg;
    this.level = level;
    this.name = name;
  }

  public abstract void setViewModel(@Nullable SettingRecycleHeadViewModel viewModel);

  @Nullable
  public SettingRecycleHeadViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemSettingHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component, so any binding adapter component set through
    // DataBindingUtil.setDefaultComponent applies. With attachToRoot false, the parent only
    // supplies layout params and the view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSettingHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ItemSettingHeadBinding)DataBindingUtil.inflate(inflater, R.layout.item_setting_head, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSettingHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSettingHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent, layout params from the root XML element are not resolved against a
    // container, and the view is not attached.
    return (ItemSettingHeadBinding)DataBindingUtil.inflate(inflater, R.layout.item_setting_head, null, false, component);
  }

  public static ItemSettingHeadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemSettingHeadBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view must already have been inflated from item_setting_head for the cast to this type to
    // hold.
    return (ItemSettingHeadBinding)bind(component, view, R.layout.item_setting_head);
  }
}
