/*
 * Binds the activity_write_off layout to a WriteOffViewModel. It exposes a RoundCornerImageView
 * avatar and the included toolbar binding as public fields. The static inflate overloads inflate
 * this layout through DataBindingUtil. The bind overloads attach to a view that is already
 * inflated. In every case the concrete subclass is what actually holds the model and schedules
 * rebinds.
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

import com.dalvivan.sunshinefarm.R;
import com.dalvivan.sunshinefarm.ui.viewmodel.WriteOffViewModel;
import com.dalvivan.sunshinefarm.ui.widget.shadow.RoundCornerImageView;

public abstract class ActivityWriteOffBinding extends ViewDataBinding {
  @NonNull
  public final RoundCornerImageView avatarImg;

  @NonNull
  public final LayoutToolbarBinding layoutToolbar;

  /**
   * Read back by getViewModel, which returns null until setViewModel has run; the concrete setter
   * also notifies observers that the property changed.
   */
  @Bindable
  protected WriteOffViewModel mViewModel;

  protected ActivityWriteOffBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RoundCornerImageView avatarImg, LayoutToolbarBinding layoutToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImg = avatarImg;
    this.layoutToolbar = layoutToolbar;
    // Makes the toolbar a child of this binding, so the field has to be assigned before this call.
    setContainedBinding(this.layoutToolbar);
  }

  public abstract void setViewModel(@Nullable WriteOffViewModel viewModel);

  @Nullable
  public WriteOffViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityWriteOffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The overloads without a component pass DataBindingUtil's default component along.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityWriteOffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ActivityWriteOffBinding>inflate(inflater, R.layout.activity_write_off, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityWriteOffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityWriteOffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // The view is returned without a parent and without being attached, so layout params that
    // would come from a parent are not applied.
    return DataBindingUtil.<ActivityWriteOffBinding>inflate(inflater, R.layout.activity_write_off, null, false, bindingComponent);
  }

  public static ActivityWriteOffBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityWriteOffBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Uses the existing view and its tag instead of inflating, and casts the result to this
    // layout's binding type.
    return (ActivityWriteOffBinding)bind(bindingComponent, view, R.layout.activity_write_off);
  }
}
