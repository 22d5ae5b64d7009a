package com.dalvivan.sunshinefarm.ui.widget;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports the list positions that scroll into and out of view, compared with the visible range
 * seen at the previous scroll.
 */
public class OnItemEnterOrExitVisibleHelper {
    private int lastStart = -1;
    private int lastEnd = -1;
    private OnScrollStatusListener listener;

    public void setOnScrollStatusListener(OnScrollStatusListener listener) {
        this.listener = listener;
    }

    public void setRecyclerScrollListener(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                dealScroll((LinearLayoutManager) recyclerView.getLayoutManager());
            }
        });
    }

    private void dealScroll(LinearLayoutManager layoutManager) {
        int start = layoutManager.findFirstVisibleItemPosition();
        int end = layoutManager.findLastVisibleItemPosition();
        if (listener == null || start == RecyclerView.NO_POSITION) {
            return;
        }
        int count = layoutManager.getItemCount();
        // Positions that were visible but no longer are have left; a list that shrank since (a
        // refresh) has no item left at the old position to report.
        for (int i = lastStart; i != -1 && i <= lastEnd; i++) {
            if ((i < start || i > end) && i < count) {
                listener.onSelectExitPosition(i);
            }
        }
        for (int i = start; i <= end; i++) {
            if (lastStart == -1 || i < lastStart || i > lastEnd) {
                listener.onSelectEnterPosition(i);
            }
        }
        lastStart = start;
        lastEnd = end;
    }

    public interface OnScrollStatusListener {
        void onSelectEnterPosition(int position);

        void onSelectExitPosition(int position);
    }
}
