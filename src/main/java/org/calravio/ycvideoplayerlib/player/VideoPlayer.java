/*
 * Plays a url with the system MediaPlayer on a SurfaceView and drives a VideoPlayerController
 * through setState and setMode, which record each change and forward it. The surface and the
 * controller share one inner container, which full screen moves into the activity's content view
 * and back again. Callers use setUp and setController, then start. Starting from idle, error or
 * completed registers this player with VideoPlayerManager, which releases any other current
 * player. Pause positions are kept per url in a map shared by all players, and the next open of
 * that url seeks there.
 */
package org.calravio.ycvideoplayerlib.player;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.calravio.ycvideoplayerlib.controller.VideoPlayerController;
import org.calravio.ycvideoplayerlib.manager.VideoPlayerManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 播放器：基于系统 MediaPlayer，画面在 SurfaceView 上，控制器盖在最上层
 */
public class VideoPlayer extends FrameLayout {

    public static final int TYPE_NATIVE = 111;

    /**
     * STATE_PREPARED is set and then followed at once by STATE_PLAYING in the prepared callback,
     * and the controller has no case for it.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_BUFFERING_PLAYING = 5;
    public static final int STATE_BUFFERING_PAUSED = 6;
    public static final int STATE_COMPLETED = 7;

    public static final int MODE_NORMAL = 1001;
    public static final int MODE_FULL_SCREEN = 1002;
    public static final int MODE_TINY_WINDOW = 1003;

    /** 上次播放到的位置，按地址记录 */
    private static final Map<String, Integer> LAST_POSITIONS = new HashMap<>();

    private final FrameLayout mContainer;
    private final SurfaceView mSurfaceView;
    private VideoPlayerController mController;
    private MediaPlayer mMediaPlayer;
    private String mUrl;
    /**
     * The url the current MediaPlayer was opened with. setUp may change mUrl afterwards, while
     * position saving and initializationState go by this one.
     */
    private String mOpenedUrl;
    private Map<String, String> mHeaders;
    private String mVId;
    private int mPlayerType = TYPE_NATIVE;
    private int mCurrentState = STATE_IDLE;
    private int mCurrentMode = MODE_NORMAL;
    /**
     * When this is false, every open starts at 0 even if a position was saved, and saving still
     * happens.
     */
    private boolean continueFromLastPosition = true;

