/*
 * Resolves video URLs through three maps: a waiting queue, a map of running fetches and a cache of
 * resolved results. Its lock is this object's monitor. add queues a url only if it is in none of
 * the three maps. execute submits fetch runnables to a two-thread pool, and each executeFetch
 * takes the most recently queued url, marks it running and requests it with Retrofit. The body is
 * parsed into a URL, reported on the main thread and cached. On completion or error the url is
 * freed and executeFetch runs again, until an empty queue shuts the pool down; execute rebuilds it
 * later.
 */
package com.dalvivan.sunshinefarm.ui.widget.realvideo;

import com.alibaba.fastjson.JSONObject;
import com.dalvivan.sunshinefarm.entity.QQVideoEntity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import hugo.weaving.DebugLog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import me.goldze.mvvmhabit.http.interceptor.ProgressInterceptor;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.StringUtils;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * @desc: 获取直连的任务队列控制器
 */
public class RealVideoTask {
    /**
     * Used only as the LinkedHashMap's initial capacity; the queue is not limited to this many
     * entries.
     */
    private final int QUEUE_LENGTH = 10000;
    private static final String TAG = "RealVideoTask";
    /**
     * Access order is false, so iteration follows insertion order and the tail is the most
     * recently inserted url, which makes fetching last-in, first-out.
     */
    private LinkedHashMap<String, RealUrlListener> realQueue = new LinkedHashMap<String, RealUrlListener>(QUEUE_LENGTH, .75f, false);
    /**
     * Maps a url whose request is in flight to the listener that should get its result; load can
     * replace that listener mid-fetch.
     */
    private Map<String, RealUrlListener> runningMap = new HashMap<String, RealUrlListener>();
    /**
     * Resolved URLs keyed by request url, with the time they were fetched. Entries leave only
     * through removeCache.
     */
    private Map<String, VideoUrlAcquisitionBean> urlCacheMap = new HashMap<String, VideoUrlAcquisitionBean>();
    private Retrofit retrofit;
    private ExecutorService executorService;

    /**
     * Each getter returns the live map itself; RealVideoUrl reads these maps and writes the
     * running map directly.
     */
    public LinkedHashMap<String, RealUrlListener> getQueue() {
        return realQueue;
    }

    public Map<String, RealUrlListener> getRunningMap() {
        return runningMap;
    }

    public Map<String, VideoUrlAcquisitionBean> getUrlCacheMap() {
        return urlCacheMap;
    }

    /**
     * This value is both the fixed pool size and the most runnables a single execute call submits.
     */
    private int MaxNumberThreads = 2;

    public RealVideoTask() {
        buildNetWork();
        initExecutor();
    }

    public synchronized void add(String url, RealUrlListener realUrlListener) {
        // The url is skipped if it is waiting, running or cached, so a repeat add keeps its old
        // listener and place. Keys mapped to a null listener, as preloads are, read as absent
        // here. A later add then overwrites the null, and because put on an existing key keeps
        // insertion order, the url keeps its queue position.
        if (realQueue.get(url) == null && runningMap.get(url) == null && urlCacheMap.get(url) == null) {
            realQueue.put(url, realUrlListener);
        }
    }

    public synchronized void remove(String url) {
        realQueue.remove(url);
    }

    public synchronized void addRunning(String url, RealUrlListener realUrlListener) {
        runningMap.put(url, realUrlListener);
    }

    public synchronized void removeRunning(String url) {
        runningMap.remove(url);
    }

    /**
     * The listener a fetch answers: one that a load stored for the url while the fetch ran, else
     * the one it started with. A preload (no listener) keeps answering no one, as another fetch of
     * the url may be running for a listener then.
     */
    private synchronized RealUrlListener answeringListener(String url, RealUrlListener started) {
        RealUrlListener stored = runningMap.get(url);
        return started != null && stored != null ? stored : started;
    }

    public synchronized void removeCache(String url) {
        if (urlCacheMap.get(url) != null) {
            urlCacheMap.remove(url);
        }
    }

