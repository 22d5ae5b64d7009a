/*
 * Builds in code the overlay for one VideoPlayer: a cover image, a top bar, a bottom bar, and
 * centred start, loading, error and replay views, with later children drawn over earlier ones. The
 * player pushes its changes in through onPlayStateChanged and onPlayModeChanged, which switch
 * those views and notify the optional listeners. Clicks call back into the player, so
 * setVideoPlayer must be called before any click, or mVideoPlayer is null. isUrlError keeps the
 * address-error panel shown through the idle state until retry or reset clears it.
 */
package org.calravio.ycvideoplayerlib.controller;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import org.calravio.ycvideoplayerlib.inter.listener.OnCompletedListener;
import org.calravio.ycvideoplayerlib.inter.listener.OnPlayOrPauseListener;
import org.calravio.ycvideoplayerlib.inter.listener.OnPlayerTypeListener;
import org.calravio.ycvideoplayerlib.inter.listener.OnReloadUrlListener;
import org.calravio.ycvideoplayerlib.inter.listener.OnStartClickListner;
import org.calravio.ycvideoplayerlib.inter.listener.OnVideoBackListener;
import org.calravio.ycvideoplayerlib.player.VideoPlayer;

/**
 * 播放器控制层：封面、标题、时长、播放与全屏按钮、出错与播完的提示
 */
public class VideoPlayerController extends FrameLayout {

    private VideoPlayer mVideoPlayer;
    private final ImageView mImage;
    private final TextView mBack;
    private final TextView mTitle;
    private final TextView mLength;
    private final TextView mCount;
    private final ImageView mUserHeader;
    private final TextView mUserName;
    private final TextView mStart;
    private final TextView mLoading;
    private final LinearLayout mError;
    private final TextView mErrorText;
    private final TextView mReplay;
    private final TextView mFullScreen;
    private final LinearLayout mTop;
    /**
     * Decides what retry does: ask the listener to reload the address, or restart the player.
     */
    private boolean isUrlError;

    private OnStartClickListner mStartClickListner;
    private OnPlayOrPauseListener mOnPlayOrPauseListener;
    private OnCompletedListener mOnCompletedListener;
    private OnPlayerTypeListener mOnPlayerTypeListener;
    private OnVideoBackListener mOnVideoBackListener;
    private OnReloadUrlListener mReloadUrlListener;

