/*
 * Receives the share choice from BillDialog, either 1 or 2.
 */
package com.dalvivan.sunshinefarm.ui.widget.bill;

public interface OnShareListener {
    void onShare(int position);
}
