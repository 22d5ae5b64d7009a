// Stand-in for MVVMHabit fork (me.goldze.mvvmhabit, not served): the loading dialog BaseActivity and BaseFragment show.
package me.goldze.mvvmhabit.base;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

final class LoadingDialog {

    private LoadingDialog() {
    }

    /**
     * Shows a spinner tinted with color (or the image imgRes when it is not -1), with the title
     * under it when the title is not empty.
     */
    static Dialog show(Context context, String title, int imgRes, int color, boolean cancelable,
                       boolean canceledOnTouchOutside) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        View indicator;
        if (imgRes != -1) {
            ImageView image = new ImageView(context);
            image.setImageResource(imgRes);
            indicator = image;
        } else {
            ProgressBar progressBar = new ProgressBar(context);
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(color));
            indicator = progressBar;
        }
        layout.addView(indicator);
        if (!TextUtils.isEmpty(title)) {
            TextView text = new TextView(context);
            text.setText(title);
            text.setTextColor(Color.WHITE);
            layout.addView(text);
        }
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
        return dialog;
    }
}
