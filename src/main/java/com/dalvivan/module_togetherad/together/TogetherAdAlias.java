/*
 * String keys naming the ad placements, such as splash, banner, reward video, and native list or
 * simple placements, shared as constants.
 */
package com.dalvivan.module_togetherad.together;

public class TogetherAdAlias {
    public static final String AD_SPLASH = "ad_splash";
    public static final String AD_NATIVE_RECYCLERVIEW = "ad_native_recyclerview";
    public static final String AD_BANNER = "ad_banner";
    //激励视频
    public static final String AD_REWARD = "ad_reward";
    public static final String AD_NATIVE_SIMPLE = "ad_native_simple";
}
