// Stand-in for MVVMHabit fork (me.goldze.mvvmhabit, not served): short Toasts from any thread.
package me.goldze.mvvmhabit.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {

    private ToastUtils() {
    }

    public static void showShort(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    /**
     * The text is String.format(format, args).
     */
    public static void showShort(String format, Object... args) {
        show(String.format(format, args), Toast.LENGTH_SHORT);
    }

    private static void show(final String text, final int duration) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(Utils.getContext(), text, duration).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(Utils.getContext(), text, duration).show());
        }
    }
}
