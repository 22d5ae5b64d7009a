/*
 * Callback the controller fires when playback reaches the completed state.
 */
package org.calravio.ycvideoplayerlib.inter.listener;

public interface OnCompletedListener {
    void onCompleted();
}
