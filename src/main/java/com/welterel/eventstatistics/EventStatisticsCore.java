/*
 * Holds the reporting settings and sends each event either to a local cache or to the network
 * sender. Builder collects the settings, build packs them into an EventStatisticsBuildConfig, and
 * the constructor sends the init request at once, so a core is never handed out before that
 * request is issued. disposeEvent then stamps each event with app version and device fields and
 * chooses cache or send by the report policy and, for real-time reporting, by current
 * connectivity.
 */
package com.welterel.eventstatistics;

import android.content.Context;

import com.welterel.eventstatistics.config.EventStatisticsBuildConfig;
import com.welterel.eventstatistics.config.ReportPolicy;
import com.welterel.eventstatistics.dispose.local.EventStatisticsSaveManager;
import com.welterel.eventstatistics.dispose.net.EventStatisticsSendManager;
import com.welterel.eventstatistics.entity.Event;
import com.welterel.eventstatistics.utils.NetUtils;
import com.welterel.eventstatistics.utils.PackInfoUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class EventStatisticsCore {

    public static final String TAG = "EventStatistics";
    private static final String DEVICE_FRAME = "Android";

    public static boolean isInit = false;

    /**
     * Only a weak reference to the context is kept; every use calls get() afresh rather than
     * keeping the result.
     */
    private WeakReference<Context> weakReference = null;
    private EventStatisticsBuildConfig config = null;

    private EventStatisticsCore(Context applicationContext, EventStatisticsBuildConfig config) {
        weakReference = new WeakReference<>(applicationContext);
        this.config = config;
        initEventStatistics();
    }

    public void initEventStatistics() {
        EventStatisticsSendManager.getInstance(config.isLogEnabled()).sendInitRequest(weakReference.get(), config);
    }

    public void disposeEvent(Event event) {
        Event optimizeEvent = buildCommonEventParams(event);
        // BATCH always caches. REALTIME caches only while offline and otherwise sends the event
        // straight away as a one-element list, so an online REALTIME event never waits for a
        // batch.
        switch (config.getReportPolicy()) {
            case BATCH:
                EventStatisticsSaveManager.getInstance(weakReference.get()).saveEventToCache(optimizeEvent);
                break;
            case REALTIME:
                if (!NetUtils.isConnected(weakReference.get())) {
                    EventStatisticsSaveManager.getInstance(weakReference.get()).saveEventToCache(optimizeEvent);
                } else {
                    List<Event> eventList = new ArrayList<>();
                    eventList.add(optimizeEvent);
                    EventStatisticsSendManager.getInstance(config.isLogEnabled()).sendEvent(weakReference.get(), config, eventList);
                }
                break;
        }
    }


    /**
     * Changes the given event in place and returns the same object, so the caller's Event also
     * carries the version and device fields afterwards.
     */
    private Event buildCommonEventParams(Event event) {
        event.setVersionCode(PackInfoUtils.getVersionCode(weakReference.get()));
        event.setVersionName(PackInfoUtils.getVersionName(weakReference.get()));
        event.setDeviceFrame(DEVICE_FRAME);
        event.setDeviceDetail(PackInfoUtils.getPhoneManufacturer());
        return event;
    }

    public final static class Builder {

        private Context applicationContext = null;
        private String appKey = null;
        private String initUrl = null;
        private String sendEventUrl = null;
        private ReportPolicy reportPolicy = null;
        private boolean isLogEnabled = false;

        /**
         * Defaults to REALTIME reporting with logging on; the URL and key fields stay null unless
         * their setters are called.
         */
        public Builder(Context applicationContext) {
            this.applicationContext = applicationContext;
            this.reportPolicy = ReportPolicy.REALTIME;
            this.isLogEnabled = true;
        }

        public Builder appKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder initConfigUrl(String initUrl) {
            this.initUrl = initUrl;
            return this;
        }

        public Builder sendEventUrl(String sendEventUrl) {
            this.sendEventUrl = sendEventUrl;
            return this;
        }

        public Builder reportPolicy(ReportPolicy reportPolicy) {
            this.reportPolicy = reportPolicy;
            return this;
        }

        public Builder isLogEnabled(boolean isLogEnabled) {
            this.isLogEnabled = isLogEnabled;
            return this;
        }

        private EventStatisticsBuildConfig buildConfig() {
            return new EventStatisticsBuildConfig(appKey, initUrl, sendEventUrl, reportPolicy, isLogEnabled);
        }

        /**
         * Building has a side effect: the constructor issues the init request before the core is
         * returned.
         */
        public EventStatisticsCore build() {
            return new EventStatisticsCore(applicationContext, buildConfig());
        }
    }

}
