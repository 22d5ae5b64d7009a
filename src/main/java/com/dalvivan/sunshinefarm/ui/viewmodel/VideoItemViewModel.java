/*
 * Backs one row of a multi-type video list. Each instance is either a video item, built from a
 * VideoDataBean and registered with RoundManager as a fresh play record, or an ad item built from
 * AdData. The owning list view model calls onDisplayShow and onDisplayHide as the row appears and
 * leaves. The type string set by multiItemType decides whether to load the cover image, reveal
 * video views through displayObservable, or request a native ad. The view layer assigns
 * mVideoImage, mVideoPalyer and mFrameLayout, and the image, player and ad steps skip when their
 * view is null; ad loading, startADNative and the listener callbacks share mNativeView,
 * isAutoStartAD and the AdData loading flag.
 */
package com.dalvivan.sunshinefarm.ui.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.dalvivan.module_togetherad.AdVideoState;
import com.dalvivan.model_time_management.RoundManager;
import com.dalvivan.model_time_management.VideoMoneyBean;
import com.dalvivan.module_togetherad.AdProviderType;
import com.dalvivan.module_togetherad.custom.flow.BaseNativeView;
import com.dalvivan.module_togetherad.helper.AdHelperNative;
import com.dalvivan.module_togetherad.listener.NativeListener;
import com.dalvivan.sunshinefarm.entity.VideoIndexEntity;
import com.dalvivan.sunshinefarm.ui.widget.adviewtemplate.NativeTemplateCommon;
import com.dalvivan.sunshinefarm.ui.widget.videoCache.CacheLoadType;
import com.dalvivan.sunshinefarm.ui.widget.videoCache.VideoCacheManager;
import com.dalvivan.sunshinefarm.utils.GlideLoadUtils;

import java.util.List;

import me.goldze.mvvmhabit.base.ItemViewModel;
import me.goldze.mvvmhabit.utils.KLog;

import org.calravio.ycvideoplayerlib.player.VideoPlayer;

public class VideoItemViewModel extends ItemViewModel<BaseVideoListViewModel> {

    /**
     * Video payload for video rows; it stays unset for rows built with the AdData constructor, so
     * the image, cache and display paths expect a video row.
     */
    public ObservableField<VideoIndexEntity.VideoDataBean> videoData = new ObservableField<>();


    /**
     * Compared against the MultiRecycleType_* strings; it stays null until multiItemType runs, and
     * the dispatch methods call equals on it, so it must be set before any of them.
     */
    protected String multiType;
    /**
     * Empty means the cover has not been requested yet; onLoadImage fills it once, so later show
     * events do not reload the image.
     */
    protected String mImageUrl = "";

    public VideoIndexEntity.AdData mAdData;

    /**
     * Ad view returned by the ad helper; null until the first successful load.
     */
    public BaseNativeView mNativeView;

    protected ImageView mVideoImage;
    public VideoPlayer mVideoPalyer;
    public FrameLayout mFrameLayout;
    /**
     * Set by startADNative when no usable ad view exists yet; the load callback then starts the ad
     * video and clears the flag.
     */
    private boolean isAutoStartAD = false;


    /**
     * Handed to the cache manager in createVideoCache; displayObservable holds View.VISIBLE or
     * View.GONE for the row's video view.
     */
    protected ObservableField<String> pathObservable = new ObservableField<>();
    protected ObservableField<Integer> displayObservable = new ObservableField<>();

    public VideoItemViewModel(BaseVideoListViewModel viewModel) {
        super(viewModel);
    }


    public VideoItemViewModel(@NonNull BaseVideoListViewModel viewModel, VideoIndexEntity.VideoDataBean videoData) {
        super(viewModel);
        // Registers a play record for each video item: not completed, at position zero, with the
        // fixed duration value 36000 and the item's vid.
        this.videoData.set(videoData);
        VideoMoneyBean videoMoneyBean = new VideoMoneyBean();
        VideoMoneyBean.VideoMeta videoMeta = new VideoMoneyBean.VideoMeta();
        videoMeta.setDuration(36000);
        videoMeta.setvId(videoData.getVid());
        videoMoneyBean.setVideoMeta(videoMeta);
        VideoMoneyBean.VideoPlayInfo videoPlayInfo = new VideoMoneyBean.VideoPlayInfo();
        videoPlayInfo.setCompleted(false);
        videoPlayInfo.setCurrentPosition(0);
        videoMoneyBean.setVideoPlayInfo(videoPlayInfo);
        RoundManager.getInstance().addVideoMoneyData(videoMoneyBean);
    }


    public VideoItemViewModel(@NonNull BaseVideoListViewModel viewModel, VideoIndexEntity.AdData mAdData) {
        super(viewModel);
        this.mAdData = mAdData;
    }


    public String getItemType() {
        return multiType;
    }

    public void multiItemType(@NonNull String type) {
        multiType = type;
    }

