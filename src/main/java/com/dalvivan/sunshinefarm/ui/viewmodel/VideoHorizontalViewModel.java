/*
 * A horizontal video-list item built on the shared player item model. It sets the player up as a
 * landscape controller with title and formatted length, hides the back button, and sizes the
 * player to full screen width at 16:9. A click at hierarchy level 0 opens VideoListActivity with
 * this video. At level 1 only the first item asks for a start play time. The play count is
 * formatted once through toMyriad at construction.
 */
package com.dalvivan.sunshinefarm.ui.viewmodel;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.dalvivan.sunshinefarm.entity.VideoIndexEntity;
import com.dalvivan.sunshinefarm.ui.activity.VideoListActivity;
import com.dalvivan.sunshinefarm.utils.MethodUtil;
import com.dalvivan.sunshinefarm.utils.TextUtils;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.command.BindingConsumer;

import org.calravio.ycvideoplayerlib.controller.VideoPlayerController;
import org.calravio.ycvideoplayerlib.player.VideoPlayer;

public class VideoHorizontalViewModel extends VideoPlayerViewMode {
    public ObservableField<String> playcountText = new ObservableField<>();

    public VideoHorizontalViewModel(@NonNull BaseVideoListViewModel model, VideoIndexEntity.VideoDataBean itemData) {
        super(model, itemData);
        // Formatted once here, so later changes to the entity's play count do not update the text.
        playcountText.set(TextUtils.toMyriad(itemData.getPlaycount()));
        multiItemType("MultiRecycleType_Horizontal");
        // Runs after the item type is set.
        createVideoCache();
    }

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

    //界面跳转
    public final BindingCommand itemOnClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Only the top-level list opens the detail list; in deeper lists the click does
            // nothing.
            if (((BaseVideoListViewModel) viewModel).hierarchyIndex == 0 ){
                Bundle bundle = new Bundle();
                // Passes the current video entity as the Parcelable "videoData" extra.
                bundle.putParcelable("videoData",videoData.get());
                ((BaseVideoListViewModel) viewModel).startActivity(VideoListActivity.class,bundle);
            }
        }
    });

    //视频播放器相关
    public BindingCommand<VideoPlayer> videoPlayerView = new BindingCommand<>(new BindingConsumer<VideoPlayer>() {
        @Override
        public void call(VideoPlayer videoPlayer) {
            // True only for the item at position 0 of a level-1 list; every other item gets false.
            boolean needSetStartPlayTime = ((BaseVideoListViewModel) viewModel).hierarchyIndex == 1 && ((BaseVideoListViewModel) viewModel).getItemPosition(VideoHorizontalViewModel.this) == 0;
            setVideoPlayerArgument(videoPlayer, needSetStartPlayTime);
        }
    });

    @Override
    protected void setVideoPlayerControllerContent(VideoPlayerController controller) {
        controller.setPortraitScreen(false);
        controller.setTitle(videoData.get().getTitle());
        // The preview value, in seconds, is turned into a display string by secToTime.
        controller.setLength(MethodUtil.secToTime(videoData.get().getPreview()));
    }

    @Override
    protected boolean isBackVisible() {
        return false;
    }

    @Override
    protected void setVideoLayoutParams(VideoPlayer videoPlayer) {
        ViewGroup.LayoutParams layoutParams = videoPlayer.getLayoutParams();
        // Uses the full screen width, not the parent's width.
        layoutParams.width = (int) videoPlayer.getResources().getDisplayMetrics().widthPixels;
        // Keeps 16:9; for example, a width of 1080 px gives 1080 * 9 / 16 = 607.5, cast down to
        // 607 px.
        layoutParams.height = (int) ((float) layoutParams.width * 9.0F / 16.0F);
        videoPlayer.setLayoutParams(layoutParams);
    }
}
