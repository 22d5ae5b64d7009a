/*
 * Acts as one facade that implements both the remote and local app data-source interfaces, and it
 * forwards every call, unchanged, to one of the two sources it holds. Network methods hand back
 * the source's RxJava Observable as is, so subscribing, threading and error handling stay with the
 * caller. Local methods return the stored value directly. One shared instance lives in a static
 * field, and the first call to getInstance fixes which pair of sources all later callers use.
 */
package com.dalvivan.sunshinefarm.data;

import com.dalvivan.sunshinefarm.data.source.AppHttpDataSource;
import com.dalvivan.sunshinefarm.data.source.AppLocalDataSource;
import com.dalvivan.sunshinefarm.entity.AdsenseEntity;
import com.dalvivan.sunshinefarm.entity.EventPathDataEntity;
import com.dalvivan.sunshinefarm.entity.EventPathEntity;
import com.dalvivan.sunshinefarm.entity.FlagStatusEntity;
import com.dalvivan.sunshinefarm.entity.InitConfigEntity;
import com.dalvivan.sunshinefarm.entity.QRCodeEntity;
import com.dalvivan.sunshinefarm.entity.RewardQQEntity;
import com.dalvivan.sunshinefarm.entity.StringEntity;
import com.dalvivan.sunshinefarm.entity.TaskGoldEntity;
import com.dalvivan.sunshinefarm.entity.UserEntity;
import com.dalvivan.sunshinefarm.entity.UserInfoEntity;
import com.dalvivan.sunshinefarm.entity.VideoIndexEntity;
import com.dalvivan.sunshinefarm.entity.VideoInfoEntity;

import io.reactivex.Observable;

import me.goldze.mvvmhabit.base.BaseModel;
import me.goldze.mvvmhabit.http.BaseResponse;

import okhttp3.ResponseBody;

/**
 * Repository that delegates to the remote and local app data sources.
 */
public class AppRepository extends BaseModel implements AppHttpDataSource, AppLocalDataSource {

    /**
     * Declared volatile so that a thread reading it outside the lock in getInstance sees a fully
     * constructed repository, never a reference published before the constructor's field writes.
     */
    private volatile static AppRepository INSTANCE = null;
    /**
     * Every network method below delegates here. The field is set once in the constructor and
     * never replaced.
     */
    private final AppHttpDataSource mHttpDataSource;
    /**
     * Every storage method below delegates here. Like mHttpDataSource it is final, so the pair of
     * sources is fixed for the life of the instance.
     */
    private final AppLocalDataSource mLocalDataSource;

    /**
     * Stores both sources without null checks, so a null source only fails later, with a
     * NullPointerException at the first call delegated to it.
     */
    public AppRepository(AppHttpDataSource httpDataSource,AppLocalDataSource localDataSource) {
        this.mHttpDataSource = httpDataSource;
        this.mLocalDataSource = localDataSource;
    }

