// Stand-in for the CSJ/Pangle SDK's TTAdManager (com.bytedance.sdk.openadsdk, not served by Maven Central): makes the ad loader.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public interface TTAdManager {

    TTAdNative createAdNative(Context context);
}
