/*
 * Shows information items in a data-bound RecyclerView, taking the first list from the fragment's
 * arguments under the key "itemEntities". initParam stores that list, and initData then creates
 * the adapter, hands it to the layout binding and asks the view model to render the list.
 * refreshData later swaps in a new list through the view model and redraws the adapter.
 */
package com.dalvivan.sunshinefarm.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.dalvivan.sunshinefarm.R;
import com.dalvivan.sunshinefarm.databinding.FragmentInformationRecyclerBinding;
import com.dalvivan.sunshinefarm.entity.InformationItemEntity;
import com.dalvivan.sunshinefarm.ui.viewmodel.InformationRecyclerViewModel;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

public class InformationRecyclerFragment extends BaseFragment<FragmentInformationRecyclerBinding, InformationRecyclerViewModel> {

    /**
     * Stays null when there are no arguments or they hold no list under "itemEntities"; initData
     * then passes null to the view model.
     */
    private List<InformationItemEntity> itemEntities;
    /**
     * Created only in initData, so refreshData must not be called before initData has run.
     */
    private BindingRecyclerViewAdapter mRecyclerViewAdapter;


    @Override
    public void initParam() {
        super.initParam();
        Bundle arguments = getArguments();
        if (arguments != null){
            ArrayList<InformationItemEntity> informationItemEntities = arguments.getParcelableArrayList("itemEntities");
            if (informationItemEntities != null){
                itemEntities = arguments.getParcelableArrayList("itemEntities");
            }
        }

    }

    @Override
    public void initData() {
        super.initData();
        mRecyclerViewAdapter = new BindingRecyclerViewAdapter();
        binding.setAdapter(mRecyclerViewAdapter);
        viewModel.renderItem(itemEntities);
    }

    public void refreshData(List<InformationItemEntity> data){
        // Clears the view model's items before rendering the new list, and notifyDataSetChanged
        // then redraws every row rather than animating single changes.
        viewModel.removeAllItem();
        viewModel.renderItem(data);
        mRecyclerViewAdapter.notifyDataSetChanged();
    }
    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_information_recycler;
    }

    @Override
    public int initVariableId() {
        return 3;
    }
}
