package com.dalvivan.sunshinefarm.app;

import com.dalvivan.sunshinefarm.BuildConfig;

/**
 * Server addresses and H5 pages. The API address comes from the setting sunshinefarm.api (a
 * system property) and defaults to this machine; every H5 page lives under its /h5/ path.
 */
public class AppConfig {

    /**
     * Server environments. getApi() is the API base URL (always ending in "/"); it is also sent
     * as "source" with reward ads so the ad callback reaches the same server.
     */
    public enum UrlEnum {
        PROD(System.getProperty("sunshinefarm.api", "http://127.0.0.1:8080/"));

        private final String api;

        UrlEnum(String api) {
            this.api = api.endsWith("/") ? api : api + "/";
        }

        public String getApi() {
            return api;
        }
    }

    public static UrlEnum urlEnum = UrlEnum.valueOf(BuildConfig.ENVIRONMENT.toUpperCase());

    private static final String H5 = urlEnum.getApi() + "h5/";

    //游戏主页
    public static final String MAIN = H5 + "main.html";
    //我的收益
    public static final String PATH_MYINCOME = H5 + "myincome.html";
    //兑换
    public static final String PATH_EXCHANGE = H5 + "exchange.html";
    //钱包
    public static final String PATH_WALLET = H5 + "wallet.html";
    //邀请好友
    public static final String PATH_INVITE_FRIENDS = H5 + "invitefriends.html";
    //活动
    public static final String PATH_ACTIVITY = H5 + "activity.html";
    //公告
    public static final String PATH_BULLETIN = H5 + "bulletin.html";
    //隐私协议
    public static final String PATH_PRIVACY = H5 + "privacy.html";
    //服务协议
    public static final String PATH_SERVICE = H5 + "service.html";
    //常见问题
    public static final String PATH_PROBLEM = H5 + "problem.html";
    public static final String PATH_PROBLEM_AUDIT = H5 + "problem_audit.html";
    //关于我们
    public static final String PATH_ABOUT = H5 + "about.html";
    public static final String PATH_ABOUT_AUDIT = H5 + "about_audit.html";
    //联系客服
    public static final String PATH_CUSTOMER = H5 + "customer.html";
    //填写邀请码
    public static final String PATH_INVITECODE = H5 + "invitecode.html";
    //兑换码
    public static final String PATH_REDMPTIONCOD = H5 + "redemptioncode.html";
    //消息通知
    public static final String PATH_NOTICE = H5 + "notice.html";

    //更新服务器的appkey
    public static final String APP_KEY = "YOUR_APP_KEY";

    //视频引导动画是否已加载（每个进程一次）
    public static boolean isLoadVideoAnimation = false;
}
