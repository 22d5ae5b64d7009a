/*
 * Holds the statistics_data settings as strings bound by Gson. Fields with a SerializedName take
 * the JSON keys package_name, report_policy, statistics_flag, appkey and createtime, while id,
 * name, statistics and status match their field names. Only getters are exposed, so values cannot
 * be changed after binding.
 */
package com.welterel.eventstatistics.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 类名：InitInnerData
 * 功能：data中statistics_data的数据类
 */
public class InitInnerData {
    private String id;

    @SerializedName("package_name")
    private String packageName;
    //应用名称
    private String name;
    //上报策略
    @SerializedName("report_policy")
    private String reportPolicy;
    //是否开启统计业务
    private String statistics;

    //统计标示
    @SerializedName("statistics_flag")
    private String statisticsFlag;
    /**
     * The JSON key is all lower case, so dropping this annotation would leave appKey null.
     */
    @SerializedName("appkey")
    private String appKey;
    @SerializedName("createtime")
    private String createTime;
    //应用状态
    private String status;

    public String getId() {
        return id;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getName() {
        return name;
    }

    public String getReportPolicy() {
        return reportPolicy;
    }

    public String getStatistics() {
        return statistics;
    }

    public String getStatisticsFlag() {
        return statisticsFlag;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getStatus() {
        return status;
    }
}
