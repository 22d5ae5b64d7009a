/*
 * One row of a settings list: a title, a contentType int and an optional UserInfoEntity. It is
 * Parcelable with the same fields and parcel layout as InformationItemEntity. writeToParcel and
 * the Parcel constructor must keep one field order.
 */
package com.dalvivan.sunshinefarm.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Description: 用户设置实体类
 */

public class SettingItemEntity implements Parcelable {
    // 代表条目title
    private String title;
    // contentType 代表条目title后显示的内容类型；取值0代表条目末尾以文本形式显示；取值1代表条目末尾以箭头形式显示；
    private int contentType;

    /**
     * Stays null when the two-argument constructor is used; writeParcelable then stores a null
     * marker and the read side returns null, so such rows survive parceling.
     */
    private UserInfoEntity userInfoEntity;

    public SettingItemEntity(String title, int contentType) {
        this.title = title;
        this.contentType = contentType;
    }

    public SettingItemEntity(String title, int contentType, UserInfoEntity userInfoEntity) {
        this.title = title;
        this.contentType = contentType;
        this.userInfoEntity = userInfoEntity;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public UserInfoEntity getUserInfoEntity() {
        return userInfoEntity;
    }

    public void setUserInfoEntity(UserInfoEntity userInfoEntity) {
        this.userInfoEntity = userInfoEntity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match SettingItemEntity(Parcel): title string, contentType int, then the
        // nested parcelable.
        dest.writeString(this.title);
        dest.writeInt(this.contentType);
        dest.writeParcelable(this.userInfoEntity, flags);
    }

    protected SettingItemEntity(Parcel in) {
        this.title = in.readString();
        this.contentType = in.readInt();
        this.userInfoEntity = in.readParcelable(UserInfoEntity.class.getClassLoader());
    }

    /**
     * Parcelable.Creator is the same type as the bare Creator used elsewhere; the framework looks
     * this field up by the name CREATOR.
     */
    public static final Parcelable.Creator<SettingItemEntity> CREATOR = new Parcelable.Creator<SettingItemEntity>() {
        @Override
        public SettingItemEntity createFromParcel(Parcel source) {
            return new SettingItemEntity(source);
        }

        @Override
        public SettingItemEntity[] newArray(int size) {
            return new SettingItemEntity[size];
        }
    };
}
