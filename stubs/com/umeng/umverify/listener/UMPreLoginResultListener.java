// Stand-in for UMeng one-click login (com.umeng.umverify, not served by Maven Central): result of fetching the number ahead.
package com.umeng.umverify.listener;

public interface UMPreLoginResultListener {
    void onTokenSuccess(String vendor);

    void onTokenFailed(String vendor, String ret);
}
