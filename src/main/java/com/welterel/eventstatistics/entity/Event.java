/*
 * Holds one tracked event: its id, source, user, channel and parameters, with a time stamped at
 * construction in whole seconds since the epoch, plus scene, version, device and share fields
 * filled later by setters. A seed can be attached with setSeed, which copies its fields and
 * appends this event to its path, and getSeed rebuilds a Seed from those copied fields. Equality
 * rests on the time, id and parameters only.
 */
package com.welterel.eventstatistics.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 类名：Event
 * 功能：事件实体类
 */
public class Event {
    private String eventId;
    private String eventFromSource;
    private String userId;
    private String channel;
    private Map<String, Object> eventParams;
    private String scene;
    private String parentScene;
    private String seedId;
    private String seedScene;
    private String seedTime;
    private String seedUid;
    private List<SeedPath> seedPath;
    private String eventHappenTime;
    private String versionName;
    /**
     * Stays 0 until setVersionCode is called, while the other fields set after construction stay
     * null.
     */
    private long versionCode;
    private String deviceFrame;
    private String deviceDetail;
    private String shareSource;

    public Event(String eventId, String eventFromSource, String userId, String channel, Map<String, Object> eventParams) {
        this.eventId = eventId;
        this.eventFromSource = eventFromSource;
        this.userId = userId;
        this.channel = channel;
        this.eventParams = eventParams;
        // Integer division drops the milliseconds, so 5999 ms becomes "5".
        this.eventHappenTime = (System.currentTimeMillis() / 1000) + "";
    }

    /**
     * A null seed is ignored and leaves all seed fields unset. Call this after eventId and
     * eventHappenTime hold their final values, since the path entry appended below captures them
     * at this moment.
     */
    public void setSeed(Seed seed) {
        if (seed != null) {
            this.seedId = seed.getSeedId();
            this.seedScene = seed.getSeedScene();
            this.seedTime = seed.getSeedTime();
            this.seedUid = seed.getSeedUid();
            // This is the seed's own list, not a copy, so the entry added below also appears in
            // the passed Seed's path; calling setSeed twice with the same seed appends two
            // entries.
            this.seedPath = seed.getSeedPath();
            // When the seed has no path a fresh list is made here, and the passed Seed still holds
            // null.
            if (seedPath == null) {
                seedPath = new ArrayList<>();
            }
            SeedPath seedPath0 = new SeedPath(eventId, eventHappenTime);
            // Inserting at index size() appends, so a seed path of two entries ends with this
            // event as its third.
            seedPath.add(seedPath.size(), seedPath0);
        }
    }

    public List<SeedPath> getSeedPath() {
        return this.seedPath;
    }

    /**
     * The new Seed holds the same path list as this event, so changes through either one are
     * shared. All its fields stay null if setSeed never received a seed.
     */
    public Seed getSeed() {
        Seed seed = new Seed();
        seed.setSeedId(this.seedId);
        seed.setSeedPath(this.seedPath);
        seed.setSeedScene(this.seedScene);
        seed.setSeedTime(this.seedTime);
        seed.setSeedUid(this.seedUid);
        return seed;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setPScene(String parentScene) {
        this.parentScene = parentScene;
    }

    public String getScene() {
        return this.scene;
    }

    public String getPScene() {
        return this.parentScene;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionCode(long versionCode) {
        this.versionCode = versionCode;
    }

    public void setDeviceFrame(String deviceFrame) {
        this.deviceFrame = deviceFrame;
    }

    public void setDeviceDetail(String deviceDetail) {
        this.deviceDetail = deviceDetail;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getEventFromSource() {
        return eventFromSource;
    }

    public void setEventFromSource(String eventFromSource) {
        this.eventFromSource = eventFromSource;
    }

    public String getEventHappenTime() {
        return eventHappenTime;
    }

    public void setEventHappenTime(String eventHappenTime) {
        this.eventHappenTime = eventHappenTime;
    }


    public String getVersionName() {
        return this.versionName;
    }

    public long getVersionCode() {
        return this.versionCode;
    }

    public String getDeviceFrame() {
        return this.deviceFrame;
    }

    public String getDeviceDetail() {
        return this.deviceDetail;
    }

    public void setShareSource(String shareSource) {
        this.shareSource = shareSource;
    }

    @Override
    public boolean equals(Object obj) {
        // Only Event instances can match, and a null argument fails this test and returns false.
        if (!(obj instanceof Event)) return false;
        if (this == obj) return true;
        Event event = (Event) obj;
        // User, channel, scene, seed, version and device fields are ignored, so two events with
        // the same id and parameters built in the same second are equal.
        if (event.eventHappenTime.equals(this.eventHappenTime)
                && Objects.equals(event.eventId, this.eventId)
                && Objects.equals(event.eventParams, this.eventParams)){
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        return "Event{" +
                "eventId='" + eventId + '\'' +
                ", eventFromSource='" + eventFromSource + '\'' +
                ", userId='" + userId + '\'' +
                ", channel='" + channel + '\'' +
                ", eventParams=" + eventParams +
                ", scene='" + scene + '\'' +
                ", parentScene='" + parentScene + '\'' +
                ", seedId='" + seedId + '\'' +
                ", seedScene='" + seedScene + '\'' +
                ", seedTime='" + seedTime + '\'' +
                ", seedUid='" + seedUid + '\'' +
                ", seedPath=" + seedPath +
                ", eventHappenTime='" + eventHappenTime + '\'' +
                ", versionName='" + versionName + '\'' +
                ", versionCode=" + versionCode +
                ", deviceFrame='" + deviceFrame + '\'' +
                ", deviceDetail='" + deviceDetail + '\'' +
                ", shareSource='" + shareSource + '\'' +
                '}';
    }
}
