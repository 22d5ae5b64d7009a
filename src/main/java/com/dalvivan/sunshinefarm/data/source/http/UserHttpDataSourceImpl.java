/*
 * Implements UserHttpDataSource for login, binding and account calls by forwarding each method to
 * UserApiService. It returns the service's Observable as is, with no threading or error handling
 * of its own. One shared instance is built lazily under double-checked locking and keeps the first
 * service it was given until destroyInstance clears it.
 */
package com.dalvivan.sunshinefarm.data.source.http;

import com.dalvivan.sunshinefarm.data.source.UserHttpDataSource;
import com.dalvivan.sunshinefarm.data.source.http.service.UserApiService;
import com.dalvivan.sunshinefarm.entity.EventPathDataEntity;
import com.dalvivan.sunshinefarm.entity.FlagStatusEntity;
import com.dalvivan.sunshinefarm.entity.StringEntity;
import com.dalvivan.sunshinefarm.entity.TokenLife;
import com.dalvivan.sunshinefarm.entity.UserEntity;
import com.dalvivan.sunshinefarm.entity.UserInfoEntity;

import io.reactivex.Observable;

import me.goldze.mvvmhabit.http.BaseResponse;

/**
 * Remote data source
 * API远程数据实现
 */

public class UserHttpDataSourceImpl implements UserHttpDataSource {

    /**
     * Assigned once in the constructor; every method forwards through it.
     */
    private UserApiService apiService;

    private UserHttpDataSourceImpl(UserApiService apiService) {
        this.apiService = apiService;
    }

    /**
     * volatile makes the unsynchronized null check in getInstance see a fully constructed
     * instance.
     */
    private static volatile UserHttpDataSourceImpl INSTANCE = null;

    /**
     * Once an instance exists, the apiService argument is ignored. A different service only takes
     * effect after destroyInstance.
     */
    public static UserHttpDataSourceImpl getInstance(UserApiService apiService) {
        if (INSTANCE == null) {
            synchronized (UserHttpDataSourceImpl.class) {
                if (INSTANCE == null) {
                    INSTANCE = new UserHttpDataSourceImpl(apiService);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Clears the reference without locking. Holders of the old instance keep it, and the next
     * getInstance creates a fresh one.
     */
    public static void destroyInstance() {
        INSTANCE = null;
    }

    /** 获取验证码 */
    @Override
    public Observable<BaseResponse> onSendPhoneCode(String phone) {
        // The raw BaseResponse leaves getData untyped, so the observer's cast decides what the
        // payload is taken to be.
        return apiService.onSendPhoneCode(phone);
    }

    /** 手机登录 */
    @Override
    public Observable<BaseResponse<UserEntity>> onPhoneLogin(String phone, String code, String uniqueId) {
        return apiService.onPhoneLogin(phone,code,uniqueId);
    }

    /** 本机号码一键登录 */
    @Override
    public Observable<BaseResponse<UserEntity>> onOneClickLogin(String token, String uniqueId) {
        return apiService.onOneClickLogin(token,uniqueId);
    }

    /** 检验token有效性 */
    @Override
    public Observable<BaseResponse<TokenLife>> onCheckTokenLife(String token) {
        return apiService.onCheckTokenLife(token);
    }

    //QQ登录
    @Override
    public Observable<BaseResponse<UserEntity>> onQQLogin(String userId, String unionId, String name, String headUrl) {
        return apiService.onQQLogin(userId,unionId,name,headUrl);
    }

    //微信登录
    @Override
    public Observable<BaseResponse<UserEntity>> onWechatLogin(String userId, String unionId, String name, String headUrl, String sex) {
        // Same fields as onQQLogin plus sex, all forwarded in this order.
        return apiService.onWechatLogin(userId,unionId,name,headUrl,sex);
    }

    /** 用户信息 */
    @Override
    public Observable<BaseResponse<UserInfoEntity>> getNetUserInfo(String token, int userId) {
        return apiService.getNetUserInfo(token,userId);
    }

    /** 第三方绑定 */
    @Override
    public Observable<BaseResponse<StringEntity>> onBindAccount(String token,int bindType,String userId, String unionId,String bindId, String uniqueId) {
        // The six values are passed in this exact order. Since four of them are Strings, swapping
        // userId, unionId, bindId or uniqueId still compiles and is sent without error.
        return apiService.onBindAccount(token,bindType,userId,unionId,bindId,uniqueId);
    }

    /** 手机绑定 */
    @Override
    public Observable<BaseResponse<StringEntity>> onBindPhone(String token, String phone, String code) {
        return apiService.onBindPhone(token,phone,code);
    }

    /** 一键登录绑定 */
    @Override
    public Observable<BaseResponse<StringEntity>> onBindOneClickPhone(String token, String uniqueId) {
        return apiService.onBindOneClickPhone(token,uniqueId);
    }

    /** 用户注销 */
    @Override
    public Observable<BaseResponse<StringEntity>> onCancellation(String token) {
        return apiService.onCancellation(token);
    }

    /**
     * 获取渠道
     *
     * @param appId
     * @param uniqueId
     * @return
     */
    @Override
    public Observable<BaseResponse<FlagStatusEntity>> getChannelPermission(String appId, String uniqueId) {
        // AppHttpDataSourceImpl offers the same call, and each class goes through its own service.
        return apiService.getChannelPermission(appId, uniqueId);
    }

    /**
     * 获取指定事件路径数据 或者 路径种子
     */
    @Override
    public Observable<BaseResponse<EventPathDataEntity>> getPathOrSeedById(String uniqueId, String pathId) {
        return apiService.getPathOrSeedById(uniqueId, pathId);
    }
}
