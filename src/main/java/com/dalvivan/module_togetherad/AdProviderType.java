/*
 * Lists the ad providers, each carrying the short string code used as its provider key.
 */
package com.dalvivan.module_togetherad;

/**
 * 广告提供商枚举
 */

public enum AdProviderType {
    /**
     * 腾讯
     */
    GDT("gdt"),
    /**
     * 穿山甲
     */
    CSJ("csj"),
    /**
     * 快手
     */
    KS("ks");

    public String type;

    AdProviderType(String type) {
        this.type = type;
    }
}
