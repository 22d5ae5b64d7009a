/*
 * Binds a vertical video list item to a VideoVerticalViewModel. Title, author, avatar and play
 * count come from the view model's observable fields. The root row gets the click command, and the
 * image view and root row are handed to the view model through its view commands. setViewModel and
 * changes to playcountText or videoData set bits in mDirtyFlags and request a rebind;
 * executeBindings takes the bits and updates only the views tied to them. Listener slots 0 and 1
 * are re-pointed at the current fields on each pass that reads them.
 */
package com.dalvivan.sunshinefarm.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalvivan.sunshinefarm.R;

public class ItemVideoVerticalBindingImpl extends ItemVideoVerticalBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Two views carry ids instead of binding tags, and this table puts them after the six
        // tagged views: centerStart in slot 6 and linearLayout2 in slot 7.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.center_start, 6);
        sViewsWithIds.put(R.id.linearLayout2, 7);
    }

    /**
     * Bit 0 is playcountText, bit 1 videoData, bit 2 the view model and bit 3 a full invalidate.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView5;

    public ItemVideoVerticalBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots are used: 0 to 5 are filled by tag, and 6 and 7 by the id table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemVideoVerticalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4 becomes avatarImg, 6 centerStart, 1 imageView3 and 7 linearLayout2; the count 2
        // is the number of observable listener slots.
        super(bindingComponent, root, 2
            , (com.dalvivan.sunshinefarm.ui.widget.shadow.RoundCornerImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[7]
            );
        // Only tagged views get their tag cleared; centerStart and linearLayout2 were matched by
        // id and are left as found.
        this.avatarImg.setTag(null);
        this.imageView3.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // The first pass is forced, so the views are filled even before a view model arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies inside 0xd, 0xc and 0xe, so one full invalidate refreshes all three
                // groups.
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
        // Variable id 3 selects the view model; returning false tells the caller that any other id
        // was not handled.
        if (3 == variableId) {
            setViewModel((com.dalvivan.sunshinefarm.ui.viewmodel.VideoVerticalViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.dalvivan.sunshinefarm.ui.viewmodel.VideoVerticalViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Setting bit 2 reruns every group and re-registers both observable fields on the new
            // view model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is playcountText and slot 1 videoData, matching the updateRegistration calls in
        // executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPlaycountText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelVideoData((androidx.databinding.ObservableField<com.dalvivan.sunshinefarm.entity.VideoIndexEntity.VideoDataBean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPlaycountText(androidx.databinding.ObservableField<java.lang.String> ViewModelPlaycountText, int fieldId) {
        // fieldId 0 is what ObservableField sends on set; returning true makes the base class
        // request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVideoData(androidx.databinding.ObservableField<com.dalvivan.sunshinefarm.entity.VideoIndexEntity.VideoDataBean> ViewModelVideoData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change during the pass sets new
            // bits and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelVideoDataGetWriter = null;
        java.lang.String viewModelVideoDataGetAuth_head = null;
        com.dalvivan.sunshinefarm.entity.VideoIndexEntity.VideoDataBean videoDataGet = null;
        androidx.databinding.ObservableField<com.dalvivan.sunshinefarm.entity.VideoIndexEntity.VideoDataBean> viewModelVideoData = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelPlaycountText = null;
        com.dalvivan.sunshinefarm.ui.viewmodel.VideoVerticalViewModel viewModel = mViewModel;
        me.goldze.mvvmhabit.binding.command.BindingCommand<android.widget.ImageView> viewModelVideoImageView = null;
        java.lang.String viewModelPlaycountTextGet = null;
        java.lang.String viewModelVideoDataGetTitle = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelOnClickCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand<android.widget.LinearLayout> viewModelLinearLayout = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // Example: a new videoData bean gives flags 0x2. Both 0x2 & 0xd and 0x2 & 0xc are 0,
            // while 0x2 & 0xe is 2, so only the avatar, title and author are rebound.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.playcountText
                        viewModelPlaycountText = viewModel.playcountText;
                    }
                    // A null field, as when there is no view model, drops any listener held in
                    // slot 0.
                    updateRegistration(0, viewModelPlaycountText);


                    if (viewModelPlaycountText != null) {
                        // read viewModel.playcountText.get()
                        viewModelPlaycountTextGet = viewModelPlaycountText.get();
                    }
            }
            if ((dirtyFlags & 0xcL) != 0) {



                    // The three commands are plain fields, so they are reread only on a view model
                    // change or a full invalidate.
                    if (viewModel != null) {
                        // read viewModel.videoImageView
                        viewModelVideoImageView = viewModel.videoImageView;
                        // read viewModel.onClickCommand
                        viewModelOnClickCommand = viewModel.onClickCommand;
                        // read viewModel.linearLayout
                        viewModelLinearLayout = viewModel.linearLayout;
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {



                    if (viewModel != null) {
                        // read viewModel.videoData
                        viewModelVideoData = viewModel.videoData;
                    }
                    updateRegistration(1, viewModelVideoData);


                    if (viewModelVideoData != null) {
                        // read viewModel.videoData.get()
                        videoDataGet = viewModelVideoData.get();
                    }


                    // A missing view model, field or bean leaves all three strings null, and null
                    // is what the views receive.
                    if (videoDataGet != null) {
                        // read viewModel.videoData.get().getAuth_head()
                        viewModelVideoDataGetAuth_head = videoDataGet.getAuth_head();
                        // read viewModel.videoData.get().getWriter()
                        viewModelVideoDataGetWriter = videoDataGet.getWriter();
                        // read viewModel.videoData.get().getTitle()
                        viewModelVideoDataGetTitle = videoDataGet.getTitle();
                    }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            me.goldze.mvvmhabit.binding.viewadapter.image.ViewAdapter.setImageUri(this.avatarImg, viewModelVideoDataGetAuth_head, R.mipmap.ic_default_head);
            // The title goes straight to setText, while the author goes through
            // TextViewBindingAdapter.setText.
            this.mboundView2.setText(viewModelVideoDataGetTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelVideoDataGetWriter);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // imageView3 and the root row are passed to the view model's view commands, and the
            // root row also gets the click command with false as the third argument.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.replyCurrentView(this.imageView3, viewModelVideoImageView);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.replyCurrentView(this.mboundView0, viewModelLinearLayout);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView0, viewModelOnClickCommand, false);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The play-count TextView is touched only when bit 0, 2 or 3 was set.
            this.mboundView3.setText(viewModelPlaycountTextGet);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.playcountText
        flag 1 (0x2L): viewModel.videoData
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
