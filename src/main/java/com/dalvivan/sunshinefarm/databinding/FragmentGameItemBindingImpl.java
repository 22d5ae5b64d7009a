/*
 * Concrete game item binding that keeps the visibility of the loading LinearLayout in step with an
 * ObservableInt on the view model. Three dirty bits drive it: 0x1 when the observable fires, 0x2
 * when a new view model is set, and 0x4 on invalidateAll. executeBindings copies and clears the
 * bits, moves observation slot 0 to the current observable, and applies the observable's value as
 * the visibility.
 */
package com.dalvivan.sunshinefarm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalvivan.sunshinefarm.R;

/**
 * Binds the loading view's visibility to WebGameItemViewModel.loadingVisibility. The WebView is
 * captured by id and set up by the fragment.
 */
public class FragmentGameItemBindingImpl extends FragmentGameItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The WebView is the only id-mapped view and sits at index 2; indices 0 and 1 are the root
        // FrameLayout and the LinearLayout, which are found by tag.
        sViewsWithIds.put(R.id.webview, 2);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public FragmentGameItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentGameItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: local field 0 is viewModel.loadingVisibility.
        super(bindingComponent, root, 1
            , (com.tencent.smtt.sdk.WebView) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed; 0x4 alone still falls inside the 0x7 mask, so the
                // next pass reads the observable and sets the visibility.
                mDirtyFlags = 0x4L;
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
        // 3 is the id of the viewModel variable
        if (3 == variableId) {
            setViewModel((com.dalvivan.sunshinefarm.ui.viewmodel.WebGameItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dalvivan.sunshinefarm.ui.viewmodel.WebGameItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the loadingVisibility observable registered in executeBindings,
                // so this cast matches that registration.
                return onChangeViewModelLoadingVisibility((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoadingVisibility(androidx.databinding.ObservableInt ViewModelLoadingVisibility, int fieldId) {
        // fieldId 0 means the observable's value itself changed; any other id returns false and
        // schedules nothing.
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
        androidx.databinding.ObservableInt viewModelLoadingVisibility = null;
        // Stays 0 when the view model or its observable is null, and 0 equals View.VISIBLE, so in
        // that case the loading view is shown.
        int viewModelLoadingVisibilityGet = 0;
        com.dalvivan.sunshinefarm.ui.viewmodel.WebGameItemViewModel viewModel = mViewModel;

        // 0x7 covers all three bits, so any change, including a new view model, re-reads the
        // observable and sets the visibility.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.loadingVisibility
                    viewModelLoadingVisibility = viewModel.loadingVisibility;
                }
                // Moves slot 0 to the current observable, or to null when there is no view model,
                // so the observable of a replaced model stops triggering this binding.
                updateRegistration(0, viewModelLoadingVisibility);


                if (viewModelLoadingVisibility != null) {
                    // read viewModel.loadingVisibility.get()
                    viewModelLoadingVisibilityGet = viewModelLoadingVisibility.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // The int goes straight to setVisibility, so the view model must hold View.VISIBLE,
            // INVISIBLE or GONE.
            this.mboundView1.setVisibility(viewModelLoadingVisibilityGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.loadingVisibility
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
