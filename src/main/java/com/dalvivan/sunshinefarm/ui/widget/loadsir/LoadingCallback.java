/*
 * LoadSir state whose view is inflated from layout_loading whenever the loading state is shown.
 */
package com.dalvivan.sunshinefarm.ui.widget.loadsir;

import com.dalvivan.sunshinefarm.R;
import com.kingja.loadsir.callback.Callback;

/**
 * 加载中类
 */

public class LoadingCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.layout_loading;
    }
}
