/*
 * Sets up, once per process, the system notification manager and, on Android 8.0 (API 26) and
 * later, two notification channels whose ids other code can fetch. One channel is named after the
 * app's package name, with high importance, lights, vibration, badges and private lock-screen
 * visibility; the other adds a "-silence" suffix and has low importance and no vibration. getInst
 * builds the single instance on its first call, so only that first context is used for setup, and
 * later callers get the same manager.
 */
package com.dalvivan.common.util;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public class NotificationHelper {
    private static NotificationHelper notificationHelper;

    /**
     * Both the method lock and the inner class lock guard creation; any context passed after the
     * first call is ignored here.
     */
    public static synchronized NotificationHelper getInst(Context context){
        if (notificationHelper == null){
            synchronized (NotificationHelper.class){
                if (notificationHelper == null){
                    notificationHelper = new NotificationHelper(context);
                }
            }
        }
        return notificationHelper;
    }

    /**
     * 系统通知管理类
     */
    private NotificationManager mManager;

    private NotificationHelper(Context context) {
        init(context);
    }

    private void init(Context context) {
        mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(context);
        }
    }

    /**
     * 创建通知渠道
     */
    @TargetApi(26)
    private void createNotificationChannel(Context context) {
        // The channel id must match what getChannelId returns, since both derive it from the
        // application package name.
        String channelId = context.getApplicationContext().getPackageName();
        NotificationChannel notificationChannel
                = new NotificationChannel(channelId, "应用通知", NotificationManager.IMPORTANCE_HIGH);
        notificationChannel.enableLights(true);                 //设置指示灯
        notificationChannel.enableVibration(true);              //设置震动
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);   //设置锁屏可见 VISIBILITY_PRIVATE=隐藏
        notificationChannel.setShowBadge(true);               //设置桌面角标

        mManager.createNotificationChannel(notificationChannel);

        //silence
        String channelId1 = context.getApplicationContext().getPackageName() + "-silence";
        NotificationChannel notificationChannel1
                = new NotificationChannel(channelId1, "其他", NotificationManager.IMPORTANCE_LOW);
        notificationChannel1.enableVibration(false);            //关闭震动
        notificationChannel1.setVibrationPattern(new long[]{0});
        mManager.createNotificationChannel(notificationChannel1);
    }

    public NotificationManager getManager() {
        return mManager;
    }

    public String getChannelId(Context context) {
        return context.getApplicationContext().getPackageName();
    }

    /**
     * Pairs with the second channel created in createNotificationChannel, so the suffix must stay
     * identical in both places.
     */
    public String getChannelSilenceId(Context context) {
        return context.getApplicationContext().getPackageName()+"-silence";
    }




}
