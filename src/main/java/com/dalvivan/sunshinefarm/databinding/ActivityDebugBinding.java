/*
 * Base binding for the debug layout. It exposes the layout's text view and static factories. Each
 * factory without a component uses DataBindingUtil's default component.
 */
package com.dalvivan.sunshinefarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvivan.sunshinefarm.R;

/**
 * Abstract binding for R.layout.activity_debug. The layout declares no variables; the activity
 * writes the text itself.
 */
public abstract class ActivityDebugBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvContent;

  protected ActivityDebugBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView tvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvContent = tvContent;
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component, so every inflate path
    // ends in DataBindingUtil.inflate with R.layout.activity_debug.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // attachToRoot true adds the inflated root to the given parent; in both cases the binding is
    // returned.
    return DataBindingUtil.<ActivityDebugBinding>inflate(inflater, R.layout.activity_debug, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent is given, so the caller must attach the returned binding's root view, for example
    // with setContentView.
    return DataBindingUtil.<ActivityDebugBinding>inflate(inflater, R.layout.activity_debug, null, false, bindingComponent);
  }

  public static ActivityDebugBinding bind(@NonNull View view) {
    // For a view already inflated from activity_debug; the default component is used.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityDebugBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must be the root of the activity_debug layout, or the cast fails.
    return (ActivityDebugBinding)bind(bindingComponent, view, R.layout.activity_debug);
  }
}
