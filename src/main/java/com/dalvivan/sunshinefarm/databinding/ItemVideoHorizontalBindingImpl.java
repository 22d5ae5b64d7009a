/*
 * Binds a horizontal video list item to a VideoHorizontalViewModel. It shows the author avatar and
 * name from the view model's videoData and the play-count text. It attaches click commands to the
 * item body and the more icon, and hands the VideoPlayer view to the view model. The view model
 * setter and the two observable fields only set bits in mDirtyFlags and request a rebind;
 * executeBindings later takes those bits and refreshes just the views tied to them. Listeners on
 * playcountText and videoData are re-pointed on each pass that reads them, so a new view model
 * moves them to its own fields.
 */
package com.dalvivan.sunshinefarm.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalvivan.sunshinefarm.R;

public class ItemVideoHorizontalBindingImpl extends ItemVideoHorizontalBinding {

    /**
     * Both tables stay null, so there are no included layouts and no views matched by id alone;
     * mapBindings finds all seven views by their binding tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Bit 0 is playcountText, bit 1 videoData, bit 2 the view model and bit 3 a full invalidate;
     * the starting -1 is replaced by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView2;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final ImageView mboundView6;

    public ItemVideoHorizontalBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a seven-slot array by tag index, and the private constructor casts
        // each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemVideoHorizontalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 2 reserves listener slots 0 and 1 for playcountText and videoData; array slots
        // 3 and 1 become the base class's avatarImg and niceVideoPlayer.
        super(bindingComponent, root, 2
            , (com.dalvivan.sunshinefarm.ui.widget.shadow.RoundCornerImageView) bindings[3]
            , (org.calravio.ycvideoplayerlib.player.VideoPlayer) bindings[1]
            );
        // Each bound view's tag is cleared once it has been picked up, and setRootTag then marks
        // the root with this binding.
        this.avatarImg.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.niceVideoPlayer.setTag(null);
        setRootTag(root);
        // Every group starts dirty, so the first pass fills all views even if no view model is
        // ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, because bit 3 alone falls inside all three masks
                // used in executeBindings.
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
        // Variable id 3 is the only id handled; any other id is ignored and reported as not set.
        if (3 == variableId) {
            setViewModel((com.dalvivan.sunshinefarm.ui.viewmodel.VideoHorizontalViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.dalvivan.sunshinefarm.ui.viewmodel.VideoHorizontalViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 2 is in all three masks, so a new view model refreshes every view and
            // re-registers both observable fields.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change from listener slot 0 or 1 to its handler; any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPlaycountText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelVideoData((androidx.databinding.ObservableField<com.dalvivan.sunshinefarm.entity.VideoIndexEntity.VideoDataBean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPlaycountText(androidx.databinding.ObservableField<java.lang.String> ViewModelPlaycountText, int fieldId) {
        // Only fieldId 0, which ObservableField sends when its value is set, marks the play-count
        // bit; returning true makes the base class request a rebind.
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
            // Flags are copied and cleared under the lock, so a change arriving during this pass
            // sets fresh bits and earns another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String writer = null;
        java.lang.String auth_head = null;
        com.dalvivan.sunshinefarm.entity.VideoIndexEntity.VideoDataBean videoDataGet = null;
        androidx.databinding.ObservableField<com.dalvivan.sunshinefarm.entity.VideoIndexEntity.VideoDataBean> viewModelVideoData = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelPlaycountText = null;
        com.dalvivan.sunshinefarm.ui.viewmodel.VideoHorizontalViewModel viewModel = mViewModel;
        me.goldze.mvvmhabit.binding.command.BindingCommand<org.calravio.ycvideoplayerlib.player.VideoPlayer> viewModelVideoPlayerView = null;
        java.lang.String viewModelPlaycountTextGet = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelMoreOnClick = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand viewModelItemOnClick = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // Mask 0xd is bits 0, 2 and 3. A playcountText set gives flags 0x1, which passes here
            // (0x1 & 0xd = 1) but fails 0xc and 0xe, so only the play-count text is redone.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.playcountText
                        viewModelPlaycountText = viewModel.playcountText;
                    }
                    // Registering slot 0 with the current field, or with null when there is no
                    // view model, moves the listener off any earlier field.
                    updateRegistration(0, viewModelPlaycountText);


                    if (viewModelPlaycountText != null) {
                        // read viewModel.playcountText.get()
                        viewModelPlaycountTextGet = viewModelPlaycountText.get();
                    }
            }
            // The three commands are plain fields, not observables, so they are reread only on a
            // view model change or a full invalidate.
            if ((dirtyFlags & 0xcL) != 0) {



                    if (viewModel != null) {
                        // read viewModel.moreOnClick
                        viewModelMoreOnClick = viewModel.moreOnClick;
                        // read viewModel.itemOnClick
                        viewModelItemOnClick = viewModel.itemOnClick;
                        // read viewModel.videoPlayerView
                        viewModelVideoPlayerView = viewModel.videoPlayerView;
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


                    // With no view model, field or bean, auth_head and writer stay null and are
                    // passed on to the views as null.
                    if (videoDataGet != null) {
                        // read viewModel.videoData.get().getAuth_head()
                        auth_head = videoDataGet.getAuth_head();
                        // read viewModel.videoData.get().getWriter()
                        writer = videoDataGet.getWriter();
                    }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            me.goldze.mvvmhabit.binding.viewadapter.image.ViewAdapter.setImageUri(this.avatarImg, auth_head, R.mipmap.ic_default_head);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, writer);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Both click commands are attached with false as the third argument, and the player
            // view is handed to the view model's videoPlayerView command.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView2, viewModelItemOnClick, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView6, viewModelMoreOnClick, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.replyCurrentView(this.niceVideoPlayer, viewModelVideoPlayerView);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelPlaycountTextGet);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.playcountText
        flag 1 (0x2L): viewModel.videoData
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
