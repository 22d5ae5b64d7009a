// Stand-in for the Kuaishou ad SDK's KsNativeAd (com.kwad.sdk.api, not served by Maven Central): one loaded native ad and its listeners.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface KsNativeAd {

    String getAppName();

    String getAdDescription();

    int getMaterialType();

    List<KsImage> getImageList();

    View getVideoView(Context context, KsAdVideoPlayConfig config);

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener);

    void setVideoPlayListener(VideoPlayListener listener);

    void reportAdVideoPlayStart();

    interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);
    }

    interface VideoPlayListener {
        void onVideoPlayStart();

        void onVideoPlayError(int errorCode, int extraCode);

        void onVideoPlayComplete();
    }
}
