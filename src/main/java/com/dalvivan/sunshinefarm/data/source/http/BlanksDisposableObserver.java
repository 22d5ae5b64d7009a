/*
 * Observer for requests tied to a LoadSir page. Besides routing BaseResponse status codes like the
 * other observers in this package, it switches the LoadService between error, timeout and content
 * views. The load mode from the constructor decides how failures look. On a first load, failures
 * replace the page with an error or timeout view. In any other mode, the current content stays and
 * only a toast is shown. Status 0 and 1 refresh the stored token and pass the payload to onResult,
 * and -1002 to -1005 force a relogin.
 */
package com.dalvivan.sunshinefarm.data.source.http;

import android.content.Intent;
import android.text.TextUtils;

import com.dalvivan.sunshinefarm.app.AppApplication;
import com.dalvivan.sunshinefarm.entity.UserEntity;
import com.dalvivan.sunshinefarm.ui.activity.LoginActivity;
import com.dalvivan.sunshinefarm.ui.widget.loadsir.ErrorCallback;
import com.dalvivan.sunshinefarm.ui.widget.loadsir.TimeoutCallback;
import com.google.gson.Gson;
import com.kingja.loadsir.core.LoadService;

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
 * Blanks请求回调
 */

public abstract class BlanksDisposableObserver<T> extends DisposableObserver<T> {

    /**
     * onError compares ResponseThrowable.code with these two values. Either one selects the
     * timeout view instead of the general error view on a first load.
     */
    private static final int REQUEST_TIMEOUT = 408;//请求超时。
    private static final int TIMEOUT_ERROR = 1006;//请求出错。

    /** 首次刷新 */
    private static final int FIRST_REFRESHING = -1000;
    /**
     * 重复刷新(加载更多)
     */
    private static final int REPETITION_REFRESHING = -1001;
    /**
     * May be null. Every use is guarded, and without it failures are reported by toasts alone.
     */
    private LoadService mLoadService;
    /**
     * The only constructor always overwrites this initializer. Only FIRST_REFRESHING is tested, so
     * any other value behaves as a later load.
     */
    private int mLoadStatu = FIRST_REFRESHING;

    /**
     * 自定义需要处理 的异常业务状态码
     */
    public final static class CodeRule {
        public final static int CODE_0 = 0;// 正常
        public final static int CODE_1 = 1;// 正常

        /**
         * -1000 and -1001 have no case here and end in the default branch, where a first load also
         * shows the error view.
         */
        public final static int CODE__1000 = -1000;// 无Token验证
        public final static int CODE__1001 = -1001;// 验证提交数据为空
        public final static int CODE__1002 = -1002;// Token不合法
        public final static int CODE__1003 = -1003;// 无权限
        public final static int CODE__1004 = -1004;// 用户不存在
        public final static int CODE__1005 = -1005;// 账号被禁用
        public final static int CODE__1006 = -1006;// 服务器内部错误
    }

    /**
     * Only FIRST_REFRESHING changes how failures look. For example, with REPETITION_REFRESHING a
     * failed load-more keeps the current content and only shows a toast.
     */
    public BlanksDisposableObserver(LoadService loadService, int loadStatu) {
        this.mLoadService = loadService;
        this.mLoadStatu = loadStatu;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // With no network, the empty onComplete runs and nothing is disposed, so the request's
        // result or error still arrives.
        if (!NetworkUtil.isNetworkAvailable(Utils.getContext())) {
            KLog.d("无网络，读取缓存数据");
            onComplete();
        }
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onNext(Object o) {
        // Each emission must be a BaseResponse, or this cast throws ClassCastException.
        BaseResponse res = (BaseResponse) o;

        switch (res.getStatus()) {
            case CodeRule.CODE_0:
                // Success statuses do not touch mLoadService. The token is stored before onResult
                // so code there reads the new UserData.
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
            // -1006 only shows a toast. Unlike the default branch, it never switches to the error
            // view, even on a first load.
            case CodeRule.CODE__1006:
                ToastUtils.showShort(res.getMessage());
                break;
            default:
                // A negative status shows the server message and a positive one its number. For
                // example, status 7 displays 错误代码:7.
                if (res.getStatus() < 0) {
                    ToastUtils.showShort(res.getMessage());
                } else {
                    ToastUtils.showShort("错误代码:%d", res.getStatus());
                }
                // On a first load, an unmatched status replaces the page with ErrorCallback. On
                // later loads the page is left unchanged, so the toast alone marks the failure.
                if (mLoadService != null) {
                    if (mLoadStatu == FIRST_REFRESHING) {
                        mLoadService.showCallback(ErrorCallback.class);
                    }
                }
                break;
        }
    }

    /**
     * 成功返回数据
     *
     * @param t
     */
    public abstract void onResult(T t);

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // Only ResponseThrowable errors reach the LoadService. Any other throwable just shows a
        // toast and leaves the page in its current state.
        if (e instanceof ResponseThrowable) {
            ResponseThrowable responseThrowable = (ResponseThrowable) e;
            if (mLoadService != null) {
                if (mLoadStatu == FIRST_REFRESHING) {
                    // For example, code 408 or 1006 on a first load shows TimeoutCallback, while
                    // code 500 shows ErrorCallback.
                    if (responseThrowable.code == REQUEST_TIMEOUT || responseThrowable.code == TIMEOUT_ERROR) {
                        mLoadService.showCallback(TimeoutCallback.class);
                    } else {
                        mLoadService.showCallback(ErrorCallback.class);
                    }
                } else {
                    // On a later load, showSuccess puts the content view back and the failure is
                    // reported by toast.
                    mLoadService.showSuccess();
                    ToastUtils.showShort(responseThrowable.message);
                }
            } else {
                ToastUtils.showShort(responseThrowable.message);
            }
        } else {
            ToastUtils.showShort("网络异常");
        }
    }

    /**
     * 强制重新登录
     */
    private void onReLogin() {
        KLog.d("toLoginActivity", "ApiDisposableObserver");
        // All activities are finished before LoginActivity starts, so no earlier screen stays on
        // the back stack.
        AppManager.getAppManager().finishAllActivity();
        Intent intent = new Intent(AppApplication.getInstance(), LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppApplication.getInstance().startActivity(intent);
    }

    /**
     * TextUtils here is android.text.TextUtils, whose isEmpty also returns true for null. The
     * token rewrite keeps every other stored user field.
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
