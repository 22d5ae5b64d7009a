/*
 * Creates an AppApiService from the shared Retrofit client on construction and returns its
 * getBitmap Observable, which yields the image at a URL as a raw response body.
 */
package com.dalvivan.sunshinefarm.ui.widget.bill;

import com.dalvivan.sunshinefarm.data.source.http.service.AppApiService;
import com.dalvivan.sunshinefarm.utils.RetrofitClient;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

public class HttpPhotoUtils {
    private AppApiService appApiService = RetrofitClient.getInstance().create(AppApiService.class);

    public Observable<ResponseBody> getBitmapByUrl(String url){
        return appApiService.getBitmap(url);
    }
}
