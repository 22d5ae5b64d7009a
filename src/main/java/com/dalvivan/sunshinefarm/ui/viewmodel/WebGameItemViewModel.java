/*
 * Backs a web game screen by wrapping AppRepository calls. Local reads and writes (token, user
 * info, APK file path) return directly. Network calls pass through RxUtils' scheduler and
 * exception transformers and register their Disposable with this view model through
 * doOnSubscribe(this). They report results through the SingleLiveEvent fields of uc for the view
 * to observe. The two account-binding calls save the server's returned value as the user's
 * v_openid before posting, so observers react only after the local user info is updated.
 */
package com.dalvivan.sunshinefarm.ui.viewmodel;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableInt;

import com.dalvivan.sunshinefarm.data.AppRepository;
import com.dalvivan.sunshinefarm.data.source.http.ApiDisposableObserver;
import com.dalvivan.sunshinefarm.entity.EventPathEntity;
import com.dalvivan.sunshinefarm.entity.QRCodeEntity;
import com.dalvivan.sunshinefarm.entity.RewardQQEntity;
import com.dalvivan.sunshinefarm.entity.StringEntity;
import com.dalvivan.sunshinefarm.entity.UserInfoEntity;
import com.welterel.eventstatistics.entity.Seed;
import com.welterel.eventstatistics.entity.SeedPath;
import com.google.gson.Gson;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;
import me.goldze.mvvmhabit.utils.RxUtils;

public class WebGameItemViewModel extends BaseViewModel<AppRepository> {

    /**
     * Starts as GONE and holds only View.VISIBLE or View.GONE, as set by showLoadingView.
     */
    public ObservableInt loadingVisibility = new ObservableInt(View.GONE);

    public UIChangeObservable uc = new UIChangeObservable();

    /**
     * Each field is a one-shot event that a single observer consumes per result. rewardQQResult is
     * written with setValue, which LiveData accepts only on the main thread; the other fields are
     * written with postValue from any thread.
     */
    public class UIChangeObservable {
        public SingleLiveEvent<Boolean> rewardQQResult = new SingleLiveEvent<>();
        public SingleLiveEvent<Map<String,String>> pathIdResult = new SingleLiveEvent<>();
        public SingleLiveEvent<String> qrCodeSrcResult = new SingleLiveEvent<>();
        public SingleLiveEvent<String> bindWeChatResult = new SingleLiveEvent<>();
        public SingleLiveEvent<String> bindWeChatSearchResult = new SingleLiveEvent<>();

    }

    public WebGameItemViewModel(@NonNull Application application, AppRepository model) {
        super(application, model);
    }

    public void showLoadingView(boolean isShow) {
        if (isShow) {
            loadingVisibility.set(View.VISIBLE);
        } else {
            loadingVisibility.set(View.GONE);
        }
    }

