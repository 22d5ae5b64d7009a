/*
 * Keeps one process-wide registry of cache controls keyed by video id. Callers fill a
 * MatterBuilder and pass it to addMatterBuilder. That method asks the factory for a control of the
 * chosen type, wires it to the builder's visibility and url fields, and stores it. A repeated id
 * is logged and ignored. A separate map of beans by id is exposed through a getter, a setter and
 * isRegister.
 */
package com.dalvivan.sunshinefarm.ui.widget.videoCache;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import java.util.HashMap;

import me.goldze.mvvmhabit.utils.KLog;

public class VideoCacheManager {

    public static volatile VideoCacheManager cacheManager;
    private static HashMap<String, VideoCacheControl> cacheFactoryMap;
    private static CacheFealizeFactory cacheFealizeFactory;

    //存储视频缓存数据
    private HashMap<String, VideoCacheBean> videoCacheMap = new HashMap<String, VideoCacheBean>();

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the second check inside the lock stops two threads from both creating one.
     */
    public static VideoCacheManager instance() {
        if (cacheManager == null) {
            synchronized (VideoCacheManager.class) {
                if (cacheManager == null) {
                    cacheManager = new VideoCacheManager();
                }
            }
        }
        return cacheManager;
    }


    private MatterBuilder mBuilder;

    /**
     * Each construction replaces the static registry and factory with fresh ones.
     */
    public VideoCacheManager() {
        cacheFactoryMap = new HashMap<>();
        cacheFealizeFactory=new CacheFealizeFactory();
    }



    public HashMap<String, VideoCacheBean> getVideoCacheMap() {
        return videoCacheMap;
    }

    public void setVideoCacheMap(HashMap<String, VideoCacheBean> videoCacheMap) {
        this.videoCacheMap = videoCacheMap;
    }

    /**
     * Returns true when no bean is stored for vId, including when vId is null or is mapped to
     * null.
     */
    public boolean isRegister(String vId) {
        return videoCacheMap.get(vId) == null;
    }


    public void addMatterBuilder(@NonNull MatterBuilder builder) {
        // Duplicates are checked against the control registry, not against videoCacheMap.
        if (cacheFactoryMap.get(builder.vId) != null) {
            KLog.e("VideoCache", builder.vId + "已经添加过,又进行了重复的添加！");
            return;
        }
        // loadType must be CURRENT or FOLLOWING, because the factory returns null for anything
        // else and the next call would then fail.
        VideoCacheControl cacheControl=cacheFealizeFactory.createControl(builder.loadType);
        // Neither subscription starts a preload by itself; the first preload waits for a change in
        // the visibility or url field, and totalTime is read only then, so setting it after
        // subscribing is enough.
        cacheControl.subscribeDisplay(builder.viewObserver);
        cacheControl.subscribePath(builder.pathObserver);
        cacheControl.setTotalTime(builder.totalTime);
        cacheFactoryMap.put(builder.vId,cacheControl);
    }

    /**
     * Each setter returns the builder for chaining; unset fields stay null or zero, and a null
     * observer field leaves that subscription unwired.
     */
    public final static class MatterBuilder {
        private CacheLoadType loadType;
        private ObservableField<Integer> viewObserver;
        private ObservableField<String> pathObserver;
        private String vId;
        private int totalTime;

        public MatterBuilder loadType(CacheLoadType loadType) {
            this.loadType = loadType;
            return this;
        }

        public MatterBuilder viewObserver(ObservableField<Integer> viewObserver) {
            this.viewObserver = viewObserver;
            return this;
        }

        public MatterBuilder pathObserver(ObservableField<String> pathObserver) {
            this.pathObserver = pathObserver;
            return this;
        }

        public MatterBuilder vId(String vId) {
            this.vId = vId;
            return this;
        }

        public MatterBuilder totalTime(int totalTime) {
            this.totalTime = totalTime;
            return this;
        }

    }

}
