/*
 * Base for list items that own a video player. Binding a player view gives it this item's
 * controller, cover, vid and cached source, and starts a lookup of the video's real play address.
 * The lookup result reaches the player through setVideoPlayerUrl only while the player still shows
 * this item's vid, since a reused player may by then belong to another item. Controller listeners
 * feed play and pause into VideoMoneyManager, post completion on RxBus and report start clicks as
 * statistics events, while subclasses choose back-button visibility, controller content and
 * layout.
 */
package com.dalvivan.sunshinefarm.ui.viewmodel;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dalvivan.model_time_management.KLog;
import com.dalvivan.model_time_management.VideoMoneyManager;
import com.dalvivan.sunshinefarm.entity.VideoIndexEntity;
import com.dalvivan.sunshinefarm.entity.event.VideoCompletedEvent;
import com.dalvivan.sunshinefarm.ui.widget.realvideo.RealUrlListener;
import com.dalvivan.sunshinefarm.ui.widget.realvideo.RealVideoUrl;
import com.dalvivan.sunshinefarm.utils.GlideLoadUtils;

import java.util.Objects;

import me.goldze.mvvmhabit.bus.RxBus;

import org.calravio.ycvideoplayerlib.controller.VideoPlayerController;
import org.calravio.ycvideoplayerlib.inter.listener.OnCompletedListener;
import org.calravio.ycvideoplayerlib.inter.listener.OnPlayOrPauseListener;
import org.calravio.ycvideoplayerlib.inter.listener.OnPlayerTypeListener;
import org.calravio.ycvideoplayerlib.inter.listener.OnStartClickListner;
import org.calravio.ycvideoplayerlib.player.VideoPlayer;
import org.calravio.ycvideoplayerlib.videoCache.VideoCacheHelper;

public abstract class VideoPlayerViewMode extends VideoItemViewModel {

  public VideoPlayerViewMode(@NonNull BaseVideoListViewModel viewModel, VideoIndexEntity.VideoDataBean videoData) {
    super(viewModel, videoData);
  }

  /**
   * ListView 绑定播放器配置
   */
  protected VideoPlayer setVideoPlayerArgument(VideoPlayer videoPlayer, boolean isAutoPlayer) {

    // Returns null and binds nothing if the player or the item data is missing.
    if (videoPlayer == null || videoData.get() == null) {
      return null;
    }
    // Stored before the controller reset, because the lookup callbacks started there compare
    // mVideoPalyer's vid with this item's.
    mVideoPalyer = videoPlayer;

    VideoPlayerController controller;
    // An existing controller is reused, so it is reset below before the new listeners and content
    // go on.
    if (videoPlayer.getController() == null) {
      controller = newVideoPlayerController(videoPlayer.getContext());
    } else {
      controller = (VideoPlayerController) videoPlayer.getController();
    }
    //设置控制器
    videoPlayer.setController(controller);
    //设置图像
    mVideoImage = controller.imageView();
    if (mImageUrl != null) {
      GlideLoadUtils.getInstance()
          .glideLoad(viewModel.getApplication(), mImageUrl, mVideoImage);
    }

    // The vid is set before the reset starts the lookup, so its callbacks see this item's vid.
    videoPlayer.setVId(videoData.get().getVid());
    resetVideoPlayerController(controller, isAutoPlayer);
    videoPlayer.continueFromLastPosition(isAutoPlayer);
    videoPlayer.setPlayerType(111);
    setVideoLayoutParams(videoPlayer);

    //TODO 这里可以获取本地缓存查看有没有缓存，在进行播放
    if (videoData.get().getVideoUrl() != null && !videoData.get().getVideoUrl().isEmpty()) {
      videoPlayer
          .setUp(VideoCacheHelper.getInstance().getProxyUrl(videoData.get().getVideoUrl()), null);
    } else {
      videoPlayer.setUp("", null);
    }

    controller.setStartClickListner(new OnStartClickListner() {
      @Override
      public void onClick() {
        if (viewModel.getSmoothMoveListener() != null) {
          viewModel.getSmoothMoveListener().toPosition(viewModel.getItemPosition(VideoPlayerViewMode.this));
        }

        // Only levels 0 and 1 report a play event; any other level reports nothing.
        switch (viewModel.hierarchyIndex) {
          case 0:
            viewModel.sendEventStatistics(
                "app_main_video_play", videoPlayer.getVId());
            break;
          case 1:
            viewModel.sendEventStatistics(
                "app_videolist2_play", videoPlayer.getVId());
            break;
        }

      }
    });

    videoPlayer.initializationState();
    mVideoPalyer = videoPlayer;
    return videoPlayer;
  }

