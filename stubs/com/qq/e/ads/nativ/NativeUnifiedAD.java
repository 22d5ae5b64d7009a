// Stand-in for the GDT (Tencent Ads) SDK's NativeUnifiedAD (com.qq.e.ads.nativ, not served by Maven Central): loadData makes the requested number of plain local video ads and calls back on the main looper; their video plays when the app starts or resumes it, or once bound when its option says auto-play ALWAYS.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD {

    /** Length of a stand-in ad video: a video left playing this long completes. */
    static final int VIDEO_MS = 30_000;

    private final String posId;
    private final NativeADUnifiedListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setMaxVideoDuration(int seconds) {
    }

    public void setMinVideoDuration(int seconds) {
    }

    public void setVideoPlayPolicy(int policy) {
    }

    public void setVideoADContainerRender(int render) {
    }

    /**
     * No network request is made here. On the main looper's next turn the listener gets local ads.
     * It gets onNoAD with code 5004 instead when GDTADManager has no app id or posId is null or
     * empty. The real SDK fetches its ads from its servers.
     */
    public void loadData(int count) {
        handler.post(() -> {
            if (!GDTADManager.getInstance().isInitialized() || posId == null || posId.isEmpty()) {
                listener.onNoAD(new AdError(5004, "没有广告"));
                return;
            }
            List<NativeUnifiedADData> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, count); i++) {
                ads.add(new AdData());
            }
            listener.onADLoaded(ads);
        });
    }

    static class AdData implements NativeUnifiedADData {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private NativeADEventListener eventListener;
        private NativeADMediaListener mediaListener;
        private boolean started, playing;
        private final Runnable complete = () -> {
            playing = false;
            started = false;
            mediaListener.onVideoCompleted();
        };

        @Override
        public String getTitle() {
            // The title, description and sizes below are fixed, so every ad here looks the same.
            // The real SDK returns each loaded ad's own content.
            return "广告";
        }

        @Override
        public String getDesc() {
            return "本地广告";
        }

        @Override
        public String getImgUrl() {
            // The address comes from the system property stub.ad.imageUrl, with a local fallback,
            // rather than from the ad.
            return System.getProperty("stub.ad.imageUrl", "http://localhost/ad.png");
        }

        @Override
        public int getAdPatternType() {
            return 2;
        }

        @Override
        public int getPictureWidth() {
            return 1280;
        }

        @Override
        public int getPictureHeight() {
            return 720;
        }

        @Override
        public String getECPMLevel() {
            return "";
        }

        @Override
        public int getVideoDuration() {
            return VIDEO_MS;
        }

        @Override
        public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params, List<View> clickViews) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> {
                    if (eventListener != null) eventListener.onADClicked();
                });
            }
            // Exposure is reported once, on the next main-loop turn, whether or not the container
            // is ever shown. The container and params are ignored.
            handler.post(() -> {
                if (eventListener != null) eventListener.onADExposed();
            });
        }

        @Override
        public void bindMediaView(MediaView mediaView, VideoOption videoOption, NativeADMediaListener listener) {
            mediaListener = listener;
            // A coloured box with a text label stands in for the video. Nothing plays, and the
            // listener only gets timed callbacks.
            FrameLayout video = new FrameLayout(mediaView.getContext());
            video.setBackgroundColor(Color.rgb(120, 180, 255));
            TextView text = new TextView(mediaView.getContext());
            text.setText("广告");
            video.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            mediaView.removeAllViews();
            mediaView.addView(video, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            handler.post(() -> {
                listener.onVideoInit();
                listener.onVideoLoading();
                listener.onVideoReady();
                listener.onVideoLoaded(VIDEO_MS);
                if (videoOption != null && videoOption.getAutoPlayPolicy() == VideoOption.AutoPlayPolicy.ALWAYS) {
                    startVideo();
                }
            });
        }

        @Override
        public void setNativeAdEventListener(NativeADEventListener listener) {
            eventListener = listener;
        }

        @Override
        public void startVideo() {
            if (mediaListener == null || playing) return;
            started = playing = true;
            mediaListener.onVideoStart();
            handler.postDelayed(complete, VIDEO_MS);
        }

        @Override
        public void resume() {
            if (mediaListener == null || !started || playing) return;
            playing = true;
            mediaListener.onVideoResume();
            handler.postDelayed(complete, VIDEO_MS);
        }

        @Override
        public void stopVideo() {
            if (!playing) return;
            playing = false;
            handler.removeCallbacks(complete);
            mediaListener.onVideoStop();
        }

        @Override
        public void destroy() {
            handler.removeCallbacksAndMessages(null);
            playing = started = false;
            mediaListener = null;
            eventListener = null;
        }
    }
}
