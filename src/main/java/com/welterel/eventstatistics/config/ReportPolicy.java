package com.welterel.eventstatistics.config;

/**
 * 上报策略
 * BATCH: 批量上报策略
 * REALTIME ：单条上报策略
 * SENDDAILY : 定时上传
 */
public enum  ReportPolicy {
    /**
     * The declaration order fixes each ordinal, so reorder only if nothing depends on it.
     */
    BATCH,REALTIME,SENDDAILY
}
