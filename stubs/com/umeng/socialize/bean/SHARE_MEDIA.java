// Stand-in for UMeng Share (com.umeng.socialize, not served by Maven Central): the platforms the app shares to and signs in with.
package com.umeng.socialize.bean;

import com.umeng.socialize.shareboard.SnsPlatform;

public enum SHARE_MEDIA {
    WEIXIN("微信", "wx"),
    WEIXIN_CIRCLE("微信朋友圈", "wx"),
    QQ("QQ", "qq"),
    QZONE("QQ空间", "qq"),
    SINA("新浪微博", "sina");

    private final String showWord;
    private final String account;

    SHARE_MEDIA(String showWord, String account) {
        this.showWord = showWord;
        this.account = account;
    }

    /** The sign-in account behind the platform: "wx", "qq" or "sina". */
    public String getAccount() {
        return account;
    }

    public SnsPlatform toSnsPlatform() {
        SnsPlatform platform = new SnsPlatform();
        platform.mPlatform = this;
        platform.mShowWord = showWord;
        return platform;
    }
}
