/*
 * Shows the user's account-binding list (phone, WeChat, QQ) and runs each binding flow, handing
 * the results to BindAccountViewModel. initData puts the list into InformationRecyclerFragment and
 * prepares the one-click phone verification page. initViewObservable wires the item-click bus
 * events and the view model's refresh event. A phone click tries one-click binding when
 * preparation has succeeded and mobile data is on, and otherwise opens the SMS code dialog. WeChat
 * and QQ clicks go through ShareUtils with mUMAuthCallBack, whose data reaches
 * viewModel.requestServer, and each refresh rebuilds the list.
 */
package com.dalvivan.sunshinefarm.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.dalvivan.sunshinefarm.R;
import com.dalvivan.sunshinefarm.databinding.ActivityBindAccountBinding;
import com.dalvivan.sunshinefarm.entity.InformationItemEntity;
import com.dalvivan.sunshinefarm.entity.UserInfoEntity;
import com.dalvivan.sunshinefarm.entity.event.InformationItemClickEvent;
import com.dalvivan.sunshinefarm.ui.fragment.InformationRecyclerFragment;
import com.dalvivan.sunshinefarm.ui.view.LoginDiglog;
import com.dalvivan.sunshinefarm.ui.viewmodel.BindAccountViewModel;
import com.dalvivan.sunshinefarm.ui.viewmodel.factory.UserViewModelFactory;
import com.dalvivan.sunshinefarm.ui.widget.share.ShareUtils;
import com.dalvivan.sunshinefarm.ui.widget.share.UMAuthCallBack;
import com.dalvivan.sunshinefarm.ui.widget.verify.OnVerifyEventListener;
import com.dalvivan.sunshinefarm.ui.widget.verify.VerifyConstant;
import com.dalvivan.sunshinefarm.ui.widget.verify.VerifyManager;
import com.dalvivan.sunshinefarm.utils.DisplayUtil;
import com.dalvivan.sunshinefarm.utils.NetWorkUtils;
import com.dalvivan.sunshinefarm.utils.StatusBarUtil;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.umverify.view.UMAuthUIConfig;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Map;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import me.goldze.mvvmhabit.utils.ToastUtils;

public class BindAccountActivity extends BaseActivity<ActivityBindAccountBinding, BindAccountViewModel> {
    private static final String TAG = BindAccountActivity.class.getSimpleName();
    private InformationRecyclerFragment mRecyclerFragment;
    /**
     * Read from the launching intent's "type" extra; "phone" (any case) opens phone binding at
     * once and makes a successful refresh report RESULT_OK back to the caller.
     */
    private String comeType;
    /**
     * Created lazily by showLoginDialog and reused on later calls until onDestroy dismisses and
     * clears it.
     */
    private LoginDiglog dialog;

    private UMAuthUIConfig umAuthUIConfig;
    /**
     * Written by the verify listener's pre-fetch callbacks; while it is false, showOneClickLogin
     * falls back to the SMS dialog.
     */
    private boolean isCanGetToken = false;

    //友盟第三方登陆回调
    private UMAuthCallBack mUMAuthCallBack = null;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_bind_account;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public BindAccountViewModel initViewModel() {
        UserViewModelFactory factory = UserViewModelFactory.getInstance(getApplication());
        return new ViewModelProvider(this, factory).get(BindAccountViewModel.class);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        //刷新列表
        viewModel.uc.refreshEvent.observe(this, b -> {
            if (b) {
                //从手机号入口进入时，回传绑定结果
                if (comeType != null && comeType.equalsIgnoreCase("phone")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "phone");
                    setResult(RESULT_OK, new Intent().putExtras(bundle));
                }
            }

            if (mRecyclerFragment != null) {
                // Re-reads user info through initInformationItem; mRecyclerFragment is only
                // non-null if initData found a user.
                ArrayList<InformationItemEntity> informationItemEntities = initInformationItem();
                mRecyclerFragment.refreshData(informationItemEntities);
            }
        });

        //友盟第三方授权回调
        mUMAuthCallBack = new UMAuthCallBack(){
            @Override
            public void onStart(SHARE_MEDIA platform) {
                super.onStart(platform);
                showLoadingDialog("", -1, BindAccountActivity.this.getResources().getColor(R.color.loadingImgColor2), false, false);
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                super.onComplete(platform, action, data);
                dismissDialog();
                // The platform is passed along with the returned data map so both providers share
                // one server call.
                viewModel.requestServer(data, platform);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                super.onError(platform, action, t);
                dismissDialog();
                ToastUtils.showShort(t.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                super.onCancel(platform, action);
                dismissDialog();
            }
        };

        //列表条目点击：手机号、微信、QQ绑定
        subscribe = RxBus.getDefault().toObservable(InformationItemClickEvent.class)
                .subscribe(event -> {
                    int contentType = event.getContentType();
                    switch (contentType) {
                        case 2:
                            showOneClickLogin();
                            break;
                        case 3:
                            ShareUtils.getInstance().accountLogin(BindAccountActivity.this, SHARE_MEDIA.WEIXIN, mUMAuthCallBack);
                            break;
                        case 4:
                            ShareUtils.getInstance().accountLogin(BindAccountActivity.this, SHARE_MEDIA.QQ, mUMAuthCallBack);
                            break;
                        default:
                            break;
                    }
                });
        // Registering with RxSubscriptions lets onDestroy remove this subscription, so clicks stop
        // reaching this activity once it is gone.
        RxSubscriptions.add(subscribe);
    }

