/*
 * Wraps the Umeng phone-number verification helper in a process-wide singleton. Callers run
 * initVerify to set up the Umeng SDK, then getUmVerifyHelperInstance to create the helper with a
 * secret, UI config and listener; checkEnvAvailable, prePareLoginPage, getLoginToken and quitLogin
 * then act on that helper, so they need that call to have succeeded first. Results arrive
 * asynchronously through OnVerifyEventListener, via VerifyUMTokenResultListener and
 * VerifyUMPreLoginResultListener, and failures carry VerifyConstant codes.
 */
package com.dalvivan.sunshinefarm.ui.widget.verify;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.view.UMAuthUIConfig;

import java.lang.ref.WeakReference;

/**
 * 号码验证单例类
 */
public final class VerifyManager {
    private static VerifyManager instance = null;

    private UMVerifyHelper mUMVerifyHelper = null;

    /**
     * Held weakly so the singleton does not keep a caller's Context reachable; get() returns null
     * once that context is collected.
     */
    private WeakReference<Context> weakReference = null;

    private OnVerifyEventListener onVerifyEventListener = null;

    private VerifyManager() {

    }

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each creating an instance.
     */
    public static VerifyManager getInstance() {
        if (instance == null) {
            synchronized (VerifyManager.class) {
                if (instance == null) {
                    instance = new VerifyManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化
     *
     * @param context     上下文
     * @param appkey      umeng的应用Id，即appkey
     * @param channel     渠道名称
     * @param messagePush 设备类型
     */
    public void initVerify(Context context, String appkey, String channel, int messagePush) {

        //设置LOG开关
        UMConfigure.setLogEnabled(true);

        //友盟初始化
        UMConfigure.init(context, appkey, channel, messagePush, null);

    }

    /**
     * 获取UMVerifyHelper
     *
     * @param context             上下文
     * @param authSecret          获取号码所必须的密钥
     * @param config              授权页面参数配置
     * @param onVerifyEventListener 号码校验接口实例化
     */
    public void getUmVerifyHelperInstance(Context context, String authSecret,
                                          UMAuthUIConfig config, OnVerifyEventListener onVerifyEventListener) {
        weakReference = new WeakReference<>(context);

        // Must be set before the appkey check, because the failure report just below goes through
        // this field.
        this.onVerifyEventListener = onVerifyEventListener;

        // An empty appkey from UMUtils means no appkey is configured (initVerify supplies one);
        // the method then reports code 1 and returns, leaving mUMVerifyHelper as it was.
        if (TextUtils.isEmpty(UMUtils.getAppkey(weakReference.get()))) {
            this.onVerifyEventListener.onFail(VerifyConstant.VerifyEvent_INIT, "appkey尚未初始化");
            return;
        }

        //sdk实例化
        mUMVerifyHelper = UMVerifyHelper.getInstance(weakReference.get(), new VerifyUMTokenResultListener(onVerifyEventListener));

        //设置sdk秘钥
        mUMVerifyHelper.setAuthSDKInfo(authSecret);

        //设置UMTokenResultListener
        mUMVerifyHelper.setAuthListener(new VerifyUMTokenResultListener(onVerifyEventListener));

        //设置页面的UI
        mUMVerifyHelper.setAuthUIConfig(config);
    }

    /**
     * 检测支持
     */
    public boolean checkEnvAvailable() {
        // Returns the SDK result unchanged; on false it also reports code 2, so the caller gets
        // both the return value and a callback.
        boolean isValid = mUMVerifyHelper.checkEnvAvailable();
        if (!isValid) {
            onVerifyEventListener.onFail(VerifyConstant.VerifyEvent_NO_ENVAVAIL_ABLE, "当前网络不支持，请检测蜂窝网络后重试");
        }

        return isValid;
    }

    /**
     * 登录请求
     */
    public void getLoginToken() {
        // The token comes back through the VerifyUMTokenResultListener set in
        // getUmVerifyHelperInstance, not as a return value.
        mUMVerifyHelper.getLoginToken(weakReference.get(), 5000);
    }

    /**
     * 加速，SDK会预先获取登录的一些数据
     */
    public void prePareLoginPage() {
        // A new listener is made per call and captures the event listener registered at that
        // moment.
        VerifyUMPreLoginResultListener preLoginResultListener = new VerifyUMPreLoginResultListener(onVerifyEventListener);
        mUMVerifyHelper.accelerateLoginPage(3000000, preLoginResultListener);
    }

    /**
     * 释放登录请求
     */
    public void quitLogin() {
        mUMVerifyHelper.hideLoginLoading();
        mUMVerifyHelper.quitLoginPage();
    }

}
