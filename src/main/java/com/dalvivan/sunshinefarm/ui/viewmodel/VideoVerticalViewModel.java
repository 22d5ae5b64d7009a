/*
 * Item view model for one tile of type "MultiRecycleType_Vertical" in a list owned by a
 * BaseVideoListViewModel. The constructor formats the play count once. Data-binding commands then
 * size the cover image from the screen width and pick a left or right margin by looking at the
 * previous list item. A click opens VideoSnapActivity with the video data. The bound ImageView is
 * stored on the inherited field mVideoImage, and the cover loads at bind time only if the
 * inherited mImageUrl is already non-null.
 */
package com.dalvivan.sunshinefarm.ui.viewmodel;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.dalvivan.sunshinefarm.R;
import com.dalvivan.sunshinefarm.entity.VideoIndexEntity;
import com.dalvivan.sunshinefarm.ui.activity.VideoSnapActivity;
import com.dalvivan.sunshinefarm.utils.GlideLoadUtils;
import com.dalvivan.sunshinefarm.utils.TextUtils;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.command.BindingConsumer;

import org.calravio.ycvideoplayerlib.controller.VideoPlayerController;
import org.calravio.ycvideoplayerlib.inter.listener.OnPlayerTypeListener;

public class VideoVerticalViewModel extends VideoItemViewModel {
    public ObservableField<String> playcountText = new ObservableField<>();

    //点赞
    public final BindingCommand giveLikeOnClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

        }
    });

    //更多
    public final BindingCommand moreOnClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

        }
    });

    public VideoVerticalViewModel(@NonNull BaseVideoListViewModel viewModel, VideoIndexEntity.VideoDataBean videoData) {
        super(viewModel, videoData);

        //设置显示的文字
        playcountText.set(TextUtils.toMyriad(videoData.getPlaycount()));

        // The type key tells the multi-type list which layout to inflate for this item.
        multiItemType("MultiRecycleType_Vertical");
    }

    private VideoPlayerController newVideoPlayerController() {
        VideoPlayerController mController = new VideoPlayerController(viewModel.getApplication());
        return mController;
    }

    private void resetVideoPlayerController(VideoPlayerController mController) {
        mController.reset();
        mController.setBackVisible(false);
        mController.setOnPlayerTypeListener(new OnPlayerTypeListener() {
            @Override
            public void onNormal() {
                mController.setBackVisible(false);
            }

            @Override
            public void onFullScreen() {
            }

            @Override
            public void onTinyWindow() {
            }
        });
    }

    /**
     * 是否作为负责一组竖版视频的第一个viewModel
     */
    private int getVerticalPosition() {
        // Returns 0 for the first item, or when the previous item's data is null or has a type
        // other than 0; otherwise returns 1. For example, item 3 that follows a type-0 item 2
        // gives 1.
        int position = viewModel.getItemPosition(this);
        if (position == 0) {
            return 0;
        }
        // Assumes every entry in the parent's observableList is a VideoItemViewModel; any other
        // entry type fails the cast with ClassCastException.
        VideoIndexEntity.VideoDataBean videoDataBean = ((VideoItemViewModel) ((BaseVideoListViewModel) this.viewModel).observableList.get(position - 1)).videoData.get();
        if (videoDataBean == null || videoDataBean.getType() != 0) {
            return 0;
        }
        return 1;
    }

    public BindingCommand<LinearLayout> linearLayout = new BindingCommand<>(new BindingConsumer<LinearLayout>() {
        @Override
        public void call(LinearLayout viewLinear) {
            // A result of 1 gets a dp_1 left margin and a result of 0 gets a dp_1 right margin, so
            // two neighbouring tiles end up separated.
            if (getVerticalPosition() == 1) {
                LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(viewModel.getApplication().getResources().getDimensionPixelOffset(R.dimen.dp_1),0,0,0);
                viewLinear.setLayoutParams(layoutParams);
            } else {
                LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0,0,viewModel.getApplication().getResources().getDimensionPixelOffset(R.dimen.dp_1),0);
                viewLinear.setLayoutParams(layoutParams);
            }

        }
    });

    public BindingCommand<ImageView> videoImageView = new BindingCommand(new BindingConsumer<ImageView>() {
        @Override
        public void call(ImageView mVideoImage) {

            // With no data, the view keeps its existing layout params and no image is loaded.
            if (videoData.get() == null) {
                return;
            }

            ViewGroup.LayoutParams layoutParams = mVideoImage.getLayoutParams();
            layoutParams.width = viewModel.getApplication().getResources().getDisplayMetrics().widthPixels;
            //减间隔
            layoutParams.width = (int) (layoutParams.width * 0.5 - viewModel.getApplication().getResources().getDimensionPixelOffset(R.dimen.dp_1));
            // The height keeps a 10.6:16 width-to-height ratio. For example, 537 px wide gives
            // (int)(537 * 16 / 10.6) = (int)810.57 = 810 px.
            layoutParams.height = (int) (layoutParams.width * 16.0f / 10.6f);
            mVideoImage.setLayoutParams(layoutParams);

            // The view is kept on the shared field, and the cover is loaded here only when
            // mImageUrl was set before binding.
            VideoVerticalViewModel.this.mVideoImage = mVideoImage;
            if (VideoVerticalViewModel.this.mImageUrl != null) {
                GlideLoadUtils.getInstance().glideLoad(viewModel.getApplication(), VideoVerticalViewModel.this.mImageUrl, VideoVerticalViewModel.this.mVideoImage);
            }

        }
    });

    public BindingCommand onClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            // The whole VideoDataBean travels as a Parcelable under the key "videoData", which the
            // opened activity reads back.
            bundle.putParcelable("videoData", videoData.get());
            viewModel.startActivity(VideoSnapActivity.class, bundle);
        }
    });
}
