/*
 * Shows the signed-in user's profile (name, invitation code, balances, avatar) from a
 * UserViewModel and sends a statistics event for each of four profile actions. When the channel
 * allows advertising and adsense data exists, it also shows one native banner from one of three
 * providers. initData sizes a container by the provider alias, then requestAd loads ads through
 * AdHelperNative, and onResultAdList dispatches the first ad by provider. CSJ express ads are
 * added on render success, GDT data goes through the inner Handler, and KS image ads are bound
 * directly. The GDT and CSJ ads are kept in fields so onResume can resume and onDestroy can
 * release them.
 */
package com.dalvivan.sunshinefarm.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.dalvivan.module_togetherad.AdProviderType;
import com.dalvivan.module_togetherad.helper.AdHelperNative;
import com.dalvivan.module_togetherad.listener.NativeListener;
import com.dalvivan.sunshinefarm.R;
import com.dalvivan.sunshinefarm.databinding.ActivityUserBinding;
import com.dalvivan.sunshinefarm.entity.AdsenseEntity;
import com.dalvivan.sunshinefarm.entity.UserInfoEntity;
import com.dalvivan.sunshinefarm.ui.viewmodel.UserViewModel;
import com.dalvivan.sunshinefarm.ui.viewmodel.factory.UserViewModelFactory;
import com.dalvivan.sunshinefarm.ui.widget.eventStatistics.EventStatisticsCommon;
import com.dalvivan.sunshinefarm.utils.ChannelUtil;
import com.dalvivan.sunshinefarm.utils.DisplayUtil;
import com.dalvivan.sunshinefarm.utils.GlideLoadUtils;
import com.dalvivan.sunshinefarm.utils.GlideUtils;
import com.dalvivan.sunshinefarm.utils.StatusBarUtil;
import com.welterel.eventstatistics.EventStatistics;
import com.welterel.eventstatistics.entity.Event;
import com.kwad.sdk.api.KsNativeAd;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.widget.BaseDialogFragment;

public class UserActivity extends BaseActivity<ActivityUserBinding, UserViewModel> implements BaseDialogFragment.BaseShowSuccessListener, NativeADUnifiedListener {
    /**
     * Message type queued by initAd for pattern-2 GDT ads; its handler swaps the poster for the
     * media view, so it must differ from MSG_INIT_AD.
     */
    private static final int MSG_VIDEO_START = 1;

    /**
     * Latest CSJ express ad, kept only so onDestroy can destroy it.
     */
    private TTNativeExpressAd mTTAd;

    /**
     * Screen width in dp, written by the three init*View sizing methods; requestAd uses its own
     * local of the same name instead.
     */
    private float screenWidth;

    private NativeUnifiedAD mAdManager;

    private static final String TAG = "UserActivity";

    /**
     * Message type whose obj carries a NativeUnifiedADData; posted by both onResultAdList and
     * onADLoaded.
     */
    private final int MSG_INIT_AD = 0;

    /**
     * Created with the activity, so messages are handled on the looper of the thread that built
     * it; onDestroy drops anything still queued.
     */
    private UserActivityHandler mHandler = new UserActivityHandler();

    /**
     * Latest GDT ad data; resumed in onResume and destroyed in onDestroy, and replaced each time a
     * new GDT list arrives.
     */
    private NativeUnifiedADData mAdData;


    // views used in the native ad.
    private ImageView mImgPoster;

    /**
     * Assigned only in renderAdUi, so it stays null until a GDT ad of pattern 1 or 2 has been
     * rendered.
     */
    private MediaView mediaView;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_user;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public UserViewModel initViewModel() {
        UserViewModelFactory factory = UserViewModelFactory.getInstance(getApplication());
        // Provider is scoped to this activity, so the same UserViewModel instance is returned for
        // it while it lives.
        return new ViewModelProvider(this, factory).get(UserViewModel.class);
    }

