/*
 * Shows a Tencent unified native ad as a draw-feed item, either a playable video or a still
 * poster, and links its playback to watch-time tracking. showNative inflates the layout and
 * registers a tracking record. initView then fills the title, description and media according to
 * the ad's pattern type and binds the click views. initListener attaches the media listener using
 * the VideoOption that initView may have built. Start and resume callbacks post a delayed money
 * start. Pause, completion, error, stop and click callbacks stop it. rederView re-attaches the
 * view and also asks the SDK to start the video.
 */
package com.dalvivan.sunshinefarm.ui.widget.adviewtemplate;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvivan.module_togetherad.AdVideoState;
import com.dalvivan.model_time_management.RoundManager;
import com.dalvivan.model_time_management.VideoMoneyBean;
import com.dalvivan.model_time_management.VideoMoneyManager;
import com.dalvivan.module_togetherad.manage.AdvertisingManage;
import com.dalvivan.module_togetherad.together.TogetherAd;
import com.dalvivan.sunshinefarm.R;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;

import org.calravio.ycvideoplayerlib.manager.VideoPlayerManager;

public class DrawViewGdtCommon extends CommonNativeView {

    /**
     * Set by showNative; resume, startVideo, stopVideo and destroy do nothing while it is null.
     */
    private NativeUnifiedADData adData = null;
    private MediaView mAdGdtMediaPlayer;
    private ImageView mImgPoster;
    /**
     * Built only for pattern type 2; for other types it stays null, or keeps an earlier value,
     * when initListener passes it to bindMediaView.
     */
    private VideoOption videoOption;
    private TextView mTvTitle;
    private TextView mTvDesc;


    public DrawViewGdtCommon(String openId) {
        this.openId = openId;
    }

    @Override
    public void initView(ViewGroup parent) {


        NativeAdContainer mNativeAdContainer = (NativeAdContainer) rootView.findViewById(R.id.gdt_native_ad_container);

        mAdGdtMediaPlayer = (MediaView) rootView.findViewById(R.id.gdt_media_view);
        mImgPoster = (ImageView) rootView.findViewById(R.id.gdt_img_poster);
        mTvTitle = (TextView) rootView.findViewById(R.id.gdt_tv_title);
        mTvDesc = (TextView) rootView.findViewById(R.id.gdt_tv_desc);

        LinearLayout mLlSuper = (LinearLayout) rootView.findViewById(R.id.ll_super);


        // Title and description replace the layout's text only when they are non-empty.
        if (adData.getTitle() != null && !adData.getTitle().isEmpty()) {
            mTvTitle.setText(adData.getTitle());
        }
        if (adData.getDesc() != null && !adData.getDesc().isEmpty()) {
            mTvDesc.setText(adData.getDesc());
        }
        // Any pattern type other than 1, 2 or 3 leaves both views' visibility as inflated and
        // builds no VideoOption.
        switch (adData.getAdPatternType()) {
            case 2:
                //视频广告
                mAdGdtMediaPlayer.setVisibility(View.VISIBLE);
                // The poster stays visible over the video until onVideoStart hides it.
                mImgPoster.setVisibility(View.VISIBLE);
                //设置视频自动播放策略
                videoOption = new VideoOption.Builder()
                        .setAutoPlayPolicy(1)
                        // 关闭模块自动静音
                        .setAutoPlayMuted(false)
                        .build();
                break;
            case 1:
            case 3:
                //图片广告
                mAdGdtMediaPlayer.setVisibility(View.GONE);
                mImgPoster.setVisibility(View.VISIBLE);
                // The image goes through TogetherAd's shared image loader, using the ad's image
                // URL.
                TogetherAd.mImageLoader.loadImage(parent.getContext(), mImgPoster, adData.getImgUrl());

                break;
            default:
                break;
        }

        // The outer layout, the poster and the media view are handed to bindAdToView as the ad's
        // click views.
        List<View> listTouchView = new ArrayList<>();
        listTouchView.add(mLlSuper);
        listTouchView.add(mImgPoster);
        listTouchView.add(mAdGdtMediaPlayer);
        adData.bindAdToView(parent.getContext(), mNativeAdContainer, null, listTouchView);

        if (rootView != null && rootView.getParent() != null && ((ViewGroup) rootView.getParent()).getChildCount() != 0) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        parent.addView(rootView);
    }


