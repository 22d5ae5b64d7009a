/*
 * Declares the synchronous local store behind AppRepository. It covers user data, user info, an
 * APK file path, ad data and an entry time, mostly as save and get pairs, plus removeUserData.
 */
package com.dalvivan.sunshinefarm.data.source;

import com.dalvivan.sunshinefarm.entity.AdsenseEntity;
import com.dalvivan.sunshinefarm.entity.UserEntity;
import com.dalvivan.sunshinefarm.entity.UserInfoEntity;

/**
 * Main entry point for accessing user data.
 */
public interface AppLocalDataSource {
    /**
     * No matching getter for the user name is declared.
     */
    void saveUserName(String UserName);
    void saveUserData(UserEntity entity);
    UserEntity getUserData();
    void removeUserData();
    void saveUserInfo(UserInfoEntity entity);
    /**
     * The Sync variants return a boolean from the store, while the plain save methods return
     * nothing.
     */
    boolean saveUserInfoSync(UserInfoEntity entity);
    UserInfoEntity getUserInfo();
    void saveApkFilePath(String apkFilePath);
    String getApkFilePath();
    void saveAdsenseData(AdsenseEntity entity);
    boolean saveAdsenseDataSync(AdsenseEntity entity);
    AdsenseEntity getAdsenseData();
    void saveEntryTime(long saveEntryTime);
    long getEntryTime();
}
