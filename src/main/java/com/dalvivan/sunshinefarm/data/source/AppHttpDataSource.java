/*
 * Declares the remote operations for app-wide data: startup configuration, channel permissions,
 * user info, account binding, rewards, video lists and details, QR codes, event paths and raw
 * downloads. Most methods return an RxJava Observable of a BaseResponse wrapping a typed entity.
 * The two URL methods instead return the bare ResponseBody. AppRepository forwards its network
 * calls to an implementation of this interface.
 */
package com.dalvivan.sunshinefarm.data.source;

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
 * Main entry point for accessing  data.
 */
public interface AppHttpDataSource {

    Observable<BaseResponse<InitConfigEntity>> getInitConfig(String key, String channelName, String version);

    Observable<BaseResponse<FlagStatusEntity>> getChannelPermission(String key, String channel);

    Observable<BaseResponse<UserInfoEntity>> getUserInfo(String id,int userId);

    Observable<BaseResponse<StringEntity>> onBindAccount(String token,int type, String channel, String wxId, String bindNickname, String avatarUrl);

    Observable<BaseResponse<RewardQQEntity>> onTwoRewardQQ(String key);

    Observable<BaseResponse<RewardQQEntity>> onTwoRewardKs(String user_id);

    /**
     * getIndexVideo and getSecondaryVideo both yield a VideoIndexEntity. The secondary form adds a
     * categoryId between refreshCount and key.
     */
    Observable<BaseResponse<VideoIndexEntity>> getIndexVideo(int userId, int refreshCount, String key);

    Observable<BaseResponse<TaskGoldEntity>> onGetReard(String key, String userId, String event);

    Observable<BaseResponse<VideoInfoEntity>> getVideoDataByVideoId(String videoId);

    Observable<BaseResponse<VideoIndexEntity>> getSecondaryVideo(int userId, int refreshCount, int categoryId, String key);

    /**
     * Both URL methods return the unparsed ResponseBody with no BaseResponse envelope, leaving
     * decoding to the caller.
     */
    Observable<ResponseBody> getBitmap(String url);

    Observable<ResponseBody> getRealAddress(String url);

    Observable<BaseResponse<QRCodeEntity>> getQRCode(String token, String scene,
                                                     String inviter,String page);

    Observable<BaseResponse<EventPathEntity>> addEventPath(String key, String userId);

    /**
     * UserHttpDataSource declares the same signature, as it does for getChannelPermission and
     * onBindAccount.
     */
    Observable<BaseResponse<EventPathDataEntity>> getPathOrSeedById(String key, String userId);
}
