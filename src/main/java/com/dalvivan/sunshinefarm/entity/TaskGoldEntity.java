/*
 * Per-instance copy of the five video-count task settings that QuantityTaskGold keeps statically,
 * so each object can hold its own values. Here setLook_num only stores the value and does not
 * update RoundManager. Unset ints read as 0 and unset strings as null.
 */
package com.dalvivan.sunshinefarm.entity;

/**
 * @Description: 按看视频数量来发放奖励
 */

public class TaskGoldEntity {

    private int reward_count;
    // 需要判断这里是获取次数还是获取视频的数量
    private String type;
    private int look_num;
    // 这里是看视频的时长
    private int look_time;
    private String return_title;

    public int getReward_count() {
        return reward_count;
    }

    public void setReward_count(int reward_count) {
        this.reward_count = reward_count;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getLook_num() {
        return look_num;
    }

    public void setLook_num(int look_num) {
        this.look_num = look_num;
    }

    public int getLook_time() {
        return look_time;
    }

    public void setLook_time(int look_time) {
        this.look_time = look_time;
    }

    public String getReturn_title() {
        return return_title;
    }

    public void setReturn_title(String return_title) {
        this.return_title = return_title;
    }
}
