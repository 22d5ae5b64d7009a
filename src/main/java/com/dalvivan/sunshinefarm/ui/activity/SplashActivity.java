/*
 * Runs the app's startup screen. From initData it requests runtime permissions and, whatever the
 * outcome, connects push on some devices, reports the policy grant and an app_init statistics
 * event, then asks the view model to fetch the initial config. The view model answers through two
 * observed events: a failure event shows a retry dialog, and a success event carrying 1 or 2 picks
 * the next screen before the splash closes. The isJumpMyIncome flag from the launching intent is
 * passed on so that the next screen can open the income page.
 */
package com.dalvivan.sunshinefarm.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.dalvivan.sunshinefarm.FlavorHelper;
import com.dalvivan.sunshinefarm.R;
import com.dalvivan.sunshinefarm.app.AppApplication;
import com.dalvivan.sunshinefarm.app.AppConfig;
import com.dalvivan.sunshinefarm.databinding.ActivitySplashBinding;
import com.dalvivan.sunshinefarm.ui.view.AlertCustom;
import com.dalvivan.sunshinefarm.ui.viewmodel.SplashViewModel;
import com.dalvivan.sunshinefarm.ui.viewmodel.factory.AppViewModelFactory;
import com.dalvivan.sunshinefarm.ui.widget.eventStatistics.EventStatisticsCommon;
import com.dalvivan.sunshinefarm.ui.widget.push.LeanCloudWrapper;
import com.dalvivan.sunshinefarm.ui.widget.push.PhoneUtils;
import com.dalvivan.sunshinefarm.utils.StatusBarUtil;
import com.welterel.eventstatistics.EventStatistics;
import com.welterel.eventstatistics.entity.Event;
import com.mob.MobSDK;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

import me.goldze.mvvmhabit.utils.ToastUtils;

public class SplashActivity extends BaseActivity<ActivitySplashBinding, SplashViewModel> {
    private RxPermissions rxPermissions = null;
    private AlertCustom logDialog = null;
    /**
     * Set by initParam from the launching intent's extras; stays false when there is no intent, no
     * extras or no such key.
     */
    private boolean isJumpMyIncome = false;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_splash;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public SplashViewModel initViewModel() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getApplication());
        // The provider is scoped to this activity, so a recreated activity gets the same
        // SplashViewModel back rather than a new one.
        return new ViewModelProvider(this, factory).get(SplashViewModel.class);
    }

    @Override
    public void initData() {
        super.initData();
        StatusBarUtil.setTranslucentStatus(this);
        // The permission request starts the whole startup chain; nothing routes to another screen
        // until it completes.
        checkPermission();
    }

    @Override
    public void initParam() {
        super.initParam();
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                isJumpMyIncome = bundle.getBoolean("isJumpMyIncome", false);
            }
        }
    }

    private void checkPermission() {
        // Created lazily once and reused; onDestroy clears it.
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        rxPermissions.request(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        ).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                // The flavor helper sees the combined result before any config fetch begins.
                FlavorHelper.getInstance().onPermissionRequestEnd(SplashActivity.this, aBoolean);
                // RxPermissions emits true only when every listed permission is granted. On false
                // a notice is shown and startup still continues with the config fetch and routing.
                if (aBoolean) {
                    throughFollowUp();
                } else {
                    ToastUtils.showShort("未授权权限，部分功能不能使用");
                    throughFollowUp();
                }
            }
        });
    }

    private void throughFollowUp() {
        String phoneMask = PhoneUtils.getPhoneManufacturer();
        // The comparison is exact and case-sensitive, so only a manufacturer string of exactly
        // HUAWEI tries the HMS connection.
        if (phoneMask.equals("HUAWEI")) {
            LeanCloudWrapper leanCloudWrapper = AppApplication.getInstance().getLeanCloudWrapper();
            if (leanCloudWrapper != null) {
                // A weak reference lets the wrapper reach the activity without keeping it from
                // being collected.
                leanCloudWrapper.connectHMS(new WeakReference<>(this));
            }
        }
        // The grant is reported as true with no callback, even when the permissions were refused.
        MobSDK.submitPolicyGrantResult(true, null);
        sendInitEvent();
        // The fetch result comes back through the uc events observed in initViewObservable, not
        // through a return value.
        viewModel.getInitConfig();
    }

    private void sendInitEvent() {
        String uid = null;
        // With no view model or no user info the uid stays null, and the event is built without a
        // user.
        if (viewModel != null && viewModel.getUserInfo() != null) {
            uid = viewModel.getUserInfo().getUid();
        }
        Event event = EventStatisticsCommon.buildEvent(this, "app_init", uid, null);
        EventStatistics.getInstance().onEvent(event);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        ((SplashViewModel) viewModel).uc.isShowErrorTryEvent.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean value) {
                // The dialog and its callbacks are created on the first failure and reused after
                // that; confirm retries the config fetch and cancel exits through the view model.
                if (logDialog == null) {
                    logDialog = new AlertCustom("网络请求失败,点击重试!", null, "重试");
                    logDialog.setCallback(new AlertCustom.AlertCallback() {
                        @Override
                        public void comfirm() {
                            viewModel.getInitConfig();
                        }

                        @Override
                        public void cancle() {
                            viewModel.exit();
                        }
                    });
                }
                // Allowing state loss lets the dialog show even if the failure arrives after the
                // activity's state has been saved.
                logDialog.showAllowingStateLoss(SplashActivity.this, getSupportFragmentManager(), "SplashActivity");
            }
        });
        ((SplashViewModel) viewModel).uc.initSuccessEventResult.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer value) {
                // Example: value 2 with isJumpMyIncome true opens WebGeneralActivity with the
                // income URL; value 2 with the flag false opens WebGameActivity. Any value other
                // than 1 or 2 opens nothing but still finishes the splash.
                switch (value) {
                    case 1:
                        // The flag is copied into the login screen's extras so that the income
                        // jump can still happen after login.
                        if (isJumpMyIncome) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isJumpMyIncome", isJumpMyIncome);
                            Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            startActivity(LoginActivity.class);
                        }
                        break;
                    case 2:
                        if (isJumpMyIncome) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isJumpMyIncome", isJumpMyIncome);
                            bundle.putString("url", AppConfig.PATH_MYINCOME);
                            Intent intent = new Intent(SplashActivity.this, WebGeneralActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            startActivity(WebGameActivity.class);
                        }
                        break;
                }
                // Finishing removes the splash so that Back from the next screen does not return
                // to it.
                finish();
            }
        });
    }


    @Override
    protected void onDestroy() {
        // The dialog is dismissed and released before super.onDestroy so it cannot outlive this
        // activity.
        if (logDialog != null) {
            logDialog.dismissDialog();
            logDialog.onDestroy();
            logDialog = null;
        }
        if (rxPermissions != null) {
            rxPermissions = null;
        }
        super.onDestroy();
    }

}
