/*
 * Renders a poster bitmap from a ShareMediaBean and loads a small thumbnail bitmap, through a
 * single lazily created instance. makeBillBitmap inflates layout_bill and fills its avatar,
 * nickname, three title lines, prompt, code image and invitation text from the bean, then converts
 * that view into a bitmap. getThumbBitmap builds its result from the bill_thumb asset, scaled to
 * 200 by 200 and compressed.
 */
package com.dalvivan.sunshinefarm.ui.widget.bill;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvivan.sunshinefarm.R;
import com.dalvivan.sunshinefarm.entity.ShareMediaBean;
import com.dalvivan.sunshinefarm.utils.BitmapUtils;

public class BillBitmapUtils {

    public static BillBitmapUtils getInstance(){
        return Inner.instance;
    }

    private BillBitmapUtils(){

    }

    /**
     * The bean's avatar and code bitmaps must already be set; ProduceBillManager stores them in
     * its zip step before the adapter calls here.
     */
    public Bitmap makeBillBitmap(Context context, ShareMediaBean object){
        View billView = LayoutInflater.from(context).inflate(R.layout.layout_bill,null,false);

        ((ImageView)billView.findViewById(R.id.img_avatar)).setImageBitmap(object.getAvatarBitmap());

        ((TextView)billView.findViewById(R.id.tv_nick)).setText(object.name);

        TextView tv_slogan1a = (TextView) billView.findViewById(R.id.tv_slogan1a);
        TextView tv_slogan1b = (TextView) billView.findViewById(R.id.tv_slogan1b);
        TextView tv_slogan1c = (TextView) billView.findViewById(R.id.tv_slogan1c);

        tv_slogan1a.setText(object.title1);
        tv_slogan1b.setText(object.title2);
        tv_slogan1c.setText(object.title3);

        ((TextView)billView.findViewById(R.id.tv_slogan2)).setText(object.prompt);

        ((ImageView)billView.findViewById(R.id.img_code)).setImageBitmap(object.getCodeBitmap());

        ((TextView)billView.findViewById(R.id.tv_code)).setText("我的邀请码:"+object.invitation);

        return BitmapUtils.convertViewToBitmap(billView);
    }

    public Bitmap getThumbBitmap(Context context,Bitmap bitmap){
        BitmapUtils.compressBitmap(bitmap);
        Bitmap thumbBitmap =  BitmapUtils.getBitmapByAsset(context,"images/bill_thumb.png");
        // If the asset yields null, null is returned.
        if(thumbBitmap!=null){
            Bitmap tmp = BitmapUtils.scaleBitmap(thumbBitmap,200,200);
            thumbBitmap = BitmapUtils.compressBitmap(tmp);
        }
        return thumbBitmap;
    }

    /**
     * The holder class is initialized on the first getInstance call, and class initialization
     * creates the instance once across threads.
     */
    private static class Inner {
        private static BillBitmapUtils instance = new BillBitmapUtils();
    }
}
