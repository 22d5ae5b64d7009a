/*
 * Shows a general-purpose alert whose optional title, body, confirm and cancel labels travel in
 * the fragment arguments under the KEY_ constants. The constructors fill the arguments, and
 * initData reads them back after initView has looked up the views in mView. initListener wires the
 * close icon, cancel and confirm views. Each of the three dismisses the dialog first and then
 * calls AlertCallback if one is set, with close and cancel both mapping to cancle.
 */
package com.dalvivan.sunshinefarm.ui.view;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dalvivan.sunshinefarm.R;

import me.goldze.mvvmhabit.widget.BaseDialogFragment;

public class AlertCustom extends BaseDialogFragment {
    /**
     * A key is absent when its text was null or empty, and initData treats a missing key the same
     * as an empty value.
     */
    public static final String KEY_TITLE_TXT = "key_title_txt";
    public static final String KEY_BODY_TXT = "key_body_txt";
    public static final String KEY_CONFIRM_TXT = "key_confirm_txt";
    public static final String KEY_CANCEL_TXT = "key_cancel_txt";

    private View mView;
    private TextView      body_txt;
    private TextView      title_txt;
    private ImageView     close_img;
    private TextView      confirm_bt;
    private TextView      cancel_bt;
    /**
     * Optional; when null, the buttons still dismiss but report nothing.
     */
    private AlertCallback callback;

    /**
     * The platform recreates fragments through this no-argument constructor; the texts survive
     * because they live in the arguments Bundle, not in fields.
     */
    public AlertCustom() {
    }

    /**
     * Leaves the cancel label unset, so the cancel view keeps whatever text the layout gives it.
     */
    public AlertCustom(String title, String body, String confirm) {
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(title)) {
            bundle.putString( KEY_TITLE_TXT,title);
        }
        if (!TextUtils.isEmpty(body)) {
            bundle.putString( KEY_BODY_TXT,body);
        }
        if (!TextUtils.isEmpty(confirm)) {
            bundle.putString( KEY_CONFIRM_TXT,confirm);
        }
        setArguments(bundle);

    }

    public AlertCustom(String title, String body, String confirm,String cancel) {
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(title)) {
            bundle.putString( KEY_TITLE_TXT,title);
        }
        if (!TextUtils.isEmpty(body)) {
            bundle.putString( KEY_BODY_TXT,body);
        }
        if (!TextUtils.isEmpty(confirm)) {
            bundle.putString( KEY_CONFIRM_TXT,confirm);
        }
        if (!TextUtils.isEmpty(cancel)) {
            bundle.putString( KEY_CANCEL_TXT,cancel);
        }
        setArguments(bundle);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.MyMiddleDialogStyle);
    }

    @Override
    public View configContentView() {
        mView = LayoutInflater.from(getContext()).inflate(R.layout.alert_custom, null);
        return mView;
    }

    @Override
    public void initView() {
        title_txt = mView.findViewById(R.id.title_lb);
        close_img = mView.findViewById(R.id.close_bt);
        confirm_bt = mView.findViewById(R.id.confirm_bt);
        cancel_bt = mView.findViewById(R.id.cancle_bt);
        body_txt = mView.findViewById(R.id.body_lb);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm); // 获取屏幕大小
        // Stretches the window to the full screen width, for example 1080 px, while keeping the
        // current layout height.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0X00000000));

    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void initData() {
        Bundle arguments = getArguments();
        if (arguments != null){

            String key_title = arguments.getString(KEY_TITLE_TXT);
            // Each text is applied only when present, so missing keys leave the layout's default
            // text in place.
            if (!TextUtils.isEmpty(key_title)) {
                title_txt.setText(key_title);
            }

            String key_confirm_txt = arguments.getString(KEY_CONFIRM_TXT);
            String key_cancel_txt = arguments.getString(KEY_CANCEL_TXT);
            if (!TextUtils.isEmpty(key_confirm_txt)) {
                confirm_bt.setText(key_confirm_txt);
            }
            if (!TextUtils.isEmpty(key_cancel_txt)) {
                cancel_bt.setText(key_cancel_txt);
            }
            String body = arguments.getString(KEY_BODY_TXT);
            if (!TextUtils.isEmpty(body)) {
                body_txt.setText(body);
                // The body is shown only when body text exists; otherwise its visibility stays as
                // the layout sets it.
                body_txt.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void initListener() {
        close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dismiss() runs before the callback, so the dialog is already closing when cancle
                // is called.
                dismiss();
                if (callback != null) {
                    callback.cancle();
                }
            }
        });
        confirm_bt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dismiss();
                confirmAction();
            }
        });

        cancel_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (callback != null) {
                    callback.cancle();
                }
            }
        });
    }

    /**
     * The confirm path mirrors cancel: nothing is called when no callback is set.
     */
    private void confirmAction() {
        if (callback != null) {
            callback.comfirm();
        }
    }

    public void setCallback(AlertCallback call) {
        callback = call;
    }

    @Override
    public void onDestroy() {
        dismissDialog();
        // Drops the inflated view reference once the fragment is destroyed.
        mView = null;
        super.onDestroy();
    }

    public interface AlertCallback {

        void comfirm();

        void cancle();
    }
}
