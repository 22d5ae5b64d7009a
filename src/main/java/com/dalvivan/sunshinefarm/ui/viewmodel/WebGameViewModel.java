/*
 * View model for a web game screen that refreshes the user's data, fires a reward-video event, and
 * passes an APK file path and a game entry time through to AppRepository storage. requestUserData
 * posts isShowLoadingResult as true on subscribe and as false on completion or error, and reports
 * the outcome through userInfoResult. setTwoRewardQQ shows a dialog while its request runs and
 * reports through rewardQQResult. Network calls go through RxUtils transformers and are tied to
 * this view model with doOnSubscribe(this).
 */
package com.dalvivan.sunshinefarm.ui.viewmodel;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableInt;

import com.dalvivan.sunshinefarm.data.AppRepository;
import com.dalvivan.sunshinefarm.data.source.http.ApiDisposableObserver;
import com.dalvivan.sunshinefarm.entity.RewardQQEntity;
import com.dalvivan.sunshinefarm.entity.UserInfoEntity;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;
import me.goldze.mvvmhabit.utils.RxUtils;

public class WebGameViewModel extends BaseViewModel<AppRepository> {

    /**
     * Starts as GONE; no method in this class changes it.
     */
    public ObservableInt animationVisibility =  new ObservableInt(View.GONE);

    public UIChangeObservable uc = new UIChangeObservable();

    public class UIChangeObservable {
        public SingleLiveEvent<Boolean> rewardQQResult = new SingleLiveEvent<>();
        /**
         * An untyped event fired with call(), which carries no value; observers only learn that
         * the click happened.
         */
        public SingleLiveEvent openVideoEvent = new SingleLiveEvent<>();
        public SingleLiveEvent<Boolean> userInfoResult = new SingleLiveEvent<>();
        public SingleLiveEvent<Boolean> isShowLoadingResult = new SingleLiveEvent<>();

    }

    public WebGameViewModel(@NonNull Application application, AppRepository model) {
        super(application, model);
    }

    public String getToken() {
        if (model.getUserData() != null) {
            return model.getUserData().getToken();
        } else {
            return "";
        }
    }


    //激励视频点击事件
    public final BindingCommand animationClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            uc.openVideoEvent.call();
        }
    });


    public void requestUserData() {
        // Falls back to an empty token when no user data is stored, matching getToken.
        String token = "";
        if (model.getUserData() != null) {
            token =model.getUserData().getToken();
        }
        model.getUserInfo(token, 1)
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer(this))
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        uc.isShowLoadingResult.postValue(true);
                    }
                })
                .subscribe(new ApiDisposableObserver<UserInfoEntity>() {
                    @Override
                    public void onResult(UserInfoEntity userInfoEntity) {

                        //存储用户信息
                        if (userInfoEntity != null) {
                            // true is posted only when both the user info and the ad data save
                            // successfully. If the ad data is null or either save fails, nothing
                            // is posted. false is posted only for a null response or an error.
                            if (model.saveUserInfoSync(userInfoEntity)) {
                                //存储广告信息
                                if (userInfoEntity.getAd_data() != null) {
                                    boolean isSuccess = model.saveAdsenseDataSync(userInfoEntity.getAd_data());
                                    if (isSuccess) {
                                        uc.userInfoResult.postValue(true);
                                    }
                                }
                            }
                        } else {
                            uc.userInfoResult.postValue(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        uc.userInfoResult.postValue(false);
                        // Loading is cleared here as well as in onComplete, because an Rx stream
                        // ends in either onError or onComplete, never both.
                        uc.isShowLoadingResult.postValue(false);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        uc.isShowLoadingResult.postValue(false);
                    }
                });
    }

    public UserInfoEntity getUserInfo() {
        return model.getUserInfo();
    }

    public void saveApkFilePath(String filePath) {
        model.saveApkFilePath(filePath);

    }

    public String getApkFilePath() {
        return model.getApkFilePath();
    }

    /**
     * Shows the dialog on subscribe and dismisses it in onComplete. The result goes out through
     * setValue, so it must arrive on the main thread; a null response leaves rewardQQResult unset.
     */
    public void setTwoRewardQQ(String outCode) {
        model.onTwoRewardQQ(outCode)
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer(this))
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        showDialog("");
                    }
                })
                .subscribe(new ApiDisposableObserver<RewardQQEntity>() {
                    @Override
                    public void onResult(RewardQQEntity rewardQQEntity) {
                        if (rewardQQEntity != null) {
                            uc.rewardQQResult.setValue(rewardQQEntity.getIsValid());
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
     * 保存游戏入口时间
     */
    public void saveEntryTime(long enterTime) {
        // The value is passed to the repository unchanged; getEntryTime reads it back through the
        // same repository.
        model.saveEntryTime(enterTime);
    }


    /**
     * 获取入口时间
     */
    public long getEntryTime() {
        return model.getEntryTime();
    }
}
