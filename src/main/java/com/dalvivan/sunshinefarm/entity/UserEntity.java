/*
 * Mutable pair of the session token and the login method; the setters let callers fill or replace
 * either field after construction.
 */
package com.dalvivan.sunshinefarm.entity;

/**
 * 登录结果，以 Gson 存入 SharedPreferences。loginType 为 "PHONE"、"QQ" 或 "WE_CHAT"。
 */
public class UserEntity {

    private String token;
    private String loginType;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }
}
