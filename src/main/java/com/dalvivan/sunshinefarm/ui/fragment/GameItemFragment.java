/*
 * Hosts the game page in a WebView and connects it to native screens, reward ads, bill sharing and
 * account-follow flows. Page script calls JsCommonInterface, which packs its arguments into
 * Messages for disposeHandler. The handler then opens activities, posts JavascriptEvents to RxBus,
 * shows the reward dialog or loads a reward ad. In the other direction, RxBus events, call-state
 * changes, lifecycle callbacks and view-model LiveData results become "javascript:" calls through
 * webView.loadUrl. initData builds the WebView through initView, and loadData must run afterwards
 * to load the page URL. The bill, reward and follow flows pass their state between callbacks
 * through the fields shareMediaBean, mReward, isShowBill and addBillShowPathsAfter.
 */
package com.dalvivan.sunshinefarm.ui.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.dalvivan.common.base.util.BaseCommon;
import com.dalvivan.module_togetherad.AdProviderType;
import com.dalvivan.module_togetherad.helper.AdHelperReward;
import com.dalvivan.module_togetherad.listener.RewardListener;
import com.dalvivan.sunshinefarm.FlavorHelper;
import com.dalvivan.sunshinefarm.R;
import com.dalvivan.sunshinefarm.app.AppConfig;
import com.dalvivan.sunshinefarm.databinding.FragmentGameItemBinding;
import com.dalvivan.sunshinefarm.entity.ADData;
import com.dalvivan.sunshinefarm.entity.Reward;
import com.dalvivan.sunshinefarm.entity.ShareMediaBean;
import com.dalvivan.sunshinefarm.entity.UserInfoEntity;
import com.dalvivan.sunshinefarm.entity.event.GameTabSelectedEvent;
import com.dalvivan.sunshinefarm.entity.event.JavascriptEvent;
import com.dalvivan.sunshinefarm.entity.event.NetworkInfoEvent;
import com.dalvivan.sunshinefarm.ui.activity.UserActivity;
import com.dalvivan.sunshinefarm.ui.activity.WebGameActivity;
import com.dalvivan.sunshinefarm.ui.activity.WebGeneralActivity;
import com.dalvivan.sunshinefarm.ui.view.GameRewardDialog;
import com.dalvivan.sunshinefarm.ui.viewmodel.WebGameItemViewModel;
import com.dalvivan.sunshinefarm.ui.viewmodel.factory.AppViewModelFactory;
import com.dalvivan.sunshinefarm.ui.widget.CreateListener;
import com.dalvivan.sunshinefarm.ui.widget.MyPhoneStateListener;
import com.dalvivan.sunshinefarm.ui.widget.bill.AutoProduceBillWrapper;
import com.dalvivan.sunshinefarm.ui.widget.bill.BillBitmapUtils;
import com.dalvivan.sunshinefarm.ui.widget.bill.BillDialog;
import com.dalvivan.sunshinefarm.ui.widget.bill.MyFirstBillAdapter;
import com.dalvivan.sunshinefarm.ui.widget.bill.OnProduceBillListener;
import com.dalvivan.sunshinefarm.ui.widget.bill.OnShareListener;
import com.dalvivan.sunshinefarm.ui.widget.eventStatistics.EventStatisticsCommon;
import com.dalvivan.sunshinefarm.ui.widget.js.JsCommonDispose;
import com.dalvivan.sunshinefarm.ui.widget.share.ShareUtils;
import com.dalvivan.sunshinefarm.ui.widget.share.UMAuthCallBack;
import com.dalvivan.sunshinefarm.utils.ChannelUtil;
import com.dalvivan.sunshinefarm.utils.FileUtils;
import com.dalvivan.sunshinefarm.utils.MethodUtil;
import com.dalvivan.sunshinefarm.utils.WeChatUtils;
import com.welterel.eventstatistics.EventStatistics;
import com.welterel.eventstatistics.entity.Event;
import com.welterel.eventstatistics.entity.Seed;
import com.welterel.eventstatistics.entity.SeedPath;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.io.InputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.SPUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;
import me.goldze.mvvmhabit.widget.BaseDialogFragment;

/**
 * Acts as the reward dialog's listener (onDoubleClick, onClose, dismiss) and as the dialog
 * show-success listener, whose success callback does nothing here.
 */
