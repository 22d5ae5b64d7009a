/*
 * Called by the back button when the player is not full screen.
 */
package org.calravio.ycvideoplayerlib.inter.listener;

public interface OnVideoBackListener {
    void onBackClick();
}
