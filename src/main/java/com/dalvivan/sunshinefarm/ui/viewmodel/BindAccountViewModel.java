/*
 * Handles the account-binding screen: sending a phone verification code, binding a phone number
 * with or without an entered code, and binding a QQ or other third-party account. Each request
 * runs the same chain: scheduler switch, error transformer, lifecycle registration through
 * doOnSubscribe(this), and a loading dialog on subscribe that is dismissed on completion.
 * Successful bindings write the new phone or openid into the stored user info and signal the
 * screen through uc.refreshEvent. Phone bindings also finish the screen, while third-party binding
 * leaves it open.
 */
package com.dalvivan.sunshinefarm.ui.viewmodel;

import android.app.Application;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalvivan.sunshinefarm.data.UserRepository;
import com.dalvivan.sunshinefarm.data.source.http.ApiDisposableObserver;
import com.dalvivan.sunshinefarm.data.source.http.ApiDisposableObserver2;
import com.dalvivan.sunshinefarm.entity.StringEntity;
import com.dalvivan.sunshinefarm.entity.UserInfoEntity;
import com.dalvivan.sunshinefarm.ui.view.VerificationCountDownTimer;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Map;

import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;
import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * 绑定账号
 */
public class BindAccountViewModel extends ToolbarViewModel<UserRepository> {

    public UIChangeObservable uc = new UIChangeObservable();

    /**
     * Holds the resend countdown so a new send can cancel the previous one and onCleared can stop
     * it.
     */
    private VerificationCountDownTimer timer;

    public BindAccountViewModel(@NonNull Application application, UserRepository dataRepository) {
        super(application, dataRepository);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public UserInfoEntity getUserInfo() {
        return model.getUserInfo();
    }

    //请求验证码
    public void requestAuthCode(String phoneNum, TextView sendTxtView) {
        // sendTxtView is the view the countdown updates; the timer starts only after the server
        // accepts the request.
        model.onSendPhoneCode(phoneNum)
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer(BindAccountViewModel.this)) // 网络错误的过滤转换
                .doOnSubscribe(BindAccountViewModel.this)//管理RxJava的生命周期
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog("");
                    }
                })
                .subscribe(new ApiDisposableObserver() {
                    @Override
                    public void onResult(Object data) {
                        ToastUtils.showShort("验证码已发送");
                        //重新发送倒计时
                        if (timer != null) {
                            timer.cancel();
                        }
                        timer = new VerificationCountDownTimer(sendTxtView, 60000, 1000);
                        //开始计时
                        timer.start();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();

                        dismissDialog();
                    }

                });
    }

    //请求绑定手机号
    public void requestBindPhone(String phoneNum, String authCode) {
        // Without user data there is no token to send, so the request is skipped without any
        // message.
        if (model.getUserData() == null) {
            return;
        }
        model.onBindPhone(model.getUserData().getToken(), phoneNum, authCode)
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer(BindAccountViewModel.this)) // 网络错误的过滤转换
                .doOnSubscribe(BindAccountViewModel.this)//管理RxJava的生命周期
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog("");
                    }
                })
                .subscribe(new ApiDisposableObserver2<StringEntity>() {
                    @Override
                    public void onResult(StringEntity registResult) {
                        // Only the phone field is replaced, with the value the server returns,
                        // before the info is saved and the screen is refreshed and closed.
                        UserInfoEntity info = model.getUserInfo();
                        info.setPhone(registResult.getData());
                        model.saveUserInfo(info);

                        //刷新
                        uc.refreshEvent.setValue(true);
                        finish();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        dismissDialog();
                    }

                    @Override
                    public void onFail(int code, String errorMessage) {
                    }


                });

    }
    //请求一键绑定手机号
    public void requestBindOneClickPhone( String authCode) {
        // Same token requirement as requestBindPhone; only the code is sent, with no phone number.
        if (model.getUserData() == null) {
            return;
        }
        model.onBindOneClickPhone(model.getUserData().getToken(),authCode)
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer(BindAccountViewModel.this)) // 网络错误的过滤转换
                .doOnSubscribe(BindAccountViewModel.this)//管理RxJava的生命周期
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog("");
                    }
                })
                .subscribe(new ApiDisposableObserver<StringEntity>() {
                    @Override
                    public void onResult(StringEntity registResult) {
                        UserInfoEntity info = model.getUserInfo();
                        info.setPhone(registResult.getData());
                        model.saveUserInfo(info);
                        //刷新
                        uc.refreshEvent.setValue(true);
                        finish();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        dismissDialog();
                    }


                });

    }

    //请求服务器绑定第三方账号(QQ,微信)
    public void requestServer(Map<String, String> data, SHARE_MEDIA action) {
        if (model.getUserData() == null) {
            return;
        }
        // QQ maps to login type 0 and every other platform to 1.
        int loginType = (action == SHARE_MEDIA.QQ) ? 0 : 1;
        // The map must contain openid, name, iconurl and unionid; a missing key makes toString
        // throw before any request is made.
        model.onBindAccount(model.getUserData().getToken(), loginType, data.get("openid").toString(), data.get("name").toString(), data.get("iconurl").toString(), data.get("unionid").toString())
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer(BindAccountViewModel.this)) // 网络错误的过滤转换
                .doOnSubscribe(BindAccountViewModel.this)//管理RxJava的生命周期
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog("");
                    }
                })
                .subscribe(new ApiDisposableObserver<StringEntity>() {
                    @Override
                    public void onResult(StringEntity registResult) {
                        // The returned value becomes the QQ or the other platform's openid,
                        // depending on action.
                        dismissDialog();
                        String tokenId = registResult.getData();

                        UserInfoEntity info = model.getUserInfo();
                        if (action == SHARE_MEDIA.QQ) {
                            info.setQ_openid(tokenId);
                        } else {
                            info.setV_openid(tokenId);
                        }
                        model.saveUserInfo(info);
                        //刷新
                        uc.refreshEvent.setValue(false);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        dismissDialog();
                    }


                });
    }

    /**
     * SingleLiveEvent delivers each value to its observer once, so a refresh does not repeat after
     * a configuration change.
     */
    public class UIChangeObservable {
        //网络请求刷新响应
        public SingleLiveEvent<Boolean> refreshEvent = new SingleLiveEvent<>();
    }

}
