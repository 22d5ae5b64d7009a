/*
 * Base for the provider-specific ad views. It releases the app's own video player when an ad video
 * takes over, and it reports ad playback starts and stops to VideoMoneyManager. Reports are keyed
 * by openId, or by "csj:" plus the root view's id when openId is null. Subclasses call
 * startVideoMoney and stopVideoMoney from their SDK playback callbacks.
 */
package com.dalvivan.sunshinefarm.ui.widget.adviewtemplate;

import android.os.Handler;

import com.dalvivan.model_time_management.KLog;
import com.dalvivan.model_time_management.VideoMoneyManager;
import com.dalvivan.module_togetherad.custom.flow.BaseNativeView;

import org.calravio.ycvideoplayerlib.manager.VideoPlayerManager;

public abstract class CommonNativeView extends BaseNativeView {

    /**
     * Releases, rather than pauses, whatever player VideoPlayerManager tracks; the subclasses call
     * this through super before their own playback starts.
     */
    @Override
    public void startVideo() {
        //停止原正在播放的视频
        if (VideoPlayerManager.instance().getCurrentVideoPlayer() != null) {
            VideoPlayerManager.instance().getCurrentVideoPlayer().release();
        }
    }

    protected void startVideoMoney() {
        if (rootView == null) {
            return;
        }

        // new Handler() binds to the calling thread's Looper, so the caller needs a Looper thread;
        // after the 250 ms delay, openId and rootView are read as they are then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //没有openId时，用控件id生成vId
                if (openId != null) {
                    KLog.d("CommonNativeView", "vId:  " + openId);
                    VideoMoneyManager.getInstance().onStart(openId);
                } else {
                    KLog.d("CommonNativeView", "vId:  " + "csj:" + rootView.getId());
                    VideoMoneyManager.getInstance().onStart("csj:" + rootView.getId());
                }
            }
        }, 250);
    }

    protected void stopVideoMoney() {
        VideoMoneyManager.getInstance().onStop();
    }

    @Override
    public void resume() {
    }

}
