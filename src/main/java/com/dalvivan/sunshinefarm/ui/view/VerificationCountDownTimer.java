/*
 * Drives a code-request button from CountDownTimer callbacks: each tick disables it and shows the
 * seconds left, and onFinish enables it again.
 */
package com.dalvivan.sunshinefarm.ui.view;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 验证码倒计时：计时中按钮不可点并显示剩余秒数，结束后恢复为“重新获取”
 */
public class VerificationCountDownTimer extends CountDownTimer {
    private TextView button;

    public VerificationCountDownTimer(TextView button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        // Rounds up: 59001 ms left gives (59001 + 999) / 1000 = 60, and 1 ms left shows 1s, never
        // 0s.
        button.setText((millisUntilFinished + 999) / 1000 + "s后重新获取");
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText("重新获取");
    }
}
