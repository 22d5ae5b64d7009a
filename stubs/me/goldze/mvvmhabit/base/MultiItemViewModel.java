// Stand-in for MVVMHabit fork (me.goldze.mvvmhabit, not served): item view model tagged with a type for multi-type lists.
package me.goldze.mvvmhabit.base;

import androidx.annotation.NonNull;

public class MultiItemViewModel<VM extends BaseViewModel> extends ItemViewModel<VM> {
    protected Object multiType;

    public MultiItemViewModel(@NonNull VM viewModel) {
        super(viewModel);
    }

    public Object getItemType() {
        return multiType;
    }

    public void multiItemType(@NonNull Object multiType) {
        this.multiType = multiType;
    }
}
