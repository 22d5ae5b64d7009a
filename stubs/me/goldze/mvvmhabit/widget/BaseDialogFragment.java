// Stand-in for MVVMHabit fork (me.goldze.mvvmhabit, not served): DialogFragment whose subclasses supply the content view and fill it in initView/initData/initListener.
package me.goldze.mvvmhabit.widget;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public abstract class BaseDialogFragment extends DialogFragment {
    /** Data the dialog carries; handed to BaseShowSuccessListener.dismiss when it closes. */
    protected Object mData;
    private BaseShowSuccessListener showSuccessListener;

    /**
     * The content view. The dialog already exists when this is called.
     */
    public abstract View configContentView();

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return configContentView();
    }

    /**
     * The hooks run once the view is set into the dialog, so they may size its window.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
        initListener();
    }

    public void setShowSuccessListener(BaseShowSuccessListener listener) {
        this.showSuccessListener = listener;
    }

    /**
     * Adds the dialog even after the activity saved its state; does nothing if the activity is
     * finishing or the dialog is already added. The listener's success() follows.
     */
    public void showAllowingStateLoss(Activity activity, FragmentManager manager, String tag) {
        if (activity == null || activity.isFinishing() || isAdded()) {
            return;
        }
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
        if (showSuccessListener != null) {
            showSuccessListener.success();
        }
    }

    /**
     * Closes the dialog if it is showing; safe to call at any time.
     */
    public void dismissDialog() {
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (showSuccessListener != null) {
            showSuccessListener.dismiss(mData);
        }
    }

    public interface BaseShowSuccessListener {
        void success();

        void dismiss(Object data);
    }
}
