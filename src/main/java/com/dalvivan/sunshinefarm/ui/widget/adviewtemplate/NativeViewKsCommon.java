/*
 * Shows a native video ad from the KsNativeAd SDK with its app name and description, and links its
 * playback to the app's play-time tracking. showNative stores the ad, inflates the layout, adds a
 * RoundManager record, builds the views in initView and then registers interaction and playback
 * listeners in initListener. A play start sets START and begins counting; an error or a completion
 * sets its state and stops counting. rederView moves the inflated root into another container
 * after showNative has run.
 */
package com.dalvivan.sunshinefarm.ui.widget.adviewtemplate;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvivan.module_togetherad.AdVideoState;
import com.dalvivan.model_time_management.RoundManager;
import com.dalvivan.model_time_management.VideoMoneyBean;
import com.dalvivan.sunshinefarm.R;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsNativeAd;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;

/**
 * 描述: 快手视频
 */
public class NativeViewKsCommon extends CommonNativeView {
    private TextView mTvTitle;
    private TextView mTvDesc;
    private FrameLayout mNativeAdContainer;
    /**
     * Set only by showNative; startVideo calls it without a null check, so showNative must run
     * first.
     */
    private KsNativeAd adData;
    /**
     * Built in initView and read by initListener, which fixes their order in showNative.
     */
    private List<View> clickViewList;

    public NativeViewKsCommon(String openId) {
        this.openId = openId;
    }

    @Override
    public void showNative(Object adView, ViewGroup mContainer) {
        if (adView instanceof KsNativeAd) {
            if (adView == null) {
                return;
            }
            setAdVideoState(AdVideoState.INIT);
            adData = (KsNativeAd) adView;
            // Inflated before initVideoMoneyData, whose fallback id reads rootView.getId().
            rootView = View.inflate(mContainer.getContext(), R.layout.layout_native_view_ks_common, null);
            rootView.setTag("ks");
            initVideoMoneyData();
            initView(mContainer);
            initListener();
            KLog.d("rootView1", openId + " " + rootView.getTag().toString());
        }

    }

    @Override
    public void rederView(ViewGroup mContainer) {
        // Reads rootView's tag before any null check, so showNative must have run.
        KLog.d("rootView2", openId + " " + rootView.getTag().toString());
        if (mContainer.getChildCount() != 0) {
            mContainer.removeAllViews();
        }
        // Detached from any old parent because addView throws IllegalStateException for a view
        // that already has one.
        if (rootView != null && rootView.getParent() != null && ((ViewGroup) rootView.getParent()).getChildCount() != 0) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        mContainer.addView(rootView);
    }

    @Override
    public void initView(ViewGroup mContainer) {
        mNativeAdContainer = rootView.findViewById(R.id.ks_native_ad_container);
        mTvTitle = rootView.findViewById(R.id.ks_tv_title);
        mTvDesc = rootView.findViewById(R.id.ks_tv_desc);
        clickViewList = new ArrayList<>();
        // The host container, not rootView, is the registered click target.
        clickViewList.add(mContainer);
        mTvTitle.setText(adData.getAppName());// 应用名称
        mTvDesc.setText(adData.getAdDescription());// 广告简介
        // The video starts muted and dataFlowAutoStart is off; both settings go to the SDK through
        // getVideoView.
        KsAdVideoPlayConfig mVideoPlayConfig = new KsAdVideoPlayConfig.Builder()
                .videoSoundEnable(false)
                .dataFlowAutoStart(false).build();
        View videoView = adData.getVideoView(mContainer.getContext(), mVideoPlayConfig);
        // The SDK's video view is detached from any earlier parent before being placed in the ad
        // frame.
        if (videoView != null && videoView.getParent() != null && ((ViewGroup) videoView.getParent()).getChildCount() != 0) {
            ((ViewGroup) videoView.getParent()).removeView(videoView);
        }
        mNativeAdContainer.addView(videoView);
        if (rootView != null && rootView.getParent() != null && ((ViewGroup) rootView.getParent()).getChildCount() != 0) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        mContainer.addView(rootView);
    }

    @Override
    public void initListener() {
        // Casts rootView to ViewGroup, so the layout's root has to be a ViewGroup.
        adData.registerViewForInteraction((ViewGroup) rootView, clickViewList,
                new KsNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, KsNativeAd ad) {
                        if (ad != null) {
                            // A click shows a short toast with the app name followed by text
                            // saying it is downloading.
                            Toast.makeText(rootView.getContext(),
                                    ad.getAppName() + "正在下载", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onAdShow(KsNativeAd ad) {
                        // Showing the ad moves the state to READY.
                        setAdVideoState(AdVideoState.READY);
                    }
                });
        adData.setVideoPlayListener(new KsNativeAd.VideoPlayListener() {
            @Override
            public void onVideoPlayStart() {
                // The state is set before counting starts; error and completion below set their
                // state, then stop counting.
                setAdVideoState(AdVideoState.START);
                startVideoMoney();
            }

            @Override
            public void onVideoPlayError(int errorCode, int extraCode) {
                setAdVideoState(AdVideoState.ERROR);
                stopVideoMoney();
            }

            @Override
            public void onVideoPlayComplete() {
                setAdVideoState(AdVideoState.COMPLETED);
                stopVideoMoney();
            }
        });

    }

    @Override
    public void initVideoMoneyData() {
        VideoMoneyBean videoMoneyBean = new VideoMoneyBean();
        VideoMoneyBean.VideoMeta videoMeta = new VideoMoneyBean.VideoMeta();
        // Same duration 6 * 900 * 1000 = 5,400,000 as the other native views; with no openId the
        // id becomes "ks:" plus the root view's id.
        videoMeta.setDuration(6 * 900 * 1000);
        if (openId != null) {
            videoMeta.setvId(openId);
        } else {
            videoMeta.setvId("ks" + ":" + rootView.getId());
        }
        videoMoneyBean.setVideoMeta(videoMeta);
        VideoMoneyBean.VideoPlayInfo videoPlayInfo = new VideoMoneyBean.VideoPlayInfo();
        videoPlayInfo.setCompleted(false);
        videoPlayInfo.setCurrentPosition(0);
        videoMoneyBean.setVideoPlayInfo(videoPlayInfo);
        RoundManager.getInstance().addVideoMoneyData(videoMoneyBean);
    }

    @Override
    public void startVideo() {
        super.startVideo();
        // After the base-class start, reports the playback start to the SDK, which needs adData
        // from showNative.
        adData.reportAdVideoPlayStart();
    }

    @Override
    public void stopVideo() {

    }

    @Override
    public void destroy() {

    }
}
