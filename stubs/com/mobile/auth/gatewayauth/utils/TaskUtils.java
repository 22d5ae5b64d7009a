// Stand-in for the Alibaba number-auth SDK (com.mobile.auth, not served): only the types its first-commit fragments name.
package com.mobile.auth.gatewayauth.utils;

import com.mobile.auth.gatewayauth.TokenResultListener;

public class TaskUtils {

    public abstract static class ListenerTask implements Runnable {
        protected final TokenResultListener listener;

        public ListenerTask(TokenResultListener listener) {
            this.listener = listener;
        }

        protected abstract void a();

        @Override
        public void run() {
            a();
        }
    }
}
