/*
 * Backs the login screen: the layout's buttons fire BindingCommands that only raise one-shot
 * events in uc for the view to react to, and the view calls back into the login methods with the
 * credentials of the chosen channel. Each login method chains a login request, tags and saves the
 * returned UserEntity through the repository, then uses that user's token to fetch the user
 * profile and posts its uid on autoBindEvent or loginEvent. requestAuthCode sends a verification
 * code and owns the countdown timer that onCleared cancels. getSeedBySeedId looks up a record and
 * parses its name into a Seed for seedResult.
 */
package com.dalvivan.sunshinefarm.ui.viewmodel;

import android.app.Application;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.dalvivan.sunshinefarm.FlavorHelper;
import com.dalvivan.sunshinefarm.R;
import com.dalvivan.sunshinefarm.app.AppApplication;
import com.dalvivan.sunshinefarm.app.AppConfig;
import com.dalvivan.sunshinefarm.data.UserRepository;
import com.dalvivan.sunshinefarm.data.source.http.ApiDisposableObserver;
import com.dalvivan.sunshinefarm.entity.EventPathDataEntity;
import com.dalvivan.sunshinefarm.entity.UserEntity;
import com.dalvivan.sunshinefarm.entity.UserInfoEntity;
import com.dalvivan.sunshinefarm.ui.activity.WebGeneralActivity;
import com.dalvivan.sunshinefarm.ui.view.VerificationCountDownTimer;
import com.dalvivan.sunshinefarm.utils.ChannelUtil;
import com.welterel.eventstatistics.entity.Seed;
import com.google.gson.Gson;

import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.http.ResponseThrowable;
import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;

public class LoginViewModel extends BaseViewModel<UserRepository> {

    public ObservableField<String> coin = new ObservableField<>("5000");
    /**
     * Both fields are decided once, when the view model is built, from ChannelUtil.ownWithdraw():
     * true gives a VISIBLE prompt and the login_receive image, false gives GONE and the
     * login_receive_no_red_package image. Neither is re-evaluated later.
     */
    public ObservableField<Integer> showPrompt = new ObservableField<>(ChannelUtil.ownWithdraw() ? View.VISIBLE : View.GONE);
    public ObservableField<Integer> showLoginSrc = new ObservableField<>(ChannelUtil.ownWithdraw() ?
            R.mipmap.login_receive : R.mipmap.login_receive_no_red_package);
    /**
     * One-shot events the view observes; the login flows post to them from stream callbacks, and
     * the click commands below fire the payload-free ones.
     */
    public UIChangeObservable uc = new UIChangeObservable();

    /**
     * At most one countdown is held: a new code request cancels the running timer before replacing
     * it, and onCleared cancels it and sets it to null.
     */
    private VerificationCountDownTimer timer;

