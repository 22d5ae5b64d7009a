// Stand-in for androidx.databinding:databinding-runtime 3.5.2 (not served): OnRebindCallback, the hooks around a binding's rebind.
package androidx.databinding;

public abstract class OnRebindCallback<T extends ViewDataBinding> {
    /** Returning false from any callback cancels this rebind; the bindings stay pending. */
    public boolean onPreBind(T binding) {
        return true;
    }

    public void onCanceled(T binding) {
    }

    public void onBound(T binding) {
    }
}
