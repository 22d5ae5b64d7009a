/*
 * Binds one information list row to an InformationRecycleItemViewModel: setters and
 * observable-field callbacks only record bits in mDirtyFlags and request a rebind, and
 * executeBindings later reads that mask to decide which view properties to refresh. Each observed
 * field (value, title, arrowVisibility, isBinding) has its own bit, while the view-model bit and
 * the invalidate bit are part of every mask and force a full refresh. executeBindings also
 * re-registers listeners on whatever observables the current view model holds, so onFieldChange
 * keeps hearing about them. Every read or write of mDirtyFlags happens inside synchronized(this),
 * so flag updates from another thread are not lost, while text, color and visibility setters run
 * only in executeBindings.
 */
package com.dalvivan.sunshinefarm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalvivan.sunshinefarm.R;

public class ItemInformationContentBindingImpl extends ItemInformationContentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Root ConstraintLayout of the row, taken from bindings[0]; it receives the item click
     * command.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings walks the inflated tree and fills a 4-slot array with the tagged views (0 root,
     * 1 title, 2 value, 3 arrow); no includes and no id-only views are used, so both static tables
     * are null.
     */
    public ItemInformationContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemInformationContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // This 4 is the number of observable slots (registration ids 0 to 3 used in
        // executeBindings), not the view count, although both happen to be 4 here.
        super(bindingComponent, root, 4
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Each setTag(null) clears the marker tag that mapBindings used to locate the view, once
        // its reference is stored.
        this.mboundView0.setTag(null);
        this.rightArrow.setTag(null);
        this.titleName.setTag(null);
        this.value.setTag(null);
        setRootTag(root);
        // invalidateAll sets only 0x20, which every mask in executeBindings includes, so the first
        // pass pushes all four properties and the click command.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs the mask: pending per-field bits become redundant because 0x20 alone
     * re-reads everything.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * Any nonzero bit means executeBindings has not yet consumed a change; reading under the same
     * monitor sees writes made by the setters.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 3 is accepted, and the value must be an InformationRecycleItemViewModel or
     * null, otherwise the cast throws ClassCastException; any other id returns false and changes
     * nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setViewModel((com.dalvivan.sunshinefarm.ui.viewmodel.InformationRecycleItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x10 is in every executeBindings mask, so a new or null view model re-reads all fields
     * and moves each listener to the new observables; notifyPropertyChanged(3) uses the same id
     * setVariable accepts.
     */
    @Override
    public void setViewModel(@Nullable com.dalvivan.sunshinefarm.ui.viewmodel.InformationRecycleItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot passed to updateRegistration: 0 value, 1 title, 2 arrowVisibility,
     * 3 isBinding; any other slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelValue((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelArrowVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeViewModelIsBinding((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 counts as a change; it sets 0x1, which only mask 0x31 tests, and returns true
     * so the base class schedules a rebind, while other ids return false.
     */
    private boolean onChangeViewModelValue(androidx.databinding.ObservableField<java.lang.String> ViewModelValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule, marking 0x2 so that only the titleName text is redone.
     */
    private boolean onChangeViewModelTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks 0x4, tested only by mask 0x34, so just the arrow visibility is reapplied.
     */
    private boolean onChangeViewModelArrowVisibility(androidx.databinding.ObservableInt ViewModelArrowVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks 0x8, tested only by mask 0x38, so just the value text color is recomputed.
     */
    private boolean onChangeViewModelIsBinding(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and zeroes the mask in one locked step, so a change arriving mid-pass sets a fresh
     * bit for the next pass instead of being wiped. Example: after only value changes the mask is
     * 0x1; 0x3f and 0x31 match but 0x32, 0x34, 0x38 and 0x30 do not, so only value's text is set.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when the view model or a field is null: null texts, arrow
        // visibility 0 (View.VISIBLE), false for isBinding and a null click command.
        int androidxDatabindingViewDataBindingSafeUnboxViewModelIsBindingGetViewBooleanBlackColorBrownViewValue = 0;
        int viewModelArrowVisibilityGet = 0;
        java.lang.String viewModelTitleGet = null;
        java.lang.String viewModelValueGet = null;
        com.dalvivan.sunshinefarm.ui.viewmodel.InformationRecycleItemViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelValue = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelItemClick = null;
        java.lang.Boolean viewModelIsBindingGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsBindingGet = false;
        androidx.databinding.ObservableInt viewModelArrowVisibility = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsBinding = null;

        if ((dirtyFlags & 0x3fL) != 0) {

                if ((dirtyFlags & 0x31L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.value
                        viewModelValue = viewModel.value;
                    }
                    // Runs even when viewModelValue is null, so slot 0 drops any listener left on
                    // a previous view model's field and follows the current one.
                    updateRegistration(0, viewModelValue);

                    if (viewModelValue != null) {
                        // read viewModel.value.get()
                        viewModelValueGet = viewModelValue.get();
                    }
                }

                if ((dirtyFlags & 0x32L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.title;
                    }
                    updateRegistration(1, viewModelTitle);

                    if (viewModelTitle != null) {
                        // read viewModel.title.get()
                        viewModelTitleGet = viewModelTitle.get();
                    }
                }

                if ((dirtyFlags & 0x34L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.arrowVisibility
                        viewModelArrowVisibility = viewModel.arrowVisibility;
                    }
                    updateRegistration(2, viewModelArrowVisibility);

                    if (viewModelArrowVisibility != null) {
                        // read viewModel.arrowVisibility.get()
                        viewModelArrowVisibilityGet = viewModelArrowVisibility.get();
                    }
                }

                // isBinding drives the value text color: safeUnbox maps a null Boolean to false,
                // so a null view model, field or value gives colorBrown and only true gives black;
                // getColorFromResource resolves the color through the value view.
                if ((dirtyFlags & 0x38L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isBinding
                        viewModelIsBinding = viewModel.isBinding;
                    }
                    updateRegistration(3, viewModelIsBinding);

                    if (viewModelIsBinding != null) {
                        // read viewModel.isBinding.get()
                        viewModelIsBindingGet = viewModelIsBinding.get();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isBinding.get())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsBindingGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsBindingGet);
                    if((dirtyFlags & 0x38L) != 0) {
                        if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsBindingGet) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isBinding.get()) ? @color/black : @color/colorBrown
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsBindingGetViewBooleanBlackColorBrownViewValue = androidxDatabindingViewDataBindingSafeUnboxViewModelIsBindingGet ? getColorFromResource(value, R.color.black) : getColorFromResource(value, R.color.colorBrown);
                }

                // itemClick is a plain field, not an observable, so it is re-read only when the
                // view-model or invalidate bit is set and is never registered.
                if ((dirtyFlags & 0x30L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.itemClick
                        viewModelItemClick = viewModel.itemClick;
                    }
                }
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // With a null view model, viewModelItemClick stays null and that null is what gets
            // passed for the root layout.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView0, viewModelItemClick, false);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // The int from arrowVisibility goes straight to setVisibility, so it must hold one of
            // View.VISIBLE, INVISIBLE or GONE.
            this.rightArrow.setVisibility(viewModelArrowVisibilityGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            this.titleName.setText(viewModelTitleGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            this.value.setText(viewModelValueGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            this.value.setTextColor(androidxDatabindingViewDataBindingSafeUnboxViewModelIsBindingGetViewBooleanBlackColorBrownViewValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.value
        flag 1 (0x2L): viewModel.title
        flag 2 (0x4L): viewModel.arrowVisibility
        flag 3 (0x8L): viewModel.isBinding
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
        flag 6 (0x40L): @color/colorBrown
        flag 7 (0x80L): @color/black
    flag mapping end*/
}
