/*
 * Owns a fixed pool of worker threads and a Context. The constructor is private, and the static
 * instance field is volatile so a value written on one thread is visible on others. Submitting
 * tasks and messages happens in native methods.
 */
package com.mobile.auth.gatewayauth.task;

import android.content.Context;

import com.mobile.auth.gatewayauth.AuthTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {
    private ExecutorService executor;
    private Context context;
    private static volatile TaskExecutor instance;

    static {
        System.loadLibrary("alicomphonenumberauthsdk-nolog-online-channel_alijtca_plus");
    }

    private TaskExecutor(Context context) {
        // At most five tasks run at once; further submissions wait in the pool's unbounded
        // LinkedBlockingQueue.
        this.executor = Executors.newFixedThreadPool(5);
        this.context = context;
    }

    public static native TaskExecutor a(Context context);

    public native void a(AuthTask task, String phone);

    public native void a(String responseMessage);
}