    public LoginViewModel(@NonNull Application application, UserRepository model) {
        super(application, model);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Cancelling here stops the countdown from updating a TextView that belongs to a view
        // which is going away.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * The payload-free events only signal a button press; autoBindEvent and loginEvent carry the
     * logged-in user's uid, and seedResult carries a parsed Seed or null when the lookup gave
     * nothing usable.
     */
    public class UIChangeObservable {
        public SingleLiveEvent showQQLoginEvent = new SingleLiveEvent();
        public SingleLiveEvent showWechatLoginEvent = new SingleLiveEvent();
        public SingleLiveEvent showLoginDialogEvent = new SingleLiveEvent();
        public SingleLiveEvent showOneClickLoginDialogEvent = new SingleLiveEvent();
        public SingleLiveEvent<String> autoBindEvent = new SingleLiveEvent<String>();
        public SingleLiveEvent<String> loginEvent = new SingleLiveEvent<String>();
        public SingleLiveEvent<Seed> seedResult = new SingleLiveEvent<>();
    }

    /**
     * 获取验证码
     */
    public void requestAuthCode(String phone, TextView countView) {
        // Schedulers and the shared exception handling are composed before the doOnSubscribe
        // hooks; doOnSubscribe(this) hands the subscription's Disposable to this view model, and
        // the second hook shows the loading dialog as soon as the request is subscribed.
        model.onSendPhoneCode(phone)
                .compose(RxUtils.schedulersTransformer())  //线程调度
                .compose(RxUtils.exceptionTransformer(this))  // 统一异常处理
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog("");
                    }
                })
                .subscribe(new ApiDisposableObserver() {
                    @Override
                    public void onResult(Object o) {
                        ToastUtils.showShort("验证码已发送");
                        // Cancelling the old timer first keeps two countdowns from driving the
                        // same TextView; the new one runs 60 * 1000 = 60 000 ms, ticking every
                        // 1000 ms, so 60 ticks.
                        if (timer != null) {
                            timer.cancel();
                        }
                        timer = new VerificationCountDownTimer(countView, 60 * 1000L, 1000L);
                        timer.start();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        dismissDialog();
                    }
                });
    }

    /**
     * 运营商一键认证登录
     */
    public void oneClickLogin(String token, String openId) {
        // Two chained requests: the carrier login runs first, and only the token of the user it
        // returns and saves drives the profile fetch in flatMap, so a rejected login never reaches
        // getNetUserInfo.
        model.onOneClickLogin(token, openId)
                .map(new Function<BaseResponse<UserEntity>, UserEntity>() {
                    @Override
                    public UserEntity apply(BaseResponse<UserEntity> response) throws Exception {
                        UserEntity user = null;
                        // A non-ok response becomes a ResponseThrowable carrying the server status
                        // and message, which ends the stream before flatMap and goes to the
                        // exception transformer. On success FlavorHelper is told of the login, the
                        // user is marked with login type PHONE and saved before its token is used.
                        if (response.isOk()) {
                            user = response.getData();
                            FlavorHelper.getInstance().onLogin();
                            user.setLoginType("PHONE");
                            model.saveUserData(user);
                        } else {
                            throw new ResponseThrowable(null, response.getStatus(), response.getMessage());
                        }
                        return user;
                    }
                })
                .flatMap(new Function<UserEntity, ObservableSource<BaseResponse<UserInfoEntity>>>() {
                    @Override
                    public ObservableSource<BaseResponse<UserInfoEntity>> apply(UserEntity userEntity) throws Exception {
                        // The second argument 1 is passed unchanged to getNetUserInfo.
                        return model.getNetUserInfo(userEntity.getToken(), 1);
                    }
                })
                .compose(RxUtils.schedulersTransformer())  //线程调度
                .compose(RxUtils.exceptionTransformer(this))  // 统一异常处理
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog("");
                    }
                })
                .subscribe(new ApiDisposableObserver<UserInfoEntity>() {
                    @Override
                    public void onResult(UserInfoEntity entity) {
                        // The uid goes to autoBindEvent only when the application's source equals
                        // exactly "APP"; a null source or any other value sends it to loginEvent.
                        // postValue lets the event be set from whatever thread delivers the
                        // result.
                        if (AppApplication.getInstance().source != null && AppApplication.getInstance().source.equals("APP")) {
                            uc.autoBindEvent.postValue(entity.getUid());
                        } else {
                            uc.loginEvent.postValue(entity.getUid());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        dismissDialog();
                    }
                });
    }

    /**
     * 手机号登录
     */
    public void phoneLogin(String phone, String code, String inviteCode) {
        // Same two-step flow as oneClickLogin, starting from the phone number, the verification
        // code sent by requestAuthCode and an invite code; the saved user is also marked PHONE.
        model.onPhoneLogin(phone, code, inviteCode)
                .map(new Function<BaseResponse<UserEntity>, UserEntity>() {
                    @Override
                    public UserEntity apply(BaseResponse<UserEntity> response) throws Exception {
                        UserEntity user = null;
                        if (response.isOk()) {
                            user = response.getData();
                            FlavorHelper.getInstance().onLogin();
                            user.setLoginType("PHONE");
                            model.saveUserData(user);
                        } else {
                            // As in every login method, a failed response is thrown here so the
                            // profile request is skipped and the exception transformer handles the
                            // server's status and message.
                            throw new ResponseThrowable(null, response.getStatus(), response.getMessage());
                        }
                        return user;
                    }
                })
                .flatMap(new Function<UserEntity, ObservableSource<BaseResponse<UserInfoEntity>>>() {
                    @Override
                    public ObservableSource<BaseResponse<UserInfoEntity>> apply(UserEntity userEntity) throws Exception {
                        return model.getNetUserInfo(userEntity.getToken(), 1);
                    }
                })
                .compose(RxUtils.schedulersTransformer())  //线程调度
                .compose(RxUtils.exceptionTransformer(this))  // 统一异常处理
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog("");
                    }
                })
                .subscribe(new ApiDisposableObserver<UserInfoEntity>() {
                    @Override
                    public void onResult(UserInfoEntity entity) {
                        // Same routing as in oneClickLogin: exactly "APP" as source means
                        // autoBindEvent, anything else, null included, means loginEvent.
                        if (AppApplication.getInstance().source != null && AppApplication.getInstance().source.equals("APP")) {
                            uc.autoBindEvent.postValue(entity.getUid());
                        } else {
                            uc.loginEvent.postValue(entity.getUid());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        dismissDialog();
                    }
                });
    }

    /**
     * QQ登录
     */
    public void requestQQLogin(String accessToken, String openId, String userName, String headImg) {
        // Same two-step flow for QQ credentials; the user saved before the profile fetch is marked
        // with login type QQ.
        model.onQQLogin(accessToken, openId, userName, headImg)
                .map(new Function<BaseResponse<UserEntity>, UserEntity>() {
                    @Override
                    public UserEntity apply(BaseResponse<UserEntity> response) throws Exception {
                        UserEntity user = null;
                        if (response.isOk()) {
                            user = response.getData();
                            FlavorHelper.getInstance().onLogin();
                            user.setLoginType("QQ");
                            model.saveUserData(user);
                        } else {
                            throw new ResponseThrowable(null, response.getStatus(), response.getMessage());
                        }
                        return user;
                    }
                })
                .flatMap(new Function<UserEntity, ObservableSource<BaseResponse<UserInfoEntity>>>() {
                    @Override
                    public ObservableSource<BaseResponse<UserInfoEntity>> apply(UserEntity userEntity) throws Exception {
                        return model.getNetUserInfo(userEntity.getToken(), 1);
                    }
                })
                .compose(RxUtils.schedulersTransformer())  //线程调度
                .compose(RxUtils.exceptionTransformer(this))  // 统一异常处理
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog("");
                    }
                })
                .subscribe(new ApiDisposableObserver<UserInfoEntity>() {
                    @Override
                    public void onResult(UserInfoEntity entity) {
                        if (AppApplication.getInstance().source != null && AppApplication.getInstance().source.equals("APP")) {
                            uc.autoBindEvent.postValue(entity.getUid());
                        } else {
                            uc.loginEvent.postValue(entity.getUid());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        dismissDialog();
                    }
                });
    }

    /**
     * 微信登录
     */
    public void requestWechatLogin(String accessToken, String openId, String userName, String headImg, String unionId) {
        // Same two-step flow for WeChat, which also passes the unionId; the saved user is marked
        // WE_CHAT.
        model.onWechatLogin(accessToken, openId, userName, headImg, unionId)
                .map(new Function<BaseResponse<UserEntity>, UserEntity>() {
                    @Override
                    public UserEntity apply(BaseResponse<UserEntity> response) throws Exception {
                        UserEntity user = null;
                        if (response.isOk()) {
                            user = response.getData();
                            FlavorHelper.getInstance().onLogin();
                            user.setLoginType("WE_CHAT");
                            model.saveUserData(user);
                        } else {
                            throw new ResponseThrowable(null, response.getStatus(), response.getMessage());
                        }
                        return user;
                    }
                })
                .flatMap(new Function<UserEntity, ObservableSource<BaseResponse<UserInfoEntity>>>() {
                    @Override
                    public ObservableSource<BaseResponse<UserInfoEntity>> apply(UserEntity userEntity) throws Exception {
                        return model.getNetUserInfo(userEntity.getToken(), 1);
                    }
                })
                .compose(RxUtils.schedulersTransformer())  //线程调度
                .compose(RxUtils.exceptionTransformer(this))  // 统一异常处理
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog("");
                    }
                })
                .subscribe(new ApiDisposableObserver<UserInfoEntity>() {
                    @Override
                    public void onResult(UserInfoEntity entity) {
                        // Only the uid of the fetched profile is posted; the full UserInfoEntity
                        // is not handed to the view here.
                        if (AppApplication.getInstance().source != null && AppApplication.getInstance().source.equals("APP")) {
                            uc.autoBindEvent.postValue(entity.getUid());
                        } else {
                            uc.loginEvent.postValue(entity.getUid());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        dismissDialog();
                    }
                });
    }

    /**
     * Returns the locally saved user, which each login method writes through saveUserData before
     * fetching the profile.
     */
    public UserEntity getUserData() {
        return model.getUserData();
    }

    /**
     * 根据seedId获取种子
     */
    public void getSeedBySeedId(String seedId) {
        // The second argument "1" is passed unchanged to getPathOrSeedById; unlike the login
        // methods, this lookup shows no loading dialog.
        model.getPathOrSeedById(seedId, "1")
                .compose(RxUtils.schedulersTransformer())  //线程调度
                .compose(RxUtils.exceptionTransformer(LoginViewModel.this))  // 统一异常处理
                .doOnSubscribe(LoginViewModel.this)
                .subscribe(new ApiDisposableObserver<EventPathDataEntity>() {
                    @Override
                    public void onResult(EventPathDataEntity response) {
                        // Every branch that has no usable Seed posts null to seedResult, so
                        // observers must handle null: a null response, a null name, or a name that
                        // Gson turns into null, as it does for an empty string.
                        if (response != null) {
                            String content = response.getName();
                            if (content != null) {
                                // The record's name field is read as JSON and mapped onto the Seed
                                // class.
                                Seed seed = new Gson().fromJson(content, Seed.class);
                                if (seed != null) {
                                    Log.d("seed", "seed转换成功" + seed.toString());
                                    uc.seedResult.postValue(seed);
                                } else {
                                    Log.d("seed", "seed转换失败");
                                    uc.seedResult.postValue(null);
                                }
                            } else {
                                uc.seedResult.postValue(null);
                            }
                        } else {
                            uc.seedResult.postValue(null);
                        }
                    }
                });
    }

    /**
     * These commands only raise events in uc; loginOnClickCommand and phoneLoginOnClickCommand
     * both fire the same showLoginDialogEvent, so they lead to the same dialog.
     */
    public BindingCommand loginOnClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            uc.showLoginDialogEvent.call();
        }
    });

    public BindingCommand qqLoginOnClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            uc.showQQLoginEvent.call();
        }
    });

    public BindingCommand wechatLoginOnClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            uc.showWechatLoginEvent.call();
        }
    });

    public BindingCommand oneClickLoginCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            uc.showOneClickLoginDialogEvent.call();
        }
    });

    public BindingCommand phoneLoginOnClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            uc.showLoginDialogEvent.call();
        }
    });

    /**
     * Opens WebGeneralActivity with the service agreement path under the "url" key; the privacy
     * command below does the same with PATH_PRIVACY.
     */
    public BindingCommand servicesAgreementClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putString("url", AppConfig.PATH_SERVICE);
            startActivity(WebGeneralActivity.class, bundle);
        }
    });

    public BindingCommand privacyTreatyOnClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putString("url", AppConfig.PATH_PRIVACY);
            startActivity(WebGeneralActivity.class, bundle);
        }
    });
}
