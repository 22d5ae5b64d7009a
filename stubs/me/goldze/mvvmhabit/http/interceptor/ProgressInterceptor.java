// Stand-in for MVVMHabit fork (me.goldze.mvvmhabit, not served): OkHttp interceptor making response bodies report their progress.
package me.goldze.mvvmhabit.http.interceptor;

import java.io.IOException;

import me.goldze.mvvmhabit.http.download.ProgressResponseBody;
import okhttp3.Interceptor;
import okhttp3.Response;

public class ProgressInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (response.body() == null) {
            return response;
        }
        return response.newBuilder()
                .body(new ProgressResponseBody(response.body(), chain.request().url().toString()))
                .build();
    }
}
