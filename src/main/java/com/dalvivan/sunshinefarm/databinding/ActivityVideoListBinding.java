/*
 * Declares the typed view fields and the two bindable variables for the video list layout. It also
 * provides the static inflate and bind entry points, which get a concrete binding from
 * DataBindingUtil. The getters return only what a subclass's setAdapter and setViewModel have
 * stored in mAdapter and mViewModel.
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
import com.dalvivan.sunshinefarm.ui.viewmodel.VideoListAViewModel;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

public abstract class ActivityVideoListBinding extends ViewDataBinding {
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

  /**
   * Holds the list adapter; it stays null until setAdapter is called.
   */
  @Bindable
  protected BindingRecyclerViewAdapter mAdapter;

  @Bindable
  protected VideoListAViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the concrete subclass can watch, and it
   * goes straight to ViewDataBinding. Each view argument is stored as a final field.
   */
  protected ActivityVideoListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView animationView, AttachView attachView,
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

  public abstract void setAdapter(@Nullable BindingRecyclerViewAdapter adapter);

  public abstract void setViewModel(@Nullable VideoListAViewModel viewModel);

  @Nullable
  public VideoListAViewModel getViewModel() {
    return mViewModel;
  }

  @Nullable
  public BindingRecyclerViewAdapter getAdapter() {
    return mAdapter;
  }

  @NonNull
  public static ActivityVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The layout id picks which concrete binding DataBindingUtil builds; the cast target is this
    // abstract type.
    return DataBindingUtil.<ActivityVideoListBinding>inflate(inflater, R.layout.activity_video_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and false, so the returned view tree is not attached to any parent.
   */
  @NonNull
  public static ActivityVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ActivityVideoListBinding>inflate(inflater, R.layout.activity_video_list, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout instead of inflating a new one.
   */
  public static ActivityVideoListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityVideoListBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Uses ViewDataBinding's static bind with the layout id and casts the result to this type.
    return (ActivityVideoListBinding)bind(component, view, R.layout.activity_video_list);
  }
}
