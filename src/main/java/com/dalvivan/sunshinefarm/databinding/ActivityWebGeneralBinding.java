/*
 * Binds the activity_web_general layout to a WebGeneralViewModel and exposes the included toolbar
 * binding and a Tencent SDK WebView as public fields. Every static inflate and bind overload ends
 * in a DataBindingUtil call with this layout id. The object that comes back is the concrete
 * subclass, whose setViewModel stores the model and schedules a rebind.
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
import com.dalvivan.sunshinefarm.ui.viewmodel.WebGeneralViewModel;
import com.tencent.smtt.sdk.WebView;

public abstract class ActivityWebGeneralBinding extends ViewDataBinding {
  @NonNull
  public final LayoutToolbarBinding layoutToolbar;

  @NonNull
  public final WebView webview;

  @Bindable
  protected WebGeneralViewModel mViewModel;

  protected ActivityWebGeneralBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LayoutToolbarBinding layoutToolbar, WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutToolbar = layoutToolbar;
    // Registers the toolbar as a child binding so it joins this binding's rebinding, which is why
    // the field is assigned first.
    setContainedBinding(this.layoutToolbar);
    this.webview = webview;
  }

  public abstract void setViewModel(@Nullable WebGeneralViewModel viewModel);

  @Nullable
  public WebGeneralViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityWebGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component fall back to DataBindingUtil's default component, which stays
    // null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityWebGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ActivityWebGeneralBinding>inflate(inflater, R.layout.activity_web_general, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityWebGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityWebGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and attachToRoot false, so the view comes back detached and the
    // caller must add it to a container.
    return DataBindingUtil.<ActivityWebGeneralBinding>inflate(inflater, R.layout.activity_web_general, null, false, bindingComponent);
  }

  public static ActivityWebGeneralBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityWebGeneralBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Wraps a view that was already inflated from activity_web_general instead of inflating a new
    // one.
    return (ActivityWebGeneralBinding)bind(bindingComponent, view, R.layout.activity_web_general);
  }
}