    /**
     * Returns an empty string instead of calling into user data when no user data is stored.
     */
    public String getToken() {
        if (model.getUserData() != null) {
            return model.getUserData().getToken();
        } else {
            return "";
        }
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

    //二级分享自动领取qq
    public void setTwoRewardQQ(String outCode) {
        // showDialog runs on subscribe and dismissDialog runs in onComplete. A null response posts
        // nothing to rewardQQResult.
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

    public void getQRCode(String packageName, String appId, String scene) {
        // The repository takes appId before packageName, which is the reverse of this method's
        // parameter order; keep the order when editing either side.
        model.getQRCode(appId,packageName,getToken(),scene)
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer(this))
                .doOnSubscribe(this)
                .subscribe(new ApiDisposableObserver<QRCodeEntity>() {
                    @Override
                    public void onResult(QRCodeEntity qrCodeEntity) {
                        // A null response, a missing image URL and an error each post null, so
                        // observers receive null for every failure path and the URL otherwise.
                        if (qrCodeEntity == null) {
                            uc.qrCodeSrcResult.postValue(null);
                        } else {
                            String imgUrl = qrCodeEntity.getImg_pic();
                            if (imgUrl == null) {
                                uc.qrCodeSrcResult.postValue(null);
                            } else {
                                uc.qrCodeSrcResult.postValue(imgUrl);
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        uc.qrCodeSrcResult.postValue(null);
                    }
                });
    }

    /**
     * @param scene 事件场景，随结果一并回传
     */
    public void addEventPathToServer(Seed eventObject, String scene, List<SeedPath> list) {
// 将Object转化为json字符串
        String pathList = new Gson().toJson(list);
// 将Object转化为json字符串
        String seed = new Gson().toJson(eventObject);
        // The path list and the seed are each serialized to JSON with Gson before sending. A null
        // argument becomes the text "null" rather than causing a failure here.
        model.addEventPath(pathList, seed)
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer(this))
                .doOnSubscribe(this)
                .subscribe(new ApiDisposableObserver<EventPathEntity>() {
                    @Override
                    public void onResult(EventPathEntity eventPathEntity) {
                        if (eventPathEntity != null) {
                            String pathId = eventPathEntity.getPathId();
                            String seedId  = eventPathEntity.getSeedId();
                            // A new map is built for each result, with the keys seedId, scene and
                            // pathId; scene is the caller's argument, not a value from the server.
                            Map<String, String> pathMap = new HashMap<String, String>();
                            pathMap.put("seedId", seedId);
                            pathMap.put("scene", scene);
                            pathMap.put("pathId", pathId);
                            uc.pathIdResult.postValue(pathMap);
                        } else {
                            // A null response and an error both post null instead of a map.
                            uc.pathIdResult.postValue(null);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        uc.pathIdResult.postValue(null);
                    }
                });
    }

    /**
     * Does nothing when no user is stored. weChatMap must contain openid, name, iconurl and
     * unionid; if a key is missing, get() returns null and toString() throws before any request is
     * sent.
     */
    public void bindWxToAccount(Map<String, String> weChatMap,String qrCodeImg) {
        if (model.getUserData() == null) {
            return;
        }
        model.onBindAccount(model.getUserData().getToken(), 1, weChatMap.get("openid").toString(), weChatMap.get("name").toString(), weChatMap.get("iconurl").toString(), weChatMap.get("unionid").toString())
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer(this))
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        showDialog("");
                    }
                })
                .subscribe(new ApiDisposableObserver<StringEntity>() {
                    @Override
                    public void onResult(StringEntity baseResponse) {
                        // The dialog is dismissed as soon as a result arrives and again in
                        // onComplete.
                        dismissDialog();
                        String data = baseResponse.getData();
                        UserInfoEntity entity = model.getUserInfo();
                        // The server's data string is written into the locally stored user info as
                        // v_openid and persisted before qrCodeImg is posted.
                        entity.setV_openid(data);
                        model.saveUserInfo(entity);
                        //保存好关联的微信号后再调起微信二维码
                        uc.bindWeChatResult.postValue(qrCodeImg);

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        dismissDialog();
                    }
                });
    }

    /**
     * Sends the same binding request and saves v_openid the same way as bindWxToAccount; the only
     * difference is that it posts weChatCode to bindWeChatSearchResult.
     */
    public void bindWxToAccountAndSearch(Map<String, String> weChatMap,String weChatCode) {
        if (model.getUserData() == null) {
            return;
        }
        model.onBindAccount(model.getUserData().getToken(), 1, weChatMap.get("openid").toString(), weChatMap.get("name").toString(), weChatMap.get("iconurl").toString(), weChatMap.get("unionid").toString())
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer(this))
                .doOnSubscribe(this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        showDialog("");
                    }
                })
                .subscribe(new ApiDisposableObserver<StringEntity>() {
                    @Override
                    public void onResult(StringEntity baseResponse) {
                        dismissDialog();
                        String data = baseResponse.getData();
                        UserInfoEntity entity = model.getUserInfo();
                        entity.setV_openid(data);
                        model.saveUserInfo(entity);
                        //保存好关联的微信号后再回传搜索内容
                        uc.bindWeChatSearchResult.postValue(weChatCode);

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        dismissDialog();
                    }
                });
    }

}
