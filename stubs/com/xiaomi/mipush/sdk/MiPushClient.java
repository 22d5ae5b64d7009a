// Stand-in for Xiaomi MiPush (com.xiaomi.mipush.sdk, not served): a registration id for this process and no aliases.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MiPushClient {
    private static final String REG_ID = "mi-" + UUID.randomUUID();

    public static String getRegId(Context context) {
        return REG_ID;
    }

    public static List<String> getAllAlias(Context context) {
        return new ArrayList<>();
    }
}
