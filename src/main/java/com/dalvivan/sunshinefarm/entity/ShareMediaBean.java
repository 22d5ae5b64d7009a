/*
 * Mutable bag of share content: the text, link, code and image fields are public and set directly,
 * while the two Bitmaps sit behind accessors. It is neither Parcelable nor Serializable, so it is
 * passed by reference, and any Bitmaps it holds stay in memory while the bean is reachable.
 */
package com.dalvivan.sunshinefarm.entity;

import android.graphics.Bitmap;

import com.welterel.eventstatistics.entity.Seed;

public class ShareMediaBean {
    public String parentScene;//第三方的场景id
    public String scene;//收益场景
    public Seed seed;//场景id
    public int platform;//平台上下文
    public int type;//分享方式
    public String share_title;//分享标题
    public String share_content;//分享内容
    public String prompt;//提示
    public String url;//分享地址
    public String name;//小程序名称
    public String image_url;//小程序原始id
    public String invitation;//邀请码
    public String APPimg;//分享图片
    public String title1;//头像
    public String title2;//名字
    public String title3;//扫码说明
    public String img;//二维码

    private Bitmap avatarBitmap;
    private Bitmap codeBitmap;

    public Bitmap getAvatarBitmap() {
        return avatarBitmap;
    }

    public void setAvatarBitmap(Bitmap avatarBitmap) {
        this.avatarBitmap = avatarBitmap;
    }

    public Bitmap getCodeBitmap() {
        return codeBitmap;
    }

    public void setCodeBitmap(Bitmap codeBitmap) {
        this.codeBitmap = codeBitmap;
    }
}
