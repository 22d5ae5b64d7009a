// Stand-in for the GDT (Tencent Ads) SDK's RewardVideoADListener (com.qq.e.ads.rewardvideo, not served by Maven Central): reward video events.
package com.qq.e.ads.rewardvideo;

import com.qq.e.comm.util.AdError;

public interface RewardVideoADListener {

    void onADLoad();

    void onVideoCached();

    void onADShow();

    void onADExpose();

    void onReward();

    void onADClick();

    void onVideoComplete();

    void onADClose();

    void onError(AdError adError);
}
