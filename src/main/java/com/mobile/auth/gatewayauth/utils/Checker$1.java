/*
 * Listener task that passes one TokenResultListener to its superclass and keeps a second one, plus
 * a name and a value, for its native a(); the two listeners are separate arguments and may differ.
 */
package com.mobile.auth.gatewayauth.utils;

import com.mobile.auth.gatewayauth.TokenResultListener;

final class Checker$1 extends TaskUtils.ListenerTask {

    final TokenResultListener resultListener;
    final String name;
    final String value;

    static {
        System.loadLibrary("alicomphonenumberauthsdk-nolog-online-channel_alijtca_plus");
    }

    Checker$1(TokenResultListener listener, TokenResultListener resultListener, String name, String value) {
        super(listener);
        this.resultListener = resultListener;
        this.name = name;
        this.value = value;
    }

    @Override
    protected final native void a();
}
