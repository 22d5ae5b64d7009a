/*
 * Draws a circular countdown: a ring with the remaining count in its centre that drops by one each
 * second, then a cross once the count is 0 or below. startCountdown stores the count and schedules
 * a self-reposting Runnable on the view. Each tick invalidates the view, so onDraw repaints from
 * the current count.
 */
package com.dalvivan.sunshinefarm.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.dalvivan.sunshinefarm.R;

public class CountCloseView extends View {

    public CountCloseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CountCloseView);
        // Attributes are read by index: 1 is the ring colour, 0 the number and cross colour, 2 the
        // stroke width; both colours default to opaque white.
        baseColor = typedArray.getColor(1, 0xffffffff);
        color = typedArray.getColor(0, 0xffffffff);
        strokeWidth = typedArray.getDimension(2, 2);//默认2像素
        //属性记录完毕，释放
        typedArray.recycle();
    }

    private int baseColor;//底色
    private int color;//画笔颜色
    private float strokeWidth;//线宽

    private Paint paint = new Paint();

    public CountCloseView(Context context) {
        this(context, null);
    }

    public CountCloseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private int count;//计数

    public static int getCount(CountCloseView countCloseView) {
        return countCloseView.count;
    }

    public static int decrementCount(CountCloseView countCloseView) {
        return --countCloseView.count;
    }

    public void startCountdown(int count) {//倒数
        this.count = count;
        // For a start of 3, the number 3 is drawn at once, 2 after one second, 1 after two, and
        // the cross after three; the tick at four seconds sees 0 and stops reposting. A negative
        // start draws the cross, and the first tick ends the chain. Each call posts its own chain,
        // so calling again before the previous chain ends decrements twice per second.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (CountCloseView.getCount(CountCloseView.this) < 0) return;
                Log.i("CountCloseView", System.currentTimeMillis() + "：" + CountCloseView.getCount(CountCloseView.this));
                //倒数到0时停止
                if (CountCloseView.getCount(CountCloseView.this) != 0) {
                    CountCloseView.decrementCount(CountCloseView.this);
                    CountCloseView.this.invalidate();
                    CountCloseView.this.postDelayed(this, 1000);
                }
            }
        }, 1000);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Half the width serves as both centre coordinates, and the radius is inset by half the
        // stroke so the ring's outer edge meets the view's edge.
        int centre = getWidth() / 2; //获取圆心的x坐标
        float maxRadius = centre - strokeWidth / 2;//半径(在画布上)

        paint.setColor(baseColor);//设置底图颜色
        paint.setStyle(Paint.Style.STROKE);//设置画笔样式为空心的圆
        paint.setStrokeWidth(strokeWidth);//设置空心的粗细
        paint.setAntiAlias(true);//消除锯齿

        if (count > 0) {
            //绘制圆环
            canvas.drawCircle(centre, centre, (int) maxRadius, paint);
            paint.setColor(color);
            //绘制计数数字
            String text = String.valueOf(count);
            paint.setStyle(Paint.Style.FILL);//设置填充
            paint.setTextSize(centre * 1.3F);
            Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();//字体度量
            // Centres the text box vertically; ascent is negative, so with height 60, ascent -28
            // and descent 7 the box is 35 high and the baseline is (60 - 35) / 2 + 28 = 40.
            int baseline = (getHeight() - (fontMetricsInt.descent - fontMetricsInt.ascent)) / 2 - fontMetricsInt.ascent;
            paint.setTextAlign(Paint.Align.CENTER);//设置文字居中
            canvas.drawText(text, centre, baseline, paint);
        } else {
            //绘制关闭叉号
            paint.setColor(color);
            // The cross spans from one third to five thirds of the half width: width 60 gives k 10
            // and lines between 10 and 50. It uses the stroke style reset at the top of onDraw.
            int k = centre / 3;
            canvas.drawLine(k, k, k * 5, k * 5, paint);
            canvas.drawLine(k, k * 5, k * 5, k, paint);
        }
    }
}
