/*
 * Keeps the login views in step with LoginViewModel through five dirty bits: one each for the
 * coin, showPrompt and showLoginSrc fields, one for a new view model and one for a full
 * invalidate. setViewModel, invalidateAll and field changes arriving through onFieldChange set
 * bits and lead to a rebind. executeBindings takes and clears the bits, rereads only the values
 * whose mask overlaps them and re-registers each observable it reads. It then writes text,
 * visibility, image and commands under the same masks, so a new view model or full invalidate
 * touches every view, while a single field change touches just one.
 */
package com.dalvivan.sunshinefarm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dalvivan.sunshinefarm.R;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Binds LoginViewModel to the login screen: the coin text, the prompt visibility and the login
 * image are observed, and the click commands are pushed to the buttons one way.
 */
public class ActivityLoginBindingImpl extends ActivityLoginBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 0 to 9 carry expressions. topLayout has none and is found by its id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_layout, 10);
    }

    public ActivityLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed fields: 0 coin, 1 showPrompt, 2 showLoginSrc.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[6]
            );
        // Once the views are mapped, their binding tags are cleared; setRootTag below then stores
        // this binding on the root so bind can find it.
        this.loginCoinTxt.setTag(null);
        this.loginPromptTxt.setTag(null);
        this.loginReceiveImg.setTag(null);
        this.oneClickLoginTxt.setTag(null);
        this.phoneLoginTxt.setTag(null);
        this.privacyTreatyTxt.setTag(null);
        this.qqLoginTxt.setTag(null);
        this.rootLayout.setTag(null);
        this.servicesAgreementTxt.setTag(null);
        this.wechatLoginTxt.setTag(null);
        setRootTag(root);
        // No observable is registered until the first executeBindings, which reads every current
        // value, so field changes made before it are not lost.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of every mask below, so a full invalidate rereads everything.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero until executeBindings runs; there is no included binding whose pending work
            // would count.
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
            // Any other type fails this cast with a ClassCastException instead of returning false.
            setViewModel((com.dalvivan.sunshinefarm.ui.viewmodel.LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dalvivan.sunshinefarm.ui.viewmodel.LoginViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 lies in every mask, so a new view model rereads all values and re-registers all
            // three observables, which drops the listeners on the old view model's fields.
            mDirtyFlags |= 0x8L;
        }
        // Tells listeners of bindable property id 3 that viewModel changed.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCoin((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelShowPrompt((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelShowLoginSrc((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        // Unknown local ids return false, and no rebind is requested for them.
        return false;
    }
    private boolean onChangeViewModelCoin(androidx.databinding.ObservableField<java.lang.String> ViewModelCoin, int fieldId) {
        // ObservableField reports its set calls with field id 0, so every change of coin arrives
        // here; returning true asks the parent for a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowPrompt(androidx.databinding.ObservableField<java.lang.Integer> ViewModelShowPrompt, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Only the mask 0x1a, and so only the prompt's visibility, reacts to this bit.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowLoginSrc(androidx.databinding.ObservableField<java.lang.Integer> ViewModelShowLoginSrc, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Only the mask 0x1c, and so only the image resource, reacts to this bit.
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
            // Taking and clearing the bits under the lock means a change during the writes below
            // sets fresh bits for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.String> viewModelCoin = null;
        java.lang.String viewModelCoinGet = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelShowPrompt = null;
        java.lang.Integer viewModelShowPromptGet = null;
        // These zero defaults remain only when their block is skipped. In that case the matching
        // write is skipped too, since each compute step and its write use the same mask.
        int viewModelShowPromptGetInt = 0;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelShowLoginSrc = null;
        java.lang.Integer viewModelShowLoginSrcGet = null;
        int viewModelShowLoginSrcGetInt = 0;
        BindingCommand viewModelLoginOnClickCommand = null;
        BindingCommand viewModelOneClickLoginCommand = null;
        BindingCommand viewModelPhoneLoginOnClickCommand = null;
        BindingCommand viewModelWechatLoginOnClickCommand = null;
        BindingCommand viewModelQqLoginOnClickCommand = null;
        BindingCommand viewModelServicesAgreementClickCommand = null;
        BindingCommand viewModelPrivacyTreatyOnClickCommand = null;
        com.dalvivan.sunshinefarm.ui.viewmodel.LoginViewModel viewModel = mViewModel;

        // 0x1f is all five bits, so every read is skipped only when nothing is dirty.
        if ((dirtyFlags & 0x1fL) != 0) {


            // Commands are not observed: they are reread only for a new view model (0x8) or a
            // full invalidate (0x10).
            if ((dirtyFlags & 0x18L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loginOnClickCommand
                        viewModelLoginOnClickCommand = viewModel.loginOnClickCommand;
                        // read viewModel.oneClickLoginCommand
                        viewModelOneClickLoginCommand = viewModel.oneClickLoginCommand;
                        // read viewModel.phoneLoginOnClickCommand
                        viewModelPhoneLoginOnClickCommand = viewModel.phoneLoginOnClickCommand;
                        // read viewModel.wechatLoginOnClickCommand
                        viewModelWechatLoginOnClickCommand = viewModel.wechatLoginOnClickCommand;
                        // read viewModel.qqLoginOnClickCommand
                        viewModelQqLoginOnClickCommand = viewModel.qqLoginOnClickCommand;
                        // read viewModel.servicesAgreementClickCommand
                        viewModelServicesAgreementClickCommand = viewModel.servicesAgreementClickCommand;
                        // read viewModel.privacyTreatyOnClickCommand
                        viewModelPrivacyTreatyOnClickCommand = viewModel.privacyTreatyOnClickCommand;
                    }
            }
            // Example: coin.set gives 0x1. 0x1 & 0x19 is nonzero, while 0x1 & 0x18, 0x1a and 0x1c
            // are zero, so only coin is reread and only loginCoinTxt is written.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.coin
                        viewModelCoin = viewModel.coin;
                    }
                    // Registration runs even for a null field, which removes the listener on the
                    // coin field read in an earlier pass.
                    updateRegistration(0, viewModelCoin);


                    // With no view model or no coin field, the text is set to null.
                    if (viewModelCoin != null) {
                        // read viewModel.coin.get()
                        viewModelCoinGet = viewModelCoin.get();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showPrompt
                        viewModelShowPrompt = viewModel.showPrompt;
                    }
                    // Local id 1 must match the case in onFieldChange, or showPrompt changes would
                    // set the wrong bit.
                    updateRegistration(1, viewModelShowPrompt);


                    if (viewModelShowPrompt != null) {
                        // read viewModel.showPrompt.get()
                        viewModelShowPromptGet = viewModelShowPrompt.get();
                    }


                    // unbox viewModel.showPrompt.get(), null as 0
                    viewModelShowPromptGetInt = viewModelShowPromptGet == null ? 0 : viewModelShowPromptGet;
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showLoginSrc
                        viewModelShowLoginSrc = viewModel.showLoginSrc;
                    }
                    updateRegistration(2, viewModelShowLoginSrc);


                    if (viewModelShowLoginSrc != null) {
                        // read viewModel.showLoginSrc.get()
                        viewModelShowLoginSrcGet = viewModelShowLoginSrc.get();
                    }


                    // unbox viewModel.showLoginSrc.get(), null as 0
                    viewModelShowLoginSrcGetInt = viewModelShowLoginSrcGet == null ? 0 : viewModelShowLoginSrcGet;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.loginCoinTxt, viewModelCoinGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // The integer goes straight to setVisibility, so the field is expected to hold a View
            // visibility constant; a null value gives 0, which is View.VISIBLE.
            this.loginPromptTxt.setVisibility(viewModelShowPromptGetInt);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // The integer is used as a drawable resource id as it stands; a null value gives 0.
            this.loginReceiveImg.setImageResource(viewModelShowLoginSrcGetInt);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // Every command is passed with false as the last argument; with no view model, each
            // command is null.
            ViewAdapter.onClickCommand(this.loginReceiveImg, viewModelLoginOnClickCommand, false);
            ViewAdapter.onClickCommand(this.oneClickLoginTxt, viewModelOneClickLoginCommand, false);
            ViewAdapter.onClickCommand(this.phoneLoginTxt, viewModelPhoneLoginOnClickCommand, false);
            ViewAdapter.onClickCommand(this.privacyTreatyTxt, viewModelPrivacyTreatyOnClickCommand, false);
            ViewAdapter.onClickCommand(this.qqLoginTxt, viewModelQqLoginOnClickCommand, false);
            ViewAdapter.onClickCommand(this.servicesAgreementTxt, viewModelServicesAgreementClickCommand, false);
            ViewAdapter.onClickCommand(this.wechatLoginTxt, viewModelWechatLoginOnClickCommand, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.coin
        flag 1 (0x2L): viewModel.showPrompt
        flag 2 (0x4L): viewModel.showLoginSrc
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