    /**
     * Walks the whole queue, O(n), to reach the last inserted entry. Returns null when the queue
     * is empty.
     */
    private synchronized Map.Entry<String, RealUrlListener> getTailValue() {
        Map.Entry<String, RealUrlListener> tailValue = null;
        Iterator<Map.Entry<String, RealUrlListener>> iterator = realQueue.entrySet().iterator();
        while (iterator.hasNext()) {
            tailValue = iterator.next();
        }
        return tailValue;
    }

    public void removeTail() {
        // The size check keeps getTailValue from returning null. Inside executeFetch the lock is
        // held, so this removes the same entry that was just read.
        if (realQueue.size() > 0) {
            Map.Entry<String, RealUrlListener> tailValue = getTailValue();
            String tailKey = tailValue.getKey();
            remove(tailKey);
        }
    }

    /**
     * Clears only the waiting queue; running fetches and cached results are kept.
     */
    public void clearQueue() {
        realQueue.clear();
    }

    public void execute() {
        KLog.d(TAG, "execute");
        // executeFetch shuts the pool down once the queue drains, so a later call needs a fresh
        // pool.
        if (executorService.isShutdown()) {
            initExecutor();
        }
        // The cast holds because newFixedThreadPool returns a ThreadPoolExecutor. A runnable
        // counts as active only until its request is subscribed, not while the request is in
        // flight.
        int activeCount = ((ThreadPoolExecutor) executorService).getActiveCount();
        int nuber = MaxNumberThreads - activeCount;
        int queueSize = realQueue.size();
        // Submits at most as many runnables as there are free threads and queued urls. Example: 2
        // threads, 1 active and 5 queued gives 1; 0 active and 1 queued gives 1.
        if (queueSize <= nuber) {
            nuber = queueSize;
        }
        for (int i = 0; i < nuber; ++i) {
            executorService.execute(fetchRunnable);
        }
    }

    private void initExecutor() {
        executorService = Executors.newFixedThreadPool(MaxNumberThreads);
    }

    private void stopExecutor() {
        executorService.shutdown();
    }

    /**
     * One shared runnable instance is submitted as many times as needed.
     */
    private Runnable fetchRunnable = new Runnable() {
        public void run() {
            executeFetch();
        }
    };

