// Stand-in for LeanCloud mix push (cn.leancloud.AVVIVOPushMessageReceiver, not served): the vivo push receiver apps subclass.
package cn.leancloud;

import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public abstract class AVVIVOPushMessageReceiver extends OpenClientPushMessageReceiver {
}
