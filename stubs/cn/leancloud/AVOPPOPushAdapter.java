// Stand-in for LeanCloud mix push (cn.leancloud.AVOPPOPushAdapter, not served): callback type handed to OPPO registration.
package cn.leancloud;

public abstract class AVOPPOPushAdapter {
}