    private Disposable subscribe;


    @Override
    public void initData() {
        super.initData();
        //状态栏透明
        StatusBarUtil.setTranslucentStatus(this);

        viewModel.setTitleText("绑定账号");

        ArrayList<InformationItemEntity> informationItemEntities = initInformationItem();
        // Without user info nothing else runs: no fragment is added, one-click verification is not
        // prepared and the entry type is never checked.
        if (informationItemEntities == null) return;


        //使用RecyclerView,加载账号信息列表
        mRecyclerFragment = new InformationRecyclerFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("itemEntities", informationItemEntities);
        mRecyclerFragment.setArguments(bundle);
        FragmentManager fm = getSupportFragmentManager();
        //开启一个事务，通过调用beginTransaction方法开启,
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.frame_recycler, mRecyclerFragment);
        // commitAllowingStateLoss still commits if the activity state was already saved, at the
        // cost that the transaction may not survive a restore.
        transaction.commitAllowingStateLoss();

        //一键登录相关的
        initVerify();

        if (getIntent() != null && getIntent().getExtras() != null) {
            comeType = getIntent().getExtras().getString("type");
            if (comeType != null && comeType.equalsIgnoreCase("phone")) {
                showOneClickLogin();
            }
        }
    }


    /**
     * 显示一键登陆
     */
    private void showOneClickLogin() {
        // One-click needs a successful pre-fetch plus mobile data detected by either NetWorkUtils
        // check; the token then arrives asynchronously in onVerifyEventListener.onSuccess.
        if (isCanGetToken) {
            if (NetWorkUtils.isMobileEnableReflex(this) || NetWorkUtils.isMobileEnable(this)) {
                VerifyManager.getInstance().getLoginToken();
            } else {
                showLoginDialog();
            }
        } else {
            showLoginDialog();
        }
    }


    /**
     * 构建信息列表体
     */
    private ArrayList<InformationItemEntity> initInformationItem() {
        ArrayList<InformationItemEntity> list = new ArrayList<>();
        UserInfoEntity userInfo = viewModel.getUserInfo();
        // Returns null rather than an empty list; initData uses that null to skip building the
        // screen.
        if (userInfo == null) return null;

        // The integer is the content type that click events carry back to the switch in
        // initViewObservable.
        list.add(new InformationItemEntity("手机号", 2, userInfo));
        list.add(new InformationItemEntity("微信", 3, userInfo));
        list.add(new InformationItemEntity("QQ", 4, userInfo));
        return list;
    }


    /**
     * 显示登录弹窗
     */
    private void showLoginDialog() {
        // Built once; its callback forwards code requests and bind submissions to the view model.
        if (dialog == null) {
            dialog = new LoginDiglog("绑定", "绑定手机号");
            dialog.setCallback(new LoginDiglog.loginDialogCallback() {
                @Override
                public void onSendAuthCode(String phoneNum, TextView tvGetCode) {
                    viewModel.requestAuthCode(phoneNum, tvGetCode);
                }

                @Override
                public void onLogin(String phoneNum, String code) {
                    viewModel.requestBindPhone(phoneNum, code);
                }
            });
        }
        // Every call shows the same instance, tagged with the activity's class name.
        dialog.showAllowingStateLoss(this, getSupportFragmentManager(), getClass().getName());
    }


    //一键登陆相关
    private void initVerify() {
        //设置授权页面样式
        buildUMAuthUiConfig();


        //预加载，登陆的时候本地初始化，减少用户登录等待时间
        VerifyManager.getInstance().getUmVerifyHelperInstance(this, "YOUR_UMVERIFY_SECRET", umAuthUIConfig, onVerifyEventListener);
        // When the check fails the page is not pre-loaded, and showOneClickLogin keeps using the
        // SMS dialog unless a pre-fetch callback sets isCanGetToken.
        boolean isEnable = VerifyManager.getInstance().checkEnvAvailable();
        if (isEnable) {
            VerifyManager.getInstance().prePareLoginPage();
        }
    }

    private OnVerifyEventListener onVerifyEventListener = new OnVerifyEventListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(String token) {
            // An empty token is ignored and the verify page stays open.
            if (!TextUtils.isEmpty(token)) {
                //释放授权界面
                VerifyManager.getInstance().quitLogin();
                viewModel.requestBindOneClickPhone(token);
            }
        }

        @Override
        public void onFail(int failStatus, String message) {
            // Every failure closes the verify page.
            Log.i(TAG, failStatus + message);
            //关闭授权界面
            VerifyManager.getInstance().quitLogin();
            // Only the switch-to-other-number event opens the SMS dialog; other failures leave
            // just a log line.
            if (failStatus == VerifyConstant.VerifyEvent_CHANGE_OTHER_PHONE) {
                showLoginDialog();
            }
        }

        @Override
        public void onPreSuccess(boolean isSuccess) {
            // Marks one-click binding as usable for later phone clicks.
            isCanGetToken = true;
        }

        @Override
        public void onPreFail(boolean isFailure) {
            isCanGetToken = false;
        }
    };


    /**
     * 授权页面的样式在这里设置
     */
    private void buildUMAuthUiConfig() {
        int textSizePre = 16, textSizeBig = 18;
        int textColorDark = Color.parseColor("#3A1816"), textColorLight = Color.parseColor("#666666");

        // Content size is converted from px to dp, so every size below is in dp; an 800x400 dp
        // screen gives a 480x320 dialog.
        int screenHeight = DisplayUtil.px2dp(getApplicationContext(), DisplayUtil.getScreenContentHeight(this));
        int screenWidth = DisplayUtil.px2dp(getApplicationContext(), DisplayUtil.getScreenContentWidth(this));

        //授权窗口的高度、宽度以及位置
        int dialogHeight = (int) (screenHeight * .6f), dialogWidth = (int) (screenWidth * .8f);
        boolean BottomToBottom = false;

        //计算布局中每个控件的位置，一键登陆的按钮作为定位标准
        int oneFifth = ((dialogHeight - 48) / 2) / 3;
        //电话号码控件的位置
        int mPhoneFromTop = oneFifth - 13;
        //更换账号距离一键登录的间距
        int changeAccBottomMargin = 25;
        //手机号码的字号大小
        int mainNumberTextSize = 26;
        //Logo的宽度、高度以及顶部位置
        int logoWidth = 0, logoHeight = 0, logoTop = 0;
        //提示语的字号
        int sloganTextSize = 0;
        //授权协议的颜色
        int protocolColor = Color.parseColor("#999999");

        umAuthUIConfig = new UMAuthUIConfig.Builder()
                .setDialogWidth(dialogWidth)   //授权弹窗的宽
                .setDialogHeight(dialogHeight) //授权弹窗的高
                .setDialogBottom(BottomToBottom)
                .setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) //授权页面在PORTRAIT竖屏模式显示
                .setPageBackgroundPath("shape_one_login_background") //授权页面的背景图片
                .setAuthPageActIn("alpha_in","alpha_out") //弹窗进场动画
                .setAuthPageActOut("alpha_in","alpha_out")//弹窗出场动画
                .setNavHidden(false) //是否隐藏顶部标题栏
                .setNavText("手机号绑定")
                .setNavTextSize(textSizePre)
                .setNavTextColor(textColorLight)
                .setNavReturnHidden(false)
                .setNavReturnImgWidth(40)
                .setNavReturnImgHeight(40)
                .setNavReturnImgPath("img_login_close")

                .setLogoWidth(logoWidth)
                .setLogoHeight(logoHeight)
                .setLogoOffsetY(logoTop)
                .setLogoHidden(true)  //是否隐藏logo

                .setSloganOffsetY(logoTop + logoHeight)
                .setSloganTextSize(sloganTextSize)  //提示字体大小
                .setSloganHidden(true)     //提示是否隐藏

                .setNumFieldOffsetY(mPhoneFromTop)
                .setNumberSize(mainNumberTextSize)
                .setNumberColor(textColorDark)

                .setLogBtnWidth(dialogWidth)
                .setLogBtnHeight(50)
                .setLogBtnTextSize(textSizeBig)
                .setLogBtnMarginLeftAndRight(30)
                .setLogBtnTextColor(Color.WHITE)
                .setLogBtnOffsetY((dialogHeight - 48) / 2 - changeAccBottomMargin)
                .setLogBtnText("本机号码一键绑定")
                .setLogBtnBackgroundPath("drawable_verify_background")

                .setSwitchOffsetY((dialogHeight - 48) / 2 + changeAccBottomMargin + 20)
                .setSwitchAccTextSize(textSizePre)
                .setSwitchAccTextColor(Color.parseColor("#003567"))
                .setSwitchAccText("其他手机号码绑定")

                .setCheckboxHidden(true)  //复选框是否隐藏
                .setVendorPrivacyPrefix("《")  //运营商协议前缀符号
                .setVendorPrivacySuffix("》")  //运营商协议后缀符号
                .setAppPrivacyColor(protocolColor, Color.parseColor("#003567"))  //协议字体颜色
                .create();
    }


    @Override
    protected void onPause() {
        // Adds nothing beyond the base behaviour.
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        // The click subscription is removed before base teardown so bus events stop reaching this
        // activity.
        RxSubscriptions.remove(subscribe);
        if (dialog != null) {
            // Dismissing and dropping the reference means a later showLoginDialog on a new
            // activity builds a fresh dialog.
            dialog.dismissDialog();
            dialog = null;
        }
        super.onDestroy();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to UMShareAPI, which the WeChat and QQ authorization flow relies on to
        // call back mUMAuthCallBack.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
