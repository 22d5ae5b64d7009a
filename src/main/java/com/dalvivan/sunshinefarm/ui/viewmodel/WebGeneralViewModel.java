/*
 * ViewModel for a toolbar screen that shows web content. It sends network requests through the
 * repository to bind a QQ or WeChat account, submit a reward QQ number, upload an event path and
 * fetch a QR code, and it reports each result to the view through the events in uc. Every request
 * goes through the same chain: thread scheduling, shared error handling, and a disposable tied to
 * this ViewModel. bindAccount and setTwoRewardQQ also open a loading dialog on subscribe and close
 * it in onComplete. addEventPathToServer and getQRCode post null to their event when the response
 * is empty or the request fails or errors, so the view can tell a failure from a result.
 */
package com.dalvivan.sunshinefarm.ui.viewmodel;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableInt;

import com.dalvivan.sunshinefarm.data.AppRepository;
import com.dalvivan.sunshinefarm.data.source.http.ApiDisposableObserver;
import com.dalvivan.sunshinefarm.data.source.http.ApiDisposableObserver2;
import com.dalvivan.sunshinefarm.entity.EventPathEntity;
import com.dalvivan.sunshinefarm.entity.QRCodeEntity;
import com.dalvivan.sunshinefarm.entity.RewardQQEntity;
import com.dalvivan.sunshinefarm.entity.StringEntity;
import com.dalvivan.sunshinefarm.entity.UserInfoEntity;
import com.dalvivan.sunshinefarm.ui.activity.SettingActivity;
import com.welterel.eventstatistics.entity.Seed;
import com.welterel.eventstatistics.entity.SeedPath;
import com.google.gson.Gson;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;
import me.goldze.mvvmhabit.utils.RxUtils;

public class WebGeneralViewModel extends ToolbarViewModel<AppRepository> {
    //是否显示简介页顶部栏
    public ObservableInt briefnessToolbarVisibility = new ObservableInt(View.GONE);
    /**
     * Holds the events the view observes. The back and right toolbar icons, binding, the reward
     * check, the QR code and the path upload each report through their own event here.
     */
    public UIChangeObservable uc = new UIChangeObservable();


    public WebGeneralViewModel(@NonNull Application application, AppRepository repository) {
        super(application, repository);
    }

    @Override
    protected void backIconOnClick() {
        // The back icon does not close the screen here. It hands the click to the view through
        // backResult, and the observer decides what happens.
        uc.backResult.call();
    }

