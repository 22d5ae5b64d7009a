/*
 * Shows a Kuaishou draw ad inside a parent and ties its video events to watch-time tracking.
 * showNative keeps the ad, inflates the layout, registers a tracking record, embeds the SDK's draw
 * view and installs listeners. The view starts money timing as soon as it is attached. Playback
 * start and resume start timing again, while pause, end and error stop it. rederView moves the
 * built rootView to another parent and restarts timing.
 */
package com.dalvivan.sunshinefarm.ui.widget.adviewtemplate;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalvivan.module_togetherad.AdVideoState;
import com.dalvivan.model_time_management.RoundManager;
import com.dalvivan.model_time_management.VideoMoneyBean;
import com.dalvivan.sunshinefarm.R;
import com.kwad.sdk.api.KsDrawAd;

public class DrawViewKsCommon extends CommonNativeView {

    private KsDrawAd adData;

    public DrawViewKsCommon(String openId) {
        this.openId = openId;
    }

    @Override
    public void showNative(Object adData, ViewGroup parent) {

        // Any object that is not a KsDrawAd is ignored.
        if (!(adData instanceof KsDrawAd) || adData == null) {
            return;
        }
        setAdVideoState(AdVideoState.INIT);

        this.adData = (KsDrawAd) adData;


        // rootView is inflated before initVideoMoneyData, so the fallback id can read its id.
        rootView = View.inflate(parent.getContext(), R.layout.layout_draw_view_ks_common, null);

        initVideoMoneyData();
        //绑定视图
        initView(parent);
        //设置监听
        initListener();
    }

    @Override
    public void rederView(ViewGroup parent) {
        if (parent.getChildCount() != 0) {
            parent.removeAllViews();
        }

        if (rootView != null && rootView.getParent() != null && ((ViewGroup) rootView.getParent()).getChildCount() != 0) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        parent.addView(rootView);
        startVideoMoney();
    }

    /**
     * Unlike the other views, this posts a money start as soon as the view is attached, before any
     * play callback arrives.
     */
    @Override
    public void initView(ViewGroup parent) {

        FrameLayout mFlParent = (FrameLayout) rootView.findViewById(R.id.fl_parent);

        View drawView = adData.getDrawView(parent.getContext());

        // If the SDK's view is still inside a non-empty parent, that whole parent is emptied, not
        // just this view, so it can be added below.
        if (drawView != null && drawView.getParent() != null && ((ViewGroup) drawView.getParent()).getChildCount() != 0) {

            ((ViewGroup) drawView.getParent()).removeAllViews();
        }
        mFlParent.removeAllViews();
        mFlParent.addView(drawView);


        // A view can have only one parent, so rootView leaves any earlier parent before addView.
        if (rootView != null && rootView.getParent() != null && ((ViewGroup) rootView.getParent()).getChildCount() != 0) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        parent.addView(rootView);


        startVideoMoney();
    }

    @Override
    public void initListener() {
        // onAdShow marks READY and clicks do nothing; every other callback sets a state and either
        // starts or stops the money timer.
        adData.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {

            @Override
            public void onAdShow() {
                setAdVideoState(AdVideoState.READY);
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onVideoPlayStart() {
                setAdVideoState(AdVideoState.START);
                startVideoMoney();
            }

            @Override
            public void onVideoPlayPause() {
                setAdVideoState(AdVideoState.PAUSE);
                stopVideoMoney();
            }

            @Override
            public void onVideoPlayResume() {
                setAdVideoState(AdVideoState.RESUME);
                startVideoMoney();
            }

            @Override
            public void onVideoPlayEnd() {
                setAdVideoState(AdVideoState.COMPLETED);
                stopVideoMoney();
            }

            @Override
            public void onVideoPlayError() {
                setAdVideoState(AdVideoState.ERROR);
                stopVideoMoney();
            }


        });

    }

    /**
     * Builds the same record as the other views: 90 × 60 × 1000 = 5,400,000 ms duration, position
     * 0, not completed; the fallback id uses the "csj:" prefix that startVideoMoney builds.
     */
    @Override
    public void initVideoMoneyData() {
        VideoMoneyBean videoMoneyBean = new VideoMoneyBean();
        VideoMoneyBean.VideoMeta videoMeta = new VideoMoneyBean.VideoMeta();
        //时长设为90分钟
        videoMeta.setDuration(90 * 60 * 1000);
        if (openId != null) {
            videoMeta.setvId(openId);
        } else {
            //用控件id生成vId，格式须与startVideoMoney中保持一致
            videoMeta.setvId("csj:" + rootView.getId());
        }
        videoMoneyBean.setVideoMeta(videoMeta);
        VideoMoneyBean.VideoPlayInfo videoPlayInfo = new VideoMoneyBean.VideoPlayInfo();
        videoPlayInfo.setCompleted(false);
        videoPlayInfo.setCurrentPosition(0);
        videoMoneyBean.setVideoPlayInfo(videoPlayInfo);
        RoundManager.getInstance().addVideoMoneyData(videoMoneyBean);
    }

    /**
     * Only releases the app's tracked player; no KsDrawAd method is called.
     */
    @Override
    public void startVideo() {
        super.startVideo();
    }

    @Override
    public void stopVideo() {

    }

    @Override
    public void destroy() {

    }
}
