package com.dalvivan.model_time_management;

//Timer类型
public enum TimerType {
    /**
     * Idle; stopTime always returns VideoTimer to this state.
     */
    LEISURE,//闲暇
    /**
     * Set only while a task is scheduled.
     */
    RUNNING,//运行中的
}
