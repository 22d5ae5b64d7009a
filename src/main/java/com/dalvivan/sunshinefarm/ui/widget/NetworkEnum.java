/*
 * Four connectivity states, each pairing a status message with a numeric code; NO_NETWORK is the
 * only one with a negative code.
 */
package com.dalvivan.sunshinefarm.ui.widget;

public enum NetworkEnum {
    WIFI_MOBILE("WIFI已连接,移动数据已连接",1000),
    WIFI("WIFI已连接,移动数据已断开",1001),
    MOBILE("WIFI已断开,移动数据已连接",1002),
    NO_NETWORK("WIFI已断开,移动数据已断开",-1000);

    private int netCode;
    private String netMsg;

    /**
     * Takes the message first and the code second, the reverse of the field order.
     */
    NetworkEnum(String netMsg,int netCode) {
        this.netCode=netCode;
        this.netMsg=netMsg;
    }

    public int getNetCode() {
        return netCode;
    }

    /**
     * Setters change the shared constant itself, so a new value is seen by every user of that
     * state for the rest of the process.
     */
    public void setNetCode(int netCode) {
        this.netCode = netCode;
    }

    public String getNetMsg() {
        return netMsg;
    }

    public void setNetMsg(String netMsg) {
        this.netMsg = netMsg;
    }
}
