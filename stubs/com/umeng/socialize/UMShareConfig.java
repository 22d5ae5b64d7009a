// Stand-in for UMeng Share (com.umeng.socialize, not served by Maven Central): share settings; sign-in here always returns the profile.
package com.umeng.socialize;

public class UMShareConfig {
    private boolean needAuthOnGetUserInfo;

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        needAuthOnGetUserInfo = need;
        return this;
    }
}
