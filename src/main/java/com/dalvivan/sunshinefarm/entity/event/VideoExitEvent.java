package com.dalvivan.sunshinefarm.entity.event;

/**
 * 退出全屏播放
 */
public class VideoExitEvent {
}
