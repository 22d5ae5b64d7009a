/*
 * Gson unpacks the flag_data object into a ChannelPermissionEntity; when that key is absent the
 * getter returns null.
 */
package com.dalvivan.sunshinefarm.entity;

import com.google.gson.annotations.SerializedName;

public class FlagStatusEntity {

    @SerializedName("flag_data")
    private ChannelPermissionEntity permissionEntity;

    public ChannelPermissionEntity getPermissionEntity() {
        return permissionEntity;
    }

    public void setPermissionEntity(ChannelPermissionEntity permissionEntity) {
        this.permissionEntity = permissionEntity;
    }
}
