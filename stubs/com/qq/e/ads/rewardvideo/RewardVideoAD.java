// Stand-in for the GDT (Tencent Ads) SDK's RewardVideoAD (com.qq.e.ads.rewardvideo, not served by Maven Central): loadAD loads a plain local reward video; showAD plays it through at once: show, expose, video complete, reward, close, on the main looper.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

public class RewardVideoAD {
    private final String posId;
    private final RewardVideoADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loaded;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        handler.post(() -> {
            if (!GDTADManager.getInstance().isInitialized() || posId == null || posId.isEmpty()) {
                listener.onError(new AdError(5004, "没有广告"));
                return;
            }
            loaded = true;
            handler.post(listener::onVideoCached);
            listener.onADLoad();
        });
    }

    public void showAD() {
        handler.post(() -> {
            if (!loaded) {
                listener.onError(new AdError(4014, "请加载广告成功后再进行广告展示"));
                return;
            }
            loaded = false;
            listener.onADShow();
            listener.onADExpose();
            listener.onVideoComplete();
            listener.onReward();
            listener.onADClose();
        });
    }
}
