/*
 * Stores the session, profile, ad data, downloaded APK path and an entry timestamp under fixed
 * keys in SPUtils.getInstance(). Objects are turned into JSON by a new Gson on each save and
 * parsed back on each read, so stored JSON must stay compatible with the entity classes. The
 * private constructor means callers can reach the class only through the lazily created singleton.
 */
package com.dalvivan.sunshinefarm.data.source.local;

import com.dalvivan.sunshinefarm.data.source.AppLocalDataSource;
import com.dalvivan.sunshinefarm.entity.AdsenseEntity;
import com.dalvivan.sunshinefarm.entity.UserEntity;
import com.dalvivan.sunshinefarm.entity.UserInfoEntity;
import com.dalvivan.sunshinefarm.utils.TextUtils;
import com.google.gson.Gson;

import me.goldze.mvvmhabit.utils.SPUtils;

/**
 * 本地数据的仓库实现
 */

public class AppLocalDataSourceImpl implements AppLocalDataSource {

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating an instance.
     */
    public static AppLocalDataSourceImpl getInstance() {
        if (INSTANCE == null) {
            synchronized (UserLocalDataSourceImpl.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AppLocalDataSourceImpl();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * The next getInstance call builds a new instance, and the stored preferences are left
     * untouched.
     */
    public static void destroyInstance() {
        INSTANCE = null;
    }

    private static volatile AppLocalDataSourceImpl INSTANCE = null;

    private AppLocalDataSourceImpl() {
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
    public void removeUserData() {
        SPUtils.getInstance().remove("UserData");
    }

    /**
     * If the stored text parses to nothing, Gson returns null, so callers must handle a null
     * UserEntity.
     */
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
     * This write is the same as saveUserInfo, but it goes through putCommit and passes back that
     * call's boolean result, so the caller learns whether the write succeeded.
     */
    @Override
    public boolean saveUserInfoSync(UserInfoEntity data) {
        Gson gson = new Gson();
        String userInfo = gson.toJson(data);
        return SPUtils.getInstance().putCommit("UserInfo", userInfo);
    }

    @Override
    public UserInfoEntity getUserInfo() {
        Gson gson = new Gson();
        UserInfoEntity userData = gson.fromJson(SPUtils.getInstance().getString("UserInfo"), UserInfoEntity.class);

        if (userData == null) return null;
        String userName = userData.getUsername();
        String phone = userData.getPhone();
        // 手机号中间四位打码
        userData.setUsername(TextUtils.isRegulePhone(userName) ? userName.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2") : userName);
        // The phone is masked without the isRegulePhone check. The returned object holds masked
        // values, so saving it back through saveUserInfo would store the masked forms.
        userData.setPhone(phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        return userData;
    }

    @Override
    public void saveApkFilePath(String filePath) {
        SPUtils.getInstance().put("apkFilePath", filePath);
    }

    @Override
    public String getApkFilePath() {
        return SPUtils.getInstance().getString("apkFilePath");
    }

    @Override
    public void saveAdsenseData(AdsenseEntity data) {
        Gson gson = new Gson();
        String adsense = gson.toJson(data);
        SPUtils.getInstance().put("AdsenseData", adsense);
    }

    @Override
    public boolean saveAdsenseDataSync(AdsenseEntity data) {
        Gson gson = new Gson();
        String adsense = gson.toJson(data);
        return SPUtils.getInstance().putCommit("AdsenseData", adsense);
    }

    @Override
    public AdsenseEntity getAdsenseData() {
        Gson gson = new Gson();
        return gson.fromJson(SPUtils.getInstance().getString("AdsenseData"), AdsenseEntity.class);
    }

    @Override
    public void saveEntryTime(long date) {
        SPUtils.getInstance().put("EntryTime", date);
    }

    @Override
    public long getEntryTime() {
        // Returns 0 until an entry time has been saved.
        return SPUtils.getInstance().getLong("EntryTime", 0L);
    }
}
