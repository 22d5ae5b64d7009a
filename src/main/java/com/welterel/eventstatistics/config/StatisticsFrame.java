/*
 * Lists two choices of statistics framework, CUSTOM and UMNEG, with no behavior attached.
 */
package com.welterel.eventstatistics.config;

//自定义还是使用友盟统计框架
public enum  StatisticsFrame {
    CUSTOM,UMNEG
}
