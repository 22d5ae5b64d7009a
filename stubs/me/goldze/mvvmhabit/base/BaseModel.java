// Stand-in for MVVMHabit fork (me.goldze.mvvmhabit, not served): base of the app's repositories.
package me.goldze.mvvmhabit.base;

public class BaseModel {

    public BaseModel() {
    }

    /**
     * Called when the owning view model is cleared.
     */
    public void onCleared() {
    }
}
