/*
 * Builds one content row of the information list, driven by the entity's content type. Type 1
 * shows the username. Types 2, 3 and 4 show whether a phone, a WeChat openid or a QQ openid is
 * bound. Type 5 only shows an arrow. The entity is kept in itemData so that the click command can
 * recheck the same fields. A click posts an InformationItemClickEvent on RxBus only for an unbound
 * row of type 2 to 4, or for type 5, so taps on bound rows and on type 1 do nothing.
 */
package com.dalvivan.sunshinefarm.ui.viewmodel;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.dalvivan.sunshinefarm.entity.InformationItemEntity;
import com.dalvivan.sunshinefarm.entity.UserInfoEntity;
import com.dalvivan.sunshinefarm.entity.event.InformationItemClickEvent;

import me.goldze.mvvmhabit.base.MultiItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.RxBus;

public class InformationRecycleItemViewModel extends MultiItemViewModel<InformationRecyclerViewModel> {
    public ObservableField<String> title = new ObservableField<>("");
    public ObservableField<String> value = new ObservableField<>("");
    /**
     * Starts as true and is changed only by setTheme, so rows of type 1 and 5 stay true.
     */
    public ObservableField<Boolean> isBinding = new ObservableField<>(true);
    /**
     * Hidden by default and shown only for type 5 or for an unbound account, which matches the
     * rows that react to a click.
     */
    public ObservableInt arrowVisibility = new ObservableInt(View.GONE);

    private InformationItemEntity itemData;

    public InformationRecycleItemViewModel(@NonNull InformationRecyclerViewModel viewModel, InformationItemEntity itemEntity) {
        super(viewModel);
        this.itemData = itemEntity;
        title.set(itemEntity.getTitle());
        UserInfoEntity userInfoEntity = itemEntity.getUserInfoEntity();
        // Any other type, such as 0, falls to default and leaves value as "" and the arrow hidden.
        switch (itemEntity.getContentType()) {
            case 1:
                value.set(userInfoEntity.getUsername());
                break;
            case 2:
                //手机号
                setTheme(!TextUtils.isEmpty(userInfoEntity.getPhone()));
                break;
            case 3:
                //微信
                setTheme(!TextUtils.isEmpty(userInfoEntity.getV_openid()));
                break;
            case 4:
                //QQ
                setTheme(!TextUtils.isEmpty(userInfoEntity.getQ_openid()));
                break;
            case 5:
                arrowVisibility.set(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    //设置绑定状态下的样式
    private void setTheme(boolean bool) {
        // True shows "已绑定" with the arrow hidden; false shows "去绑定" with the arrow visible.
        isBinding.set(bool);
        if (bool) {
            value.set("已绑定");
            arrowVisibility.set(View.GONE);
        } else {
            value.set("去绑定");
            arrowVisibility.set(View.VISIBLE);
        }
    }

    /**
     * Repeats the constructor's emptiness checks at tap time. For example, type 3 with an empty
     * v_openid posts an event carrying 3, type 3 with an openid posts nothing, and type 1 never
     * posts.
     */
    public BindingCommand itemClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            InformationItemClickEvent event = new InformationItemClickEvent();
            // The event carries only the content type, not the user's data.
            event.setContentType(itemData.getContentType());
            if (itemData.getContentType() == 2 && TextUtils.isEmpty(itemData.getUserInfoEntity().getPhone())) {
                RxBus.getDefault().post(event);
            } else if (itemData.getContentType() == 3 && TextUtils.isEmpty(itemData.getUserInfoEntity().getV_openid())) {
                RxBus.getDefault().post(event);
            } else if (itemData.getContentType() == 4 && TextUtils.isEmpty(itemData.getUserInfoEntity().getQ_openid())) {
                RxBus.getDefault().post(event);
            } else if (itemData.getContentType() == 5) {
                RxBus.getDefault().post(event);
            }
        }
    });
}
