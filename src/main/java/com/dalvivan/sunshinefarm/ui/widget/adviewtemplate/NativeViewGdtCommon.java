/*
 * Shows a unified native ad from the qq.e SDK in a host container, with a title, a description, a
 * poster image and, for video ads, a media view, and ties video playback to the app's play-time
 * tracking. showNative stores the ad, inflates the layout, adds a RoundManager record, fills and
 * binds the views in initView and then attaches listeners in initListener. The ad pattern type
 * chooses between image and video display; only type 2 gets a media listener, which drives the
 * inherited ad video state and starts or stops play-time counting. startVideo, stopVideo and
 * resume forward to the SDK ad when one is held.
 */
package com.dalvivan.sunshinefarm.ui.widget.adviewtemplate;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalvivan.module_togetherad.AdVideoState;
import com.dalvivan.model_time_management.RoundManager;
import com.dalvivan.model_time_management.VideoMoneyBean;
import com.dalvivan.module_togetherad.manage.AdvertisingManage;
import com.dalvivan.module_togetherad.together.TogetherAd;
import com.dalvivan.sunshinefarm.R;
import com.dalvivan.sunshinefarm.utils.ScreenUtil;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;

import org.calravio.ycvideoplayerlib.manager.VideoPlayerManager;

public class NativeViewGdtCommon extends CommonNativeView {
    private ImageView mImgPoster;
    private MediaView mAdGdtMediaPlayer;
    /**
     * Built in initView only for pattern type 2 and read by bindMediaView in initListener; for
     * other types it stays unset and is not read.
     */
    private VideoOption videoOption;
    private TextView mTvTitle;
    private TextView mTvDesc;
    /**
     * Set by showNative; destroy releases the SDK ad but leaves this reference in place.
     */
    private NativeUnifiedADData adData = null; //广点通原生数据

    public NativeViewGdtCommon(String openId) {
        this.openId = openId;
    }

    @Override
    public void showNative(Object adView, ViewGroup mContainer) {
        if (adView instanceof NativeUnifiedADData) {
            if (adView == null) {
                return;
            }
            setAdVideoState(AdVideoState.INIT);
            adData = (NativeUnifiedADData) adView;
            // rootView has to be set before initVideoMoneyData, whose fallback id is built from
            // rootView.getId().
            rootView = View.inflate(mContainer.getContext(), R.layout.layout_native_view_gdt_common, null);
            rootView.setTag("gdt");
            initVideoMoneyData();
            // initView must come before initListener, because it finds the media view and builds
            // the videoOption that bindMediaView uses.
            initView(mContainer);
            initListener();
            KLog.d("rootView1", openId + " " + rootView.getTag().toString());
        }
    }

    @Override
    public void rederView(ViewGroup mContainer) {
        // Needs rootView from showNative, since the tag is read before the null check.
        KLog.d("rootView2", openId + " " + rootView.getTag().toString());
        // Empties the target first so the ad's root view becomes its only child.
        if (mContainer.getChildCount() != 0) {
            mContainer.removeAllViews();
        }
        // Detaches rootView from its current parent, because Android's addView throws
        // IllegalStateException for a view that already has one.
        if (rootView != null && rootView.getParent() != null && ((ViewGroup) rootView.getParent()).getChildCount() != 0) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        mContainer.addView(rootView);
    }

    @Override
    public void initView(ViewGroup mContainer) {
        NativeAdContainer mNativeAdContainer = rootView.findViewById(R.id.gdt_native_ad_container);  //通过容器准备数据
        mAdGdtMediaPlayer = rootView.findViewById(R.id.gdt_media_view);
        mImgPoster = rootView.findViewById(R.id.gdt_img_poster);
        mTvTitle = rootView.findViewById(R.id.gdt_tv_title);
        mTvDesc = rootView.findViewById(R.id.gdt_tv_desc);
        ConstraintLayout llSuper = rootView.findViewById(R.id.ll_super);
        // Poster height is 9/16 of screen width: 1080 wide gives 1080 * 9 / 16 = 607 after integer
        // division. The media view uses the same height.
        mImgPoster.getLayoutParams().height = ScreenUtil.getScreenWidth(mContainer.getContext()) * 9 / 16;
        mAdGdtMediaPlayer.getLayoutParams().height = ScreenUtil.getScreenWidth(mContainer.getContext()) * 9 / 16;

        // Null or empty text leaves the layout's default text in the TextView; the description
        // below follows the same rule.
        if (adData.getTitle() != null && !adData.getTitle().isEmpty()) {
            mTvTitle.setText(adData.getTitle());
        }
        if (adData.getDesc() != null && !adData.getDesc().isEmpty()) {
            mTvDesc.setText(adData.getDesc());
        }
        // Pattern types 1 and 3 show only the poster loaded from getImgUrl; type 2 shows both the
        // media view and the poster, hiding the poster once onVideoStart fires; any other value
        // leaves both views as the layout set them.
        switch (adData.getAdPatternType()) {
            case 1:
                mAdGdtMediaPlayer.setVisibility(View.GONE);
                mImgPoster.setVisibility(View.VISIBLE);
                TogetherAd.mImageLoader.loadImage(mContainer.getContext(), mImgPoster,
                        adData.getImgUrl());
                break;
            case 2: //视频
                mAdGdtMediaPlayer.setVisibility(View.VISIBLE);
                mImgPoster.setVisibility(View.VISIBLE);
                // 设置视频选项
                videoOption = new VideoOption.Builder()
                        .setAutoPlayPolicy(2)
                        .build();

                break;
            case 3:
                mAdGdtMediaPlayer.setVisibility(View.GONE);
                mImgPoster.setVisibility(View.VISIBLE);
                TogetherAd.mImageLoader.loadImage(mContainer.getContext(), mImgPoster,
                        adData.getImgUrl());
                break;
            default:
                break;
        }
        // Layout root, poster and media view all become click targets, passed to bindAdToView
        // together with the ad container.
        List<View> clickableViews = new ArrayList<>();
        //需要点击的视图
        clickableViews.add(llSuper);
        clickableViews.add(mImgPoster);
        clickableViews.add(mAdGdtMediaPlayer);
        adData.bindAdToView(mContainer.getContext(), mNativeAdContainer,
                null, clickableViews);
        // First attachment of rootView; rederView handles later moves to another container.
        mContainer.addView(rootView);
    }

