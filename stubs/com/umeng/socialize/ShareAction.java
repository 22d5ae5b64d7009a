// Stand-in for UMeng Share (com.umeng.socialize, not served by Maven Central): sharing.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.ShareBoardlistener;

/**
 * open() shows the share board as a list dialog; share() reports to the listener: onStart, then onResult, or
 * onCancel / onError when the setting standin.share.result is "cancel" / "error".
 */
public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private ShareBoardlistener boardListener;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private String text;
    private Object media;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardListener = listener;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        media = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        media = image;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Shows a plain list dialog of the platform names instead of the real share board. Choosing a
     * name only calls the board listener; nothing is shared.
     */
    public void open() {
        String[] names = new String[displayList.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = displayList[i].toSnsPlatform().mShowWord;
        }
        new AlertDialog.Builder(activity).setItems(names, (dialog, which) -> {
            if (boardListener != null) {
                boardListener.onclick(displayList[which].toSnsPlatform(), displayList[which]);
            }
        }).show();
    }

    /**
     * Nothing is sent to any platform, and the text and media are ignored. With no callback it
     * returns at once. Otherwise onStart runs now and the outcome follows on the main looper.
     */
    public void share() {
        final UMShareListener listener = callback;
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        final String result = System.getProperty("standin.share.result", "result");
        new Handler(Looper.getMainLooper()).post(() -> {
            if ("cancel".equals(result)) {
                listener.onCancel(platform);
            } else if ("error".equals(result)) {
                listener.onError(platform, new Throwable("分享失败"));
            } else {
                listener.onResult(platform);
            }
        });
    }
}
