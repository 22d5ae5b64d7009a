/*
 * Reports the device's connectivity as Wi-Fi plus mobile, Wi-Fi only, mobile only or none, posting
 * one NetworkInfoEvent with the matching NetworkEnum on the RxBus default bus for each broadcast.
 * Below Lollipop it looks up the Wi-Fi and mobile NetworkInfo by type. From Lollipop on it walks
 * every Network and folds their connected states into two flags. Both paths end in the same
 * four-way choice, so subscribers see the same enum values on any API level.
 */
package com.dalvivan.sunshinefarm.ui.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import com.dalvivan.sunshinefarm.entity.event.NetworkInfoEvent;

import me.goldze.mvvmhabit.bus.RxBus;

public class NetWorkStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkInfo wifiNetworkInfo,dataNetworkInfo;
        ConnectivityManager connectivityManager;
        // getAllNetworks and getNetworkInfo(Network) exist only from API 21, so older devices use
        // the per-type lookup.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
            connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // getNetworkInfo returns null for a type the device lacks, which the checks on
            // dataNetworkInfo below allow for.
            dataNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // The four branches cover every combination of the two states; for example, Wi-Fi
            // connected with dataNetworkInfo null takes the second branch and posts WIFI.
            if (wifiNetworkInfo.isConnected() && dataNetworkInfo != null && dataNetworkInfo.isConnected()) {
                NetworkInfoEvent networkInfoEvent = new NetworkInfoEvent();
                networkInfoEvent.setNetworkEnum(NetworkEnum.WIFI_MOBILE);
                RxBus.getDefault().post(networkInfoEvent);
            } else if (wifiNetworkInfo.isConnected() && (dataNetworkInfo == null || !dataNetworkInfo.isConnected())) {
                NetworkInfoEvent networkInfoEvent = new NetworkInfoEvent();
                networkInfoEvent.setNetworkEnum(NetworkEnum.WIFI);
                RxBus.getDefault().post(networkInfoEvent);
            } else if (!wifiNetworkInfo.isConnected() && dataNetworkInfo != null && dataNetworkInfo.isConnected()) {
                NetworkInfoEvent networkInfoEvent = new NetworkInfoEvent();
                networkInfoEvent.setNetworkEnum(NetworkEnum.MOBILE);
                RxBus.getDefault().post(networkInfoEvent);
            } else {
                NetworkInfoEvent networkInfoEvent = new NetworkInfoEvent();
                networkInfoEvent.setNetworkEnum(NetworkEnum.NO_NETWORK);
                RxBus.getDefault().post(networkInfoEvent);
            }

        }else {
            connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network[] networks = connectivityManager.getAllNetworks();
            NetworkInfo networkInfo;
            //检查网络的状态改变

            boolean wifiState = false;
            boolean mobileState =false;
            // Networks whose type name is neither WIFI nor MOBILE leave both flags alone, so a
            // device connected only through such a network is reported as NO_NETWORK.
            for (int i = 0; i < networks.length; i++) {
                networkInfo=connectivityManager.getNetworkInfo(networks[i]);
                if (networkInfo!=null){//当前的网络连接通道对象存在时才去判断是什么网

                    // If several networks share a type, any connected one sets that type's
                    // flag.
                    if (networkInfo.getTypeName().equals("WIFI")){
                        wifiState=wifiState || networkInfo.isConnected();
                    }else if (networkInfo.getTypeName().equals("MOBILE")){
                        mobileState=mobileState || networkInfo.isConnected();
                    }
                }
            }
            // Example: one connected Wi-Fi network and one disconnected mobile network give
            // wifiState true and mobileState false, so WIFI is posted. An empty network array
            // leaves both flags false and posts NO_NETWORK.
            if (wifiState && mobileState) {
                NetworkInfoEvent networkInfoEvent = new NetworkInfoEvent();
                networkInfoEvent.setNetworkEnum(NetworkEnum.WIFI_MOBILE);
                RxBus.getDefault().post(networkInfoEvent);
            } else if (wifiState && !mobileState) {
                NetworkInfoEvent networkInfoEvent = new NetworkInfoEvent();
                networkInfoEvent.setNetworkEnum(NetworkEnum.WIFI);
                RxBus.getDefault().post(networkInfoEvent);
            } else if (!wifiState && mobileState) {
                NetworkInfoEvent networkInfoEvent = new NetworkInfoEvent();
                networkInfoEvent.setNetworkEnum(NetworkEnum.MOBILE);
                RxBus.getDefault().post(networkInfoEvent);
            } else {
                NetworkInfoEvent networkInfoEvent = new NetworkInfoEvent();
                networkInfoEvent.setNetworkEnum(NetworkEnum.NO_NETWORK);
                RxBus.getDefault().post(networkInfoEvent);
            }
        }
    }
}
