/*
 * Wraps one video's details in the same bean the feed list uses.
 */
package com.dalvivan.sunshinefarm.entity;

/**
 * 单个视频详情
 */
public class VideoInfoEntity {

    private VideoIndexEntity.VideoDataBean videoInfo;

    public VideoIndexEntity.VideoDataBean getVideoInfo() {
        return videoInfo;
    }
}
