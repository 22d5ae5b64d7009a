/*
 * Connects a SettingRecycleHeadViewModel to the setting head row. Setting the model, or a change
 * to its value, name or imgUrl observable strings, sets bits in mDirtyFlags and schedules
 * executeBindings. executeBindings snapshots and clears those bits, re-reads only the affected
 * members and pushes them to the views. The level text shows value, the name text shows name, the
 * avatar loads imgUrl, and the root LinearLayout runs itemClick when clicked. Every read and write
 * of mDirtyFlags happens under the instance lock, so a change arriving from another thread is not
 * lost between snapshot and clear.
 */
package com.dalvivan.sunshinefarm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalvivan.sunshinefarm.R;

public class ItemSettingHeadBindingImpl extends ItemSettingHeadBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemSettingHeadBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a four-slot array. Slot 0 is the root
        // LinearLayout, 1 the avatar, 2 the name and 3 the level, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemSettingHeadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of watched observable fields (value, name and imgUrl), matching
        // localFieldId 0 to 2 in onFieldChange.
        super(bindingComponent, root, 3
            , (com.dalvivan.sunshinefarm.ui.widget.shadow.RoundCornerImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.avatarImg.setTag(null);
        this.level.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        // setRootTag links the root view to this binding, so a later lookup of the binding for
        // that view returns this instance instead of creating another.
        setRootTag(root);
        // Sets the invalidate-all bit, so the first executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask that executeBindings tests (0x1f, 0x19, 0x1a, 0x18, 0x1c) includes
                // 0x10, so this bit alone refreshes all views.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any change still waits for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the id of the viewModel variable
        if (3 == variableId) {
            setViewModel((com.dalvivan.sunshinefarm.ui.viewmodel.SettingRecycleHeadViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dalvivan.sunshinefarm.ui.viewmodel.SettingRecycleHeadViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Masks 0x19, 0x1a, 0x18 and 0x1c all contain 0x8. A new model, even null, therefore
            // re-reads all four members and moves the observers to the new fields.
            mDirtyFlags |= 0x8L;
        }
        // Tells listeners on this binding that the viewModel property changed.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings. Returning true
        // asks for a rebind, and any unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelValue((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelImgUrl((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    // fieldId 0 means the whole observable changed
    private boolean onChangeViewModelValue(androidx.databinding.ObservableField<java.lang.String> ViewModelValue, int fieldId) {
        // Any other fieldId is ignored, and returning false avoids a needless rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelName(androidx.databinding.ObservableField<java.lang.String> ViewModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelImgUrl(androidx.databinding.ObservableField<java.lang.String> ViewModelImgUrl, int fieldId) {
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
            // Snapshotting and clearing under the lock means a change flagged while the views
            // update sets fresh bits and causes another pass instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelValueGet = null;
        java.lang.String viewModelNameGet = null;
        com.dalvivan.sunshinefarm.ui.viewmodel.SettingRecycleHeadViewModel viewModel = mViewModel;
        java.lang.String viewModelImgUrlGet = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelItemClick = null;

        // 0x1f is the union of all five bits, so any pending change enters this block.
        if ((dirtyFlags & 0x1fL) != 0) {


            // Example: after only a value change, dirtyFlags is 0x1. The 0x19 test passes, while
            // 0x1a, 0x18 and 0x1c fail, so only level.setText runs.
            if ((dirtyFlags & 0x19L) != 0) {
                    // read viewModel.value
                    androidx.databinding.ObservableField<java.lang.String> viewModelValue = null;
                if (viewModel != null) {
                    viewModelValue = viewModel.value;
                }
                // Called even with a null field, so the listener on the previous model's
                // ObservableField in slot 0 is removed and one is added on the new field.
                updateRegistration(0, viewModelValue);


                if (viewModelValue != null) {
                    // read viewModel.value.get()
                    viewModelValueGet = viewModelValue.get();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                    // read viewModel.name
                    androidx.databinding.ObservableField<java.lang.String> viewModelName = null;
                if (viewModel != null) {
                    viewModelName = viewModel.name;
                }
                updateRegistration(1, viewModelName);


                if (viewModelName != null) {
                    // read viewModel.name.get()
                    viewModelNameGet = viewModelName.get();
                }
            }
            if ((dirtyFlags & 0x18L) != 0) {


                // itemClick is a plain field with no observer. It is re-read only when the model
                // changes or everything is invalidated.
                if (viewModel != null) {
                    // read viewModel.itemClick
                    viewModelItemClick = viewModel.itemClick;
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                    // read viewModel.imgUrl
                    androidx.databinding.ObservableField<java.lang.String> viewModelImgUrl = null;
                if (viewModel != null) {
                    viewModelImgUrl = viewModel.imgUrl;
                }
                updateRegistration(2, viewModelImgUrl);


                if (viewModelImgUrl != null) {
                    // read viewModel.imgUrl.get()
                    viewModelImgUrlGet = viewModelImgUrl.get();
                }
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // A null url, from a missing model or field, still reaches the adapter, with
            // ic_default_head supplied as the default image.
            me.goldze.mvvmhabit.binding.viewadapter.image.ViewAdapter.setImageUri(this.avatarImg, viewModelImgUrlGet, R.mipmap.ic_default_head);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.level.setText(viewModelValueGet);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // The click command is bound to the whole row, the root LinearLayout, rather than to a
            // child view. A null command is passed when there is no model.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView0, viewModelItemClick, false);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.name.setText(viewModelNameGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.value
        flag 1 (0x2L): viewModel.name
        flag 2 (0x4L): viewModel.imgUrl
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): invalidate all
    flag mapping end*/
}
