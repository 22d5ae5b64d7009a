// Stand-in for MVVMHabit fork (me.goldze.mvvmhabit, not served): a bound command taking one argument.
package me.goldze.mvvmhabit.binding.command;

public interface BindingConsumer<T> {
    void call(T t);
}
