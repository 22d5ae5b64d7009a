// Stand-in for MVVMHabit fork (me.goldze.mvvmhabit, not served): holds the application context; init also feeds AppManager's activity stack.
package me.goldze.mvvmhabit.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import me.goldze.mvvmhabit.base.AppManager;

public final class Utils {
    private static Context context;

    private Utils() {
    }

    /**
     * Call from Application.onCreate.
     */
    public static void init(@NonNull Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Here init also registers callbacks that add each activity to AppManager and remove it
        // again. In MVVMHabit, Utils.init only stores the application context, and
        // BaseApplication.setApplication registers such callbacks.
        if (app instanceof Application && app != Utils.context) {
            ((Application) app).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    AppManager.getAppManager().addActivity(activity);
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    AppManager.getAppManager().removeActivity(activity);
                }
            });
        }
        Utils.context = app;
    }

    public static Context getContext() {
        if (context != null) {
            return context;
        }
        throw new NullPointerException("Utils.init(context) must be called in Application.onCreate");
    }
}
