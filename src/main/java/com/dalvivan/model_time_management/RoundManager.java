/*
 * Tracks a progress ring driven by video play time. Each timer tick advances the playing video's
 * counted position, and the ring value is recomputed from a saved base plus the positions of all
 * videos. Reaching the current maximum rolls the ring into the next task cycle, whose maximum
 * comes from the rule array. Listeners keyed by tag get initProgress on load or refresh,
 * updataProgress on every tick and roundMoneyLogic on each completed ring. initData must run first
 * to restore saved state, and ticks arrive on the VideoTimer thread under the instance lock.
 */
package com.dalvivan.model_time_management;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Des：圆环定时器
 */
public class RoundManager {
    private static volatile RoundManager instance;
    private final String TIMER_TASK_BEAN = "timerTaskBean";
    /**
     * Length of the current ring: reset to 36000 by clearData, replaced from the rule array on
     * each completed ring, or loaded from saved data by getSP.
     */
    private int maxSeconds = TimeConfig.VIDEO_RED_MAX_TIME;
    private List<VideoMoneyBean> videoMoneyList = new CopyOnWriteArrayList<>();
    /**
     * Total time added by ticks since the last reset, across all videos; roundTimeKLogic uses it
     * to drop what earlier rings already consumed.
     */
    private int timerSumSeconds = 0;
    /**
     * Value of timerSumSeconds when the last ring completed; subtracted from the summed positions
     * so that a new ring starts near zero.
     */
    public int timerOldSeconds = 0;
    public int sumSeconds = 0;
    private int taskCycles = 0;
    /**
     * Ring value restored from storage and added as a base on each tick until the first completion
     * sets it to 0.
     */
    public int localitySeconds = 0;
    /**
     * Ring lengths per task cycle, indexed by taskCycles; the default has six entries of 36000.
     */
    private int[] taskRuleArr = new int[]{TimeConfig.VIDEO_RED_MAX_TIME, TimeConfig.VIDEO_RED_MAX_TIME, TimeConfig.VIDEO_RED_MAX_TIME, TimeConfig.VIDEO_RED_MAX_TIME, TimeConfig.VIDEO_RED_MAX_TIME, TimeConfig.VIDEO_RED_MAX_TIME};

    /**
     * Insertion-ordered, so listeners are notified in registration order; a second listener under
     * the same tag replaces the first.
     */
    private LinkedHashMap<String, OnRoundListener> roundListenerMap = new LinkedHashMap<>();
    /**
     * Compared against 3 in getSP to choose the new-user ring length, so it must be set before
     * initData to take effect.
     */
    private int lookDaynum = 6;


    public static RoundManager getInstance() {
        if (instance == null) {
            synchronized (RoundManager.class) {
                if (instance == null) {
                    instance = new RoundManager();
                }
            }
        }
        return instance;
    }

    public RoundManager() {
    }

    public int[] getTaskRuleArr() {
        return taskRuleArr;
    }

    public int getTaskCycles() {
        return taskCycles;
    }

    public void setTaskCycles(int taskCycles) {
        this.taskCycles = taskCycles;
    }

    public void setTaskRuleArr(int[] taskRuleArr) {
        this.taskRuleArr = taskRuleArr;
    }


    public synchronized void addOnRoundListener(String tag, @NonNull OnRoundListener roundListener) {
        roundListenerMap.put(tag, roundListener);
    }

    /**
     * Removes the tag's listener only while it is still this one, so a newer screen under the same
     * tag stays registered.
     */
    public synchronized void removeOnRoundListener(String tag, @NonNull OnRoundListener roundListener) {
        if (roundListenerMap.get(tag) == roundListener) {
            roundListenerMap.remove(tag);
        }
    }


    public interface OnRoundListener {
        /**
         * 初始化进度
         *
         * @param sumSecond
         * @param maxSecond
         */
        void initProgress(int sumSecond, int maxSecond);

        /**
         * 更新进度
         *
         * @param sumSecond 当前已领取的值
         * @param maxSecond 最大值
         */
        void updataProgress(int sumSecond, int maxSecond);

        /**
         * 圆环逻辑通知
         */
        void roundMoneyLogic();


    }

    /**
     * 添加定时器
     */
    public synchronized void addVideoMoneyData(VideoMoneyBean videoMoneyBean) {
        // Null beans and beans whose vId is already listed are dropped, so each video contributes
        // one position to the sum.
        if (null == videoMoneyBean) return;
        if (queryCorresponding(videoMoneyBean.getVideoMeta().getvId()) != null) return;//如果是同一个video就停止
        VideoMoneyBean.VideoMeta videoMeta = videoMoneyBean.getVideoMeta();
        videoMeta.setDuration(videoMeta.getDuration());//记录duration
        videoMoneyBean.setVideoMeta(videoMeta);
        videoMoneyList.add(videoMoneyBean);


    }

