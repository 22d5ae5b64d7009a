// Stand-in for MobLink (com.mob.moblink, not served by Maven Central): a restored scene and the link's params.
package com.mob.moblink;

import java.util.HashMap;

public class Scene {
    private final HashMap<String, Object> params;

    Scene(HashMap<String, Object> params) {
        this.params = params;
    }

    public HashMap<String, Object> getParams() {
        return params;
    }
}
