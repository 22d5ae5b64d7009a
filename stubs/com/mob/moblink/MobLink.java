// Stand-in for MobLink (com.mob.moblink, scene restore of share links; not served by Maven Central): the link a new
// user opened is the setting standin.moblink (a query string such as source=APP&seedId=…&pathId=…&scene=…&invitation=…).
// Once the privacy policy is granted (MobSDK.submitPolicyGrantResult) its params are handed to the restore listener;
// with the setting unset there is no scene. No screen is opened for the scene.
package com.mob.moblink;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

public class MobLink {
    private static RestoreSceneListener listener;

    public static void setRestoreSceneListener(RestoreSceneListener restoreSceneListener) {
        listener = restoreSceneListener;
    }

    /** Called by the MobSDK stand-in when the user grants the privacy policy. */
    public static void restoreScene() {
        String link = System.getProperty("standin.moblink");
        if (listener == null || link == null || link.isEmpty()) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        for (String pair : link.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        Scene scene = new Scene(params);
        if (listener.willRestoreScene(scene) == null) {
            listener.notFoundScene(scene);
        }
    }
}
