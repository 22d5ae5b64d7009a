/*
 * Turns the SDK's token callbacks, which deliver a JSON string, into OnVerifyEventListener calls.
 * Each string is parsed with fastjson into UMTokenRet. onTokenSuccess ends in onSuccess with the
 * parsed token unless the parse yields null, the code check fails or an exception is thrown, each
 * of which reports code 4; onTokenFailed always reports onFail, choosing the code from the
 * returned code string.
 */
package com.dalvivan.sunshinefarm.ui.widget.verify;

import com.alibaba.fastjson.JSON;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.model.UMTokenRet;

public class VerifyUMTokenResultListener implements UMTokenResultListener {

    private OnVerifyEventListener onVerifyEventListener = null;

    public VerifyUMTokenResultListener(OnVerifyEventListener onVerifyEventListener) {
        this.onVerifyEventListener = onVerifyEventListener;
    }

    @Override
    public void onTokenSuccess(String s) {
        UMTokenRet tokenRet = null;

        // Parse errors and other exceptions in this block are caught and reported as code 4 with
        // the exception text, so they do not propagate out of the callback.
        try {
            tokenRet = JSON.parseObject(s, UMTokenRet.class);

            if (tokenRet != null && "600001" != tokenRet.getCode()) {
                String token = tokenRet.getToken();

                if (onVerifyEventListener != null) {
                    onVerifyEventListener.onSuccess(token);
                }
            } else {
                if (onVerifyEventListener != null) {
                    onVerifyEventListener.onFail(VerifyConstant.VerifyEvent_NO_TOKEN, "token 获取失败,错误信息,code:" + tokenRet.getCode() + "msg:" + tokenRet.getMsg());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (onVerifyEventListener != null) {
                onVerifyEventListener.onFail(VerifyConstant.VerifyEvent_NO_TOKEN, "token 获取失败,错误信息:" + e.toString());
            }
        }
    }

    @Override
    public void onTokenFailed(String s) {
        UMTokenRet tokenRet = JSON.parseObject(s, UMTokenRet.class);

        if (onVerifyEventListener != null) {

            // Two returned codes map to user actions: 700000 reports code 6 (cancelled login) and
            // 700001 reports code 5 (switched to another number); any other code reports code 4.
            switch (tokenRet.getCode()) {
                case "700000":

                    onVerifyEventListener.onFail(VerifyConstant.VerifyEvent_CANCEL_LOGIN, "用户取消登录,code:" + tokenRet.getCode() + "msg:" + tokenRet.getMsg());
                    break;

                case "700001":
                    onVerifyEventListener.onFail(VerifyConstant.VerifyEvent_CHANGE_OTHER_PHONE, "用户切换其他手机号码登录,code:" + tokenRet.getCode() + "msg:" + tokenRet.getMsg());

                    break;

                default:
                    onVerifyEventListener.onFail(VerifyConstant.VerifyEvent_NO_TOKEN, "token 获取失败,错误信息,code:" + tokenRet.getCode() + "msg:" + tokenRet.getMsg());

                    break;
            }
        }
    }
}