    //简介页关闭按钮点击
    public BindingCommand briefnessCloseClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    //简介页设置按钮点击
    public BindingCommand briefnessSettingClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            startActivity(SettingActivity.class);
        }
    });

    /**
     * An inner (non-static) class, so each ViewModel owns its own set of events.
     */
    public class UIChangeObservable {
        public SingleLiveEvent bindAccountEvent = new SingleLiveEvent();
        public SingleLiveEvent<String> qrCodeImgResult = new SingleLiveEvent<>();
        public SingleLiveEvent rightIconClickEvent = new SingleLiveEvent();
        public SingleLiveEvent<Boolean> rewardQQResult = new SingleLiveEvent<>();
        public SingleLiveEvent<String> qrCodeSrcResult = new SingleLiveEvent<>();
        public SingleLiveEvent<Map<String, String>> pathIdResult = new SingleLiveEvent<>();
        public SingleLiveEvent backResult = new SingleLiveEvent();
    }

    /**
     * 绑定账号
     *
     * @param type //0表示qq 1表示微信
     */
    public void bindAccount(int type, String nickname, String headimgurl, String uid, String unionId, String qrCodeImg) {
        // Without stored user data there is no token to send. The bind request is then skipped
        // silently, with no dialog and no event.
        if (model.getUserData() == null) {
            return;
        }
        // type is only passed along to the server and used again in onResult. It does not check
        // which values are allowed.
        model.onBindAccount(model.getUserData().getToken(), type, nickname, headimgurl, uid, unionId)
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer(this)) // 网络请求错误统一处理
                .doOnSubscribe(this)//请求与ViewModel周期同步
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        //开始请求，显示加载中。
                        showDialog("");
                    }
                })
                .subscribe(new ApiDisposableObserver<StringEntity>() {
                    @Override
                    public void onResult(StringEntity entity) {
                        //绑定成功
                        UserInfoEntity userInfo = model.getUserInfo();
                        // With type 0 the returned id is stored as the QQ openid. Any other value,
                        // such as 1, stores it as the WeChat openid.
                        if (type == 0) {
                            userInfo.setQ_openid(entity.getData());
                        } else {
                            userInfo.setV_openid(entity.getData());
                        }
                        // The openid is saved locally before the view is notified, so observers
                        // that read user info afterwards see the new binding.
                        model.saveUserInfo(userInfo);
                        // qrCodeImg is optional. It is forwarded to the view only when the caller
                        // passed one.
                        if(qrCodeImg != null){
                            uc.qrCodeImgResult.postValue(qrCodeImg);
                        }
                        uc.bindAccountEvent.call();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        dismissDialog();
                    }
                });
    }

    /**
     * Reads straight from the repository. No request is made.
     */
    public UserInfoEntity getUserInfo() {
        return model.getUserInfo();
    }

    /**
     * Sends only the QQ number, with no token. The server's validity flag reaches the view through
     * rewardQQResult.
     */
    public void setTwoRewardQQ(String qq) {
        model.onTwoRewardQQ(qq)
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer(this)) // 网络请求错误统一处理
                .doOnSubscribe(this)//请求与ViewModel周期同步
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        //开始请求，显示加载中。
                        showDialog("");
                    }
                })
                .subscribe(new ApiDisposableObserver<RewardQQEntity>() {
                    @Override
                    public void onResult(RewardQQEntity entity) {
                        if (entity != null) {
                            // When the response entity is null, nothing is emitted. The only sign
                            // of completion is then the dialog closing.
                            uc.rewardQQResult.setValue(entity.getIsValid());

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
     * Returns an empty string instead of null when no user is stored. This lets getQRCode pass the
     * value straight into its request.
     */
    public String getToken() {
        if (model.getUserData() == null) {
            return "";
        }
        return model.getUserData().getToken();
    }

    @Override
    protected void rightIconOnClick() {
        super.rightIconOnClick();
        // Runs the base toolbar handling first, then tells the view the right icon was clicked.
        uc.rightIconClickEvent.call();
    }


    /**
     * Serializes the seed and the path list to JSON with Gson and uploads both. scene is never
     * sent. It is only copied into the result map, so the observer can match the reply to the
     * request it made.
     */
    public void addEventPathToServer(Seed seed, String scene, List<SeedPath> pathList) {
        String pathJson = new Gson().toJson(pathList);
        String seedJson = new Gson().toJson(seed);

        model
                .addEventPath(pathJson, seedJson)
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer(this)) // 网络请求错误统一处理
                .doOnSubscribe(this)//请求与ViewModel周期同步
                .subscribe(new ApiDisposableObserver2<EventPathEntity>() {
                    @Override
                    public void onResult(EventPathEntity entity) {
                        if (entity != null) {
                            String pathId = entity.getPathId();
                            String seedId = entity.getSeedId();
                            Map<String, String> pathIdMap = new HashMap<>();
                            pathIdMap.put("seedId", seedId);
                            pathIdMap.put("scene", scene);
                            // Example: scene "home" with a reply of seedId "s1" and pathId "p1"
                            // posts the map {seedId=s1, scene=home, pathId=p1}.
                            pathIdMap.put("pathId", pathId);
                            uc.pathIdResult.postValue(pathIdMap);
                        } else {
                            uc.pathIdResult.postValue(null);

                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        uc.pathIdResult.postValue(null);
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // super.onError runs first so the base error handling still happens. The
                        // view then gets null, the same failure signal as onFail.
                        uc.pathIdResult.postValue(null);
                    }
                });
    }

    /**
     * Parameters are reordered for the repository call: uid first, then scene, the current token
     * and version. When no user is stored, the token is an empty string and the request is still
     * sent.
     */
    public void getQRCode(String scene, String uid, String version) {

        model
                .getQRCode(uid, scene, getToken(), version)
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer(this)) // 网络请求错误统一处理
                .doOnSubscribe(this)//请求与ViewModel周期同步
                .subscribe(new ApiDisposableObserver2<QRCodeEntity>() {
                    @Override
                    public void onResult(QRCodeEntity entity) {
                        if (entity == null) {
                            uc.qrCodeSrcResult.postValue(null);
                        } else {
                            // A missing entity and a missing img_pic both post null. Otherwise the
                            // image source is posted exactly as the server returned it.
                            String qrCodeSrc = entity.getImg_pic();
                            if (qrCodeSrc == null) {
                                uc.qrCodeSrcResult.postValue(null);
                            } else {
                                uc.qrCodeSrcResult.postValue(qrCodeSrc);
                            }
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        uc.qrCodeSrcResult.postValue(null);
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        uc.qrCodeSrcResult.postValue(null);
                    }
                });
    }


}
