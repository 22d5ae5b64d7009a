/*
 * Shows an express ad from the TTNativeExpressAd SDK inside a host container and reports its video
 * playback to the app's play-time tracking. showNative is the entry point: it stores the ad,
 * inflates the root layout, registers a tracking record with RoundManager, places the ad's own
 * view in the layout, attaches listeners and then asks the SDK to render. The video callbacks move
 * the inherited ad video state through LOADED, START, PAUSE, COMPLETED or ERROR, and start, pause
 * or stop VideoMoneyManager counting. rederView later moves the same root view into another
 * container, so showNative has to run first.
 */
package com.dalvivan.sunshinefarm.ui.widget.adviewtemplate;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.dalvivan.module_togetherad.AdVideoState;
import com.dalvivan.model_time_management.RoundManager;
import com.dalvivan.model_time_management.VideoMoneyBean;
import com.dalvivan.model_time_management.VideoMoneyManager;
import com.dalvivan.module_togetherad.manage.AdvertisingManage;
import com.dalvivan.sunshinefarm.R;

import me.goldze.mvvmhabit.utils.KLog;

import org.calravio.ycvideoplayerlib.manager.VideoPlayerManager;

/**
 * 描述:穿山甲视频
 */
public class NativeViewCsjCommon extends CommonNativeView {
    /**
     * Frame inside the inflated layout that hosts the SDK's express ad view; set by initView.
     */
    private FrameLayout mFlParent;
    /**
     * Ad passed to showNative and cleared by destroy, after which initView, initListener and
     * render need a new showNative call before they can run.
     */
    private TTNativeExpressAd adData;

    public NativeViewCsjCommon(String openId) {
        this.openId = openId;
    }

    @Override
    public void showNative(Object adView, ViewGroup mContainer) {
        if (adView instanceof TTNativeExpressAd) {
            if (adView == null) {
                return;
            }
            setAdVideoState(AdVideoState.INIT);
            adData = (TTNativeExpressAd) adView;
            // Inflated without a parent so initView can attach it; rootView must exist before
            // initVideoMoneyData, whose fallback id reads rootView.getId().
            rootView = View.inflate(mContainer.getContext(), R.layout.layout_native_view_csj_common, null);
            rootView.setTag("csj");
            initVideoMoneyData();
            initView(mContainer);
            initListener();
            // Render is requested only after initListener has set the interaction listener, so
            // onRenderSuccess and onRenderFail reach it.
            adData.render();
            KLog.d("rootView1", openId + " " + rootView.getTag().toString());
        }
    }

    @Override
    public void rederView(ViewGroup mContainer) {
        // Reads rootView's tag before any null check, so this relies on showNative having already
        // inflated rootView.
        KLog.d("rootView2", openId + " " + rootView.getTag().toString());
        // Empties the target first so the ad's root view ends up as its only child.
        if (mContainer.getChildCount() != 0) {
            mContainer.removeAllViews();
        }
        // An Android view can have only one parent and addView throws IllegalStateException for a
        // view still attached elsewhere, so rootView is detached from wherever showNative or an
        // earlier call placed it.
        if (rootView != null && rootView.getParent() != null && ((ViewGroup) rootView.getParent()).getChildCount() != 0) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        mContainer.addView(rootView);
    }

    @Override
    public void initView(ViewGroup mContainer) {
        mFlParent = rootView.findViewById(R.id.fl_parent);
        // The express view may already sit in another parent, where addView would throw, so it is
        // detached before being added to mFlParent.
        if (adData.getExpressAdView().getParent() != null && ((ViewGroup) adData.getExpressAdView().getParent()).getChildCount() != 0) {
            ((ViewGroup) adData.getExpressAdView().getParent()).removeView(adData.getExpressAdView());
        }
        mFlParent.addView(adData.getExpressAdView());
        mFlParent.setBackgroundColor(Color.WHITE);
        mContainer.addView(rootView);
    }

    @Override
    public void initListener() {
        adData.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
                KLog.d("adData", "onAdDismiss");
            }

            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
                KLog.d("adData", "onAdShow");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                KLog.d("adData", "onRenderFail " + msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                KLog.d("adData", "onRenderSuccess");
            }
        });
        adData.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
            @Override
            public void onVideoLoad() {
                setAdVideoState(AdVideoState.LOADED);
            }

            @Override
            public void onVideoError(int errorCode, int extraCode) {
                setAdVideoState(AdVideoState.ERROR);
            }

            @Override
            public void onVideoAdStartPlay() {
                // Registers this view with AdvertisingManage and pauses any current player from
                // VideoPlayerManager, so the ad video and the app's player do not play at the same
                // time.
                AdvertisingManage.instance().setNativeView(NativeViewCsjCommon.this);
                if (VideoPlayerManager.instance().getCurrentVideoPlayer() != null) {
                    VideoPlayerManager.instance().getCurrentVideoPlayer().pause();
                }
                startVideoMoney();
                setAdVideoState(AdVideoState.START);
            }

            @Override
            public void onVideoAdPaused() {
                // Pause goes straight to VideoMoneyManager.onPaused rather than stopVideoMoney;
                // completion below calls onStop instead.
                VideoMoneyManager.getInstance().onPaused();
                setAdVideoState(AdVideoState.PAUSE);
            }

            @Override
            public void onVideoAdContinuePlay() {
                startVideoMoney();
                setAdVideoState(AdVideoState.START);
            }

            @Override
            public void onProgressUpdate(long current, long duration) {
            }

            @Override
            public void onVideoAdComplete() {
                VideoMoneyManager.getInstance().onStop();
                setAdVideoState(AdVideoState.COMPLETED);
            }

            @Override
            public void onClickRetry() {
            }
        });
    }

    @Override
    public void initVideoMoneyData() {
        VideoMoneyBean videoMoneyBean = new VideoMoneyBean();
        VideoMoneyBean.VideoMeta videoMeta = new VideoMoneyBean.VideoMeta();
        // Fixed duration 6 * 900 * 1000 = 5,400,000, the same value the other native views
        // register.
        videoMeta.setDuration(6 * 900 * 1000);
        // Without an openId the id falls back to "csj:" plus the root view's id, for example
        // "csj:-1" when the layout root has no id, since View.NO_ID is -1.
        if (openId != null) {
            videoMeta.setvId(openId);
        } else {
            videoMeta.setvId("csj" + ":" + rootView.getId());
        }
        videoMoneyBean.setVideoMeta(videoMeta);
        VideoMoneyBean.VideoPlayInfo videoPlayInfo = new VideoMoneyBean.VideoPlayInfo();
        videoPlayInfo.setCompleted(false);
        videoPlayInfo.setCurrentPosition(0);
        videoMoneyBean.setVideoPlayInfo(videoPlayInfo);
        // Each showNative call adds a fresh record with completed set to false and position 0.
        RoundManager.getInstance().addVideoMoneyData(videoMoneyBean);
    }

    @Override
    public void startVideo() {
        super.startVideo();
    }

    @Override
    public void stopVideo() {

    }

    @Override
    public void resume() {
        super.resume();
    }

    @Override
    public void destroy() {
        // Guarded and nulled, so a second destroy does nothing.
        if (adData != null) {
            adData.destroy();
            adData = null;
        }
    }
}
