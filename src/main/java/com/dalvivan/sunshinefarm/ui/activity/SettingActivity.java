/*
 * Shows the settings screen: a list of setting rows handed to SettingRecyclerFragment, plus a
 * logout confirmation driven by view-model events. On confirm, any QQ or WeChat authorization is
 * removed, stored user data is cleared, every activity is finished, and LoginActivity is started
 * with isLogOut set. Tapping the title quickly several times in a row opens a debug screen.
 */
package com.dalvivan.sunshinefarm.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.dalvivan.common.base.util.BaseCommon;
import com.dalvivan.sunshinefarm.R;
import com.dalvivan.sunshinefarm.databinding.ActivitySettingBinding;
import com.dalvivan.sunshinefarm.entity.SettingItemEntity;
import com.dalvivan.sunshinefarm.entity.UserInfoEntity;
import com.dalvivan.sunshinefarm.ui.fragment.SettingRecyclerFragment;
import com.dalvivan.sunshinefarm.ui.view.AlertCustom;
import com.dalvivan.sunshinefarm.ui.viewmodel.SettingViewModel;
import com.dalvivan.sunshinefarm.ui.viewmodel.factory.AppViewModelFactory;
import com.dalvivan.sunshinefarm.ui.widget.eventStatistics.EventStatisticsCommon;
import com.dalvivan.sunshinefarm.utils.StatusBarUtil;
import com.welterel.eventstatistics.EventStatistics;
import com.welterel.eventstatistics.entity.Event;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;

import me.goldze.mvvmhabit.base.AppManager;

public class SettingActivity extends BaseActivity<ActivitySettingBinding, SettingViewModel> {

    /**
     * Holds the latest confirmation dialog. Each event creates a new dialog and replaces this
     * reference, and onDestroy dismisses the current one.
     */
    private AlertCustom logDialog;

