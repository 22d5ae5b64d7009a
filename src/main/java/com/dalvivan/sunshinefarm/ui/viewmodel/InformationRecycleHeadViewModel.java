/*
 * Builds the profile header row of the information list. On construction it copies the user's
 * name, level and avatar from the entity's user info into observable fields for data binding. An
 * empty username is shown as the guest label "游客" and leaves the avatar URL empty.
 */
package com.dalvivan.sunshinefarm.ui.viewmodel;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.dalvivan.sunshinefarm.entity.InformationItemEntity;

import me.goldze.mvvmhabit.base.MultiItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class InformationRecycleHeadViewModel extends MultiItemViewModel<InformationRecyclerViewModel> {
    public ObservableField<String> name = new ObservableField<>("");
    public ObservableField<String> value = new ObservableField<>("");
    public ObservableField<String> imgUrl = new ObservableField<>("");


    public InformationRecycleHeadViewModel(@NonNull InformationRecyclerViewModel viewModel, InformationItemEntity itemEntity) {
        super(viewModel);
        // The username must be non-null, because equals is called on it directly.
        name.set(itemEntity.getUserInfoEntity().getUsername().equals("") ? "游客" : itemEntity.getUserInfoEntity().getUsername());
        // For example, a max_level of 5 displays as "等级：Lv.5".
        value.set("等级：Lv." + itemEntity.getUserInfoEntity().getMax_level());
        // Only a named user gets an avatar URL; a guest keeps the "" set by the field initializer.
        if (!itemEntity.getUserInfoEntity().getUsername().equals("")){
            imgUrl.set(itemEntity.getUserInfoEntity().getPic_path());
        }
    }

    public BindingCommand itemClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

        }
    });
}
