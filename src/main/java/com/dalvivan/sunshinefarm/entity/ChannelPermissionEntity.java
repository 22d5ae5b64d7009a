/*
 * Holds three feature switches as plain strings rather than booleans, so an unset field stays null
 * instead of false. FlagStatusEntity carries one of these under the flag_data key, and each switch
 * has to be decided by comparing its text.
 */
package com.dalvivan.sunshinefarm.entity;

public class ChannelPermissionEntity {
    //isWithdraw 是否屏蔽提现(不需屏蔽就传"true")
    private String isWithdraw;
    //isAdvertising 是否显示高级广告(显示就传"true")
    private String isAdvertising;
    //isShowVideo 是否显示福利视频播放(不需屏蔽就传"true")
    private String isShowVideo;

    public String getIsWithdraw() {
        return isWithdraw;
    }

    public String getIsAdvertising() {
        return isAdvertising;
    }

    public String getIsShowVideo() {
        return isShowVideo;
    }

    public void setIsWithdraw(String isWithdraw) {
        this.isWithdraw = isWithdraw;
    }

    public void setIsAdvertising(String isAdvertising) {
        this.isAdvertising = isAdvertising;
    }

    public void setIsShowVideo(String isShowVideo) {
        this.isShowVideo = isShowVideo;
    }
}
