/*
 * Hosts a web page in a WebView and acts as the native side of its JavaScript bridge. The page
 * calls methods on the object registered as "dalvivan", and those methods post messages to
 * disposeHandler so the UI work runs on the main thread. From there the activity opens other
 * screens, shows reward dialogs and plays rewarded video ads, binds a phone or WeChat account,
 * saves a QR image and opens WeChat, and builds and shares bill posters. Results come back from
 * WebGeneralViewModel through LiveData observers and reach the page as "javascript:" URLs. The
 * bill flow is a chain: event path to server, path id to QR code, QR source to poster, with
 * shareMediaBean, isShowBill and addBillShowPathsAfter carrying state between the steps.
 */
package com.dalvivan.sunshinefarm.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.dalvivan.module_togetherad.AdProviderType;
import com.dalvivan.module_togetherad.helper.AdHelperReward;
import com.dalvivan.module_togetherad.listener.RewardListener;
import com.dalvivan.sunshinefarm.R;
import com.dalvivan.sunshinefarm.app.AppConfig;
import com.dalvivan.sunshinefarm.databinding.ActivityWebGeneralBinding;
import com.dalvivan.sunshinefarm.entity.ADData;
import com.dalvivan.sunshinefarm.entity.Reward;
import com.dalvivan.sunshinefarm.entity.ShareMediaBean;
import com.dalvivan.sunshinefarm.entity.UserInfoEntity;
import com.dalvivan.sunshinefarm.ui.view.GameRewardDialog;
import com.dalvivan.sunshinefarm.ui.viewmodel.WebGeneralViewModel;
import com.dalvivan.sunshinefarm.ui.viewmodel.factory.AppViewModelFactory;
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
import com.dalvivan.sunshinefarm.utils.StatusBarUtil;
import com.dalvivan.sunshinefarm.utils.WeChatUtils;
import com.welterel.eventstatistics.EventStatistics;
import com.welterel.eventstatistics.entity.Event;
import com.welterel.eventstatistics.entity.Seed;
import com.welterel.eventstatistics.entity.SeedPath;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.bus.RxSubscriptions;
import me.goldze.mvvmhabit.utils.ToastUtils;
import me.goldze.mvvmhabit.widget.BaseDialogFragment;

