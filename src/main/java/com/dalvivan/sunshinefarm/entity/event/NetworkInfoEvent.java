/*
 * Carries the new network state as a NetworkEnum, assigned through setNetworkEnum after
 * construction; it starts null.
 */
package com.dalvivan.sunshinefarm.entity.event;

import com.dalvivan.sunshinefarm.ui.widget.NetworkEnum;

/**
 * 网络状态变化
 */
public class NetworkInfoEvent {
    private NetworkEnum networkEnum;

    public void setNetworkEnum(NetworkEnum networkEnum) {
        this.networkEnum = networkEnum;
    }
}
