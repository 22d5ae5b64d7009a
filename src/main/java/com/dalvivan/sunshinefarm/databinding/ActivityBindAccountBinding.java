/*
 * Base binding class for the bind-account layout. It holds the frame view and the nested toolbar
 * binding, keeps the view model field that the concrete subclass writes, and offers static inflate
 * and bind factories. Each factory without a component delegates to its twin using
 * DataBindingUtil's default component. All of them resolve R.layout.activity_bind_account.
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
import com.dalvivan.sunshinefarm.ui.viewmodel.BindAccountViewModel;

/**
 * Abstract binding for R.layout.activity_bind_account: the included toolbar and the frame the
 * account list fragment is put in.
 */
public abstract class ActivityBindAccountBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameRecycler;

  @NonNull
  public final LayoutToolbarBinding layoutToolbar;

  @Bindable
  protected BindAccountViewModel mViewModel;

  protected ActivityBindAccountBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, FrameLayout frameRecycler, LayoutToolbarBinding layoutToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameRecycler = frameRecycler;
    this.layoutToolbar = layoutToolbar;
    // Registering the toolbar as a contained binding makes its pending bindings run through this
    // parent's rebind.
    setContainedBinding(this.layoutToolbar);
  }

  /**
   * Implemented by the subclass, which also marks the binding dirty so the toolbar view model is
   * bound again.
   */
  public abstract void setViewModel(@Nullable BindAccountViewModel viewModel);

  @Nullable
  public BindAccountViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityBindAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityBindAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot true, the inflated layout is added to root; the return value is still the
    // binding, not the root view.
    return DataBindingUtil.<ActivityBindAccountBinding>inflate(inflater, R.layout.activity_bind_account, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityBindAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityBindAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Passes a null parent and false, so the returned root view is detached, and its XML layout
    // params take effect only once it is added to a parent.
    return DataBindingUtil.<ActivityBindAccountBinding>inflate(inflater, R.layout.activity_bind_account, null, false, bindingComponent);
  }

  public static ActivityBindAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityBindAccountBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must be the root of the activity_bind_account layout, or the cast fails.
    return (ActivityBindAccountBinding)bind(bindingComponent, view, R.layout.activity_bind_account);
  }
}
