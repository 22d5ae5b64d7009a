/*
 * Declares the typed binding for item_information_content. It exposes three non-null views (an
 * image and two text views) and a view-model field that a subclass stores through the abstract
 * setter and getViewModel reads back. The static inflate and bind overloads delegate to
 * DataBindingUtil with that layout, using the default DataBindingComponent when none is given.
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
import com.dalvivan.sunshinefarm.ui.viewmodel.InformationRecycleItemViewModel;

public abstract class ItemInformationContentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView rightArrow;

  @NonNull
  public final TextView titleName;

  @NonNull
  public final TextView value;

  /**
   * Set only through the subclass's setViewModel; getViewModel returns null until a model has been
   * stored.
   */
  @Bindable
  protected InformationRecycleItemViewModel mViewModel;

  /**
   * The three views arrive already found and cast by the subclass; _localFieldCount tells the base
   * class how many observable slots to reserve.
   */
  protected ItemInformationContentBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView rightArrow, TextView titleName, TextView value) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rightArrow = rightArrow;
    this.titleName = titleName;
    this.value = value;
  }

  public abstract void setViewModel(@Nullable InformationRecycleItemViewModel ViewModel);

  @Nullable
  public InformationRecycleItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemInformationContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemInformationContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // attachToRoot decides whether the inflated view is added to root or root only supplies layout
    // parameters.
    return (ItemInformationContentBinding) DataBindingUtil.inflate(inflater, R.layout.item_information_content, root, attachToRoot, component);
  }

  @NonNull
  public static ItemInformationContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemInformationContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates without a parent, leaving the caller to attach the returned root.
    return (ItemInformationContentBinding) DataBindingUtil.inflate(inflater, R.layout.item_information_content, null, false, component);
  }

  public static ItemInformationContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemInformationContentBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Binds a view already inflated from item_information_content instead of inflating a new one.
    return (ItemInformationContentBinding)bind(component, view, R.layout.item_information_content);
  }
}
