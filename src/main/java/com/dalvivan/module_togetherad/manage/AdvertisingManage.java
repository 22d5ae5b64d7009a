/*
 * Holds one BaseNativeView for the whole process, so other code can later resume it, start or stop
 * its video, or destroy it. The singleton is created lazily with double-checked locking on a
 * volatile field. Each view operation does nothing while no view is stored.
 */
package com.dalvivan.module_togetherad.manage;

import android.util.Log;

import com.dalvivan.module_togetherad.custom.flow.BaseNativeView;

public class AdvertisingManage {

    private BaseNativeView nativeView;
    private volatile static AdvertisingManage sInstance;

    public static AdvertisingManage instance() {
        if (sInstance == null) {
            synchronized (AdvertisingManage.class) {
                if (sInstance == null) {
                    sInstance = new AdvertisingManage();
                }
            }
        }
        return sInstance;
    }

    public BaseNativeView getNativeView() {
        return nativeView;
    }

    //储存广告视图
    //需要时进行调用
    public void setNativeView(BaseNativeView nativeView) {
        // Replacing a stored view does not destroy the old one. Only releaseNativeView calls
        // destroy, and it also clears the field, so later calls do nothing until a new view is
        // set.
        this.nativeView = nativeView;
    }

    public void releaseNativeView(){
        if(this.nativeView!=null){
            this.nativeView.destroy();
            this.nativeView = null;
        }
    }

    public void resumeNativeView() {
        Log.d("AdData", "AdvertisingManage resumeNativeView");
        if(this.nativeView!=null){
            this.nativeView.resume();
        }
    }

    public void startNativeView() {
        if(this.nativeView!=null){
            this.nativeView.startVideo();
        }
    }

    public void stopNativeView() {
        if(this.nativeView!=null){
            this.nativeView.stopVideo();
        }
    }

}
