/*
 * Adapter for ProduceBillManager that inflates layout_bill for createView and renders through
 * BillBitmapUtils.makeBillBitmap. createBitmap ignores the view it receives, because
 * makeBillBitmap inflates and fills its own copy of the layout.
 */
package com.dalvivan.sunshinefarm.ui.widget.bill;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;

import com.dalvivan.sunshinefarm.R;
import com.dalvivan.sunshinefarm.entity.ShareMediaBean;

public class MyFirstBillAdapter implements ProduceBillManager.Adapter {

    private Context context = null;

    public MyFirstBillAdapter(Context context){
        this.context = context;
    }

    @Override
    public View createView() {
        return LayoutInflater.from(context).inflate(R.layout.layout_bill,null);
    }

    @Override
    public Bitmap createBitmap(View view,ShareMediaBean shareMediaBean) {
        return BillBitmapUtils.getInstance().makeBillBitmap(context,shareMediaBean);
    }
}
