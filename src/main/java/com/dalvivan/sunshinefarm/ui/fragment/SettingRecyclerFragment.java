/*
 * Shows setting items in a data-bound RecyclerView and handles the clear-cache action. initParam
 * reads the items from the fragment's arguments under "itemEntities", and initData hands them to
 * the view model, which is built through a shared factory tied to the application. When the view
 * model's clear-cache event fires, a confirmation dialog appears; confirming clears Glide's image
 * cache and the app's cached data, then shows a toast. The dialog is kept in a field so that
 * onDestroy can dismiss and release it.
 */
package com.dalvivan.sunshinefarm.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.dalvivan.sunshinefarm.R;
import com.dalvivan.sunshinefarm.app.AppApplication;
import com.dalvivan.sunshinefarm.databinding.FragmentSettingRecyclerBinding;
import com.dalvivan.sunshinefarm.entity.SettingItemEntity;
import com.dalvivan.sunshinefarm.ui.view.AlertCustom;
import com.dalvivan.sunshinefarm.ui.viewmodel.SettingRecyclerViewModel;
import com.dalvivan.sunshinefarm.ui.viewmodel.factory.UserViewModelFactory;
import com.dalvivan.sunshinefarm.utils.DataCleanManager;
import com.dalvivan.sunshinefarm.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.utils.ToastUtils;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

public class SettingRecyclerFragment extends BaseFragment<FragmentSettingRecyclerBinding, SettingRecyclerViewModel> {
    private AlertCustom logDialog;
    /**
     * Null when the arguments lack the list; initData passes it to the view model either way.
     */
    private List<SettingItemEntity> itemEntities;


    @Override
    public void initParam() {
        super.initParam();
        Bundle arguments = getArguments();
        if (arguments != null){
            ArrayList<SettingItemEntity> settingItemEntities = arguments.getParcelableArrayList("itemEntities");
            if (settingItemEntities != null){
                itemEntities = arguments.getParcelableArrayList("itemEntities");
            }
        }
    }

    @Override
    public SettingRecyclerViewModel initViewModel() {
        //使用自定义的ViewModelFactory来创建ViewModel
        UserViewModelFactory factory = UserViewModelFactory.getInstance(getActivity().getApplication());
        // The provider is scoped to this fragment, so the same view model instance is returned
        // across configuration changes for as long as the fragment lives, and the factory is what
        // constructs it.
        return new ViewModelProvider(this, factory).get(SettingRecyclerViewModel.class);
    }

    @Override
    public void initData() {
        super.initData();
        // No reference to the adapter is kept, so nothing here refreshes the list after the first
        // render.
        binding.setAdapter(new BindingRecyclerViewAdapter());
        viewModel.renderItem(itemEntities);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // Observing with this fragment as the lifecycle owner stops delivery of events once the
        // fragment is destroyed.
        viewModel.uc.clearCacheEvent.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                // A new dialog is created on each event and replaces the previous reference, so
                // onDestroy only releases the most recent one.
                logDialog = new AlertCustom("您确定要清除缓存?",null,null);
                logDialog.setCallback(new AlertCustom.AlertCallback() {
                    @Override
                    public void comfirm() {
                        //清理缓存
                        GlideUtils.getInstance().clearImageAllCache(AppApplication.getInstance());
                        DataCleanManager.clearAllCache(AppApplication.getInstance());
                        ToastUtils.showShort("清除成功");
                    }
                    @Override
                    public void cancle() {
                    }
                });
                logDialog.showAllowingStateLoss(getActivity(),getChildFragmentManager(),getClass().getName());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses and destroys the last dialog, then drops the reference so this fragment no
        // longer holds it.
        if (logDialog != null){
            logDialog.dismissDialog();
            logDialog.onDestroy();
            logDialog = null;
        }
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_setting_recycler;
    }

    @Override
    public int initVariableId() {
        return 3;
    }
}
