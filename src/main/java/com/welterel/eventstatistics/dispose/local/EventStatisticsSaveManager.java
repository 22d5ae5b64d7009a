/*
 * Keeps unsent events in a private SharedPreferences file as one JSON array string under a single
 * key. Every operation reads and parses the whole array, changes it in memory, then serializes it
 * back and commits, so that stored string is the only state. One shared instance is built from the
 * first context passed in. EventTask uses it to drop delivered events and to store failed ones
 * again, and the init path reads it to send everything cached after a successful init.
 */
package com.welterel.eventstatistics.dispose.local;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.welterel.eventstatistics.entity.Event;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能 : 事件保存操作类
 */
public class EventStatisticsSaveManager {

    private final static String  CACHE_EVENT_FILE_NAME = "cache_event_file";
    private final static String  CACHE_EVENT_JSON_NAME = "cache_event_json";

    /**
     * Created once; later getInstance calls ignore their context argument.
     */
    private static EventStatisticsSaveManager instance = null;
    private WeakReference<Context> weakReference = null;
    private SharedPreferences sharedPreferences = null;
    private SharedPreferences.Editor editor = null;

    private EventStatisticsSaveManager(Context applicationContext) {
        weakReference = new WeakReference<>(applicationContext);
        sharedPreferences = weakReference.get().getSharedPreferences(CACHE_EVENT_FILE_NAME,Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    //获取实例
    public static EventStatisticsSaveManager getInstance(Context applicationContext) {
        // Creation happens inside the class lock, so two threads calling at the same moment still
        // get one instance.
        synchronized (EventStatisticsSaveManager.class){
            if (instance == null){
                synchronized (EventStatisticsSaveManager.class){
                    if (instance == null){
                        instance = new EventStatisticsSaveManager(applicationContext);
                    }
                }
            }
        }
        return instance;
    }

    //公共的添加到缓存方法
    public void saveEventToCache(Event event){
        saveEventToCachePrivate(event);
    }

    public void saveEventsToCache(List<Event> events){
        saveEventsToCachePrivate(events);
    }

    public List<Event> getAllEventFromCache(){
        return getAllEventFromCachePrivate();
    }

    public void clearEventCache(){
        clearEventCachePrivate();
    }

    public void removeEvents(List<Event> events){
        removeEventsPrivate(events);
    }

    /**
     * 添加单个事件到缓存
     * @param event
     */
    private void saveEventToCachePrivate(Event event){
        List<Event> localEventList = getAllEventFromCachePrivate();
        if (localEventList == null){
            localEventList = new ArrayList<>();
        }
        // Inserting at index size appends, which keeps events in arrival order.
        localEventList.add(localEventList.size(),event);
        Gson gson = new Gson();
        String eventJson = gson.toJson(localEventList);
        Log.i("event",eventJson);
        editor.putString(CACHE_EVENT_JSON_NAME,eventJson);
        // commit writes synchronously on the calling thread.
        editor.commit();
    }

    /**
     * 添加多条事件到缓存
     * @param events
     */
    private void saveEventsToCachePrivate(List<Event> events){
        // Null or empty input writes nothing.
        if (events != null && events.size() > 0){
            List<Event> localEventList = getAllEventFromCachePrivate();
            if (localEventList == null){
                localEventList = new ArrayList<>();
            }
            localEventList.addAll(events);
            Gson gson = new Gson();
            String eventJson = gson.toJson(localEventList);
            editor.putString(CACHE_EVENT_JSON_NAME,eventJson);
            editor.commit();
        }
    }

    /**
     * 获取所有的事件
     * @return
     */
    private List<Event> getAllEventFromCachePrivate(){
        String eventJson = sharedPreferences.getString(CACHE_EVENT_JSON_NAME, "");
        Gson gson = new Gson();
        // When nothing is stored, the empty default string parses to null rather than an empty
        // list, which is why every caller checks for null.
        List<Event> localEventList = gson.fromJson(eventJson,new TypeToken<List<Event>>(){}.getType());
        return localEventList;
    }

    /**
     * 清除所有的缓存
     */
    private void clearEventCachePrivate(){
        List<Event> localEventList = getAllEventFromCachePrivate();
        if (localEventList != null){
            localEventList.clear();
        }
        // Clearing the editor removes every key in this preferences file; clearing the parsed list
        // above does not change storage by itself.
        editor.clear();
        editor.commit();
    }

    /**
     * 清除特定事件
     */
    private void removeEventsPrivate(List<Event> events){
        List<Event> localEventList = getAllEventFromCachePrivate();
        if (localEventList != null){
            // removeAll matches entries through Event.equals, so what counts as the same event
            // depends on that class.
            localEventList.removeAll(events);
        }
        editor.putString(CACHE_EVENT_JSON_NAME,new Gson().toJson(localEventList));
        editor.commit();
    }

}
