/*
 * Owns the observable list behind the information RecyclerView and the ItemBinding that chooses a
 * layout for each entry. renderItem turns each entity into a header or content row view model and
 * tags it with a type string. onItemBind reads that tag back to pick the matching layout.
 * renderItem appends without clearing, and removeAllItem empties the list so it can be rebuilt.
 */
package com.dalvivan.sunshinefarm.ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import com.dalvivan.sunshinefarm.R;
import com.dalvivan.sunshinefarm.entity.InformationItemEntity;

import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.base.MultiItemViewModel;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.OnItemBind;

public class InformationRecyclerViewModel extends BaseViewModel {

    public InformationRecyclerViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * These tags must match between renderItem and onItemBind; an item with any other tag gets no
     * layout set.
     */
    private static final String MultiRecycleType_Head = "head";
    private static final String MultiRecycleType_Content = "content";

    /*--------------------ObservableList---------------------------*/

    //给RecyclerView添加ObservableList
    public ObservableList<MultiItemViewModel> observableList = new ObservableArrayList<>();
    //给RecyclerView添加ItemBinding
    public ItemBinding<MultiItemViewModel> itemBinding = ItemBinding.of(new OnItemBind<MultiItemViewModel>() {
        @Override
        public void onItemBind(ItemBinding itemBinding, int position, MultiItemViewModel item) {
            // The cast assumes the item's type was set as a String through multiItemType, as
            // renderItem does.
            String type = (String) item.getItemType();
            if (MultiRecycleType_Head.equals(type)) {
                // Both layouts use the same binding variable id, 3.
                itemBinding.set(3, R.layout.item_information_head);
            } else if (MultiRecycleType_Content.equals(type)) {
                itemBinding.set(3, R.layout.item_information_content);
            }
        }
    });

    public void renderItem(List<InformationItemEntity> data) {
        //填充RecyclerView
        for (InformationItemEntity itemData : data) {
            // Content type 0 becomes the header; every other value becomes a content row. For
            // example, types [0, 1, 2] yield a head row followed by two content rows.
            if (itemData.getContentType() == 0) {
                InformationRecycleHeadViewModel itemViewModel = new InformationRecycleHeadViewModel(InformationRecyclerViewModel.this, itemData);
                itemViewModel.multiItemType(MultiRecycleType_Head);
                observableList.add(itemViewModel);
            } else {
                InformationRecycleItemViewModel itemViewModel = new InformationRecycleItemViewModel(InformationRecyclerViewModel.this, itemData);
                itemViewModel.multiItemType(MultiRecycleType_Content);
                observableList.add(itemViewModel);
            }
        }
    }

    public void removeAllItem() {
        observableList.clear();
    }
}
