/*
 * Keeps a reference to one current VideoPlayer. Making another player current releases the
 * previous one first, so starting one player stops the one before it.
 */
package org.calravio.ycvideoplayerlib.manager;

import org.calravio.ycvideoplayerlib.player.VideoPlayer;

/**
 * 同一时刻只有一个播放器在播放
 */
public class VideoPlayerManager {

    private static final VideoPlayerManager INSTANCE = new VideoPlayerManager();
    private VideoPlayer mVideoPlayer;

    private VideoPlayerManager() {
    }

    public static VideoPlayerManager instance() {
        return INSTANCE;
    }

    public VideoPlayer getCurrentVideoPlayer() {
        return mVideoPlayer;
    }

    public void setCurrentVideoPlayer(VideoPlayer videoPlayer) {
        // Passing the same player again does nothing, so it is not released.
        if (mVideoPlayer != videoPlayer) {
            releaseVideoPlayer();
            mVideoPlayer = videoPlayer;
        }
    }

    public void suspendVideoPlayer() {
        if (mVideoPlayer != null && (mVideoPlayer.isPlaying() || mVideoPlayer.isBufferingPlaying())) {
            mVideoPlayer.pause();
        }
    }

    public void releaseVideoPlayer() {
        if (mVideoPlayer != null) {
            mVideoPlayer.release();
            mVideoPlayer = null;
        }
    }

    /**
     * 全屏时退出全屏并返回 true
     */
    public boolean onBackPressed() {
        // This short-circuits and returns true only when a full-screen player actually left full
        // screen.
        return mVideoPlayer != null && mVideoPlayer.isFullScreen() && mVideoPlayer.exitFullScreen();
    }
}
