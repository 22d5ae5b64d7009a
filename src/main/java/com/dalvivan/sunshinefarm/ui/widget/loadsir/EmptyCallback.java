/*
 * Gives LoadSir the layout R.layout.layout_empty to show for the empty state.
 */
package com.dalvivan.sunshinefarm.ui.widget.loadsir;

import com.dalvivan.sunshinefarm.R;
import com.kingja.loadsir.callback.Callback;

/**
 * 加载空类
 */

public class EmptyCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.layout_empty;
    }
}