    @Override
    public void initListener() {
        // Only exposure is logged; clicks, errors and status changes get empty handlers.
        adData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                KLog.d("adData", "onADExposed");

            }

            @Override
            public void onADClicked() {
            }

            @Override
            public void onADError(AdError adError) {

            }

            @Override
            public void onADStatusChanged() {
            }
        });
        // Non-video patterns bind no media listener, so this class sets no video state for them
        // after INIT.
        if (adData.getAdPatternType() == 2) {
            adData.bindMediaView(mAdGdtMediaPlayer, videoOption, new NativeADMediaListener() {
                @Override
                public void onVideoInit() {
                    KLog.d("adData", "onVideoInit");
                }

                @Override
                public void onVideoLoading() {
                    KLog.d("adData", "onVideoLoading");
                    setAdVideoState(AdVideoState.LOADING);
                }

                @Override
                public void onVideoLoaded(int videoDuration) {
                    KLog.d("adData", "onVideoLoaded");
                    setAdVideoState(AdVideoState.LOADED);
                }

                @Override
                public void onVideoReady() {
                    KLog.d("adData", "onVideoReady");
                    setAdVideoState(AdVideoState.READY);
                }

                @Override
                public void onVideoStart() {
                    // Hides the poster so the playing media view is what shows.
                    if (mImgPoster.getVisibility() == View.VISIBLE) {
                        mImgPoster.setVisibility(View.GONE);
                    }
                    KLog.d("adData", "onVideoStart");
                    AdvertisingManage.instance().setNativeView(NativeViewGdtCommon.this);
                    // When VideoPlayerManager has a current player, stopVideoMoney runs before
                    // startVideoMoney; otherwise counting only starts.
                    if (VideoPlayerManager.instance().getCurrentVideoPlayer() != null) {
                        stopVideoMoney();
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
                    // A resume reports RESUME, where the other native views report START on
                    // continued play.
                    setAdVideoState(AdVideoState.RESUME);
                }

                @Override
                public void onVideoClicked() {
                    KLog.d("adData", "onVideoClicked");
                    // A click stops counting without changing the ad video state.
                    stopVideoMoney();
                }

                @Override
                public void onVideoStop() {
                    KLog.d("adData", "onVideoStop");
                    stopVideoMoney();
                    setAdVideoState(AdVideoState.STOP);
                }

                @Override
                public void onVideoCompleted() {
                    KLog.d("adData", "onVideoCompleted");
                    // Completion sets COMPLETED without calling stopVideoMoney, unlike pause and
                    // stop.
                    setAdVideoState(AdVideoState.COMPLETED);
                }

                @Override
                public void onVideoError(AdError adError) {
                    KLog.d("adData", "onVideoError" + adError.getErrorMsg());
                    setAdVideoState(AdVideoState.ERROR);
                }
            });
        }

    }

    @Override
    public void initVideoMoneyData() {
        VideoMoneyBean videoMoneyBean = new VideoMoneyBean();
        VideoMoneyBean.VideoMeta videoMeta = new VideoMoneyBean.VideoMeta();
        // Same fixed duration 6 * 900 * 1000 = 5,400,000 as the other native views; with no openId
        // the id becomes "gdt:" plus the root view's id.
        videoMeta.setDuration(6 * 900 * 1000);
        if (openId != null) {
            videoMeta.setvId(openId);
        } else {
            videoMeta.setvId("gdt" + ":" + rootView.getId());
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
        // Runs the base-class start first, then starts the SDK video if an ad is held.
        super.startVideo();
        if (adData != null) {
            KLog.d("adData", "super stopVideo");
            adData.startVideo();
        }
    }

    @Override
    public void stopVideo() {
        // Null-guarded, so a call before showNative does nothing.
        if (adData != null) {
            KLog.d("adData", "super stopVideo");
            adData.stopVideo();
        }
    }

    @Override
    public void resume() {
        // Base-class resume runs before the SDK ad resumes.
        super.resume();
        if (adData != null) {
            KLog.d("AdData", "resume");
            adData.resume();
        }
    }

    @Override
    public void destroy() {
        // The reference is kept, so the null guards in startVideo, stopVideo and resume still pass
        // after destroy.
        if (adData != null) {
            adData.destroy();
        }
    }
}
