/*
 * Adapts the SDK's pre-login callbacks to OnVerifyEventListener: success becomes
 * onPreSuccess(true), while failure calls onPreFail(false) and then onFail with code 3 and the
 * vendor and ret strings.
 */
package com.dalvivan.sunshinefarm.ui.widget.verify;

import com.umeng.umverify.listener.UMPreLoginResultListener;

public class VerifyUMPreLoginResultListener implements UMPreLoginResultListener {

    /**
     * May be null; each callback then does nothing.
     */
    private OnVerifyEventListener mOnVerifyEventListener = null;

    public VerifyUMPreLoginResultListener(OnVerifyEventListener onVerifyEventListener) {
        this.mOnVerifyEventListener = onVerifyEventListener;
    }

    @Override
    public void onTokenSuccess(String vendor) {
        // 预登录成功

        if (mOnVerifyEventListener != null) {
            mOnVerifyEventListener.onPreSuccess(true);
        }

    }

    @Override
    public void onTokenFailed(String vendor, String ret) {
        // 预登录失败

        if (mOnVerifyEventListener != null) {
            mOnVerifyEventListener.onPreFail(false);
            mOnVerifyEventListener.onFail(VerifyConstant.VerifyEvent_NO_PRE_LOGIN, "预取号失败,错误信息:vendor" + vendor + ",ret:" + ret);
        }
    }
}
