/*
 * Runs one repeating timer that forwards the current video id to RoundManager.onForward every 40
 * ms. Starting a different video replaces the timer, and stopping cancels it.
 */
package com.dalvivan.model_time_management;

import java.util.Timer;
import java.util.TimerTask;

public class VideoTimer {
    private static volatile VideoTimer instance;

    public static VideoTimer getInstance() {
        if (instance == null) {
            synchronized (VideoTimer.class) {
                if (instance == null) {
                    instance = new VideoTimer();
                }
            }
        }
        return instance;
    }

    private Timer timer = null;
    private TimerTask timerTask = null;
    private TimerType timerType = TimerType.LEISURE;
    private String    runningId = "";//当前计时的vid

    /**
     * 开始定时器
     *
     * @param vId
     * @param completed 是否播放完成
     */
    public void startTime(String vId, boolean completed) {
        KLog.d("TimerManager", "startTime");
        // A start for the video that is already ticking is ignored, so its completed flag is not
        // changed either.
        if (timerType == TimerType.RUNNING && runningId.equals(vId)) {
            KLog.d("TimerManager", "vid:" + vId + " return");
            return;
        }
        stopTime();
        // stopTime has just cleared both fields, so a fresh Timer and TimerTask are built each
        // time; a cancelled Timer or TimerTask cannot be scheduled again.
        if (timer == null) {
            timer = new Timer();
        }

        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    RoundManager.getInstance().onForward(vId);
                }
            };
        }
        if (timer != null && timerTask != null) {
            timerType = TimerType.RUNNING;
            runningId = vId;//保存vid
            RoundManager.getInstance().setCompleted(vId, completed);
            // Fixed-delay schedule with no initial delay, so the first tick runs at once on the
            // timer's own thread.
            timer.schedule(timerTask, 0, TimeConfig.STEP_FREQUENCY);
        }
    }

    /**
     * 定时器停止
     */
    public void stopTime() {
        KLog.d("TimerManager", "stopTime");
        // runningId keeps its old value, but the early-return check in startTime also needs
        // RUNNING, so a stopped video can be started again.
        timerType = TimerType.LEISURE;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

}
