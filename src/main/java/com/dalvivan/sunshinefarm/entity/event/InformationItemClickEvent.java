/*
 * Mutable message for a tapped profile row; contentType stays 0 until setContentType assigns it.
 */
package com.dalvivan.sunshinefarm.entity.event;

/**
 * 个人资料条目点击：2 手机号，3 微信，4 QQ，5 注销账号
 */
public class InformationItemClickEvent {
    private int contentType;

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }
}
