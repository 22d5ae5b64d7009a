// Stand-in for HappyBubble (com.xujiaji.happybubble, not served by Maven Central): the bubble frame.
package com.xujiaji.happybubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.FrameLayout;

/** A FrameLayout drawn as a bubble whose arrow points up or down at the view the dialog belongs to. */
public class BubbleLayout extends FrameLayout {
    /** Side of the bubble the arrow sits on. */
    public enum Look { TOP, BOTTOM }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final int arrow;
    private final int radius;
    private Look look = Look.TOP;
    private int arrowX = -1;

    public BubbleLayout(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        arrow = (int) (8 * density);
        radius = (int) (6 * density);
        paint.setColor(Color.WHITE);
        setWillNotDraw(false);
        setLook(Look.TOP);
    }

    public void setLook(Look look) {
        this.look = look;
        int pad = radius;
        setPadding(pad, look == Look.TOP ? pad + arrow : pad, pad, look == Look.BOTTOM ? pad + arrow : pad);
        invalidate();
    }

    /** Horizontal position of the arrow tip inside this layout; -1 centres it. */
    public void setArrowX(int x) {
        arrowX = x;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        float top = look == Look.TOP ? arrow : 0;
        float bottom = look == Look.BOTTOM ? h - arrow : h;
        float x = arrowX < 0 ? w / 2f : Math.max(radius + arrow, Math.min(w - radius - arrow, arrowX));
        path.reset();
        path.addRoundRect(new RectF(0, top, w, bottom), radius, radius, Path.Direction.CW);
        if (look == Look.TOP) {
            path.moveTo(x - arrow, top);
            path.lineTo(x, 0);
            path.lineTo(x + arrow, top);
        } else {
            path.moveTo(x - arrow, bottom);
            path.lineTo(x, h);
            path.lineTo(x + arrow, bottom);
        }
        path.close();
        canvas.drawPath(path, paint);
    }
}
