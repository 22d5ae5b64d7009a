/*
 * One step in a seed's path, pairing an event id with that event's time, plus a path id that only
 * setPathId fills.
 */
package com.welterel.eventstatistics.entity;

/**
 * 类名：SeedPath
 * 功能：SeedPath数据类
 */
public class SeedPath {
    private String pathId;
    private String eventId;
    private String eventTime;


    /**
     * Leaves all three fields null, so values come only from the setters.
     */
    public SeedPath(){

    }

    /**
     * Event.setSeed calls this with the event's id and its seconds-based time string, leaving
     * pathId null.
     */
    public SeedPath( String eventId,String eventTime){
        this.eventId = eventId;
        this.eventTime = eventTime;
    }

    public void setPathId(String pathId) {
        this.pathId = pathId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventTime() {
        return eventTime;
    }

    public String getPathId() {
        return pathId;
    }

    @Override
    public String toString() {
        return "SeedPath{" +
                "pathId='" + pathId + '\'' +
                ", eventId='" + eventId + '\'' +
                ", eventTime='" + eventTime + '\'' +
                '}';
    }
}
