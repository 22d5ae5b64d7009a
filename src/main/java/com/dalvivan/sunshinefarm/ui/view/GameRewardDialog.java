/*
 * Shows a reward dialog with a spinning sun background, an HTML title, button and summary, a
 * countdown close control and, optionally, one native ad. A static factory puts the reward and the
 * caller's listeners straight onto the instance and the display strings and ad data into the
 * arguments Bundle. The base dialog's hooks (configContentView, initView, initData, initListener)
 * then build the view, fill the text and wire the taps. requestAd picks a provider from the ad
 * data's alias and hands the first returned ad to a binder for that provider: CSJ ads render into
 * the express container, GDT ads go through handler H into the native container, and KS image ads
 * bind directly. Close and button taps report to RewardListener and dismiss, and onDestroyView
 * destroys any loaded ads.
 */
package com.dalvivan.sunshinefarm.ui.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.dalvivan.module_togetherad.AdProviderType;
import com.dalvivan.module_togetherad.helper.AdHelperNative;
import com.dalvivan.module_togetherad.listener.NativeListener;
import com.dalvivan.sunshinefarm.FlavorHelper;
import com.dalvivan.sunshinefarm.R;
import com.dalvivan.sunshinefarm.entity.ADData;
import com.dalvivan.sunshinefarm.entity.Reward;
import com.dalvivan.sunshinefarm.entity.event.JavascriptEvent;
import com.dalvivan.sunshinefarm.ui.activity.BaseActivity;
import com.dalvivan.sunshinefarm.utils.ChannelUtil;
import com.dalvivan.sunshinefarm.utils.GlideLoadUtils;
import com.kwad.sdk.api.KsNativeAd;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;
import me.goldze.mvvmhabit.widget.BaseDialogFragment;

/**
 * A dialog fragment that also receives GDT native ad callbacks directly through onADLoaded and
 * onNoAD. These feed the same handler path that requestAd uses for GDT results.
 */
