/*
 * Gson fills ksPosId from the ks_adsense_id key, so renaming the Java field leaves parsing
 * unchanged.
 */
package com.dalvivan.sunshinefarm.entity;

import com.google.gson.annotations.SerializedName;

public class InitConfigEntity {

    // 配置快手广告位
    @SerializedName("ks_adsense_id")
    private String ksPosId;

    public String getKsPosId() {
        return ksPosId;
    }

    public void setKsPosId(String ksPosId) {
        this.ksPosId = ksPosId;
    }

}
