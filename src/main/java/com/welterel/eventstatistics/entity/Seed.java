/*
 * Carries a seed's id, scene, time, user id and path list between events. Event.setSeed reads
 * these fields and appends to the path, and Event.getSeed builds a fresh Seed from an event's
 * copies.
 */
package com.welterel.eventstatistics.entity;

import java.util.List;

/**
 * 类名：Seed
 * 功能：裂变种子数据类
 */
public class Seed {
    private String seedId;
    private String seedScene;
    private String seedTime;
    private String seedUid;
    /**
     * Kept and returned by reference: setSeedPath stores the caller's list and getSeedPath hands
     * the same list out, so the append in Event.setSeed changes this Seed's path too. When null,
     * Event starts its own list instead.
     */
    private List<SeedPath> seedPath;

    public String getSeedId() {
        return seedId;
    }

    public String getSeedScene() {
        return seedScene;
    }

    public String getSeedTime() {
        return seedTime;
    }

    public String getSeedUid() {
        return seedUid;
    }

    public List<SeedPath> getSeedPath() {
        return seedPath;
    }

    public void setSeedId(String seedId) {
        this.seedId = seedId;
    }

    public void setSeedScene(String seedScene) {
        this.seedScene = seedScene;
    }

    public void setSeedTime(String seedTime) {
        this.seedTime = seedTime;
    }

    public void setSeedUid(String seedUid) {
        this.seedUid = seedUid;
    }

    public void setSeedPath(List<SeedPath> seedPath) {
        this.seedPath = seedPath;
    }

    /**
     * The path is printed through each SeedPath's own toString.
     */
    @Override
    public String toString() {
        return "Seed{" +
                "seedId='" + seedId + '\'' +
                ", seedScene='" + seedScene + '\'' +
                ", seedTime='" + seedTime + '\'' +
                ", seedUid='" + seedUid + '\'' +
                ", seedPath=" + seedPath +
                '}';
    }
}