public class GameRewardDialog extends BaseDialogFragment implements DialogInterface.OnKeyListener,
        NativeADUnifiedListener {
    public static final String TAG = "GameRewardDialog";

    /**
     * Bundle keys that the factories write and that initView and initData read. AD_DATA holds the
     * parcelable ADData that decides whether an ad is requested at all.
     */
    public static final String KEY_TITLE_TXT = "key_title_txt";
    public static final String KEY_BTN_TXT = "key_btn_txt";
    public static final String KEY_BTN_AD_TYPE = "key_btn_ad_type";
    public static final String KEY_ICON_URL = "key_icon_url";
    public static final String KEY_SUMMARY_TXT = "key_summary_txt";
    public static final String KEY_AD_TYPE = "key_ad_type";
    public static final String AD_DATA = "ad_data";


    public static final String TYPE_BTN_COUNT_VIDEO="btn_count_video";
    public static final String TYPE_BTN_DOUBLE_VIDEO="btn_double_video";
    /**
     * Besides naming a type, this string is the Bundle key under which the factories store
     * isDouble and initData reads it back.
     */
    public static final String TYPE_REWARD_DOUBLE="reward_double";
    public static final String TYPE_AD_NORMAL ="ad_normal";

    private View mView;
    private TextView gr_btn;
    private TextView gr_summary_txt;
    private CountCloseView gr_close_ccv;
    private TextView gr_title_txt;
    /**
     * Set only by the public factories, never restored from arguments. When it is null, both tap
     * handlers skip the callback but still dismiss.
     */
    public RewardListener mListener;
    private ImageView gr_icon_img;
    /**
     * The same Reward object the factories also assign to the inherited mData. It is the payload
     * passed to onClose and onDoubleClick.
     */
    private Reward currentReward;
    private TextView ad_title;
    private TextView ad_subtitle;
    private RelativeLayout mExpressContainer;
    private TTAdNative mTTAdNative;
    private TTNativeExpressAd mTTAd;
    private LinearLayout ad_container;
    private ScrollView customScroll;
    private View  ad_view;
    private FrameLayout ball_view;
    /**
     * Copied from the arguments in initData. It is 0 when the key is absent, for example after the
     * private no-argument factory.
     */
    private int isDouble;
    /**
     * Screen width in dp, not pixels, computed in initView. requestAd and the container sizing
     * both subtract fixed dp margins from it.
     */
    private float screenWidth;
    /**
     * Pixel size of the square bounds given to every inline HTML image, both the placeholder and
     * the loaded picture.
     */
    private static final int SIZE_DRAWABLE = 40;
    private ImageView mImgPoster;
    private MediaView mediaView;
    private NativeUnifiedAD mAdManager;
    private NativeUnifiedADData mAdData;
    private NativeAdContainer nativeAdContainer;
    private RelativeLayout customContainer;
    private TextView adEnterBt;
    /**
     * Handler message carrying a NativeUnifiedADData in obj. It is consumed by H, which builds the
     * GDT ad view.
     */
    private final int MSG_INIT_AD = 0;
    private static final int MSG_VIDEO_START = 1;
    /**
     * Created with Handler's no-argument constructor, so it runs messages on the looper of the
     * thread that constructs the dialog.
     */
    private H mHandler = new H();
    /**
     * Holds the most recent subscription from either initAd or MyImageGetter, since both write
     * this one field. onDestroyView disposes whatever it holds at that point.
     */
    private Disposable targetObservable;
    /**
     * Set true in onDestroyView so that a GDT ad message still queued for H destroys the ad
     * instead of binding it to views that are gone.
     */
    private boolean mViewDestroyed;

    /**
     * The caller fragment must implement both BaseShowSuccessListener and RewardListener, or the
     * casts below throw ClassCastException before anything is shown.
     */
    public static GameRewardDialog showGameRewardDialog(Fragment fragment,
                                                        String iconUrl, String title, String btnTxt,String btnAdType,
                                                        String summaryTxt, String adType, String rewardType,
                                                        String rewardValue,int isDouble,String sctionKey,ADData reward_banner_data) {
        final GameRewardDialog dialog = new GameRewardDialog();
        Reward reward = new Reward();
        reward.setType(rewardType);
        reward.setValue(rewardValue);
        reward.setKey(sctionKey);
        reward.setIsDouble(isDouble);
        reward.setAdData(reward_banner_data);
        // mData is declared in the base class; it gets the same Reward as currentReward.
        dialog.mData = reward;
        dialog.currentReward = reward;
        dialog.setShowSuccessListener((BaseShowSuccessListener) fragment);
        dialog.mListener = (RewardListener) fragment;
        Bundle args = new Bundle();
        args.putString(GameRewardDialog.KEY_ICON_URL, iconUrl);
        args.putString(GameRewardDialog.KEY_TITLE_TXT, title);
        args.putString(GameRewardDialog.KEY_BTN_TXT, btnTxt);
        args.putString(GameRewardDialog.KEY_BTN_AD_TYPE, btnAdType);
        args.putString(GameRewardDialog.KEY_SUMMARY_TXT, summaryTxt);
        args.putString(GameRewardDialog.KEY_AD_TYPE, adType);
        // isDouble is stored twice, in the Reward and in the Bundle; only the Bundle copy feeds
        // the isDouble field.
        args.putInt(GameRewardDialog.TYPE_REWARD_DOUBLE, isDouble);
        args.putParcelable(AD_DATA, reward_banner_data);
        dialog.setArguments(args);
        // Any exception while showing is only printed, and the dialog is still returned, so
        // callers may get an instance that never appeared.
        try {
            dialog.showAllowingStateLoss(fragment.getActivity(), fragment.getFragmentManager(), GameRewardDialog.
                    class.getSimpleName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * Same as the fragment overload, except that the activity supplies the fragment manager and
     * must itself implement both listener interfaces.
     */
    public static GameRewardDialog showGameRewardDialog(BaseActivity activity,
                                                        String iconUrl, String title, String btnTxt,String btnAdType,
                                                        String summaryTxt, String adType, String rewardType,
                                                        String rewardValue, int isDouble, String sctionKey, ADData reward_banner_data) {
        final GameRewardDialog dialog = new GameRewardDialog();
        Reward reward = new Reward();
        reward.setType(rewardType);
        reward.setValue(rewardValue);
        reward.setKey(sctionKey);
        reward.setIsDouble(isDouble);
        reward.setAdData(reward_banner_data);
        dialog.mData = reward;
        dialog.currentReward = reward;
        dialog.setShowSuccessListener((BaseShowSuccessListener) activity);
        dialog.mListener = (RewardListener) activity;
        Bundle args = new Bundle();
        args.putString(GameRewardDialog.KEY_ICON_URL, iconUrl);
        args.putString(GameRewardDialog.KEY_TITLE_TXT, title);
        args.putString(GameRewardDialog.KEY_BTN_TXT, btnTxt);
        args.putString(GameRewardDialog.KEY_BTN_AD_TYPE, btnAdType);
        args.putString(GameRewardDialog.KEY_SUMMARY_TXT, summaryTxt);
        args.putString(GameRewardDialog.KEY_AD_TYPE, adType);
        args.putInt(GameRewardDialog.TYPE_REWARD_DOUBLE, isDouble);
        args.putParcelable(AD_DATA, reward_banner_data);
        dialog.setArguments(args);
        try {
            dialog.showAllowingStateLoss(activity, activity.getSupportFragmentManager(),
                    GameRewardDialog.class.getSimpleName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * Shows a dialog with an empty Bundle and no reward or listener. initData then gets null
     * strings, which showHtml turns into empty text, and initView finds no AD_DATA and shows the
     * failure toast.
     */
    private static void showGameRewardDialog(BaseActivity activity) {
        final GameRewardDialog dialog = new GameRewardDialog();
        Bundle args = new Bundle();
        dialog.setArguments(args);
        try {
            dialog.showAllowingStateLoss(activity,
                    activity.getSupportFragmentManager(),
                    GameRewardDialog.class.getSimpleName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from initView only after it has checked that ADData and its reward banner data are
     * non-null. The results arrive later in onResultAdList through the NativeListener.
     */
    private void requestAd() {

        // Runs before the null check below, so the flavor hook fires even when no ad data is
        // present.
        FlavorHelper.getInstance().onGameWatchRewardVideo();

        ADData adData = getArguments().getParcelable(AD_DATA);

        if (adData == null)
            return;

        String channel = null;

        // Maps the alias to a provider type; an alias other than the three cases leaves channel
        // null, and that null is passed on as is.
        switch (adData.getReward_banner_data().getTre_alias()) {
            case "csj_ad":
                channel = AdProviderType.CSJ.type;
                break;
            case "qq_ad":
                channel = AdProviderType.GDT.type;
                break;
            case "ks_ad":
                channel = AdProviderType.KS.type;
                break;
        }

        AdHelperNative adHelperNative = new AdHelperNative();
        // Asks for one ad sized in dp from screenWidth. For example, a 360 dp wide screen requests
        // a width of 298 and a height of 298 / 1.78 ≈ 167.4, which keeps the banner's aspect
        // ratio.
        adHelperNative.getNativeList(getActivity(),
                adData.getReward_banner_data().getAdsense_id(),
                channel,
                1,
                screenWidth - 62,
                (float) ((screenWidth - 62) / 1.78),
                new NativeListener() {
                    @Override
                    public void onAdLoaded(@NonNull String s, @Nullable List<?> adList) {
                        // Success is routed by the provider string s, which onResultAdList
                        // compares against the AdProviderType values.
                        onResultAdList(s, adList);
                    }

                    @Override
                    public void onAdStartRequest(@NonNull String s) {
                    }

                    @Override
                    public void onAdFailed(@NonNull String s, String s1) {
                        KLog.e(s + "\u63d0\u4f9b\u5546\u8bf7\u6c42\u5931\u8d25 err:" + s1);
                    }

                    @Override
                    public void onAdFailedAll(@NonNull String s) {
                    }
                });
    }

    /**
     * Uses only the first ad in the list and casts it to the ad class of the matching provider; an
     * empty or null list leaves the ad area hidden.
     */
    private void onResultAdList(String providerType, List<?> adList) {
        if (providerType.equals(AdProviderType.CSJ.type)) {
            if (adList != null && adList.size() > 0) {
                // Kept in a field so that onDestroyView can destroy it.
                mTTAd = (TTNativeExpressAd) adList.get(0);
                //给广告设置交互事件监听
                bindAdListener(mTTAd);
                // Listeners must be bound before render, because the view is only added to the
                // layout in onRenderSuccess.
                mTTAd.render();
            }
        } else if (providerType.equals(AdProviderType.GDT.type)) {
            if (adList != null && adList.size() > 0) {
                // The GDT ad goes through the handler instead of being bound here, so that H can
                // drop it if the view has already been destroyed.
                Message message = Message.obtain();
                message.what = MSG_INIT_AD;
                mAdData = (NativeUnifiedADData) adList.get(0);
                message.obj = mAdData;
                mHandler.sendMessage(message);
            }
        } else if (providerType.equals(AdProviderType.KS.type)) {
            if (adList != null && adList.size() > 0) {
                KsNativeAd ksNativeAd = (KsNativeAd) adList.get(0);
                bingKsAdData(ksNativeAd);
            }
        }
    }

    //处理快手广告渲染点击
    private void bingKsAdData(KsNativeAd ksNativeAd) {
        // Only material type 2 is shown; any other KS material type leaves every ad view hidden.
        if (ksNativeAd.getMaterialType() == 2) {
            ad_title.setText(ksNativeAd.getAdDescription());
            // Takes the first image from the list, so this type is expected to carry at least one
            // image.
            GlideLoadUtils.getInstance().glideLoad(this, ksNativeAd.getImageList().get(0).getImageUrl()
                    , mImgPoster);
            mImgPoster.setVisibility(View.VISIBLE);
            ad_title.setVisibility(View.VISIBLE);
            adEnterBt.setVisibility(View.VISIBLE);
            ball_view.setVisibility(View.VISIBLE);
            customScroll.setVisibility(View.VISIBLE);
            customContainer.setVisibility(View.VISIBLE);
            List<View> clickViews = new ArrayList<>();
            clickViews.add(adEnterBt);
            clickViews.add(mImgPoster);

            // Only the enter button and the poster are registered as clickable for the ad; the
            // empty callbacks mean clicks and impressions are left to the SDK.
            ksNativeAd.registerViewForInteraction(nativeAdContainer, clickViews, new KsNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, KsNativeAd ksNativeAd) {

                }

                @Override
                public void onAdShow(KsNativeAd ksNativeAd) {

                }
            });


        }

    }

    /**
     * Wires render, dislike and download callbacks; only onRenderSuccess and the dislike selection
     * change the layout.
     */
    private void bindAdListener(TTNativeExpressAd ttAd) {


        ttAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {

            }

            @Override
            public void onAdShow(View view, int type) {

            }

            @Override
            public void onRenderFail(View view, String msg, int code) {

            }

            // Replaces anything already in the express container with the rendered view and shows
            // the ball view around it.
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                ball_view.setVisibility(View.VISIBLE);
                mExpressContainer.removeAllViews();
                mExpressContainer.addView(ttAd.getExpressAdView());
                ad_view = ttAd.getExpressAdView();
            }
        });

        //dislike设置
        bindDislike(ttAd, false);
        // The download listener is attached only when the ad's interaction type is a download; its
        // callbacks do nothing.
        if (ttAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            ttAd.setDownloadListener(new TTAppDownloadListener() {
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
    }


    /**
     * Called only with customStyle false from bindAdListener, so the SDK's own dislike dialog is
     * used.
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        if (customStyle) {
            //使用自定义样式
            List<FilterWord> words = ad.getFilterWords();
            if (words == null || words.isEmpty()) {
                return;
            }
            return;
        }

        ad.setDislikeCallback(getContext(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                // Choosing any dislike reason hides the whole ad container, not just the express
                // view.
                ad_container.setVisibility(View.GONE);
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
    public void onDestroy() {
        super.onDestroy();
    }



    @Override
    public View configContentView() {
        // Inflated with no parent, so layout params on the root come from the dialog window and
        // not from the XML.
        mView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_game_reward, null);
        return mView;
    }

    @Override
    public void initView() {
        // Reset here because onDestroyView sets it true and a fragment can build its view again.
        mViewDestroyed = false;
        //旋转动画
        Animation rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.sun_rotate);
        // A linear interpolator keeps the sun's rotation at constant speed, with no easing at each
        // cycle boundary.
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        rotateAnimation.setInterpolator(linearInterpolator);
        mView.findViewById(R.id.gr_sun_bg_img).startAnimation(rotateAnimation);
        gr_close_ccv = (CountCloseView) mView.findViewById(R.id.gr_close_ccv);
        gr_title_txt = (TextView) mView.findViewById(R.id.gr_title_txt);
        gr_btn = (TextView) mView.findViewById(R.id.gr_btn);
        gr_summary_txt = (TextView) mView.findViewById(R.id.gr_summary_txt);
        gr_icon_img = (ImageView) mView.findViewById(R.id.gr_icon_img);
        ad_title=(TextView)mView.findViewById(R.id.ad_title);
        ad_subtitle=(TextView)mView.findViewById(R.id.ad_subtitle);
        mExpressContainer=(RelativeLayout)mView.findViewById(R.id.ad_view);
        ad_container=(LinearLayout)mView.findViewById(R.id.ad_container);
        customScroll=(ScrollView)mView.findViewById(R.id.custom_scroll);
        ball_view=(FrameLayout) mView.findViewById(R.id.ball_view);

        mImgPoster = mView.findViewById(R.id.gdt_img_poster);
        mediaView =mView.findViewById(R.id.gdt_media_view);
        nativeAdContainer=mView.findViewById(R.id.native_ad_container);
        customContainer=mView.findViewById(R.id.custom_container);
        adEnterBt=mView.findViewById(R.id.ad_enter_bt);

        // Converts pixels to dp. For example, 1080 px at density 3 gives screenWidth 360.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density;
        screenWidth = dm.widthPixels / density;

        // The container is sized in pixels from the dp width: at 360 dp and density 3, width =
        // (360 − 42) × 3 = 954 px and height = 3 × (298 / 1.78 + 19) ≈ 559 px, which leaves 19 dp
        // beyond the ad height requested in requestAd.
        LinearLayout.LayoutParams lp =(LinearLayout.LayoutParams)ad_container.getLayoutParams();
        lp.width=(int)((screenWidth-42)*density);
        lp.height=(int)(density*(((screenWidth-62) / 1.78)+19));
        ad_container.setLayoutParams(lp);

        ADData adData = getArguments().getParcelable(AD_DATA);

        // No ad is requested unless the ad data is present and ChannelUtil.ownAdvertising is true.
        // A toast appears only when the data is missing, not when ownAdvertising is false.
        if (adData != null && adData.getReward_banner_data()!=null) {
            //加载广告
            if (ChannelUtil.ownAdvertising()) {
                requestAd();
            }
        } else {
            ToastUtils.showShort("\u5e7f\u544a\u83b7\u53d6\u5931\u8d25\uff01");
        }

    }

    @Override
    public void initData() {
        // Reads the display strings from the Bundle; the button and ad type strings are read into
        // locals but not used below.
        Bundle args = getArguments();
        String iconUrl = args.getString(KEY_ICON_URL);
        String title = args.getString(KEY_TITLE_TXT);
        String btnTxt = args.getString(KEY_BTN_TXT);
        String btnAdType = args.getString(KEY_BTN_AD_TYPE);
        String summaryTxt = args.getString(KEY_SUMMARY_TXT);
        String adType = args.getString(KEY_AD_TYPE);
        isDouble = args.getInt(TYPE_REWARD_DOUBLE);

        // The button is shown only for non-empty text; null and "" both hide it.
        if (!TextUtils.isEmpty(btnTxt)) {
            gr_btn.setVisibility(View.VISIBLE);
        } else {
            gr_btn.setVisibility(View.GONE);
        }
        showHtml(gr_title_txt, title);
        showHtml(gr_btn, btnTxt);
        showHtml(gr_summary_txt, summaryTxt);

        // The close control counts down 3 when ownAdvertising is true and 0 otherwise, and the
        // close tap below only works once the count is 0.
        gr_close_ccv.startCountdown(ChannelUtil.ownAdvertising()?3:0);

        // Broadcasts a rewardShow event on RxBus each time the data is bound.
        RxBus.getDefault().post(new JavascriptEvent(R.string.rewardShow));
    }

    @Override
    public void initListener() {

        // Consumes every key, the back key included, so the dialog cannot be dismissed by back. It
        // closes only through the close control or the button.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return true;
            }
        });

        gr_close_ccv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps during the countdown are ignored, so neither onClose nor a dismiss happens
                // until CountCloseView reports 0.
                if (CountCloseView.getCount(gr_close_ccv) == 0) {
                    if (mListener != null) {
                        mListener.onClose(currentReward);
                    }
                    dismissDialog();
                }
            }
        });

        // With ownAdvertising the button reports onDoubleClick, otherwise onClose; the dialog is
        // dismissed either way, even without a listener.
        gr_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    if(ChannelUtil.ownAdvertising()) {
                        mListener.onDoubleClick(currentReward);
                    }else {
                        mListener.onClose(currentReward);
                    }

                }
                dismissDialog();
            }
        });
    }

    /**
     * Parses the content as HTML with no tag handler. Each img tag calls MyImageGetter, which
     * returns a placeholder at once and fills in the image later.
     */
    private void showHtml(TextView view, String content) {
        view.setText(Html.fromHtml(orElse(content, ""), new MyImageGetter(getContext(),
                view), null));
    }

    /**
     * Turns null into the default so that Html.fromHtml never receives null.
     */
    private String orElse(String init, String def) {
        return init == null ? def : init;
    }

    //实现html中图片的处理
    public class MyImageGetter implements Html.ImageGetter {

        /**
         * Holds the application context, so a pending image load keeps no reference to the
         * dialog's activity. The weak references let the TextView and the drawable be collected
         * while Glide is still loading.
         */
        Context mContext;
        WeakReference<URLDrawable> mURLDrawableReference;
        WeakReference<TextView> mTextViewReference;

        public MyImageGetter(Context context, TextView textView) {
            //ApplicationContext
            mContext = context.getApplicationContext();
            mTextViewReference = new WeakReference<>(textView);
        }

        /**
         * Returns a URLDrawable showing a placeholder right away, then starts a Glide load into
         * it. Each call overwrites mURLDrawableReference, so the field points only at the latest
         * image, while each load keeps its own drawableReference.
         */
        @Override
        public Drawable getDrawable(String source) {
            //处理网络图片
            URLDrawable drawable = new URLDrawable(mContext);
            final WeakReference<URLDrawable> drawableReference = new WeakReference<URLDrawable>(drawable);
            mURLDrawableReference = drawableReference;
            // The target swaps the real picture into the placeholder instead of returning it,
            // because getDrawable must return synchronously.
            Target target = new SimpleTarget<Drawable>() {


                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    Log.d("ljkqdebug", "glid Drawable onResourceReady");
                    // The emit runs on the main thread and the consumer on an io thread. That is
                    // why the view is refreshed with postInvalidate, which may be called off the
                    // UI thread.
                    targetObservable = Observable.create(new ObservableOnSubscribe<String>() {
                        @Override
                        public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                            emitter.onNext("");
                            emitter.onComplete();
                        }
                    }).subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(Schedulers.io()).subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            if (drawableReference.get() != null) {
                                // Forces the loaded image into the same 40×40 box as the
                                // placeholder, whatever the image's own size.
                                Rect rect = new Rect(0, 0, SIZE_DRAWABLE, SIZE_DRAWABLE);
                                resource.setBounds(rect);
                                drawableReference.get().drawable = resource;
                            }

                            if (mTextViewReference.get() != null) {
                                // Redraws the TextView so that URLDrawable.draw picks up the new
                                // inner drawable.
                                mTextViewReference.get().postInvalidate();
                            }
                        }
                    });
                }
            };
            // Once the fragment is detached, getContext is null and no load starts, so the
            // placeholder stays.
            if (getContext() != null) {
                Glide.with(getContext()).load(source).into(target);
            }
            return drawable;
        }


    }


    // 动态更新网页图片处理类
    public class URLDrawable extends BitmapDrawable {
        /**
         * The drawable actually painted: the gold placeholder at first, then the loaded image once
         * Glide delivers it.
         */
        protected Drawable drawable;

        /**
         * Uses BitmapDrawable's no-argument constructor and draws nothing itself. All painting is
         * delegated to the inner drawable, which starts as the ic_small_gold mipmap at 40×40.
         */
        public URLDrawable(Context context) {
            Rect rect = new Rect(0, 0, SIZE_DRAWABLE, SIZE_DRAWABLE);
            this.setBounds(rect);
            Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_small_gold);
            drawable.setBounds(rect);
            this.drawable = drawable;
        }

        /**
         * Paints only the inner drawable, with the bounds that drawable was given.
         */
        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }

    //广点通广告处理
    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        // Same handling as the GDT branch of onResultAdList: the first ad is stored for onResume
        // and onDestroyView and then posted to H.
        if (list != null && list.size() > 0) {
            Message message = Message.obtain();
            message.what = MSG_INIT_AD;
            mAdData = list.get(0);
            message.obj = mAdData;
            mHandler.sendMessage(message);
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        KLog.d(TAG,"onNoAD" + adError.getErrorMsg());
    }

    /**
     * Serializes ad binding and the video poster swap onto the handler's looper.
     */
    private class H extends Handler {


        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INIT_AD:
                    NativeUnifiedADData ad = (NativeUnifiedADData) msg.obj;
                    // The view may be destroyed between posting and handling, so the ad is
                    // released rather than bound.
                    if (mViewDestroyed) {
                        ad.destroy();
                        break;
                    }
                    Log.d(TAG, String.format(Locale.getDefault(), "(pic_width,pic_height) = (%d , %d)",
                            ad.getPictureWidth(), ad.getPictureHeight()));
                    initAd(ad);
                    Log.d(TAG, "eCPMLevel = " + ad.getECPMLevel() + " , videoDuration = "
                            + ad.getVideoDuration());
                    break;
                // Sent from initAd for video ads; it hides the static poster and shows the media
                // view.
                case MSG_VIDEO_START:

                    mImgPoster.setVisibility(View.GONE);
                    mediaView.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The subscribe body runs on the main thread through subscribeOn, so all view work and ad
     * binding happen there. The io consumer receives nothing because nothing is emitted.
     */
    private void initAd(NativeUnifiedADData ad) {


        targetObservable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {

                renderAdUi(ad);
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(adEnterBt);
                clickableViews.add(mImgPoster);
                // Binds the ad to the native container with the enter button and poster as its
                // clickable views. This has to happen after renderAdUi has made them visible and
                // filled them.
                ad.bindAdToView(getContext(), nativeAdContainer, null, clickableViews);
                ad.setNativeAdEventListener(new NativeADEventListener() {
                    @Override
                    public void onADExposed() {
                        KLog.d(TAG,"\u5e7f\u544a\u66dd\u5149");
                    }

                    @Override
                    public void onADClicked() {
                        KLog.d(TAG,"\u5e7f\u544a\u88ab\u70b9\u51fb");
                    }

                    @Override
                    public void onADError(AdError error) {
                        KLog.d(TAG,
                                "\u9519\u8bef\u56de\u8c03 error code :" + error.getErrorCode() + "  error msg: " + error.getErrorMsg());
                    }

                    @Override
                    public void onADStatusChanged() {
                        KLog.d(TAG,"\u5e7f\u544a\u72b6\u6001\u53d8\u5316");
                    }
                });


                // Pattern 2 is the video case. The poster swap is queued on the handler, so it
                // runs after this binding finishes.
                if (ad.getAdPatternType() == 2) {
                    //视频广告：显示播放控件
                    mHandler.sendEmptyMessage(MSG_VIDEO_START);
                    // Video autoplays muted, and only on Wi-Fi; the media listener only logs.
                    ad.bindMediaView(mediaView, new VideoOption.Builder().setAutoPlayMuted(true)
                                    .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI).build(),
                            new NativeADMediaListener() {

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
                                public void onVideoClicked() {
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
                            });
                }
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
            }
        });

    }

    /**
     * Patterns 1 and 2 get their image, title and description. Any other pattern still makes the
     * ad views visible, just without content from this method.
     */
    private void renderAdUi(NativeUnifiedADData ad) {
        int patternType = ad.getAdPatternType();
        if (patternType == 1 || patternType == 2) {
            // 设置图片广告数据
            GlideLoadUtils.getInstance().glideLoad(this, ad.getImgUrl(), mImgPoster);
            ad_title.setText(ad.getTitle());
            ad_subtitle.setText(ad.getDesc());
        }
        ad_title.setVisibility(View.VISIBLE);
        ad_subtitle.setVisibility(View.VISIBLE);
        adEnterBt.setVisibility(View.VISIBLE);
        ball_view.setVisibility(View.VISIBLE);
        customScroll.setVisibility(View.VISIBLE);
        customContainer.setVisibility(View.VISIBLE);


    }


    /**
     * Resumes the stored GDT ad each time the dialog returns to the foreground; CSJ and KS ads are
     * not touched here.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mAdData != null) {
            mAdData.resume();
        }
    }

    /**
     * The flag is set before queued messages are removed, so nothing handled in between can bind
     * an ad. The subscription is disposed and both stored ads destroyed before the base class
     * tears down the view.
     */
    @Override
    public void onDestroyView() {
        mViewDestroyed = true;
        mHandler.removeCallbacksAndMessages(null);
        if(targetObservable!=null){
            targetObservable.dispose();
        }

        if (mAdData != null) {
            mAdData.destroy();
        }
        if (mTTAd != null) {
            mTTAd.destroy();
        }
        super.onDestroyView();
    }

    /**
     * Returns true for every key, back included, so every key event passed to it is consumed.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return true;
    }

    /**
     * Implemented by the caller passed to a factory. onClose gets the Reward as Object, while
     * onDoubleClick gets it typed.
     */
    public interface RewardListener {
        void onClose(Object body);

        void onDoubleClick(Reward body);
    }
}
