/*
 * Binds a ToolbarViewModel to the toolbar views by tracking seven dirty bits in one long: bits 0
 * to 4 for the model's observable fields, bit 5 for the model itself and bit 6 for a full
 * invalidation. setToolbarViewModel and the onChange handlers only set bits and request a rebind.
 * executeBindings later copies and clears the bits, re-registers observers for the fields it
 * reads, and pushes visibility, text and click commands into the views. onFieldChange routes a
 * change callback by its registration slot, which must match the slot numbers passed to
 * updateRegistration.
 */
package com.dalvivan.sunshinefarm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalvivan.sunshinefarm.ui.viewmodel.ToolbarViewModel;

public class LayoutToolbarBindingImpl extends LayoutToolbarBinding {

  /**
   * Both stay null, so mapBindings gets no include table and no extra id table for this layout.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  public LayoutToolbarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings returns five view slots; the private constructor picks them apart by index.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private LayoutToolbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 5 passed as local field count matches the five registration slots 0 to 4 used in
    // executeBindings. Index order differs from field order: 0 is the toolbar root, 1 ivBack, 2
    // tvTitle, 3 tvRightText, 4 ivRightIcon.
    super(bindingComponent, root, 5
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[4]
        , (androidx.appcompat.widget.Toolbar) bindings[0]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        );
    // Clearing the tags removes the markers used to locate the views; setRootTag then tags the
    // root with this binding.
    this.ivBack.setTag(null);
    this.ivRightIcon.setTag(null);
    this.toolbar.setTag(null);
    this.tvRightText.setTag(null);
    this.tvTitle.setTag(null);
    setRootTag(root);
    // Forces a full first pass so the views reflect the model as soon as bindings run.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs: bit 6 (0x40) is part of every mask in executeBindings (0x60,
        // 0x61, 0x62, 0x64, 0x68, 0x70), so every view is refreshed.
        mDirtyFlags = 0x40L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit, including the initial all-ones value, means executeBindings still has work to
      // do.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Only id 1 belongs to this layout; any other id returns false, and a value of the wrong type
    // for id 1 fails at the cast with ClassCastException.
    boolean variableSet = true;
    // 1 is the binding id of toolbarViewModel
    if (1 == variableId) {
      setToolbarViewModel((ToolbarViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setToolbarViewModel(@Nullable ToolbarViewModel ToolbarViewModel) {
    // The field is stored before the flag is set so the next pass reads the new model. Bit 5
    // (0x20) is in every mask, so all five observers are re-registered and the click commands are
    // rebound.
    this.mToolbarViewModel = ToolbarViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x20L;
    }
    // Reports the change under id 1, the same id that setVariable accepts.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateRegistration: 0 right icon visibility, 1 right text
    // visibility, 2 toolbar visibility, 3 title text, 4 right text; unknown slots return false.
    switch (localFieldId) {
      case 0 :
        return onChangeToolbarViewModelRightIconVisibleObservable((androidx.databinding.ObservableInt) object, fieldId);
      case 1 :
        return onChangeToolbarViewModelRightTextVisibleObservable((androidx.databinding.ObservableInt) object, fieldId);
      case 2 :
        return onChangeToolbarViewModelToolbarVisibility((androidx.databinding.ObservableInt) object, fieldId);
      case 3 :
        return onChangeToolbarViewModelTitleText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 4 :
        return onChangeToolbarViewModelRightText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeToolbarViewModelRightIconVisibleObservable(androidx.databinding.ObservableInt ToolbarViewModelRightIconVisibleObservable, int fieldId) {
    // Only fieldId 0 marks bit 0 (0x1), which only the 0x61 masks test; returning true tells the
    // base class the change is relevant, and other ids are ignored.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeToolbarViewModelRightTextVisibleObservable(androidx.databinding.ObservableInt ToolbarViewModelRightTextVisibleObservable, int fieldId) {
    // Bit 1 (0x2) appears only in the 0x62 masks, so just the right text visibility is recomputed.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeToolbarViewModelToolbarVisibility(androidx.databinding.ObservableInt ToolbarViewModelToolbarVisibility, int fieldId) {
    // Bit 2 (0x4) feeds only the 0x64 masks, which refresh the toolbar visibility.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeToolbarViewModelTitleText(androidx.databinding.ObservableField<java.lang.String> ToolbarViewModelTitleText, int fieldId) {
    // Bit 3 (0x8) feeds only the 0x68 masks, which refresh the title text.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeToolbarViewModelRightText(androidx.databinding.ObservableField<java.lang.String> ToolbarViewModelRightText, int fieldId) {
    // Bit 4 (0x10) feeds only the 0x70 masks, which refresh the right text.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // The flags are copied and zeroed under the lock, so a change arriving during the pass sets
    // fresh bits and leads to another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // These defaults stand when the model or an observable is null: visibility 0, which is
    // View.VISIBLE, and null text and commands.
    int toolbarViewModelRightIconVisibleObservableGet = 0;
    int toolbarViewModelRightTextVisibleObservableGet = 0;
    com.dalvivan.sunshinefarm.ui.viewmodel.ToolbarViewModel toolbarViewModel = mToolbarViewModel;
    int toolbarViewModelToolbarVisibilityGet = 0;
    androidx.databinding.ObservableInt toolbarViewModelRightIconVisibleObservable = null;
    androidx.databinding.ObservableInt toolbarViewModelRightTextVisibleObservable = null;
    androidx.databinding.ObservableInt toolbarViewModelToolbarVisibility = null;
    me.goldze.mvvmhabit.binding.command.BindingCommand toolbarViewModelRightTextOnClickBindingCommand = null;
    me.goldze.mvvmhabit.binding.command.BindingCommand toolbarViewModelBackOnClickBindingCommand = null;
    androidx.databinding.ObservableField<java.lang.String> toolbarViewModelTitleText = null;
    androidx.databinding.ObservableField<java.lang.String> toolbarViewModelRightText = null;
    java.lang.String toolbarViewModelTitleTextGet = null;
    java.lang.String toolbarViewModelRightTextGet = null;
    me.goldze.mvvmhabit.binding.command.BindingCommand toolbarViewModelRightIconOnClickBindingCommand = null;

    // 0x7f covers all seven bits; with none set, nothing is read or registered.
    if ((dirtyFlags & 0x7fL) != 0) {


        // The click commands are plain fields, not observables, so they are re-read only when the
        // model changes (bit 5) or on full invalidation (bit 6).
        if ((dirtyFlags & 0x60L) != 0) {

                if (toolbarViewModel != null) {
                    // read toolbarViewModel.rightTextOnClick
                    toolbarViewModelRightTextOnClickBindingCommand = toolbarViewModel.rightTextOnClick;
                    // read toolbarViewModel.backOnClick
                    toolbarViewModelBackOnClickBindingCommand = toolbarViewModel.backOnClick;
                    // read toolbarViewModel.rightIconOnClick
                    toolbarViewModelRightIconOnClickBindingCommand = toolbarViewModel.rightIconOnClick;
                }
        }
        // Example: if only the right icon observable fired, dirtyFlags is 0x1. Then 0x1 & 0x61 is
        // nonzero but 0x1 & 0x62 is zero, so only this block and its matching view update run.
        if ((dirtyFlags & 0x61L) != 0) {

                if (toolbarViewModel != null) {
                    // read toolbarViewModel.rightIconVisibleObservable
                    toolbarViewModelRightIconVisibleObservable = toolbarViewModel.rightIconVisibleObservable;
                }
                // Called even when the observable is null, so a replaced or cleared model drops
                // the old listener in slot 0; the slot must match case 0 of onFieldChange.
                updateRegistration(0, toolbarViewModelRightIconVisibleObservable);


                if (toolbarViewModelRightIconVisibleObservable != null) {
                    // read toolbarViewModel.rightIconVisibleObservable.get()
                    toolbarViewModelRightIconVisibleObservableGet = toolbarViewModelRightIconVisibleObservable.get();
                }
        }
        if ((dirtyFlags & 0x62L) != 0) {

                if (toolbarViewModel != null) {
                    // read toolbarViewModel.rightTextVisibleObservable
                    toolbarViewModelRightTextVisibleObservable = toolbarViewModel.rightTextVisibleObservable;
                }
                updateRegistration(1, toolbarViewModelRightTextVisibleObservable);


                if (toolbarViewModelRightTextVisibleObservable != null) {
                    // read toolbarViewModel.rightTextVisibleObservable.get()
                    toolbarViewModelRightTextVisibleObservableGet = toolbarViewModelRightTextVisibleObservable.get();
                }
        }
        if ((dirtyFlags & 0x64L) != 0) {

                if (toolbarViewModel != null) {
                    // read toolbarViewModel.toolbarVisibility
                    toolbarViewModelToolbarVisibility = toolbarViewModel.toolbarVisibility;
                }
                updateRegistration(2, toolbarViewModelToolbarVisibility);


                if (toolbarViewModelToolbarVisibility != null) {
                    // read toolbarViewModel.toolbarVisibility.get()
                    toolbarViewModelToolbarVisibilityGet = toolbarViewModelToolbarVisibility.get();
                }
        }
        if ((dirtyFlags & 0x68L) != 0) {

                if (toolbarViewModel != null) {
                    // read toolbarViewModel.titleText
                    toolbarViewModelTitleText = toolbarViewModel.titleText;
                }
                updateRegistration(3, toolbarViewModelTitleText);


                if (toolbarViewModelTitleText != null) {
                    // read toolbarViewModel.titleText.get()
                    toolbarViewModelTitleTextGet = toolbarViewModelTitleText.get();
                }
        }
        if ((dirtyFlags & 0x70L) != 0) {

                if (toolbarViewModel != null) {
                    // read toolbarViewModel.rightText
                    toolbarViewModelRightText = toolbarViewModel.rightText;
                }
                // Slot 4 pairs with case 4 in onFieldChange; a mismatch would route changes to the
                // wrong dirty bit.
                updateRegistration(4, toolbarViewModelRightText);


                if (toolbarViewModelRightText != null) {
                    // read toolbarViewModel.rightText.get()
                    toolbarViewModelRightTextGet = toolbarViewModelRightText.get();
                }
        }
    }
    // Each view gets its command read above, or null when there is no model, passed to
    // ViewAdapter.onClickCommand with false as the third argument.
    if ((dirtyFlags & 0x60L) != 0) {

        me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.ivBack, toolbarViewModelBackOnClickBindingCommand, false);
        me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.ivRightIcon, toolbarViewModelRightIconOnClickBindingCommand, false);
        me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvRightText, toolbarViewModelRightTextOnClickBindingCommand, false);
    }
    if ((dirtyFlags & 0x61L) != 0) {

        // The int from the observable goes straight to setVisibility, so the model must hold
        // VISIBLE, INVISIBLE or GONE.
        this.ivRightIcon.setVisibility(toolbarViewModelRightIconVisibleObservableGet);
    }
    if ((dirtyFlags & 0x64L) != 0) {

        this.toolbar.setVisibility(toolbarViewModelToolbarVisibilityGet);
    }
    if ((dirtyFlags & 0x70L) != 0) {

        // Text goes through TextViewBindingAdapter.setText rather than TextView.setText; a null
        // string from a missing model is passed as is.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRightText, toolbarViewModelRightTextGet);
    }
    if ((dirtyFlags & 0x62L) != 0) {

        this.tvRightText.setVisibility(toolbarViewModelRightTextVisibleObservableGet);
    }
    if ((dirtyFlags & 0x68L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, toolbarViewModelTitleTextGet);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): toolbarViewModel.rightIconVisibleObservable
      flag 1 (0x2L): toolbarViewModel.rightTextVisibleObservable
      flag 2 (0x4L): toolbarViewModel.toolbarVisibility
      flag 3 (0x8L): toolbarViewModel.titleText
      flag 4 (0x10L): toolbarViewModel.rightText
      flag 5 (0x20L): toolbarViewModel
      flag 6 (0x40L): null
    flag mapping end*/
}
