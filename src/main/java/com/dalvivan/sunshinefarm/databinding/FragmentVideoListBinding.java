/*
 * Declares the typed binding for fragment_video_list. It exposes six non-null views from that
 * layout, plus adapter and view-model fields that a concrete subclass writes through the abstract
 * setters and that the getters only read back. The static inflate overloads create the layout, and
 * the bind overloads attach to an already inflated view. Overloads without a DataBindingComponent
 * pass DataBindingUtil's default one.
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
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.dalvivan.sunshinefarm.R;
import com.dalvivan.sunshinefarm.ui.view.AttachView;
import com.dalvivan.sunshinefarm.ui.viewmodel.VideoListViewModel;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

public abstract class FragmentVideoListBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final AttachView attachView;

  @NonNull
  public final CircularProgressBar circularProgressBar;

  @NonNull
  public final TextView goldText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TwinklingRefreshLayout twinklingRefreshLayout;

  @Bindable
  protected BindingRecyclerViewAdapter mAdapter;

  @Bindable
  protected VideoListViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass registers; the six views come
   * from the subclass's mapped binding array, already cast to their types.
   */
  protected FragmentVideoListBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LottieAnimationView animationView, AttachView attachView,
      CircularProgressBar circularProgressBar, TextView goldText, RecyclerView recyclerView,
      TwinklingRefreshLayout twinklingRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animationView = animationView;
    this.attachView = attachView;
    this.circularProgressBar = circularProgressBar;
    this.goldText = goldText;
    this.recyclerView = recyclerView;
    this.twinklingRefreshLayout = twinklingRefreshLayout;
  }

  /**
   * Abstract, so the subclass can mark its own dirty bit and request a rebind after storing the
   * value.
   */
  public abstract void setAdapter(@Nullable BindingRecyclerViewAdapter Adapter);

  public abstract void setViewModel(@Nullable VideoListViewModel ViewModel);

  @Nullable
  public VideoListViewModel getViewModel() {
    return mViewModel;
  }

  @Nullable
  public BindingRecyclerViewAdapter getAdapter() {
    return mAdapter;
  }

  @NonNull
  public static FragmentVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component; root supplies layout parameters and receives the
    // inflated view only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return (FragmentVideoListBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_video_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and without attaching, so the caller adds the returned root view
    // itself.
    return (FragmentVideoListBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_video_list, null, false, component);
  }

  public static FragmentVideoListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentVideoListBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Binds to a view already inflated from fragment_video_list rather than inflating a new one.
    return (FragmentVideoListBinding)bind(component, view, R.layout.fragment_video_list);
  }
}
