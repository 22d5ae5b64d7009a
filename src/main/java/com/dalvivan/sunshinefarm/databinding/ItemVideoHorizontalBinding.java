/*
 * Declares the typed binding for the item_video_horizontal layout. It holds the round-corner
 * avatar image, the VideoPlayer view and the bound VideoHorizontalViewModel. Callers obtain it
 * through the static inflate overloads, which inflate the layout through DataBindingUtil, or
 * through bind for an already inflated view. They then attach a model with setViewModel, which a
 * concrete subclass implements.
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
import com.dalvivan.sunshinefarm.ui.viewmodel.VideoHorizontalViewModel;
import com.dalvivan.sunshinefarm.ui.widget.shadow.RoundCornerImageView;

import org.calravio.ycvideoplayerlib.player.VideoPlayer;

public abstract class ItemVideoHorizontalBinding extends ViewDataBinding {
  @NonNull
  public final RoundCornerImageView avatarImg;

  @NonNull
  public final VideoPlayer niceVideoPlayer;

  /**
   * Set through the concrete setViewModel. getViewModel returns it, and it is null before any
   * model is attached.
   */
  @Bindable
  protected VideoHorizontalViewModel mViewModel;

  /**
   * The view arguments come from the subclass's lookup of the inflated tree and are kept as final
   * fields for the binding's lifetime.
   */
  protected ItemVideoHorizontalBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      RoundCornerImageView avatarImg, VideoPlayer niceVideoPlayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImg = avatarImg;
    this.niceVideoPlayer = niceVideoPlayer;
  }

  public abstract void setViewModel(@Nullable VideoHorizontalViewModel viewModel);

  @Nullable
  public VideoHorizontalViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemVideoHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. With attachToRoot false, the parent only supplies layout params
    // and the view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemVideoHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ItemVideoHorizontalBinding)DataBindingUtil.inflate(inflater, R.layout.item_video_horizontal, root, attachToRoot, component);
  }

  @NonNull
  public static ItemVideoHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemVideoHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent, the root element's layout params are not resolved against a container and
    // the view stays unattached.
    return (ItemVideoHorizontalBinding)DataBindingUtil.inflate(inflater, R.layout.item_video_horizontal, null, false, component);
  }

  public static ItemVideoHorizontalBinding bind(@NonNull View view) {
    // Looks up or creates the binding for a view already inflated from item_video_horizontal,
    // using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemVideoHorizontalBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The view must come from item_video_horizontal for the cast to this type to hold.
    return (ItemVideoHorizontalBinding)bind(component, view, R.layout.item_video_horizontal);
  }
}
