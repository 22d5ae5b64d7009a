/*
 * Starts preloading a follow-on video through VideoCacheHelper once it is on screen and has a url,
 * with the same flow as the current-video control but half its share. Visibility callbacks route
 * to showVideoView or hideVideoView. A url change while displayed preloads immediately. The bean's
 * status makes showVideoView preload only once.
 */
package com.dalvivan.sunshinefarm.ui.widget.videoCache;

import android.view.View;

import androidx.databinding.Observable;
import androidx.databinding.ObservableField;

import io.reactivex.annotations.NonNull;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.StringUtils;

import org.calravio.ycvideoplayerlib.videoCache.VideoCacheHelper;

public class CacheFollowingControl extends BaseCacheControl {


    @Override
    public void setTotalTime(int totalTime) {
        super.totalTime = totalTime;
    }

    @Override
    public void subscribePath(@NonNull ObservableField<String> pathObservable) {
        super.pathObservable= pathObservable;
        onSubscribeUrl();
    }

    @Override
    public void subscribeDisplay(@NonNull ObservableField<Integer> displayObservable) {
        super.displayObservable= displayObservable;
        onSubscribeView();
    }

    @Override
    public void showVideoView() {
        // Creates the bean lazily when a show arrives before any subscription has made one.
        if (cacheData == null) cacheData = new VideoCacheBean(true, VideoCacheBean.CacheStatu.DEFAULT);
        cacheData.setDisplay(true);
        // Only the first show that has a url preloads; once the status is LOADED, later shows just
        // set the display flag.
        if (cacheData.getCacheStatu() == VideoCacheBean.CacheStatu.DEFAULT && !StringUtils.isEmpty(url)) {
            cacheData.setCacheStatu(VideoCacheBean.CacheStatu.LOADED);
            // 按视频总时长换算预加载的百分比，限制在 1~100 之间
            float percents = 2 / (float) totalTime * 100;
            // Example: totalTime 40 gives 2/40*100 = 5; totalTime 1 gives 200, which is cut to
            // 100; totalTime 0 gives float infinity, which is also cut to 100.
            if (percents == 0) percents = 1;
            if (percents > 100) percents = 100;
            KLog.d("VideoCache", "percents:" + percents);
            VideoCacheHelper.getInstance().onPreLoad(url, percents);
        }
    }

    @Override
    public void hideVideoView() {
        // When a bean exists this only turns display off and keeps the status, so a later show
        // after LOADED does not preload again.
        if (cacheData == null) cacheData = new VideoCacheBean(true, VideoCacheBean.CacheStatu.DEFAULT);
        else cacheData.setDisplay(false);
    }


    /**
     * 监听视频地址变化
     */
    private void onSubscribeUrl() {
        if (pathObservable == null) return;
        // The bean starts as not displayed, so url changes preload nothing until a VISIBLE change
        // arrives.
        if (cacheData == null) cacheData = new VideoCacheBean(false, VideoCacheBean.CacheStatu.DEFAULT);
        // Reads the url already in the field, because the callback fires only on later changes.
        url = pathObservable.get();
        pathObservable.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                KLog.d("VideoCache", "url:" + pathObservable.get());
                url = pathObservable.get();
                //当前视频已经显示在界面上
                if (cacheData.isDisplay() && !StringUtils.isEmpty(url)) {
                    // This does not check the status, so each new non-empty url while displayed
                    // starts another preload.
                    cacheData.setCacheStatu(VideoCacheBean.CacheStatu.LOADED);
                    float percents = 2 / (float) totalTime * 100;
                    if (percents == 0) percents = 1;
                    if (percents > 100) percents = 100;
                    KLog.d("VideoCache", "percents:" + percents);
                    VideoCacheHelper.getInstance().onPreLoad(url, percents);
                }
            }
        });
    }

    /**
     * 监听视频显示状态的变化，是否显示在界面上，以此来确定是否开始缓存
     */
    private void onSubscribeView() {
        if (displayObservable == null) return;
        if (cacheData == null) cacheData = new VideoCacheBean(false, VideoCacheBean.CacheStatu.DEFAULT);
        displayObservable.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                KLog.d("VideoCache", "show:" + displayObservable.get());
                // Any other value, such as INVISIBLE or GONE, is handled as hidden.
                if (displayObservable.get() == View.VISIBLE) {
                    showVideoView();
                } else {
                    hideVideoView();
                }
            }
        });
    }
    @Override
    public String getUrl() {
        return null;
    }
}
