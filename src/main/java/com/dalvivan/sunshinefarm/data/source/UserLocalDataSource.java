/*
 * Declares the synchronous local store behind UserRepository. It saves and reads the user entity,
 * user info and ad data, saves a user name, and removes user data.
 */
package com.dalvivan.sunshinefarm.data.source;

import com.dalvivan.sunshinefarm.entity.AdsenseEntity;
import com.dalvivan.sunshinefarm.entity.UserEntity;
import com.dalvivan.sunshinefarm.entity.UserInfoEntity;

/**
 * Main entry point for accessing user data.
 */
public interface UserLocalDataSource {
    /**
     * Every method here also appears in AppLocalDataSource with the same signature. The Sync, APK
     * path and entry time calls are absent.
     */
    void saveUserName(String UserName);
    void saveUserData(UserEntity entity);
    UserEntity getUserData();
    void removeUserData();
    void saveUserInfo(UserInfoEntity entity);
    UserInfoEntity getUserInfo();
    void saveAdsenseData(AdsenseEntity entity);
    AdsenseEntity getAdsenseData();
}
