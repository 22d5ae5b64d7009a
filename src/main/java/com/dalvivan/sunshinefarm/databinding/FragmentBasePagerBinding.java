/*
 * Binds the fragment_base_pager layout, exposing a TabLayout and a ViewPager as public fields next
 * to a @Bindable mvvmhabit BaseViewModel. The inflate overloads all lead to the four-argument one,
 * which calls DataBindingUtil with this layout id. The bind overloads wrap a view that is already
 * inflated. A concrete subclass supplies setViewModel. This binding holds no included layout, so
 * unlike the activity bindings it registers no child binding.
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
import androidx.viewpager.widget.ViewPager;

import com.dalvivan.sunshinefarm.R;
import com.google.android.material.tabs.TabLayout;

import me.goldze.mvvmhabit.base.BaseViewModel;

public abstract class FragmentBasePagerBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager viewPager;

  /**
   * getViewModel returns this field, which is null until a concrete setViewModel has stored a
   * model.
   */
  @Bindable
  protected BaseViewModel mViewModel;

  protected FragmentBasePagerBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TabLayout tabs, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabs = tabs;
    // Both views are plain references without expressions, so they can be used directly to attach
    // an adapter and link the tabs to the pager.
    this.viewPager = viewPager;
  }

  public abstract void setViewModel(@Nullable BaseViewModel viewModel);

  @Nullable
  public BaseViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentBasePagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBasePagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<FragmentBasePagerBinding>inflate(inflater, R.layout.fragment_base_pager, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentBasePagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBasePagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Unlike the other overloads, this one goes through the four-argument inflate, with no parent
    // and attachToRoot false, so the view comes back detached.
    return inflate(inflater, null, false, bindingComponent);
  }

  public static FragmentBasePagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentBasePagerBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Binds a view that was already inflated from fragment_base_pager; the one-argument overload
    // passes the default component here.
    return (FragmentBasePagerBinding)bind(bindingComponent, view, R.layout.fragment_base_pager);
  }
}
