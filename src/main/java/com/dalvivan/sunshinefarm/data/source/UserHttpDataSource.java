/*
 * Declares the remote user operations behind UserRepository. These include sending a phone code,
 * logging in by phone, one-click token, QQ or WeChat, checking token life, fetching user info,
 * binding accounts or phones, and cancelling an account. Each method returns an RxJava Observable
 * of a BaseResponse, typed in every case except onSendPhoneCode.
 */
package com.dalvivan.sunshinefarm.data.source;

import com.dalvivan.sunshinefarm.entity.EventPathDataEntity;
import com.dalvivan.sunshinefarm.entity.FlagStatusEntity;
import com.dalvivan.sunshinefarm.entity.StringEntity;
import com.dalvivan.sunshinefarm.entity.TokenLife;
import com.dalvivan.sunshinefarm.entity.UserEntity;
import com.dalvivan.sunshinefarm.entity.UserInfoEntity;

import io.reactivex.Observable;

import me.goldze.mvvmhabit.http.BaseResponse;

/**
 * Main entry point for accessing user data.
 */
public interface UserHttpDataSource {

    /**
     * Raw BaseResponse: no entity type is declared for the reply.
     */
    Observable<BaseResponse> onSendPhoneCode(String phone);

    /**
     * All four login methods yield a UserEntity, so callers can handle any login result the same
     * way.
     */
    Observable<BaseResponse<UserEntity>> onPhoneLogin(String code,String phone,String channel);

    Observable<BaseResponse<UserEntity>> onOneClickLogin(String token,String channel);

    Observable<BaseResponse<TokenLife>> onCheckTokenLife(String user_id);

    Observable<BaseResponse<UserEntity>> onQQLogin(String user_id, String userName, String openId,String avatar);

    Observable<BaseResponse<UserEntity>> onWechatLogin(String user_id, String figureurl_qq_2,
                                                       String nickname, String openId, String avatar);

    Observable<BaseResponse<UserInfoEntity>> getNetUserInfo(String id,int userId);

    Observable<BaseResponse<StringEntity>> onBindAccount(String token,int type, String channel, String wxId, String bindNickname, String avatarUrl);

    Observable<BaseResponse<StringEntity>> onBindPhone(String phone,String code,String user_id);

    Observable<BaseResponse<StringEntity>> onBindOneClickPhone(String user_id,String token);

    Observable<BaseResponse<StringEntity>> onCancellation(String user_id);

    /**
     * The last two methods repeat the AppHttpDataSource signatures exactly.
     */
    Observable<BaseResponse<FlagStatusEntity>> getChannelPermission(String key, String channel);

    Observable<BaseResponse<EventPathDataEntity>> getPathOrSeedById(String key, String userId);
}
