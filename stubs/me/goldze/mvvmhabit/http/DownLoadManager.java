// Stand-in for MVVMHabit fork (me.goldze.mvvmhabit, not served): downloads a URL to the callback's file through OkHttp.
package me.goldze.mvvmhabit.http;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import me.goldze.mvvmhabit.http.download.ProgressCallBack;
import me.goldze.mvvmhabit.http.interceptor.ProgressInterceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownLoadManager {
    private static final DownLoadManager instance = new DownLoadManager();
    private final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(new ProgressInterceptor())
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();

    private DownLoadManager() {
    }

    public static DownLoadManager getInstance() {
        return instance;
    }

    public void load(final String downUrl, final ProgressCallBack callBack) {
        callBack.onStart();
        callBack.subscribeLoadProgress(downUrl);
        Observable.fromCallable(() -> {
            Response response = client.newCall(new Request.Builder().url(downUrl).build()).execute();
            ResponseBody body = response.body();
            // A non-2xx answer fails here as a plain IOException, which RxUtils.handleException
            // files as UNKNOWN. MVVMHabit instead loads through Retrofit, whose Observable fails
            // with HttpException.
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("HTTP " + response.code() + " " + downUrl);
            }
            callBack.saveFile(body);
            return body;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        callBack.onSuccess(body);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.unsubscribe();
                        callBack.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        callBack.onCompleted();
                    }
                });
    }
}
