/*
 * Runs the login screen, which offers carrier one-click login, SMS-code login through a dialog,
 * and QQ or WeChat authorization through ShareUtils. initData sets up the verify SDK and asks it
 * to pre-fetch the number. A successful pre-fetch sets isCanGetToken, which showOneClickLogin
 * later reads to choose between one-click login and the SMS dialog. View-model events start the
 * third-party flows, and their results come back through umAuthCallBack and go to the view model's
 * login requests. When the view model reports a login or an automatic bind, a statistics event is
 * sent, the screen opens the income web page or the game, and then it finishes.
 */
package com.dalvivan.sunshinefarm.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.dalvivan.sunshinefarm.R;
import com.dalvivan.sunshinefarm.app.AppApplication;
import com.dalvivan.sunshinefarm.app.AppConfig;
import com.dalvivan.sunshinefarm.databinding.ActivityLoginBinding;
import com.dalvivan.sunshinefarm.ui.view.AgreementCustomeDialog;
import com.dalvivan.sunshinefarm.ui.view.LoginDiglog;
import com.dalvivan.sunshinefarm.ui.viewmodel.LoginViewModel;
import com.dalvivan.sunshinefarm.ui.viewmodel.factory.UserViewModelFactory;
import com.dalvivan.sunshinefarm.ui.widget.eventStatistics.EventStatisticsCommon;
import com.dalvivan.sunshinefarm.ui.widget.share.ShareUtils;
import com.dalvivan.sunshinefarm.ui.widget.share.UMAuthCallBack;
import com.dalvivan.sunshinefarm.ui.widget.verify.OnVerifyEventListener;
import com.dalvivan.sunshinefarm.ui.widget.verify.VerifyConstant;
import com.dalvivan.sunshinefarm.ui.widget.verify.VerifyManager;
import com.dalvivan.sunshinefarm.utils.DisplayUtil;
import com.dalvivan.sunshinefarm.utils.NetWorkUtils;
import com.dalvivan.sunshinefarm.utils.StatusBarUtil;
import com.welterel.eventstatistics.EventStatistics;
import com.welterel.eventstatistics.entity.Event;
import com.welterel.eventstatistics.entity.Seed;
import com.welterel.eventstatistics.entity.SeedPath;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.umverify.view.UMAuthUIConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.AppManager;
import me.goldze.mvvmhabit.utils.SPUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;

public class LoginActivity extends BaseActivity<ActivityLoginBinding, LoginViewModel> {
    private static final String TAG = "LoginActivity";

    /**
     * Time in milliseconds of the last back press that showed the exit hint. It starts at 0, so
     * the first press always shows the hint instead of exiting.
     */
    private long mExitTime;

    /**
     * Created the first time it is needed and reused after that, so its callback is attached only
     * once. It is dismissed and cleared in onDestroy.
     */
    private LoginDiglog logDialog = null;
    // 页面ui配置
    private UMAuthUIConfig umAuthUIConfig;

    // 是否获取一键登录token成功
    private boolean isCanGetToken = false;

    /**
     * Built in initViewObservable and passed to every QQ and WeChat authorization. Each outcome
     * other than onStart hides the loading dialog that onStart shows.
     */
    private UMAuthCallBack umAuthCallBack = null;

    // seed实体
    private Seed seed = null;

    // 是否跳转我的收益页面
    private boolean isJumpMyIncome = false;


    @Override
    public LoginViewModel initViewModel() {
        // The factory supplies the view model's dependencies. Because the provider is scoped to
        // this activity, the same instance survives configuration changes.
        UserViewModelFactory factory = UserViewModelFactory.getInstance(getApplication());
        return new ViewModelProvider(this, factory).get(LoginViewModel.class);
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_login;
    }

