/*
 * Immutable message with the list position of the finished video, set only in its constructor.
 */
package com.dalvivan.sunshinefarm.entity.event;

/**
 * 视频播放完成（position 为列表中的位置）
 */
public class VideoCompletedEvent {
    private int position;

    public VideoCompletedEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
