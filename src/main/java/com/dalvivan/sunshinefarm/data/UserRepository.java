/*
 * Forwards each user-related call to one of two injected sources, either the remote user data
 * source or the local one. This covers login, phone binding, account cancellation, and locally
 * stored user and ad data. Like AppRepository it is a process-wide lazy singleton fixed by the
 * first getInstance call, but it serves the separate UserHttpDataSource and UserLocalDataSource
 * interfaces. Remote calls return the source's Observable unchanged and run only on subscription,
 * while local calls return stored values directly. Nothing here writes remote results to local
 * storage; that step is left to callers.
 */
package com.dalvivan.sunshinefarm.data;

import com.dalvivan.sunshinefarm.data.source.UserHttpDataSource;
import com.dalvivan.sunshinefarm.data.source.UserLocalDataSource;
import com.dalvivan.sunshinefarm.entity.AdsenseEntity;
import com.dalvivan.sunshinefarm.entity.EventPathDataEntity;
import com.dalvivan.sunshinefarm.entity.FlagStatusEntity;
import com.dalvivan.sunshinefarm.entity.StringEntity;
import com.dalvivan.sunshinefarm.entity.TokenLife;
import com.dalvivan.sunshinefarm.entity.UserEntity;
import com.dalvivan.sunshinefarm.entity.UserInfoEntity;

import io.reactivex.Observable;

import me.goldze.mvvmhabit.base.BaseModel;
import me.goldze.mvvmhabit.http.BaseResponse;

/**
 * Repository that delegates to the remote and local user data sources.
 */
public class UserRepository extends BaseModel implements UserHttpDataSource, UserLocalDataSource {

    /**
     * volatile for the same reason as in AppRepository: the unlocked read in getInstance must
     * never see a half-built object.
     */
    private volatile static UserRepository INSTANCE = null;
    private final UserHttpDataSource mHttpDataSource;
    private final UserLocalDataSource mLocalDataSource;

    /**
     * Keeps both sources as final fields without null checks, so a null source fails only at its
     * first delegated call.
     */
    public UserRepository(UserHttpDataSource httpDataSource,UserLocalDataSource localDataSource) {
        this.mHttpDataSource = httpDataSource;
        this.mLocalDataSource = localDataSource;
    }

    // Lazily created singleton with double-checked locking
    public static UserRepository getInstance(UserHttpDataSource httpDataSource,UserLocalDataSource localDataSource) {
        // This check runs without the lock, so once INSTANCE is set, callers never synchronize.
        if (INSTANCE == null) {
            synchronized (UserRepository.class) {
                // Rechecked under the class lock so that concurrent first calls create one
                // instance. The sources passed to any later call are discarded.
                if (INSTANCE == null) {
                    INSTANCE = new UserRepository(httpDataSource,localDataSource);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * The response type is the raw BaseResponse, so callers get no typed payload from the
     * send-code request.
     */
    @Override
    public Observable<BaseResponse> onSendPhoneCode(String tel) {
        return mHttpDataSource.onSendPhoneCode(tel);
    }

    /**
     * Arguments pass straight through in the order received. Phone, one-click, QQ and WeChat login
     * all yield a UserEntity, which callers persist with saveUserData if they need it.
     */
    @Override
    public Observable<BaseResponse<UserEntity>> onPhoneLogin(String phone, String code, String channel) {
        return mHttpDataSource.onPhoneLogin(phone,code,channel);
    }

    @Override
    public Observable<BaseResponse<UserEntity>> onOneClickLogin(String token, String channel) {
        return mHttpDataSource.onOneClickLogin(token,channel);
    }

    /**
     * Only asks the server. The stored UserEntity is left untouched whatever the answer.
     */
    @Override
    public Observable<BaseResponse<TokenLife>> onCheckTokenLife(String user_id) {
        return mHttpDataSource.onCheckTokenLife(user_id);
    }

    @Override
    public Observable<BaseResponse<UserEntity>> onQQLogin(String open_id, String avatar, String userName, String channel) {
        return mHttpDataSource.onQQLogin(open_id,avatar,userName,channel);
    }

    @Override
    public Observable<BaseResponse<UserEntity>> onWechatLogin(String figureurl_qq_2, String openId,
                                                       String nickname, String sex, String channel) {
        return mHttpDataSource.onWechatLogin(figureurl_qq_2,openId,nickname,sex,channel);
    }

    /**
     * This is the remote counterpart of getUserInfo(). The UserInfoEntity it fetches is not saved
     * by this method.
     */
    @Override
    public Observable<BaseResponse<UserInfoEntity>> getNetUserInfo(String user_id, int page) {
        return mHttpDataSource.getNetUserInfo(user_id,page);
    }

    @Override
    public Observable<BaseResponse<StringEntity>> onBindAccount(String token, int id, String openId,
                                                                    String userName, String avatar, String channel) {
        return mHttpDataSource.onBindAccount(token,id,openId,userName,avatar,channel);
    }

    @Override
    public Observable<BaseResponse<StringEntity>> onBindPhone(String phone, String code1, String user_id) {
        return mHttpDataSource.onBindPhone(phone,code1,user_id);
    }

    @Override
    public Observable<BaseResponse<StringEntity>> onBindOneClickPhone(String user_id, String token) {
        return mHttpDataSource.onBindOneClickPhone(user_id,token);
    }

    @Override
    public Observable<BaseResponse<StringEntity>> onCancellation(String user_id) {
        return mHttpDataSource.onCancellation(user_id);
    }

    /**
     * The local methods below call the local source directly and synchronously, with no
     * Observable.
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
    public UserEntity getUserData() {
        return mLocalDataSource.getUserData();
    }

    @Override
    public void saveUserInfo(UserInfoEntity entity) {
        mLocalDataSource.saveUserInfo(entity);
    }

    @Override
    public UserInfoEntity getUserInfo() {
        return mLocalDataSource.getUserInfo();
    }

    @Override
    public void saveAdsenseData(AdsenseEntity entity) {
        mLocalDataSource.saveAdsenseData(entity);
    }

    @Override
    public AdsenseEntity getAdsenseData() {
        return mLocalDataSource.getAdsenseData();
    }

    /**
     * This is the only removal call that UserLocalDataSource declares.
     */
    @Override
    public void removeUserData() {
        mLocalDataSource.removeUserData();
    }

    /**
     * getChannelPermission and getPathOrSeedById also appear in AppHttpDataSource with the same
     * signatures, so either repository can serve them, each through its own HTTP source.
     */
    @Override
    public Observable<BaseResponse<FlagStatusEntity>> getChannelPermission(String key,
                                                                           String channelId) {
        return mHttpDataSource.getChannelPermission(key,channelId);
    }

    @Override
    public Observable<BaseResponse<EventPathDataEntity>> getPathOrSeedById(String user_id,
                                                                           String id) {
        return mHttpDataSource.getPathOrSeedById(user_id,id);
    }
}
