/*
 * Shows the edit-profile screen as a list fragment of six account rows and handles the actions
 * those rows send over RxBus. initData builds the rows from the view model's user info, attaches
 * the fragment and then prepares the one-click phone verification page. initViewObservable must
 * run to register the refresh observer, the WEIXIN/QQ auth callback and the row-click
 * subscription. Phone binding uses one-click verification when the pre-fetch succeeded and mobile
 * data is on; otherwise it falls back to an SMS-code dialog. onDestroy removes the subscription
 * and dismisses that dialog.
 */
package com.dalvivan.sunshinefarm.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.dalvivan.sunshinefarm.R;
import com.dalvivan.sunshinefarm.databinding.ActivityInformationBinding;
import com.dalvivan.sunshinefarm.entity.InformationItemEntity;
import com.dalvivan.sunshinefarm.entity.UserInfoEntity;
import com.dalvivan.sunshinefarm.entity.event.InformationItemClickEvent;
import com.dalvivan.sunshinefarm.ui.fragment.InformationRecyclerFragment;
import com.dalvivan.sunshinefarm.ui.view.LoginDiglog;
import com.dalvivan.sunshinefarm.ui.viewmodel.InformationViewModel;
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

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Map;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * Description：修改资料界面
 */
public class InformationActivity extends BaseActivity<ActivityInformationBinding, InformationViewModel> {

    private static final String TAG = "InformationActivity";

    /**
     * Created only when user info exists in initData; stays null otherwise, so refresh events are
     * then ignored.
     */
    private InformationRecyclerFragment mRecyclerFragment;

    /**
     * Shared by the WEIXIN and QQ login paths; set in initViewObservable, so row clicks must not
     * arrive before it.
     */
    private UMAuthCallBack umAuthCallBack;

    /**
     * Row-click subscription, registered with RxSubscriptions and removed in onDestroy.
     */
    private Disposable subscribe;

    /**
     * SMS binding dialog, created lazily once and reused until onDestroy clears it.
     */
    private LoginDiglog dialog;

    /**
     * Built by buildUMAuthUiConfig before it is handed to VerifyManager in initVerify.
     */
    private UMAuthUIConfig umAuthUIConfig;

