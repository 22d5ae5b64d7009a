/*
 * Dialog fragment that shows the update log from an UpdateBean passed in its arguments and
 * forwards the update and close taps to an UpdateListener. When the bean marks the update as
 * forced, touch and the back key cannot cancel the dialog. The window is sized to the screen width
 * minus a margin, with a transparent background so the layout's own shape shows.
 */
package com.dalvivan.module_updata;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.goldze.mvvmhabit.widget.BaseDialogFragment;

public class UpdataDialog<A>extends BaseDialogFragment{

    /**
     * Argument key under which the caller puts the Parcelable UpdateBean.
     */
    public static final String UPDATA_BEAN_KEY = "UPDATA_BEAN";

    private View mView;
    private TextView tvContent, tvUpdata;
    private ImageView imgColse;
    private UpdateBean updateBean;

    @Override
    public View configContentView() {
        mView = LayoutInflater.from(getContext()).inflate(R.layout.updata_dialog, null);

        // Without arguments or the key, updateBean stays null and the dialog is not forced.
        Bundle bundle = getArguments();
        if (bundle != null) {
            updateBean = bundle.getParcelable(UPDATA_BEAN_KEY);
        }

        if (updateBean != null && updateBean.isForce()){
            getDialog().setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
            // Returning true for the back key consumes it, so back cannot close a forced dialog;
            // other keys pass through.
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
        }

        return mView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets no frame and MyMiddleDialogStyle as the theme; this is called in onCreate so it
        // takes effect before the dialog is created.
        setStyle(STYLE_NO_FRAME, R.style.MyMiddleDialogStyle);
    }

    @Override
    public void initView() {
        imgColse = mView.findViewById(R.id.img_colse);
        tvContent = mView.findViewById(R.id.tv_content);
        tvUpdata = mView.findViewById(R.id.tv_updata);

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width is the screen width minus DisplayUtil.dp2px(context, 30); on a 1080 px screen
        // where that returns 90, the dialog is 990 px wide, while height keeps the window's
        // current value.
        int width = dm.widthPixels - DisplayUtil.dp2px(getContext(), 30);
        int height = getDialog().getWindow().getAttributes().height;
        getDialog().getWindow().setLayout(width, height);//dialog宽高
        getDialog().getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));//dialog圆角背景
    }

    @Override
    public void initData() {
        tvContent.setText(updateBean.getUpdate_log());
    }

    @Override
    public void initListener() {
        tvUpdata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps do nothing until setUpdateListener has been called.
                if (mUpdateListener == null) {
                    return;
                }
                mUpdateListener.onPositive();
            }
        });

        imgColse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mUpdateListener == null) {
                    return;
                }
                mUpdateListener.onNeutral();
            }
        });
    }

    /**
     * 更新回调的接口
     */
    public interface UpdateListener {
        void onPositive();
        void onNeutral();
    }

    private UpdateListener mUpdateListener;

    public void setUpdateListener(UpdateListener updateListener) {
        this.mUpdateListener = updateListener;
    }

}