    public VideoPlayer(Context context) {
        this(context, null);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContainer = new FrameLayout(context);
        mSurfaceView = new SurfaceView(context);
        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // This runs whenever the surface is created again, as when the container is moved
                // for full screen, so the player gets the new surface. A surface that already
                // exists when openMediaPlayer runs is attached there instead.
                if (mMediaPlayer != null) {
                    mMediaPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
        mContainer.addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setUp(String url, Map<String, String> headers) {
        mUrl = url;
        mHeaders = headers;
    }

    public void setController(VideoPlayerController controller) {
        // Swapping controllers removes the old one from the container. The new one is first taken
        // from any other parent, because a view can have only one parent.
        if (mController != null && mController != controller) {
            mContainer.removeView(mController);
        }
        mController = controller;
        if (controller.getParent() != mContainer) {
            if (controller.getParent() != null) {
                ((ViewGroup) controller.getParent()).removeView(controller);
            }
            mContainer.addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        controller.setVideoPlayer(this);
        // Brings the new controller's views in line with the current state at once.
        controller.onPlayStateChanged(mCurrentState);
    }

    public VideoPlayerController getController() {
        return mController;
    }

    public void setPlayerType(int playerType) {
        mPlayerType = playerType;
    }

    public void continueFromLastPosition(boolean continueFromLastPosition) {
        this.continueFromLastPosition = continueFromLastPosition;
    }

    public String getVId() {
        return mVId;
    }

    public void setVId(String vId) {
        mVId = vId;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public int getPlayType() {
        return mCurrentMode;
    }

    public boolean isIdle() {
        return mCurrentState == STATE_IDLE;
    }

    public boolean isPlaying() {
        return mCurrentState == STATE_PLAYING;
    }

    public boolean isPaused() {
        return mCurrentState == STATE_PAUSED;
    }

    public boolean isBufferingPlaying() {
        return mCurrentState == STATE_BUFFERING_PLAYING;
    }

    public boolean isBufferingPaused() {
        return mCurrentState == STATE_BUFFERING_PAUSED;
    }

    public boolean isCompleted() {
        return mCurrentState == STATE_COMPLETED;
    }

    public boolean isFullScreen() {
        return mCurrentMode == MODE_FULL_SCREEN;
    }

    /**
     * 新绑定的数据从空闲状态开始；绑定中已为它自己的地址开始的播放（自动播放）保留
     */
    public void initializationState() {
        // mOpenedUrl is non-null whenever mMediaPlayer is, because openMediaPlayer sets both
        // together. If setUp switched to url B while A is open, the player is released and reports
        // idle; if B is already the open url, the player is kept.
        if (mMediaPlayer == null || !mOpenedUrl.equals(mUrl)) {
            releasePlayer();
        }
    }

    /**
     * 播完或出错后重新播放时，先换掉旧的播放实例
     */
    public void replacementNumber() {
        if (mCurrentState == STATE_COMPLETED || mCurrentState == STATE_ERROR) {
            releasePlayer();
        }
    }

    public void start() {
        // From idle, error or completed, a fresh MediaPlayer is opened. The preparing, playing and
        // buffering-playing states are left alone.
        if (mCurrentState == STATE_IDLE || mCurrentState == STATE_ERROR || mCurrentState == STATE_COMPLETED) {
            VideoPlayerManager.instance().setCurrentVideoPlayer(this);
            openMediaPlayer();
        } else if (mCurrentState == STATE_PAUSED) {
            mMediaPlayer.start();
            setState(STATE_PLAYING);
        } else if (mCurrentState == STATE_BUFFERING_PAUSED) {
            mMediaPlayer.start();
            setState(STATE_BUFFERING_PLAYING);
        }
    }

    public void pause() {
        if (mCurrentState == STATE_PLAYING) {
            mMediaPlayer.pause();
            // Saves the position for this url: pausing at 42000 ms stores 42000 under mOpenedUrl.
            savePosition();
            setState(STATE_PAUSED);
        } else if (mCurrentState == STATE_BUFFERING_PLAYING) {
            mMediaPlayer.pause();
            setState(STATE_BUFFERING_PAUSED);
        }
    }

    private void openMediaPlayer() {
        // Releasing first reports idle to the controller; preparing or error follows.
        releasePlayer();
        // A null or empty url goes straight to error without creating a MediaPlayer.
        if (mUrl == null || mUrl.isEmpty()) {
            setState(STATE_ERROR);
            return;
        }
        mMediaPlayer = new MediaPlayer();
        mOpenedUrl = mUrl;
        mMediaPlayer.setOnPreparedListener(mp -> {
            setState(STATE_PREPARED);
            // Seeks only to a stored position above 0, so a saved 42000 resumes at 42 s.
            // Completion removes the entry, so the next open of that url starts from 0.
            Integer last = LAST_POSITIONS.get(mOpenedUrl);
            if (continueFromLastPosition && last != null && last > 0) {
                mp.seekTo(last);
            }
            mp.start();
            setState(STATE_PLAYING);
        });
        mMediaPlayer.setOnCompletionListener(mp -> {
            LAST_POSITIONS.remove(mOpenedUrl);
            setState(STATE_COMPLETED);
        });
        mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
            setState(STATE_ERROR);
            // Returning true marks the error as handled, which stops MediaPlayer from also calling
            // the completion listener.
            return true;
        });
        mMediaPlayer.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                // Buffering keeps the paused or playing side: paused becomes buffering-paused and
                // anything else becomes buffering-playing. Buffering end maps back the same way.
                setState(mCurrentState == STATE_PAUSED ? STATE_BUFFERING_PAUSED : STATE_BUFFERING_PLAYING);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                setState(mCurrentState == STATE_BUFFERING_PAUSED ? STATE_PAUSED : STATE_PLAYING);
            }
            return true;
        });
        SurfaceHolder holder = mSurfaceView.getHolder();
        try {
            mMediaPlayer.setDataSource(getContext().getApplicationContext(), Uri.parse(mUrl), mHeaders);
            // The display is attached here only if the surface already exists; otherwise
            // surfaceCreated attaches it later.
            if (holder.getSurface() != null && holder.getSurface().isValid()) {
                mMediaPlayer.setDisplay(holder);
            }
            // prepareAsync returns at once, and the prepared listener starts playback later. A
            // throw from setDataSource lands in the catch, which reports error.
            mMediaPlayer.prepareAsync();
            setState(STATE_PREPARING);
        } catch (Exception e) {
            setState(STATE_ERROR);
        }
    }

    private void savePosition() {
        if (mMediaPlayer != null && mOpenedUrl != null) {
            LAST_POSITIONS.put(mOpenedUrl, mMediaPlayer.getCurrentPosition());
        }
    }

    private void setState(int state) {
        mCurrentState = state;
        if (mController != null) {
            mController.onPlayStateChanged(state);
        }
    }

    /**
     * 只释放播放实例，控制器保留
     */
    public void releasePlayer() {
        if (mMediaPlayer != null) {
            if (mCurrentState == STATE_PLAYING || mCurrentState == STATE_PAUSED) {
                savePosition();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        // Idle is reported even when no MediaPlayer existed, so the controller resets unless it is
        // showing an address error.
        setState(STATE_IDLE);
    }

    /**
     * 释放播放实例并恢复到普通模式
     */
    public void release() {
        // Full screen is left first, so the container is back inside this view before the
        // controller is reset.
        exitFullScreen();
        releasePlayer();
        if (mController != null) {
            mController.reset();
        }
    }

    public void enterFullScreen() {
        Activity activity = findActivity(getContext());
        // An Activity is needed somewhere in the context chain; without one, nothing changes.
        if (mCurrentMode == MODE_FULL_SCREEN || activity == null) {
            return;
        }
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The container, which holds both the surface and the controller, moves into the
        // activity's content view while landscape is requested. This view stays where it was, now
        // empty.
        removeView(mContainer);
        content.addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setMode(MODE_FULL_SCREEN);
    }

    public boolean exitFullScreen() {
        Activity activity = findActivity(getContext());
        if (mCurrentMode != MODE_FULL_SCREEN || activity == null) {
            return false;
        }
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ((ViewGroup) mContainer.getParent()).removeView(mContainer);
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setMode(MODE_NORMAL);
        // Returns true only when it actually left full screen, and
        // VideoPlayerManager.onBackPressed uses this to consume the back press.
        return true;
    }

    private void setMode(int mode) {
        mCurrentMode = mode;
        if (mController != null) {
            mController.onPlayModeChanged(mode);
        }
    }

    private static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers, such as a themed wrapper around an Activity, until an
        // Activity appears. An application context ends with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