    /**
     * Set by the verify listener's pre-fetch callbacks; false until onPreSuccess arrives, so early
     * taps use the SMS dialog.
     */
    private boolean isCanGetToken = false;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_information;
    }

    @Override
    public int initVariableId() {
        // data binding variable id of the view model
        return 3;
    }

    @Override
    public InformationViewModel initViewModel() {
        //使用自定义的ViewModelFactory来创建ViewModel
        UserViewModelFactory userViewModelFactory = UserViewModelFactory.getInstance(getApplication());
        return new ViewModelProvider(this, userViewModelFactory).get(InformationViewModel.class);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewModel.uc.refreshEvent.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                // The list is rebuilt from current user info on each refresh event; if user info
                // is now null, refreshData receives null.
                if (mRecyclerFragment != null){
                    ArrayList<InformationItemEntity> itemEntities = initInformationItem();
                    mRecyclerFragment.refreshData(itemEntities);
                }
            }
        });

        umAuthCallBack = new UMAuthCallBack() {

            @Override
            public void onStart(SHARE_MEDIA platform) {
                super.onStart(platform);
                // The loading dialog opened here is closed by each of onComplete, onError and
                // onCancel.
                showLoadingDialog("", -1, getResources().getColor(R.color.loadingImgColor2),false,false);
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                super.onComplete(platform, action, data);
                dismissLoadingDialog();
                // The platform auth result map and platform go to the view model, which talks to
                // the server.
                viewModel.requestServer(data, platform);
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

        Observable<InformationItemClickEvent> informationItemClickEventObservable = RxBus.getDefault().toObservable(InformationItemClickEvent.class);
        subscribe = informationItemClickEventObservable.subscribe(new Consumer<InformationItemClickEvent>() {
            @Override
            public void accept(InformationItemClickEvent informationItemClickEvent) throws Exception {
                // Content types match the rows built in initInformationItem: 2 phone, 3 WEIXIN, 4
                // QQ, 5 account cancellation; types 0 and 1 and any other value do nothing here.
                switch (informationItemClickEvent.getContentType()){
                    case 2:
                        showOneClickLogin();
                        break;
                    case 3:
                        ShareUtils.getInstance().accountLogin(InformationActivity.this,SHARE_MEDIA.WEIXIN,umAuthCallBack);
                        break;
                    case 4:
                        ShareUtils.getInstance().accountLogin(InformationActivity.this,SHARE_MEDIA.QQ,umAuthCallBack);
                        break;
                    case 5:
                        startActivity(WriteOffActivity.class);
                        break;
                }
            }
        });
         // Registered globally so onDestroy can remove it; without that the consumer would keep
         // calling into a destroyed activity.
         RxSubscriptions.add(subscribe);
    }

    /**
     * 手机号绑定
     */
    private void showOneClickLogin() {
        // One-click binding needs both a successful pre-fetch and mobile data, checked by two
        // different methods; any other case opens the SMS dialog.
        if (isCanGetToken){
            if (NetWorkUtils.isMobileEnableReflex(this) || NetWorkUtils.isMobileEnable(this)) {
                VerifyManager.getInstance().getLoginToken();
            } else {
                showLoginDialog();
            }
        } else {
            showLoginDialog();
        }
    }

    @Override
    public void initData() {
        super.initData();
        StatusBarUtil.setTranslucentStatus(InformationActivity.this);
        viewModel.setTitleText("修改资料");
        ArrayList<InformationItemEntity> informationItemEntities = initInformationItem();
        // Without user info nothing is attached and initVerify is skipped, leaving the screen
        // empty and phone binding limited to the SMS dialog.
        if (informationItemEntities == null){
            return;
        }
        mRecyclerFragment = new InformationRecyclerFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("itemEntities",informationItemEntities);
        mRecyclerFragment.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame_recycler,mRecyclerFragment);
        // Allows the commit even after state was saved, at the cost of losing it on restore.
        fragmentTransaction.commitAllowingStateLoss();
        initVerify();
    }

    private void initVerify(){
        buildUMAuthUiConfig();
        // Registers the listener whose onPreSuccess/onPreFail drive isCanGetToken; the login page
        // is only pre-prepared when the environment check passes.
        VerifyManager.getInstance().getUmVerifyHelperInstance(this, "YOUR_UMVERIFY_SECRET",umAuthUIConfig,onVerifyEventListener);
        if (VerifyManager.getInstance().checkEnvAvailable()){
            VerifyManager.getInstance().prePareLoginPage();
        }
    }

    private void buildUMAuthUiConfig(){
        // Both dimensions are converted to dp by px2dp, so the fractions and offsets below work in
        // that unit.
        int screenHeightDp = DisplayUtil.px2dp(getApplicationContext(),DisplayUtil.getScreenContentHeight(this));
        int screenWidthDp = DisplayUtil.px2dp(getApplicationContext(),DisplayUtil.getScreenContentWidth(this));
        int dialogWidthPx = (int)(0.8f * screenWidthDp);
        int dialogHeightPx = (int)(0.6f * screenHeightDp);
        int dialogPaddingPx = 48;
        int logBtnWidth = dialogWidthPx;
        int logBtnMargin = 30;
        int logBtnHeight = 50;
        // Worked example with a 360 by 640 content area: dialog 288 by 384, (384 - 48) / 2 = 168,
        // number offset 168 / 3 - 13 = 43, button offset 168 - 25 = 143, switch offset 168 + 45 =
        // 213.
        int numberMarginTop = ((dialogHeightPx - dialogPaddingPx) / 2) / 3 - 13;
        int logBtnMarginTop  = (dialogHeightPx - dialogPaddingPx) / 2 - 25 ;
        int switchAccMarginTop = (dialogHeightPx - dialogPaddingPx) / 2 + 20 + 25 ;

        umAuthUIConfig = new UMAuthUIConfig.Builder()
                .setDialogWidth(dialogWidthPx)
                .setDialogHeight(dialogHeightPx)
                .setDialogBottom(false)
                .setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .setPageBackgroundPath("shape_one_login_background")
                .setAuthPageActIn("alpha_in","alpha_out")
                .setAuthPageActOut("alpha_in","alpha_out")
                .setNavHidden(false)
                .setNavText("手机号绑定")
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
                .setNumFieldOffsetY(numberMarginTop)
                .setNumberSize(26)
                .setNumberColor(Color.parseColor("#3A1816"))
                .setLogBtnWidth(logBtnWidth)
                .setLogBtnHeight(logBtnHeight)
                .setLogBtnTextSize(18)
                .setLogBtnMarginLeftAndRight(logBtnMargin)
                .setLogBtnTextColor(Color.WHITE)
                .setLogBtnOffsetY(logBtnMarginTop)
                .setLogBtnText("本机号码一键绑定")
                .setLogBtnBackgroundPath("drawable_verify_background")
                .setSwitchOffsetY(switchAccMarginTop)
                .setSwitchAccTextSize(16)
                .setSwitchAccTextColor(Color.parseColor("#003567"))
                .setSwitchAccText("其他手机号码绑定")
                .setCheckboxHidden(true)
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setAppPrivacyColor(Color.parseColor("#999999"),Color.parseColor("#003567"))
                .create();
    }

    /**
     * 创建Item
     */
    private ArrayList<InformationItemEntity> initInformationItem(){
        // Returns null rather than an empty list when no user info exists; callers check for it.
        ArrayList<InformationItemEntity> itemEntities = new ArrayList<>();

        UserInfoEntity entity = viewModel.getUserInfo();
        if (entity == null){
            return null;
        }
        // The second argument is the content type that row clicks report back through
        // InformationItemClickEvent, so the order and numbers here must stay in step with the
        // switch in initViewObservable.
        InformationItemEntity headItem = new InformationItemEntity("用户", 0,entity);
        InformationItemEntity nameItem = new InformationItemEntity("用户名", 1,entity);
        InformationItemEntity phoneItem = new InformationItemEntity("手机号", 2,entity);
        InformationItemEntity healthItem = new InformationItemEntity("微信", 3,entity);
        InformationItemEntity consultItem = new InformationItemEntity("QQ", 4,entity);
        InformationItemEntity evaluateItem = new InformationItemEntity("注销账户", 5,entity);

        itemEntities.add(headItem);
        itemEntities.add(nameItem);
        itemEntities.add(phoneItem);
        itemEntities.add(healthItem);
        itemEntities.add(consultItem);
        itemEntities.add(evaluateItem);
        return itemEntities;
    }


    private void showLoginDialog() {
        // The callback is attached once; it forwards the code request and the bind request to the
        // view model.
        if (dialog == null){
            dialog = new LoginDiglog("绑定","绑定手机号");
            dialog.setCallback(new LoginDiglog.loginDialogCallback() {
                @Override
                public void onSendAuthCode(String phone, TextView btnAuthCode) {
                    viewModel.requestAuthCode(phone,btnAuthCode);
                }

                @Override
                public void onLogin(String phone, String authCode) {
                    viewModel.requestBindPhone(phone,authCode);
                }
            });
        }
        // Uses the activity class name as the fragment tag.
        dialog.showAllowingStateLoss(this, getSupportFragmentManager(), this.getClass().getName());
    }

    private OnVerifyEventListener onVerifyEventListener = new OnVerifyEventListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onFail(int resultCode, String resultMsg) {
            // The verification page is closed on every failure; only the change-other-phone result
            // then opens the SMS dialog.
            KLog.i(TAG,resultCode);
            VerifyManager.getInstance().quitLogin();
            if (resultCode == VerifyConstant.VerifyEvent_CHANGE_OTHER_PHONE){
                showLoginDialog();
            }
        }

        @Override
        public void onSuccess(String token) {
            // An empty token is ignored and the verification page stays open.
            if (!TextUtils.isEmpty(token)){
                VerifyManager.getInstance().quitLogin();
                viewModel.requestBindOneClickPhone(token);
            }
        }

        @Override
        public void onPreSuccess(boolean status) {
            // onPreSuccess and onPreFail only toggle the flag; the status argument is not read.
            isCanGetToken = true;
        }

        @Override
        public void onPreFail(boolean status) {
            isCanGetToken = false;
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy so no click event reaches this activity after teardown.
        RxSubscriptions.remove(subscribe);
        if (dialog != null){
            dialog.dismissDialog();
            dialog = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to UMShareAPI so the WEIXIN/QQ auth flow can deliver its outcome to
        // umAuthCallBack.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


}
