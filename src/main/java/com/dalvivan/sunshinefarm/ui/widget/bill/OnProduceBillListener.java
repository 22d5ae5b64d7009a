/*
 * Callbacks for poster production: start, finished bitmap, or error message.
 */
package com.dalvivan.sunshinefarm.ui.widget.bill;

import android.graphics.Bitmap;

public interface OnProduceBillListener {
    void onStart();
    void onSuccess(Bitmap bitmap);
    void onFail(String error);
}
