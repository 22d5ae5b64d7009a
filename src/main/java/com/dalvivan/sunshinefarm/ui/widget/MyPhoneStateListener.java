/*
 * Turns PhoneStateListener's call-state callback into three named CallListener methods, one for
 * each TelephonyManager call state, and ignores states while no CallListener is set.
 */
package com.dalvivan.sunshinefarm.ui.widget;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * 来电状态监听，把通话状态转给 CallListener
 */
public class MyPhoneStateListener extends PhoneStateListener {
    private CallListener callListener;

    public void setCallListener(CallListener callListener) {
        this.callListener = callListener;
    }

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        super.onCallStateChanged(state, phoneNumber);
        // Checked on every callback, so setCallListener(null) stops forwarding without
        // unregistering from the telephony service.
        if (callListener == null) {
            return;
        }
        // A state value outside the three cases falls through the switch and is dropped.
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE://空闲
                callListener.onCallIdle();
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK://接听
                callListener.onCallOffHook();
                break;
            case TelephonyManager.CALL_STATE_RINGING://响铃
                callListener.onCallRinging();
                break;
        }
    }

    public interface CallListener {
        void onCallIdle();

        void onCallOffHook();

        void onCallRinging();
    }
}