    @Override
    public void initViewObservable() {
        // Refresh requests re-copy the cached user info into the view model's observable fields.
        viewModel.uc.refreshUIEvent.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                reloadview();
            }
        });

        viewModel.uc.invitationCodeEvent.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                // The uid stays null when the view model or its user info is missing, and the
                // event is still sent with a null uid.
                String uid = null;
                if (viewModel != null && viewModel.userInfoEntity() != null) {
                    uid = viewModel.userInfoEntity().getUid();
                }
                Event event = EventStatisticsCommon.buildEvent(UserActivity.this, "app_user_invitationcode_click", uid, null);
                EventStatistics.getInstance().onEvent(event);
            }
        });

        viewModel.uc.widthdrawEvent.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                String uid = null;
                if (viewModel != null && viewModel.userInfoEntity() != null) {
                    uid = viewModel.userInfoEntity().getUid();
                }
                Event event = EventStatisticsCommon.buildEvent(UserActivity.this, "app_user_withdraw_click", uid, null);
                EventStatistics.getInstance().onEvent(event);
            }
        });

        viewModel.uc.walletEvent.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                String uid = null;
                if (viewModel != null && viewModel.userInfoEntity() != null) {
                    uid = viewModel.userInfoEntity().getUid();
                }
                Event event = EventStatisticsCommon.buildEvent(UserActivity.this, "app_user_wallet_click", uid, null);
                EventStatistics.getInstance().onEvent(event);
            }
        });

        viewModel.uc.exchangeEvent.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                String uid = null;
                if (viewModel != null && viewModel.userInfoEntity() != null) {
                    uid = viewModel.userInfoEntity().getUid();
                }
                Event event = EventStatisticsCommon.buildEvent(UserActivity.this, "app_user_exchange_click", uid, null);
                EventStatistics.getInstance().onEvent(event);
            }
        });
    }

    @Override
    public void initData() {
        // Done before any view changes so the layout is drawn under a translucent status bar.
        StatusBarUtil.setTranslucentStatus(this);

        // Channels without their own withdrawal hide the withdraw icon and the money sections.
        if (!ChannelUtil.ownWithdraw()) {
            binding.userWalletWithdrawImg.setVisibility(View.GONE);
            binding.sectionMoney.setVisibility(View.GONE);
            binding.sectionView.setVisibility(View.GONE);
        }

        // The alias picks which container gets sized; an alias outside the three known values
        // sizes nothing, yet requestAd still runs with a null provider type.
        AdsenseEntity adsenseEntity = viewModel.getAdsenseData();
        if (adsenseEntity != null && ChannelUtil.ownAdvertising()) {
            if (adsenseEntity.getReward_banner_data().getTre_alias().equals("qq_ad")) {
                initGTADView();
            } else if (adsenseEntity.getReward_banner_data().getTre_alias().equals("csj_ad")) {
                initCSJADView();
            } else if (adsenseEntity.getReward_banner_data().getTre_alias().equals("ks_ad")) {
                initKsAdView();
            }
            requestAd(adsenseEntity);
        }
    }

    private void initKsAdView() {
        // Width is the screen width minus twice the dp_11 margin and height is the full width
        // divided by 1.78, both converted back to pixels. Example: 1080 px at density 3 gives 360
        // dp; if dp_11 is 33 px the margin is 11 dp, so width is (360-22)*3 = 1014 px and height
        // is (360/1.78)*3 ≈ 606 px.
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) binding.customContainer.getLayoutParams();
        DisplayMetrics dm = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();
        display.getMetrics(dm);
        screenWidth = DisplayUtil.px2dip(this, dm.widthPixels);
        int margin = getResources().getDimensionPixelOffset(R.dimen.dp_11);
        margin = DisplayUtil.px2dip(this, margin);
        linearParams.width = (int) ((screenWidth - (margin * 2)) * dm.density);
        linearParams.height = (int) ((screenWidth / 1.78) * dm.density);
        binding.customContainer.setLayoutParams(linearParams);
    }

    /**
     * Same sizing as initKsAdView, applied to the express container that the CSJ ad view is added
     * to.
     */
    private void initCSJADView() {
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) binding.expressContainer.getLayoutParams();
        DisplayMetrics dm = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();
        display.getMetrics(dm);
        screenWidth = DisplayUtil.px2dip(this, dm.widthPixels);
        int margin = getResources().getDimensionPixelOffset(R.dimen.dp_11);
        margin = DisplayUtil.px2dip(this, margin);
        linearParams.width = (int) ((screenWidth - (margin * 2)) * dm.density);
        linearParams.height = (int) ((screenWidth / 1.78) * dm.density);
        binding.expressContainer.setLayoutParams(linearParams);
    }

    /**
     * Unlike the other two, height comes from the margin-reduced width and then adds the dp_30
     * pixel offset. Example: 338 dp / 1.78 * 3 ≈ 569 px, plus 90 px if dp_30 is 90 px at density
     * 3, giving 659 px.
     */
    public void initGTADView(){
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) binding.customContainer.getLayoutParams();//取控件当前的布局参数
        DisplayMetrics dm = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();
        display.getMetrics(dm);
        screenWidth= DisplayUtil.px2dip(this, dm.widthPixels);
        int margin = getResources().getDimensionPixelOffset(R.dimen.dp_11);
        margin = DisplayUtil.px2dip(this,margin);
        linearParams.width = (int) ((screenWidth-(margin*2))*dm.density);
        linearParams.height = (int) (((screenWidth-(margin*2))/1.78)*dm.density)+getResources().getDimensionPixelOffset(R.dimen.dp_30);
        binding.customContainer.setLayoutParams(linearParams);
    }

    private void requestAd(AdsenseEntity adsenseEntity) {
        // The requested ad size is in dp: screen width minus 20 and that width divided by 1.78,
        // e.g. 360 dp gives 340 by about 191.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density;
        float screenWidth = (float) (dm.widthPixels / density);
        String appId = adsenseEntity.getReward_banner_data().getAdsense_id();
        // Stays null when the alias matches none of the cases below.
        String adAlias = null;

        String aliasType = adsenseEntity.getReward_banner_data().getTre_alias();
        switch (aliasType) {
            case "qq_ad":
                adAlias = AdProviderType.GDT.type;
                break;
            case "csj_ad":
                adAlias = AdProviderType.CSJ.type;
                break;
            case "ks_ad":
                adAlias = AdProviderType.KS.type;
                break;
        }

        Log.i("0303", "111 viewWidth" + (screenWidth - 20) + ",viewHeight" + (screenWidth - 20) / 1.78);
        KLog.d("CSJLoad", "start" + System.currentTimeMillis());
        // Three ads are requested, but onResultAdList only ever uses the first one.
        new AdHelperNative().getNativeList(this, appId, adAlias, 3, (screenWidth - 20), (float) ((screenWidth - 20) / 1.78), new NativeListener() {
            @Override
            public void onAdLoaded(@NonNull String providerType, List<?> list) {
                onResultAdList(providerType, list);
                KLog.d("CSJLoad", "onAdLoaded" + System.currentTimeMillis());
            }

            @Override
            public void onAdFailed(@NonNull String providerType, String err) {
                // Failures are only logged and no container is made visible.
                KLog.e(providerType + "提供商请求失败 err:" + err);
            }

            @Override
            public void onAdFailedAll(@NonNull String providerType) {

            }

            @Override
            public void onAdStartRequest(@NonNull String providerType) {
            }
        });

    }

    private void onResultAdList(String providerType, List<?> list) {
        // Only the first element of a non-empty list is used; a null or empty list shows nothing,
        // and each cast assumes the provider returned its own ad type.
        if (providerType.equals(AdProviderType.CSJ.type)) {
            if (list != null && list.size() > 0) {
                mTTAd = (TTNativeExpressAd) list.get(0);
                bindAdListener(mTTAd);
                // render() reports back through the interaction listener, and the view is added
                // only in onRenderSuccess.
                mTTAd.render();
            }
        } else if (providerType.equals(AdProviderType.GDT.type)){
            if (list != null && list.size() > 0) {
                // The GDT ad is bound from the handler rather than directly; the data is also kept
                // in mAdData for resume and destroy.
                Message msg = Message.obtain();
                msg.what = MSG_INIT_AD;
                mAdData = (NativeUnifiedADData)list.get(0);
                msg.obj = mAdData;
                mHandler.sendMessage(msg);
            }
        } else if (providerType.equals(AdProviderType.KS.type)) {
            if (list != null && list.size() > 0) {
                bingKsAdData((KsNativeAd)list.get(0));
            }
        }
    }

    private void bingKsAdData(KsNativeAd ksNativeAd) {
        // No views are touched once the activity is finishing, because the load callback can
        // arrive after that.
        if (isFinishing()) {
            return;
        }
        // Only material type 2 is shown; any other type leaves the container hidden.
        if (ksNativeAd.getMaterialType() != 2) {
            return;
        }
        binding.customContainer.setVisibility(View.VISIBLE);
        binding.adTitle.setText(ksNativeAd.getAdDescription());//广告描述
        binding.adTitle.setVisibility(View.VISIBLE);
        binding.imgPoster.setVisibility(View.VISIBLE);
        // Only the first image of the ad is loaded, and the poster is the sole view registered for
        // clicks.
        Glide.with(this).load(ksNativeAd.getImageList().get(0).getImageUrl()).into(binding.imgPoster);
        List<View> clickViews = new ArrayList<>();
        clickViews.add(binding.imgPoster);
        ksNativeAd.registerViewForInteraction(binding.customContainer, clickViews, null);
    }

    private void bindAdListener(TTNativeExpressAd ad) {
        KLog.d("CSJLoad", "addView" + System.currentTimeMillis());
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
                KLog.d("CSJLoad", "onAdShow" + System.currentTimeMillis());
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {

            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                KLog.d("CSJLoad", "onRenderSuccess" + System.currentTimeMillis());
                // Existing children are removed first, so a repeated render replaces the ad
                // instead of stacking a second copy.
                binding.expressContainer.removeAllViews();
                binding.expressContainer.setVisibility(View.VISIBLE);
                binding.expressContainer.addView(ad.getExpressAdView());
            }
        });
        // The only caller passes false, so the default dislike dialog is always used, and picking
        // a reason hides the container.
        bindDislike(ad, false);
        // The download listener is attached only for interaction type 4; every other type returns
        // here.
        if (ad.getInteractionType() != 4) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }

            @Override
            public void onInstalled(String fileName, String appName) {

            }
        });
    }

    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        // With customStyle true the method returns without setting any dislike callback.
        if (customStyle) {
            //使用自定义样式
            List<FilterWord> words = ad.getFilterWords();
            if (words == null || words.isEmpty()) {
                return;
            }
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                binding.expressContainer.setVisibility(View.GONE);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onRefuse() {

            }
        });
    }

    @Override
    public void success() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cached data is shown at once, and requestUserData then fetches fresh data, presumably
        // arriving through refreshUIEvent.
        reloadview();
        viewModel.requestUserData();
        if (mAdData != null){
            mAdData.resume();
        }
    }

    private void reloadview() {
        // When no user info is cached, the fields keep their previous values and the avatar is not
        // reloaded.
        UserInfoEntity userInfoEntity = viewModel.userInfoEntity();
        if (userInfoEntity != null) {
            viewModel.userName.set(userInfoEntity.getUsername());
            // The code is shown with a Chinese label prefix meaning "invitation code:".
            viewModel.invitationCode.set("邀请码：" + userInfoEntity.getInvitation_code());
            viewModel.pigCoin.set(userInfoEntity.getChicken_currency());
            viewModel.ticket.set(userInfoEntity.getApproximately());

            Glide.with(this).load(userInfoEntity.getPic_path())
                    .apply(GlideUtils.getDefaultRequestOptions()).into(binding.userHeadAvatarImg);
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        KLog.d(TAG, "onNoAD" + adError.getErrorMsg());
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        // Takes the same path as the GDT branch of onResultAdList: the first ad is stored and
        // posted to the handler.
        if (list != null && list.size() > 0) {
            Message msg = Message.obtain();
            msg.what = MSG_INIT_AD;
            mAdData = list.get(0);
            msg.obj = mAdData;
            mHandler.sendMessage(msg);
        }
    }

    @Override
    public void dismiss(Object o) {

    }

    private void initAd(final NativeUnifiedADData adData) {
        // Rendering runs first so that mImgPoster and mediaView are set before the MSG_VIDEO_START
        // message queued below is handled.
        renderAdUi(adData);

        List<View> clickableViews = new ArrayList<View>();
        clickableViews.add(binding.imgPoster);
        // The poster is the only clickable view, bound inside nativeAdContainer.
        adData.bindAdToView(this, binding.nativeAdContainer, null, clickableViews);
        adData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                KLog.d(TAG, "广告曝光");
            }

            @Override
            public void onADClicked() {
                KLog.d(TAG, "广告被点击");
            }

            @Override
            public void onADError(AdError error) {
                KLog.d(TAG, "错误回调 error code :" + error.getErrorCode()
                        + "  error msg: " + error.getErrorMsg());
            }

            @Override
            public void onADStatusChanged() {
                KLog.d(TAG, "广告状态变化");
            }
        });

        // pattern type 2 is a video ad
        if (adData.getAdPatternType() == 2) {
            // Because the swap is queued, it runs after initAd returns, on the handler's thread.
            // The video is then bound to mediaView with muted autoplay.
            mHandler.sendEmptyMessage(MSG_VIDEO_START);
            adData.bindMediaView(mediaView, new VideoOption.Builder().
                    setAutoPlayMuted(true).setAutoPlayPolicy(0).
                    build(), new NativeADMediaListener() {
                @Override
                public void onVideoInit() {
                    KLog.d(TAG, "onVideoInit: ");

                }

                @Override
                public void onVideoLoading() {
                    KLog.d(TAG, "onVideoLoading: ");

                }

                @Override
                public void onVideoReady() {
                    KLog.d(TAG, "onVideoReady: ");

                }

                @Override
                public void onVideoLoaded(int videoDuration) {
                    KLog.d(TAG, "onVideoLoaded: ");

                }

                @Override
                public void onVideoStart() {
                    KLog.d(TAG, "onVideoStart: ");
                }

                @Override
                public void onVideoPause() {
                    KLog.d(TAG, "onVideoPause: ");

                }

                @Override
                public void onVideoResume() {
                    Log.d(TAG, "onVideoResume: ");
                }

                @Override
                public void onVideoCompleted() {
                    KLog.d(TAG, "onVideoCompleted: ");

                }

                @Override
                public void onVideoError(AdError error) {
                    KLog.d(TAG, "onVideoError: ");

                }

                @Override
                public void onVideoStop() {

                }

                @Override
                public void onVideoClicked() {

                }
            });
        }
    }

    private void renderAdUi(NativeUnifiedADData adData) {
        // Pattern types 1 and 2 store the views and load the poster image. Other types skip the
        // image but still show the title and container, leaving mImgPoster and mediaView as they
        // were.
        int type = adData.getAdPatternType();
        switch (type) {
            case 1:
            case 2:

                mImgPoster = binding.imgPoster;
                mediaView = binding.mediaView;
                GlideLoadUtils.getInstance().glideLoad(this, adData.getImgUrl(), mImgPoster);
                break;
        }


        binding.adTitle.setText(adData.getTitle());
        binding.adTitle.setVisibility(View.VISIBLE);
        binding.customContainer.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Both ads are released and queued handler messages are dropped, so no message touches
        // views after the activity is destroyed.
        super.onDestroy();
        if (mAdData != null) {
            mAdData.destroy();
        }
        if (mTTAd != null) {
            mTTAd.destroy();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Non-static inner class, so it holds the activity; onDestroy clearing its queue keeps pending
     * messages from outliving the activity.
     */
    private class UserActivityHandler extends Handler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_INIT_AD:
                    if (UserActivity.this == null) {
                        return;
                    }
                    NativeUnifiedADData adData = (NativeUnifiedADData) msg.obj;
                    // Logs the picture size before binding the ad, then logs its eCPM level and
                    // video duration afterwards.
                    Log.d(TAG, String.format(Locale.getDefault(), "(pic_width,pic_height) = (%d , %d)", adData.getPictureWidth(),
                            adData.getPictureHeight()));
                    initAd(adData);
                    Log.d(TAG, "eCPMLevel = " + adData.getECPMLevel() + " , videoDuration = " + adData.getVideoDuration());
                    break;
                case MSG_VIDEO_START:
                    // Relies on renderAdUi having assigned both views; initAd guarantees this by
                    // rendering before it queues this message.
                    mImgPoster.setVisibility(View.GONE);
                    mediaView.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }
}
