// Stand-in for MobSDK (com.mob, not served): result callback of MobSDK calls.
package com.mob;

public abstract class OperationCallback<T> {

    public abstract void onComplete(T result);

    public void onFailure(Throwable t) {
    }
}
