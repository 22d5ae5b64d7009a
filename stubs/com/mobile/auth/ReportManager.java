// Stand-in for the Alibaba number-auth SDK (com.mobile.auth, not served): only the types its first-commit fragments name.
package com.mobile.auth;

import android.content.Context;

import com.mobile.auth.gatewayauth.sdktools.upload.pns.BaseUploader;

public class ReportManager {
    private final BaseUploader uploader;
    private int level;

    public ReportManager(Context context, BaseUploader uploader) {
        this.uploader = uploader;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