  /**
   * 更新播放器链接
   */
  public void setVideoPlayerUrl(String url, boolean isAuto) {
    // Needs a prior setVideoPlayerArgument, since mVideoPalyer is set only there; the address is
    // also stored on the item so a later bind can set it up directly.
    videoData.get().setVideoUrl(url);
    mVideoPalyer.setUp(VideoCacheHelper.getInstance().getProxyUrl(url), null);
    // An auto start is reported as the videolist2 auto-play event whatever the item's level.
    if (isAuto) {
      mVideoPalyer.start();
      viewModel.sendEventStatistics(
          "app_videolist2_auto_play", mVideoPalyer.getVId());
    }
  }

  /**
   * Hook for subclasses to supply another controller when the player has none.
   */
  protected VideoPlayerController newVideoPlayerController(Context context) {
    return new VideoPlayerController(context);
  }

  /**
   * 重置各种控制器内容
   */
  private void resetVideoPlayerController(VideoPlayerController mController, boolean isAutoPlayer) {
    // The reset clears the reused controller before listeners and content are set again.
    mController.reset();
    mController.setBackVisible(isBackVisible());
    mController.setOnPlayerTypeListener(new OnPlayerTypeListener() {
      @Override
      public void onNormal() {
        // Returning to the normal player state hides the back button even when isBackVisible is
        // true.
        mController.setBackVisible(false);
      }

      @Override
      public void onFullScreen() {
      }

      @Override
      public void onTinyWindow() {
      }
    });


    mController.setOnPlayOrPauseListener(new OnPlayOrPauseListener() {
      @Override
      public void onPlayOrPauseClick(boolean isPlay) {
        // Play and pause start and stop VideoMoneyManager's tracking for this vid.
        if (isPlay) {
          VideoMoneyManager.getInstance()
              .onStart(videoData.get().getVid());
        } else {
          VideoMoneyManager.getInstance().onPaused();
        }
      }
    });

    mController.setOnCompletedListener(new OnCompletedListener() {
      @Override
      public void onCompleted() {
        // The position comes from getItemPosition, so -1 is posted if the item has left the list.
        RxBus.getDefault()
            .post(new VideoCompletedEvent(viewModel.getItemPosition(VideoPlayerViewMode.this)));
      }
    });

    setVideoPlayerControllerContent(mController);
    getRealVideoUrl(mController, isAutoPlayer);
    // A reload reruns the same lookup with the same autoplay choice.
    mController.setReloadUrlListener(() -> getRealVideoUrl(mController, isAutoPlayer));
  }

  /**
   * Looks up the real address of this item's vid from a fixed query URL.
   */
  private void getRealVideoUrl(VideoPlayerController mController, boolean isAutoPlayer) {
    StringBuffer buffer = new StringBuffer()
        .append("http://h5vv.video.qq.com/getinfo?platform=11001&charge=0&otype=json&ehost=http%3A%2F%2Finews.qq.com&sphls=1&sb=1&nocache=0&_rnd=1558591638&guid=cf1965bf844f833cfd648562f9d345cb&appVer=V2.0Build9502&vids=")
        .append(videoData.get().getVid());
    RealVideoUrl.instance().load(buffer.toString(), new RealUrlListener() {
      @Override
      public void onSuccess(String url) {
        // A successful lookup feeds pathObservable, and the player while it still shows this vid.
        // A failure only tells the controller, while it still shows this vid.
        if (Objects.equals(mVideoPalyer.getVId(), videoData.get().getVid())) {
          setVideoPlayerUrl(url, isAutoPlayer);
        } else {
          // Another vid is showing, so the address is only stored on the item for its next bind.
          videoData.get().setVideoUrl(url);
        }
        pathObservable.set(url);
      }

      @Override
      public void onError(Throwable throwable) {
        KLog.e("RealVideoUrl", "onError:" + throwable.getMessage());
        if (Objects.equals(mVideoPalyer.getVId(), videoData.get().getVid())) {
          mController.getUrlError();
        }
      }

      @Override
      public void onLoad() {

      }
    });
  }

  /**
   * 返回键是否可见
   */
  protected abstract boolean isBackVisible();

  /**
   * 设置视频控制器的内容
   */
  protected abstract void setVideoPlayerControllerContent(VideoPlayerController mController);

  /**
   * 设置视频列表展示
   */
  protected abstract void setVideoLayoutParams(VideoPlayer mVideoPalyer);

}
