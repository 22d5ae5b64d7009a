/*
 * Runs when a notification is tapped on this push channel. It reads the payload from the launching
 * intent's "content" extra, sends it through the same PushMsgHandler.handlePushMsg path as the
 * default page, and then finishes.
 */
package com.dalvivan.sunshinefarm.ui.widget.push.dispose;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.dalvivan.sunshinefarm.R;
import com.dalvivan.sunshinefarm.ui.widget.push.PushMsgHandler;

/**
 * <pre>
 * 华为通知点击跳转页面
 *     点击通知处理完后 finish
 * </pre>
 */
public class HWClickNotificationActivity extends AppCompatActivity {


    private static final String TAG = HWClickNotificationActivity.class.getSimpleName();

    @Override
    protected void onCreate( @Nullable  Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_click_notification);
        // Handles the payload during creation, so a cold start from a notification is processed at
        // once.
        clickPush();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Handles a tap that reuses an existing instance rather than creating a new one.
        clickPush();
    }

    /**
     * 点击通知的处理
     */
    private void clickPush(){
        String messageStr = getIntent().getStringExtra("content");
        Log.i(TAG, "点击通知回调,华为回调:" + messageStr);
        // An absent "content" extra is passed on as null.
        PushMsgHandler.getInstance().handlePushMsg(this, messageStr);
        finish();
    }

}
