/*
 * A video-list item that shows a native ad inside a FrameLayout supplied through data binding.
 * When the layout arrives, setAdArgument either renders the ad view into it or clears it, adding a
 * skeleton placeholder only for the "MultiRecycleType_AD" item type. mFrameLayout, mNativeView and
 * mAdData are inherited from VideoItemViewModel.
 */
package com.dalvivan.sunshinefarm.ui.viewmodel;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.dalvivan.module_togetherad.AdVideoState;
import com.dalvivan.sunshinefarm.R;
import com.dalvivan.sunshinefarm.entity.VideoIndexEntity;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.command.BindingConsumer;
import me.goldze.mvvmhabit.utils.KLog;

public class VideoAdsViewModel extends VideoItemViewModel {
    public BindingCommand<FrameLayout> adContainer = new BindingCommand<>(new BindingConsumer<FrameLayout>() {
        @Override
        public void call(FrameLayout mFrameLayout) {
            VideoAdsViewModel model = VideoAdsViewModel.this;
            // Stored before setAdArgument because that method reads the field rather than taking a
            // parameter.
            model.mFrameLayout = mFrameLayout;
            setAdArgument();
        }
    });

    public VideoAdsViewModel(@NonNull BaseVideoListViewModel model, VideoIndexEntity.AdData adData, String multiType) {
        super(model, adData);
        // The type passed here decides later whether an unloaded ad slot gets the skeleton view.
        multiItemType(multiType);
    }

    private void setAdArgument() {
        if (wantLoadingAd()) {
            KLog.d("AdViewModel", "onLoadNativeAd wantLoadingAd true");
            mNativeView.rederView(mFrameLayout);
        } else {
            KLog.d("AdViewModel", "onLoadNativeAd wantLoadingAd false");
            mFrameLayout.removeAllViews();
            // Other item types are left empty after removeAllViews.
            if (getItemType().equals("MultiRecycleType_AD")) {
                View view = View.inflate(mFrameLayout.getContext(), R.layout.layout_native_skeleton, null);
                mFrameLayout.addView(view);
            }
        }
    }

    /**
     * Rendering needs ad data and a native view, data that is not still loading, and a video state
     * other than EMPTY.
     */
    private boolean wantLoadingAd() {
        if (mAdData == null || mNativeView == null)
            return false;
        if (mAdData.isLoading()) return false;
        return (mNativeView.getAdVideoState() != AdVideoState.EMPTY);
    }
}
