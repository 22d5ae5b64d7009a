/*
 * Implements AppHttpDataSource by passing each call straight to AppApiService and returning that
 * service's Observable unchanged. No threading, caching, retry or status handling happens here. A
 * single instance is created lazily on the first getInstance call and reused, and the service
 * given then serves every later call. BaseResponse results suit the observers in this package,
 * which cast each emission to BaseResponse. getBitmap and getRealAddress yield raw bodies that
 * those observers cannot unwrap.
 */
package com.dalvivan.sunshinefarm.data.source.http;

import com.dalvivan.sunshinefarm.data.source.AppHttpDataSource;
import com.dalvivan.sunshinefarm.data.source.http.service.AppApiService;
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

/**
 * Remote data source
 * API远程数据实现
 */

public class AppHttpDataSourceImpl implements AppHttpDataSource {

    /**
     * Set once in the constructor. Every method delegates to this field, so a null service makes
     * each call throw NullPointerException.
     */
    private AppApiService apiService;

    private AppHttpDataSourceImpl(AppApiService apiService) {
        this.apiService = apiService;
    }

    /**
     * volatile lets the unsynchronized first null check see a fully built instance, which the
     * double-checked locking in getInstance relies on.
     */
    private static volatile AppHttpDataSourceImpl INSTANCE = null;

    /**
     * The lock is taken only while INSTANCE is null, and the inner check stops two threads from
     * each building an instance. Once an instance exists, the argument is ignored, so a different
     * service has no effect until destroyInstance runs.
     */
    public static AppHttpDataSourceImpl getInstance(AppApiService apiService) {
        if (INSTANCE == null) {
            synchronized (AppHttpDataSourceImpl.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AppHttpDataSourceImpl(apiService);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Clears the shared instance without locking. The next getInstance builds a new one with the
     * service it is then given, while callers holding the old reference keep using the old
     * service.
     */
    public static void destroyInstance() {
        INSTANCE = null;
    }

    /**
     * 后台获取配置
     */
    @Override
    public Observable<BaseResponse<InitConfigEntity>> getInitConfig(String appId, String uniqueId, String sign) {
        // All three values pass through unchanged; nothing is computed or validated here.
        return apiService.getInitConfig(appId, uniqueId, sign);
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
        return apiService.getChannelPermission(appId, uniqueId);
    }

    /**
     * 用户信息
     */
    @Override
    public Observable<BaseResponse<UserInfoEntity>> getUserInfo(String token, int userId) {
        return apiService.getUserInfo(token, userId);
    }

    /**
     * 绑定第三方账号
     */
    @Override
    public Observable<BaseResponse<StringEntity>> onBindAccount(String token, int type, String openId, String nickName, String headImg, String sex) {
        return apiService.onBindAccount(token, type, openId, nickName, headImg, sex);
    }

    /**
     * QQ双倍奖励
     */
    @Override
    public Observable<BaseResponse<RewardQQEntity>> onTwoRewardQQ(String token) {
        return apiService.onTwoRewardQQ(token);
    }

    /**
     * KS双倍奖励
     */
    @Override
    public Observable<BaseResponse<RewardQQEntity>> onTwoRewardKs(String token) {
        return apiService.onTwoRewardKs(token);
    }

    /**
     * 初次进入首页动态列表
     */
    @Override
    public Observable<BaseResponse<VideoIndexEntity>> getIndexVideo(int page, int limit, String categoryId) {
        // page, limit and categoryId go through as given. Note that categoryId is a String here
        // but an int in getSecondaryVideo.
        return apiService.getIndexVideo(page, limit, categoryId);
    }

    /**
     * 奖励
     */
    @Override
    public Observable<BaseResponse<TaskGoldEntity>> onGetReard(String uniqueId, String userId, String taskCode) {
        // userId is a String here, while getUserInfo takes it as an int.
        return apiService.onGetReard(uniqueId, userId, taskCode);
    }

    /**
     * 获取视频详情数据
     */
    @Override
    public Observable<BaseResponse<VideoInfoEntity>> getVideoDataByVideoId(String videoId) {
        return apiService.getVideoDataByVideoId(videoId);
    }

    /**
     * 获取剩余的索引视频列表
     */
    @Override
    public Observable<BaseResponse<VideoIndexEntity>> getSecondaryVideo(int page, int limit, int categoryId, String uniqueId) {
        return apiService.getSecondaryVideo(page, limit, categoryId, uniqueId);
    }

    @Override
    public Observable<ResponseBody> getBitmap(String imgUrl) {
        // Returns the raw body rather than a BaseResponse, so the caller reads and decodes the
        // bytes itself.
        return apiService.getBitmap(imgUrl);
    }

    @Override
    public Observable<ResponseBody> getRealAddress(String url) {
        // Also a raw body, so no BaseResponse status check applies to it.
        return apiService.getRealAddress(url);
    }

    /**
     * 获取二维码
     */
    @Override
    public Observable<BaseResponse<QRCodeEntity>> getQRCode(String appId, String type, String accessCode, String sceneCode) {
        return apiService.getQRCode(appId, type, accessCode, sceneCode);
    }

    /**
     * 上报路径
     */
    @Override
    public Observable<BaseResponse<EventPathEntity>> addEventPath(String uniqueId, String routeCode) {
        return apiService.addEventPath(uniqueId, routeCode);
    }

    /**
     * 获取指定事件路径数据 或者 路径种子
     */
    @Override
    public Observable<BaseResponse<EventPathDataEntity>> getPathOrSeedById(String uniqueId, String pathId) {
        return apiService.getPathOrSeedById(uniqueId, pathId);
    }
}
