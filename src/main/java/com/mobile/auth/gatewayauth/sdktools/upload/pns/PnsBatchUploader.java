/*
 * Fixes the base uploader's type to BatchLogItem and supplies the abstract string check as a
 * native method.
 */
package com.mobile.auth.gatewayauth.sdktools.upload.pns;

import com.mobile.auth.log.BatchLogItem;

public class PnsBatchUploader extends BaseUploader<BatchLogItem> {

    static {
        System.loadLibrary("alicomphonenumberauthsdk-nolog-online-channel_alijtca_plus");
    }

    @Override
    protected native boolean a(String type);

}
