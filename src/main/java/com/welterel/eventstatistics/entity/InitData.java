/*
 * Wraps the statistics_data JSON object, which Gson binds to the statisticsData field through its
 * SerializedName.
 */
package com.welterel.eventstatistics.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 类名：InitData
 * 功能：initEntity data数据类
 */
public class InitData {

    @SerializedName("statistics_data")
    private InitInnerData statisticsData;

    public InitInnerData getStatisticsData() {
        return statisticsData;
    }
}
