/*
 * Gives LoadSir the layout R.layout.layout_error to show for the error state.
 */
package com.dalvivan.sunshinefarm.ui.widget.loadsir;

import com.dalvivan.sunshinefarm.R;
import com.kingja.loadsir.callback.Callback;

/**
 * 加载错误类
 */

public class ErrorCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.layout_error;
    }
}
