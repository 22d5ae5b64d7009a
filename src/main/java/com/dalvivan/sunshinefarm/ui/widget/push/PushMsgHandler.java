/*
 * Turns a push payload into a launch of WebGameActivity. handlePushMsg parses a full PushEntity,
 * and handlePushExtensionMsg parses just the Extension. Both reach handle, which maps the numeric
 * type to a page index and, for video pushes, adds optional video keys to the launch Bundle.
 */
package com.dalvivan.sunshinefarm.ui.widget.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalvivan.sunshinefarm.ui.activity.WebGameActivity;
import com.dalvivan.sunshinefarm.utils.TextUtils;
import com.google.gson.Gson;

/**
 * 推送消息处理器
 */

public final class PushMsgHandler {
    private PushMsgHandler(){
    }

    /**
     * Holder class: the JVM creates the instance on the first getInstance call, once and
     * thread-safely, with no locking here.
     */
    private static final class Inner{
        private static final  PushMsgHandler instance=new PushMsgHandler();
    }

    public static final PushMsgHandler getInstance(){
        return Inner.instance;
    }

    /**
     * 处理推送
     * @param context 去启动Activity的 Context
     * @param extension 推送扩展
     */
    private void handle(Context context,PushEntity.Extension extension){
        // A null extension, such as a payload with no extension object, launches nothing.
        if (extension == null) {
            return;
        }
        // 获取类型
        String type = extension.getType();
        // 转换

        int typeInt = Integer.parseInt(type);

        // Reached only when type parsed as an integer. A null or non-numeric type makes parseInt
        // throw NumberFormatException, which this method does not catch.
        Intent intent=new Intent(context, WebGameActivity.class);

        // 创建打包

        Bundle bundle = new Bundle();
        // Marks the launch as coming from a push, for whatever reads this Bundle in the started
        // activity.
        bundle.putBoolean("push",true);
        // Type 1 sets pageIndex 1 and type 2 sets pageIndex 0. Any other value matches no case,
        // and the activity still starts with only the push flag and no pageIndex.
        switch (typeInt){
            case PushType.game:
                // 说明是游戏中心推送消息
                bundle.putInt("pageIndex",1);
                break;
            case PushType.video:
                // 广告视频推送消息
                // 默认首页
                bundle.putInt("pageIndex",0);
                PushEntity.Extension.VideoData videoData = extension.getVideoData();

                if(videoData!=null){
                    // 看下videoType,videoId是否为空
                    String videoType = videoData.getVideoType();
                    String videoId = videoData.getVideoId();

                    // Both values must be non-empty to be forwarded; if videoType is set but
                    // videoId is empty, neither key is added.
                    if(!(TextUtils.isEmpty(videoType)||TextUtils.isEmpty(videoId))){
                        bundle.putString("videoType",videoData.getVideoType());
                        bundle.putString("videoId",videoData.getVideoId());
                    }
                }
                break;
        }

        intent.putExtras(bundle);
        // 启动模式：新任务启动，栈中已有此Activity时清除其上的Activity
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity, such as an application or
        // receiver context, start the activity.
        context.startActivity(intent);
    }

    /**
     * 处理推送
     * @param context 去启动Activity的 Context
     * @param extension 推送消息
     */
    public void handlePushMsg(Context context,String extension){
        // 解析推送消息
        PushEntity entity = new Gson().fromJson(extension, PushEntity.class);
        // Gson returns null for a null or empty payload, which is dropped here. A payload with no
        // extension is stopped later by handle.
        if (entity == null) {
            return;
        }
        handle(context,entity.getExtension());
    }


    /**
     * 处理推送扩展
     * @param context 去启动Activity的 Context
     * @param extension 推送扩展
     */
    public void handlePushExtensionMsg(Context context,String extension){
        // 解析推送扩展
        PushEntity.Extension e = new Gson().fromJson(extension, PushEntity.Extension.class);
        // There is no null check here, because a null result from Gson is stopped by the check at
        // the top of handle.
        handle(context,e);
    }


    /**
     * Integer codes compared against the parsed Extension type in handle.
     */
    public static class PushType {
        /**
         * 游戏中心
         */
        public static final int game = 1;
        /**
         * 广告视频列表
         */
        public static final int video = 2;
    }

}
