/*
 * Concrete binding for the bind-account layout. mapBindings fills three slots from the view tree,
 * and a 64-bit dirty mask records what changed. Setting the view model or invalidating marks bits
 * and requests a rebind. executeBindings then takes and clears the mask under the lock. When the
 * view-model bit or the initial bit is set, it copies toolbarViewModel into the toolbar binding,
 * then runs that binding's own pending work.
 */
package com.dalvivan.sunshinefarm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalvivan.sunshinefarm.R;

public class ActivityBindAccountBindingImpl extends ActivityBindAccountBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three slots: 0 is the root LinearLayout, 1 the included toolbar binding and 2 the frame
        // the list fragment is put in.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"layout_toolbar"},
            new int[] {1},
            new int[] {R.layout.layout_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.frame_recycler, 2);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityBindAccountBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and returns an array indexed by the slot numbers set up in
        // the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityBindAccountBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: local field 0 is the toolbar binding.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[2]
            , (com.dalvivan.sunshinefarm.databinding.LayoutToolbarBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the child tag and setting the root tag lets ViewDataBinding find this binding
        // from the root view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with only bit 0x4 set, so the first executeBindings passes the 0x6 check and
        // binds even when the view model is null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags rather than ORing them. 0x4 lies inside 0x6, so a full
                // rebind is forced, and the toolbar is invalidated as well.
                mDirtyFlags = 0x4L;
        }
        layoutToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the id of the viewModel variable
        if (3 == variableId) {
            setViewModel((com.dalvivan.sunshinefarm.ui.viewmodel.BindAccountViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dalvivan.sunshinefarm.ui.viewmodel.BindAccountViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next executeBindings push the new view model's toolbar view model;
            // a null view model pushes null.
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of this binding for property id 3, the same id that setVariable maps
        // to the view model.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only observed field; any other id returns false and causes no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutToolbar((com.dalvivan.sunshinefarm.databinding.LayoutToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutToolbar(LayoutToolbarBinding LayoutToolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Outside the 0x6 mask: it only keeps the binding pending until
                    // executeBindingsOn runs the toolbar.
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
            // Copying and zeroing under the lock means a setter called during binding marks work
            // for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dalvivan.sunshinefarm.ui.viewmodel.ToolbarViewModel viewModelToolbarViewModel = null;
        com.dalvivan.sunshinefarm.ui.viewmodel.BindAccountViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x6L) != 0) {
                if (viewModel != null) {
                    // read viewModel.toolbarViewModel
                    viewModelToolbarViewModel = viewModel.toolbarViewModel;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            this.layoutToolbar.setToolbarViewModel(viewModelToolbarViewModel);
        }
        // Runs even when no local bit is set, so pending toolbar changes flagged by bit 0x1 still
        // reach its views.
        executeBindingsOn(layoutToolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutToolbar
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
