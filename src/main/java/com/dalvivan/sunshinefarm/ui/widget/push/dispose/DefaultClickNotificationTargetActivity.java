/*
 * Runs when a push notification is tapped. It reads the payload from the launching intent's
 * "com.avoscloud.Data" extra, passes it to PushMsgHandler and closes itself, so the activity is
 * never left on screen.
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
 * 默认的通知点击跳转页面
 *     点击通知处理完后 finish
 * </pre>
 */
public class DefaultClickNotificationTargetActivity extends AppCompatActivity {

    private static final String TAG = DefaultClickNotificationTargetActivity.class.getSimpleName();

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set even though clickPush finishes the activity right after.
        setContentView(R.layout.activity_click_notification);
        clickPush();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Runs when an existing instance is brought back for a new tap instead of being created
        // again.
        clickPush();
    }

    /**
     * 点击通知的处理
     */
    private void clickPush() {
        String pushData = getIntent().getStringExtra("com.avoscloud.Data");
        Log.i(TAG, "点击通知回调,默认回调:" + pushData);
        PushMsgHandler.getInstance().handlePushMsg(this, pushData);
        // Finishing right after the hand-off leaves whatever the handler opened on screen.
        finish();
    }
}
