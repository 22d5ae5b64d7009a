/*
 * Serializable reward record holding type, value and key strings, an int isDouble flag and an
 * attached ADData, so it can be put whole into an Intent extra or Bundle.
 */
package com.dalvivan.sunshinefarm.entity;

import java.io.Serializable;

/**
 * @Description: 奖励实体类
 */

public class Reward implements Serializable{
    private String mType;
    private String mValue;
    /**
     * Defaults to 0 until setIsDouble is called.
     */
    private int isDouble;
    private String mKey;
    private ADData adData;

    public void setType(String type) {
        this.mType = type;
    }

    public String getType() {
        return mType;
    }

    public void setValue(String value) {
        this.mValue = value;
    }

    public String getValue() {
        return mValue;
    }

    public void setIsDouble(int isDouble) {
        this.isDouble = isDouble;
    }

    public int getIsDouble() {
        return isDouble;
    }

    public void setKey(String key) {
        this.mKey = key;
    }

    public String getKey() {
        return mKey;
    }

    public ADData getAdData() {
        return adData;
    }

    public void setAdData(ADData adData) {
        this.adData = adData;
    }
}
