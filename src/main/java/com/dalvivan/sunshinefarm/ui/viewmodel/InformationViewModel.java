/*
 * Backs the account information screen through UserRepository: it sends SMS codes, binds a phone
 * by code or by one-click id, and binds a QQ or WeChat account. Each request chain applies the
 * RxUtils scheduler and exception transformers and hands its Disposable to the view model itself
 * as a Consumer. The loading dialog is dismissed in onComplete. When a bind succeeds, the returned
 * value is written into the stored UserInfoEntity, the entity is saved, and uc.refreshEvent fires
 * so the view can rebuild its list. One countdown timer is shared across code sends and is
 * cancelled when the view model is cleared.
 */
package com.dalvivan.sunshinefarm.ui.viewmodel;

import android.app.Application;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalvivan.sunshinefarm.data.UserRepository;
import com.dalvivan.sunshinefarm.data.source.http.ApiDisposableObserver;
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

public class InformationViewModel extends ToolbarViewModel<UserRepository> {

    //界面发生改变的观察者
    public UIChangeObservable uc = new UIChangeObservable();

    /**
     * At most one countdown exists: each successful send replaces it, and onCleared cancels it.
     */
    private VerificationCountDownTimer timer;


    public InformationViewModel(@NonNull Application application, UserRepository repository) {
        super(application, repository);
    }

    /**
     * Returns the repository's stored user info; the bind callbacks below fetch it the same way,
     * change one field and save it back.
     */
    public UserInfoEntity getUserInfo(){
        return model.getUserInfo();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Stops the countdown and drops the reference, since the timer holds the auth-code
        // TextView.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public class UIChangeObservable {
        //列表刷新
        public SingleLiveEvent refreshEvent = new SingleLiveEvent<>();
    }

    /**
     * On success it shows a toast and starts a 60-second countdown (60 * 1000 ms) that ticks every
     * 1000 ms on tvAuthCode.
     */
    public void requestAuthCode(String phone, TextView tvAuthCode) {
        model.onSendPhoneCode(phone)
                .compose(RxUtils.schedulersTransformer())  //线程调度
                .compose(RxUtils.exceptionTransformer(InformationViewModel.this))
                .doOnSubscribe(InformationViewModel.this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // The dialog opens as the request is subscribed and closes in onComplete.
                        showDialog("");
                    }
                })
                .subscribe(new ApiDisposableObserver() {
                    @Override
                    public void onResult(Object data) {
                        ToastUtils.showShort("验证码已发送");
                        // Cancelling the earlier timer first keeps two countdowns from writing to
                        // the same TextView when codes are resent.
                        if (timer != null) {
                            timer.cancel();
                        }
                        timer = new VerificationCountDownTimer(tvAuthCode, 60 * 1000, 1000);
                        timer.start();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        dismissDialog();
                    }
                });
    }

    //绑定或修改手机
    public void requestBindPhone(String phone, String code) {
        // Without stored user data there is no token, so the request is skipped silently and no
        // dialog appears.
        if (model.getUserData() == null) return;
        model.onBindPhone(model.getUserData().getToken(), phone, code)
                .compose(RxUtils.schedulersTransformer())  //线程调度
                .compose(RxUtils.exceptionTransformer(InformationViewModel.this))
                .doOnSubscribe(InformationViewModel.this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog("");
                    }
                })
                .subscribe(new ApiDisposableObserver<StringEntity>() {
                    @Override
                    public void onResult(StringEntity data) {
                        //取出UserInfoEntity，并赋值
                        UserInfoEntity mInfo = model.getUserInfo();
                        // The response data is the phone number, which is saved before the list
                        // refresh is signalled.
                        mInfo.setPhone(data.getData());
                        //保存用户信息
                        model.saveUserInfo(mInfo);
                        //通知刷新列表
                        uc.refreshEvent.call();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        dismissDialog();
                    }
                });

    }

    //一键登陆绑定手机
    public void requestBindOneClickPhone(String one_click_id) {
        if (model.getUserData() == null) return;
        // Same flow as requestBindPhone, but it authenticates with a one-click id. It signals the
        // refresh with setValue(true) and then closes the screen.
        model.onBindOneClickPhone(model.getUserData().getToken(), one_click_id)
                .compose(RxUtils.schedulersTransformer())  //线程调度
                .compose(RxUtils.exceptionTransformer(InformationViewModel.this))
                .doOnSubscribe(InformationViewModel.this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog("");
                    }
                })
                .subscribe(new ApiDisposableObserver<StringEntity>() {
                    @Override
                    public void onResult(StringEntity data) {
                        //取出UserInfoEntity，并赋值
                        UserInfoEntity mInfo = model.getUserInfo();
                        mInfo.setPhone(data.getData());
                        //保存用户信息
                        model.saveUserInfo(mInfo);
                        //通知刷新列表
                        uc.refreshEvent.setValue(true);

                        // Finishes only after the user info is saved and the refresh event is set.
                        finish();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        dismissDialog();
                    }
                });

    }

    //绑定QQ或微信
    public void requestServer(Map<String, String> map, SHARE_MEDIA share_media) {
        if (model.getUserData() == null) return;
        // QQ sends 0 and any other platform sends 1. The openid, name, iconurl and unionid keys
        // must all be present in the map, since toString is called on each value.
        model.onBindAccount(model.getUserData().getToken(), share_media == SHARE_MEDIA.QQ ? 0 : 1, map.get("openid").toString(), map.get("name").toString(), map.get("iconurl").toString(), map.get("unionid").toString())
                .compose(RxUtils.schedulersTransformer())  //线程调度
                .compose(RxUtils.exceptionTransformer(this))
                .doOnSubscribe(this)
                .subscribe(new ApiDisposableObserver<StringEntity>() {
                    @Override
                    public void onResult(StringEntity stringEntity) {
                        String openId = stringEntity.getData();
                        UserInfoEntity mInfo = model.getUserInfo();
                        // The returned id is stored as the QQ openid for QQ and as the WeChat
                        // openid otherwise, matching the 0 or 1 sent.
                        if (share_media == SHARE_MEDIA.QQ) {
                            mInfo.setQ_openid(openId);
                        } else {
                            mInfo.setV_openid(openId);
                        }
                        //保存用户信息
                        model.saveUserInfo(mInfo);
                        //通知刷新列表
                        uc.refreshEvent.call();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        dismissDialog();
                    }
                });

    }


}
