// Stand-in for the Kuaishou ad SDK entry point (com.kwad.sdk.api, not served by Maven Central): init succeeds, loads make the requested number of plain local ads and call back on the main looper.
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * Init stores the config and returns true, and each getLoadManager call gives a new LoadManager
 * whose loads post to the main looper: they fail with code 40003 if init never ran or the position
 * id is not positive, and otherwise hand back max(1, adNum) new local ads, so adNum 0 still yields
 * one. Native ads play only after reportAdVideoPlayStart and complete VIDEO_MS later. A draw ad
 * starts on its first getDrawView. A reward ad runs start, end, reward and dismiss in one posted
 * task and reports isAdEnable false once shown.
 */
public class KsAdSDK {

    /** Length of a stand-in ad video: a video left playing this long ends. */
    static final long VIDEO_MS = 30_000;

    private static SdkConfig sConfig;

    public static boolean init(Context context, SdkConfig config) {
        sConfig = config;
        return true;
    }

    public static KsLoadManager getLoadManager() {
        return new LoadManager();
    }

    private static View adView(Context context) {
        FrameLayout view = new FrameLayout(context);
        view.setBackgroundColor(Color.rgb(255, 150, 150));
        TextView text = new TextView(context);
        text.setText("广告");
        view.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    static class LoadManager implements KsLoadManager {
        private final Handler handler = new Handler(Looper.getMainLooper());

        /** Answers on the main looper: an error for an unknown position, otherwise adNum new ads. */
        private <T> void load(KsScene scene, Supplier<T> make, BiConsumer<Integer, String> onError, Consumer<List<T>> onLoad) {
            handler.post(() -> {
                if (sConfig == null || scene.getPosId() <= 0) {
                    onError.accept(40003, "广告位无效或SDK未初始化");
                    return;
                }
                List<T> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, scene.getAdNum()); i++) {
                    ads.add(make.get());
                }
                onLoad.accept(ads);
            });
        }

        @Override
        public void loadNativeAd(KsScene scene, NativeAdListener listener) {
            load(scene, NativeAd::new, listener::onError, listener::onNativeAdLoad);
        }

        @Override
        public void loadDrawAd(KsScene scene, DrawAdListener listener) {
            load(scene, DrawAd::new, listener::onError, listener::onDrawAdLoad);
        }

        @Override
        public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
            load(scene, RewardAd::new, listener::onError, listener::onRewardVideoAdLoad);
        }
    }

    /** Native ad: its video plays when the app reports the play start, and ends after VIDEO_MS. */
    static class NativeAd implements KsNativeAd {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private View videoView;
        private VideoPlayListener videoListener;
        private boolean playing;
        private final Runnable complete = () -> {
            playing = false;
            if (videoListener != null) videoListener.onVideoPlayComplete();
        };

        @Override
        public String getAppName() {
            return "本地应用";
        }

        @Override
        public String getAdDescription() {
            return "广告";
        }

        @Override
        public int getMaterialType() {
            return 2;
        }

        @Override
        public List<KsImage> getImageList() {
            return Collections.singletonList(() -> System.getProperty("stub.ad.imageUrl", "http://localhost/ad.png"));
        }

        @Override
        public View getVideoView(Context context, KsAdVideoPlayConfig config) {
            if (videoView == null) videoView = adView(context);
            return videoView;
        }

        @Override
        public void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener) {
            if (listener == null) return;
            for (View view : clickViews) {
                view.setOnClickListener(v -> listener.onAdClicked(v, this));
            }
            handler.post(() -> listener.onAdShow(this));
        }

        @Override
        public void setVideoPlayListener(VideoPlayListener listener) {
            videoListener = listener;
        }

        @Override
        public void reportAdVideoPlayStart() {
            if (videoListener == null || playing) return;
            playing = true;
            videoListener.onVideoPlayStart();
            handler.postDelayed(complete, VIDEO_MS);
        }
    }

    /** Draw ad: once its view is made it shows and plays, and ends after VIDEO_MS. */
    static class DrawAd implements KsDrawAd {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private View drawView;
        private AdInteractionListener listener;

        @Override
        public View getDrawView(Context context) {
            if (drawView == null) {
                drawView = adView(context);
                drawView.setOnClickListener(v -> {
                    if (listener != null) listener.onAdClicked();
                });
                handler.post(() -> {
                    if (listener == null) return;
                    listener.onAdShow();
                    listener.onVideoPlayStart();
                    handler.postDelayed(() -> listener.onVideoPlayEnd(), VIDEO_MS);
                });
            }
            return drawView;
        }

        @Override
        public void setAdInteractionListener(AdInteractionListener listener) {
            this.listener = listener;
        }
    }

    /** Reward video: usable once; showing plays it through at once: start, end, reward, dismiss. */
    static class RewardAd implements KsRewardVideoAd {
        private RewardAdInteractionListener listener;
        private boolean shown;

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
            shown = true;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listener == null) return;
                listener.onVideoPlayStart();
                listener.onVideoPlayEnd();
                listener.onRewardVerify();
                listener.onPageDismiss();
            });
        }

        @Override
        public boolean isAdEnable() {
            return !shown;
        }
    }
}
