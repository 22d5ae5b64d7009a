/*
 * Process-wide holder for channel permission flags: putChannelPermission replaces the stored
 * entity, and each check reads one string field from whichever entity was stored last.
 */
package com.dalvivan.sunshinefarm.utils;

import com.dalvivan.sunshinefarm.entity.ChannelPermissionEntity;

/**
 * 渠道权限：启动时取得的开关，只有 "true" 才算打开
 */
public class ChannelUtil {
    private static ChannelPermissionEntity permission = new ChannelPermissionEntity();

    public static void putChannelPermission(ChannelPermissionEntity entity) {
        permission = entity;
    }

    //是否显示提现
    public static boolean ownWithdraw() {
        // The literal goes first in equals, so a null field reads as off rather than throwing.
        return "true".equals(permission.getIsWithdraw());
    }

    //是否显示高级广告
    public static boolean ownAdvertising() {
        return "true".equals(permission.getIsAdvertising());
    }

    //是否显示福利视频
    public static boolean ownShowVideo() {
        return "true".equals(permission.getIsShowVideo());
    }
}
