/*
 * Holds the init response's status, message and data object; with no setters or constructor
 * arguments, these fields stay null unless set reflectively, as Gson binding does.
 */
package com.welterel.eventstatistics.entity;

/**
 * 类名：InitEntity
 * 功能：初始化的实体类
 */
public class InitEntity {

    private String status;
    private String message;
    private InitData data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public InitData getData() {
        return data;
    }
}