    /**
     * 设置定时器播放完成
     *
     * @param vID
     * @param isprogressVideo
     */
    public void setCompleted(String vID, boolean isprogressVideo) {
        if (queryCorresponding(vID) != null) {
            queryCorresponding(vID).getVideoPlayInfo().setCompleted(isprogressVideo);
        }

    }

    //查询对应vID的数据
    public VideoMoneyBean queryCorresponding(String vID) {
        // Linear scan that returns the first bean whose vId equals the argument, or null for an
        // empty list, no match or a null argument.
        if (videoMoneyList == null || videoMoneyList.size() == 0) return null;
        VideoMoneyBean audioMoneyBean = null;
        Iterator<VideoMoneyBean> iterator = videoMoneyList.iterator();
        while (iterator.hasNext() == true && audioMoneyBean == null) {
            VideoMoneyBean videoMoneyBean = iterator.next();
            if (videoMoneyBean.getVideoMeta().getvId().equals(vID)) {
                audioMoneyBean = videoMoneyBean;
            }
        }
        return audioMoneyBean;
    }


    public void initData() {
        // Restores the ring and notifies the listeners already registered; listeners added later
        // get values only through onRefreshView or the next tick.
        getSP();
        //防止反复创建
        if (null == videoMoneyList) {
            videoMoneyList = new CopyOnWriteArrayList<>();
        }
    }
    /**
     * 灵活刷新View逻辑
     */
    public synchronized void onRefreshView() {
        for (Map.Entry<String, OnRoundListener> entry : roundListenerMap.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().initProgress(sumSeconds, maxSeconds);
            }
        }

    }

    /**
     * Resets the ring counters but keeps taskCycles, the rule array, the listeners and the video
     * list; claerListData empties the list separately.
     */
    public void clearData() {

        maxSeconds = TimeConfig.VIDEO_RED_MAX_TIME;
        timerSumSeconds = 0;
        timerOldSeconds = 0;
        sumSeconds = 0;
        localitySeconds = 0;
    }

    public void claerListData() {
        videoMoneyList.clear();
    }

    /**
     * 开始计算时间
     *
     * @param vId
     */
    public synchronized void onForward(String vId) {
        // Runs under this instance's lock, so a ring completed inside computingTime is handled
        // before listeners receive the new values.
        computingTime(vId, () -> {

            for (Map.Entry<String, OnRoundListener> entry : roundListenerMap.entrySet()) {
                if (entry.getValue() != null) {
                    entry.getValue().updataProgress(sumSeconds, maxSeconds);
                }
            }

            // Persists only when the ring value lands exactly on a multiple of 1000; for example,
            // one video ticked 25 times from 0 with base 0 gives 1000.
            if (sumSeconds % 1000 == 0) {
                svaeSP();
            }
        });

    }

    /**
     * 完成圆环逻辑
     */
    private void onCompleted() {

        // Ring values are rebased before listeners are told, so roundMoneyLogic callbacks already
        // see the next cycle's sumSeconds and maxSeconds.
        roundTimeKLogic();

        for (Map.Entry<String, OnRoundListener> entry : roundListenerMap.entrySet()) {

            if (entry.getValue() != null) {
                entry.getValue().roundMoneyLogic();
            }
        }
    }

    /**
     * 获取圆环相关的数据
     *
     * @return
     */
    public synchronized RoundMoneyBean getRoundData() {
        // Returns a separate copy of the three values, read under the lock so that they come from
        // the same tick.
        RoundMoneyBean roundMoneyBean = new RoundMoneyBean();
        roundMoneyBean.setSumSeconds(sumSeconds);
        roundMoneyBean.setMaxSeconds(maxSeconds);
        roundMoneyBean.setTaskCycles(taskCycles);
        return roundMoneyBean;
    }

    private interface Callback {
        void call();
    }

    /**
     * 计算时间
     *
     * @param callback
     */
    private void computingTime(String vId, Callback callback) {
        //每轮前原有的值
        sumSeconds = localitySeconds;//原值
        //本轮新增的值
        boolean insideTheTime = false;//是否正在校验中
        // Only the bean matching vId advances, by one step while its position is below its
        // duration and it is not completed, but every bean's position adds to the sum. Example:
        // base 500, positions 1000 (playing) and 2000, timerOldSeconds 0 gives 500 + 1040 + 2000 =
        // 3540.
        for (int i = 0; i < videoMoneyList.size(); i++) {
            VideoMoneyBean videoMoneyBean = videoMoneyList.get(i);

            int currentPosition = videoMoneyBean.getVideoPlayInfo().getCurrentPosition();
            if (vId != null && vId.equals(videoMoneyBean.getVideoMeta().getvId())) {
                // A position can pass the duration by less than one step: 80 with duration 100
                // becomes 120, and the next tick marks it completed.
                if (videoMoneyBean.getVideoMeta().getDuration() > currentPosition
                        && !videoMoneyBean.getVideoPlayInfo().isCompleted()) {
                    currentPosition += TimeConfig.STEP_FREQUENCY;
                    timerSumSeconds += TimeConfig.STEP_FREQUENCY;
                } else {
                    setCompleted(vId, true);
                }
                videoMoneyBean.getVideoPlayInfo().setCurrentPosition(currentPosition);//设置当前时长
                insideTheTime = true;
            }
            sumSeconds += currentPosition;
        }
        // No listed bean matches the ticking vId, so the timer is stopped, but the sum and
        // callback still run for this tick.
        if (!insideTheTime) {
            VideoTimer.getInstance().stopTime();
        }
        //新增时间和和上一轮原始的值
        sumSeconds = sumSeconds - timerOldSeconds;
        // Reaching the maximum exactly also completes the ring.
        if (sumSeconds >= maxSeconds) {
            onCompleted();
        }

        callback.call();


    }

    /**
     * 圆环时间逻辑
     */
    private void roundTimeKLogic() {

        // The net effect is sumSeconds = summed positions - timerSumSeconds. Example: with base 0
        // and 900 ticks on one video, the position and timerSumSeconds are both 36000, which
        // reaches a max of 36000. The ring then drops to 0 and timerOldSeconds becomes 36000, so
        // the next tick shows 36040 - 36000 = 40.
        sumSeconds -= timerSumSeconds;
        sumSeconds += timerOldSeconds;//保留超出来的有效时间
        sumSeconds -= localitySeconds;//当前值减去长度值
        localitySeconds = 0;
        timerOldSeconds = timerSumSeconds;//保留超出的值
        taskCycles++;//任务圈自增

        // After the last rule entry the cycle wraps to 0, so with six entries cycle 5 is followed
        // by cycle 0.
        if (taskCycles > taskRuleArr.length - 1) {
            taskCycles = 0;
        }
        maxSeconds = taskRuleArr[taskCycles];
    }

    public void setLookDaynum(int lookDaynum) {
        this.lookDaynum = lookDaynum;
    }

    private void getSP() {
        String roundJson = SPUtils.getInstance().getString(TIMER_TASK_BEAN);
        // Without saved data only the maximum is chosen: 10000 for lookDaynum up to 3, otherwise
        // 36000; the base and cycle keep their current values.
        if (roundJson == null || roundJson.equals("")) {
            if (lookDaynum <= 3) {//新用户
                maxSeconds = TimeConfig.VIDEO_RED_NEWUSER_TIME;
            } else {
                maxSeconds = TimeConfig.VIDEO_RED_USER_TIME;
            }
        }else {
            TaskJsonBean taskJsonBean = new Gson().fromJson(roundJson, TaskJsonBean.class);
            // A new user whose save comes from an earlier day gets the 10000 maximum, and the
            // saved cycle and sum are not restored.
            if (lookDaynum <= 3 && !MethodUtil.getJudgetoDay(taskJsonBean.getCreateTime())) {//新用户 非当天
                maxSeconds = TimeConfig.VIDEO_RED_NEWUSER_TIME;//新手用户最大值
            } else {
                maxSeconds = taskJsonBean.getMaxSeconds();
                taskCycles = taskJsonBean.getTaskCycles();
                localitySeconds = taskJsonBean.getSumSeconds();
            }
        }
        // The ring shows the restored base until the first tick adds the video positions.
        sumSeconds = localitySeconds;

        for (Map.Entry<String, OnRoundListener> entry : roundListenerMap.entrySet()) {

            if (entry.getValue() != null) {
                entry.getValue().initProgress(sumSeconds, maxSeconds);
            }
        }
    }

    private void svaeSP() {
        // createTime records the save moment, so getSP can tell whether the save is from today.
        TaskJsonBean taskJsonBean = new TaskJsonBean();
        taskJsonBean.setTaskCycles(taskCycles);
        taskJsonBean.setMaxSeconds(maxSeconds);
        taskJsonBean.setSumSeconds(sumSeconds);
        taskJsonBean.setCreateTime(System.currentTimeMillis());
        String roundJson = new Gson().toJson(taskJsonBean, TaskJsonBean.class);
        SPUtils.getInstance().put(TIMER_TASK_BEAN, roundJson);
        KLog.d("RoundManager", "svaeSP " + System.currentTimeMillis() + " String" + roundJson);
    }
}
