/*
 * Receives the vivo push library's tap callback. It takes the "extension" entry from the
 * notification parameters and routes it to PushMsgHandler.handlePushExtensionMsg rather than
 * handlePushMsg.
 */
package com.dalvivan.sunshinefarm.ui.widget.push.dispose;

import android.content.Context;
import android.util.Log;

import cn.leancloud.AVVIVOPushMessageReceiver;

import com.dalvivan.sunshinefarm.ui.widget.push.PushMsgHandler;
import com.vivo.push.model.UPSNotificationMessage;

/**
 * <pre>
 * vivo通知点击处理
 *     取出 extension 参数交给 PushMsgHandler 处理
 * </pre>
 */
public class VIVOClickNotificationReceiver extends AVVIVOPushMessageReceiver {

    private static final String TAG = VIVOClickNotificationReceiver.class.getSimpleName();

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage upsNotificationMessage) {
        Log.i(TAG, "点击通知回调,vivo回调 =" + upsNotificationMessage.getParams());
        // If the map has no "extension" key, messageStr is null and is passed on unchanged.
        String messageStr = (String) upsNotificationMessage.getParams().get("extension");
        PushMsgHandler.getInstance().handlePushExtensionMsg(context, messageStr);
    }
}
