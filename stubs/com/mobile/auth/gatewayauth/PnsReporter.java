// Stand-in for the Alibaba number-auth SDK (com.mobile.auth, not served): only the types its first-commit fragments name.
package com.mobile.auth.gatewayauth;

public interface PnsReporter {
    boolean uploadLog(long start, long end, int type);

    void setLogExtension(String extension);

    void setLoggerEnable(boolean enable);

    void setUploadEnable(boolean enable);

    void setUploader(PnsUploader uploader);
}
