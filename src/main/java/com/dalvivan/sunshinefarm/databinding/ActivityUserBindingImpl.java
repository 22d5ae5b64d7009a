/*
 * Binds a user screen layout to a UserViewModel in both directions. The constructor maps the
 * inflated view tree into typed view fields. Each change is recorded as a bit in mDirtyFlags, and
 * requestRebind then schedules executeBindings. executeBindings takes a snapshot of the flags and
 * clears them under the lock, then re-reads only the view-model parts whose bits are set. It
 * attaches click commands through ViewAdapter and pushes four observable strings into text views.
 * Four inverse listeners carry text edited in those same views back into the matching
 * ObservableField, and field ids 0 to 3 link each observed field to its own flag bit.
 */
package com.dalvivan.sunshinefarm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalvivan.sunshinefarm.R;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class ActivityUserBindingImpl extends ActivityUserBinding  {

    /**
     * No included layouts, so mapBindings has no sub-bindings to create for this layout.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array for views that have an id but no binding
        // expression. Slots 21 to 43 follow the bound views read from slots 0 to 20 in the private
        // constructor, which fills all 44 slots that the public constructor asks mapBindings for.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.user_header_view, 21);
        sViewsWithIds.put(R.id.user_head_rl, 22);
        sViewsWithIds.put(R.id.user_wallet_rl, 23);
        sViewsWithIds.put(R.id.section_view, 24);
        sViewsWithIds.put(R.id.user_action_rl, 25);
        sViewsWithIds.put(R.id.textView4, 26);
        sViewsWithIds.put(R.id.textView5, 27);
        sViewsWithIds.put(R.id.imageView, 28);
        sViewsWithIds.put(R.id.textView6, 29);
        sViewsWithIds.put(R.id.textView7, 30);
        sViewsWithIds.put(R.id.imageView2, 31);
        sViewsWithIds.put(R.id.custom_container, 32);
        sViewsWithIds.put(R.id.ad_title, 33);
        sViewsWithIds.put(R.id.native_ad_container, 34);
        sViewsWithIds.put(R.id.media_view, 35);
        sViewsWithIds.put(R.id.img_poster, 36);
        sViewsWithIds.put(R.id.native_3img_ad_container, 37);
        sViewsWithIds.put(R.id.native_3img_desc, 38);
        sViewsWithIds.put(R.id.native_3img, 39);
        sViewsWithIds.put(R.id.img_1, 40);
        sViewsWithIds.put(R.id.img_2, 41);
        sViewsWithIds.put(R.id.img_3, 42);
        sViewsWithIds.put(R.id.native_3img_title, 43);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    /**
     * Bound view kept private because the base class does not expose it; it is read from slot 20
     * and shares the notice command with imgNotice.
     */
    @NonNull
    private final android.widget.ImageView noticeImg;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener pigCoinandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the pigCoin text view's text changes and copies that text into
        // viewModel.pigCoin, the reverse of the one-way setText done in executeBindings.
        @Override
        public void onChange() {
            // Inverse of viewModel.pigCoin.get()
            //         is viewModel.pigCoin.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(pigCoin);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.pigCoin != null
            boolean viewModelPigCoinJavaLangObjectNull = false;
            // viewModel.pigCoin
            androidx.databinding.ObservableField<java.lang.String> viewModelPigCoin = null;
            // viewModel
            com.dalvivan.sunshinefarm.ui.viewmodel.UserViewModel viewModel = mViewModel;

            // A null view model or null field makes the edit a no-op: the new text stays in the
            // view only and nothing is thrown.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPigCoin = viewModel.pigCoin;

                viewModelPigCoinJavaLangObjectNull = (viewModelPigCoin) != (null);
                if (viewModelPigCoinJavaLangObjectNull) {




                    // Setting the field fires onChangeViewModelPigCoin, which sets bit 0x4 and
                    // leads to a rebind that passes the same string back to setText. setText
                    // leaves text that has not changed alone, so the two directions do not loop.
                    viewModelPigCoin.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener ticketandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same reverse path as the pigCoin listener, for the ticket view and viewModel.ticket,
        // which marks bit 0x8 when set.
        @Override
        public void onChange() {
            // Inverse of viewModel.ticket.get()
            //         is viewModel.ticket.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(ticket);
            // viewModel.ticket
            androidx.databinding.ObservableField<java.lang.String> viewModelTicket = null;
            // viewModel.ticket != null
            boolean viewModelTicketJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.dalvivan.sunshinefarm.ui.viewmodel.UserViewModel viewModel = mViewModel;
            // The view model is read at the moment of the edit, so a view model replaced after the
            // watcher was attached still receives the text.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelTicket = viewModel.ticket;
                viewModelTicketJavaLangObjectNull = (viewModelTicket) != (null);
                if (viewModelTicketJavaLangObjectNull) {




                    // Writing here notifies onChangeViewModelTicket, so the value lands in the
                    // view model first and reaches the view only on the next rebind.
                    viewModelTicket.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener userHeadInvitationCodeTxtandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Reverse path for the invitation code text view into viewModel.invitationCode, whose
        // change marks bit 0x2.
        @Override
        public void onChange() {
            // Inverse of viewModel.invitationCode.get()
            //         is viewModel.invitationCode.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(userHeadInvitationCodeTxt);
            // viewModel.invitationCode != null
            boolean viewModelInvitationCodeJavaLangObjectNull = false;
            // viewModel.invitationCode
            androidx.databinding.ObservableField<java.lang.String> viewModelInvitationCode = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.dalvivan.sunshinefarm.ui.viewmodel.UserViewModel viewModel = mViewModel;
            // Both null checks guard the write; with either one null the typed text is dropped
            // silently.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelInvitationCode = viewModel.invitationCode;
                viewModelInvitationCodeJavaLangObjectNull = (viewModelInvitationCode) != (null);
                if (viewModelInvitationCodeJavaLangObjectNull) {




                    // This view also carries the userCodeOnClick command, so it both reports text
                    // edits and responds to taps.
                    viewModelInvitationCode.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener userHeadNameTxtandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Reverse path for the user name text view into viewModel.userName, whose change marks bit
        // 0x1.
        @Override
        public void onChange() {
            // Inverse of viewModel.userName.get()
            //         is viewModel.userName.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(userHeadNameTxt);
            // viewModel.userName
            androidx.databinding.ObservableField<java.lang.String> viewModelUserName = null;
            // viewModel.userName != null
            boolean viewModelUserNameJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.dalvivan.sunshinefarm.ui.viewmodel.UserViewModel viewModel = mViewModel;
            // Reads mViewModel without the lock that guards mDirtyFlags, so it sees whatever view
            // model setViewModel last stored.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelUserName = viewModel.userName;
                viewModelUserNameJavaLangObjectNull = (viewModelUserName) != (null);
                if (viewModelUserNameJavaLangObjectNull) {




                    // The cast is only a declared type and does not change callbackArg_0; the
                    // field receives the view's current text as a string.
                    viewModelUserName.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor
     * runs. The constructor's invalidateAll then narrows the value to 0x20.
     */
    private long mDirtyFlags = -1L;
    /**
     * mapBindings walks the root view and fills a 44-slot array from the tagged views and from
     * sViewsWithIds, then hands it to the private constructor.
     */
    public ActivityUserBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 44, sIncludes, sViewsWithIds));
    }
    private ActivityUserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 tells the base class how many observable fields this binding can watch, matching
        // local field ids 0 to 3 used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[33]
            , (android.widget.RelativeLayout) bindings[32]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ImageView) bindings[40]
            , (android.widget.ImageView) bindings[41]
            , (android.widget.ImageView) bindings[42]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[36]
            , (com.qq.e.ads.nativ.MediaView) bindings[35]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.LinearLayout) bindings[37]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[43]
            , (com.qq.e.ads.nativ.widget.NativeAdContainer) bindings[34]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[16]
            , (android.view.View) bindings[24]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.view.View) bindings[21]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.ImageView) bindings[12]
            );
        // Clears the tags that mapBindings used to locate the bound views, so those views no
        // longer carry binding markers.
        this.expressContainer.setTag(null);
        this.imgNotice.setTag(null);
        // Slot 0 is the layout root; it is kept privately because the base class receives no field
        // for it.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.noticeImg = (android.widget.ImageView) bindings[20];
        this.noticeImg.setTag(null);
        this.pigCoin.setTag(null);
        this.sectionCoin.setTag(null);
        this.sectionEarnCoins.setTag(null);
        this.sectionMoney.setTag(null);
        this.sectionRedEnvelope.setTag(null);
        this.ticket.setTag(null);
        this.userCloseImg.setTag(null);
        this.userHeadAvatarImg.setTag(null);
        this.userHeadCopyTxt.setTag(null);
        this.userHeadInvitationCodeLl.setTag(null);
        this.userHeadInvitationCodeTxt.setTag(null);
        this.userHeadNameTxt.setTag(null);
        this.userSettingImg.setTag(null);
        this.userWalletExchangeImg.setTag(null);
        this.userWalletInviteImg.setTag(null);
        this.userWalletMyImg.setTag(null);
        this.userWalletWithdrawImg.setTag(null);
        // Links this binding to the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Schedules the first full pass so that commands, texts and text watchers are all set
        // before the screen is shown.
        invalidateAll();
    }

    /**
     * Assigns 0x20 rather than ORing it in. Every mask tested in executeBindings includes 0x20, so
     * this one bit is enough to redo every step, including attaching the text watchers.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        // Only schedules the rebind; executeBindings does the work later and clears the flags.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero bit means some view-model part has changed but has not yet been written to
        // the views.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Variable id 3 is the only id this layout accepts, and it is routed to setViewModel. Any
     * other id returns false so the caller knows that variable does not belong here.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setViewModel((com.dalvivan.sunshinefarm.ui.viewmodel.UserViewModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    /**
     * Marks bit 0x10, which falls in the masks 0x30, 0x31, 0x32, 0x34 and 0x38. A new view model
     * therefore re-reads every command and re-registers all four fields, but does not reattach
     * text watchers, since that needs 0x20.
     */
    @Override
    public void setViewModel(@Nullable com.dalvivan.sunshinefarm.ui.viewmodel.UserViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // Tells observers of this binding that variable 3 changed, so anything bound to the view
        // model through this binding is refreshed too.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateRegistration in executeBindings. A true result tells
     * the base class to schedule a rebind, and an unknown slot returns false so nothing happens.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUserName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelInvitationCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelPigCoin((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelTicket((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-value change (fieldId 0) counts. Any other property id returns false and leaves
     * the flags untouched.
     */
    private boolean onChangeViewModelUserName(androidx.databinding.ObservableField<java.lang.String> ViewModelUserName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as for userName, but sets bit 0x2 so only the invitation code text is rewritten.
     */
    private boolean onChangeViewModelInvitationCode(androidx.databinding.ObservableField<java.lang.String> ViewModelInvitationCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x4. A rebind with only this bit passes masks 0x3f and 0x34 but fails 0x31, 0x32
     * and 0x38, so only pigCoin's text is touched.
     */
    private boolean onChangeViewModelPigCoin(androidx.databinding.ObservableField<java.lang.String> ViewModelPigCoin, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x8, which selects only the ticket branch through mask 0x38.
     */
    private boolean onChangeViewModelTicket(androidx.databinding.ObservableField<java.lang.String> ViewModelTicket, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Reads only what changed and writes it into the views, driven by the bits collected since the
     * last pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the lock, so any change that arrives during the
        // rest of this method sets a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelUserNameGet = null;
        BindingCommand viewModelNoticeOnClick = null;
        BindingCommand viewModelNoticeOnClick2 = null;
        BindingCommand viewModelExchangeOnClick = null;
        BindingCommand viewModelSectionCoinOnClick = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTicket = null;
        BindingCommand viewModelSectionMoneyOnClick = null;
        BindingCommand viewModelUserCodeOnClick = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelUserName = null;
        BindingCommand viewModelUserAvatarOnClick = null;
        BindingCommand viewModelRedEnvelopeOnClick = null;
        BindingCommand viewModelInvitationOnClick = null;
        BindingCommand viewModelAdvertisingPieceOnClick = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelPigCoin = null;
        BindingCommand viewModelUserNameOnClick = null;
        BindingCommand viewModelEarnCoinsOnClick = null;
        BindingCommand viewModelSettingOnClick = null;
        BindingCommand viewModelBackOnClick1 = null;
        BindingCommand viewModelWithdrawOnClick = null;
        java.lang.String viewModelTicketGet1 = null;
        BindingCommand viewModelWalletOnClick = null;
        java.lang.String viewModelPigCoinGet1 = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelInvitationCode = null;
        com.dalvivan.sunshinefarm.ui.viewmodel.UserViewModel viewModel = mViewModel;
        java.lang.String viewModelInvitationCodeGet1 = null;

        // Mask 0x3f covers all six bits, so a pass with no bits set reads nothing from the view
        // model.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Mask 0x30 is bit 0x10 (view model replaced) or bit 0x20 (full invalidate). The
            // commands are plain fields that are not observed, so they are re-read only in those
            // two cases.
            if ((dirtyFlags & 0x30L) != 0) {



                    // With a null view model all fifteen commands stay null, and null is what gets
                    // passed to every onClickCommand call below.
                    if (viewModel != null) {
                        // read viewModel.sectionMoneyOnClick
                        viewModelSectionMoneyOnClick = viewModel.sectionMoneyOnClick;
                        // read viewModel.noticeOnClick
                        viewModelNoticeOnClick2 = viewModel.noticeOnClick;
                        // read viewModel.userAvatarOnClick
                        viewModelUserAvatarOnClick = viewModel.userAvatarOnClick;
                        // read viewModel.exchangeOnClick
                        viewModelExchangeOnClick = viewModel.exchangeOnClick;
                        // read viewModel.settingOnClick
                        viewModelSettingOnClick = viewModel.settingOnClick;
                        // read viewModel.withdrawOnClick
                        viewModelWithdrawOnClick = viewModel.withdrawOnClick;
                        // read viewModel.userCodeOnClick
                        viewModelUserCodeOnClick = viewModel.userCodeOnClick;
                        // read viewModel.backOnClick
                        viewModelBackOnClick1 = viewModel.backOnClick;
                        // read viewModel.invitationOnClick
                        viewModelInvitationOnClick = viewModel.invitationOnClick;
                        // read viewModel.userNameOnClick
                        viewModelUserNameOnClick = viewModel.userNameOnClick;
                        // read viewModel.redEnvelopeOnClick
                        viewModelRedEnvelopeOnClick = viewModel.redEnvelopeOnClick;
                        // read viewModel.earnCoinsOnClick
                        viewModelEarnCoinsOnClick = viewModel.earnCoinsOnClick;
                        // read viewModel.advertisingPieceOnClick
                        viewModelAdvertisingPieceOnClick = viewModel.advertisingPieceOnClick;
                        // read viewModel.walletOnClick
                        viewModelWalletOnClick = viewModel.walletOnClick;
                        // read viewModel.sectionCoinOnClick
                        viewModelSectionCoinOnClick = viewModel.sectionCoinOnClick;
                    }


            }
            // Mask 0x31 is 0x20, 0x10 and 0x1. For example, a pass with only userName changed has
            // flags 0x1: 0x1 & 0x31 is nonzero so this branch runs, while 0x1 & 0x32 is 0 so the
            // invitation code is skipped.
            if ((dirtyFlags & 0x31L) != 0) {


                    // read viewModel.userName
                    viewModelUserName = null;
                    if ((dirtyFlags & 0x31L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.userName
                            viewModelUserName = viewModel.userName;
                        }
                        // Registers a listener on the current field under local id 0. When the
                        // view model was replaced, this moves the registration off the old field,
                        // and a null field just drops it.
                        updateRegistration(0, viewModelUserName);


                        // A null field leaves the text null, which setText then shows as empty.
                        if (viewModelUserName != null) {
                            // read viewModel.userName.get()
                            viewModelUserNameGet = viewModelUserName.get();
                        }
                    }
            }
            // Mask 0x32 selects the invitation code: its own bit 0x2, or a view-model change or
            // full invalidate.
            if ((dirtyFlags & 0x32L) != 0) {


                    // read viewModel.invitationCode
                    viewModelInvitationCode = null;
                    if ((dirtyFlags & 0x32L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.invitationCode
                            viewModelInvitationCode = viewModel.invitationCode;
                        }
                        // Local id 1 ties this field to onChangeViewModelInvitationCode through
                        // the switch in onFieldChange.
                        updateRegistration(1, viewModelInvitationCode);


                        if (viewModelInvitationCode != null) {
                            // read viewModel.invitationCode.get()
                            viewModelInvitationCodeGet1 = viewModelInvitationCode.get();
                        }
                    }
            }
            // Mask 0x34 selects pigCoin: bit 0x4 or the view-model and full-invalidate bits.
            if ((dirtyFlags & 0x34L) != 0) {


                    // read viewModel.pigCoin
                    viewModelPigCoin = null;
                    if ((dirtyFlags & 0x34L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.pigCoin
                            viewModelPigCoin = viewModel.pigCoin;
                        }
                        // Local id 2 routes later changes of this field to
                        // onChangeViewModelPigCoin.
                        updateRegistration(2, viewModelPigCoin);


                        if (viewModelPigCoin != null) {
                            // read viewModel.pigCoin.get()
                            viewModelPigCoinGet1 = viewModelPigCoin.get();
                        }
                    }
            }
            // Mask 0x38 selects ticket: bit 0x8 or the view-model and full-invalidate bits.
            if ((dirtyFlags & 0x38L) != 0) {


                    // read viewModel.ticket
                    viewModelTicket = null;
                    if ((dirtyFlags & 0x38L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.ticket
                            viewModelTicket = viewModel.ticket;
                        }
                        // Local id 3 is the last of the four slots declared in the constructor.
                        updateRegistration(3, viewModelTicket);


                        if (viewModelTicket != null) {
                            // read viewModel.ticket.get()
                            viewModelTicketGet1 = viewModelTicket.get();
                        }
                    }
            }
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // Both notice images get the same command, so either one triggers the same action.
            viewModelNoticeOnClick = viewModelNoticeOnClick2;

            // The false argument is passed to every click binding here without change.
            ViewAdapter.onClickCommand(this.expressContainer, viewModelAdvertisingPieceOnClick, false);
            ViewAdapter.onClickCommand(this.imgNotice, viewModelNoticeOnClick2, false);
            ViewAdapter.onClickCommand(this.noticeImg, viewModelNoticeOnClick, false);
            ViewAdapter.onClickCommand(this.sectionCoin, viewModelSectionCoinOnClick, false);
            ViewAdapter.onClickCommand(this.sectionEarnCoins, viewModelEarnCoinsOnClick, false);
            ViewAdapter.onClickCommand(this.sectionMoney, viewModelSectionMoneyOnClick, false);
            ViewAdapter.onClickCommand(this.sectionRedEnvelope, viewModelRedEnvelopeOnClick, false);
            ViewAdapter.onClickCommand(this.userCloseImg, viewModelBackOnClick1, false);
            ViewAdapter.onClickCommand(this.userHeadAvatarImg, viewModelUserAvatarOnClick, false);
            ViewAdapter.onClickCommand(this.userHeadCopyTxt, viewModelUserCodeOnClick, false);
            // The copy text, the code row and the code text all share userCodeOnClick, so a tap on
            // any of the three runs one action.
            ViewAdapter.onClickCommand(this.userHeadInvitationCodeLl, viewModelUserCodeOnClick, false);
            ViewAdapter.onClickCommand(this.userHeadInvitationCodeTxt, viewModelUserCodeOnClick, false);
            ViewAdapter.onClickCommand(this.userHeadNameTxt, viewModelUserNameOnClick, false);
            ViewAdapter.onClickCommand(this.userSettingImg, viewModelSettingOnClick, false);
            ViewAdapter.onClickCommand(this.userWalletExchangeImg, viewModelExchangeOnClick, false);
            ViewAdapter.onClickCommand(this.userWalletInviteImg, viewModelInvitationOnClick, false);
            ViewAdapter.onClickCommand(this.userWalletMyImg, viewModelWalletOnClick, false);
            ViewAdapter.onClickCommand(this.userWalletWithdrawImg, viewModelWithdrawOnClick, false);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // Runs under the same mask as the read above, so the value written is always the one
            // just fetched from the field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pigCoin, viewModelPigCoinGet1);
        }
        // Only a full invalidate (0x20) attaches the text watchers, so they are set once. They
        // need no refresh on a new view model because each listener reads mViewModel when an edit
        // happens.
        if ((dirtyFlags & 0x20L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.pigCoin, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, pigCoinandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.ticket, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, ticketandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.userHeadInvitationCodeTxt, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, userHeadInvitationCodeTxtandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.userHeadNameTxt, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, userHeadNameTxtandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // Writes the ticket text under mask 0x38; unchanged text is left as it is by setText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ticket, viewModelTicketGet1);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // Writes the invitation code text under mask 0x32.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userHeadInvitationCodeTxt, viewModelInvitationCodeGet1);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // Writes the user name under mask 0x31; with a null view model this is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userHeadNameTxt, viewModelUserNameGet);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): viewModel.userName
        flag 1 (0x2L): viewModel.invitationCode
        flag 2 (0x4L): viewModel.pigCoin
        flag 3 (0x8L): viewModel.ticket
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
