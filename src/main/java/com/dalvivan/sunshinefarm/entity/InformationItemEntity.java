/*
 * One row of a personal-information list: a title, a contentType int and an attached
 * UserInfoEntity. Being Parcelable, it can be passed in an Intent or Bundle. It shares its fields
 * and parcel layout with SettingItemEntity but is a separate type.
 */
package com.dalvivan.sunshinefarm.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Description: 个人信息实体类
 */

public class InformationItemEntity implements Parcelable {
    // 代表条目title
    private String title;
    // contentType 代表条目title后显示的内容类型；取值0代表条目末尾以文本形式显示；取值1代表条目末尾以箭头形式显示；
    private int contentType;
    // userInfoEntity 代表用户信息实体类
    private UserInfoEntity userInfoEntity;

    /**
     * Keeps the given UserInfoEntity reference as is, so later changes to that object show through
     * this row.
     */
    public InformationItemEntity(String title, int contentType, UserInfoEntity userInfoEntity) {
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
        // Order must match the reads in InformationItemEntity(Parcel): string, int, then the
        // nested parcelable.
        dest.writeString(this.title);
        dest.writeInt(this.contentType);
        dest.writeParcelable(this.userInfoEntity, flags);
    }

    protected InformationItemEntity(Parcel in) {
        this.title = in.readString();
        this.contentType = in.readInt();
        // The class loader resolves the UserInfoEntity class name stored in the parcel; a null
        // user written earlier comes back as null.
        this.userInfoEntity = in.readParcelable(UserInfoEntity.class.getClassLoader());
    }

    public static final Creator<InformationItemEntity> CREATOR = new Creator<InformationItemEntity>() {
        @Override
        public InformationItemEntity createFromParcel(Parcel source) {
            return new InformationItemEntity(source);
        }

        @Override
        public InformationItemEntity[] newArray(int size) {
            return new InformationItemEntity[size];
        }
    };
}
