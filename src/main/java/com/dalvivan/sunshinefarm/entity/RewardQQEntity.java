package com.dalvivan.sunshinefarm.entity;

/**
 * 二级奖励结果：isValid 为 true 时奖励有效
 */
public class RewardQQEntity {

    private boolean isValid;

    public boolean getIsValid() {
        return isValid;
    }
}
