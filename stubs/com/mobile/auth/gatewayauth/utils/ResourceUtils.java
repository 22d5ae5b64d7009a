// Stand-in for the Alibaba number-auth SDK (com.mobile.auth, not served): only the types its first-commit fragments name.
package com.mobile.auth.gatewayauth.utils;

import android.content.Context;

public class ResourceUtils {
    public static int getResourceId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
