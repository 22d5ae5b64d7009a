/*
 * Persisted ring state, written to JSON with Gson by RoundManager.svaeSP and read back in getSP.
 * The three counters mirror RoundManager fields. createTime holds the save moment in epoch
 * milliseconds, and for new users getSP checks it against the current day to decide whether the
 * saved cycle and sum are restored.
 */
package com.dalvivan.model_time_management;

public class TaskJsonBean {
    private int  sumSeconds = 0;
    private int  taskCycles = 0;
    private int  maxSeconds = 0;
    private long  createTime ;

    public int getSumSeconds() {
        return sumSeconds;
    }

    public void setSumSeconds(int sumSeconds) {
        this.sumSeconds = sumSeconds;
    }

    public int getTaskCycles() {
        return taskCycles;
    }

    public void setTaskCycles(int taskCycles) {
        this.taskCycles = taskCycles;
    }

    public int getMaxSeconds() {
        return maxSeconds;
    }

    public void setMaxSeconds(int maxSeconds) {
        this.maxSeconds = maxSeconds;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    @Override
    public String toString() {
        return "TaskJsonBean{" +
                "sumSeconds=" + sumSeconds +
                ", taskCycles=" + taskCycles +
                ", maxSeconds=" + maxSeconds +
                ", createTime=" + createTime +
                '}';
    }
}
