/*
 * Keeps the session, profile and ad data as Gson-serialized JSON under fixed keys in
 * SPUtils.getInstance(). The class is reached only through a lazily created singleton. Its keys
 * and its way of writing values match AppLocalDataSourceImpl, so each class reads what the other
 * saved.
 */
package com.dalvivan.sunshinefarm.data.source.local;

import com.dalvivan.sunshinefarm.data.source.UserLocalDataSource;
import com.dalvivan.sunshinefarm.entity.AdsenseEntity;
import com.dalvivan.sunshinefarm.entity.UserEntity;
import com.dalvivan.sunshinefarm.entity.UserInfoEntity;
import com.dalvivan.sunshinefarm.utils.TextUtils;
import com.google.gson.Gson;

import me.goldze.mvvmhabit.utils.SPUtils;

/**
 * 用户数据的仓库实现
 */

public class UserLocalDataSourceImpl implements UserLocalDataSource {

    private static volatile UserLocalDataSourceImpl INSTANCE = null;

    /**
     * Double-checked locking on the volatile INSTANCE field yields one instance even when threads
     * race on the first call.
     */
    public static UserLocalDataSourceImpl getInstance() {
        if (INSTANCE == null) {
            synchronized (UserLocalDataSourceImpl.class) {
                if (INSTANCE == null) {
                    INSTANCE = new UserLocalDataSourceImpl();
                }
            }
        }
        return INSTANCE;
    }

    public static void destroyInstance() {
        INSTANCE = null;
    }

    private UserLocalDataSourceImpl() {
    }

    @Override
    public void saveUserName(String userName) {
        SPUtils.getInstance().put("UserName", userName);
    }

    @Override
    public void saveUserData(UserEntity data) {
        Gson gson = new Gson();
        String userData = gson.toJson(data);
        SPUtils.getInstance().put("UserData", userData);
    }

    @Override
    public UserEntity getUserData() {
        Gson gson = new Gson();
        return gson.fromJson(SPUtils.getInstance().getString("UserData"), UserEntity.class);
    }

    @Override
    public void saveUserInfo(UserInfoEntity data) {
        Gson gson = new Gson();
        String userInfo = gson.toJson(data);
        SPUtils.getInstance().put("UserInfo", userInfo);
    }

    /**
     * Only the username is masked, and only when TextUtils.isRegulePhone accepts it, so
     * 13800001111 comes back as 138****1111. Unlike AppLocalDataSourceImpl.getUserInfo, this
     * method returns the phone field as stored.
     */
    @Override
    public UserInfoEntity getUserInfo() {
        Gson gson = new Gson();
        UserInfoEntity userData = gson.fromJson(SPUtils.getInstance().getString("UserInfo"), UserInfoEntity.class);
        if (userData == null) return null;
        String userName = userData.getUsername();
        // 手机号中间四位打码
        userData.setUsername(TextUtils.isRegulePhone(userName) ? userName.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2") : userName);
        return userData;
    }

    /**
     * Deletes only the UserData entry; the UserInfo and AdsenseData entries remain.
     */
    @Override
    public void removeUserData() {
        SPUtils.getInstance().remove("UserData");
    }

    @Override
    public void saveAdsenseData(AdsenseEntity data) {
        Gson gson = new Gson();
        String adsense = gson.toJson(data);
        SPUtils.getInstance().put("AdsenseData", adsense);
    }

    @Override
    public AdsenseEntity getAdsenseData() {
        Gson gson = new Gson();
        return gson.fromJson(SPUtils.getInstance().getString("AdsenseData"), AdsenseEntity.class);
    }
}
