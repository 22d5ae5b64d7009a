// Stand-in for LoadSir (com.kingja.loadsir, not served by Maven Central): a container around the target view that swaps in state pages.
package com.kingja.loadsir.core;

import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoadService {
    private final FrameLayout loadLayout;
    private final View successView;
    private final Callback.OnReloadListener onReloadListener;
    private final Map<Class<? extends Callback>, Callback> callbacks = new HashMap<>();
    private final Map<Class<? extends Callback>, View> views = new HashMap<>();
    private Class<? extends Callback> currentCallback;

    LoadService(View target, Callback.OnReloadListener onReloadListener, List<Callback> callbackList,
                Class<? extends Callback> defaultCallback) {
        this.successView = target;
        this.onReloadListener = onReloadListener;
        for (Callback callback : callbackList) {
            callbacks.put(callback.getClass(), callback);
        }
        Context context = target.getContext();
        loadLayout = new FrameLayout(context);
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeViewAt(index);
            parent.addView(loadLayout, index, params);
        }
        loadLayout.addView(target, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (defaultCallback != null) {
            showCallback(defaultCallback);
        }
    }

    public void showSuccess() {
        showCallback(null);
    }

    /** Shows the registered page of that class, hiding the target view; null shows the target. */
    public void showCallback(final Class<? extends Callback> callback) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            loadLayout.post(() -> showCallback(callback));
            return;
        }
        if (callback != null && !callbacks.containsKey(callback)) {
            throw new IllegalArgumentException("No LoadSir callback registered for " + callback.getName());
        }
        View shown = callback == null ? successView : viewOf(callback);
        for (int i = 0; i < loadLayout.getChildCount(); i++) {
            View child = loadLayout.getChildAt(i);
            child.setVisibility(child == shown ? View.VISIBLE : View.GONE);
        }
        currentCallback = callback;
    }

    /** The class of the page shown now; null while the target itself is shown. */
    public Class<? extends Callback> getCurrentCallback() {
        // Gives null while the target is shown, where the real LoadSir reports
        // SuccessCallback.class.
        return currentCallback;
    }

    public FrameLayout getLoadLayout() {
        return loadLayout;
    }

    private View viewOf(Class<? extends Callback> callbackClass) {
        View view = views.get(callbackClass);
        if (view == null) {
            final Callback callback = callbacks.get(callbackClass);
            final Context context = loadLayout.getContext();
            view = LayoutInflater.from(context).inflate(callback.getLayoutId(), loadLayout, false);
            view.setOnClickListener(v -> {
                if (!callback.reloadEvent(context, v) && onReloadListener != null) {
                    onReloadListener.onReload(v);
                }
            });
            loadLayout.addView(view);
            views.put(callbackClass, view);
            callback.viewCreated(context, view);
        }
        return view;
    }
}
