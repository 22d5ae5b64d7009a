/*
 * Callbacks for one fetch of a playable video URL.
 */
package com.dalvivan.sunshinefarm.ui.widget.realvideo;

public interface RealUrlListener {
    void onLoad();

    void onSuccess(String url);

    void onError(Throwable e);
}
