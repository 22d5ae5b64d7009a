/*
 * Central constants and one factory for analytics events: relative server paths, parameter key
 * names, event identifiers in EVENT_CONFIG and short scene codes in SCENE_CONFIG. buildEvent takes
 * a caller's page name, event identifier and parameter map, adds the install channel and the
 * calling context's class name, and returns a new Event built from them.
 */
package com.dalvivan.sunshinefarm.ui.widget.eventStatistics;

import android.content.Context;

import com.dalvivan.common.base.util.BaseCommon;
import com.welterel.eventstatistics.entity.Event;

import java.util.Map;

/**
 * 事件统计通用信息
 */
public class EventStatisticsCommon {
    /**
     * Both are relative paths with no scheme or host.
     */
    public static final String INIT_URL = "sys/index/EventInit";
    public static final String SEND_URL = "sys/index/AddEvent";
    public static final String APP_KEY = "YOUR_APP_KEY";
    /**
     * These are key names for entries in the params map given to buildEvent. SCENE and SEED equal
     * the "scene" and "seed" keys that JsCommonDispose reads from page JSON and puts into a
     * Bundle.
     */
    public static final String USER_ID = "userId";
    public static final String CHANNEL = "channel";
    public static final String FROM_SOURCE = "source";
    public static final String VIDEO_ID = "videoId";
    public static final String SCENE = "scene";
    public static final String SEED = "seed";

    /**
     * 事件配置
     */
    public static class EVENT_CONFIG {
        /**
         * 应用启动初始化
         */
        public static final String APP_INIT = "app_init";

        /**
         * 登录
         */
        public static final String APP_LOGIN = "app_login";

        /**
         * 登录自动关联
         */
        public static final String APP_LOGIN_BIND_AUTO = "app_login_bind_auto";

        /**
         * 首页主窗口
         */
        public static final String APP_MAIN_SHOW = "app_main_show";

        /**
         * 首页主窗口，广告弹出
         */
        public static final String APP_MAIN_VIDEO_SHOW = "app_main_video_show";

        /**
         * 首页主窗口，广告播放
         */
        public static final String APP_MAIN_VIDEO_PLAY = "app_main_video_play";

        /**
         * 首页主窗口，点击广告视频红包
         */
        public static final String APP_MAIN_VIDEO_PACKET_CLICK = "app_main_video_packet_click";

        /**
         * 首页主窗口，点游戏
         */
        public static final String APP_MAIN_GAME_SHOW = "app_main_game_show";

        /**
         * 我的窗口，展现
         */
        public static final String APP_USER_WALLET_CLICK = "app_user_wallet_click";

        /**
         * 提现窗口，展现
         */
        public static final String APP_USER_WITHDRAW_CLICK = "app_user_withdraw_click";

        /**
         * 兑换按钮，点击
         */
        public static final String APP_USER_EXCHANGE_CLICK = "app_user_exchange_click";

        /**
         * 退出登录，点击
         */
        public static final String APP_SETTING_LOGOUT_CLICK = "app_setting_logout_click";

        /**
         * 设置邀请码，点击
         */
        public static final String APP_USER_INVITATION_CODE_CLICK = "app_user_invitationcode_click";

        /**
         * 邀请按钮，点击
         */
        public static final String APP_USER_INVITATION_CLICK = "app_user_invitation_click";

        /**
         * 广告视频列表，展现
         */
        public static final String APP_VIDEOLIST2_SHOW = "app_videolist2_show";

        /**
         * 广告视频列表，播放
         */
        public static final String APP_VIDEOLIST2_PLAY = "app_videolist2_play";

        /**
         * 广告视频列表，红包
         */
        public static final String APP_VIDEOLIST2_PACKET_CLICK = "app_videolist2_packet_click";

        /**
         * 广告视频列表，自动播放
         */
        public static final String APP_VIDEOLIST2_AUTO_PLAY = "app_videolist2_auto_play";

        /**
         * 闪屏广告弹框，展现
         */
        public static final String APP_VIDEOSNAP_SHOW = "app_videosnap_show";

        /**
         * 闪屏广告弹框，播放
         */
        public static final String APP_VIDEOSNAP_PLAY = "app_videosnap_play";

        /**
         * 闪屏广告弹框，点击
         */
        public static final String APP_VIDEOSNAP_PACKET_CLICK = "app_videosnap_packet_click";

        /**
         * 提现账单，展现
         */
        public static final String APP_BILL_SHOW = "app_bill_show";

        /**
         * 账单 微信申请
         */
        public static final String APP_BILL_QRCODE_REQUEST = "app_bill_qrcode_request";

        /**
         * 账单 微信
         */
        public static final String APP_BILL_WECHAT_CLICK = "app_bill_wechat_click";

        /**
         * 账单 微信圈
         */
        public static final String APP_BILL_CIRCLE_CLICK = "app_bill_circle_click";
    }

    /**
     * 场景配置
     */
    public static class SCENE_CONFIG {
        /**
         * 闪屏广告红包点击
         */
        public static final String APP_VIDEOSNAP_PACKET_CLICK = "avspc";

        /**
         * 列表页广告红包点击
         */
        public static final String APP_VIDEOLIST2_PACKET_CLICK = "avpc";

        /**
         * 主页广告红包点击
         */
        public static final String APP_MAIN_VIDEO_PACKET_CLICK = "amvpc";

        /**
         * 我的页邀请按钮点击
         */
        public static final String APP_USER_INVIATION_CLICK = "auic";

        /**
         *  账单 微信申请
         */
        public static final String BILL_QRCODE_REQUEST = "abqr";

        /**
         * 账单 微信
         */
        public static final String BILL_WECHAT_CLICK = "abwc";

        /**
         * 账单 微信圈
         */
        public static final String BILL_WECHAT_CIRCLE_CLICK = "abcc";

    }

    /**
     * 创建事件
     */
    public static Event buildEvent(Context context, String activityPage, String eventIdentifying, Map<String, Object> params) {
        // The channel is looked up from the context on every call, and buildEvent keeps no state
        // between events.
        String channel = BaseCommon.getUmengChannel(context);

        // This is getSimpleName of the runtime class. An activity subclass named MainActivity
        // gives "MainActivity", while an application context gives the application class's simple
        // name.
        String className = context.getClass().getSimpleName();


        // Argument order is page, class name, event identifier, channel, params. The params map is
        // passed on with no null check or copy made here.
        Event event = new Event(activityPage, className, eventIdentifying, channel, params);

        return event;
    }
}
