/*
 * Base for the native ad views that a provider's template supplies. It holds the root view, the
 * ad's control id and a video playback state. Subclasses update these values, and callers read the
 * id and the state through the getters.
 */
package com.dalvivan.module_togetherad.custom.flow;

import android.view.View;
import android.view.ViewGroup;

import com.dalvivan.model_time_management.KLog;
import com.dalvivan.module_togetherad.AdVideoState;

/**
 * 信息流模版主要控件，抽取出来方便后来扩展
 *
 * 该控件包含了Item类型，必须在对应的Layout使用，否则Item类型不显示
 */

public abstract class BaseNativeView implements AdNativeoperation {

    //广告控件
    protected View rootView;
    //广告控制id
    protected String openId;

    /**
     * Starts as EMPTY until a subclass reports a playback change; each change is logged before it
     * is stored.
     */
    private int adVideoState = AdVideoState.EMPTY;  //控件视频播放状态

    public String getOpenId() {
        return openId;
    }

    public int getAdVideoState() {
        return adVideoState;
    }

    protected void setAdVideoState(int adVideoState) {
        KLog.d("rootView", "AdVideoStat：" + adVideoState);
        this.adVideoState = adVideoState;
    }

    /**
     * 设置广告数据
     *
     * @param object 对应数据基类
     * @param view   视图基类
     */
    public abstract void showNative(Object object, ViewGroup view);

    /**
     * 具体模版视图呈现在外自定义（其实也呈现不了，因为至少需要一个派生类实例化）
     *
     * @param container 父控件
     */
    public abstract void rederView(ViewGroup container);

}
