/*
 * Header row of the settings list: built from a UserInfoEntity, it shows the username or the
 * fallback "游客" when the username is empty, a level label, and the avatar URL only for a non-empty
 * username. Tapping it asks the parent list view model to open InformationActivity.
 */
package com.dalvivan.sunshinefarm.ui.viewmodel;

import androidx.databinding.ObservableField;

import com.dalvivan.sunshinefarm.entity.UserInfoEntity;
import com.dalvivan.sunshinefarm.ui.activity.InformationActivity;

import me.goldze.mvvmhabit.base.MultiItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class SettingRecycleHeadViewModel  extends MultiItemViewModel<SettingRecyclerViewModel> {
    public ObservableField<String> name = new ObservableField<>("");
    public ObservableField<String> value = new ObservableField<>("");
    public ObservableField<String> imgUrl = new ObservableField<>("");
    public BindingCommand itemClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            viewModel.startActivity(InformationActivity.class);
        }
    });

    public SettingRecycleHeadViewModel(SettingRecyclerViewModel viewModel, UserInfoEntity userInfoEntity) {
        super(viewModel);
        name.set(userInfoEntity.getUsername().equals("")?"游客":userInfoEntity.getUsername());
        // For a max level of 3 the label reads "等级：Lv.3".
        value.set("等级：Lv."+userInfoEntity.getMax_level());
        // With an empty username imgUrl keeps its initial empty string.
        if (!userInfoEntity.getUsername().equals("")){
            imgUrl.set(userInfoEntity.getPic_path());
        }
    }
}
