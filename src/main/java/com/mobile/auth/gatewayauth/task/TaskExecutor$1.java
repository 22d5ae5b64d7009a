/*
 * Runnable that captures a TaskExecutor and an AuthTask in final fields at construction, so its
 * native run can use both on whichever thread executes it.
 */
package com.mobile.auth.gatewayauth.task;

import com.mobile.auth.gatewayauth.AuthTask;

class TaskExecutor$1 implements Runnable {
    final TaskExecutor taskExecutor;
    final AuthTask task;

    static {
        System.loadLibrary("alicomphonenumberauthsdk-nolog-online-channel_alijtca_plus");
    }

    TaskExecutor$1(TaskExecutor taskExecutor, AuthTask task) {
        super();
        this.taskExecutor = taskExecutor;
        this.task = task;
    }

    @Override
    public native void run();
}
