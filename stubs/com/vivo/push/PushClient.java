// Stand-in for vivo push (com.vivo.push, not served): a registration id for this process, no alias.
package com.vivo.push;

import android.content.Context;

import java.util.UUID;

public class PushClient {
    private static final PushClient INSTANCE = new PushClient();
    private final String regId = "vivo-" + UUID.randomUUID();

    public static PushClient getInstance(Context context) {
        return INSTANCE;
    }

    public String getRegId() {
        return regId;
    }

    public String getAlias() {
        return null;
    }

    public String getVersion() {
        return "standin";
    }
}
