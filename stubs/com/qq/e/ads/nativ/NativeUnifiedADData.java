// Stand-in for the GDT (Tencent Ads) SDK's NativeUnifiedADData (com.qq.e.ads.nativ, not served by Maven Central): one loaded native ad.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;

/**
 * Declares only some of the real interface's methods, so calls to any others compile only against
 * the real SDK.
 */
public interface NativeUnifiedADData {

    String getTitle();

    String getDesc();

    String getImgUrl();

    int getAdPatternType();

    int getPictureWidth();

    int getPictureHeight();

    String getECPMLevel();

    int getVideoDuration();

    void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params, List<View> clickViews);

    void bindMediaView(MediaView mediaView, VideoOption videoOption, NativeADMediaListener listener);

    void setNativeAdEventListener(NativeADEventListener listener);

    void resume();

    void startVideo();

    void stopVideo();

    void destroy();
}
