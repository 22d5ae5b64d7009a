/*
 * Error codes passed as the code argument of OnVerifyEventListener.onFail; each is the previous
 * one plus one, so they run 1 to 6 in declaration order.
 */
package com.dalvivan.sunshinefarm.ui.widget.verify;

/**
 * Inserting a constant mid-list shifts every later code.
 */
public final class VerifyConstant {

    /** 初始化 */
    public static final int VerifyEvent_INIT = 1;
    /** 当前网络不支持 */
    public static final int VerifyEvent_NO_ENVAVAIL_ABLE = VerifyEvent_INIT + 1;

    /** 预取号失败 */
    public static final int VerifyEvent_NO_PRE_LOGIN = VerifyEvent_NO_ENVAVAIL_ABLE + 1;
    /** Token没有获取 */
    public static final int VerifyEvent_NO_TOKEN = VerifyEvent_NO_PRE_LOGIN + 1;

    /** 用户选取其他手机号 */
    public static final int VerifyEvent_CHANGE_OTHER_PHONE = VerifyEvent_NO_TOKEN + 1;
    /** 用户取消登录 */
    public static final int VerifyEvent_CANCEL_LOGIN = VerifyEvent_CHANGE_OTHER_PHONE + 1;

}
