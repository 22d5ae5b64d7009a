/*
 * Shows a ByteDance express draw ad full-screen inside a parent and ties its video events to the
 * app's watch-time tracking. showNative inflates the root layout and keeps the ad. It registers a
 * tracking record, embeds the SDK's express view, installs listeners, and then calls render. Play
 * and continue callbacks post a delayed VideoMoneyManager start, pause calls onPaused, and
 * completion calls onStop. Each event also sets the matching AdVideoState. rederView later moves
 * the built rootView into another parent and restarts timing.
 */
package com.dalvivan.sunshinefarm.ui.widget.adviewtemplate;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.dalvivan.module_togetherad.AdVideoState;
import com.dalvivan.model_time_management.KLog;
import com.dalvivan.model_time_management.RoundManager;
import com.dalvivan.model_time_management.VideoMoneyBean;
import com.dalvivan.model_time_management.VideoMoneyManager;
import com.dalvivan.module_togetherad.manage.AdvertisingManage;
import com.dalvivan.sunshinefarm.R;
import com.dalvivan.sunshinefarm.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

import org.calravio.ycvideoplayerlib.manager.VideoPlayerManager;

public class DrawViewCsjCommon extends CommonNativeView {


    private static final String TAG = "DrawViewCsjCommon";
    private TTNativeExpressAd adData;
    private FrameLayout mFlParent;

    public DrawViewCsjCommon(String openId) {
        this.openId = openId;


    }

    @Override
    public void initView(ViewGroup parent) {

        LinearLayout mLlSuper = (LinearLayout) rootView.findViewById(R.id.ll_super);

        mFlParent = (FrameLayout) rootView.findViewById(R.id.fl_parent);


        // Gives the ad container the full screen height, so the express view is laid out at one
        // screen tall.
        mFlParent.getLayoutParams().height = ScreenUtil.getScreenHeight(parent.getContext());

        List<View> listTouchView = new ArrayList<>();
        listTouchView.add(mLlSuper);
        List<View> listClickView = new ArrayList<>();
        listClickView.add(mLlSuper);
        adData.setCanInterruptVideoPlay(true);
        // Clearing first leaves a single express view in the container if initView runs again on
        // this instance.
        mFlParent.removeAllViews();
        mFlParent.addView(adData.getExpressAdView());
        setAdVideoState(AdVideoState.INIT);

        // An Android view may have only one parent, and addView on an attached view throws
        // IllegalStateException, so rootView is detached from any earlier parent first.
        if (rootView != null && rootView.getParent() != null && ((ViewGroup) rootView.getParent()).getChildCount() != 0) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        parent.addView(rootView);
    }

    @Override
    public void initListener() {

        // Error, progress and retry callbacks change state or only log; they never touch the money
        // timer.
        adData.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
            @Override
            public void onVideoLoad() {
                KLog.d(TAG, "onVideoLoad");
                setAdVideoState(AdVideoState.LOADED);
            }

            @Override
            public void onVideoError(int i, int i1) {
                KLog.d(TAG, "onVideoError");
                setAdVideoState(AdVideoState.ERROR);

            }

            @Override
            public void onVideoAdStartPlay() {
                KLog.d(TAG, "onVideoAdStartPlay");

                // Registers this view as the current native view in AdvertisingManage, then pauses
                // the app's player instead of releasing it.
                AdvertisingManage.instance().setNativeView(DrawViewCsjCommon.this);
                //开始播放其他video时，暂停正在播放的这个
                if (VideoPlayerManager.instance().getCurrentVideoPlayer() != null) {
                    VideoPlayerManager.instance().getCurrentVideoPlayer().pause();
                }
                startVideoMoney();
                setAdVideoState(AdVideoState.START);
            }

            @Override
            public void onVideoAdPaused() {
                KLog.d(TAG, "onVideoAdPaused");
                // Pausing calls onPaused directly instead of stopVideoMoney, so the tracker gets a
                // pause rather than a stop.
                VideoMoneyManager.getInstance().onPaused();
                setAdVideoState(AdVideoState.PAUSE);
            }

            @Override
            public void onVideoAdContinuePlay() {
                KLog.d(TAG, "onVideoAdContinuePlay");
                startVideoMoney();
                setAdVideoState(AdVideoState.START);
            }

            @Override
            public void onProgressUpdate(long current, long duration) {
                KLog.d(TAG, "onProgressUpdate");

            }

            @Override
            public void onVideoAdComplete() {
                KLog.d(TAG, "onVideoAdComplete");
                stopVideoMoney();
                setAdVideoState(AdVideoState.COMPLETED);
            }

            @Override
            public void onClickRetry() {
                KLog.d(TAG, "onClickRetry");
            }

        });

        this.adData.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {


            @Override
            public void onAdClicked(View view, int i) {
            }

            @Override
            public void onAdShow(View view, int i) {
            }

            @Override
            public void onRenderFail(View view, String s, int i) {
            }

            @Override
            public void onRenderSuccess(View view, float v, float v1) {
            }
        });

    }

    /**
     * Registers one tracking record with RoundManager: duration 90 × 60 × 1000 = 5,400,000 ms,
     * position 0, not completed. The fallback id reads rootView, so rootView must already be
     * inflated; showNative inflates it before calling this.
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

    @Override
    public void showNative(Object adData, ViewGroup parent) {
        // Any object that is not a TTNativeExpressAd is ignored, and state and views stay as they
        // were.
        if (!(adData instanceof TTNativeExpressAd) || adData == null) {
            return;
        }
        setAdVideoState(AdVideoState.INIT);

        rootView = View.inflate(parent.getContext(), R.layout.layout_native_view_csj_common, null);
        this.adData = (TTNativeExpressAd) adData;
        // The order matters. initVideoMoneyData may read rootView's id, and initView needs both
        // rootView and adData. render runs only after the view is attached and both listeners are
        // set.
        initVideoMoneyData();
        //绑定视图
        initView(parent);
        //设置监听
        initListener();
        //渲染广告
        this.adData.render();
    }

    /**
     * Moves the already-built rootView into a new parent, emptying that parent first. It then
     * posts a money start without calling any SDK playback method.
     */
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

    @Override
    public void destroy() {
        // Clearing adData makes a second destroy a no-op.
        if (adData != null) {
            adData.destroy();
            adData = null;
        }
    }

    @Override
    public void resume() {
        super.resume();
    }

    @Override
    public void startVideo() {
        super.startVideo();
    }

    @Override
    public void stopVideo() {
    }
}
