// Stand-in for MVVMHabit fork (me.goldze.mvvmhabit, not served): factories of RecyclerView dividers.
package me.goldze.mvvmhabit.binding.viewadapter.recyclerview;

import androidx.recyclerview.widget.RecyclerView;

public class LineManagers {

    public interface LineManagerFactory {
        RecyclerView.ItemDecoration create(RecyclerView recyclerView);
    }

    /**
     * A solid line of size px under each item.
     */
    public static LineManagerFactory horizontal(final int size) {
        return recyclerView -> new DividerLine(size, false);
    }

    /**
     * A dashed 1 px line under each item.
     */
    public static LineManagerFactory horizontalImaginary() {
        return recyclerView -> new DividerLine(1, true);
    }
}
