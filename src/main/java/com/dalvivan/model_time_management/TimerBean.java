/*
 * Plain holder of a video id, a float seconds value and an int maximum, with getters and setters
 * only.
 */
package com.dalvivan.model_time_management;

public class TimerBean {
    private String vId;
    private float seconds;
    private int maxSeconds;

    public String getVId() {
        return vId;
    }

    public void setVId(String iD) {
        vId = iD;
    }

    public float getSeconds() {
        return seconds;
    }

    public void setSeconds(float seconds) {
        this.seconds = seconds;
    }

    public int getMaxSeconds() {
        return maxSeconds;
    }

    public void setMaxSeconds(int maxSeconds) {
        this.maxSeconds = maxSeconds;
    }
}
