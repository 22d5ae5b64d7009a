// Stand-in for the CSJ/Pangle SDK's TTAdDislike (com.bytedance.sdk.openadsdk, not served by Maven Central): the dislike callback type.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();

        void onRefuse();
    }
}
