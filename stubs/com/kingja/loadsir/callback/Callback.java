// Stand-in for LoadSir (com.kingja.loadsir, not served by Maven Central): base class of a state page shown by LoadService.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.View;

public abstract class Callback {

    public interface OnReloadListener {
        void onReload(View v);
    }

    /** Layout of this state page. */
    protected abstract int onCreateView();

    /** Called once after the page's view is inflated. */
    protected void onViewCreate(Context context, View view) {
    }

    /** Return true to consume a click on the page; otherwise the OnReloadListener is called. */
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }

    /** The layout id, for LoadService in another package. */
    public int getLayoutId() {
        return onCreateView();
    }

    public void viewCreated(Context context, View view) {
        onViewCreate(context, view);
    }

    public boolean reloadEvent(Context context, View view) {
        return onReloadEvent(context, view);
    }
}
