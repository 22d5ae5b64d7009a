package com.dalvivan.sunshinefarm.entity;

/**
 * A result whose data is one string, e.g. the openid saved after binding an account.
 */
public class StringEntity {

    private String data;

    public String getData() {
        return data;
    }
}
