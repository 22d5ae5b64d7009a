/*
 * LoadSir state whose view is inflated from layout_timeout whenever the timeout state is shown to
 * the user.
 */
package com.dalvivan.sunshinefarm.ui.widget.loadsir;

import com.dalvivan.sunshinefarm.R;
import com.kingja.loadsir.callback.Callback;

/**
 * 加载超时类
 */

public class TimeoutCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.layout_timeout;
    }
}
