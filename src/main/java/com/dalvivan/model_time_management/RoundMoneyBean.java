/*
 * Value snapshot of the ring returned by RoundManager.getRoundData, holding the current value, the
 * ring length and the task cycle index.
 */
package com.dalvivan.model_time_management;

public class RoundMoneyBean {
    private int sumSeconds;
    private int maxSeconds;
    private int taskCycles;

    public int getSumSeconds() {
        return sumSeconds;
    }

    public void setSumSeconds(int sumSeconds) {
        this.sumSeconds = sumSeconds;
    }

    /**
     * Returns the stored int length widened to float.
     */
    public float getMaxSeconds() {
        return maxSeconds;
    }

    public void setMaxSeconds(int maxSeconds) {
        this.maxSeconds = maxSeconds;
    }

    public int getTaskCycles() {
        return taskCycles;
    }

    public void setTaskCycles(int taskCycles) {
        this.taskCycles = taskCycles;
    }

}
