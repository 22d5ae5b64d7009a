/*
 * Holds the five settings the statistics code reads at startup: the app key, the init and
 * event-send URLs, the report policy and the log switch. The constructor sets every value and only
 * getters expose them, so a built config never changes. The send manager and each EventTask read
 * the key, URLs and log flag from it.
 */
package com.welterel.eventstatistics.config;

/**
 * 全局配置参数类
 * 主要保存初始化配置参数
 */
public class EventStatisticsBuildConfig {

    private String appKey = null;//必要!应用唯一的key
    private boolean isLogEnabled = false;//必要!是否打印log日志,true为打印,false为不打印 注：生产环境务必不要打印log
    private ReportPolicy reportPolicy = null;//必要!上报策略
    private String initConfigUrl= null;//必要!初始化url地址
    private String eventSendUrl = null;//必要!发送事件url地址

    public EventStatisticsBuildConfig(String appKey,String initConfigUrl,String eventSendUrl,ReportPolicy reportPolicy, boolean isLogEnabled) {
        this.appKey = appKey;
        this.isLogEnabled = isLogEnabled;
        this.reportPolicy = reportPolicy;
        this.initConfigUrl = initConfigUrl;
        this.eventSendUrl = eventSendUrl;
    }

    public String getAppKey() {
        return appKey;
    }

    public boolean isLogEnabled() {
        return isLogEnabled;
    }

    public ReportPolicy getReportPolicy() {
        return reportPolicy;
    }

    public String getInitConfigUrl() {
        return initConfigUrl;
    }

    public String getEventSendUrl() {
        return eventSendUrl;
    }
}
