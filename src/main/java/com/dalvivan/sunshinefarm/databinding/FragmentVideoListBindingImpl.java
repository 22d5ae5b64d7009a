/*
 * Connects fragment_video_list to a VideoListViewModel and an optional adapter. The view model's
 * item binding and observable list feed a two-column grid RecyclerView, and its refresh and
 * load-more commands are attached to the TwinklingRefreshLayout. Setters and the list listener set
 * bits in mDirtyFlags and request a rebind. executeBindings consumes the bits and updates only the
 * views whose inputs those bits cover, applying the grid layout and line manager only on full
 * invalidation.
 */
package com.dalvivan.sunshinefarm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalvivan.sunshinefarm.R;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class FragmentVideoListBindingImpl extends FragmentVideoListBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Views found only by id get fixed slots 3 to 6 in the binding array. Slots 0 to 2 hold the
    // root, the refresh layout and the RecyclerView, which are located by tag.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.attach_view, 3);
    sViewsWithIds.put(R.id.circularProgressBar, 4);
    sViewsWithIds.put(R.id.animation_view, 5);
    sViewsWithIds.put(R.id.gold_text, 6);
  }

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public FragmentVideoListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The 7 is the array size, covering slots 0 to 6 as read by the private constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private FragmentVideoListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A single observable slot is reserved for the view model's list; the other arguments pass the
    // mapped views, cast, in the order the base constructor declares them.
    super(bindingComponent, root, 1
        , (com.airbnb.lottie.LottieAnimationView) bindings[5]
        , (com.dalvivan.sunshinefarm.ui.view.AttachView) bindings[3]
        , (com.mikhaellopez.circularprogressbar.CircularProgressBar) bindings[4]
        , (android.widget.TextView) bindings[6]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout) bindings[1]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.recyclerView.setTag(null);
    this.twinklingRefreshLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 3 alone is enough for a full pass, because 0x8 falls inside both the 0xf and the 0xc
        // masks tested in executeBindings.
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (2 == variableId) {
      setAdapter((me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter) variable);
    }
    else if (3 == variableId) {
      setViewModel((com.dalvivan.sunshinefarm.ui.viewmodel.VideoListViewModel) variable);
    }
    else {
      variableSet = false;
    }
        return variableSet;
  }

  @Override
  public void setAdapter(@Nullable me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter Adapter) {
    this.mAdapter = Adapter;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }
  @Override
  public void setViewModel(@Nullable com.dalvivan.sunshinefarm.ui.viewmodel.VideoListViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelObservableList((androidx.databinding.ObservableList<com.dalvivan.sunshinefarm.ui.viewmodel.VideoItemViewModel>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelObservableList(androidx.databinding.ObservableList<com.dalvivan.sunshinefarm.ui.viewmodel.VideoItemViewModel> ViewModelObservableList, int fieldId) {
    // A change reported with fieldId 0 on the list sets bit 0, so the next pass re-sends the list
    // to the RecyclerView.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter adapter = mAdapter;
    com.dalvivan.sunshinefarm.ui.viewmodel.VideoListViewModel viewModel = mViewModel;
    me.tatarka.bindingcollectionadapter2.ItemBinding viewModelItemBinding = null;
    androidx.databinding.ObservableList<com.dalvivan.sunshinefarm.ui.viewmodel.VideoItemViewModel> viewModelObservableList = null;
    BindingCommand viewModelOnLoadMoreCommand = null;
    BindingCommand viewModelOnRefreshCommand = null;

    if ((dirtyFlags & 0xfL) != 0) {



        // Mask 0xc covers bits 2 and 3, so the commands are re-read only when the view model is
        // replaced or everything is invalidated. A list change (0x1) or a new adapter (0x2) skips
        // them.
        if ((dirtyFlags & 0xcL) != 0) {
          if (viewModel != null) {
            // read viewModel.onLoadMoreCommand
            viewModelOnLoadMoreCommand = viewModel.onLoadMoreCommand;
            // read viewModel.onRefreshCommand
            viewModelOnRefreshCommand = viewModel.onRefreshCommand;
          }
        }
        if (viewModel != null) {
          // read viewModel.itemBinding
          viewModelItemBinding = viewModel.itemBinding;
          // read viewModel.observableList
          viewModelObservableList = viewModel.observableList;
        }
        // Registering slot 0 ties the list's listener to onFieldChange; a null list drops the
        // previous listener.
        updateRegistration(0, viewModelObservableList);
    }
    if ((dirtyFlags & 0x8L) != 0) {

      // Applied only when bit 3 is set, so the two-column grid and the line manager are installed
      // once and not reset on data changes.
      me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, me.tatarka.bindingcollectionadapter2.LayoutManagers.grid(2));
      me.goldze.mvvmhabit.binding.viewadapter.recyclerview.ViewAdapter.setLineManager(this.recyclerView, me.goldze.mvvmhabit.binding.viewadapter.recyclerview.LineManagers.horizontal(1));
    }
    if ((dirtyFlags & 0xfL) != 0) {

      // Take the flags after setAdapter, which are 0x2. Since 0x2 & 0xf is non-zero, the adapter,
      // list and item binding are handed over here. Since 0x2 & 0xc and 0x2 & 0x8 are both zero,
      // the commands and the layout manager are left as they were.
      me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, viewModelItemBinding, viewModelObservableList, adapter, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory) null);
    }
    if ((dirtyFlags & 0xcL) != 0) {

      // With a null view model both commands reach this call as null.
      com.dalvivan.sunshinefarm.ui.widget.twinklingrefreshlayout.ViewAdapter.onRefreshAndLoadMoreCommand(this.twinklingRefreshLayout, viewModelOnRefreshCommand, viewModelOnLoadMoreCommand);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.observableList
      flag 1 (0x2L): adapter
      flag 2 (0x4L): viewModel
      flag 3 (0x8L): null
  flag mapping end*/
}
