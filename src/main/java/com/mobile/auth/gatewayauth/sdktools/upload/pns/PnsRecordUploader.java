/*
 * Fixes the base uploader's type to RecordLogItem and supplies the abstract string check natively,
 * with the parameter named appID here.
 */
package com.mobile.auth.gatewayauth.sdktools.upload.pns;

import com.mobile.auth.log.RecordLogItem;

public class PnsRecordUploader extends BaseUploader<RecordLogItem> {

    static {
        System.loadLibrary("alicomphonenumberauthsdk-nolog-online-channel_alijtca_plus");
    }

    @Override
    protected native boolean a(String appID);

}
