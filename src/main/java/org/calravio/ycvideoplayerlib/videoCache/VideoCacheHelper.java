/*
 * Wraps one HttpProxyCacheServer so callers can turn a remote video URL into a local proxy URL
 * served through the cache, and can request preloading of part of a video. init must run before
 * the other calls; until then getProxyUrl returns null and onPreLoad only logs.
 */
package org.calravio.ycvideoplayerlib.videoCache;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.danikula.videocache.HttpProxyCacheServer;

import java.io.File;

/**
 * 创建描述：视频缓存帮助类
 */

public final class VideoCacheHelper {
    private static final String TAG = "VideoCacheHelper";
    private HttpProxyCacheServer proxy = null;

    private VideoCacheHelper() {

    }

    public static VideoCacheHelper getInstance() {
        // Inner is loaded only on the first call, so the instance is created lazily and the class
        // loader guarantees it is created once, even across threads.
        return Inner.instance;
    }

    private static final class Inner {
        private static final VideoCacheHelper instance = new VideoCacheHelper();
    }

    public void init(Context context, int maxCacheSize, int maxCacheFilesCount, File cacheDirectory){
        // Every call builds a new server and overwrites the previous reference. The old server is
        // not shut down here.
        proxy = new HttpProxyCacheServer.Builder(context)
                .maxCacheSize(maxCacheSize)
                .maxCacheFilesCount(maxCacheFilesCount)
                .cacheDirectory(cacheDirectory)
                .build();
    }

    /**
     * 获取代理地址
     *
     * @return 返回代理的地址
     */
    public String getProxyUrl(String url) {
        // A null or empty URL yields null rather than a proxy URL, so callers must handle null.
        if (TextUtils.isEmpty(url)) {
            Log.i(TAG, "请传入有效的视频地址");
            return null;
        }
        if (proxy != null) {
            return proxy.getProxyUrl(url);
        } else {
            Log.i(TAG, "请在application中初始化代理类");
            return null;
        }
    }

    /**
     * 预加载视频
     *
     * @param url     视频的url地址
     * @param percent 预缓存视频的百分比
     */
    public void onPreLoad(String url, float percent) {
        if (TextUtils.isEmpty(url)) {
            Log.i(TAG, "请传入有效的视频地址");
            return;
        }
        // Without init the preload request is dropped silently apart from the log entry.
        if (proxy != null) {
            proxy.onPreLoad(url, percent);
        } else {
            Log.i(TAG, "请在application中初始化代理类");
        }
    }


}
