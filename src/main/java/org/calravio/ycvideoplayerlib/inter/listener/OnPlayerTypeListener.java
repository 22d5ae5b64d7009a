/*
 * Told by the controller which display mode the player has entered.
 */
package org.calravio.ycvideoplayerlib.inter.listener;

public interface OnPlayerTypeListener {
    void onFullScreen();

    void onTinyWindow();

    void onNormal();
}
