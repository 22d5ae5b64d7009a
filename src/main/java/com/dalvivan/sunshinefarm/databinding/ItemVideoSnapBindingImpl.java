/*
 * Binds the snap video item. Whenever the view model is set or the binding is invalidated,
 * executeBindings hands the VideoPlayer view to the view model's videoPlayerView command. No
 * observable fields are watched, so setViewModel and invalidateAll are the only triggers for a
 * pass.
 */
package com.dalvivan.sunshinefarm.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemVideoSnapBindingImpl extends ItemVideoSnapBinding {

    /**
     * With no included layouts and no id-only views, mapBindings finds both views by tag.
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
     * Bit 0 marks a new view model and bit 1 a full invalidate.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;

    public ItemVideoSnapBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots are used: index 0 is the root LinearLayout and index 1 the VideoPlayer.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemVideoSnapBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing observable is read, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (org.calravio.ycvideoplayerlib.player.VideoPlayer) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.niceVideoPlayer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 alone matches the 0x3 mask, so the first pass after construction runs even
                // without a view model.
                mDirtyFlags = 0x2L;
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
        // Id 3 is the only variable handled; the cast throws ClassCastException if an object of
        // another type is passed.
        if (3 == variableId) {
            setViewModel((com.dalvivan.sunshinefarm.ui.viewmodel.VideoSnapViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.dalvivan.sunshinefarm.ui.viewmodel.VideoSnapViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Bits are taken and cleared under the lock, so a setViewModel call during the pass
            // schedules a fresh one.
            mDirtyFlags = 0;
        }
        com.dalvivan.sunshinefarm.ui.viewmodel.VideoSnapViewModel viewModel = mViewModel;
        me.goldze.mvvmhabit.binding.command.BindingCommand<org.calravio.ycvideoplayerlib.player.VideoPlayer> viewModelVideoPlayerView = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null view model the command stays null, and null is what replyCurrentView
                // receives.
                if (viewModel != null) {
                    // read viewModel.videoPlayerView
                    viewModelVideoPlayerView = viewModel.videoPlayerView;
                }
        }
        // Either bit of 0x3 reaches the adapter, just as in the read block above.
        if ((dirtyFlags & 0x3L) != 0) {

            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.replyCurrentView(this.niceVideoPlayer, viewModelVideoPlayerView);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
