package com.dalvivan.sunshinefarm.ui.activity;

import androidx.databinding.ViewDataBinding;

import me.goldze.mvvmhabit.base.BaseViewModel;

/**
 * Base of the app's pages: the MVVMHabit data-binding activity, whose loading dialog
 * (showLoadingDialog / dismissLoadingDialog) dialogs and share code also show on a page.
 */
public abstract class BaseActivity<V extends ViewDataBinding, VM extends BaseViewModel>
        extends me.goldze.mvvmhabit.base.BaseActivity<V, VM> {
}
