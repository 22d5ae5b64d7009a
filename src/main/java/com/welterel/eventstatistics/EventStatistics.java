/*
 * A process-wide entry point for event reporting: a lazily created singleton that init turns into
 * a configured EventStatisticsCore, and that onEvent forwards each event to. Events passed before
 * init returns are dropped, because the core field is still null until then.
 */
package com.welterel.eventstatistics;

import android.content.Context;

import com.welterel.eventstatistics.config.ReportPolicy;
import com.welterel.eventstatistics.entity.Event;

public final class EventStatistics {

    /**
     * Stays null until init runs; each init call replaces it with a newly built core.
     */
    private EventStatisticsCore eventStatisticsCore = null;

    private EventStatistics() {
    }

    public static EventStatistics getInstance() {
        return Inner.instance;
    }

    /**
     * 初始化统计模块
     */
    public void init(Context applicationContext, String appKey, String initUrl, String sendEventUrl, ReportPolicy reportPolicy, boolean deBug, boolean isLogEnabled) {
        eventStatisticsCore = new EventStatisticsCore.Builder(applicationContext)
                .appKey(appKey)
                .initConfigUrl(initUrl)
                .sendEventUrl(sendEventUrl)
                .reportPolicy(reportPolicy)
                .isLogEnabled(isLogEnabled)
                .build();
    }

    public void onEvent(Event event) {
        if (null != eventStatisticsCore)
            eventStatisticsCore.disposeEvent(event);
    }

    private static final class Inner {

        private final static EventStatistics instance = new EventStatistics();

    }
}
