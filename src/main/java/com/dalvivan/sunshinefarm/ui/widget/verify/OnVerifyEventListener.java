package com.dalvivan.sunshinefarm.ui.widget.verify;

/**
 * Receives number-verification results. The codes passed to onFail come from VerifyConstant.
 */
public interface OnVerifyEventListener {

    void onStart();

    /**
     * 获取token成功
     */
    void onSuccess(String token);

    /**
     * @param code 错误码
     * @param msg  错误信息
     */
    void onFail(int code, String msg);

    /**
     * 预取号成功
     */
    void onPreSuccess(boolean getPreLoginResultSuccess);

    /**
     * 预取号失败
     */
    void onPreFail(boolean getPreLoginResultSuccess);
}
