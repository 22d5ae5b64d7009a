package com.dalvivan.sunshinefarm.data.source.http.service;

import com.dalvivan.sunshinefarm.entity.EventPathDataEntity;
import com.dalvivan.sunshinefarm.entity.FlagStatusEntity;
import com.dalvivan.sunshinefarm.entity.StringEntity;
import com.dalvivan.sunshinefarm.entity.TokenLife;
import com.dalvivan.sunshinefarm.entity.UserEntity;
import com.dalvivan.sunshinefarm.entity.UserInfoEntity;

import io.reactivex.Observable;

import me.goldze.mvvmhabit.http.BaseResponse;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * 网络请求接口
 */

public interface UserApiService {

    // 获取登陆用户信息
    @GET("user/index/UserInfo")
    @Headers("Cache-Control: public, max-age=" + 10)
    Observable<BaseResponse<UserInfoEntity>> getNetUserInfo(@Query("token") String token,
                                                            @Query("type") int need);

    // 一键登录接口
    @GET("login/index/OneLogin")
    Observable<BaseResponse<UserEntity>> onOneClickLogin(@Query("ym_token") String token,
                                                         @Query("invitation") String invitation);

    // 绑定微信/QQ账号
    @GET("user/index/BindWxOrQq")
    Observable<BaseResponse<StringEntity>> onBindAccount(@Query("token") String token,
                                                         @Query("type") int type,
                                                         @Query("openid") String openid,
                                                         @Query("name") String name,
                                                         @Query("header_pic") String header_pic,
                                                         @Query("unionid") String unionid);

    // 账号注销
    @GET("user/index/Cancellation")
    Observable<BaseResponse<StringEntity>> onCancellation(@Query("token") String token);

    // 获取验证码（手机号）
    @GET("login/index/PhoneCode")
    Observable<BaseResponse> onSendPhoneCode(@Query("phone") String phoneNum);

    // 手机号登录
    @GET("login/index/PhoneLogin")
    Observable<BaseResponse<UserEntity>> onPhoneLogin(@Query("phone") String phoneNum,
                                                      @Query("code") String code,
                                                      @Query("invitation") String invitation);

    // 绑定手机号
    @GET("user/index/BindPhone")
    Observable<BaseResponse<StringEntity>> onBindPhone(@Query("token") String token,
                                                       @Query("phone") String phoneNum,
                                                       @Query("code") String code);

    // 一键登录绑定手机
    @GET("user/index/BindOneLogin")
    Observable<BaseResponse<StringEntity>> onBindOneClickPhone(@Query("token") String token,
                                                               @Query("ym_token") String ymToken);

    // QQ登录
    @GET("login/index/QLogin")
    Observable<BaseResponse<UserEntity>> onQQLogin(@Query("openid") String token,
                                                   @Query("name") String userName,
                                                   @Query("header_pic") String userIcon,
                                                   @Query("invitation") String invitation);

    // WX登录
    @GET("login/index/WxLogin")
    Observable<BaseResponse<UserEntity>> onWechatLogin(@Query("openid") String token,
                                                       @Query("name") String userName,
                                                       @Query("header_pic") String userIcon,
                                                       @Query("unionid") String unionid,
                                                       @Query("invitation") String invitation);

    // 获取Token有效时间
    @GET("user/index/CheckTokenLife")
    Observable<BaseResponse<TokenLife>> onCheckTokenLife(@Query("token") String token);

    // 获取渠道权限状态
    @GET("sys/index/FlagStatus")
    Observable<BaseResponse<FlagStatusEntity>> getChannelPermission(@Query("channel") String channel,
                                                                    @Query("edition") String edition);

    // 根据id获取路径或种子
    @GET("sys/index/getPathById")
    Observable<BaseResponse<EventPathDataEntity>> getPathOrSeedById(@Query("id") String id,
                                                                    @Query("type") String type);
}
