/*
 * Holds the settings list: renderItem turns each SettingItemEntity into either a header row or an
 * ordinary row, tags it with a type string and appends it to observableList, and itemBinding picks
 * each row's layout from that tag. The rows call back into this view model to read the user id, to
 * start activities and to raise clearCacheEvent.
 */
package com.dalvivan.sunshinefarm.ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import com.dalvivan.sunshinefarm.R;
import com.dalvivan.sunshinefarm.data.UserRepository;
import com.dalvivan.sunshinefarm.entity.SettingItemEntity;
import com.dalvivan.sunshinefarm.entity.UserInfoEntity;

import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.base.MultiItemViewModel;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.OnItemBind;

public class SettingRecyclerViewModel extends BaseViewModel<UserRepository> {

    //数据类型
    private static final String MultiRecycleType_Head="head";
    /**
     * These tag strings are the only link between renderItem and itemBinding; both must use the
     * same constants.
     */
    private static final String MultiRecycleType_Content="content";
    public UIChangeObservable uc = new UIChangeObservable();
    //给RecyclerView添加ObservableList
    public ObservableList<MultiItemViewModel> observableList = new ObservableArrayList<>();
    //给RecyclerView添加ItemBinding
    public ItemBinding<MultiItemViewModel> itemBinding = ItemBinding.of(new OnItemBind<MultiItemViewModel>() {
        @Override
        public void onItemBind(ItemBinding itemBinding, int position, MultiItemViewModel multiItemViewModel) {
            // Header tags get item_setting_head and content tags item_setting_content; a row with
            // any other tag gets no layout set here.
            String itemType = (String) multiItemViewModel.getItemType();
            if (MultiRecycleType_Head.equals(itemType)){
                itemBinding.set(3, R.layout.item_setting_head);
            }else if (MultiRecycleType_Content.equals(itemType)){
                itemBinding.set(3, R.layout.item_setting_content);
            }
        }
    });

    public class UIChangeObservable {
        public SingleLiveEvent clearCacheEvent = new SingleLiveEvent();
    }

    public SettingRecyclerViewModel(@NonNull Application application, UserRepository model) {
        super(application, model);
    }

    /**
     * Rows are appended without clearing the list, so a second call adds the rows again after the
     * first set. Content type 0 becomes the header built from the entity's UserInfoEntity; every
     * other type becomes a clickable row.
     */
    public void renderItem(List<SettingItemEntity> data){
        for (SettingItemEntity entity:data){
            if (entity.getContentType()==0){
                SettingRecycleHeadViewModel headViewModel=new SettingRecycleHeadViewModel(this,entity.getUserInfoEntity());
                headViewModel.multiItemType(MultiRecycleType_Head);
                observableList.add(headViewModel);
            }else {
                SettingRecycleItemViewModel itemViewModel=new SettingRecycleItemViewModel(this,entity);
                itemViewModel.multiItemType(MultiRecycleType_Content);
                observableList.add(itemViewModel);
            }
        }
    }

    /**
     * Returns null when no user info is stored or it has no uid; the feedback row then skips
     * attaching the user id.
     */
    public String getUserId(){
        UserInfoEntity userInfo = model.getUserInfo();
        if (userInfo!=null&&userInfo.getUid()!=null){
            return userInfo.getUid();
        }
        return null;
    }

    /**
     * Only raises the event; the cache itself is cleared by whoever observes clearCacheEvent.
     */
    public void onClearCache() {
        uc.clearCacheEvent.call();
    }


}
