/*
 * Declares the app's Retrofit GET endpoints; Retrofit generates the implementation, adds each
 * @Query argument to the relative path and skips any that is null. Each method returns an
 * Observable that sends the request when subscribed. Typed calls wrap their entity in
 * BaseResponse, which callers unpack. getBitmap and getRealAddress take a full address through
 * @Url and return the raw ResponseBody, which the caller must read and close. getUserInfo's header
 * evaluates to max-age=10, so a cache may serve that response for ten seconds. The UserInfo,
 * BindWxOrQq, FlagStatus and getPathById endpoints are also declared in UserApiService, so a
 * change to them must be made in both interfaces.
 */
package com.dalvivan.sunshinefarm.data.source.http.service;

import com.dalvivan.sunshinefarm.entity.EventPathDataEntity;
import com.dalvivan.sunshinefarm.entity.EventPathEntity;
import com.dalvivan.sunshinefarm.entity.FlagStatusEntity;
import com.dalvivan.sunshinefarm.entity.InitConfigEntity;
import com.dalvivan.sunshinefarm.entity.QRCodeEntity;
import com.dalvivan.sunshinefarm.entity.RewardQQEntity;
import com.dalvivan.sunshinefarm.entity.StringEntity;
import com.dalvivan.sunshinefarm.entity.TaskGoldEntity;
import com.dalvivan.sunshinefarm.entity.UserInfoEntity;
import com.dalvivan.sunshinefarm.entity.VideoIndexEntity;
import com.dalvivan.sunshinefarm.entity.VideoInfoEntity;

import io.reactivex.Observable;

import me.goldze.mvvmhabit.http.BaseResponse;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 网络请求接口
 */

public interface AppApiService {

    // 获取登陆用户信息
    @GET("user/index/UserInfo")
    @Headers("Cache-Control: public, max-age=" + 10)
    Observable<BaseResponse<UserInfoEntity>> getUserInfo(@Query("token") String token,
                                                         @Query("type") int need);

    // 首页视频接口
    @GET("sys/index/video")
    Observable<BaseResponse<VideoIndexEntity>> getIndexVideo(@Query("page") int page,
                                                             @Query("pagesize") int pageSize,
                                                             @Query("max_id") String maxId);

    // 首页二级视频
    @GET("sys/index/video_two")
    Observable<BaseResponse<VideoIndexEntity>> getSecondaryVideo(@Query("type") int type,
                                                                 @Query("page") int page,
                                                                 @Query("pagesize") int pageSize,
                                                                 @Query("max_id") String maxId);

    // 下载图片
    @GET
    Observable<ResponseBody> getBitmap(@Url String path);

    // 获取真实地址
    @GET
    Observable<ResponseBody> getRealAddress(@Url String path);

    // 上传事件路径
    @GET("sys/index/addEventPath")
    Observable<BaseResponse<EventPathEntity>> addEventPath(@Query("path") String path,
                                                           @Query("seed") String seed);

    // 根据id获取路径或种子
    @GET("sys/index/getPathById")
    Observable<BaseResponse<EventPathDataEntity>> getPathOrSeedById(@Query("id") String id,
                                                                    @Query("type") String type);

    // QQ二级奖励
    @GET("sys/index/SetTwoRewardQQ")
    Observable<BaseResponse<RewardQQEntity>> onTwoRewardQQ(@Query("key") String key);

    // 快手二级奖励
    @GET("sys/index/SetTwoRewardKS")
    Observable<BaseResponse<RewardQQEntity>> onTwoRewardKs(@Query("key") String key);

    // 绑定微信/QQ账号
    @GET("user/index/BindWxOrQq")
    Observable<BaseResponse<StringEntity>> onBindAccount(@Query("token") String token,
                                                         @Query("type") int type,
                                                         @Query("openid") String openid,
                                                         @Query("name") String name,
                                                         @Query("header_pic") String header_pic,
                                                         @Query("unionid") String unionid);

    // 获取视频奖励
    @GET("video/index/GetReard")
    Observable<BaseResponse<TaskGoldEntity>> onGetReard(@Query("token") String token,
                                                        @Query("sign") String sign,
                                                        @Query("time") String time);

    // 获取渠道权限状态
    @GET("sys/index/FlagStatus")
    Observable<BaseResponse<FlagStatusEntity>> getChannelPermission(@Query("channel") String channel,
                                                                    @Query("edition") String edition);

    // 创建场景二维码
    @GET("user/index/CreateScene")
    Observable<BaseResponse<QRCodeEntity>> getQRCode(@Query("scene") String scene,
                                                     @Query("seedId") String seedId,
                                                     @Query("token") String token,
                                                     @Query("pathId") String pathId);

    /**
     * Fetches one video's details by the aid query value and parses them into VideoInfoEntity
     * inside BaseResponse. It sends no Cache-Control header, so unlike getUserInfo this response
     * is never marked as cacheable. Its relative path is fixed, so only the query string differs
     * between calls. Retrofit leaves out a query parameter whose value is null, so a null aid
     * sends the request with no aid at all.
     */
    @GET("sys/index/videoDetails")
    Observable<BaseResponse<VideoInfoEntity>> getVideoDataByVideoId(@Query("aid") String aid);

    // 初始化配置接口
    @GET("user/index/initInfo")
    Observable<BaseResponse<InitConfigEntity>> getInitConfig(@Query("token") String token,
                                                             @Query("leanCloudId") String leanCloudId,
                                                             @Query("version") String version);
}
