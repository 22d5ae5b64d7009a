/*
 * Runnable that captures a TaskExecutor and a message string in final fields, so its native run
 * has them available on whichever thread executes it.
 */
package com.mobile.auth.gatewayauth.task;

class TaskExecutor$2 implements Runnable {
    final TaskExecutor taskExecutor;
    final String message;

    static {
        System.loadLibrary("alicomphonenumberauthsdk-nolog-online-channel_alijtca_plus");
    }

    TaskExecutor$2(TaskExecutor taskExecutor, String message) {
        super();
        this.taskExecutor = taskExecutor;
        this.message = message;
    }

    @Override
    public native void run();
}
