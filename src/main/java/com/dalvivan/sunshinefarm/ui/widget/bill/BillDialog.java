/*
 * Full-screen transparent dialog fragment that shows a generated poster bitmap with a close button
 * and two share buttons. Callers construct it with an OnShareListener and call setBillBitmap
 * before showing it, since initView copies the bitmap into the ImageView only once. Taps on
 * tv_wechat and tv_wechat_moments call onShare with 1 and 2, and img_close dismisses the dialog.
 * Both show overloads add the dialog through the host activity's support fragment manager, tagged
 * with the class simple name and allowing state loss.
 */
package com.dalvivan.sunshinefarm.ui.widget.bill;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvivan.sunshinefarm.R;
import com.dalvivan.sunshinefarm.ui.activity.BaseActivity;

import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.widget.BaseDialogFragment;

public class BillDialog  extends BaseDialogFragment implements View.OnClickListener {

    private View rootView = null;

    private ImageView img_bill_src = null;
    private ImageView img_close;
    private TextView tv_wechat;
    private TextView tv_wechat_moments;

    private Bitmap billBitmap = null;

    private OnShareListener onShareListener = null;

    /**
     * The framework recreates fragments through this no-arg constructor. The listener and bitmap
     * are not restored with it, so such a dialog closes itself in onCreate.
     */
    public BillDialog() {
    }

    public BillDialog(OnShareListener onShareListener){
        this.onShareListener = onShareListener;
    }

    public void setBillBitmap(Bitmap bitmap){
        billBitmap = bitmap;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //两个参数载入自定义的style;
        setStyle(0, R.style.Dialog_FullScreen_Transparent);
        if (onShareListener == null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public View configContentView() {
        // The inflated root is kept in a field because initView finds every child view through it.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_bill_bitmap, null);
        return rootView;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        img_bill_src = (ImageView) rootView.findViewById(R.id.img_bill_src);
        img_close = (ImageView) rootView.findViewById(R.id.img_close);
        img_close.setOnClickListener(this);
        tv_wechat = (TextView) rootView.findViewById(R.id.tv_wechat);
        tv_wechat.setOnClickListener(this);
        tv_wechat_moments = (TextView) rootView.findViewById(R.id.tv_wechat_moments);
        tv_wechat_moments.setOnClickListener(this);

        img_bill_src.setImageBitmap(billBitmap);
    }

    @Override
    public void initListener() {

    }

    public void show(BaseActivity baseActivity){
        showAllowingStateLoss(baseActivity,baseActivity.getSupportFragmentManager(),
                BillDialog.class.getSimpleName());
    }

    /**
     * The fragment must be attached to an activity, since getActivity is dereferenced twice.
     */
    public void show(BaseFragment baseFragment) {
        showAllowingStateLoss(baseFragment.getActivity(),
                baseFragment.getActivity().getSupportFragmentManager(),
                BillDialog.class.getSimpleName());
    }

    @Override
    public void onClick(View v) {
        // The codes 1 and 2 are what the OnShareListener receives to tell the two share targets
        // apart.
        switch (v.getId()) {
            case R.id.img_close:
                dismissDialog();
                break;
            case R.id.tv_wechat:
                onShareListener.onShare(1);
                break;
            case R.id.tv_wechat_moments:
                onShareListener.onShare(2);
                break;
            default:
                break;
        }
    }
}
