// Stand-in for the CSJ/Pangle SDK's TTAdConstant (com.bytedance.sdk.openadsdk, not served by Maven Central): ad interaction types.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public static final int INTERACTION_TYPE_LANDING_PAGE = 3;
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;
}
