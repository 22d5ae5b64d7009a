package com.welterel.eventstatistics.dispose.net.netLogging;

import okhttp3.internal.platform.Platform;

public interface Logger {

    /**
     * 自定义log
     */
    Logger DEFAULT = new Logger() {
        // Ignores the tag and passes no throwable; the key is handed to the OkHttp platform as its
        // level.
        @Override public void log(int level, String tag, String msg) {
            Platform.get().log(msg, level, null);
        }
    };

    /**
     * 记录log
     *
     * @param key log level
     * @param tag log tag
     * @param msg log message
     */
    void log(int key, String tag, String msg);
}
