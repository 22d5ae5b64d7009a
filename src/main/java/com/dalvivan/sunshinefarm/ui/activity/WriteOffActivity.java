/*
 * Account deletion screen. It sets the title, and each writeOffEvent from the view model opens a
 * confirmation dialog whose confirm button calls viewModel.onWriteOff; cancel does nothing. The
 * dialog is held in a field so onDestroy can dismiss and release it.
 */
package com.dalvivan.sunshinefarm.ui.activity;

import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.dalvivan.sunshinefarm.R;
import com.dalvivan.sunshinefarm.databinding.ActivityWriteOffBinding;
import com.dalvivan.sunshinefarm.ui.view.AlertCustom;
import com.dalvivan.sunshinefarm.ui.viewmodel.WriteOffViewModel;
import com.dalvivan.sunshinefarm.ui.viewmodel.factory.UserViewModelFactory;
import com.dalvivan.sunshinefarm.utils.StatusBarUtil;

/**
 * <p>
 * 注销账号界面
 * <p>
 *
 */

public class WriteOffActivity extends BaseActivity<ActivityWriteOffBinding, WriteOffViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_write_off;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public WriteOffViewModel initViewModel() {
        //使用自定义的ViewModelFactory来创建ViewModel
        UserViewModelFactory factory = UserViewModelFactory.getInstance(getApplication());
        return new ViewModelProvider(this, factory).get(WriteOffViewModel.class);
    }

    @Override
    public void initData() {
        super.initData();
        StatusBarUtil.setTranslucentStatus(this);
        viewModel.setTitleText("注销账号");

    }

    /**
     * Replaced on each writeOffEvent, so only the most recently shown dialog is dismissed in
     * onDestroy.
     */
    private AlertCustom logDialog;
    @Override
    public void initViewObservable() {
        super.initViewObservable();

        //弹出注销账号确认框
        viewModel.uc.writeOffEvent.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {

                logDialog = new AlertCustom("确定要注销该账号吗？", "注销账号后将清空所有信息和数据", null);
                logDialog.setCallback(new AlertCustom.AlertCallback() {
                    @Override
                    public void comfirm() {
                        viewModel.onWriteOff();
                    }

                    @Override
                    public void cancle() {

                    }
                });


                logDialog.showAllowingStateLoss(WriteOffActivity.this, getSupportFragmentManager(), "SettingActivity");
            }
        });




    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null until the first writeOffEvent; clearing the field afterwards drops the reference to
        // the destroyed dialog.
        if (logDialog != null) {
            logDialog.dismissDialog();
            logDialog.onDestroy();
            logDialog = null;

        }

    }

}
