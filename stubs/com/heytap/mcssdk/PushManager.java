// Stand-in for HeyTap (OPPO) push (com.heytap.mcssdk, not served): a registration id for this process.
package com.heytap.mcssdk;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private final String registerId = "oppo-" + UUID.randomUUID();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public String getRegisterID() {
        return registerId;
    }
}
