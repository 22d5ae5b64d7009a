/*
 * Declares the data-binding type for the game item layout, whose only public view field is the
 * WebView from the imported web library. Callers create it through the inflate or bind overloads,
 * all of which go to DataBindingUtil with R.layout.fragment_game_item, and then supply a
 * WebGameItemViewModel through setViewModel. Overloads without a component use the default one,
 * and those without a parent inflate the layout detached.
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
import com.dalvivan.sunshinefarm.ui.viewmodel.WebGameItemViewModel;
import com.tencent.smtt.sdk.WebView;

/**
 * Abstract binding for R.layout.fragment_game_item: the game WebView and a loading view whose
 * visibility follows WebGameItemViewModel.loadingVisibility.
 */
public abstract class FragmentGameItemBinding extends ViewDataBinding {
  /**
   * This is the WebView class from the imported library, not android.webkit.WebView, so code that
   * configures it must use that library's API.
   */
  @NonNull
  public final WebView webview;

  @Bindable
  protected WebGameItemViewModel mViewModel;

  /**
   * _localFieldCount sizes the observed-field table; the implementation passes 1, for
   * viewModel.loadingVisibility.
   */
  protected FragmentGameItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webview = webview;
  }

  public abstract void setViewModel(@Nullable WebGameItemViewModel viewModel);

  @Nullable
  public WebGameItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentGameItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentGameItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<FragmentGameItemBinding>inflate(inflater, R.layout.fragment_game_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentGameItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentGameItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // The null parent and attachToRoot false mean the root comes back detached, without parent
    // layout params.
    return DataBindingUtil.<FragmentGameItemBinding>inflate(inflater, R.layout.fragment_game_item, null, false, bindingComponent);
  }

  public static FragmentGameItemBinding bind(@NonNull View view) {
    // Binds an existing view from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentGameItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must be the root of the fragment_game_item layout, or the cast fails.
    return (FragmentGameItemBinding)bind(bindingComponent, view, R.layout.fragment_game_item);
  }
}
