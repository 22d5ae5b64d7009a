// Stand-in for MVVMHabit fork (me.goldze.mvvmhabit, not served): view model hooks driven by the view's lifecycle.
package me.goldze.mvvmhabit.base;

import androidx.lifecycle.LifecycleEventObserver;

public interface IBaseViewModel extends LifecycleEventObserver {
    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
