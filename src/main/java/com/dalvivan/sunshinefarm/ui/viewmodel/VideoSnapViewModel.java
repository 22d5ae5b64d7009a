/*
 * A full-screen portrait video item. Its binding command attaches the player without auto start,
 * and its controller shows the video's title, play count, author and cover, with a back button and
 * top padding equal to the status bar height. A back listener takes effect only if it is set
 * before the player is bound, because it is applied while the controller content is filled.
 */
package com.dalvivan.sunshinefarm.ui.viewmodel;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dalvivan.sunshinefarm.entity.VideoIndexEntity;
import com.dalvivan.sunshinefarm.utils.GlideLoadUtils;
import com.dalvivan.sunshinefarm.utils.TextUtils;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.command.BindingConsumer;

import org.calravio.ycvideoplayerlib.controller.VideoPlayerController;
import org.calravio.ycvideoplayerlib.inter.listener.OnVideoBackListener;
import org.calravio.ycvideoplayerlib.player.VideoPlayer;

public class VideoSnapViewModel extends VideoPlayerViewMode {

  private OnVideoBackListener mBackListener;

  public void setBackListener(OnVideoBackListener listener) {
    mBackListener = listener;
  }

  public VideoSnapViewModel(@NonNull BaseVideoListViewModel viewModel, VideoIndexEntity.VideoDataBean videoData) {
    super(viewModel, videoData);
    multiItemType("MultiRecycleType_ScreenVideo");

    createVideoCache();
  }

  public BindingCommand<VideoPlayer> videoPlayerView = new BindingCommand<>(new BindingConsumer<VideoPlayer>() {
    @Override
    public void call(VideoPlayer videoPlayer) {
      // Bound without auto start: the looked-up address is set up, but playback waits for the
      // user.
      setVideoPlayerArgument(videoPlayer, false);
    }
  });

  @Override
  protected boolean isBackVisible() {
    return true;
  }

  @Override
  protected void setVideoPlayerControllerContent(VideoPlayerController mController) {
    mController.setPortraitScreen(true);
    mController.setTitle(videoData.get().getTitle());
    // The play count is formatted with TextUtils.toMyriad before display.
    mController.setCount(TextUtils.toMyriad(videoData.get().getPlaycount()));
    mController.setUserHeader(videoData.get().getAuth_head());
    mController.setUserName(videoData.get().getWriter());
    mController.setBackVisible(true);
    // Top padding is the status bar height of the application context.
    mController.setTopPadding(getStatusBarHeight(viewModel.getApplication()));
    GlideLoadUtils.getInstance()
        .glideLoad(viewModel.getApplication(), videoData.get()
            .getLitpic(), mVideoImage);

    // Applied only when a listener was set before this bind.
    if (mBackListener != null) {
      mController.setOnVideoBackListener(mBackListener);
    }
  }

  private static int getStatusBarHeight(Context context) {
    // Looks up the platform's status_bar_height dimension by name; if it is not found, the padding
    // is 0.
    int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
    return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
  }

  @Override
  protected void setVideoLayoutParams(VideoPlayer mVideoPalyer) {

  }
}