    @Override
    public SettingViewModel initViewModel() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getApplication());
        SettingViewModel settingViewModel = new ViewModelProvider(this, factory).get(SettingViewModel.class);

        return settingViewModel;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {

        return R.layout.activity_setting;
    }

    @Override
    public void initData() {
        StatusBarUtil.setTranslucentStatus(this);
        viewModel.setTitleText("设置");
        // The listener keeps its own tap count and time, so one instance must stay attached to the
        // title for the count to build up.
        binding.layoutToolbar.tvTitle.setOnClickListener(new SettingActivity.FastOnClickListener());
        ArrayList<SettingItemEntity> settingItemEntities = initSettingItem();
        if (settingItemEntities == null) {
            return;
        }
        SettingRecyclerFragment settingRecyclerFragment = new SettingRecyclerFragment();
        Bundle bundle = new Bundle();
        // The rows go through the fragment's arguments as a parcelable list, so the fragment gets
        // them back if the system recreates it.
        bundle.putParcelableArrayList("itemEntities", settingItemEntities);
        settingRecyclerFragment.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.frame_recycler, settingRecyclerFragment);
        // Commits even after state has been saved. The replacement can be lost if the state is
        // later restored.
        transaction.commitAllowingStateLoss();

    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();

        // Builds the same logout confirmation as the logout event below, but records no statistics
        // event.
        viewModel.uc.clearCacheEvent.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                logDialog = new AlertCustom("确定退出登录？", null, null);
                logDialog.setCallback(new AlertCustom.AlertCallback() {
                    @Override
                    public void comfirm() {
                        // Login type WE_CHAT maps to WeChat and QQ maps to QQ. Any other or null
                        // type skips removing a third-party authorization.
                        String loginType = viewModel.getUserData().getLoginType();
                        SHARE_MEDIA platform = null;

                        if (loginType != null && loginType.equals("WE_CHAT")) {

                            platform = SHARE_MEDIA.WEIXIN;
                        } else if (loginType != null && loginType.equals("QQ")) {

                            platform = SHARE_MEDIA.QQ;
                        }

                        if (platform != null) {
                            UMShareAPI.get(SettingActivity.this).deleteOauth(SettingActivity.this, platform, null);
                        }

                        // User data is removed before every activity finishes. LoginActivity then
                        // starts with isLogOut, which it reads to pick its background.
                        viewModel.removeUserData();
                        AppManager.getAppManager().finishAllActivity();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isLogOut", true);
                        startActivity(LoginActivity.class, bundle);
                    }

                    @Override
                    public void cancle() {
                    }
                });
                logDialog.showAllowingStateLoss(SettingActivity.this, getSupportFragmentManager(), "SettingActivity");
            }
        });
        viewModel.uc.logoutEvent.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                logDialog = new AlertCustom("确定退出登录？", null, null);
                logDialog.setCallback(new AlertCustom.AlertCallback() {
                    @Override
                    public void comfirm() {
                        // Same mapping as above: only WE_CHAT and QQ lead to deleting a
                        // third-party authorization.
                        String loginType = viewModel.getUserData().getLoginType();
                        SHARE_MEDIA platform = null;

                        if (loginType != null && loginType.equals("WE_CHAT")) {

                            platform = SHARE_MEDIA.WEIXIN;
                        } else if (loginType != null && loginType.equals("QQ")) {

                            platform = SHARE_MEDIA.QQ;
                        }

                        if (platform != null) {
                            UMShareAPI.get(SettingActivity.this).deleteOauth(SettingActivity.this, platform, null);
                        }

                        viewModel.removeUserData();
                        AppManager.getAppManager().finishAllActivity();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isLogOut", true);
                        startActivity(LoginActivity.class, bundle);
                    }

                    @Override
                    public void cancle() {
                    }
                });
                logDialog.showAllowingStateLoss(SettingActivity.this, getSupportFragmentManager(), "SettingActivity");
                // The statistics event is sent when the dialog opens, before the user confirms or
                // cancels. uid stays null when no user info is stored.
                String uid = null;
                if (viewModel != null && viewModel.getUserInfo() != null) {
                    uid = viewModel.getUserInfo().getUid();
                }
                BaseCommon.getUmengChannel(SettingActivity.this);
                Event event = EventStatisticsCommon.buildEvent(SettingActivity.this, "app_setting_logout_click", uid, null);
                EventStatistics.getInstance().onEvent(event);
            }
        });
    }


    /**
     * Counts taps that each come within 800 ms of the previous one, and a slower tap resets the
     * count. Traced: the first tap resets, taps two to five raise count to 4, and the sixth quick
     * tap opens DebugActivity. Each further quick tap opens it again, since count is not reset
     * there.
     */
    private class FastOnClickListener implements View.OnClickListener {
        private long startTime = 0L;//开始时间
        private int count = 0;//次数

        @Override
        public void onClick(View v) {
            long duration = System.currentTimeMillis() - startTime;
            if (duration < 800) {

                if (count >= 4) {
                    startActivity(DebugActivity.class);
                } else {
                    count++;
                }
            } else {
                count = 0;
            }
            startTime = System.currentTimeMillis();
        }
    }


    private ArrayList<SettingItemEntity> initSettingItem() {
        ArrayList<SettingItemEntity> itemEntities = new ArrayList<>();
        // A user row of type 0 is added only when user info exists. The list therefore holds five
        // or six rows, and types 1 to 5 are always present.
        UserInfoEntity userInfo = viewModel.getUserInfo();
        if (null != userInfo) {
            SettingItemEntity userEntity = new SettingItemEntity("用户", 0, userInfo);
            itemEntities.add(userEntity);
        }

        SettingItemEntity clearCache = new SettingItemEntity("清理缓存", 1);
        itemEntities.add(clearCache);
        SettingItemEntity bindAccount = new SettingItemEntity("绑定账号", 2);
        itemEntities.add(bindAccount);
        SettingItemEntity feedback = new SettingItemEntity("反馈投诉", 3);
        itemEntities.add(feedback);
        SettingItemEntity commonQuestion = new SettingItemEntity("常见问题", 4);
        itemEntities.add(commonQuestion);
        SettingItemEntity about = new SettingItemEntity("关于我们", 5);
        itemEntities.add(about);
        return itemEntities;
    }


    @Override
    protected void onDestroy() {
        // The dialog is dismissed and destroyed before the base teardown, and the reference is
        // cleared.
        if (logDialog != null) {
            logDialog.dismissDialog();
            logDialog.onDestroy();
            logDialog = null;
        }
        super.onDestroy();
    }
}
