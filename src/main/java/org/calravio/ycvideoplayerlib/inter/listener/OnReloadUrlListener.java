/*
 * Asked by the controller's retry button to fetch the video address again.
 */
package org.calravio.ycvideoplayerlib.inter.listener;

public interface OnReloadUrlListener {
    void onReload();
}
