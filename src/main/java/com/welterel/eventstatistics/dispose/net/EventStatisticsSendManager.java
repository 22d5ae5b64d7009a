/*
 * Coordinates network traffic for the statistics code through one shared OkHttp client and a
 * two-thread pool. sendInitRequest checks connectivity, then init posts the app key to the init
 * URL. On a status of "0", init sets EventStatisticsCore.isInit to true and passes every cached
 * event to sendEvent. sendEvent splits the list into batches of five and runs each one as an
 * EventTask on the pool; the task uploads the batch and updates the local cache according to the
 * result. Being offline, a transport error and an unsuccessful response each set isInit to false.
 */
package com.welterel.eventstatistics.dispose.net;

import android.content.Context;
import android.util.Log;

import com.welterel.eventstatistics.EventStatisticsCore;
import com.welterel.eventstatistics.config.EventStatisticsBuildConfig;
import com.welterel.eventstatistics.dispose.local.EventStatisticsSaveManager;
import com.welterel.eventstatistics.dispose.net.netLogging.Level;
import com.welterel.eventstatistics.dispose.net.netLogging.NetLoggingInterceptor;
import com.welterel.eventstatistics.entity.Event;
import com.welterel.eventstatistics.entity.InitEntity;
import com.welterel.eventstatistics.utils.NetUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public final class EventStatisticsSendManager {

    private final static String TAG = "EventNet";
    /**
     * Static so getInstance can set it before the holder class first builds the client. The client
     * reads it only once, so the flag from the first getInstance call fixes the logging
     * interceptor for the life of the process.
     */
    private static boolean isLogEnabled = false;//是否开启log
    private OkHttpClient okHttpClient = null;
    private ExecutorService executorService = null;

    private EventStatisticsSendManager(){
        // Two worker threads limit how many batches are turned into requests at once; the calls
        // themselves run asynchronously on the client's own dispatcher.
        executorService = Executors.newFixedThreadPool(2);
        // All three timeouts are 3 seconds and connection failures are not retried, so a failed
        // upload goes straight to the task's error path and its batch returns to the cache.
        okHttpClient = new OkHttpClient.Builder()
                .readTimeout(3000, TimeUnit.MILLISECONDS)
                .writeTimeout(3000,TimeUnit.MILLISECONDS)
                .connectTimeout(3000,TimeUnit.MILLISECONDS)
                .addNetworkInterceptor(new NetLoggingInterceptor.Builder()
                        .loggable(isLogEnabled)
                        .setLevel(Level.BASIC)
                        .log(4) //INFO 级别
                        .request(TAG)
                        .response(TAG)
                        .build())
                .retryOnConnectionFailure(false)
                .build();
    }

    /**
     * The instance is built when this holder class is first loaded, which the class loader does
     * lazily and thread-safely.
     */
    private static final class Inner {
        private final static EventStatisticsSendManager instance = new EventStatisticsSendManager();
    }

    public static EventStatisticsSendManager getInstance(boolean mIsLogEnabled) {
        isLogEnabled= mIsLogEnabled;
        return Inner.instance;
    }

    public void sendInitRequest(Context applicationContext, EventStatisticsBuildConfig eventStatisticsBuildConfig){
       if (NetUtils.isConnected(applicationContext)){
           init(applicationContext,eventStatisticsBuildConfig);
       }else {
           EventStatisticsCore.isInit = false;
           if (eventStatisticsBuildConfig.isLogEnabled()){
               Log.d("EventStatistics","事件统计: 当前没有网络");
           }
       }

    }

    private void init(final Context applicationContext, final EventStatisticsBuildConfig eventStatisticsBuildConfig){
        Map<String,String> parameter = EventRequestUtils.buildParams(eventStatisticsBuildConfig.getAppKey(),null);
        Request request = EventRequestUtils.buildRequest(eventStatisticsBuildConfig.getInitConfigUrl(),null,parameter);
        // A null request means building failed; then no callback runs and isInit is left
        // unchanged.
        if (request != null){
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(@NotNull Call call, @NotNull IOException e) {
                    EventStatisticsCore.isInit = false;
                    if (eventStatisticsBuildConfig.isLogEnabled()){
                        Log.d("EventStatistics","初始化失败,失败信息:"+e.getMessage());
                    }
                }

                @Override
                public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                    // onResponse runs on an OkHttp thread; reading a successful body as a string
                    // also closes it.
                    if (response.isSuccessful()){  //请求成功
                        String result = response.body().string();
                        Gson gson = new Gson();
                        InitEntity initEntity = gson.fromJson(result,InitEntity.class);
                        // Only a status of "0" counts as initialized; any other status leaves
                        // isInit as it was and sends nothing.
                        if (initEntity.getStatus().equals("0")){
                            EventStatisticsCore.isInit = true;
                            if (eventStatisticsBuildConfig.isLogEnabled()){
                                Log.i("EventStatistics","初始化获取成功"+initEntity.toString());
                            }
                            //初始化成功，获取本地事件数据发送到服务器
                            List<Event> localEventList = EventStatisticsSaveManager.getInstance(applicationContext).getAllEventFromCache();
                            // Cached events are sent without being removed first; each EventTask
                            // removes its batch on success and appends it to the cache again on
                            // failure.
                            EventStatisticsSendManager.getInstance(eventStatisticsBuildConfig.isLogEnabled()).sendEvent(applicationContext,eventStatisticsBuildConfig,localEventList);
                        }
                    }else{
                        response.close();
                        EventStatisticsCore.isInit = false;
                        if (eventStatisticsBuildConfig.isLogEnabled()){
                            Log.d("EventStatistics","请求失败,失败信息:"+"框架层架的请求不成功");
                        }
                    }
                }
            });
        }
    }


    /**
     * 发送打点事件,事件列表为空时不发送
     * @param applicationContext
     */
    public void sendEvent(Context applicationContext,EventStatisticsBuildConfig eventStatisticsBuildConfig,List<Event> localEventList){
        if (localEventList != null && localEventList.size() > 0){
            sendEventPrivate(applicationContext,eventStatisticsBuildConfig,localEventList);
        }
    }

    /**
     * 对事件进行拆分
     * @param events
     */
    public synchronized void sendEventPrivate(Context applicationContext,EventStatisticsBuildConfig eventStatisticsBuildConfig,List<Event> events){
        if (events.size() == 1){ //只加载一个事件,直接进行网络请求
            EventTask eventTask = new EventTask(applicationContext,okHttpClient,eventStatisticsBuildConfig,events);
            executorService.execute(eventTask);
        }else {  //加载多个事件，对事件进行拆分进行网络请求
            // For example, 12 events become batches of 5, 5 and 2, and each batch is sent as its
            // own request.
            List<List<Event>> dataTaskList = spliceArrays(events,5);
            Log.i("eventToString","事件数组数量:"+dataTaskList.size());
            for (List<Event> eventTempList:dataTaskList) {
                EventTask eventTask = new EventTask(applicationContext,okHttpClient,eventStatisticsBuildConfig,eventTempList);
                executorService.execute(eventTask);
            }
        }
    }

    private <T> List<List<T>> spliceArrays(List<T> sourceList, int count) {
        //如果是空数组或者拆分单位为小于1，直接返回NULL
        if (sourceList == null || count < 1) {
            return null;
        }
        //每count个元素为一段，最后一段为剩余元素
        List<List<T>> destList = new ArrayList<List<T>>();
        int size = sourceList.size();
        // num is size divided by count, rounded up: a size of 12 with a count of 5 gives 3.
        int num = (size % count == 0) ? (size / count) : (size / count + 1);
        for(int i = 0; i < num; i++){
            // The last slice ends at size so it takes the remainder. subList returns views backed
            // by sourceList, so the batches share storage with the caller's list.
            List<T> params = sourceList.subList(i * count, i == (num - 1) ? size : count * (i + 1));
            destList.add(params);
            System.out.println(params);
        }
        return destList;
    }
}