    @DebugLog
    private synchronized void executeFetch() {
        if (realQueue.size() > 0) {
            Map.Entry<String, RealUrlListener> tailValue = getTailValue();
            String url = tailValue.getKey();
            KLog.d(TAG, "executeFetch: " + url);
            RealUrlListener realUrlListener = tailValue.getValue();
            // Marking the url running before removing it from the queue means it is never absent
            // from both maps.
            addRunning(url, realUrlListener);
            removeTail();
            retrofit.create(ApiService.class).getRealVideoUrl(url)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ResponseBody>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // onLoad goes to the starting listener. It runs on the thread that
                            // subscribed, not necessarily the main thread.
                            if (realUrlListener != null) {
                                realUrlListener.onLoad();
                            }
                        }

                        @Override
                        public void onNext(ResponseBody value) {
                            // Resolved on the main thread at delivery time, so a listener that
                            // load swapped in meanwhile gets the result.
                            RealUrlListener runningListener = answeringListener(url, realUrlListener);
                            try {
                                // Reading the body can throw IOException, which is reported to the
                                // listener below.
                                String string = value.string();
                                String realUrl = disposeJson(string);
                                // An empty result means disposeJson could not build a URL. The
                                // error is reported and nothing is cached; onComplete still frees
                                // the url.
                                if (realUrl.length() == 0) {
                                    if (runningListener != null) {
                                        runningListener.onError(new Throwable("Url splicing failed to get!"));
                                    }
                                    return;
                                }
                                if (runningListener != null) {
                                    runningListener.onSuccess(realUrl);
                                }
                                VideoUrlAcquisitionBean videoUrlAcquisitionBean = new VideoUrlAcquisitionBean();
                                videoUrlAcquisitionBean.setAcquisitionTime(System.currentTimeMillis());
                                videoUrlAcquisitionBean.setRealUrl(realUrl);
                                // Cached under the request url, stamped with the current time. A
                                // url that is in the cache is refused by add until removeCache
                                // drops it.
                                urlCacheMap.put(url, videoUrlAcquisitionBean);
                            } catch (IOException e) {
                                if (runningListener != null) {
                                    runningListener.onError(e);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            RealUrlListener runningListener = answeringListener(url, realUrlListener);
                            if (runningListener != null) {
                                runningListener.onError(e);
                            }
                            // After an error the url is freed and the next fetch starts, just as
                            // on completion.
                            removeRunning(url);
                            executeFetch();
                        }

                        @Override
                        public void onComplete() {
                            // Each completed or failed fetch frees its url and starts the next
                            // one, so a single chain keeps draining the queue.
                            removeRunning(url);
                            executeFetch();
                        }
                    });

        } else {
            // Reached when the chain finds the queue empty. Shutting down lets runnables already
            // submitted finish and accepts no new ones.
            stopExecutor();
        }
    }

    private String disposeJson(String json) {
        String videoUrl = "";
        // Bodies of 7 characters or fewer return "".
        if (json == null || json.isEmpty() || json.length() <= 7) {
            return videoUrl;
        }
        try {
            // Drops the first 13 characters and the last one to reach the inner JSON. Example: a
            // 20-character body keeps characters 13 to 18. Bodies of 8–13 characters make
            // substring throw, and the catch below turns that into "".
            json = json.substring(13, json.length() - 1);
            if (!isJson(json)) {
                return videoUrl;
            }
            Gson gson = new Gson();
            QQVideoEntity qQVideoEntity = gson.fromJson(json, QQVideoEntity.class);
            StringBuffer url = new StringBuffer();
            // The URL is the first ui entry's url, then the first vi's fn, then "?vkey=" and its
            // fvkey. Any null or empty list throws and yields "".
            url.append(qQVideoEntity.getVl().getVi().get(0).getUl().getUi().get(0).getUrl()).append(qQVideoEntity.getVl().getVi().get(0).getFn());
            url.append("?vkey=" + qQVideoEntity.getVl().getVi().get(0).getFvkey());
            videoUrl = url.toString();
        } catch (JsonSyntaxException e) {
            return videoUrl;
        } catch (Exception e) {
            return videoUrl;
        }
        return videoUrl;
    }

    private void buildNetWork() {
        // Connections time out after 20 seconds.
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new ProgressInterceptor())
                .connectTimeout(20, TimeUnit.SECONDS)
                .build();
        // Requests pass full urls through @Url, which take precedence over the base url. They
        // return a raw ResponseBody, so the body goes to disposeJson rather than to the Gson
        // converter.
        retrofit = new Retrofit.Builder()
                .client(mOkHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl("http://h5vv.video.qq.com/")
                .build();
    }

    private boolean existsUrl(String url) {
        boolean exists = false;
        Iterator<Map.Entry<String, RealUrlListener>> iterator = realQueue.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, RealUrlListener> next = iterator.next();
            if (next.getKey().equals(url)) {
                exists = true;
            }
        }
        return exists;
    }

    private interface ApiService {
        @GET
        Observable<ResponseBody> getRealVideoUrl(@Url String url);

    }

    public static boolean isJson(String json) {
        // Returns true if fastjson parses the string as either an object or an array. Example:
        // "[1]" fails parseObject but passes parseArray, so the result is true. Null or empty
        // input returns false.
        if (StringUtils.isEmpty(json)) {
            return false;
        }
        boolean isJsonObject = true;
        boolean isJsonArray = true;
        try {
            JSONObject.parseObject(json);
        } catch (Exception e) {
            isJsonObject = false;
        }
        try {
            JSONObject.parseArray(json);
        } catch (Exception e) {
            isJsonArray = false;
        }
        if (!isJsonObject && !isJsonArray) { //不是json格式
            return false;
        }
        return true;
    }
}
