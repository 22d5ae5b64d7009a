/*
 * Declares the typed handle for the item_information_head layout: public references to the avatar
 * image, level and name views, a bindable InformationRecycleHeadViewModel, and static inflate and
 * bind factories that all pass that layout id to DataBindingUtil. ItemInformationHeadBindingImpl
 * supplies setViewModel and performs the view updates.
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
import com.dalvivan.sunshinefarm.ui.viewmodel.InformationRecycleHeadViewModel;
import com.dalvivan.sunshinefarm.ui.widget.shadow.RoundCornerImageView;

public abstract class ItemInformationHeadBinding extends ViewDataBinding {
  @NonNull
  public final RoundCornerImageView avatarImg;

  @NonNull
  public final TextView level;

  @NonNull
  public final TextView name;

  @Bindable
  protected InformationRecycleHeadViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable slots to reserve; the views arrive
   * already located by the subclass.
   */
  protected ItemInformationHeadBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      RoundCornerImageView avatarImg, TextView level, TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImg = avatarImg;
    this.level = level;
    this.name = name;
  }

  public abstract void setViewModel(@Nullable InformationRecycleHeadViewModel viewModel);

  @Nullable
  public InformationRecycleHeadViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Overloads without a component fall back to DataBindingUtil.getDefaultComponent().
   */
  @NonNull
  public static ItemInformationHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent) {
    return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemInformationHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ItemInformationHeadBinding>inflate(inflater, R.layout.item_information_head, root, attachToParent, component);
  }

  @NonNull
  public static ItemInformationHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with a null parent and attachToParent false, so the caller must add the returned root
   * to a parent itself.
   */
  @NonNull
  public static ItemInformationHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ItemInformationHeadBinding>inflate(inflater, R.layout.item_information_head, null, false, component);
  }

  public static ItemInformationHeadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * bind looks up the binding for item_information_head on an already inflated view; the cast
   * holds only for a view of that layout.
   */
  public static ItemInformationHeadBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (ItemInformationHeadBinding)bind(component, view, R.layout.item_information_head);
  }
}
