/*
 * An OkHttp interceptor that logs the method and url before sending, then the status and elapsed
 * time after the response; at HEADERS level and above it adds the headers too. The settings live
 * in the Builder, and the interceptor keeps that builder object instead of copying its fields, so
 * setters called after build still change the logging. Nothing is logged until loggable(true) is
 * called, because isLoggable starts out false.
 */
package com.welterel.eventstatistics.dispose.net.netLogging;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络日志拦截器：按 Level 记录请求与响应
 */
public class NetLoggingInterceptor implements Interceptor {

    private final Builder builder;

    private NetLoggingInterceptor(Builder builder) {
        this.builder = builder;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!builder.isLoggable || builder.level == Level.NONE) {
            return chain.proceed(request);
        }
        String requestLog = request.method() + " " + request.url();
        // This relies on the declaration order of Level: any constant declared at or after HEADERS
        // also adds the headers.
        if (builder.level.ordinal() >= Level.HEADERS.ordinal()) {
            requestLog += "\n" + request.headers();
        }
        LogUtil.log(builder.type, builder.requestTag, requestLog);
        long start = System.nanoTime();
        // If proceed throws, the exception passes through and no response line is logged.
        Response response = chain.proceed(request);
        // Nanoseconds become whole milliseconds: 153,400,000 ns gives 153 ms.
        long tookMs = (System.nanoTime() - start) / 1000000L;
        String responseLog = response.code() + " " + response.message() + " " + request.url() + " (" + tookMs + "ms)";
        if (builder.level.ordinal() >= Level.HEADERS.ordinal()) {
            responseLog += "\n" + response.headers();
        }
        LogUtil.log(builder.type, builder.responseTag, responseLog);
        return response;
    }

    public static class Builder {
        private boolean isLoggable;
        private Level level = Level.BASIC;
        private int type;
        private String requestTag;
        private String responseTag;

        public Builder loggable(boolean loggable) {
            this.isLoggable = loggable;
            return this;
        }

        public Builder setLevel(Level level) {
            this.level = level;
            return this;
        }

        public Builder log(int type) {
            this.type = type;
            return this;
        }

        public Builder request(String tag) {
            this.requestTag = tag;
            return this;
        }

        public Builder response(String tag) {
            this.responseTag = tag;
            return this;
        }

        public NetLoggingInterceptor build() {
            return new NetLoggingInterceptor(this);
        }
    }
}
