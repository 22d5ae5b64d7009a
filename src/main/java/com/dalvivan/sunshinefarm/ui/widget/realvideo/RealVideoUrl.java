/*
 * Lazily created singleton that fronts one RealVideoTask. load answers from the cache when the
 * entry is still in effect. A url already being fetched has its listener swapped, and any other
 * url is moved to the queue tail and the queue started. preloadGroup queues urls that have no
 * listener.
 */
package com.dalvivan.sunshinefarm.ui.widget.realvideo;

import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;

/**
 * @desc: 获取直连的管理器
 */
public class RealVideoUrl {
    private static final String TAG = "RealVideoUrl";
    /**
     * Volatile so double-checked locking in instance() publishes a fully built object.
     */
    private static volatile RealVideoUrl realVideoUrl;
    private RealVideoTask realVideoTask;

    private RealVideoUrl() {
        realVideoTask = new RealVideoTask();
    }

    public static RealVideoUrl instance() {
        if (realVideoUrl == null) {
            synchronized (RealVideoUrl.class) {
                if (realVideoUrl == null) {
                    realVideoUrl = new RealVideoUrl();
                }
            }
        }
        return realVideoUrl;
    }

    /**
     * 预加载组视频
     *
     * @param urls
     */
    public void preloadGroup(List<String> urls) {
        if (urls == null || urls.size() == 0) {
            return;
        }
        for (int i = 0; i < urls.size(); ++i) {
            // Passes the listener already waiting for the url, or null, so a preload never drops a
            // caller's listener. Later urls are fetched first: preloading [a, b, c] fetches c
            // first.
            realVideoTask.add(urls.get(i), realVideoTask.getQueue().get(urls.get(i)));
        }
        startQueue();
    }

    public void load(String url, RealUrlListener realUrlListener) {
        String tail = url;
        if (realVideoTask.getUrlCacheMap().get(tail) != null) { //缓存中有
            KLog.d(TAG, "缓存有:" + realVideoTask.getUrlCacheMap().get(tail));
            if (realVideoTask.getUrlCacheMap().get(tail).isTakeEffect()) {
                realUrlListener.onSuccess(realVideoTask.getUrlCacheMap().get(tail).getRealUrl());
            } else {
                // An expired entry is removed from the queue and the cache first, so add accepts
                // the url again at the tail with the new listener.
                realVideoTask.remove(tail);
                realVideoTask.removeCache(tail);
                realVideoTask.add(tail, realUrlListener);
                startQueue();
            }
        } else if (realVideoTask.getRunningMap().get(tail) != null) { // 运行队列中
            // answeringListener reads this map when results arrive, so the new listener gets the
            // in-flight result.
            realVideoTask.getRunningMap().put(tail, realUrlListener);
        } else {
            //加入等待队列
            KLog.d(TAG, "都没有:" + realVideoTask.getQueue().get(tail));
            // Removing first moves the url to the queue tail, the next fetched, and lets add store
            // the new listener.
            realVideoTask.remove(tail);
            realVideoTask.add(tail, realUrlListener);
            startQueue();
        }
    }


    public void startQueue() {
        realVideoTask.execute();
    }

    private void stopQueue() {

    }


}
