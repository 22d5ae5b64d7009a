/*
 * Two shared executors: a cached thread pool for background work, and one that posts each Runnable
 * to a Handler on the main looper so it runs on the UI thread.
 */
package com.dalvivan.module_togetherad.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 异步工具类
 */
public class Async {
    /**
     * 缓存线程池
     */
    public static final Executor cache = Executors.newCachedThreadPool();
    /**
     * 主线程池
     */
    public static final Executor main = new Executor() {
        private final Handler HANDLER = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            HANDLER.post(command);
        }
    };
}