    @Override
    public void initListener() {
        // Needs mAdGdtMediaPlayer and videoOption from initView, so initView must run first. Init,
        // loading, ready and loaded callbacks only set the matching AdVideoState.
        adData.bindMediaView(mAdGdtMediaPlayer, videoOption, new NativeADMediaListener() {
            @Override
            public void onVideoInit() {
                KLog.d("adData", "onVideoInit");
                setAdVideoState(AdVideoState.INIT);

            }

            @Override
            public void onVideoLoading() {
                KLog.d("adData", "onVideoLoading");
                setAdVideoState(AdVideoState.LOADING);
            }

            @Override
            public void onVideoReady() {
                KLog.d("adData", "onVideoReady");
                setAdVideoState(AdVideoState.READY);
            }

            @Override
            public void onVideoLoaded(int videoDuration) {
                KLog.d("adData", "onVideoLoaded");
                setAdVideoState(AdVideoState.LOADED);
            }

            @Override
            public void onVideoStart() {
                //开始播放后，隐藏封面
                if (mImgPoster.getVisibility() == View.VISIBLE) {
                    mImgPoster.setVisibility(View.GONE);
                }
                KLog.d("adData", "onVideoStart");

                // Registers this view with AdvertisingManage, then pauses the app's player instead
                // of releasing it, as the ByteDance view does.
                AdvertisingManage.instance().setNativeView(DrawViewGdtCommon.this);
                //开始播放其他video时，暂停正在播放的这个
                if (VideoPlayerManager.instance().getCurrentVideoPlayer() != null) {
                    VideoPlayerManager.instance().getCurrentVideoPlayer().pause();
                }
                startVideoMoney();
                setAdVideoState(AdVideoState.START);
            }

            @Override
            public void onVideoPause() {
                KLog.d("adData", "onVideoPause");
                stopVideoMoney();
                setAdVideoState(AdVideoState.PAUSE);
            }

            @Override
            public void onVideoResume() {
                KLog.d("adData", "onVideoResume");
                startVideoMoney();
                setAdVideoState(AdVideoState.RESUME);
            }

            @Override
            public void onVideoCompleted() {
                KLog.d("adData", "onVideoCompleted");
                stopVideoMoney();
                setAdVideoState(AdVideoState.COMPLETED);
            }

            @Override
            public void onVideoError(AdError adError) {
                // getErrorMsg is appended to the log, so adError is assumed non-null here.
                KLog.d("adData", "onVideoError" + adError.getErrorMsg());
                stopVideoMoney();
                setAdVideoState(AdVideoState.ERROR);
            }

            @Override
            public void onVideoStop() {
                KLog.d("adData", "onVideoStop");
                stopVideoMoney();
                setAdVideoState(AdVideoState.STOP);
            }

            @Override
            public void onVideoClicked() {
                // A click stops timing but leaves the ad state unchanged.
                KLog.d("adData", "onVideoClicked");
                stopVideoMoney();
            }
        });
    }

    /**
     * Builds the same record as the other views: 5,400,000 ms duration, position 0, not completed.
     * The fallback id keeps the "csj:" prefix, matching the id startVideoMoney builds from the
     * same rootView.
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
        // Any object that is not a NativeUnifiedADData is ignored.
        if (!(adData instanceof NativeUnifiedADData) || adData == null) {
            return;
        }
        setAdVideoState(AdVideoState.INIT);
        rootView = View.inflate(parent.getContext(), R.layout.layout_draw_view_gdt_common, null);
        this.adData = (NativeUnifiedADData) adData;
        // rootView and adData are both set before this point, because initVideoMoneyData may read
        // rootView's id and initView reads adData.
        initVideoMoneyData();
        //绑定视图
        initView(parent);
        //设置监听
        initListener();
    }

    /**
     * Unlike the other providers, re-attaching here calls startVideo. That releases the app's
     * player and asks the SDK to play before the money start is posted.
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
        startVideo();
        startVideoMoney();
    }

    /**
     * Forwards resume to the SDK ad; the base resume is empty.
     */
    @Override
    public void resume() {
        super.resume();
        if (adData != null) {
            KLog.d("AdData", "resume");

            adData.resume();
        }
    }

    @Override
    public void startVideo() {
        // super releases the app's tracked player before the SDK is told to play.
        super.startVideo();
        if (adData != null) {
            adData.startVideo();
        }
    }

    @Override
    public void stopVideo() {
        if (adData != null) {
            KLog.d("adData", "super stopVideo");
            adData.stopVideo();
        }
    }

    @Override
    public void destroy() {
        if (adData != null) {
            adData.destroy();
        }
    }
}
