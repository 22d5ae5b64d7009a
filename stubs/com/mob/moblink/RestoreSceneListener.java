// Stand-in for MobLink (com.mob.moblink, not served by Maven Central): the app's listener for a restored scene.
package com.mob.moblink;

import android.app.Activity;

public interface RestoreSceneListener {
    /** The screen to open for the scene, or null for none. */
    Class<? extends Activity> willRestoreScene(Scene scene);

    void notFoundScene(Scene scene);

    void completeRestore(Scene scene);
}
