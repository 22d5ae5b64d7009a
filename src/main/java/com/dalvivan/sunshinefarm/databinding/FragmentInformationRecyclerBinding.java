/*
 * Declares the data-binding type for the information list layout, which takes two variables: a
 * BindingRecyclerViewAdapter and an InformationRecyclerViewModel. Both setters are abstract; the
 * implementation records each change in a dirty bit and requests a rebind, and on that pass the
 * RecyclerView receives the view model's item binding and list through the adapter. Creation goes
 * through the inflate and bind overloads, which call DataBindingUtil with
 * R.layout.fragment_information_recycler.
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
import com.dalvivan.sunshinefarm.ui.viewmodel.InformationRecyclerViewModel;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

/**
 * Abstract binding for R.layout.fragment_information_recycler. It has no view fields; the
 * RecyclerView is bound to the adapter and the view model's list.
 */
public abstract class FragmentInformationRecyclerBinding extends ViewDataBinding {
  /**
   * A raw BindingRecyclerViewAdapter type; a null adapter is accepted, and the implementation
   * passes it unchanged to BindingRecyclerViewAdapters.setAdapter.
   */
  @Bindable
  protected BindingRecyclerViewAdapter mAdapter;

  @Bindable
  protected InformationRecyclerViewModel mViewModel;

  /**
   * The implementation passes 1 here, for the observed list.
   */
  protected FragmentInformationRecyclerBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The adapter and the view model can be set in either order, because each sets its own dirty bit
   * and the next pass reads both fields.
   */
  public abstract void setAdapter(@Nullable BindingRecyclerViewAdapter adapter);

  public abstract void setViewModel(@Nullable InformationRecyclerViewModel viewModel);

  @Nullable
  public BindingRecyclerViewAdapter getAdapter() {
    return mAdapter;
  }

  @Nullable
  public InformationRecyclerViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentInformationRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentInformationRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<FragmentInformationRecyclerBinding>inflate(inflater, R.layout.fragment_information_recycler, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentInformationRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentInformationRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates detached, with a null parent and attachToRoot false.
    return DataBindingUtil.<FragmentInformationRecyclerBinding>inflate(inflater, R.layout.fragment_information_recycler, null, false, bindingComponent);
  }

  public static FragmentInformationRecyclerBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentInformationRecyclerBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must be the root of the fragment_information_recycler layout, or the cast fails.
    return (FragmentInformationRecyclerBinding)bind(bindingComponent, view, R.layout.fragment_information_recycler);
  }
}
