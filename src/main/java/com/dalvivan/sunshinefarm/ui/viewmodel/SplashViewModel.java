/*
 * Drives the splash screen's startup in two chained requests. The first fetches channel
 * permissions for the install channel and app version. If a user is stored locally, a second
 * request sends the user's token with the LeanCloud installation id. Results reach the view only
 * through the two SingleLiveEvents in uc: 1 when no user is stored, 2 when the second request
 * succeeds, and the error flag when either request fails. The loading dialog opens when the first
 * request subscribes and is dismissed in bindUserIdAndLeanCloudId on either of its paths.
 */
package com.dalvivan.sunshinefarm.ui.viewmodel;

import android.app.Application;

import cn.leancloud.AVInstallation;

import com.dalvivan.common.base.util.BaseCommon;
import com.dalvivan.module_updata.UpdateUtil;
import com.dalvivan.sunshinefarm.data.AppRepository;
import com.dalvivan.sunshinefarm.data.source.http.ApiDisposableObserver;
import com.dalvivan.sunshinefarm.entity.ChannelPermissionEntity;
import com.dalvivan.sunshinefarm.entity.FlagStatusEntity;
import com.dalvivan.sunshinefarm.entity.InitConfigEntity;
import com.dalvivan.sunshinefarm.entity.UserEntity;
import com.dalvivan.sunshinefarm.entity.UserInfoEntity;
import com.dalvivan.sunshinefarm.utils.ChannelUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.base.AppManager;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;
import me.goldze.mvvmhabit.utils.RxUtils;

public class SplashViewModel extends BaseViewModel<AppRepository> {
    public UIChangeObservable uc = new UIChangeObservable();

    public SplashViewModel(Application application, AppRepository model) {
        super(application, model);
    }

    public UserInfoEntity getUserInfo() {
        return model.getUserInfo();
    }

    //获取启动配置
    public void getInitConfig() {
        model.getChannelPermission(BaseCommon.getUmengChannel(getApplication()), UpdateUtil.getVersionName(getApplication()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer(this))
                .doOnSubscribe(this)//订阅关联ViewModel的生命周期
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // The dialog shown here stays open across both requests, because the
                        // binding step is started from onResult below.
                        showDialog("");
                    }
                })
                .subscribe(new ApiDisposableObserver<FlagStatusEntity>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failure here never reaches bindUserIdAndLeanCloudId, so
                        // initSuccessEventResult is not posted for this attempt and the view must
                        // rely on the retry screen.
                        uc.isShowErrorTryEvent.postValue(true);
                    }

                    @Override
                    public void onResult(FlagStatusEntity entity) {
                        // A null response or null permission entity leaves the cached channel
                        // permission as it was, and the binding step still runs.
                        if (entity != null) {
                            ChannelPermissionEntity permissionEntity = entity.getPermissionEntity();
                            if (permissionEntity != null) {
                                ChannelUtil.putChannelPermission(permissionEntity);
                            }
                        }
                        // The binding step runs only after a successful first response, which
                        // keeps the two requests in order.
                        bindUserIdAndLeanCloudId();
                    }
                });
    }

    /**
     * 绑定用户id与LeanCloud安装id
     */
    private void bindUserIdAndLeanCloudId() {
        UserEntity userData = model.getUserData();
        // With no stored user there is nothing to bind, so the flow ends here with result 1 and no
        // second request.
        if (userData == null) {
            dismissDialog();
            uc.initSuccessEventResult.postValue(1);
            return;
        }
        // A null token is sent as an empty string rather than skipping the request; the literal
        // "11" is passed through unchanged.
        model.getInitConfig(userData.getToken() != null ? userData.getToken() : "", AVInstallation.getCurrentInstallation().getInstallationId(), "11")
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer(this))
                .doOnSubscribe(this)//订阅关联ViewModel的生命周期
                .subscribe(new ApiDisposableObserver<InitConfigEntity>() {
                    @Override
                    public void onResult(InitConfigEntity entity) {
                        // Result 2 is posted only on a successful response; the dialog is closed
                        // afterwards in onComplete.
                        uc.initSuccessEventResult.postValue(2);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        uc.isShowErrorTryEvent.postValue(true);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Closes the dialog opened in getInitConfig once the binding request
                        // finishes normally.
                        dismissDialog();
                    }
                });
    }

    /**
     * 退出
     */
    public void exit() {
        AppManager.getAppManager().AppExit();
    }

    /**
     * 注释：封装通用业务逻辑数据和操作
     */
    public class UIChangeObservable {
        //是否显示错误重试界面
        public SingleLiveEvent<Boolean> isShowErrorTryEvent = new SingleLiveEvent<>();
        //启动配置请求完毕 1.无登录，2.登录跳首页
        public SingleLiveEvent<Integer> initSuccessEventResult = new SingleLiveEvent<>();
    }
}