    public VideoPlayerController(Context context) {
        super(context);
        mImage = new ImageView(context);
        mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mTop = new LinearLayout(context);
        mTop.setGravity(Gravity.CENTER_VERTICAL);
        mBack = text(context, "返回", 14);
        mTitle = text(context, null, 15);
        mTop.addView(mBack);
        mTop.addView(mTitle);
        addView(mTop, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        LinearLayout bottom = new LinearLayout(context);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        mUserHeader = new ImageView(context);
        mUserName = text(context, null, 13);
        mCount = text(context, null, 12);
        mLength = text(context, null, 12);
        mFullScreen = text(context, "全屏", 12);
        // The 60 by 60 size is in pixels, not dp.
        bottom.addView(mUserHeader, new LinearLayout.LayoutParams(60, 60));
        bottom.addView(mUserName);
        bottom.addView(mCount);
        bottom.addView(mLength);
        bottom.addView(mFullScreen);
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        mStart = text(context, "播放", 18);
        mStart.setBackgroundColor(0x99000000);
        addView(mStart, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mLoading = text(context, "加载中...", 14);
        addView(mLoading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mError = new LinearLayout(context);
        mError.setOrientation(LinearLayout.VERTICAL);
        mError.setGravity(Gravity.CENTER);
        mError.setBackgroundColor(Color.BLACK);
        mErrorText = text(context, "视频加载失败", 14);
        TextView retry = text(context, "点击重试", 15);
        retry.setBackgroundColor(0xFF3A7BD5);
        mError.addView(mErrorText);
        mError.addView(retry);
        // Full size and opaque black, so while it is shown it hides the cover, the bars and every
        // view added before it. Only replay is drawn above it.
        addView(mError, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mReplay = text(context, "重新播放", 16);
        mReplay.setBackgroundColor(0x99000000);
        addView(mReplay, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // The listener runs before start, so it sees the player still in its old state.
        mStart.setOnClickListener(v -> {
            if (mStartClickListner != null) {
                mStartClickListner.onClick();
            }
            mVideoPlayer.start();
        });
        // From completed, start opens a fresh MediaPlayer.
        mReplay.setOnClickListener(v -> mVideoPlayer.start());
        retry.setOnClickListener(v -> {
            // Without a reload listener, retry calls start, which from error or idle opens the
            // current url again.
            if (isUrlError && mReloadUrlListener != null) {
                isUrlError = false;
                mReloadUrlListener.onReload();
            } else {
                mVideoPlayer.start();
            }
        });
        mFullScreen.setOnClickListener(v -> {
            if (mVideoPlayer.isFullScreen()) {
                mVideoPlayer.exitFullScreen();
            } else {
                mVideoPlayer.enterFullScreen();
            }
        });
        mBack.setOnClickListener(v -> {
            // Back first leaves full screen, and only in normal mode does it reach the back
            // listener.
            if (mVideoPlayer.isFullScreen()) {
                mVideoPlayer.exitFullScreen();
            } else if (mOnVideoBackListener != null) {
                mOnVideoBackListener.onBackClick();
            }
        });
        // Tapping elsewhere on the overlay toggles between pause and play. In other states, such
        // as preparing or error, it does nothing.
        setOnClickListener(v -> {
            if (mVideoPlayer.isPlaying() || mVideoPlayer.isBufferingPlaying()) {
                mVideoPlayer.pause();
            } else if (mVideoPlayer.isPaused() || mVideoPlayer.isBufferingPaused()) {
                mVideoPlayer.start();
            }
        });
        // Sets the starting look: cover and start shown, the rest hidden.
        reset();
    }

    /**
     * Builds a white label. setTextSize takes sp, while the padding is in pixels.
     */
    private static TextView text(Context context, String text, int sp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(sp);
        view.setTextColor(Color.WHITE);
        view.setPadding(12, 8, 12, 8);
        return view;
    }

    /**
     * VideoPlayer.setController calls this for each controller it takes.
     */
    public void setVideoPlayer(VideoPlayer videoPlayer) {
        mVideoPlayer = videoPlayer;
    }

    /**
     * Returns the cover view, which is shown until playback starts and again on completion.
     */
    public ImageView imageView() {
        return mImage;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setLength(String length) {
        mLength.setText(length);
    }

    public void setCount(String count) {
        mCount.setText(count);
    }

    public void setUserName(String name) {
        mUserName.setText(name);
    }

    public void setUserHeader(String url) {
        Glide.with(getContext()).load(url).into(mUserHeader);
    }

    public void setTopPadding(float top) {
        // The value is truncated: 24.8 becomes 24 px of top padding on the top bar.
        mTop.setPadding(0, (int) top, 0, 0);
    }

    /**
     * 竖屏视频完整显示，横屏视频铺满
     */
    public void setPortraitScreen(boolean portrait) {
        mImage.setScaleType(portrait ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
    }

    public void setBackVisible(boolean visible) {
        mBack.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 视频真实地址获取失败
     */
    public void getUrlError() {
        // Reuses the error panel with its own text. The flag keeps the next idle report from
        // hiding it.
        isUrlError = true;
        mErrorText.setText("视频地址获取失败");
        mLoading.setVisibility(GONE);
        mStart.setVisibility(GONE);
        mError.setVisibility(VISIBLE);
    }

    /**
     * Cancels an address error and returns to the starting look. The player calls it on release
     * and on every idle report that comes without an address error.
     */
    public void reset() {
        isUrlError = false;
        mImage.setVisibility(VISIBLE);
        mStart.setVisibility(VISIBLE);
        mLoading.setVisibility(GONE);
        mError.setVisibility(GONE);
        mReplay.setVisibility(GONE);
    }

    public void onPlayStateChanged(int state) {
        switch (state) {
            case VideoPlayer.STATE_IDLE:
                // Idle arrives on each release, including the release at the start of every open,
                // so an address-error panel survives it.
                if (!isUrlError) {
                    reset();
                }
                break;
            case VideoPlayer.STATE_PREPARING:
                mStart.setVisibility(GONE);
                mError.setVisibility(GONE);
                mReplay.setVisibility(GONE);
                // Preparing hides start, error and replay, including an address-error panel that
                // is showing.
                mLoading.setVisibility(VISIBLE);
                break;
            case VideoPlayer.STATE_PLAYING:
                // The cover is hidden only once frames play, and completion shows it again with
                // replay.
                mImage.setVisibility(GONE);
                mLoading.setVisibility(GONE);
                mStart.setVisibility(GONE);
                // The play-or-pause listener hears only the playing and paused states, not
                // buffering or completion.
                if (mOnPlayOrPauseListener != null) {
                    mOnPlayOrPauseListener.onPlayOrPauseClick(true);
                }
                break;
            case VideoPlayer.STATE_PAUSED:
                mStart.setVisibility(VISIBLE);
                if (mOnPlayOrPauseListener != null) {
                    mOnPlayOrPauseListener.onPlayOrPauseClick(false);
                }
                break;
            case VideoPlayer.STATE_BUFFERING_PLAYING:
            case VideoPlayer.STATE_BUFFERING_PAUSED:
                // Buffering only shows the loading view, and the playing state hides it again.
                mLoading.setVisibility(VISIBLE);
                break;
            case VideoPlayer.STATE_COMPLETED:
                mImage.setVisibility(VISIBLE);
                mReplay.setVisibility(VISIBLE);
                if (mOnCompletedListener != null) {
                    mOnCompletedListener.onCompleted();
                }
                break;
            case VideoPlayer.STATE_ERROR:
                // Restores the load-failure text, which getUrlError may have replaced.
                mErrorText.setText("视频加载失败");
                mLoading.setVisibility(GONE);
                mStart.setVisibility(GONE);
                mError.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    public void onPlayModeChanged(int mode) {
        // Without a listener, mode changes are ignored, and the controller's own views do not
        // react to mode.
        if (mOnPlayerTypeListener == null) {
            return;
        }
        // Any mode other than full screen and tiny window, MODE_NORMAL included, is reported as
        // normal.
        if (mode == VideoPlayer.MODE_FULL_SCREEN) {
            mOnPlayerTypeListener.onFullScreen();
        } else if (mode == VideoPlayer.MODE_TINY_WINDOW) {
            mOnPlayerTypeListener.onTinyWindow();
        } else {
            mOnPlayerTypeListener.onNormal();
        }
    }

    public void setStartClickListner(OnStartClickListner listener) {
        mStartClickListner = listener;
    }

    public void setOnPlayOrPauseListener(OnPlayOrPauseListener listener) {
        mOnPlayOrPauseListener = listener;
    }

    public void setOnCompletedListener(OnCompletedListener listener) {
        mOnCompletedListener = listener;
    }

    public void setOnPlayerTypeListener(OnPlayerTypeListener listener) {
        mOnPlayerTypeListener = listener;
    }

    public void setOnVideoBackListener(OnVideoBackListener listener) {
        mOnVideoBackListener = listener;
    }

    public void setReloadUrlListener(OnReloadUrlListener listener) {
        mReloadUrlListener = listener;
    }
}