    // Lazily created singleton with double-checked locking
    public static AppRepository getInstance(AppHttpDataSource httpDataSource,AppLocalDataSource localDataSource) {
        // The unlocked first check keeps the common path, where the instance already exists, free
        // of synchronization.
        if (INSTANCE == null) {
            synchronized (AppRepository.class) {
                // The second check inside the lock stops two threads that both passed the first
                // check from building two instances. Once set, the instance is reused and the
                // arguments of every later call are ignored.
                if (INSTANCE == null) {
                    INSTANCE = new AppRepository(httpDataSource,localDataSource);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Each local method is a one-line pass-through with no caching, validation or thread
     * switching. Behaviour on null or missing data is whatever the local source does.
     */
    @Override
    public void saveUserName(String UserName) {
        mLocalDataSource.saveUserName(UserName);
    }

    @Override
    public void saveUserData(UserEntity entity) {
        mLocalDataSource.saveUserData(entity);
    }

    @Override
    public void removeUserData() {
        mLocalDataSource.removeUserData();
    }

    @Override
    public UserEntity getUserData() {
        return mLocalDataSource.getUserData();
    }

    @Override
    public void saveUserInfo(UserInfoEntity entity) {
        mLocalDataSource.saveUserInfo(entity);
    }

    /**
     * Returns the local source's boolean result unchanged, whereas saveUserInfo returns nothing.
     */
    @Override
    public boolean saveUserInfoSync(UserInfoEntity entity) {
        return mLocalDataSource.saveUserInfoSync(entity);
    }

    /**
     * getUserInfo is overloaded. This no-argument form reads the stored copy, while
     * getUserInfo(String, int) below asks the server.
     */
    @Override
    public UserInfoEntity getUserInfo() {
        return mLocalDataSource.getUserInfo();
    }

    /**
     * No request runs inside this method; the returned Observable does its work only when a caller
     * subscribes. Arguments pass straight through in the order received.
     */
    @Override
    public Observable<BaseResponse<InitConfigEntity>> getInitConfig(String key, String userId,
                                                                    String code) {
        return mHttpDataSource.getInitConfig(key,userId,code);
    }

    @Override
    public Observable<BaseResponse<FlagStatusEntity>> getChannelPermission(String key,
                                                                           String channelId) {
        return mHttpDataSource.getChannelPermission(key,channelId);
    }

    /**
     * This remote overload does not write its result to local storage, so a caller that wants the
     * info kept must call saveUserInfo itself.
     */
    @Override
    public Observable<BaseResponse<UserInfoEntity>> getUserInfo(String key, int userId) {
        return mHttpDataSource.getUserInfo(key,userId);
    }

    /**
     * UserHttpDataSource declares the same signature, but this repository only ever uses its own
     * app HTTP source.
     */
    @Override
    public Observable<BaseResponse<StringEntity>> onBindAccount(String key, int userId, String openId,
                                                                String nickName, String faceUrl, String channel) {
        return mHttpDataSource.onBindAccount(key,userId,openId,nickName,faceUrl,channel);
    }

    @Override
    public Observable<BaseResponse<RewardQQEntity>> onTwoRewardQQ(String key) {
        return mHttpDataSource.onTwoRewardQQ(key);
    }

    @Override
    public Observable<BaseResponse<RewardQQEntity>> onTwoRewardKs(String user_id) {
        return mHttpDataSource.onTwoRewardKs(user_id);
    }

    @Override
    public Observable<BaseResponse<VideoIndexEntity>> getIndexVideo(int userId, int refreshCount, String key) {
        return mHttpDataSource.getIndexVideo(userId,refreshCount,key);
    }

    @Override
    public Observable<BaseResponse<TaskGoldEntity>> onGetReard(String key, String userId, String event) {
        return mHttpDataSource.onGetReard(key,userId,event);
    }

    @Override
    public Observable<BaseResponse<VideoInfoEntity>> getVideoDataByVideoId(String videoId) {
        return mHttpDataSource.getVideoDataByVideoId(videoId);
    }

    @Override
    public Observable<BaseResponse<VideoIndexEntity>>  getSecondaryVideo(int userId, int refreshCount,
                                                         int categoryId, String key) {
        return mHttpDataSource.getSecondaryVideo(userId,refreshCount,categoryId,key);
    }


    /**
     * Yields the OkHttp ResponseBody with no BaseResponse wrapper, so the caller reads the bytes
     * and closes the body itself. getRealAddress below works the same way.
     */
    @Override
    public Observable<ResponseBody> getBitmap(String url) {
        return mHttpDataSource.getBitmap(url);
    }

    @Override
    public Observable<ResponseBody> getRealAddress(String url) {
        return mHttpDataSource.getRealAddress(url);
    }

    @Override
    public Observable<BaseResponse<QRCodeEntity>>  getQRCode(String token, String scene, String inviter, String
            page) {
        return mHttpDataSource.getQRCode(token,scene,inviter,page);
    }

    @Override
    public Observable<BaseResponse<EventPathEntity>> addEventPath(String key, String userId) {
        return mHttpDataSource.addEventPath(key,userId);
    }

    @Override
    public Observable<BaseResponse<EventPathDataEntity>> getPathOrSeedById(String key, String userId) {
        return mHttpDataSource.getPathOrSeedById(key,userId);
    }

    @Override
    public void saveApkFilePath(String apkFilePath) {
        mLocalDataSource.saveApkFilePath(apkFilePath);
    }

    @Override
    public String getApkFilePath() {
        return mLocalDataSource.getApkFilePath();
    }

    @Override
    public void saveAdsenseData(AdsenseEntity entity) {
        mLocalDataSource.saveAdsenseData(entity);
    }

    /**
     * Like saveUserInfoSync, it passes back the boolean reported by the local source.
     */
    @Override
    public boolean saveAdsenseDataSync(AdsenseEntity entity) {
        return mLocalDataSource.saveAdsenseDataSync(entity);
    }

    @Override
    public AdsenseEntity getAdsenseData() {
        return mLocalDataSource.getAdsenseData();
    }

    /**
     * The long is stored exactly as given; no clock or unit conversion is applied here.
     */
    @Override
    public void saveEntryTime(long saveEntryTime) {
        mLocalDataSource.saveEntryTime(saveEntryTime);
    }

    @Override
    public long getEntryTime() {
        return mLocalDataSource.getEntryTime();
    }
}
