/*
 * Singleton that builds one Retrofit client and sends the update-check request. updata runs the
 * call on an io thread and delivers the parsed UpdateBean or the error to an UpdataCallBack on the
 * main thread.
 */
package com.dalvivan.module_updata;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import me.goldze.mvvmhabit.http.interceptor.ProgressInterceptor;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Description : 单例请求管理类
 */
public class UpdataManager {

    private static UpdataManager instance;
    /**
     * Static and assigned in the private constructor, so it is built when getInstance first
     * creates the instance.
     */
    private static Retrofit retrofit;

    private UpdataManager() {
        buildNetWork();
    }

    /**
     * Creates the instance, and with it the Retrofit client, on the first call.
     */
    public static UpdataManager getInstance(){
        if (instance == null) {
            instance = new UpdataManager();
        }
        return instance;
    }

    public void updata(String isTest, String appKey, String version_code, String oldMd5,
                       String channel, UpdataCallBack callBack){
        // isTest is bound with @Url, so it is the request path or full URL, resolved against
        // UrlConfig.url. The other arguments become the appkey, version_code, old_md5 and channel
        // query parameters.
        retrofit.create(ApiService.class)
                .updata(isTest, appKey, version_code, oldMd5, channel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UpdateBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Runs on the caller's thread as the subscription starts, before the
                        // request goes out; observeOn only moves onNext and onError to the main
                        // thread.
                        callBack.onUpdataSubscribe();
                    }

                    @Override
                    public void onNext(UpdateBean updateBean) {
                        callBack.onUpdataNext(updateBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onUpdataError();
                    }

                    // Nothing to do on completion; the single result is handled in onNext.
                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void buildNetWork(){
        // Client with ProgressInterceptor and a 20-second connect timeout; responses are parsed
        // with Gson and returned as RxJava2 Observables.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new ProgressInterceptor())
                .connectTimeout(20, TimeUnit.SECONDS)
                .build();
        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(UrlConfig.url)
                .build();
    }

    private interface ApiService {
        @GET
        Observable<UpdateBean> updata(@Url String isTest,
                                      @Query("appkey") String appKey,
                                      @Query("version_code") String version_code,
                                      @Query("old_md5") String oldMd5,
                                      @Query("channel") String channel);
    }

}
