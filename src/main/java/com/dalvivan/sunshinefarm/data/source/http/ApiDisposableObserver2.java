/*
 * Routes BaseResponse status codes like ApiDisposableObserver, but subclasses must also implement
 * onFail, which receives the status and message of any status that no case matches. Status 0 and 1
 * refresh the stored token and pass the payload to onResult. Status -1002 to -1005 show a toast
 * and force a relogin, and -1006 only shows a toast. Because -1000 has no case here, it ends in
 * the default branch and reaches onFail. onError shows toasts only and never calls onFail.
 */
package com.dalvivan.sunshinefarm.data.source.http;

import android.content.Intent;

import com.dalvivan.sunshinefarm.app.AppApplication;
import com.dalvivan.sunshinefarm.entity.UserEntity;
import com.dalvivan.sunshinefarm.ui.activity.LoginActivity;
import com.dalvivan.sunshinefarm.utils.TextUtils;
import com.google.gson.Gson;

import io.reactivex.observers.DisposableObserver;

import me.goldze.mvvmhabit.base.AppManager;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.http.NetworkUtil;
import me.goldze.mvvmhabit.http.ResponseThrowable;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.SPUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;
import me.goldze.mvvmhabit.utils.Utils;

/**
 * API请求回调
 */

public abstract class ApiDisposableObserver2<T> extends DisposableObserver<T> {

    /**
     * 自定义需要处理 的异常业务状态码
     */
    public final static class CodeRule {
        public final static int CODE_0 = 0;// 正常
        public final static int CODE_1 = 1;// 正常

        /**
         * -1000 and -1001 have no case in onNext, so they go through the default branch to onFail.
         */
        public final static int CODE__1000 = -1000;// 无Token验证
        public final static int CODE__1001 = -1001;// 验证提交数据为空
        public final static int CODE__1002 = -1002;// Token不合法
        public final static int CODE__1003 = -1003;// 无权限
        public final static int CODE__1004 = -1004;// 用户不存在
        public final static int CODE__1005 = -1005;// 账号被禁用
        public final static int CODE__1006 = -1006;// 服务器内部错误
    }

    @Override
    public void onStart() {
        super.onStart();
        // With no network, the empty onComplete runs and the subscription is not disposed, so the
        // response or error still reaches this observer.
        if (!NetworkUtil.isNetworkAvailable(Utils.getContext())) {
            KLog.d("无网络，读取缓存数据");
            onComplete();
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();

        // A ResponseThrowable's own message is shown; any other throwable gets the generic
        // network-error text.
        if (e instanceof ResponseThrowable) {
            ToastUtils.showShort(((ResponseThrowable) e).message);
        } else {
            ToastUtils.showShort("网络异常");
        }
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onNext(Object o) {
        // Every emission must be a BaseResponse, or this cast throws ClassCastException.
        BaseResponse res = (BaseResponse) o;

        switch (res.getStatus()) {
            case CodeRule.CODE_0:
                // The token is stored before onResult, so code in onResult that reads UserData
                // gets the refreshed token.
                onRefreshToken(res);
                onResult((T) res.getData());
                break;
            case CodeRule.CODE_1:
                onRefreshToken(res);
                onResult((T) res.getData());
                break;
            case CodeRule.CODE__1002:
                ToastUtils.showShort(res.getMessage());
                onReLogin();
                break;
            case CodeRule.CODE__1003:
                ToastUtils.showShort(res.getMessage());
                onReLogin();
                break;
            case CodeRule.CODE__1004:
                ToastUtils.showShort(res.getMessage());
                onReLogin();
                break;
            case CodeRule.CODE__1005:
                ToastUtils.showShort(res.getMessage());
                onReLogin();
                break;
            case CodeRule.CODE__1006:
                ToastUtils.showShort(res.getMessage());
                break;
            default:
                // A negative status shows the server message and a positive one shows its number.
                // For example, status 7 displays 错误代码:7.
                if (res.getStatus() < 0) {
                    ToastUtils.showShort(res.getMessage());
                } else {
                    ToastUtils.showShort("错误代码:%d", res.getStatus());
                }
                // onFail runs after the toast and only for default-branch statuses. The relogin
                // cases, the -1006 case and onError never call it.
                onFail(res.getStatus(),res.getMessage());
                break;
        }
    }

    /**
     * 成功返回数据
     *
     * @param t
     */
    public abstract void onResult(T t);
    /**
     * Called from the default branch of onNext with the raw status and server message, for example
     * (-1000, message) or (7, message).
     */
    public abstract void onFail(int code,String message);


    /**
     * 强制重新登录
     */
    private void onReLogin() {
        KLog.d("toLoginActivity", "ApiDisposableObserver");
        // Clearing every activity first means the login screen becomes the only screen in the new
        // task.
        AppManager.getAppManager().finishAllActivity();
        Intent intent = new Intent(AppApplication.getInstance(), LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppApplication.getInstance().startActivity(intent);
    }

    /**
     * Replaces only the token inside the stored UserData JSON. It does nothing when the response
     * has no token or the stored data parses to null.
     */
    private void onRefreshToken(BaseResponse res) {
        //Token 刷新
        if ((res.getToken() != null) && !TextUtils.isEmpty(res.getToken())) {
            String oldString = SPUtils.getInstance().getString("UserData");
            Gson gson = new Gson();
            UserEntity oldUserData = gson.fromJson(oldString, UserEntity.class);
            if (oldUserData != null) {
                oldUserData.setToken(res.getToken());
                String newString = gson.toJson(oldUserData);
                SPUtils.getInstance().putCommit("UserData", newString);
            }
        }
    }

}
