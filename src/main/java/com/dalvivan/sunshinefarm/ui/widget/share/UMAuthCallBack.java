/*
 * Gives each auth listener callback a body that only writes a debug log, so login code can
 * subclass it and override just the callbacks it needs. Being abstract, it can be used only
 * through a subclass, such as an anonymous one.
 */
package com.dalvivan.sunshinefarm.ui.widget.share;

import android.util.Log;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public abstract class UMAuthCallBack implements UMAuthListener {

    private static final String TAG = "UMAuthCallBack";

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        Log.d(TAG, "onStart 授权开始");
    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
        Log.d(TAG, "onComplete 授权完成,可以开启后续步骤,比如拿到信息去请求登录接口");

    }

    @Override
    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        Log.d(TAG, "onError 授权失败");

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int i) {
        Log.d(TAG, "onCancel 授权取消");

    }
}
