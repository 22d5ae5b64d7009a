/*
 * Holds typed references to the login screen's views and its LoginViewModel slot, plus static
 * inflate and bind entry points that return the binding. The constructor only copies the eleven
 * views it receives into public final fields. Reading the view model and writing views is left to
 * the concrete subclass, which fills mViewModel through setViewModel. Inflate overloads use the
 * given or the default component and end in DataBindingUtil.inflate for activity_login, while bind
 * wraps a view that is already inflated.
 */
package com.dalvivan.sunshinefarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvivan.sunshinefarm.R;
import com.dalvivan.sunshinefarm.ui.viewmodel.LoginViewModel;

/**
 * Abstract binding for R.layout.activity_login: the coin prompt, the login image and the login
 * and agreement buttons bound to LoginViewModel.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final TextView loginCoinTxt;

  @NonNull
  public final TextView loginPromptTxt;

  @NonNull
  public final ImageView loginReceiveImg;

  @NonNull
  public final TextView oneClickLoginTxt;

  @NonNull
  public final TextView phoneLoginTxt;

  @NonNull
  public final TextView privacyTreatyTxt;

  @NonNull
  public final TextView qqLoginTxt;

  /**
   * The layout's root view, which the subclass takes from slot 0 of the mapped views.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView servicesAgreementTxt;

  /**
   * The only view here with no expression; the subclass finds it by its id, not by a binding tag.
   */
  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final TextView wechatLoginTxt;

  /**
   * Null until setViewModel is called; the subclass reads it at the start of each rebind.
   */
  @Bindable
  protected LoginViewModel mViewModel;

  protected ActivityLoginBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView loginCoinTxt, TextView loginPromptTxt,
      ImageView loginReceiveImg, TextView oneClickLoginTxt, TextView phoneLoginTxt,
      TextView privacyTreatyTxt, TextView qqLoginTxt, RelativeLayout rootLayout,
      TextView servicesAgreementTxt, LinearLayout topLayout, TextView wechatLoginTxt) {
    // _localFieldCount sizes the parent's table of observed fields; the subclass passes 3.
    super(_bindingComponent, _root, _localFieldCount);
    this.loginCoinTxt = loginCoinTxt;
    this.loginPromptTxt = loginPromptTxt;
    this.loginReceiveImg = loginReceiveImg;
    this.oneClickLoginTxt = oneClickLoginTxt;
    this.phoneLoginTxt = phoneLoginTxt;
    this.privacyTreatyTxt = privacyTreatyTxt;
    this.qqLoginTxt = qqLoginTxt;
    this.rootLayout = rootLayout;
    this.servicesAgreementTxt = servicesAgreementTxt;
    this.topLayout = topLayout;
    this.wechatLoginTxt = wechatLoginTxt;
  }

  public abstract void setViewModel(@Nullable LoginViewModel viewModel);

  @Nullable
  public LoginViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the view
    // itself.
    return DataBindingUtil.<ActivityLoginBinding>inflate(inflater, R.layout.activity_login, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Without a parent, the root is neither attached nor given layout parameters from a container.
    return DataBindingUtil.<ActivityLoginBinding>inflate(inflater, R.layout.activity_login, null, false, bindingComponent);
  }

  public static ActivityLoginBinding bind(@NonNull View view) {
    // Falls back to the default component, which is null unless one was installed with
    // DataBindingUtil.setDefaultComponent.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityLoginBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must be the root of the activity_login layout, or the cast fails.
    return (ActivityLoginBinding)bind(bindingComponent, view, R.layout.activity_login);
  }
}
