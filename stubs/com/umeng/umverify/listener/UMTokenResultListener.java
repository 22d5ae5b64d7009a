// Stand-in for UMeng one-click login (com.umeng.umverify, not served by Maven Central): token results as JSON text.
package com.umeng.umverify.listener;

public interface UMTokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
