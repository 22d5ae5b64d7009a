/*
 * Wires two upload paths at construction: a batch uploader feeds a LogManager and a record
 * uploader feeds a ReportManager, and each uploader is first handed its own DefaultUploader. All
 * other operations are native, including the static methods and varargs overloads; initialized
 * starts false and the static instance starts null.
 */
package com.mobile.auth.gatewayauth.manager;

import android.content.Context;

import com.mobile.auth.LogManager;
import com.mobile.auth.ReportManager;
import com.mobile.auth.gatewayauth.PnsUploader;
import com.mobile.auth.gatewayauth.model.ConfigRule;
import com.mobile.auth.gatewayauth.model.UploadRB;
import com.mobile.auth.gatewayauth.sdktools.upload.pns.BaseUploader;
import com.mobile.auth.gatewayauth.sdktools.upload.pns.DefaultUploader;
import com.mobile.auth.gatewayauth.sdktools.upload.pns.PnsBatchUploader;
import com.mobile.auth.gatewayauth.sdktools.upload.pns.PnsRecordUploader;

public class UploadManager {

    private LogManager authManager;
    private ReportManager reportManager;

    private boolean initialized = false;

    private BaseUploader batchUploader;
    private BaseUploader recordUploader;

    private static volatile UploadManager instance = null;

    static {
        System.loadLibrary("alicomphonenumberauthsdk-nolog-online-channel_alijtca_plus");
    }

    /**
     * Leaves all four collaborators null.
     */
    private UploadManager() {}

    public UploadManager(Context context) {
        batchUploader = new PnsBatchUploader();
        // Each uploader gets a separate DefaultUploader, so the two paths share no delegate
        // object.
        batchUploader.a(new DefaultUploader());

        recordUploader = new PnsRecordUploader();
        recordUploader.a(new DefaultUploader());

        // The uploaders are configured before they reach the managers, so each manager receives
        // one already wired.
        authManager = new LogManager(context, batchUploader);
        reportManager = new ReportManager(context, recordUploader);
        // Only the report side gets an explicit level, 1; the LogManager has no level call here.
        reportManager.setLevel(1);
    }

    public static native void a(Context context);

    public static native UploadManager a();

    public native void a(PnsUploader uploader);

    public native void a(ConfigRule rule);

    public native void a(UploadRB config);

    public native void a(long timeout, long useTime, int operatorType);

    private native String d(String... parts);

    public native void a(String... parts);

    public native void b(String... parts);

    public native void c(String... parts);

    public native void a(String event, int type);

    public native void b();

    public native void c();

    public native void d();

    public native void e();
}
