/*
 * Implements PnsReporter by keeping the UploadManager and AuthSession it is given and declaring
 * every interface method native; it creates no collaborators itself.
 */
package com.mobile.auth.gatewayauth.reporter;

import com.mobile.auth.gatewayauth.PnsReporter;
import com.mobile.auth.gatewayauth.PnsUploader;
import com.mobile.auth.gatewayauth.manager.AuthSession;
import com.mobile.auth.gatewayauth.manager.UploadManager;

public class PnsLogReporter implements PnsReporter {
    private AuthSession authSession;
    private UploadManager uploadManager;

    static {
        System.loadLibrary("alicomphonenumberauthsdk-nolog-online-channel_alijtca_plus");
    }

    public PnsLogReporter(UploadManager uploadManager, AuthSession authSession) {
        this.uploadManager = uploadManager;
        // Neither argument is checked for null; both are stored as given.
        this.authSession = authSession;
    }

    @Override
    public native void setUploader(PnsUploader pnsUploader);

    @Override
    public native void setUploadEnable(boolean isEnable);

    @Override
    public native void setLoggerEnable(boolean isEnable);

    @Override
    public native void setLogExtension(String ext);

    /**
     * Takes the same timeout, use time and operator type shape as UploadManager's a(long, long,
     * int), and reports the outcome as a boolean.
     */
    @Override
    public native boolean uploadLog(long timeout, long useTimeOfSetCodeBlock, int operatorType);
}