public class WebGeneralActivity extends BaseActivity<ActivityWebGeneralBinding, WebGeneralViewModel>
        implements GameRewardDialog.RewardListener, BaseDialogFragment.BaseShowSuccessListener {

    //跳转地址的键
    public static final String KEY_URL = "url";

    /**
     * Page address taken from the intent. spliceUrlPath starts a query on it with "?", so it is
     * expected to carry no query string of its own. initToolbar and the right-icon observer
     * compare it against AppConfig paths.
     */
    private String urlPath;
    /**
     * Message codes for disposeHandler. Each bridge method posts one of them and handleMessage
     * switches on it to choose the native action.
     */
    private static final int SPEED_LOAD_VIDEO = 4;//速度奖励视频
    private static final int SHOW_GAME_REWARD = 3;//奖励弹窗
    private static final int FINISH_PAGE_OPEN_GAME = 6;//当前界面结束,打开游戏首页
    private static final int FINISH_PAGE_OPEN_GAME_TASK = 5;//当前界面结束,打开游戏首页的任务界面
    private static final int JUMP_SETTING = 1;
    //跳转界面
    private static final int JUMP_USER = 8;
    private static final int FINISH_PAGE_OPEN_VIDEO = 9;
    //分享账单
    private static final int SHARE_BILL = 10;
    //绑定微信或手机号
    private static final int BIND = 11;
    //关注公众号
    private static final int FOLLOW_OFFICIAL_ACCOUNTS = 12;

    private WebView webView;
    private UMAuthCallBack umAuthCallBack;
    private LoadService loadService;
    //激励视频广告对象
    private static AdHelperReward adHelperReward;
    //当前奖励
    private Reward mReward;
    //奖励弹窗
    private GameRewardDialog gameRewardDialog;
    private Disposable mSubscription;
    private boolean isKSRewardRequestSuccess = false;
    /**
     * Scene and seed from the intent, appended to the first URL in initData. onPause blanks them
     * to "", after initData has already read them.
     */
    private String scene = null;
    private String seed = null;
    /**
     * When true, backing out of this page first starts WebGameActivity, then finishes.
     */
    private boolean isJumpMyIncome = false;

    /**
     * Created while the activity is being constructed on the main thread, so the no-argument
     * Handler is bound to the main looper. Bridge calls from the page post here so that dialogs,
     * activity starts and WebView calls run on that thread.
     */
    private Handler disposeHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case JUMP_SETTING: {//设置界面
                    startActivity(SettingActivity.class);
                    break;
                }
                // pageIndex 0 picks the video tab of WebGameActivity. FLAG_ACTIVITY_CLEAR_TOP
                // means that if an instance is already in the task, every activity above it, this
                // one included, is closed. Otherwise a new instance starts on top and this page
                // stays.
                case FINISH_PAGE_OPEN_VIDEO: {
                    Bundle bundle = new Bundle();
                    bundle.putInt("pageIndex", 0);
                    Intent intent = new Intent(WebGeneralActivity.this, WebGameActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                }
                // Same as the video case, but pageIndex 1 selects the game page.
                case FINISH_PAGE_OPEN_GAME: {
                    Bundle bundle = new Bundle();
                    bundle.putInt("pageIndex", 1);
                    Intent intent = new Intent(WebGeneralActivity.this, WebGameActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                }
                // Same as the game case, with isPullTaskWindow also set so the game page opens its
                // task window.
                case FINISH_PAGE_OPEN_GAME_TASK: {
                    Bundle bundle = new Bundle();
                    bundle.putInt("pageIndex", 1);
                    //打开任务窗口
                    bundle.putBoolean("isPullTaskWindow", true);
                    Intent intent = new Intent(WebGeneralActivity.this, WebGameActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                }
                // Goes straight to a rewarded video without showing a dialog. Only the reward
                // fields and the ad description travel in the bundle.
                case SPEED_LOAD_VIDEO: {//加载速度广告
                    Bundle bundle = msg.getData();
                    String type = bundle.getString("type");
                    String formatNum = bundle.getString("formatNum");
                    String rewardKey = bundle.getString("rewardKey");
                    String adData = bundle.getString("adData");
                    loadSpeedAdReward(type, formatNum, rewardKey, adData);
                    break;
                }
                // Unpacks every display field from the bundle, including the int isDouble, and
                // hands them to the reward dialog.
                case SHOW_GAME_REWARD: {//奖励弹窗
                    Bundle bundle = msg.getData();
                    String iconUrl = bundle.getString("iconUrl");
                    String titleTxt = bundle.getString("titleTxt");
                    String btnTxt = bundle.getString("btnTxt");
                    String summaryTxt = bundle.getString("summaryTxt");
                    String type = bundle.getString("type");
                    String formatNum = bundle.getString("formatNum");
                    int isDouble = bundle.getInt("isDouble");
                    String rewardKey = bundle.getString("rewardKey");
                    String adData = bundle.getString("adData");
                    showRewardDialog(iconUrl, titleTxt, btnTxt, summaryTxt, type, formatNum, rewardKey, isDouble, adData);
                    break;
                }
                case JUMP_USER: {//我的界面
                    startActivity(UserActivity.class);
                    break;
                }
                // Direct share without the bill preview dialog. isShowBill is cleared so that
                // makeBillAndShare later shares the bitmap instead of showing it.
                case SHARE_BILL: {//分享账单
                    String showBillJson = (String) msg.obj;
                    Log.i("bill", showBillJson);
                    isShowBill = false;
                    showLoadingDialog("", -1, getResources().getColor(R.color.loadingImgColor2), false,
                            false);
                    // On a null parse, parseBill has already dismissed the loading dialog, so the
                    // case just stops.
                    ShareMediaBean parsedBill = parseBill(showBillJson);
                    if (parsedBill == null) {
                        break;
                    }
                    shareMediaBean = parsedBill;
                    // Starts the chain pathIdResult → getQRCode → qrCodeSrcResult →
                    // makeBillAndShare. No statistics event is logged on this path, unlike the
                    // bill dialog path.
                    viewModel.addEventPathToServer(shareMediaBean.seed, shareMediaBean.scene,
                            shareMediaBean.seed.getSeedPath());
                    break;
                }
                // The bundle keys are filled by JsCommonInterface.bindEvent, whose parameters
                // arrive in the order type, scene, qrCodeImg, seed.
                case BIND: {//绑定微信或手机号
                    Bundle bundle = msg.getData();
                    String type = bundle.getString("type");
                    String scene = bundle.getString("scene");
                    String seed = bundle.getString("seed");
                    String qrCodeImg = bundle.getString("qrCodeImg");
                    bindEvent(type, scene, seed, qrCodeImg);
                    break;
                }
                case FOLLOW_OFFICIAL_ACCOUNTS: {
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        String qrCodeImg = bundle.getString("qrCodeImg");
                        // Inside this void handler, returning skips only followOfficialAccount,
                        // the same as break would.
                        if (qrCodeImg == null || TextUtils.isEmpty(qrCodeImg)) {
                            return;
                        }
                        followOfficialAccount(qrCodeImg);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Builds the current reward from the page's values and plays an ad for it. mReward must be set
     * first, because loadAdReward and the ad close callbacks read it.
     */
    private void loadSpeedAdReward(String type, String formatNum, String rewardKey, String adData) {
        ADData adDataModel;
        // The page may send an empty string or the text "undefined" for a missing ad description.
        // Both count as absent, and loadAdReward then shows a toast and stops.
        if (adData == null || adData.equals("") || adData.equals("undefined")) {
            adDataModel = null;
        } else {
            adDataModel = new Gson().fromJson(adData, ADData.class);
        }
        mReward = new Reward();
        mReward.setValue(formatNum);
        mReward.setKey(rewardKey);
        mReward.setType(type);
        mReward.setAdData(adDataModel);
        loadAdReward(adDataModel);
    }

    /**
     * Parses adData by the same rules as loadSpeedAdReward. The dialog's callbacks come back to
     * this activity, which implements GameRewardDialog.RewardListener: onDoubleClick, onClose and
     * dismiss.
     */
    private void showRewardDialog(String iconUrl, String titleTxt, String btnTxt, String summaryTxt, String type,
                                  String formatNum, String rewardKey, int isDouble, String adData) {
        ADData adDataModel = null;
        if (adData != null && !adData.equals("") && !adData.equals("undefined")) {
            adDataModel = new Gson().fromJson(adData, ADData.class);
        }
        gameRewardDialog = GameRewardDialog.showGameRewardDialog(this, iconUrl, titleTxt, btnTxt, "", summaryTxt,
                "", type, formatNum, isDouble, rewardKey, adDataModel);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_web_general;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public WebGeneralViewModel initViewModel() {
        //使用自定义的ViewModelFactory来创建ViewModel
        AppViewModelFactory factory = AppViewModelFactory.getInstance(this.getApplication());
        return new ViewModelProvider(this, factory).get(WebGeneralViewModel.class);
    }

    /**
     * Keys that are missing fall back to "" or false, so urlPath, scene and seed are non-null
     * after this runs.
     */
    @Override
    public void initParam() {
        Bundle bundle = getIntent().getExtras();
        urlPath = bundle.getString(KEY_URL, "");
        scene = bundle.getString("scene", "");
        seed = bundle.getString("seed", "");

        isJumpMyIncome = bundle.getBoolean("isJumpMyIncome", false);
    }

    /**
     * Wires view-model results back to the page and sets up the loading state and the WeChat auth
     * callback used by bindEvent.
     */
    @Override
    public void initViewObservable() {
        //建立订阅者
        viewModel.uc.backResult.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void unused) {
                // Reuses onBackPressed, so a back request from the view model also honours
                // isJumpMyIncome.
                onBackPressed();
            }
        });
        // Wraps the root view in a load-state service. myWebViewClient switches it to success when
        // a page finishes. Reload taps do nothing.
        loadService = LoadSir.getDefault()
                .register(binding.getRoot(), new com.kingja.loadsir.callback.Callback.OnReloadListener() {
                    @Override
                    public void onReload(View v) {
                    }
                });
        // Auth callback for account binding from bindEvent. Every outcome dismisses the loading
        // dialog that onStart shows, and only onComplete goes on to the server.
        umAuthCallBack = new UMAuthCallBack() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                super.onStart(platform);
                showLoadingDialog("", -1, getResources().getColor(R.color.loadingImgColor2), false, false);
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                super.onComplete(platform, action, data);
                dismissLoadingDialog();
                requestServer(data, platform);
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
                dismissLoadingDialog();
            }
        };

        // Fires after a successful bind. The page's reloadview() is called so it can show the new
        // binding state.
        viewModel.uc.bindAccountEvent.observe(this, new Observer() {
            @Override
            public void onChanged(Object object) {
                webView.loadUrl("javascript:reloadview();");
            }
        });

        // The view model posts an image address here. It is saved to the gallery before WeChat
        // opens.
        viewModel.uc.qrCodeImgResult.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String qrCodeImg) {
                saveQRCodeAndJumpWeChat(WebGeneralActivity.this, qrCodeImg);
            }
        });

        viewModel.uc.rightIconClickEvent.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                // Only the exchange page reacts to the right icon: it opens the wallet page in a
                // new instance of this activity.
                if (urlPath == null || urlPath.equals("")) return;
                if (urlPath.equals(AppConfig.PATH_EXCHANGE)) {//从“兑换”界面跳到“提现”界面
                    Bundle bundle = new Bundle();
                    bundle.putString(WebGeneralActivity.KEY_URL, AppConfig.PATH_WALLET);
                    startActivity(WebGeneralActivity.class, bundle);
                }
            }
        });

        // Posted by the view model after setTwoRewardQQ, which the ad close callback calls for
        // some ad platforms. The Boolean says whether the page should hear about the reward.
        viewModel.uc.rewardQQResult.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean needNotifyBack) {
                notifyJs(needNotifyBack);
            }
        });

        //获取分享二维码路径的结果监听
        viewModel.uc.qrCodeSrcResult.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String qrCodeSrc) {
                dismissLoadingDialog();
                // A null source means the QR request failed. This ends the bill chain with a
                // toast, and shareMediaBean keeps its old APPimg.
                if (qrCodeSrc == null) {
                    ToastUtils.showShort("海报生成出错,请稍候重试!");
                } else {
                    // shareMediaBean was set earlier by the SHARE_BILL case or showBillDialog.
                    // This observer only fills in the QR source before the poster is drawn.
                    shareMediaBean.APPimg = qrCodeSrc;
                    makeBillAndShare();
                }
            }
        });

        // Second link of the bill chain: the server's path id, seed id and scene are turned into a
        // QR code request. A null map ends the chain with a toast.
        viewModel.uc.pathIdResult.observe(this, new Observer<Map<String, String>>() {
            @Override
            public void onChanged(Map<String, String> map) {
                if (map != null) {
                    String pathId = map.get("pathId");
                    String seedId = map.get("seedId");
                    String scene = map.get("scene");
                    viewModel.getQRCode(seedId, scene, pathId);
                } else {
                    dismissLoadingDialog();
                    ToastUtils.showShort("海报生成出错,请稍候重试!");
                }
            }
        });

    }


    /**
     * 初始化工具栏
     */
    private void initToolbar() {
        // An exchange page gets a "my exchanges" right text, and an invite page gets nothing
        // extra. The activity page hides the toolbar and resets the WebView's layout params so it
        // spans the width with no margins.
        if (urlPath == null || urlPath.equals("")) return;
        if (urlPath.equals(AppConfig.PATH_EXCHANGE)) {//“兑换”界面
            viewModel.rightText.set("我的兑换");
        } else if (urlPath.equals(AppConfig.PATH_INVITE_FRIENDS)) {
        } else if (urlPath.equals(AppConfig.PATH_ACTIVITY)) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, 0);//4个参数按顺序分别是左上右下
            binding.webview.setLayoutParams(layoutParams);
            viewModel.toolbarVisibility.set(View.GONE);
        }
    }

    /**
     * Replaces the default back handling. The page's own history is not walked back; the activity
     * always finishes.
     */
    @Override
    public void onBackPressed() {
        if (isJumpMyIncome) {
            startActivity(WebGameActivity.class);
        }
        finish();
    }

    /**
     * Sets up the WebView before loading the page. The settings, user agent, bridge and client are
     * all in place before loadUrl.
     */
    @Override
    public void initData() {
        initToolbar();
        StatusBarUtil.setTranslucentStatus(this);
        webView = binding.webview;
        // DOM storage plus the app cache in the app's cache directory, capped at 100 × 1024 × 1024
        // = 104,857,600 bytes.
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAppCacheMaxSize(100 * 1024 * 1024);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(appCachePath);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // The app tag is appended to the default user agent and carries the uid when user info
        // exists, or "" otherwise. When viewModel is null, the user agent is left unchanged.
        if (viewModel != null) {
            UserInfoEntity userInfo = viewModel.getUserInfo();
            if (userInfo != null) {
                String uid = userInfo.getUid();
                webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + " " + MethodUtil.getUAAndroid(this, "SunshineFarm", uid));
            } else {//用户信息为空时不带uid
                webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + " " + MethodUtil.getUAAndroid(this, "SunshineFarm", ""));
            }
        }
        // Exposes JsCommonInterface to page scripts under the name "dalvivan". Only methods
        // annotated @JavascriptInterface, here or in JsCommonDispose, are callable.
        webView.addJavascriptInterface(new JsCommonInterface(this), "dalvivan");
        // Remote debugging of the platform WebView is turned on only for debuggable builds on
        // KitKat or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            android.webkit.WebView.setWebContentsDebuggingEnabled(true);
        }
        webView.setWebViewClient(new myWebViewClient());
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // Token first, then scene and seed. For example, urlPath "P", token "t" and empty scene
        // and seed give "P?token=t&scene=&seed=".
        String path = spliceUrlPath();
        //日志中不输出token
        Log.d("webView", "原始地址:" + urlPath);
        // Both logs use urlPath rather than path, so the token never reaches the log.
        path += "&scene=" + scene +
                "&seed=" + seed;
        Log.d("webView", "拼接场景和种子的地址:" + urlPath + "&scene=" + scene + "&seed=" + seed);
        webView.loadUrl(path);
    }

    /**
     * 拼接路径
     */
    private String spliceUrlPath() {
        StringBuilder urlPathBuffer = new StringBuilder(
                urlPath + "?token=" + viewModel.getToken());
        // The wallet page also gets isWithdraw from ChannelUtil.ownWithdraw(), which tells the
        // page whether withdrawal is offered.
        if (urlPath.equals(AppConfig.PATH_WALLET)) {//如果钱包界面，添加是否屏蔽提现的
            urlPathBuffer.append("&isWithdraw=" + ChannelUtil.ownWithdraw());
        }
        return urlPathBuffer.toString();
    }

    /**
     * Bridge object handed to the page. The annotated methods only pack their arguments into a
     * Message for disposeHandler; the handler does the real work.
     */
    private class JsCommonInterface extends JsCommonDispose {
        public JsCommonInterface(Activity context) {
            super(context);
        }

        //绑定微信或者手机号
        @JavascriptInterface
        public void bindEvent(String type, String scene, String qrCodeImg, String seed) {
            // The argument order from the page is type, scene, qrCodeImg, seed. Each is stored
            // under its own key, so the handler's reading order does not matter.
            Message message = disposeHandler.obtainMessage();
            message.what = BIND;
            Bundle bundle = new Bundle();
            bundle.putString("type", type);
            bundle.putString("scene", scene);
            bundle.putString("seed", seed);
            bundle.putString("qrCodeImg", qrCodeImg);
            message.setData(bundle);
            disposeHandler.sendMessage(message);
        }

        //分享平台
        @JavascriptInterface
        public void sharePlatform(String showBillJson) {
            // The raw JSON is sent as Message.obj and parsed later on the main thread, in the
            // SHARE_BILL case.
            Message message = disposeHandler.obtainMessage();
            message.what = SHARE_BILL;
            message.obj = showBillJson;
            disposeHandler.sendMessage(message);
        }

        @JavascriptInterface
        public void startUserPage() {
            disposeHandler.sendEmptyMessage(JUMP_USER);
        }

        @JavascriptInterface
        public void OpenVideoList() {
            disposeHandler.sendEmptyMessage(FINISH_PAGE_OPEN_VIDEO);
        }

        @JavascriptInterface
        public void OpenGameHome() {
            disposeHandler.sendEmptyMessage(FINISH_PAGE_OPEN_GAME);
        }

        @JavascriptInterface
        public void OpenGameTask() {
            disposeHandler.sendEmptyMessage(FINISH_PAGE_OPEN_GAME_TASK);
        }

        /**
         * The display arguments (icon, title, button, summary, isDouble) are accepted but dropped.
         * Only what the ad needs is forwarded.
         */
        @JavascriptInterface
        public void TimeLimitEarnGold(String iconUrl, String titleTxt, String btnTxt, String summaryTxt,
                                      String type, String formatNum, int isDouble, String rewardKey, String adData) {
            Bundle bundle = new Bundle();
            bundle.putString("type", type);
            bundle.putString("formatNum", formatNum);
            bundle.putString("rewardKey", rewardKey);
            bundle.putString("adData", adData);
            Message message = disposeHandler.obtainMessage();
            message.what = SPEED_LOAD_VIDEO;
            message.setData(bundle);
            disposeHandler.sendMessage(message);
        }

        /**
         * Forwards all nine arguments for the reward dialog. isDouble is kept as an int.
         */
        @JavascriptInterface
        public void showRewardDialog(String iconUrl, String titleTxt, String btnTxt, String summaryTxt,
                                     String type, String formatNum, int isDouble, String rewardKey, String adData) {
            Bundle bundle = new Bundle();
            bundle.putString("iconUrl", iconUrl);
            bundle.putString("titleTxt", titleTxt);
            bundle.putString("btnTxt", btnTxt);
            bundle.putString("summaryTxt", summaryTxt);
            bundle.putString("type", type);
            bundle.putString("formatNum", formatNum);
            bundle.putInt("isDouble", isDouble);
            bundle.putString("rewardKey", rewardKey);
            bundle.putString("adData", adData);
            Message message = disposeHandler.obtainMessage();
            message.what = SHOW_GAME_REWARD;
            message.setData(bundle);
            disposeHandler.sendMessage(message);
        }

        @JavascriptInterface
        public void onSetting() {
            disposeHandler.sendEmptyMessage(JUMP_SETTING);
        }

        /**
         * Loads the given URL in this same WebView with scene and seed appended. The URL is
         * expected to already contain a query, since "&" is used.
         */
        @Override
        public void toAppOther(String url, String scene, String seed) {
            webView.loadUrl(url + "&scene=" + scene +
                    "&seed=" + seed);
        }

        @Override
        public void showBillDialog(String showBillJson) {
            Log.i("bill", showBillJson);
            showLoadingDialog("", -1, getResources().getColor(R.color.loadingImgColor2), false, false);
            ShareMediaBean parsedBill = parseBill(showBillJson);
            if (parsedBill == null) {
                return;
            }
            shareMediaBean = parsedBill;
            String uid = null;
            if (viewModel != null) {
                if (viewModel.getUserInfo() != null) {
                    uid = viewModel.getUserInfo().getUid();
                }
            }
            // buildEvent attaches a seed to the event. Its path is saved in addBillShowPathsAfter,
            // so the later WeChat and Moments share clicks reuse the path recorded at show time.
            Event event = EventStatisticsCommon.buildEvent(WebGeneralActivity.this, "app_bill_show", uid, null);
            event.setScene(shareMediaBean.scene);
            event.setSeed(shareMediaBean.seed);
            EventStatistics.getInstance().onEvent(event);
            addBillShowPathsAfter = event.getSeed().getSeedPath();
            isShowBill = true;
            // The page's scene becomes parentScene and the scene becomes "abqr" for the QR
            // request. isShowBill is true, so the finished poster opens in BillDialog instead of
            // being shared.
            shareMediaBean.parentScene = shareMediaBean.scene;
            shareMediaBean.scene = "abqr";
            shareMediaBean.seed = event.getSeed();
            // Type 0 selects the "app_bill_qrcode_request" event key in createQRCodeByEventPath.
            createQRCodeByEventPath(0, shareMediaBean.seed, shareMediaBean.scene, shareMediaBean.parentScene, shareMediaBean.seed.getSeedPath());
        }

        @JavascriptInterface
        public void nowWithdrawal(String withdrawal) {
        }

        /**
         * 关注公众号
         * @param path 公众号二维码图片地址
         */
        @JavascriptInterface
        public void nowReceiveClick(String path) {
            // A null or empty path, or the text "undefined", is ignored without posting a message.
            if (path == null || com.dalvivan.sunshinefarm.utils.TextUtils.isEmpty(path) || path.equals("undefined")) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("qrCodeImg", path);
            Message message = disposeHandler.obtainMessage();
            message.what = FOLLOW_OFFICIAL_ACCOUNTS;
            message.setData(bundle);
            disposeHandler.sendMessage(message);
        }
    }

    /**
     * Set when bindEvent sends the user to WeChat to follow the account. onStart reads it to
     * refresh the page once on return.
     */
    private boolean isJumpNeewNotify = false;
    /**
     * When a page finishes, its title goes into the toolbar and the load state switches to
     * success.
     */
    private class myWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            String title = view.getTitle();
            binding.layoutToolbar.tvTitle.setText(title);
            loadService.showSuccess();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The flag is cleared before the call, so each WeChat jump triggers only one
        // UpdateHTMLPage() on the next start. A failure in the call is only logged.
        if (webView != null && isJumpNeewNotify) {
            isJumpNeewNotify = false;
            try {
                webView.loadUrl("javascript:UpdateHTMLPage();");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs the delayed JavaScript reward callbacks. onDestroy nulls it, and notifyJs recreates it
     * if needed.
     */
    private Handler delayedHandler = new Handler();

    /**
     * Chooses what makeBillAndShare does with the finished poster: true shows BillDialog, false
     * shares it to WeChat. showBillDialog sets it, and SHARE_BILL and a share tap clear it.
     */
    private boolean isShowBill = false;
    private ShareMediaBean shareMediaBean = null;

    /**
     * Final link of the bill chain. It draws the poster from shareMediaBean, which by now carries
     * the QR source in APPimg.
     */
    private void makeBillAndShare() {
        AutoProduceBillWrapper
                .getInstance(new MyFirstBillAdapter(WebGeneralActivity.this))
                .getBill(shareMediaBean, new OnProduceBillListener() {
                    @Override
                    public void onStart() {
                        showLoadingDialog("", -1, getResources().getColor(R.color.loadingImgColor2), false, false);
                    }

                    @Override
                    public void onSuccess(Bitmap billBitmap) {
                        dismissLoadingDialog();
                        // After the preview dialog's share tap, isShowBill is false, so the second
                        // poster built for that tap goes straight to sharing.
                        if (isShowBill) {//账单弹窗界面展示
                            showBillDialog(billBitmap);
                        } else {
                            try {
                                // Shares the full poster with a thumbnail, using
                                // shareMediaBean.type (0 for friends, 2 for Moments). Any
                                // exception is caught and reported with a toast.
                                Bitmap thumbBitmap = BillBitmapUtils.getInstance().getThumbBitmap(WebGeneralActivity.this, billBitmap);
                                ShareUtils.getInstance().shareImage(WebGeneralActivity.this, shareMediaBean.type, billBitmap, thumbBitmap);
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtils.showShort("分享出错,请稍候重试");
                            }
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        dismissLoadingDialog();
                        ToastUtils.showShort("海报生成出错,请稍候重试");
                    }
                });
    }

    /**
     * Seed path recorded when the bill dialog was shown. Share taps pass it back to
     * createQRCodeByEventPath so the shared QR code extends that same path.
     */
    private List<SeedPath> addBillShowPathsAfter = null;
    private BillDialog billDialog = null;
    private Bitmap billBitmap = null;

    /**
     * 显示账单弹窗
     *
     * @param bitmap
     */
    private void showBillDialog(Bitmap bitmap) {
        // One BillDialog is created lazily and reused. Later calls only swap in the new bitmap.
        if (billDialog == null) {
            billDialog = new BillDialog(new OnShareListener() {
                @Override
                public void onShare(int type) {
                    //分享回调
                    billDialog.dismissDialog();
                    isShowBill = false;
                    // Dialog type 1 (friends) maps to share type 0 and scene "abwc". Type 2
                    // (Moments) maps to share type 2 and scene "abcc". Any other value keeps the
                    // previous type and scene.
                    if (type == 1) {//微信好友
                        shareMediaBean.type = 0;
                        shareMediaBean.scene = "abwc";
                    } else if (type == 2) {//朋友圈
                        shareMediaBean.type = 2;
                        shareMediaBean.scene = "abcc";
                    }
                    //type : 1:微信好友  2:朋友圈
                    showLoadingDialog("", -1, getResources().getColor(R.color.loadingImgColor2), false, false);
                    // The type doubles as the event selector: 1 gives "app_bill_wechat_click" and
                    // 2 gives "app_bill_circle_click". parentScene is null here, and the resulting
                    // QR code leads to a poster that is shared directly.
                    createQRCodeByEventPath(type, shareMediaBean.seed, shareMediaBean.scene, null, addBillShowPathsAfter);
                }
            });
        }
        billDialog.setBillBitmap(bitmap);
        billDialog.show(this);
    }

    /**
     * Chooses the bind flow from the page's type, compared case-insensitively. An empty type gets
     * an error toast.
     */
    private void bindEvent(String type, String scene, String seed, String qrCodeImg) {
        if (com.dalvivan.sunshinefarm.utils.TextUtils.isEmpty(type)) {
            ToastUtils.showShort("返回的数据有误");
            return;
        }
        // Request code 0 matches the check in onActivityResult, which reloads the page when the
        // bind activity returns RESULT_OK.
        if (type.equalsIgnoreCase("phone")) {//跳转绑定页
            Intent intent = new Intent(this, BindAccountActivity.class);
            intent.putExtra("type", type);
            startActivityForResult(intent, 0);
        } else if (type.equalsIgnoreCase("official")) {//关注公众号
            // The flag makes onStart call UpdateHTMLPage() after the user comes back from WeChat.
            isJumpNeewNotify = true;
            showLoadingDialog("", -1, getResources().getColor(R.color.loadingImgColor2), false, false);
            saveQRCodeAndJumpWeChat(this, qrCodeImg);
        } else {//其余都是跳转微信授权
            // Any other type runs WeChat authorisation with umAuthCallBack. On success,
            // requestServer binds the account and bindAccountEvent reloads the page.
            ShareUtils.getInstance().accountLogin(this, SHARE_MEDIA.WEIXIN, umAuthCallBack);
        }
    }

    /**
     * The first argument is 0 for QQ and 1 for every other platform. The last argument, a QR
     * image, is null here, unlike in followOfficialAccount.
     */
    private void requestServer(Map<String, String> data, SHARE_MEDIA type) {
        viewModel.bindAccount(type == SHARE_MEDIA.QQ ? 0 : 1, data.get("openid").toString(), data.get("name").toString(), data.get("iconurl").toString(), data.get("unionid").toString(), null);
    }


    /**
     * Clears scene and seed whenever the page is paused. Only initData reads them, and it has
     * already run by then.
     */
    @Override
    protected void onPause() {
        super.onPause();
        scene = "";
        seed = "";
    }

    /**
     * Dismisses any loading dialog left open when the user went to another app, for example for
     * WeChat auth, the QR scan or an ad.
     */
    @Override
    protected void onResume() {
        super.onResume();
        dismissLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        RxSubscriptions.remove(mSubscription);
        if (webView != null) {
            // The WebView is detached from its parent and stopped, JavaScript is turned off, and a
            // blank page is loaded before destroy(). Handlers drop their pending messages, so no
            // queued bridge work runs after this.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.loadUrl("about:blank");
            webView.removeAllViews();
            webView.destroy();
        }
        if (disposeHandler != null) {
            disposeHandler.removeCallbacksAndMessages(null);
            disposeHandler = null;
        }
        if (delayedHandler != null) {
            delayedHandler.removeCallbacksAndMessages(null);
            delayedHandler = null;
        }
        UMShareAPI.get(this).release();
        if (gameRewardDialog != null) {
            gameRewardDialog.dismissDialog();
            gameRewardDialog.onDestroy();
        }
        if (billBitmap != null) {
            billBitmap.recycle();
            billBitmap = null;
        }
        // adHelperReward is static, so this clears it for every instance of this activity, not
        // just this one.
        adHelperReward = null;
        super.onDestroy();
    }

    // 微信登陆分享返回结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Request code 0 comes from bindEvent's phone branch. The call to UMShareAPI above is what
        // lets WeChat auth results reach their callbacks.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                bundle.getString("type");
            }
            webView.loadUrl("javascript:reloadview();");
        }
    }

    @Override
    public void onDoubleClick(Reward rData) {
        // Tells the page to close its reward dialog, with flag 0 for the double choice. The reward
        // is kept for the ad callbacks, and the ad plays only when the reward has an ad
        // description.
        String javaScriptMethodStr = "javascript:closeRewardDialog('" + rData.getType() + "','" + rData.getValue() + "',0);";
        webView.loadUrl(javaScriptMethodStr);
        mReward = rData;
        if (rData.getAdData() == null) return;
        loadAdReward(rData.getAdData());
    }

    @Override
    public void onClose(Object o) {
        Reward reward = (Reward) o;
        // Same page call with flag 1, for a plain close. No ad is played.
        String javaScriptMethodStr = "javascript:closeRewardDialog('" + reward.getType() + "','" + reward.getValue() + "',1);";
        webView.loadUrl(javaScriptMethodStr);
    }

    /**
     * Plays a rewarded video for mReward, using the ad slot and platform from adData. A null
     * adData or a missing video section stops with a toast.
     */
    private void loadAdReward(ADData adData) {
        if (adData == null || adData.getReward_video_data() == null) {
            ToastUtils.showShort("激励视频广告信息为空，无法展示!");
            return;
        }
        String platform = null;
        // Only the aliases "csj_ad", "qq_ad" and "ks_ad" map to a provider type. Any other alias
        // leaves platform null.
        switch (adData.getReward_video_data().getTre_alias()) {
            case "csj_ad":
                platform = AdProviderType.CSJ.type;
                break;
            case "qq_ad":
                platform = AdProviderType.GDT.type;
                break;
            case "ks_ad":
                platform = AdProviderType.KS.type;
                break;
        }
        Map<String, String> map = new HashMap<>();

        // 检查是否有数值项
        if (mReward.getValue() != null && !mReward.getValue().isEmpty()) {
            map.put("amount", mReward.getValue());
        }
        // 检查是否有数值项
        if (mReward.getKey() != null && !mReward.getKey().isEmpty()) {
            map.put("key", mReward.getKey());
        }
        // 检查是否有数值项
        if (mReward.getType() != null && !mReward.getType().isEmpty()) {
            map.put("type", mReward.getType());
        }
        map.put("source", AppConfig.urlEnum.getApi());

        // 将Map转换为JSON字符串
        Gson gson = new Gson();
        String userId = "";
        if (viewModel.getUserInfo() != null) {
            userId = viewModel.getUserInfo().getUid();
        }
        // The new helper is stored in the static field, so onAdLoaded can call show() on it.
        // load() below starts the request.
        adHelperReward = new AdHelperReward(this, adData.getReward_video_data().getAdsense_id(), platform,
                userId, gson.toJson(map),
                new RewardListener() {
                    @Override
                    public void onAdStartRequest(String platform) {
                        // Only the KS provider gets a loading dialog during the request.
                        // onAdLoaded dismisses it.
                        if (platform.equals(AdProviderType.KS.type)) {
                            showLoadingDialog("", -1, getResources().getColor(R.color.loadingImgColor2), false, false);
                        }
                    }

                    @Override
                    public void onAdLoaded(String platform) {
                        if (platform.equals(AdProviderType.KS.type)) {
                            dismissLoadingDialog();
                        }
                        // The null check covers onDestroy clearing the static field before the
                        // load finishes.
                        if (adHelperReward != null) {
                            adHelperReward.show();
                        }
                    }

                    @Override
                    public void onAdFailedAll(@NonNull String platform) {

                    }

                    @Override
                    public void onAdFailed(String platform, String reason) {
                    }

                    @Override
                    public void onAdShow(String platform) {

                    }

                    @Override
                    public void onAdClicked(String platform) {

                    }

                    @Override
                    public void onAdExpose(String platform) {

                    }

                    @Override
                    public void onAdRewardVerify(String platform) {
                    }

                    @Override
                    public void onAdVideoCached(String platform) {

                    }

                    @Override
                    public void onAdVideoComplete(String platform) {

                    }

                    @Override
                    public void onAdClose(String platform) {
                        // Each ad platform settles the reward its own way. GDT and KS ask the view
                        // model, whose rewardQQResult observer then calls notifyJs. CSJ calls
                        // notifyJs(true) directly.
                        if (mReward == null ) return;
                        // 优量汇
                        if (platform.equals(AdProviderType.GDT.type)) {
                            viewModel.setTwoRewardQQ(mReward.getKey());
                            // 穿山甲
                        } else if (platform.equals(AdProviderType.CSJ.type)) {
                            notifyJs(true);
                        } else if (platform.equals(AdProviderType.KS.type)) {
                            viewModel.setTwoRewardQQ(mReward.getKey());
                        }
                    }
                });
        adHelperReward.load();
    }

    @Override
    public void dismiss(Object o) {
        if (gameRewardDialog != null) {
            gameRewardDialog.dismissDialog();
        }
    }

    /**
     * After a 200 ms delay, reports the reward to the page by loading a JavaScript call chosen by
     * mReward's type. false does nothing.
     */
    private void notifyJs(Boolean needNotifyBack) {
        if (needNotifyBack) {//判断返回给脚本
            if (delayedHandler == null) {
                delayedHandler = new Handler();
            }
            delayedHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mReward == null) return;
                    //类型为"fortune"调用fortuneReward，"speed"调用speedReward，其余调用doubleReward
                    String javaScriptMethodStr = "";
                    // "fortune" calls fortuneReward(type, value). For example, value "300" gives
                    // javascript:fortuneReward('fortune','300');.
                    if (mReward != null && mReward.getType().equals("fortune")) {//三倍奖励
                        javaScriptMethodStr = "javascript:fortuneReward('" + mReward.getType() + "','" + mReward.getValue()
                                + "');";
                    } else if (mReward.getType().equals("speed")) {
                        // "speed" passes a single quoted argument with commas inside it. Value
                        // "50", key "k1" and a null adData give speedReward('50,k1,null'), because
                        // Gson writes null as "null".
                        javaScriptMethodStr = "javascript:speedReward('" + mReward.getValue() + "," + mReward.getKey()
                                + "," + new Gson().toJson(mReward.getAdData()) + "');";
                    } else {//两倍奖励
                        // Every other type calls doubleReward with four separate quoted arguments:
                        // type, value, key and the ad data as JSON.
                        javaScriptMethodStr = "javascript:doubleReward('" + mReward.getType() + "','" + mReward.getValue()
                                + "','" + mReward.getKey() + "','" + new Gson().toJson(mReward.getAdData()) +"');";
                    }
                    webView.loadUrl(javaScriptMethodStr);
                }
            }, 200);
        }
    }

    @Override
    public void success() {

    }

    //通过二维码路径的埋点请求来创建带事件路径的二维码
    private void createQRCodeByEventPath(int type, Seed seed, String currentAfterScene, String parentScene, List<SeedPath> addBillShowPathsAfter) {
        // Logs a statistics event for a bill QR request or share click, then asks the server to
        // store the event path. pathIdResult continues the chain.
        String uid = null;
        if (viewModel != null) {
            if (viewModel.getUserInfo() != null) {
                uid = viewModel.getUserInfo().getUid();
            }
        }
        String eventKey = null;
        // 0 is the preview QR request, 1 a friends share and 2 a Moments share. Any other value
        // leaves eventKey null.
        switch (type) {
            case 0:
                eventKey = "app_bill_qrcode_request";
                break;
            case 1:
                eventKey = "app_bill_wechat_click";
                break;
            case 2:
                eventKey = "app_bill_circle_click";
                break;
        }
        Event event = EventStatisticsCommon.buildEvent(this, eventKey, uid, null);
        event.setScene(currentAfterScene);
        event.setPScene(parentScene);
        // The given path list is written onto the seed object itself, which is the same object
        // held by shareMediaBean.
        seed.setSeedPath(addBillShowPathsAfter);
        event.setSeed(seed);
        EventStatistics.getInstance().onEvent(event);
        //向服务器开始创建二维码
        ((WebGeneralViewModel) viewModel).addEventPathToServer(seed, currentAfterScene, addBillShowPathsAfter);
    }

    /**
     * The page's bill, or null when it fails to parse or is the literal null; then the loading
     * dialog shown for it is dismissed.
     */
    private ShareMediaBean parseBill(String showBillJson) {
        ShareMediaBean parsedBill = null;
        try {
            parsedBill = new Gson().fromJson(showBillJson, ShareMediaBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        if (parsedBill == null) {
            dismissLoadingDialog();
        }
        return parsedBill;
    }

    // 保存二维图到本地
    private void saveQRCodeAndJumpWeChat(Context context, String qrCodeImg) {
        // One fixed address is served from the image bundled in assets, with no download. Any
        // other address is downloaded. An IOException here ends with the loading dialog dismissed.
        if (qrCodeImg.equals("https://static.farmgame.example/gamesf/public/images/qrcode/qrcode.jpg")) {//保存本地assets已经打包进的二维码
            try (InputStream inputStream = context.getAssets().open("images/qrcode.jpg")) {
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                insertGalleryAndJumpWeChat(bitmap, context);
            } catch (IOException e) {
                e.printStackTrace();
                dismissLoadingDialog();
            }
        } else {//实时二维码
            showLoadingDialog("", -1, getResources().getColor(R.color.loadingImgColor2), false, false);
            // The download's onError and onComplete both dismiss the loading dialog. onNext saves
            // the image and opens WeChat.
            FileUtils.downloadImgByGlide(context, qrCodeImg, new io.reactivex.Observer<Bitmap>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Bitmap bitmap) {
                    insertGalleryAndJumpWeChat(bitmap, context);
                }

                @Override
                public void onError(Throwable e) {
                    dismissLoadingDialog();
                    ToastUtils.showShort("图片保存失败,请前往公众号搜索疯狂养牛场");
                }

                @Override
                public void onComplete() {
                    dismissLoadingDialog();
                }
            });
        }
    }

    /**
     * Saves the bitmap to the gallery under a name ending in the current time in milliseconds, so
     * repeated saves do not clash. It then rescans the file and opens WeChat's scanner.
     */
    private void insertGalleryAndJumpWeChat(Bitmap bitmap, Context context) {
        // 将bitmap保存到相册
        String insertImage = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "SunshineFarmGZHCode"
                + System.currentTimeMillis(), "疯狂养牛场公众号二维码");
        // insertImage returns the new image's content URI as a string, or null on failure. Both a
        // null URI and an unresolvable file path end with the same failure toast.
        if (insertImage != null) {
            String filePathByUri = FileUtils.getFilePathByUri(context, Uri.parse(insertImage));
            // The loading dialog is dismissed and WeChat opens only in the scan-completed
            // callback, after the gallery knows about the file.
            if (filePathByUri != null) {
                //刷新相册
                MediaScannerConnection.scanFile(context,
                        new String[]{filePathByUri}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(final String path, final Uri uri) {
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

    //关注公众号，未绑定微信时先进行微信授权
    private void followOfficialAccount(String qrCodeImg) {
        UserInfoEntity userInfo = viewModel.getUserInfo();
        // The WeChat open id counts as bound only when it is non-null and non-empty. Missing user
        // info counts as unbound.
        String v_openid = userInfo != null ? userInfo.getV_openid() : null;

        //判断是否绑定过微信(判断非空以及非空字符串)
        if (v_openid == null || com.dalvivan.sunshinefarm.utils.TextUtils.isEmpty(v_openid)) {
            //未绑定
            ShareUtils.getInstance().accountLogin(this, SHARE_MEDIA.WEIXIN, new UMAuthCallBack() {
                @Override
                public void onStart(SHARE_MEDIA platform) {
                    super.onStart(platform);
                    showLoadingDialog("", -1, getResources().getColor(R.color.loadingImgColor2), false, false);
                }

                @Override
                public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                    super.onComplete(platform, action, data);
                    dismissLoadingDialog();
                    // After binding, the QR image is passed to bindAccount. In the already-bound
                    // branch below, the QR code is saved and WeChat opens directly.
                    viewModel.bindAccount(1, data.get("openid").toString(), data.get("name").toString(), data.get("iconurl").toString(), data.get("unionid").toString(), qrCodeImg);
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
                    dismissLoadingDialog();
                }
            });
        } else {
            //已绑定情况，跳转到微信,保存二维码等待
            saveQRCodeAndJumpWeChat(this, qrCodeImg);
        }
    }
}
