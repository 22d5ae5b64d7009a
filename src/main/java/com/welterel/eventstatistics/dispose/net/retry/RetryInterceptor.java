/*
 * An OkHttp interceptor that re-sends the same request while the response is not successful, up to
 * a set number of extra attempts, and returns the last response it got.
 */
package com.welterel.eventstatistics.dispose.net.retry;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

/**
 * 功能：请求重试次数拦截器
 */

public class RetryInterceptor implements Interceptor {
    /**
     * Retries after the first call: 3 allows up to 4 calls, while zero or a negative value means a
     * single call.
     */
    public int maxRetry;//最大重试次数

    public RetryInterceptor(int maxRetry) {
        this.maxRetry = maxRetry;
    }

    @NotNull
    @Override
    public Response intercept(@NotNull Chain chain) throws IOException {
        Request request = chain.request();
        int retryNum = 0;
        System.out.println("retryNum=" + retryNum);
        Response response = chain.proceed(request);
        while (!response.isSuccessful() && retryNum < maxRetry) {
            retryNum++;
            System.out.println("retryNum=" + retryNum);
            // Each failed response is closed before the next attempt to release its body; an
            // IOException from proceed ends the loop and propagates.
            response.close();
            response = chain.proceed(request);
        }
        return response;
    }

}
