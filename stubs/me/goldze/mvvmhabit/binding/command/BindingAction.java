// Stand-in for MVVMHabit fork (me.goldze.mvvmhabit, not served): a bound command with no argument.
package me.goldze.mvvmhabit.binding.command;

public interface BindingAction {
    void call();
}
