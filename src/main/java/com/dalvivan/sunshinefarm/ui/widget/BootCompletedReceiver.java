/*
 * Turns screen-off and screen-on broadcasts into JavascriptEvent posts on the RxBus default bus,
 * each carrying a string resource ID. The other listed actions are received but do nothing.
 */
package com.dalvivan.sunshinefarm.ui.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalvivan.sunshinefarm.R;
import com.dalvivan.sunshinefarm.entity.event.JavascriptEvent;

import me.goldze.mvvmhabit.bus.RxBus;

public class BootCompletedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A switch on a String needs a non-null value, so an intent with no action throws
        // NullPointerException here.
        switch (intent.getAction()) {
            case Intent.ACTION_SCREEN_OFF://锁屏
                // The event holds the resource ID, not the resolved text.
                RxBus.getDefault().post(new JavascriptEvent(R.string.screen_off));
                break;
            case Intent.ACTION_SCREEN_ON:// 亮屏
                RxBus.getDefault().post(new JavascriptEvent(R.string.screen_on));
                break;
            // This case, the next two and default all return without posting anything.
            case Intent.ACTION_USER_PRESENT:// 解锁后进入系统事件
                break;
            case Intent.ACTION_BOOT_COMPLETED:// 开机广播
                break;
            case Intent.ACTION_SHUTDOWN:// 关机广播
                break;
            default:
                break;
        }
    }
}
