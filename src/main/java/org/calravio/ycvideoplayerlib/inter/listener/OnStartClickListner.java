/*
 * Run by the controller's start button just before playback starts.
 */
package org.calravio.ycvideoplayerlib.inter.listener;

public interface OnStartClickListner {
    void onClick();
}
