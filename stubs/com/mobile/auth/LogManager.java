// Stand-in for the Alibaba number-auth SDK (com.mobile.auth, not served): only the types its first-commit fragments name.
package com.mobile.auth;

import android.content.Context;

import com.mobile.auth.gatewayauth.sdktools.upload.pns.BaseUploader;

public class LogManager {
    private final BaseUploader uploader;

    public LogManager(Context context, BaseUploader uploader) {
        this.uploader = uploader;
    }
}
