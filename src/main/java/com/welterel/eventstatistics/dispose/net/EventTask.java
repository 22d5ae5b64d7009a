/*
 * Uploads one batch of events as a Runnable submitted to the send manager's pool. The constructor
 * copies the app key, send URL and log flag out of the config, and run builds a form POST and
 * enqueues it asynchronously. The callback then decides what happens to the batch. A successful
 * response with status "0" removes the events from the local cache. A transport error, an
 * unsuccessful response or any other status appends them to the cache.
 */
package com.welterel.eventstatistics.dispose.net;

import android.content.Context;
import android.util.Log;

import com.welterel.eventstatistics.config.EventStatisticsBuildConfig;
import com.welterel.eventstatistics.dispose.local.EventStatisticsSaveManager;
import com.welterel.eventstatistics.entity.Event;
import com.welterel.eventstatistics.entity.InitEntity;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public class EventTask implements Runnable{

    private String appKey = null;
    private List<Event> events = null;
    private String sendEventUrl = null;
    private OkHttpClient okHttpClient = null;
    private Context applicationContext = null;
    private boolean isLogEnabled = false;//是否开启log

    public EventTask(Context applicationContext, OkHttpClient okHttpClient, EventStatisticsBuildConfig eventStatisticsBuildConfig, List<Event> events) {
        this.applicationContext = applicationContext;
        this.okHttpClient = okHttpClient;
        this.appKey = eventStatisticsBuildConfig.getAppKey();
        this.events = events;
        this.isLogEnabled = eventStatisticsBuildConfig.isLogEnabled();
        this.sendEventUrl = eventStatisticsBuildConfig.getEventSendUrl();
    }

    @Override
    public void run() {
        // The request goes to the event-send URL rather than the init URL, carrying appkey and the
        // events as a JSON array.
        Map<String,String> parameter = EventRequestUtils.buildParams(appKey,events);
        Request request = EventRequestUtils.buildRequest(sendEventUrl,null,parameter);
        // If building fails, nothing is sent and the events are neither removed nor cached again.
        if (request != null){
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(@NotNull Call call, @NotNull IOException e) {
                    requestError(events,e.getMessage());
                }

                @Override
                public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                    if (response.isSuccessful()){  //请求成功
                        String result = response.body().string();
                        Gson gson = new Gson();
                        InitEntity initEntity = gson.fromJson(result,InitEntity.class);
                        // The reply is parsed into the same InitEntity shape as the init response,
                        // and its message is what gets logged on a non-zero status.
                        if (initEntity.getStatus().equals("0")){
                            requestSuccess(events);
                        }else{
                            requestError(events,initEntity.getMessage());
                        }
                    }else{
                        // Closing releases the connection, because this branch never reads the
                        // body.
                        response.close();
                        requestError(events,"请求不成功,框架层面的问题");
                    }
                }
            });
        }
    }

    /**
     * 请求成功从本地移除请求成功的事件
     * @param events
     */
    private void requestSuccess(List<Event> events) {
        EventStatisticsSaveManager.getInstance(applicationContext).removeEvents(events);
    }

    /**
     * 请求失败,必须要保存，暂不考虑请求次数
     * @param events
     * @param errorStr
     */
    private void requestError(List<Event> events,String errorStr){
        if (isLogEnabled){
            Log.d("EventStatistics","请求失败"+errorStr);
        }
        // The whole batch is appended with no retry count, so it is sent again only when the cache
        // is next read and passed to sendEvent.
        EventStatisticsSaveManager.getInstance(applicationContext).saveEventsToCache(events);
    }
}
