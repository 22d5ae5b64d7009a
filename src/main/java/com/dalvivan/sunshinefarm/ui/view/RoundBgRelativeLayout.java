/*
 * A RelativeLayout that paints a bitmap background with rounded corners beneath its children. The
 * radius and the image come from styled attributes or from setBgResource. On each draw the image
 * is scaled to the measured size and masked through a rounded rectangle.
 */
package com.dalvivan.sunshinefarm.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.dalvivan.sunshinefarm.R;

public class RoundBgRelativeLayout extends RelativeLayout {

    private int mRadius;

    private Bitmap mSrc;

    public RoundBgRelativeLayout(Context context) {
        this(context, null);
    }

    public RoundBgRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundBgRelativeLayout(Context context, AttributeSet attrs,
                          int defStyle) {
        super(context, attrs, defStyle);
        // ViewGroups skip onDraw by default, so this is needed for the background bitmap to be
        // painted at all.
        setWillNotDraw(false);

        //获取我们定义的属性
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.RoundBgRelativeLayout, defStyle, 0);
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            // attr is an index into the RoundBgRelativeLayout styleable array, so 0 and 1 are its
            // first two declared attributes. mRadius stays 0 when no radius attribute is given.
            switch (attr) {
                case 0: // 圆角半径
                    mRadius = (int) a.getDimension(attr,
                            (float) 20);// 默认为20
                    break;
                case 1: // 背景图片
                    mSrc = BitmapFactory.decodeResource(getResources(),
                            a.getResourceId(attr, 0));
                    break;
            }
        }
        a.recycle();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mSrc != null) {
            int sWidth = getMeasuredWidth();
            int sHeight = getMeasuredHeight();
            // The scaled copy replaces mSrc, so later draws start from the already-resized bitmap
            // instead of the decoded original.
            mSrc = Bitmap.createScaledBitmap(mSrc, sWidth, sHeight, false);
            canvas.drawBitmap(createRoundImage(mSrc, sWidth, sHeight), 0, 0,
                    null);
        }

        super.onDraw(canvas);
    }

    /**
     * 转换为圆角
     */
    private Bitmap createRoundImage(Bitmap source, int width, int height) {

        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Bitmap target = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(target);
        RectF rect = new RectF(0, 0, width, height);
        canvas.drawRoundRect(rect, mRadius, mRadius, paint);
        // SRC_IN keeps source pixels only where the rounded rectangle was painted. For a 300×100
        // view with radius 20, each corner loses the area outside a 20-pixel quarter circle, which
        // stays transparent in the ARGB_8888 target.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, 0, 0, paint);
        return target;
    }

    public void setBgResource(int resId) {
        mSrc = BitmapFactory.decodeResource(getResources(),
                resId);
        invalidate();
    }
}
