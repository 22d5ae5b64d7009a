// Stand-in for the CSJ/Pangle ad SDK entry point (com.bytedance.sdk.openadsdk, not served by Maven Central): init succeeds, loads make plain local ads for the requested slot and call back on the main looper.
package com.bytedance.sdk.openadsdk;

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

public class TTAdSdk {

    /** Length of a stand-in ad video: a video left playing this long completes. */
    static final long VIDEO_MS = 30_000;

    private static TTAdConfig sConfig;

    /**
     * Only keeps the config for the later code-id check; the context is unused, whereas the real
     * init sets up the SDK with it.
     */
    public static void init(Context context, TTAdConfig config) {
        sConfig = config;
    }

    public static TTAdManager getAdManager() {
        return AdNative::new;
    }

    static void post(Runnable r, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(r, delayMillis);
    }

    static View adView(Context context) {
        FrameLayout view = new FrameLayout(context);
        view.setBackgroundColor(Color.rgb(255, 200, 120));
        TextView text = new TextView(context);
        text.setText("广告");
        view.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    private static boolean invalid(AdSlot slot) {
        return sConfig == null || slot.getCodeId() == null || slot.getCodeId().isEmpty();
    }

    static class AdNative implements TTAdNative {
        private final Context context;

        AdNative(Context context) {
            this.context = context;
        }

        @Override
        public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
            // No request leaves the device: after a main-looper post the listener gets locally
            // built ads, or error 40006 for an empty code id or missing init, where the real SDK
            // fetches ads from its servers.
            post(() -> {
                if (invalid(slot)) {
                    listener.onError(40006, "代码位不合法或SDK未初始化");
                    return;
                }
                List<TTNativeExpressAd> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, slot.getAdCount()); i++) {
                    ads.add(new ExpressAd(context, slot));
                }
                listener.onNativeExpressAdLoad(ads);
            }, 0);
        }

        @Override
        public void loadExpressDrawFeedAd(AdSlot slot, NativeExpressAdListener listener) {
            // Draw feed requests get the same express ads as feed requests, while the real SDK
            // loads a separate draw video ad type.
            loadNativeExpressAd(slot, listener);
        }

        @Override
        public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
            post(() -> {
                if (invalid(slot)) {
                    listener.onError(40006, "代码位不合法或SDK未初始化");
                    return;
                }
                post(listener::onRewardVideoCached, 0);
                listener.onRewardVideoAdLoad(new RewardAd(slot));
            }, 0);
        }
    }

    /** Express ad: render() reports success and show, then its video plays until VIDEO_MS ends it; a click pauses or continues it when interrupting is allowed. */
    static class ExpressAd implements TTNativeExpressAd {
        private final AdSlot slot;
        private final View view;
        private ExpressAdInteractionListener listener;
        private ExpressVideoAdListener videoListener;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private boolean canInterrupt, started, playing;
        private final Runnable complete = () -> {
            playing = started = false;
            videoListener.onVideoAdComplete();
        };

        ExpressAd(Context context, AdSlot slot) {
            this.slot = slot;
            view = adView(context);
            view.setOnClickListener(v -> {
                if (listener != null) listener.onAdClicked(v, getInteractionType());
                if (canInterrupt && videoListener != null && started) {
                    if (playing) {
                        playing = false;
                        handler.removeCallbacks(complete);
                        videoListener.onVideoAdPaused();
                    } else {
                        play(false);
                    }
                }
            });
        }

        @Override
        public void render() {
            post(() -> {
                if (listener != null) {
                    listener.onRenderSuccess(view, slot.getExpressViewAcceptedWidth(), slot.getExpressViewAcceptedHeight());
                    listener.onAdShow(view, getInteractionType());
                }
                if (videoListener != null && !started) {
                    started = true;
                    videoListener.onVideoLoad();
                    play(true);
                }
            }, 0);
        }

        private void play(boolean first) {
            playing = true;
            if (first) videoListener.onVideoAdStartPlay();
            else videoListener.onVideoAdContinuePlay();
            handler.postDelayed(complete, VIDEO_MS);
        }

        @Override
        public View getExpressAdView() {
            return view;
        }

        @Override
        public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void setExpressInteractionListener(AdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void setVideoAdListener(ExpressVideoAdListener listener) {
            this.videoListener = listener;
        }

        @Override
        public void setCanInterruptVideoPlay(boolean canInterrupt) {
            this.canInterrupt = canInterrupt;
        }

        @Override
        public int getInteractionType() {
            return TTAdConstant.INTERACTION_TYPE_LANDING_PAGE;
        }

        /**
         * The download listener is dropped and the dislike callback below is ignored, so neither
         * is ever called, unlike with a real ad.
         */
        @Override
        public void setDownloadListener(TTAppDownloadListener listener) {
        }

        @Override
        public List<FilterWord> getFilterWords() {
            return Collections.emptyList();
        }

        @Override
        public void setDislikeCallback(Context context, TTAdDislike.DislikeInteractionCallback callback) {
        }

        @Override
        public void destroy() {
            handler.removeCallbacksAndMessages(null);
            playing = started = false;
            listener = null;
            videoListener = null;
        }
    }

    /** Reward video: showing plays it through at once: show, video complete, verified reward, close. */
    static class RewardAd implements TTRewardVideoAd {
        private final AdSlot slot;
        private RewardAdInteractionListener listener;

        RewardAd(AdSlot slot) {
            this.slot = slot;
        }

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void setDownloadListener(TTAppDownloadListener listener) {
        }

        @Override
        public void showRewardVideoAd(Activity activity) {
            // The activity is ignored and nothing appears: show, completion, a verified reward
            // with the slot's amount and name, and close are reported in one go, where the real
            // SDK plays a full-screen video.
            post(() -> {
                if (listener == null) return;
                listener.onAdShow();
                listener.onVideoComplete();
                listener.onRewardVerify(true, slot.getRewardAmount(), slot.getRewardName(), 0, "");
                listener.onAdClose();
            }, 0);
        }
    }
}