public class GameItemFragment extends BaseFragment<FragmentGameItemBinding, WebGameItemViewModel> implements GameRewardDialog.RewardListener, BaseDialogFragment.BaseShowSuccessListener {
    private static final String TAG = GameItemFragment.class.getSimpleName();
    /**
     * The "what" codes that JsCommonInterface sends and disposeHandler dispatches on. Each value
     * must stay distinct from the others, or two page requests would run the same branch.
     */
    private static final int GAME_LOAD_TO_90 = 0;
    private static final int CHANGE_WEB_GAME_TAB_VIDEO = 1;
    private static final int GAME_LOAD_COMPLETED = 2;
    private static final int JUMP_WEB_BULLETIN = 3;
    private static final int IS_APP_CAN_DOUBLE_CLICK_EXIT = 4;
    private static final int JUMP_WEB_ACTIVITY = 5;
    /**
     * Matched exactly against the last path segment of each request in shouldInterceptRequest, and
     * also used as the file name read from the classpath "/assets/" folder.
     */
    private static final String COCOS2D_JS = "cocos2d-js-min.bebbb.js";
    private static final int GAME_RESOURCES_LOAD_COMPLETED = 7;
    private static final int SPEED_LOAD_VIDEO = 8;
    private static final int JUMP_USER = 9;
    private static final int JUMP_WEB_MYINCOME = 10;
    private static final int SHOW_GAME_REWARD = 11;
    private static final int FOLLOW_OFFICIAL_ACCOUNT_QRCODE = 12;
    private static final int FOLLOW_OFFICIAL_ACCOUNT_SEARCH = 13;
    /**
     * Registered in initViewObservable and removed from RxSubscriptions in onDestroy.
     */
    private Disposable mSubscription;
    private Disposable netSubscription;
    private Disposable tabSelectedEvent;
    private WebView webView;
    //第一次加载进来，H5没有进行加载进度的回调显示
    private boolean isFirstLoad = true;
    /**
     * Runs the 200 ms delayed reward callbacks in notifyJs. onDestroy clears and nulls it;
     * notifyJs builds a new one if it finds it null.
     */
    private Handler delayedHandler = new Handler();
    /**
     * Index of the selected game tab, first read from SPUtils in initData and then updated by
     * GameTabSelectedEvent. The game counts as active when this equals 1 in video mode, or 0
     * otherwise.
     */
    private int tabPosition = 0;
    private GameRewardDialog gameRewardDialog;
    /**
     * Replaced by every loadAdReward call and nulled in onDestroy. The ad listener checks it for
     * null before showing the ad.
     */
    private static AdHelperReward adHelperReward;
    /**
     * Reward currently waiting on an ad, set by onDoubleClick or onSpeedLoadVideo. notifyJs,
     * loadAdReward and onAdClose read it, so it must be set before an ad is loaded.
     */
    private Reward mReward;
    private BillDialog billDialog;
    /**
     * True from the page's bill request until the user picks a share target in BillDialog.
     * makeBillAndShare shows the dialog while this is true and shares the image directly once it
     * is false.
     */
    private boolean isShowBill = false;
    /**
     * Bill data parsed from the page. Its scene, seed, type and APPimg are rewritten step by step
     * as the QR-code and sharing flow advances.
     */
    private ShareMediaBean shareMediaBean = null;
    /**
     * Seed path captured right after the bill-show event is reported. It is reused for the later
     * share-click events fired from BillDialog.
     */
    private List<SeedPath> addBillShowPathsAfter = null;
    /**
     * When true, onGameResourcesLoadCompleted asks the page to open the task popup as soon as the
     * game resources finish loading.
     */
    private boolean isPullPopupWindow;
    /**
     * Kept only so onDestroy can unregister the call-state listener. Both stay null if
     * registration threw.
     */
    private TelephonyManager phoneTelephonyManager;
    private MyPhoneStateListener phoneStateListener;
    /**
     * Created in a field initializer, so it handles messages on the looper of the thread that
     * built the fragment. All UI work requested by page script is funnelled through here.
     */
    private Handler disposeHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // This fragment's own JavascriptEvent subscriber has no case for the ids posted in
                // this branch and the next two, so only other RxBus subscribers react to them.
                case GAME_LOAD_TO_90://开始90
                    JavascriptEvent redLoad = new JavascriptEvent();
                    redLoad.setMsgId(R.string.GAME_LOAD_TO_90);
                    RxBus.getDefault().post(redLoad);
                    break;
                case CHANGE_WEB_GAME_TAB_VIDEO://播放背景红包游戏
                    JavascriptEvent webGameTabVideo = new JavascriptEvent();
                    webGameTabVideo.setMsgId(R.string.CHANGE_WEB_GAME_TAB_VIDEO);
                    RxBus.getDefault().post(webGameTabVideo);
                    break;
                case GAME_LOAD_COMPLETED://开始显示宝箱动画
                    JavascriptEvent loadCompleted = new JavascriptEvent();
                    loadCompleted.setMsgId(R.string.GAME_LOAD_COMPLETED);
                    RxBus.getDefault().post(loadCompleted);
                    break;
                case JUMP_WEB_BULLETIN://跳转到公告
                    Bundle bulletinBundle = new Bundle();
                    bulletinBundle.putString("url", AppConfig.PATH_BULLETIN);
                    startActivity(WebGeneralActivity.class, bulletinBundle);
                    break;
                case IS_APP_CAN_DOUBLE_CLICK_EXIT://是否允许双击退出
                    JavascriptEvent appDoubleClick = new JavascriptEvent();
                    appDoubleClick.setMsgId(R.string.APP_DOUBLE_CLICK_EXIT);
                    RxBus.getDefault().post(appDoubleClick);
                    break;
                // Copies seed and scene from the message bundle into a fresh bundle next to the
                // target URL. A value the page left out arrives here as null.
                case JUMP_WEB_ACTIVITY://跳转到带ID的活动详情页
                    Bundle jumpActivityBundle = msg.getData();
                    String seed = jumpActivityBundle.getString("seed");
                    String scene = jumpActivityBundle.getString("scene");
                    Bundle webBundle = new Bundle();
                    webBundle.putString("url", AppConfig.PATH_ACTIVITY);
                    webBundle.putString("seed", seed);
                    webBundle.putString("scene", scene);
                    startActivity(WebGeneralActivity.class, webBundle);
                    break;
                case JUMP_WEB_MYINCOME://跳转到"累计奖励"和"我的"页面
                    Bundle jumpWithdrawBundle = msg.getData();
                    String seed2 = jumpWithdrawBundle.getString("seed");
                    String scene2 = jumpWithdrawBundle.getString("scene");
                    Bundle bundle = new Bundle();
                    bundle.putString("url", AppConfig.PATH_MYINCOME);
                    bundle.putString("seed", seed2);
                    bundle.putString("scene", scene2);
                    startActivity(WebGeneralActivity.class, bundle);
                    break;
                // Sent when the page reports its resources are loaded; decides whether the page
                // should start in the active or inactive state.
                case GAME_RESOURCES_LOAD_COMPLETED://游戏中心资源加载完成
                    onGameResourcesLoadCompleted();
                    break;
                // Both strings come from speedToLoadVideoAD; adData is still raw JSON at this
                // point and is parsed in onSpeedLoadVideo.
                case SPEED_LOAD_VIDEO://图集加载完成，激励加速
                    Bundle speedBundle = msg.getData();
                    String key = speedBundle.getString("rewardKey");
                    String adData = speedBundle.getString("adData");
                    onSpeedLoadVideo(key, adData);
                    break;
                // Posts the pageRouter event before starting UserActivity, so other subscribers
                // hear of the navigation first.
                case JUMP_USER:
                    JavascriptEvent userEvent = new JavascriptEvent();
                    userEvent.setMsgId(R.string.pageRouter);
                    RxBus.getDefault().post(userEvent);
                    startActivity(UserActivity.class);
                    break;
                // The bundle keys must match those written in showRewardDialog. isDouble is read
                // with getInt, which gives 0 if the key is missing.
                case SHOW_GAME_REWARD:
                    Bundle rewardBundle = msg.getData();
                    String rewardTitleImgUrl = rewardBundle.getString("iconUrl");
                    String rewardTitleTxt = rewardBundle.getString("titleTxt");
                    String rewardBtnTxt = rewardBundle.getString("btnTxt");
                    String rewardBtnAdType = rewardBundle.getString("btnAdType");
                    String rewardSummaryTxt = rewardBundle.getString("summaryTxt");
                    String rewardAdType = rewardBundle.getString("adType");
                    String rewardType = rewardBundle.getString("type");
                    String rewardValue = rewardBundle.getString("value1");
                    int rewardIsDouble = rewardBundle.getInt("isDouble");
                    String rewardKey = rewardBundle.getString("rewardKey");
                    String rewardAdDataJson = rewardBundle.getString("adData");
                    showGameRewardDialog(rewardKey, rewardTitleImgUrl, rewardTitleTxt, rewardBtnTxt, rewardBtnAdType, rewardSummaryTxt, rewardAdType, rewardType, rewardValue, rewardIsDouble, rewardAdDataJson);
                    break;
                // Repeats the null and empty checks made by the sending method, since a Message
                // with no data bundle can still reach this branch.
                case FOLLOW_OFFICIAL_ACCOUNT_QRCODE:
                    Bundle officialAccountByImgBundle = msg.getData();
                    if (officialAccountByImgBundle != null) {
                        String officialAccountImg = officialAccountByImgBundle.getString("qrCodeImg");
                        if (officialAccountImg != null && !TextUtils.isEmpty(officialAccountImg)) {
                            followOfficialAccountByImg(officialAccountImg);
                        }
                    }
                    break;
                case FOLLOW_OFFICIAL_ACCOUNT_SEARCH:
                    Bundle officialAccountBySearchBundle = msg.getData();
                    if (officialAccountBySearchBundle != null) {
                        String officialAccountName = officialAccountBySearchBundle.getString("followOfficialAccountName");
                        if (officialAccountName != null && !TextUtils.isEmpty(officialAccountName)) {
                            followOfficialAccountBySearch(officialAccountName);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Builds the BillDialog once and reuses it. Its share listener maps menu 1 to type 0 and scene
     * "abwc", and menu 2 to type 2 and scene "abcc"; any other id keeps the previous type and
     * scene. The click then restarts the QR chain: createQRCodeByEventPath leads to pathIdResult,
     * then getQRCode, then qrCodeSrcResult, then makeBillAndShare. Because isShowBill is now
     * false, that second pass shares the image instead of reopening the dialog.
     */
    private void showBillDialog(Bitmap billBitmap) {
        if (billDialog == null) {
            billDialog = new BillDialog(new OnShareListener() {
                @Override
                public void onShare(int menuId) {
                    billDialog.dismissDialog();
                    isShowBill = false;
                    if (menuId == 1) {
                        shareMediaBean.type = 0;
                        shareMediaBean.scene = "abwc";
                    } else if (menuId == 2) {
                        shareMediaBean.type = 2;
                        shareMediaBean.scene = "abcc";
                    }
                    showLoadingDialog("", -1, getResources().getColor(R.color.loadingImgColor2), false, false);
                    createQRCodeByEventPath(menuId, shareMediaBean.seed, shareMediaBean.scene, null, addBillShowPathsAfter);
                }
            });
        }
        // Set on every call, so the reused dialog always shows the latest bill bitmap.
        billDialog.setBillBitmap(billBitmap);
        billDialog.show(this);
    }

    /**
     * Exposed to page script under the name "dalvivan". Methods marked JavascriptInterface are
     * callable from the page. Those that act on the UI hand off to disposeHandler.
     */
    private class JsCommonInterface extends JsCommonDispose {
        public JsCommonInterface(Activity activity) {
            super(activity);
        }

        @Override
        public void toAppOther(String url, String scene, String seed) {
            String scheme = url == null ? null : Uri.parse(url).getScheme();
            if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                return;
            }
            webView.loadUrl(url + "&scene=" + scene + "&seed=" + seed);
        }

        @JavascriptInterface
        public void close() {
            Log.d(TAG, "close");
        }

        /**
         * Called by the page when its game resources have finished loading; handled in
         * onGameResourcesLoadCompleted.
         */
        @JavascriptInterface
        public void GameOnloadEnd() {
            disposeHandler.sendEmptyMessage(GAME_RESOURCES_LOAD_COMPLETED);
        }

        @JavascriptInterface
        public void startUserPage() {
            KLog.d(TAG, "startUserPage");
            disposeHandler.sendEmptyMessage(JUMP_USER);
        }

        /**
         * Despite its name, this sends JUMP_WEB_MYINCOME, so the page opened is the income page
         * with the given scene and seed.
         */
        @JavascriptInterface
        public void startInvitationPage(String scene, String seed) {
            KLog.d(TAG, "startInvitationPage" + "scene:" + scene + ",seed:" + seed);
            Message msg = disposeHandler.obtainMessage();
            msg.what = JUMP_WEB_MYINCOME;
            Bundle bundle = new Bundle();
            bundle.putString("scene", scene);
            bundle.putString("seed", seed);
            msg.setData(bundle);
            disposeHandler.sendMessage(msg);
        }

        /**
         * Answers synchronously with the host activity's coordinates. It requires the host to be a
         * WebGameActivity, since the cast throws otherwise.
         */
        @JavascriptInterface
        public String setTabXY() {
            KLog.d(TAG, "setTabXY");
            return ((WebGameActivity) getActivity()).getXY();
        }

        /**
         * Packs all eleven arguments into a Bundle under the keys that the SHOW_GAME_REWARD branch
         * reads back. Renaming a key on one side only would silently pass null or 0.
         */
        @JavascriptInterface
        public void showRewardDialog(String rewardTitleImgUrl, String rewardTitleTxt, String rewardBtnTxt, String rewardBtnAdType, String rewardSummaryTxt, String rewardAdType, String rewardType, String rewardValue, int rewardIsDouble, String rewardKey, String adData) {
            KLog.d(TAG, "showRewardDialog");
            Bundle bundle = new Bundle();
            bundle.putString("iconUrl", rewardTitleImgUrl);
            bundle.putString("titleTxt", rewardTitleTxt);
            bundle.putString("btnTxt", rewardBtnTxt);
            bundle.putString("btnAdType", rewardBtnAdType);
            bundle.putString("summaryTxt", rewardSummaryTxt);
            bundle.putString("adType", rewardAdType);
            bundle.putString("type", rewardType);
            bundle.putString("value1", rewardValue);
            bundle.putInt("isDouble", rewardIsDouble);
            bundle.putString("rewardKey", rewardKey);
            bundle.putString("adData", adData);
            Message msg = disposeHandler.obtainMessage();
            msg.what = SHOW_GAME_REWARD;
            msg.setData(bundle);
            disposeHandler.sendMessage(msg);
        }

        /**
         * The ad data stays as a JSON string here and is parsed on the handler's thread in
         * onSpeedLoadVideo.
         */
        @JavascriptInterface
        public void speedToLoadVideoAD(String rewardKey, String adData) {
            KLog.d(TAG, "speedToLoadVideoAD");
            Bundle bundle = new Bundle();
            bundle.putString("rewardKey", rewardKey);
            bundle.putString("adData", adData);
            Message msg = disposeHandler.obtainMessage();
            msg.what = SPEED_LOAD_VIDEO;
            msg.setData(bundle);
            disposeHandler.sendMessage(msg);
        }

        /**
         * Returns synchronously to the page, using the same MethodUtil.checkNet test as the
         * network-change subscriber.
         */
        @JavascriptInterface
        public boolean GetNetworkStatus() {
            KLog.d(TAG, "GetNetworkStatus");
            return MethodUtil.checkNet(getContext());
        }

        @JavascriptInterface
        public void startActivityPage(String scene, String seed) {
            KLog.d(TAG, "startActivityPage" + "scene:" + scene + ",seed:" + seed);
            Message msg = disposeHandler.obtainMessage();
            msg.what = JUMP_WEB_ACTIVITY;
            Bundle bundle = new Bundle();
            bundle.putString("scene", scene);
            bundle.putString("seed", seed);
            msg.setData(bundle);
            disposeHandler.sendMessage(msg);
        }

        @JavascriptInterface
        public void onAppExecuteBackInfo(int type) {
            //type传0是设置不可双击退出，传其他参数都是允许双击退出
            KLog.d(TAG, "onAppExecuteBackInfo");
            // Only a non-zero type reaches disposeHandler; a zero produces no message at all.
            if (type != 0) {
                disposeHandler.sendEmptyMessage(IS_APP_CAN_DOUBLE_CLICK_EXIT);
            }
        }

        @JavascriptInterface
        public void startBulletinPage() {
            KLog.d(TAG, "startBulletinPage");
            disposeHandler.sendEmptyMessage(JUMP_WEB_BULLETIN);
        }

        /**
         * The "showVideoAnimation" call maps to GAME_LOAD_COMPLETED, and SwitchVideoTab and
         * StartLabelSwitch below map to their own codes. The page names and the message names
         * differ, so keep this mapping when renaming.
         */
        @JavascriptInterface
        public void showVideoAnimation() {
            KLog.d(TAG, "showVideoAnimation");
            disposeHandler.sendEmptyMessage(GAME_LOAD_COMPLETED);
        }

        @JavascriptInterface
        public void SwitchVideoTab() {
            KLog.d(TAG, "SwitchVideoTab");
            disposeHandler.sendEmptyMessage(CHANGE_WEB_GAME_TAB_VIDEO);
        }

        @JavascriptInterface
        public void StartLabelSwitch() {
            KLog.d(TAG, "StartLabelSwitch");
            disposeHandler.sendEmptyMessage(GAME_LOAD_TO_90);
        }


        /**
         * Starts the bill flow. It shows a loading dialog, parses the JSON into ShareMediaBean,
         * reports an "app_bill_show" event, then asks for a QR code with menuId 0. Malformed JSON
         * is caught and, like a null result, dismisses the dialog and stops before any shared
         * state changes.
         */
        @Override
        public void showBillDialog(String shareBill) {
            Log.i("bill", shareBill);
            showLoadingDialog("", -1, getResources().getColor(R.color.loadingImgColor2), false, false);
            ShareMediaBean parsedBill = null;
            try {
                Gson gson = new Gson();
                parsedBill = gson.fromJson(shareBill, ShareMediaBean.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            if (parsedBill == null) {
                dismissLoadingDialog();
                return;
            }
            shareMediaBean = parsedBill;
            //拦截账单分享事件并上报
            String uid = null;
            // The uid stays null when there is no view model or no user info; the event is still
            // built with it.
            if (viewModel != null && viewModel.getUserInfo() != null) {
                uid = viewModel.getUserInfo().getUid();
            }
            Event billShowEvent = EventStatisticsCommon.buildEvent(getContext(), "app_bill_show", uid, null);
            billShowEvent.setScene(shareMediaBean.scene);
            billShowEvent.setSeed(shareMediaBean.seed);
            EventStatistics.getInstance().onEvent(billShowEvent);
            // Read back after the event is submitted and kept for the share-click events sent
            // later from the BillDialog listener.
            addBillShowPathsAfter = billShowEvent.getSeed().getSeedPath();
            // Setting this before the QR request makes the first finished bill open BillDialog
            // rather than share at once.
            isShowBill = true;
            // The page's scene moves to parentScene, scene becomes "abqr" for the QR request, and
            // the seed is replaced by the event's seed. The QR request is then tagged with both
            // the new and the parent scene.
            shareMediaBean.parentScene = shareMediaBean.scene;
            shareMediaBean.scene = "abqr";
            shareMediaBean.seed = billShowEvent.getSeed();
            createQRCodeByEventPath(0, shareMediaBean.seed, shareMediaBean.scene, shareMediaBean.parentScene, shareMediaBean.seed.getSeedPath());
        }

        @JavascriptInterface
        public void nowReceiveClick(String qrCodeImg) {
            // Rejects null, empty and the literal text "undefined", which is what page script
            // produces when it passes a missing value as a string.
            if (qrCodeImg != null && !TextUtils.isEmpty(qrCodeImg) && !qrCodeImg.equals("undefined")) {
                Message msg = disposeHandler.obtainMessage();
                msg.what = FOLLOW_OFFICIAL_ACCOUNT_QRCODE;
                Bundle bundle = new Bundle();
                bundle.putString("qrCodeImg", qrCodeImg);
                msg.setData(bundle);
                disposeHandler.sendMessage(msg);
            }
        }

        @JavascriptInterface
        public void followOfficialAccountSearch(String followOfficialAccountName) {
            // Same filter as nowReceiveClick: the account name must be present and not the text
            // "undefined" before the handler is asked to act.
            if (followOfficialAccountName != null && !TextUtils.isEmpty(followOfficialAccountName) && !followOfficialAccountName.equals("undefined")) {
                Message msg = disposeHandler.obtainMessage();
                msg.what = FOLLOW_OFFICIAL_ACCOUNT_SEARCH;
                Bundle bundle = new Bundle();
                bundle.putString("followOfficialAccountName", followOfficialAccountName);
                msg.setData(bundle);
                disposeHandler.sendMessage(msg);
            }
        }
    }

    private boolean isShowVideo = false;

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_game_item;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    /**
     * The ViewModelProvider is scoped to this fragment, so it returns the same
     * WebGameItemViewModel for as long as the fragment's store lives.
     */
    @Override
    public WebGameItemViewModel initViewModel() {
        //使用自定义的ViewModelFactory来创建ViewModel
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getActivity().getApplication());
        return new ViewModelProvider(this, factory).get(WebGameItemViewModel.class);
    }

    private CreateListener mCreateListener;
    private boolean isCreated = false;

    @Override
    public void initData() {
        // Flagged, and the listener notified, before initView runs. Code reacting to onCreate
        // therefore cannot count on webView existing yet.
        isCreated = true;
        if (mCreateListener != null) {
            mCreateListener.onCreate();
        }
        //初始化逻辑处理
        isShowVideo = ChannelUtil.ownShowVideo();
        // The default tab differs by mode (1 with video, 0 without). On a first run, this default
        // is exactly the position treated as active elsewhere.
        if (isShowVideo) {
            tabPosition = SPUtils.getInstance().getInt("GAME_TYPE_POSITION", 1);
        } else {
            tabPosition = SPUtils.getInstance().getInt("GAME_TYPE_POSITION", 0);
        }
        initView();
    }

    /**
     * Becomes true in initData. setUserVisibleHint ignores visibility changes until then.
     */
    public boolean isCreated() {
        return isCreated;
    }

    public void setCreateListener(CreateListener createListener) {
        mCreateListener = createListener;
    }

    /**
     * Configures the binding's WebView and attaches the page bridge. It returns early with no
     * setup if the binding holds no WebView, and later loadUrl calls need it to be set.
     */
    public void initView() {
        webView = binding.webview;
        if (webView == null) {
            return;
        }
        webView.setBackgroundColor(0);
        webView.getSettings().setDomStorageEnabled(true);
        // 1024 × 1024 × 100 = 104,857,600 bytes, a 100 MiB cap for the page's application cache.
        webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 100);
        String appCachePath = getContext().getApplicationContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(appCachePath);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new myWebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                // The loading view shows while isFirstLoad holds and progress is at most 90. For
                // example, progress 45 keeps it shown and 91 hides it.
                if (isFirstLoad && newProgress <= 90) {
                    viewModel.showLoadingView(true);
                } else {
                    viewModel.showLoadingView(false);
                }
            }
        });
        webView.getSettings().setCacheMode(-1);
        // The page reaches the bridge through a global named "dalvivan". Any method marked
        // JavascriptInterface on JsCommonInterface becomes callable from there.
        webView.addJavascriptInterface(new JsCommonInterface(getActivity()), "dalvivan");
        // Remote debugging of page contents is enabled only for debuggable builds on API 19 and
        // above.
        if (Build.VERSION.SDK_INT >= 19
                && (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            webView.setWebContentsDebuggingEnabled(true);
        }
    }

    /**
     * Serves the game engine script from the app's own files instead of the network. Every other
     * request goes to the default client behaviour.
     */
    private class myWebViewClient extends WebViewClient {
        private ExecutorService executorService;

        @Override
        public WebResourceResponse shouldInterceptRequest(final WebView view, final String url) {
            String[] urlParts = url.split("/");
            final WebResourceResponse[] response = new WebResourceResponse[1];
            if (urlParts != null && urlParts.length > 0 && urlParts[urlParts.length - 1].equals(COCOS2D_JS)) {
                // 首屏脚本从本地资源通过管道流返回
                try {
                    // The response is returned at once holding the pipe's read end, while a pool
                    // thread writes the script into the other end. The writer must run on another
                    // thread, because a pipe has a small fixed buffer and writing the whole file
                    // before returning would block.
                    final PipedOutputStream out = new PipedOutputStream();
                    PipedInputStream in;
                    in = new PipedInputStream(out);
                    response[0] = new WebResourceResponse("text/javascript", "utf-8", in);
                    // Created lazily, one cached pool per client instance, and reused for later
                    // requests of the same script.
                    if (executorService == null) {
                        executorService = Executors.newCachedThreadPool();
                    }
                    executorService.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Reads the file from the class path. If it is not found, the write
                            // end is only closed, so the WebView sees an empty script.
                            InputStream resourceAsStream = getClass().getResourceAsStream("/assets/" + COCOS2D_JS);
                            if (resourceAsStream != null) {
                                try {
                                    // Copies in 4096-byte chunks until read returns -1 at end of
                                    // file.
                                    byte[] buffer = new byte[4096];
                                    int n;
                                    while ((n = resourceAsStream.read(buffer)) != -1) {
                                        out.write(buffer, 0, n);
                                    }
                                    out.flush();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    response[0] = myWebViewClient.super.shouldInterceptRequest(view, url);
                                } finally {
                                    try {
                                        // Closing the write end is what signals end of stream to
                                        // the WebView reading the pipe.
                                        out.close();
                                        resourceAsStream.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        response[0] = myWebViewClient.super.shouldInterceptRequest(view, url);
                                    }
                                }
                            } else {
                                try {
                                    out.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    response[0] = myWebViewClient.super.shouldInterceptRequest(view, url);
                                }
                            }
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    response[0] = super.shouldInterceptRequest(view, url);
                }
            } else {
                response[0] = super.shouldInterceptRequest(view, url);
            }
            return response[0];
        }
    }

    /**
     * Does nothing until both the view model and the WebView exist, so it must run after initView.
     * The uid is empty when no user is known.
     */
    public void loadData() {
        if (viewModel == null) {
            return;
        }
        String uid = "";
        UserInfoEntity userInfo = viewModel.getUserInfo();
        if (userInfo != null) {
            uid = userInfo.getUid();
        }
        if (webView == null) {
            return;
        }
        // Appends the app's own user-agent part, built from the app name and uid, to the existing
        // agent string.
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + " " + MethodUtil.getUAAndroid(getContext(), "SunshineFarm", uid));
        // The page URL carries the session token and three channel flags: withdraw, advertising
        // and video.
        String url = AppConfig.MAIN + "?token=" + viewModel.getToken() + "&isWithdraw=" + ChannelUtil.ownWithdraw() + "&isAdvertising=" + ChannelUtil.ownAdvertising() + "&isShowVideo=" + ChannelUtil.ownShowVideo();
        webView.loadUrl(url); //公网H5地址
    }

    private boolean isKSRewardRequestSuccess = false;

    /**
     * Wires every native-to-page path. It sets up three RxBus subscriptions, a call-state
     * listener, and five LiveData observers that drive the reward, bill-QR and account-follow
     * flows.
     */
    @Override
    public void initViewObservable() {
        mSubscription = RxBus.getDefault().toObservable(JavascriptEvent.class)
                .subscribe(new Consumer<JavascriptEvent>() {
                    @Override
                    public void accept(JavascriptEvent event) throws Exception {
                        // The subscription has no scheduler, so accept runs on whichever thread
                        // posted the event. Re-posting to the main looper keeps the WebView calls
                        // on the main thread.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // Each handled id maps to one page function; ids not listed fall
                                // through to default and are ignored by this fragment.
                                switch (event.getMsgId()) {
                                    case R.string.appInactive://表示应用进入后台
                                        webView.loadUrl("javascript:onAppIntoBackground()");
                                        break;
                                    case R.string.appActive://表示应用进入前台
                                        webView.loadUrl("javascript:onAppIntoForeground()");
                                        break;
                                    case R.string.onAppExecuteBack://是否允许双击退出
                                        webView.loadUrl("javascript:onAppExecuteBack();");
                                        break;
                                    case R.string.gotoLoginPage://跳转到登录页面
                                        webView.loadUrl("javascript:gotoLoginPage()");
                                        break;
                                    case R.string.screen_off://锁屏打开,背景变黑
                                        webView.loadUrl("javascript:onScreenBlack()");
                                        break;
                                    case R.string.screen_on://锁屏关闭，背景变明亮
                                        webView.loadUrl("javascript:onScreenBright()");
                                        break;
                                    case R.string.PullupTaskInterface://打开福利页面
                                        webView.loadUrl("javascript:PullupTaskInterface();");
                                        break;
                                    case R.string.rewardShow://是否显示奖励面板
                                        webView.loadUrl("javascript:showRewardDialog()");
                                        break;
                                    case R.string.rewardDouble://双倍领取
                                        webView.loadUrl("javascript:doubleReward(2)");
                                        break;
                                    case R.string.rewardClose://关闭奖励面板
                                        webView.loadUrl("javascript:closeRewardDialog()");
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                    }
                });
        RxSubscriptions.add(mSubscription);
        netSubscription = RxBus.getDefault().toObservable(NetworkInfoEvent.class)
                .subscribe(new Consumer<NetworkInfoEvent>() {
                    @Override
                    public void accept(NetworkInfoEvent networkInfoEvent) throws Exception {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // The connection is checked again here instead of trusting the
                                // event's content, and the page is told the current state.
                                if (MethodUtil.checkNet(getContext())) {
                                    //网络恢复正常
                                    webView.loadUrl("javascript:NetworkNormal()");
                                } else {
                                    //网络中断
                                    webView.loadUrl("javascript:NetworkInterruption()");
                                }
                            }
                        });
                    }
                });
        RxSubscriptions.add(netSubscription);
        tabSelectedEvent = RxBus.getDefault().toObservable(GameTabSelectedEvent.class)
                .subscribe(new Consumer<GameTabSelectedEvent>() {
                    @Override
                    public void accept(GameTabSelectedEvent gameTabSelectedEvent) throws Exception {
                        // Stores the new tab and applies the same active rule as onResume. In
                        // video mode, position 1 calls appOnActive and any other calls
                        // appOnInactive; without video, position 0 is the active one.
                        tabPosition = gameTabSelectedEvent.getPosition();
                        if (isShowVideo) {
                            if (tabPosition == 1) {
                                webView.loadUrl("javascript:appOnActive();");
                            } else {
                                webView.loadUrl("javascript:appOnInactive();");
                            }
                        } else {
                            if (tabPosition == 0) {
                                webView.loadUrl("javascript:appOnActive();");
                            } else {
                                webView.loadUrl("javascript:appOnInactive();");
                            }
                        }
                    }
                });
        RxSubscriptions.add(tabSelectedEvent);
        TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            // Any exception from registering is swallowed. The two fields are set only after
            // listen succeeds, so onDestroy skips unregistering when this failed.
            try {
                MyPhoneStateListener listener = new MyPhoneStateListener();
                listener.setCallListener(new MyPhoneStateListener.CallListener() {
                    @Override
                    public void onCallIdle() {
                        webView.loadUrl("javascript:onCallIdle()");
                    }

                    @Override
                    public void onCallOffHook() {
                        webView.loadUrl("javascript:onCallHook()");
                    }

                    @Override
                    public void onCallRinging() {
                        webView.loadUrl("javascript:onPhoneIncome()");
                    }
                });
                telephonyManager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
                phoneTelephonyManager = telephonyManager;
                phoneStateListener = listener;
            } catch (Exception e) {

            }
        }
        //激励任务，领取V币
        viewModel.uc.rewardQQResult.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean isReceive) {
                notifyJs(isReceive);
            }
        });
        // Last step of the QR chain. A null code ends the flow with a toast; otherwise the code
        // becomes the bill's APPimg and the bill is drawn.
        viewModel.uc.qrCodeSrcResult.observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String qrCode) {
                dismissLoadingDialog();
                if (qrCode == null) {
                    ToastUtils.showShort("海报生成出错,请稍候重试!");
                } else {
                    shareMediaBean.APPimg = qrCode;
                    makeBillAndShare();
                }
            }
        });
        // Answer to addEventPathToServer. The map's "seedId", "scene" and "pathId" values are
        // passed to getQRCode in that order. A null map dismisses the loading dialog and ends the
        // flow.
        viewModel.uc.pathIdResult.observe(this, new Observer<Map<String, String>>() {
            @Override
            public void onChanged(@Nullable Map<String, String> pathInfoMap) {
                if (pathInfoMap != null) {
                    String scene = pathInfoMap.get("pathId");
                    String seed = pathInfoMap.get("seedId");
                    String appId = pathInfoMap.get("scene");
                    viewModel.getQRCode(seed, appId, scene);
                } else {
                    dismissLoadingDialog();
                    ToastUtils.showShort("海报生成出错,请稍候重试!");
                }
            }
        });
        // Reached after the account was bound following authorisation in
        // followOfficialAccountByImg; the image URL then goes through the normal save-and-open
        // path.
        viewModel.uc.bindWeChatResult.observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String imgUrl) {
                saveQRCodeAndJumpWeChat(getContext(), imgUrl);
            }
        });
        viewModel.uc.bindWeChatSearchResult.observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String followOfficialAccountName) {
                toWeChat(followOfficialAccountName);
            }
        });
    }

    /**
     * imgUrl must not be null, since equals is called on it. One fixed default URL is replaced by
     * the bundled "images/qrcode.jpg" asset, which is decoded and closed before saving. Any other
     * URL is downloaded through FileUtils.downloadImgByGlide, and each bitmap delivered is saved
     * through insertGalleryAndJumpWeChat.
     */
    private void saveQRCodeAndJumpWeChat(Context context, String imgUrl) {
        //判断是否是默认的图片，是的话，则从本地加载资源图片
        if (imgUrl.equals("https://static.game.example/gamesf/public/images/qrcode/qrcode.jpg")) {
            try {
                showLoadingDialog("", -1, getResources().getColor(R.color.loadingImgColor2), false, false);
                InputStream qrCodeStream = context.getAssets().open("images/qrcode.jpg");
                Bitmap mBitmap;
                try {
                    mBitmap = BitmapFactory.decodeStream(qrCodeStream);
                } finally {
                    qrCodeStream.close();
                }
                insertGalleryAndJumpWeChat(context, mBitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            showLoadingDialog("", -1, getResources().getColor(R.color.loadingImgColor2), false, false);
            FileUtils.downloadImgByGlide(context, imgUrl, new io.reactivex.Observer<Bitmap>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Bitmap bitmap) {
                    insertGalleryAndJumpWeChat(context, bitmap);
                }

                @Override
                public void onError(Throwable e) {
                    dismissLoadingDialog();
                    ToastUtils.showShort("图片保存失败,请前往微信公众号搜索疯狂养牛场");
                }

                // Completion closes both the loading dialog and the fragment's other dialog,
                // whether or not a bitmap arrived.
                @Override
                public void onComplete() {
                    dismissLoadingDialog();
                    dismissDialog();
                }
            });
        }
    }

    /**
     * Saves the bitmap to the system gallery, has the media scanner index it, then opens the
     * scanner in the WeChat app. If insertImage returns null or the URI gives no file path, the
     * flow stops with a failure toast.
     */
    private void insertGalleryAndJumpWeChat(Context context, Bitmap bitmap) {
        //图片保存进相册
        String name = "SunshineFarmGZHCode" + System.currentTimeMillis();
        ContentResolver cr = context.getContentResolver();
        String shortDescription = "疯狂养牛场公众号二维码";
        String s = MediaStore.Images.Media.insertImage(cr, bitmap, name, shortDescription);
        if (s != null) {
            String imagePathByUri = FileUtils.getFilePathByUri(context, Uri.parse(s));
            if (imagePathByUri != null) {
                //通知相册更新
                MediaScannerConnection.scanFile(context, new String[]{imagePathByUri}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        dismissLoadingDialog();
                        ToastUtils.showShort("请使用微信扫一扫查看二维码图片");
                        WeChatUtils.toWeChatScanDirect(context);
                    }
                });
            } else {
                dismissLoadingDialog();
                ToastUtils.showShort("图片保存失败,请前往微信公众号搜索疯狂养牛场");
            }
        } else {
            dismissLoadingDialog();
            ToastUtils.showShort("图片保存失败,请前往微信公众号搜索疯狂养牛场");
        }
    }

    /**
     * A false argument does nothing. After 200 ms the page is told how the current reward ended.
     * "fortune" calls fortuneReward with type and value, "speed" calls speedReward('true'), and
     * any other type calls doubleReward with type, value, key and the ad data as JSON. For
     * example, type "coin", value "50" and key "k1" give doubleReward('coin','50','k1','{…}').
     */
    private void notifyJs(boolean isShowDouble) {
        if (isShowDouble) {
            if (delayedHandler == null) {
                delayedHandler = new Handler();
            }
            delayedHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The reward may be gone by the time the delayed task runs, in which case the
                    // page is not called.
                    if (mReward == null) {
                        return;
                    }
                    String url = "";
                    if (mReward.getType().equals("fortune")) {
                        url = "javascript:fortuneReward('" + mReward.getType() + "','" + mReward.getValue() + "');";
                    } else if (mReward.getType().equals("speed")) {
                        url = "javascript:speedReward('true');";
                    } else {
                        url = "javascript:doubleReward('" + mReward.getType() + "','" + mReward.getValue() + "','" + mReward.getKey() + "','" + new Gson().toJson(mReward.getAdData()) + "');";
                    }
                    webView.loadUrl(url);
                }
            }, 200);
        }
    }

    /**
     * Applies the tab active rule on every resume. The active case runs at once, while the
     * inactive case is delayed by 5 ms for the reason given below.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isShowVideo) {
            if (tabPosition == 1) {
                webView.loadUrl("javascript:appOnActive();");
            } else {
                //延迟执行，由于onResume、setUserVisibleHint先后顺序不确定，所以先执行onResume，再执行setUserVisibleHint导致在onResume后不能继续运行js，所以此处延迟执行
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:appOnInactive();");
                    }
                }, 5);
            }
        } else {
            if (tabPosition == 0) {
                webView.loadUrl("javascript:appOnActive();");
            } else {
                //延迟执行，由于onResume、setUserVisibleHint先后顺序不确定，所以先执行onResume，再执行setUserVisibleHint导致在onResume后不能继续运行js，所以此处延迟执行
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:appOnInactive();");
                    }
                }, 5);
            }
        }
        // Runs on every resume, after the page has been told whether it is active.
        FlavorHelper.getInstance().onGameEnter(getActivity());
    }

    @Override
    public void onPause() {
        // The page is marked inactive before the base class pauses.
        webView.loadUrl("javascript:appOnInactive();");
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Analytics page start and end are recorded only after initData, keyed by this class's
        // simple name.
        if (!isCreated) {
            return;
        }
        if (isVisibleToUser) {
            MobclickAgent.onPageStart(this.getClass().getSimpleName().toString());
        } else {
            MobclickAgent.onPageEnd(this.getClass().getSimpleName().toString());
        }
    }

    /**
     * Tells the page it is being killed while it still runs, detaches the WebView, stops it,
     * disables scripts, blanks and destroys it. It then removes the subscriptions, drops pending
     * handler messages, and unregisters the call-state listener with LISTEN_NONE.
     */
    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.loadUrl("javascript:appOnKilled()");
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }

            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            // Loading a blank page after clearing history releases the game page's content before
            // destroy.
            webView.loadUrl("about:blank");
            webView.removeAllViews();
            webView.destroy();
        }
        if (mSubscription != null) {
            RxSubscriptions.remove(mSubscription);
        }
        if (netSubscription != null) {
            RxSubscriptions.remove(netSubscription);
        }
        if (tabSelectedEvent != null) {
            RxSubscriptions.remove(tabSelectedEvent);
        }
        if (delayedHandler != null) {
            // Passing null removes every pending callback and message, so no delayed reward task
            // or page request runs after destruction.
            delayedHandler.removeCallbacksAndMessages(null);
            delayedHandler = null;
        }
        if (disposeHandler != null) {
            disposeHandler.removeCallbacksAndMessages(null);
            disposeHandler = null;
        }
        if (gameRewardDialog != null) {
            gameRewardDialog.dismissDialog();
            gameRewardDialog.onDestroy();
        }
        if (phoneTelephonyManager != null && phoneStateListener != null) {
            phoneTelephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            phoneStateListener = null;
        }
        adHelperReward = null;
        super.onDestroy();
    }

    /**
     * Called when the user picks double in the reward dialog. The page is first told to close the
     * dialog with a final 0, for example closeRewardDialog('coin','50',0). The reward is then kept
     * and its ad loaded; a reward without ad data stops after closing.
     */
    @Override
    public void onDoubleClick(Reward reward) {
        if (reward == null) {
            return;
        }
        String url = "javascript:closeRewardDialog('" + reward.getType() + "','" + reward.getValue() + "',0);";
        webView.loadUrl(url);
        //是双倍领取请求广告
        this.mReward = reward;
        if (mReward.getAdData() == null) {
            return;
        }
        loadAdReward(mReward.getAdData());
    }

    /**
     * The final 1 separates a plain close from the double choice, which sends 0. data must be a
     * Reward, because the cast throws otherwise.
     */
    @Override
    public void onClose(Object data) {
        if (data == null) {
            return;
        }
        Reward reward = (Reward) data;
        String url = "javascript:closeRewardDialog('" + reward.getType() + "','" + reward.getValue() + "',1);";
        webView.loadUrl(url);
    }

    @Override
    public void dismiss(Object dismiss) {
        if (gameRewardDialog != null) {
            gameRewardDialog.dismissDialog();
        }
    }

    /**
     * Maps the provider alias to an AdProviderType; an unknown alias leaves adType null. It then
     * sends the reward as JSON, e.g. {"amount":"50","key":"k1","type":"coin","source":…}, with key
     * order as the HashMap iterates. Empty or null value, key or type are left out, so a speed
     * reward with no value gets no "amount". It reads mReward, which both callers set first.
     */
    private void loadAdReward(ADData adData) {
        if (adData != null && adData.getReward_video_data() != null) {
            String adType = null;
            switch (adData.getReward_video_data().getTre_alias()) {
                case "qq_ad":
                    adType = AdProviderType.GDT.type;
                    break;
                case "csj_ad":
                    adType = AdProviderType.CSJ.type;
                    break;
                case "ks_ad":
                    adType = AdProviderType.KS.type;
                    break;
                default:
                    break;
            }
            Map<String, String> params = new HashMap<>();
            if (mReward.getValue() != null && !mReward.getValue().isEmpty()) {
                params.put("amount", mReward.getValue());
            }
            if (mReward.getKey() != null && !mReward.getKey().isEmpty()) {
                params.put("key", mReward.getKey());
            }
            if (mReward.getType() != null && !mReward.getType().isEmpty()) {
                params.put("type", mReward.getType());
            }
            params.put("source", AppConfig.urlEnum.getApi());
            String paramsStr = new Gson().toJson(params);
            adHelperReward = new AdHelperReward(getActivity(), adData.getReward_video_data().getAdsense_id(), adType, viewModel.getUserInfo() != null ? viewModel.getUserInfo().getUid() : "", paramsStr, new RewardListener() {
                @Override
                public void onAdStartRequest(String adType) {
                    //广告展示时需要加载中dialog提示用户在加载后面的非缓存型广告
                    if (adType.equals(AdProviderType.KS.type)) {
                        showLoadingDialog("", -1, getResources().getColor(R.color.loadingImgColor2), false, false);
                    }
                }

                @Override
                public void onAdLoaded(String adType) {
                    //关闭广告展示时需要加载中dialog提示用户在加载后面的非缓存型广告
                    if (adType.equals(AdProviderType.KS.type)) {
                        dismissLoadingDialog();
                    }
                    // The ad is shown as soon as it has loaded, through the shared helper field.
                    if (adHelperReward != null) {
                        adHelperReward.show();
                    }
                }

                @Override
                public void onAdExpose(String adType) {

                }

                @Override
                public void onAdClicked(String adType) {

                }

                // GDT and KS send the reward key to the server, whose answer comes back through
                // rewardQQResult to notifyJs. CSJ calls notifyJs(true) directly. Any other type,
                // or no current reward, does nothing.
                @Override
                public void onAdClose(String adType) {
                    if (mReward == null) {
                        return;
                    }
                    if (adType.equals(AdProviderType.GDT.type)) {
                        viewModel.setTwoRewardQQ(mReward.getKey());
                    } else if (adType.equals(AdProviderType.CSJ.type)) {
                        notifyJs(true);
                    } else if (adType.equals(AdProviderType.KS.type)) {
                        viewModel.setTwoRewardQQ(mReward.getKey());
                    }
                }

                @Override
                public void onAdFailed(String adType, String msg) {

                }

                @Override
                public void onAdVideoComplete(String adType) {

                }

                @Override
                public void onAdShow(String adType) {

                }

                @Override
                public void onAdVideoCached(String adType) {

                }

                @Override
                public void onAdFailedAll(@NonNull String adType) {

                }

                @Override
                public void onAdRewardVerify(String adType) {

                }
            });
            adHelperReward.load();
        } else {
            ToastUtils.showShort("激励视频广告信息为空，无法展示!");
        }
    }

    /**
     * Builds a "speed" reward with only a key and parsed ad data. An empty string or "undefined"
     * leaves the ad data null, and the method then stops before loading an ad. The reward is still
     * stored in mReward.
     */
    private void onSpeedLoadVideo(String key, String adData) {
        //图集加载完毕，开始激励加速
        ADData adDataObj = null;
        if (adData != null && !adData.equals("") && !adData.equals("undefined")) {
            adDataObj = new Gson().fromJson(adData, ADData.class);
        }
        mReward = new Reward();
        mReward.setKey(key);
        mReward.setType("speed");
        mReward.setAdData(adDataObj);
        if (mReward.getAdData() == null) {
            return;
        }
        loadAdReward(mReward.getAdData());
    }

    private void onGameResourcesLoadCompleted() {
        // Same active rule as onResume. The active call is delayed 10 ms through the WebView's own
        // queue. In non-video mode a tab other than 0 sends no call at all.
        if (isShowVideo) {
            if (tabPosition != 1) {
                webView.loadUrl("javascript:appOnInactive();");
            } else {
                webView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:appOnActive();");
                    }
                }, 10);
            }
        } else {
            if (tabPosition == 0) {
                webView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:appOnActive();");
                    }
                }, 10);
            }
        }
        // Applies a popup request made through setPullPopupWindow, including one made before the
        // page had finished loading.
        if (isPullPopupWindow) {
            webView.loadUrl("javascript:PullupTaskInterface();");/*首页提示框*/
        }
    }

    /**
     * Raw ad JSON is parsed here; empty or "undefined" gives a null ADData. The dialog receives
     * this fragment as listener, so its buttons come back as onDoubleClick, onClose and dismiss.
     */
    private void showGameRewardDialog(String key, String rewardTitleImgUrl, String rewardTitleTxt, String rewardBtnTxt, String rewardBtnAdType, String rewardSummaryTxt, String rewardAdType, String rewardType, String rewardValue, int rewardIsDouble, String rewardAdData) {
        ADData adDataObj = null;
        if (rewardAdData != null && !rewardAdData.equals("") && !rewardAdData.equals("undefined")) {
            adDataObj = new Gson().fromJson(rewardAdData, ADData.class);
        }
        gameRewardDialog = GameRewardDialog.showGameRewardDialog(this, rewardTitleImgUrl, rewardTitleTxt, rewardBtnTxt, rewardBtnAdType, rewardSummaryTxt, rewardAdType, rewardType, rewardValue, rewardIsDouble, key, adDataObj);
    }

    /**
     * Sets the flag for onGameResourcesLoadCompleted and also calls the page at once. If set
     * before loading finishes, the popup can be requested twice. It needs webView, so it must run
     * after initView.
     */
    public void setPullPopupWindow(boolean isPullPopupWindow) {
        this.isPullPopupWindow = isPullPopupWindow;
        if (this.isPullPopupWindow) {
            webView.loadUrl("javascript:PullupTaskInterface();");
        }
    }

    public void stopGuide() {
        webView.loadUrl("javascript:StopGuide();");
    }

    /**
     * Draws the bill from shareMediaBean. While isShowBill is true the result opens BillDialog;
     * otherwise a thumbnail is made and the image is shared with the type chosen in BillDialog.
     * Sharing needs a WebGameActivity host, and any exception becomes a toast.
     */
    private void makeBillAndShare() {
        AutoProduceBillWrapper.getInstance(new MyFirstBillAdapter(getContext())).getBill(shareMediaBean, new OnProduceBillListener() {
            @Override
            public void onStart() {
                showLoadingDialog("", -1, getResources().getColor(R.color.loadingImgColor2), false, false);
            }

            @Override
            public void onSuccess(Bitmap bitmap) {
                dismissLoadingDialog();
                if (isShowBill) {
                    showBillDialog(bitmap);
                } else {
                    try {
                        Bitmap thumbBitmap = BillBitmapUtils.getInstance().getThumbBitmap(getContext(), bitmap);
                        ShareUtils.getInstance().shareImage((WebGameActivity) getActivity(), shareMediaBean.type, bitmap, thumbBitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showShort("分享出错,请稍候重试");
                    }
                }
            }

            @Override
            public void onFail(String log) {
                dismissLoadingDialog();
                ToastUtils.showShort("海报生成出错,请稍候重试");
            }
        });
    }

    /**
     * menuId selects the event name: 0 is the QR request, 1 the friend share and 2 the moments
     * share. Any other id leaves the name null. The seed's path is overwritten with the given
     * paths before the event is reported and sent to the server; the server's answer returns
     * through pathIdResult. For example, menuId 2 with appId "abcc" reports
     * "app_bill_circle_click".
     */
    private void createQRCodeByEventPath(int menuId, Seed seed, String appId, String parentPoint, List<SeedPath> paths) {
        String uid = null;
        if (viewModel != null && viewModel.getUserInfo() != null) {
            uid = viewModel.getUserInfo().getUid();
        }
        String channel = BaseCommon.getUmengChannel(getContext());
        String name = null;
        switch (menuId) {
            case 0:
                //请求二维码
                name = "app_bill_qrcode_request";
                break;
            case 1:
                //点击分享微信好友
                name = "app_bill_wechat_click";
                break;
            case 2:
                //点击分享朋友圈
                name = "app_bill_circle_click";
                break;
            default:
                break;
        }
        Event event = new Event(name, GameItemFragment.class.getSimpleName(), uid, channel, null);
        event.setScene(appId);
        event.setPScene(parentPoint);
        seed.setSeedPath(paths);
        event.setSeed(seed);
        EventStatistics.getInstance().onEvent(event);
        viewModel.addEventPathToServer(seed, appId, paths);
    }

    /**
     * Without a stored WeChat openid, the user is first authorised. The returned data is bound to
     * the account, and the image comes back through bindWeChatResult to saveQRCodeAndJumpWeChat.
     * With an openid the image is saved straight away.
     */
    private void followOfficialAccountByImg(String officialAccountImg) {
        UserInfoEntity userInfo = viewModel.getUserInfo();
        String v_openid = userInfo != null ? userInfo.getV_openid() : null;
        if (v_openid == null || TextUtils.isEmpty(v_openid)) {
            //没有微信openId则需要进行微信登录授权验证
            ShareUtils.getInstance().accountLogin(getActivity(), SHARE_MEDIA.WEIXIN, new UMAuthCallBack() {
                @Override
                public void onStart(SHARE_MEDIA platform) {
                    super.onStart(platform);
                    showLoadingDialog("", -1, getResources().getColor(R.color.loadingImgColor2), false, false);
                }

                @Override
                public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                    super.onComplete(platform, action, data);
                    dismissLoadingDialog();
                    viewModel.bindWxToAccount(data, officialAccountImg);
                }

                @Override
                public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                    super.onError(platform, action, t);
                    dismissLoadingDialog();
                    ToastUtils.showShort(t.getMessage());
                }

                @Override
                public void onCancel(SHARE_MEDIA platform, int action) {
                    super.onCancel(platform, action);
                    dismissDialog();
                }
            });
        } else {
            saveQRCodeAndJumpWeChat(getContext(), officialAccountImg);
        }
    }

    /**
     * Same authorisation gate as the image flow, but the bound result returns through
     * bindWeChatSearchResult to toWeChat. With an openid the name is copied and the app opened
     * directly.
     */
    private void followOfficialAccountBySearch(String officialAccountName) {
        UserInfoEntity userInfo = viewModel.getUserInfo();
        String v_openid = userInfo != null ? userInfo.getV_openid() : null;
        if (v_openid == null || TextUtils.isEmpty(v_openid)) {
            //没有微信openId则需要进行微信登录授权验证
            ShareUtils.getInstance().accountLogin(getActivity(), SHARE_MEDIA.WEIXIN, new UMAuthCallBack() {
                @Override
                public void onStart(SHARE_MEDIA platform) {
                    super.onStart(platform);
                    showLoadingDialog("", -1, getResources().getColor(R.color.loadingImgColor2), false, false);
                }

                @Override
                public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                    super.onComplete(platform, action, data);
                    dismissLoadingDialog();
                    viewModel.bindWxToAccountAndSearch(data, officialAccountName);
                }

                @Override
                public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                    super.onError(platform, action, t);
                    dismissLoadingDialog();
                    ToastUtils.showShort(t.getMessage());
                }

                @Override
                public void onCancel(SHARE_MEDIA platform, int action) {
                    super.onCancel(platform, action);
                    dismissDialog();
                }
            });
        } else {
            toWeChat(officialAccountName);
        }
    }

    /**
     * The name is copied before the app opens, so the user can paste it into the search box there.
     */
    private void toWeChat(String followOfficialAccountName) {
        copyContentToClipboard(followOfficialAccountName);
        ToastUtils.showShort("公众号已复制到剪贴板");
        WeChatUtils.toWeChat(getContext());
    }

    /**
     * 复制到剪贴板
     *
     * @param content
     */
    private void copyContentToClipboard(String content) {
        // 获取系统剪贴板
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(getContext().CLIPBOARD_SERVICE);

        // 将文本内容放到系统剪贴板里。
        clipboard.setPrimaryClip(ClipData.newPlainText("Label", content));
    }

    /**
     * Required by the dialog show-success listener; showing a dialog needs no follow-up here.
     */
    @Override
    public void success() {
    }
}
