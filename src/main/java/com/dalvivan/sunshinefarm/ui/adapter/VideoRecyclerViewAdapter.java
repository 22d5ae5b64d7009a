/*
 * Extends the data-binding RecyclerView adapter so that it logs, with a timestamp, each time a
 * view holder is created and each time one is bound. When the hosting RecyclerView uses a grid, it
 * also gives vertical video items a single span while every other item type spans the full row.
 * The span lookup is installed only when the adapter is attached, so it takes effect only if the
 * grid layout manager was set on the RecyclerView before this adapter.
 */
package com.dalvivan.sunshinefarm.ui.adapter;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvivan.sunshinefarm.R;

import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

public class VideoRecyclerViewAdapter extends BindingRecyclerViewAdapter {

    public VideoRecyclerViewAdapter() {
        setViewHolderFactory(new ViewHolderFactory() {
            @Override
            public RecyclerView.ViewHolder createViewHolder(ViewDataBinding binding) {
                return null;
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewDataBinding binding) {
        // Logs the item binding's variable id and the current time in milliseconds, then leaves
        // holder creation to the base class.
        KLog.d("VideoRecyclerViewAdapter","onCreateViewHolder|"+getItemBinding().variableId()+" time:"+System.currentTimeMillis());
        return super.onCreateViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // Logged after the base class has bound the item, so the timestamp marks the end of
        // binding for that position.
        KLog.d("VideoRecyclerViewAdapter","onBindViewHolder|position:"+position+" time:"+System.currentTimeMillis());
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // Vertical video items take one span, all others fill the whole row
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The item view type is compared with the vertical video layout id. For
                    // example, with a span count of 2, two vertical items share a row, while any
                    // other item returns 2 and takes the row alone.
                    if (getItemViewType(position) == R.layout.item_video_vertical){
                        return 1;
                    }
                    return gridLayoutManager.getSpanCount();
                }
            });
        }
    }
}
