// Stand-in for MobSDK (com.mob, not served): takes the privacy-policy answer, reports it back, and on a grant lets
// MobLink restore the scene of the link the user opened.
package com.mob;

import com.mob.moblink.MobLink;

public class MobSDK {

    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        if (granted) {
            MobLink.restoreScene();
        }
        if (callback != null) {
            callback.onComplete(null);
        }
    }
}