    public void onLoadImage() {
        // Loads only once per item; a non-empty mImageUrl means the cover was already requested,
        // so repeated show events do not fetch it again.
        if (mVideoImage != null && (mImageUrl == null || mImageUrl.equals(""))) {
            mImageUrl = videoData.get().getLitpic();
            GlideLoadUtils.getInstance().glideLoad(viewModel.getApplication(), mImageUrl, mVideoImage);
        }
    }


    private void onLoadNativeAd(Activity context) {
        KLog.d("AdViewModel", "onLoadNativeAd");
        // Returns early when there is no container, the row has no ad data, or a request for this
        // ad is still running.
        if (mFrameLayout == null || mAdData == null || mAdData.isLoading()) {
            KLog.d("AdViewModel", "onLoadNativeAd return1");
            return;
        }
        // A new request is made when nothing has been shown, the container was emptied, or the
        // current ad view reports EMPTY; otherwise the existing view is resumed.
        if (mNativeView == null || mFrameLayout.getChildCount() == 0 || mNativeView.getAdVideoState() == AdVideoState.EMPTY) {
            KLog.d("AdViewModel", "onLoadNativeAd loading");
            // The loading flag makes the guard above skip repeat calls while a request is in
            // flight. onAdLoaded and onAdFailed clear it.
            mAdData.setLoading(true);

            Application application = viewModel.getApplication();
            DisplayMetrics dm = application.getResources().getDisplayMetrics();
            float density = dm.density;
            // Width in density-independent units, e.g. 1080 px at density 3.0 gives 360.
            float adWidth = dm.widthPixels / density;
            String providerType = "";
            // Only these three ad_type strings map to a provider; any other value leaves
            // providerType empty, which the ad helper reports as failed.
            switch (mAdData.getAd_type()) {
                case "ks_ad":
                    providerType = AdProviderType.KS.type;
                    break;
                case "csj_ad":
                    providerType = AdProviderType.CSJ.type;
                    break;
                case "qq_ad":
                    providerType = AdProviderType.GDT.type;
                    break;
            }
            String nativeUnitId = mAdData.getAdsense_id();
            AdHelperNative adHelperNative = new AdHelperNative();
            // Height follows a 1.78 ratio to the width, e.g. 360 / 1.78 ≈ 202.2; the CSJ provider
            // gets 0 instead.
            adHelperNative.getNativeList(context, nativeUnitId, providerType, 3,
                    adWidth, AdProviderType.CSJ.type.equals(providerType) ? 0 : (float)(adWidth / 1.78),
                    new NativeListener() {
                        @Override
                        public void onAdLoaded(@NonNull String adProvider, List<?> ads) {
                            KLog.d("AdViewModel", "onLoadNativeAd onAdLoaded");
                            // Clears any earlier ad view, then shows only the first ad of the
                            // returned list.
                            mFrameLayout.removeAllViews();
                            mNativeView = adHelperNative.showNative(ads.get(0), mFrameLayout, new NativeTemplateCommon(mAdData.getOpenId()));
                            mAdData.setLoading(false);
                            if(isAutoStartAD) {
                                // The ad video starts 300 ms after the view is shown, and the
                                // deferred-start flag is cleared only once that start has run.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mNativeView.startVideo();
                                        isAutoStartAD = false;
                                    }
                                }, 300);
                            }
                        }

                        @Override
                        public void onAdFailed(@NonNull String adProvider, String msg) {
                            KLog.e(adProvider + "提供商请求失败" + " err:" + msg);
                            // Clearing the flag lets the next onDisplayShow pass the guard and try
                            // again.
                            mAdData.setLoading(false);
                        }

                        @Override
                        public void onAdFailedAll(@NonNull String adProvider) {

                        }

                        @Override
                        public void onAdStartRequest(@NonNull String adProvider) {

                        }
                    });
        } else {
            // An ad already on screen is resumed instead of requested again.
            mNativeView.resume();
            KLog.d("AdViewModel", "onLoadNativeAd return2");
        }

    }

    /**
     * Same guard, loading flag and provider mapping as onLoadNativeAd, but requests draw ads sized
     * to the full screen in density-independent units.
     */
    public void onLoadDrawAD(Activity context) {
        KLog.d("AdViewModel", "onLoadNativeAd");
        if (mFrameLayout == null || mAdData == null || mAdData.isLoading()) {
            KLog.d("AdViewModel", "onLoadNativeAd return1");
            return;
        }
        if (mNativeView == null || mFrameLayout.getChildCount() == 0 || mNativeView.getAdVideoState() == AdVideoState.EMPTY) {
            KLog.d("AdViewModel", "onLoadNativeAd loading");
            mAdData.setLoading(true);

            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            float density = dm.density;
            float adWidth = dm.widthPixels / density;
            // Screen height in the same units, e.g. 2340 px at density 3.0 gives 780.
            float adHeight = dm.heightPixels / density;
            String providerType = "";
            switch (mAdData.getAd_type()) {
                case "ks_ad":
                    providerType = AdProviderType.KS.type;
                    break;
                case "csj_ad":
                    providerType = AdProviderType.CSJ.type;
                    break;
                case "qq_ad":
                    providerType = AdProviderType.GDT.type;
                    break;
            }
            String nativeUnitId = mAdData.getAdsense_id();
            AdHelperNative adHelperNative = new AdHelperNative();
            adHelperNative.getDrawList(context, nativeUnitId, providerType, 3,
                    adWidth, adHeight,
                    new NativeListener() {
                        @Override
                        public void onAdLoaded(@NonNull String adProvider, List<?> ads) {
                            // Unlike the native path, the container is not emptied before the draw
                            // ad is shown.
                            mNativeView = adHelperNative.showDraw(ads.get(0), mFrameLayout, new NativeTemplateCommon(mAdData.getOpenId()));
                            mAdData.setLoading(false);
                            if(isAutoStartAD) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mNativeView.startVideo();
                                        isAutoStartAD = false;
                                    }
                                }, 300);
                            }
                        }

                        @Override
                        public void onAdFailed(@NonNull String adProvider, String msg) {
                            KLog.e(adProvider + "提供商请求失败" + " err:" + msg);
                            mAdData.setLoading(false);
                        }

                        @Override
                        public void onAdFailedAll(@NonNull String adProvider) {

                        }

                        @Override
                        public void onAdStartRequest(@NonNull String adProvider) {

                        }
                    });
        } else {
            mNativeView.resume();
            KLog.d("AdViewModel", "onLoadNativeAd return2");
        }

    }

    public void startADNative() {
        // Without a usable ad view the start is deferred: the flag makes the next successful load
        // call startVideo.
        if (mNativeView == null || mNativeView.getAdVideoState() == AdVideoState.EMPTY) {
            isAutoStartAD = true;
        } else {
            mNativeView.startVideo();
        }
    }

    public void startVideo() {
        // Only a player that exists and is not already playing is started; screen-video rows call
        // replacementNumber on it first.
        if (mVideoPalyer != null && !mVideoPalyer.isPlaying()) {
            if (getItemType().equals("MultiRecycleType_ScreenVideo")) {
                mVideoPalyer.replacementNumber();
            }
            mVideoPalyer.start();
        }
    }

    public void onDisplayShow(Activity activity) {
        // Horizontal and screen-video rows load the cover and reveal video views, vertical rows
        // only load the cover, ad rows request a native ad, and any other type does nothing.
        if (getItemType().equals("MultiRecycleType_Horizontal")) {
            onLoadImage();
            onPreCacheVideo();

        } else if (getItemType().equals("MultiRecycleType_ScreenVideo")) {
            onLoadImage();
            onPreCacheVideo();
        } else if (getItemType().equals("MultiRecycleType_Vertical")) {
            onLoadImage();
        } else if (getItemType().equals("MultiRecycleType_AD")) {
            onLoadNativeAd(activity);
        }
    }

    /**
     * Hides the video view of horizontal and screen-video rows; other types keep their current
     * state.
     */
    public void onDisplayHide() {
        if (getItemType().equals("MultiRecycleType_Horizontal")) {
            displayObservable.set(View.GONE);
        } else if (getItemType().equals("MultiRecycleType_ScreenVideo")) {
            displayObservable.set(View.GONE);
        }
    }

    private void onPreCacheVideo() {
        // A horizontal row reveals only its own video view; a screen-video row reveals the
        // following rows instead of itself.
        if (getItemType().equals("MultiRecycleType_Horizontal")) {
            showVideo();
        } else if (getItemType().equals("MultiRecycleType_ScreenVideo")) {
            // show every following screen-video item in the list
            int position = ((BaseVideoListViewModel) viewModel).getItemPosition(this);
            // Count of rows after this one, e.g. position 2 in a list of 6 gives 3, so positions
            // 3, 4 and 5 are visited.
            int preCache = ((BaseVideoListViewModel) viewModel).observableList.size() - position - 1;
            for (int i = 1; i <= preCache; i++) {
                // Each visited entry is cast to VideoItemViewModel, so the rows after a
                // screen-video row must be of this class.
                VideoItemViewModel model = (VideoItemViewModel) ((BaseVideoListViewModel) viewModel).observableList.get(position + i);
                if (model.getItemType().equals("MultiRecycleType_ScreenVideo")) {
                    model.showVideo();
                }
            }
        }
    }

    private void showVideo() {
        displayObservable.set(View.VISIBLE);
    }

    public void createVideoCache() {
        // Registers a cache job only when the cache manager knows this vid; the builder gets both
        // observables, the vid and the preview value as total time.
        if (VideoCacheManager.instance().isRegister(videoData.get().getVid())) {
            KLog.d("VideoCache", "vId" + videoData.get().getVid());
            CacheLoadType type = CacheLoadType.CURRENT;
            // Screen-video rows use the FOLLOWING load type; every other row uses CURRENT.
            if (getItemType().equals("MultiRecycleType_ScreenVideo")) {
                type = CacheLoadType.FOLLOWING;
            }
            VideoCacheManager.instance().addMatterBuilder(new VideoCacheManager.MatterBuilder().loadType(type)
                    .pathObserver(pathObservable).viewObserver(displayObservable).vId(videoData.get().getVid()).totalTime(videoData.get().getPreview()));
        }
    }
}
