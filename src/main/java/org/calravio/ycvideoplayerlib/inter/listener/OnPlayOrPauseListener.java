/*
 * Called by the controller with true on playing and false on paused.
 */
package org.calravio.ycvideoplayerlib.inter.listener;

public interface OnPlayOrPauseListener {
    void onPlayOrPauseClick(boolean isPlaying);
}
