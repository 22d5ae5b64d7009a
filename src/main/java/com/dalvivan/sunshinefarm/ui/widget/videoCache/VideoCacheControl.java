/*
 * Contract a cache control offers its manager: it takes the video's total time and the two
 * observable fields whose url and visibility changes drive its preloading.
 */
package com.dalvivan.sunshinefarm.ui.widget.videoCache;

import androidx.databinding.ObservableField;

import io.reactivex.annotations.NonNull;

 public interface VideoCacheControl {
  /**
   * 设置视频总时长
   * @param totalTime
   */
  void setTotalTime(int totalTime);
  /**
   * 设置监听对象pathObservable
   *
   * @param pathObservable
   */
  void subscribePath(@NonNull ObservableField<String> pathObservable);
  /**
   * 设置监听对象displayObservable
   *
   * @param displayObservable
   */
  void subscribeDisplay(@NonNull ObservableField<Integer> displayObservable);

  /**
   * 获取当前url
   *
   * @return
   */
  String getUrl();
 }
