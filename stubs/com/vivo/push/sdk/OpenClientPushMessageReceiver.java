// Stand-in for vivo push (com.vivo.push.sdk, not served): the receiver of vivo push broadcasts.
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.vivo.push.model.UPSNotificationMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * Receives "com.vivo.pushclient.action.RECEIVE" broadcasts. One whose int extra "command" is COMMAND_NOTIFICATION_CLICKED
 * is a notification click: its Bundle extra "params" (String values) becomes the message's params and
 * onNotificationMessageClicked is called.
 */
public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE = "com.vivo.pushclient.action.RECEIVE";
    public static final String EXTRA_COMMAND = "command";
    public static final String EXTRA_PARAMS = "params";
    public static final int COMMAND_NOTIFICATION_CLICKED = 3;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION_RECEIVE.equals(intent.getAction())
                || intent.getIntExtra(EXTRA_COMMAND, -1) != COMMAND_NOTIFICATION_CLICKED) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        Bundle extras = intent.getBundleExtra(EXTRA_PARAMS);
        if (extras != null) {
            for (String key : extras.keySet()) {
                params.put(key, extras.getString(key));
            }
        }
        UPSNotificationMessage message = new UPSNotificationMessage();
        message.setParams(params);
        onNotificationMessageClicked(context, message);
    }

    public abstract void onNotificationMessageClicked(Context context, UPSNotificationMessage message);
}
