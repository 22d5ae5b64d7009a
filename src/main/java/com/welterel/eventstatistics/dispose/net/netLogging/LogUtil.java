/*
 * Routes a message to a java.util.logging logger named by the tag, choosing its level from an
 * OkHttp platform key.
 */
package com.welterel.eventstatistics.dispose.net.netLogging;

import okhttp3.internal.platform.Platform;

class LogUtil {

    /**
     * Throwing here blocks every instantiation, even from a subclass.
     */
    protected LogUtil() {
        throw new UnsupportedOperationException();
    }

    static void log(int key, String tag, String msg) {
        java.util.logging.Logger logger = java.util.logging.Logger.getLogger(tag);
        // Only Platform.INFO maps to INFO; any other key, such as Platform.WARN, is logged at
        // WARNING.
        switch (key) {
            case Platform.INFO: {
                logger.log(java.util.logging.Level.INFO, msg);
                break;
            }
            default: {
                logger.log(java.util.logging.Level.WARNING, msg);
                break;
            }
        }
    }
}