    @Override
    public void initParam() {
        // isJumpMyIncome stays false when the intent or its extras are absent. Later it decides
        // where isNeedJumpMyIncome navigates.
        StatusBarUtil.setTranslucentStatus(this);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                isJumpMyIncome = bundle.getBoolean("isJumpMyIncome", false);
            }
        }
    }

    @Override
    public void initData() {

        // 判断是否从退出登录跳到登录页
        Bundle bundle = getIntent().getExtras();
        // SettingActivity's logout confirmation sets isLogOut. Here it only changes the
        // background, since the top layout is made visible in both branches.
        if (bundle != null && bundle.getBoolean("isLogOut", false)) {
            // 从退出登录跳转的登录页
            binding.rootLayout.setBackgroundResource(R.mipmap.splash);
            binding.topLayout.setVisibility(View.VISIBLE);
        } else {
            binding.rootLayout.setBackgroundResource(R.color.login_root_color);
            binding.topLayout.setVisibility(View.VISIBLE);
        }

        showAgreementCustome();

        // 初始化一键登录模块
        initVerify();

        // 判断applicaiton 是否存储分享统计及seed相关信息,存在调接口获取seed信息
        if (AppApplication.getInstance().source != null) {
            // A seed fetch happens only for a source of APP with a stored seed id. The result
            // arrives through seedResult and is kept for the auto-bind statistics event.
            if (AppApplication.getInstance().source.equals("APP")) {

                String seedId = AppApplication.getInstance().seedId;
                if (seedId != null) {
                    viewModel.getSeedBySeedId(seedId);
                }
            } else if (AppApplication.getInstance().source.equals("wechatGZH")) {
            }
        }
    }

    private void showAgreementCustome() {

        // The flag defaults to true, so the agreement shows until the user accepts it once.
        // Declining exits the app without storing the flag, so the agreement appears again on the
        // next launch. It is limited to a single analytics channel.
        boolean isFirst = SPUtils.getInstance().getBoolean("isFirst", true);
        if (!isFirst) {
            return;
        }
        String channel = AnalyticsConfig.getChannel(this);
        if (channel.equals("tengxun")) {
            AgreementCustomeDialog mAgreementCustomeDialog = new AgreementCustomeDialog();
            mAgreementCustomeDialog.setAgreementCustomeListener(new AgreementCustomeDialog.AgreementCustomeListener() {
                @Override
                public void onPositive(AgreementCustomeDialog dialog) {
                    SPUtils.getInstance().put("isFirst", false);
                    dialog.dismissDialog();
                }

                @Override
                public void onNeutral(AgreementCustomeDialog dialog) {
                    dialog.dismissDialog();
                    AppManager.getAppManager().AppExit();
                }
            });
            // Shown in a way that tolerates state loss, so the dialog can still be posted after
            // the activity state has been saved.
            mAgreementCustomeDialog.showAllowingStateLoss(this, getSupportFragmentManager(), "LoginActivity");
        }
    }


    @Override
    public void initViewObservable() {

        umAuthCallBack = new UMAuthCallBack() {

            @Override
            public void onStart(SHARE_MEDIA media) {
                super.onStart(media);
                // The loading dialog stays up until onComplete, onError or onCancel dismisses it.
                showLoadingDialog("", -1, getResources().getColor(R.color.loadingImgColor2), false, false);
            }

            @Override
            public void onComplete(SHARE_MEDIA media, int i, Map<String, String> map) {
                super.onComplete(media, i, map);
                dismissLoadingDialog();
                // QQ sends openid, name and icon URL. Any other platform is treated as WeChat and
                // also sends unionid. Both paths pass the invitation value stored on the
                // application.
                if (media == SHARE_MEDIA.QQ) {
                    viewModel.requestQQLogin(map.get("openid").toString(), map.get("name").toString(), map.get("iconurl").toString(), AppApplication.getInstance().invitation);
                }else {
                    viewModel.requestWechatLogin(map.get("openid").toString(), map.get("name").toString(), map.get("iconurl").toString(),map.get("unionid").toString(),AppApplication.getInstance().invitation);
                }
            }

            @Override
            public void onError(SHARE_MEDIA media, int i, Throwable throwable) {
                super.onError(media, i, throwable);
                dismissLoadingDialog();
                // The throwable's message is shown to the user as it is.
                ToastUtils.showShort(throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA media, int i) {
                super.onCancel(media, i);
                dismissLoadingDialog();
            }
        };

        // The QQ and WeChat events only start authorization. The outcome arrives later through
        // umAuthCallBack.
        viewModel.uc.showQQLoginEvent.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {

                ShareUtils.getInstance().accountLogin(LoginActivity.this, SHARE_MEDIA.QQ, umAuthCallBack);
            }
        });

        viewModel.uc.showWechatLoginEvent.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {

                ShareUtils.getInstance().accountLogin(LoginActivity.this, SHARE_MEDIA.WEIXIN, umAuthCallBack);
            }
        });

        // Both dialog events go through showOneClickLogin, so the same rules choose between
        // one-click and SMS login.
        viewModel.uc.showLoginDialogEvent.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                showOneClickLogin();
            }
        });
        viewModel.uc.showOneClickLoginDialogEvent.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                showOneClickLogin();
            }
        });

        viewModel.uc.seedResult.observe(this, new Observer<Seed>() {
            @Override
            public void onChanged(Seed seedBean) {
                // A null result keeps any seed that was already stored.
                if (seedBean != null) {
                    seed = seedBean;
                }
            }
        });

        viewModel.uc.autoBindEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String userId) {
                if (userId != null) {
                    // The auto-bind event records share source and scene. When a seed was fetched,
                    // it also carries that seed with a fresh list holding a single path whose id
                    // comes from the application, which replaces the seed's previous path list.
                    Event event = EventStatisticsCommon.buildEvent(LoginActivity.this, "app_login_bind_auto", userId, null);
                    event.setShareSource(AppApplication.getInstance().source);
                    event.setPScene(AppApplication.getInstance().tempScene);
                    if (seed != null) {
                        List<SeedPath> seedPathList = new ArrayList<>();
                        SeedPath seedPath = new SeedPath();
                        seedPath.setPathId(AppApplication.getInstance().pathId);
                        seedPathList.add(seedPath);
                        seed.setSeedPath(seedPathList);
                        event.setSeed(seed);
                    }
                    EventStatistics.getInstance().onEvent(event);
                    // Navigation happens only for a non-null user id. A null id leaves the user on
                    // the login screen.
                    isNeedJumpMyIncome();
                }
            }
        });

        viewModel.uc.loginEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String userId) {

                // A plain login records the same source and scene as auto-bind but never attaches
                // the seed.
                Event event = EventStatisticsCommon.buildEvent(LoginActivity.this, "app_login", userId, null);
                event.setShareSource(AppApplication.getInstance().source);
                event.setPScene(AppApplication.getInstance().tempScene);
                EventStatistics.getInstance().onEvent(event);
                isNeedJumpMyIncome();
            }
        });
    }

    private void isNeedJumpMyIncome() {
        // When the screen was opened to reach income, the web page receives the flag and the
        // income path. Otherwise the game screen opens.
        if (isJumpMyIncome) {

            Bundle bundle = new Bundle();
            bundle.putBoolean("isJumpMyIncome", isJumpMyIncome);
            bundle.putString("url", AppConfig.PATH_MYINCOME);
            Intent gotoIncome = new Intent(LoginActivity.this, WebGeneralActivity.class);
            gotoIncome.putExtras(bundle);
            startActivity(gotoIncome);
        } else {
            startActivity(WebGameActivity.class);
        }
        // Finishing removes the login screen, so back does not return to it after login.
        finish();
    }

    private void showOneClickLogin() {
        // Only the pre-fetch callbacks set isCanGetToken. Before the pre-fetch succeeds, or after
        // it fails, the SMS dialog is used. Even after a success, one-click login also needs
        // mobile data to be enabled.
        if (isCanGetToken) {
            //判断当前移动数据网络是否打开
            if (NetWorkUtils.isMobileEnableReflex(this) || NetWorkUtils.isMobileEnable(this)) {
                //调一键登录
                VerifyManager.getInstance().getLoginToken();
            } else {
                //调取验证码登录框
                showLoginDialog();
            }
        } else {
            //调取验证码登录框
            showLoginDialog();
        }
    }


    private void initVerify() {

        buildUMAuthUiConfig();
        // umAuthUIConfig must already be built, which the call above does. The listener field is
        // assigned during field initialization, so it is non-null by the time initData runs.
        VerifyManager.getInstance().getUmVerifyHelperInstance(this, "YOUR_UMVERIFY_SECRET_KEY", umAuthUIConfig, onVerifyEventListener);
        //判断是否设备具备必要的检测条件
        if (VerifyManager.getInstance().checkEnvAvailable()) {
            // The login page is pre-fetched only when the environment check passes. Otherwise
            // nothing here requests a pre-fetch, so one-click login stays off unless onPreSuccess
            // is called.
            VerifyManager.getInstance().prePareLoginPage();
        }
    }

    /**
     * Receives the verify SDK's results. onPreSuccess and onPreFail toggle the flag that
     * showOneClickLogin reads, and onSuccess starts the one-click login request.
     */
    private OnVerifyEventListener onVerifyEventListener = new OnVerifyEventListener() {
        @Override
        public void onStart() {

        }

        @Override
        public void onFail(int code, String error) {
            // Every failure closes the authorization page. Only the switch-to-another-number code
            // then opens the SMS dialog. Other codes leave the user on the login screen.
            Log.i(TAG, code + error);
            //销毁页面
            VerifyManager.getInstance().quitLogin();
            if (code == VerifyConstant.VerifyEvent_CHANGE_OTHER_PHONE) {
                // 重新调起验证码登录的dialogfragment
                showLoginDialog();
            }

        }

        @Override
        public void onSuccess(String token) {
            // The page is closed first in every case. An empty or null token is ignored, so no
            // login request is made.
            VerifyManager.getInstance().quitLogin();
            if (!TextUtils.isEmpty(token)) {
                // 获取token成功，调登录接口
                viewModel.oneClickLogin(token, AppApplication.getInstance().invitation);
            }
        }

        @Override
        public void onPreSuccess(boolean isOpenEnv) {
            //  预取号成功
            isCanGetToken = true;
        }

        @Override
        public void onPreFail(boolean isOpenEnv) {
            //预取号失败
            isCanGetToken = false;
        }

    };


    private void showLoginDialog() {
        if (logDialog == null) {
            logDialog = new LoginDiglog();
            logDialog.setCallback(new LoginDiglog.loginDialogCallback() {
                @Override
                public void onSendAuthCode(String phone,TextView tvObtain) {

                    // The get-code view is handed to the view model together with the phone
                    // number.
                    viewModel.requestAuthCode(phone,tvObtain);
                }

                @Override
                public void onLogin(String mPhone, String mCodeStr) {
                    // The phone number and code go to the view model with the application's
                    // invitation value, like the other login paths.
                    viewModel.phoneLogin(mPhone, mCodeStr, AppApplication.getInstance().invitation);
                }
            });
        }
        // Called every time an SMS login is needed. The same instance is shown again rather than
        // rebuilt.
        logDialog.showAllowingStateLoss(this, getSupportFragmentManager(), LoginActivity.class.getSimpleName());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at 10000 ms shows the hint and stores 10000. A second press at
            // 11500 ms is within 2000 ms and exits the whole app. A second press at 12500 ms shows
            // the hint again. The back key is always consumed here.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                ToastUtils.showShort("再按一次退出程序");
                mExitTime = System.currentTimeMillis();
            } else {
                AppManager.getAppManager().AppExit();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to UMShareAPI so that QQ and WeChat authorizations started from this
        // screen can finish and reach umAuthCallBack.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        // The SMS dialog is dismissed and UMShareAPI is released for this activity before the base
        // teardown runs.
        if (logDialog != null) {
            logDialog.dismissDialog();
            logDialog = null;
        }
        UMShareAPI.get(this).release();
        super.onDestroy();
    }

    /**
     * 授权页面配置信息
     */

    private void buildUMAuthUiConfig() {

        // All sizes are in dp. Example: a content area of 360 by 700 dp gives a dialog of 288 by
        // 420, footHeigh (420 - 48) / 2 = 186 and phoneMarginTop 186 / 3 - 13 = 49. The login
        // button then sits at offset 161 and the switch link at 186 + 45 = 231.
        int screenHeight = DisplayUtil.px2dp(getApplicationContext(), DisplayUtil.getScreenContentHeight(this));

        int dialogWidth = (int) (DisplayUtil.px2dp(getApplicationContext(), DisplayUtil.getScreenContentWidth(this)) * 0.8f);
        int dialogHeigh = (int) (screenHeight * 0.6f);
        int footHeigh = (dialogHeigh - 48) / 2;
        int phoneMarginTop = footHeigh / 3 - 13;

        //竖屏
        umAuthUIConfig = new UMAuthUIConfig.Builder()
                .setDialogWidth(dialogWidth)
                .setDialogHeight(dialogHeigh)
                .setDialogBottom(false)
                .setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .setPageBackgroundPath("shape_one_login_background")
                .setAuthPageActIn("alpha_in", "alpha_out")
                .setAuthPageActOut("alpha_in", "alpha_out")

                .setNavHidden(false)
                .setNavText("手机号登录")
                .setNavTextSize(16)
                .setNavTextColor(Color.parseColor("#666666"))
                .setNavReturnHidden(false)
                .setNavReturnImgWidth(40)
                .setNavReturnImgHeight(40)
                .setNavReturnImgPath("img_login_close")

                .setLogoWidth(0)
                .setLogoHeight(0)
                .setLogoOffsetY(0)
                .setLogoHidden(true)

                .setSloganOffsetY(0)
                .setSloganTextSize(0)
                .setSloganHidden(true)

                .setNumFieldOffsetY(phoneMarginTop)
                .setNumberSize(26)
                .setNumberColor(Color.parseColor("#3A1816"))

                .setLogBtnWidth(dialogWidth)
                .setLogBtnHeight(50)
                .setLogBtnTextSize(18)
                .setLogBtnMarginLeftAndRight(30)
                .setLogBtnTextColor(Color.WHITE)
                .setLogBtnOffsetY(footHeigh - 25)
                .setLogBtnText("本机号码一键登录")
                .setLogBtnBackgroundPath("drawable_verify_background")

                .setSwitchOffsetY(footHeigh + 25 + 20)
                .setSwitchAccTextSize(16)
                .setSwitchAccTextColor(Color.parseColor("#003567"))
                .setSwitchAccText("其他手机号码登录")

                .setCheckboxHidden(true)
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setAppPrivacyColor(Color.parseColor("#999999"), Color.parseColor("#003567"))

                .create();

    }


}
