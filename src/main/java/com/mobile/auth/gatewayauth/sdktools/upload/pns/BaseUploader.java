/*
 * Generic base for uploaders of a LogItem subtype; it keeps a PnsUploader in a protected field,
 * declares the list upload native, and leaves the abstract string check to each subclass.
 */
package com.mobile.auth.gatewayauth.sdktools.upload.pns;

import com.mobile.auth.gatewayauth.PnsUploader;
import com.mobile.auth.log.LogItem;
import com.mobile.auth.upload.LogUploader;

import java.util.List;

public abstract class BaseUploader<T extends LogItem> implements LogUploader<T> {

    /**
     * Protected so subclasses can read it; it is null until something assigns it.
     */
    protected PnsUploader uploader;

    static {
        System.loadLibrary("alicomphonenumberauthsdk-nolog-online-channel_alijtca_plus");
    }

    public native void a(PnsUploader uploader);

    @Override
    public native boolean a(List<T> list);

    protected abstract boolean a(String type);

}
