/*
 * Binds a ListFooterViewModel to the footer views with five dirty bits. Bits 0 to 2 stand for the
 * spinkit visibility, loading text and error visibility observables, bit 3 for the model itself
 * and bit 4 for a full invalidation. Setters and change callbacks only set bits and request a
 * rebind. executeBindings takes and clears the bits, re-registers the observers it reads, and
 * updates the spinner, the message and the error image. The callback slots in onFieldChange must
 * match those passed to updateRegistration.
 */
package com.dalvivan.sunshinefarm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ListItemFooterBindingImpl extends ListItemFooterBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final android.widget.LinearLayout rootLayout;

  public ListItemFooterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings is asked for 4 views while super receives 3 observable slots; the counts differ
    // because the root layout is a view but nothing on it is observed.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ListItemFooterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Index order: 1 imgErr, 2 spinkit, 3 loadMsg.
    super(bindingComponent, root, 3
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (com.github.ybq.android.spinkit.SpinKitView) bindings[2]
        );
    this.imgErr.setTag(null);
    this.loadMsg.setTag(null);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.spinkit.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 4 (0x10) is in every mask used by executeBindings (0x19, 0x1a, 0x1c), so all three
        // views refresh.
        mDirtyFlags = 0x10L;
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
    // Only id 3 is accepted here, not the toolbar binding's id 1; any other id returns false.
    boolean variableSet = true;
    // 3 is the binding id of viewModel
    if (3 == variableId) {
      setViewModel((com.dalvivan.sunshinefarm.ui.viewmodel.ListFooterViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.dalvivan.sunshinefarm.ui.viewmodel.ListFooterViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 3 (0x8) is also in every mask, so a new model causes all three observables to be
      // re-read and re-registered.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelSpinkitVisibility((androidx.databinding.ObservableInt) object, fieldId);
      case 1 :
        return onChangeViewModelLoadingText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 2 :
        return onChangeViewModelErrorVisibility((androidx.databinding.ObservableInt) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelSpinkitVisibility(androidx.databinding.ObservableInt ViewModelSpinkitVisibility, int fieldId) {
    // Only fieldId 0 marks bit 0, which only the 0x19 masks test; other ids return false.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelLoadingText(androidx.databinding.ObservableField<java.lang.String> ViewModelLoadingText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelErrorVisibility(androidx.databinding.ObservableInt ViewModelErrorVisibility, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copy and clear under the lock, so a change arriving mid-pass sets new bits for a later
      // pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    androidx.databinding.ObservableInt viewModelSpinkitVisibility = null;
    int viewModelErrorVisibilityGet = 0;
    androidx.databinding.ObservableField<java.lang.String> viewModelLoadingText = null;
    int viewModelSpinkitVisibilityGet = 0;
    androidx.databinding.ObservableInt viewModelErrorVisibility = null;
    com.dalvivan.sunshinefarm.ui.viewmodel.ListFooterViewModel viewModel = mViewModel;
    java.lang.String viewModelLoadingTextGet = null;

    if ((dirtyFlags & 0x1fL) != 0) {


        // Example: if only loadingText fired, dirtyFlags is 0x2. Then 0x2 & 0x19 and 0x2 & 0x1c
        // are zero, so only the 0x1a block reads and rebinds the text.
        if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.spinkitVisibility
                    viewModelSpinkitVisibility = viewModel.spinkitVisibility;
                }
                // Called even with null, so the listener of a swapped-out model in slot 0 is
                // dropped.
                updateRegistration(0, viewModelSpinkitVisibility);


                if (viewModelSpinkitVisibility != null) {
                    // read viewModel.spinkitVisibility.get()
                    viewModelSpinkitVisibilityGet = viewModelSpinkitVisibility.get();
                }
        }
        if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.loadingText
                    viewModelLoadingText = viewModel.loadingText;
                }
                updateRegistration(1, viewModelLoadingText);


                if (viewModelLoadingText != null) {
                    // read viewModel.loadingText.get()
                    viewModelLoadingTextGet = viewModelLoadingText.get();
                }
        }
        if ((dirtyFlags & 0x1cL) != 0) {

                if (viewModel != null) {
                    // read viewModel.errorVisibility
                    viewModelErrorVisibility = viewModel.errorVisibility;
                }
                updateRegistration(2, viewModelErrorVisibility);


                if (viewModelErrorVisibility != null) {
                    // read viewModel.errorVisibility.get()
                    viewModelErrorVisibilityGet = viewModelErrorVisibility.get();
                }
        }
    }
    // Visibility ints stay 0, which is View.VISIBLE, when the model or the observable is null.
    if ((dirtyFlags & 0x1cL) != 0) {

        this.imgErr.setVisibility(viewModelErrorVisibilityGet);
    }
    if ((dirtyFlags & 0x1aL) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.loadMsg, viewModelLoadingTextGet);
    }
    if ((dirtyFlags & 0x19L) != 0) {

        this.spinkit.setVisibility(viewModelSpinkitVisibilityGet);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.spinkitVisibility
      flag 1 (0x2L): viewModel.loadingText
      flag 2 (0x4L): viewModel.errorVisibility
      flag 3 (0x8L): viewModel
      flag 4 (0x10L): null
    flag mapping end*/
}
