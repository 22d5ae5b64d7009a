/*
 * Binds activity_write_off: an avatar image, two text views that write edits back into the model's
 * writeAccount and writeWarning ObservableFields, a text view wired to writeOffOnClickCommand, and
 * the included toolbar. Each observable and the toolbar is a numbered local field whose change
 * callback sets one dirty bit, and setViewModel sets 0x10. executeBindings takes the bits,
 * re-reads and re-registers only the observables whose bit, the model bit or the invalidate bit is
 * set, then applies values to views in a fixed order and finishes by running the toolbar binding.
 */
package com.dalvivan.sunshinefarm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dalvivan.sunshinefarm.R;

public class ActivityWriteOffBindingImpl extends ActivityWriteOffBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots: 0 is the root LinearLayout, 1 avatarImg, 2 to 4 the three TextViews and 5 the
        // included toolbar. Every view is a bound one, so no id lookup table is needed and
        // sViewsWithIds is null.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"layout_toolbar"},
            new int[] {5},
            new int[] {R.layout.layout_toolbar});
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    /**
     * Called through the text watcher that executeBindings installs on mboundView2. It reads the
     * current text and stores it in viewModel.writeAccount, and drops the value when either the
     * model or the field is null.
     */
    private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.writeAccount.get()
            //         is viewModel.writeAccount.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView2);
            // localize variables for thread safety
            // viewModel.writeAccount
            androidx.databinding.ObservableField<java.lang.String> viewModelWriteAccount = null;
            // viewModel
            com.dalvivan.sunshinefarm.ui.viewmodel.WriteOffViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.writeAccount != null
            boolean viewModelWriteAccountJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelWriteAccount = viewModel.writeAccount;

                viewModelWriteAccountJavaLangObjectNull = (viewModelWriteAccount) != (null);
                if (viewModelWriteAccountJavaLangObjectNull) {

                    // set notifies the field's callbacks, which re-enter onFieldChange as local
                    // field 0 and mark bit 0x1. On the next pass TextViewBindingAdapter.setText
                    // skips text that has not changed, so the edit does not loop back.
                    viewModelWriteAccount.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Mirrors the writeAccount listener for mboundView3: edited text is written to
     * viewModel.writeWarning, and nothing happens when the model or the field is null.
     */
    private InverseBindingListener mboundView3androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.writeWarning.get()
            //         is viewModel.writeWarning.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView3);
            // localize variables for thread safety
            // viewModel.writeWarning != null
            boolean viewModelWriteWarningJavaLangObjectNull = false;
            // viewModel.writeWarning
            androidx.databinding.ObservableField<java.lang.String> viewModelWriteWarning = null;
            // viewModel
            com.dalvivan.sunshinefarm.ui.viewmodel.WriteOffViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelWriteWarning = viewModel.writeWarning;

                viewModelWriteWarningJavaLangObjectNull = (viewModelWriteWarning) != (null);
                if (viewModelWriteWarningJavaLangObjectNull) {

                    viewModelWriteWarning.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public ActivityWriteOffBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and returns the six-slot array that the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityWriteOffBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local fields: writeAccount is 0, writeWarning 1, the toolbar 2 and imgUrl 3,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 4
            , (com.dalvivan.sunshinefarm.ui.widget.shadow.RoundCornerImageView) bindings[1]
            , (com.dalvivan.sunshinefarm.databinding.LayoutToolbarBinding) bindings[5]
            );
        // avatarImg is bound to an expression, so its layout tag is cleared like those of the text
        // views.
        this.avatarImg.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 appears in every mask executeBindings tests (0x3b, 0x31, 0x32, 0x30, 0x38
                // and 0x20). This one bit therefore re-reads every value and reinstalls both text
                // watchers.
                mDirtyFlags = 0x20L;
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
            setViewModel((com.dalvivan.sunshinefarm.ui.viewmodel.WriteOffViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dalvivan.sunshinefarm.ui.viewmodel.WriteOffViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is in every mask except 0x20. A new model re-reads and re-registers all fields
            // but leaves the text watchers as they are, which is enough because the listeners read
            // mViewModel each time they run.
            mDirtyFlags |= 0x10L;
        }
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
        // Ids 0, 1 and 3 are the ones passed to updateRegistration below; any unknown id returns
        // false and marks nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelWriteAccount((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelWriteWarning((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeLayoutToolbar((com.dalvivan.sunshinefarm.databinding.LayoutToolbarBinding) object, fieldId);
            case 3 :
                return onChangeViewModelImgUrl((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    // a field id of 0 means all properties changed
    private boolean onChangeViewModelWriteAccount(androidx.databinding.ObservableField<java.lang.String> ViewModelWriteAccount, int fieldId) {
        // Each handler here follows the same rule: only fieldId 0 sets its bit (writeAccount 0x1,
        // writeWarning 0x2, toolbar 0x4, imgUrl 0x8) and returns true, and any other id is
        // ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelWriteWarning(androidx.databinding.ObservableField<java.lang.String> ViewModelWriteWarning, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutToolbar(LayoutToolbarBinding LayoutToolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelImgUrl(androidx.databinding.ObservableField<java.lang.String> ViewModelImgUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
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
            // Copies and clears the bits under the lock so that changes raised while the views are
            // updated are kept for the next pass.
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.String> viewModelWriteAccount = null;
        java.lang.String viewModelWriteAccountGet = null;
        java.lang.String viewModelWriteWarningGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelWriteWarning = null;
        com.dalvivan.sunshinefarm.ui.viewmodel.ToolbarViewModel viewModelToolbarViewModel = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelImgUrl = null;
        com.dalvivan.sunshinefarm.ui.viewmodel.WriteOffViewModel viewModel = mViewModel;
        java.lang.String viewModelImgUrlGet = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelWriteOffOnClickCommand = null;

        // 0x3b is the union of the four read masks below (0x31, 0x32, 0x30, 0x38). When only the
        // toolbar bit 0x4 is set, every read is skipped.
        if ((dirtyFlags & 0x3bL) != 0) {


            // 0x31 means writeAccount, the model or the invalidate bit changed. For example, after
            // setViewModel the bits are 0x10, and 0x10 & 0x31 is not zero, so the field is read
            // again.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.writeAccount
                        viewModelWriteAccount = viewModel.writeAccount;
                    }
                    // Moves the change listener for local field 0 onto the current writeAccount
                    // field, or drops it when that field is null, so that later set calls mark
                    // 0x1.
                    updateRegistration(0, viewModelWriteAccount);


                    // A null model or a null field leaves the text null, and setText then clears
                    // the view.
                    if (viewModelWriteAccount != null) {
                        // read viewModel.writeAccount.get()
                        viewModelWriteAccountGet = viewModelWriteAccount.get();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.writeWarning
                        viewModelWriteWarning = viewModel.writeWarning;
                    }
                    // Same re-registration for local field 1, so changes to writeWarning mark 0x2.
                    updateRegistration(1, viewModelWriteWarning);


                    if (viewModelWriteWarning != null) {
                        // read viewModel.writeWarning.get()
                        viewModelWriteWarningGet = viewModelWriteWarning.get();
                    }
            }
            // The command and the toolbar model are plain fields that are not observed, so they
            // are refreshed only when the model changes or everything is invalidated (0x30).
            if ((dirtyFlags & 0x30L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.writeOffOnClickCommand
                        viewModelWriteOffOnClickCommand = viewModel.writeOffOnClickCommand;
                        // read viewModel.toolbarViewModel
                        viewModelToolbarViewModel = viewModel.toolbarViewModel;
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.imgUrl
                        viewModelImgUrl = viewModel.imgUrl;
                    }
                    // Re-registers local field 3 so that changes to imgUrl mark 0x8 and reload the
                    // avatar.
                    updateRegistration(3, viewModelImgUrl);


                    if (viewModelImgUrl != null) {
                        // read viewModel.imgUrl.get()
                        viewModelImgUrlGet = viewModelImgUrl.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x38L) != 0) {
            // Loads the image URL into the avatar, with R.mipmap.ic_default_head as the fallback
            // resource; a null URL is passed on as is.
            me.goldze.mvvmhabit.binding.viewadapter.image.ViewAdapter.setImageUri(this.avatarImg, viewModelImgUrlGet, R.mipmap.ic_default_head);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            this.layoutToolbar.setToolbarViewModel(viewModelToolbarViewModel);
            // Wires the model's click command, which is null when there is no model, to the
            // write-off text view.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView4, viewModelWriteOffOnClickCommand, false);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, viewModelWriteAccountGet);
        }
        // Installs the watchers only on the first pass or after invalidateAll. The listeners read
        // mViewModel when they run, so changing the model does not require reinstalling them.
        if ((dirtyFlags & 0x20L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView3, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView3androidTextAttrChanged);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // Unlike mboundView2, this text is set after its watcher is installed. On the first
            // pass, text that differs from the view's current text therefore fires the watcher and
            // is written back into writeWarning.
            TextViewBindingAdapter.setText(this.mboundView3, viewModelWriteWarningGet);
        }
        // Runs the toolbar last, after setToolbarViewModel has given it the current model in this
        // pass.
        executeBindingsOn(layoutToolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.writeAccount
        flag 1 (0x2L): viewModel.writeWarning
        flag 2 (0x4L): layoutToolbar
        flag 3 (0x8L): viewModel.imgUrl
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
