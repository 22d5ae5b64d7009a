/*
 * Settings screen view model on a toolbar base: it exposes the stored user info and user data from
 * AppRepository, removes the stored user data when asked, and turns the logout button press into
 * logoutEvent for the view to handle.
 */
package com.dalvivan.sunshinefarm.ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.dalvivan.sunshinefarm.data.AppRepository;
import com.dalvivan.sunshinefarm.entity.UserEntity;
import com.dalvivan.sunshinefarm.entity.UserInfoEntity;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;

public class SettingViewModel extends ToolbarViewModel<AppRepository> {

    public SettingViewModel(@NonNull Application application, AppRepository repository) {
        super(application, repository);
    }

    public UIChangeObservable uc = new UIChangeObservable();

    public UserInfoEntity getUserInfo() {
        return model.getUserInfo();
    }

    public UserEntity getUserData() {
        return model.getUserData();
    }

    /**
     * 移除用户信息
     */
    public void removeUserData() {
        // Removing the stored user is a separate call; pressing the logout button does not do it
        // by itself.
        model.removeUserData();
    }

    public class UIChangeObservable {
        public SingleLiveEvent logoutEvent = new SingleLiveEvent();
        public SingleLiveEvent clearCacheEvent = new SingleLiveEvent();
    }

    //退出登录按钮的点击事件
    public BindingCommand logoutOnClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            uc.logoutEvent.call();
        }
    });
}
