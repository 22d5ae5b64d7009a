/*
 * Declares the typed binding for the list footer layout R.layout.list_item_footer. It exposes an
 * error image, a message text and a SpinKitView loading indicator, plus the bound
 * ListFooterViewModel. The static inflate and bind overloads fill in
 * DataBindingUtil.getDefaultComponent() when no component is given and delegate to
 * DataBindingUtil. The concrete subclass implements setViewModel, while getViewModel only reads
 * the shared protected field.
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
import com.dalvivan.sunshinefarm.ui.viewmodel.ListFooterViewModel;
import com.github.ybq.android.spinkit.SpinKitView;

public abstract class ListItemFooterBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgErr;

  @NonNull
  public final TextView loadMsg;

  @NonNull
  public final SpinKitView spinkit;

  /**
   * Written here only by the subclass setter, which marks it dirty and requests a rebind; it may
   * be null.
   */
  @Bindable
  protected ListFooterViewModel mViewModel;

  /**
   * The subclass passes 3 as _localFieldCount, one slot per observable it tracks; the views are
   * stored as given.
   */
  protected ListItemFooterBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView imgErr, TextView loadMsg, SpinKitView spinkit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgErr = imgErr;
    this.loadMsg = loadMsg;
    this.spinkit = spinkit;
  }

  public abstract void setViewModel(@Nullable ListFooterViewModel viewModel);

  @Nullable
  public ListFooterViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ListItemFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ListItemFooterBinding>inflate(inflater, R.layout.list_item_footer, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ListItemFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates without a parent and unattached, so the caller decides where the footer view goes.
    return DataBindingUtil.<ListItemFooterBinding>inflate(inflater, R.layout.list_item_footer, null, false, bindingComponent);
  }

  public static ListItemFooterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ListItemFooterBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast holds only for a view inflated from list_item_footer.
    return (ListItemFooterBinding)bind(bindingComponent, view, R.layout.list_item_footer);
  }
}
