/*
 * Builds the form-encoded POST requests and their parameter maps for both the init call and event
 * uploads. buildParams packs the app key and a JSON array of events into a map, and buildRequest
 * turns that map into an OkHttp request. Callers check for a null request before sending.
 */
package com.welterel.eventstatistics.dispose.net;

import android.util.Log;

import com.welterel.eventstatistics.entity.Event;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Request;

/**
 * 功能 : 请求工具类
 */
public class EventRequestUtils {

   /**
    * Any exception while building, such as a null parameter map or a malformed URL, is logged and
    * turned into a null return instead of propagating.
    */
   public static Request buildRequest(String url, Map<String,String> header, Map<String,String> parameter){
       try {
           Request request = null;
           //body 放到 post 中
           FormBody.Builder bodyBuild = new FormBody.Builder();
           Iterator<Map.Entry<String, String>> iterator2 = parameter.entrySet().iterator();
           while (iterator2.hasNext()) {
               Map.Entry<String, String> entry = iterator2.next();
               bodyBuild.add(entry.getKey(), entry.getValue());
           }
           FormBody body = bodyBuild.build();
           if (header != null) {
               request = new Request.Builder().url(url).headers(Headers.of(header)).post(body).build();
           } else {
               request = new Request.Builder().url(url).post(body).build();
           }
           return request;
       }catch (Exception e){
           Log.d("EventBuildRequest","请求构建失败:"+e.getMessage().toString());
           e.printStackTrace();
       }
       return null;
    }

    public static Map<String,String> buildParams(String appKey,List<Event> events){
        Map<String, String> params = new HashMap<>();
        if (appKey != null){
            params.put("appkey",appKey);
        }
        // A null or empty list leaves out the events field, so the init call sends only appkey.
        if (events != null && events.size() > 0){
            params.put("events",new Gson().toJson(events));
        }
        return params;
    }
}
