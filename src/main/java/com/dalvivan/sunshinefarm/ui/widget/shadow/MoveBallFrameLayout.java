/*
 * Draws a rounded-rectangle border on top of the layout's children, with a ring of colored balls
 * along it whose colors step forward every 300 ms. onSizeChanged builds the border path and
 * samples evenly spaced ball centers from it. dispatchDraw paints the children, then the two-tone
 * stroke, then the balls, and posts frameRunnable. frameRunnable advances animationOffset and
 * invalidates, so drawing and the timer keep each other running for as long as the view is drawn.
 */
package com.dalvivan.sunshinefarm.ui.widget.shadow;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dalvivan.sunshinefarm.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc:会动的球边框
 */
public class MoveBallFrameLayout extends FrameLayout {
    /**
     * Shared by every instance, and ballColors refers to this same array rather than a copy.
     */
    private static int[] ballColorPalette = new int[4];

    static {
        ballColorPalette[0] = Color.parseColor("#5E8DD3");//蓝
        ballColorPalette[1] = Color.parseColor("#F7B90B");//橙
        ballColorPalette[2] = Color.parseColor("#F73A0B");//红
        ballColorPalette[3] = Color.parseColor("#47DE4E");//绿
    }

    public MoveBallFrameLayout(Context context) {
        this(context, null);
    }

    public MoveBallFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoveBallFrameLayout(Context context, AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private int ballSize;
    private float cornerRadius;
    private int highlightColor;
    private int strokeColor;
    private Paint paint;
    private Path path;
    private PathMeasure pathMeasure;

    private void initAttributes(Context context, AttributeSet attrs) {
        // Values are read by their position in the styleable array. Both sizes default to 10 px
        // and both colors to the same orange.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MoveBallFrameLayout);
        ballSize = a.getDimensionPixelSize(3, 10);
        cornerRadius = a.getDimensionPixelSize(1, 10);
        highlightColor = a.getColor(2, Color.parseColor("#FB7812"));
        strokeColor = a.getColor(0, Color.parseColor("#FB7812"));
        a.recycle();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        path = new android.graphics.Path();
    }

    /**
     * Paints the path twice with one STROKE paint: a band ballSize wide in strokeColor, then a
     * thin centre line of ballSize / 5 in highlightColor, e.g. 2 px for 10 px (integer division).
     */
    private void drawStroke(Canvas canvas) {
        paint.setColor(strokeColor);
        paint.setStrokeWidth(ballSize);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, paint);
        paint.setColor(highlightColor);
        paint.setStrokeWidth(ballSize / 5);
        canvas.drawPath(path, paint);

    }

    private List<Point> ballPositions = new ArrayList<>();
    /**
     * Starts at Long.MAX_VALUE, so the first tick wraps it to Long.MIN_VALUE, and drawBalls has to
     * handle the negative sums that follow.
     */
    private long animationOffset = Long.MAX_VALUE;
    private int[] ballColors = ballColorPalette;

    private Point currentPoint;

    private void drawBalls(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        final int n = ballColors.length;
        // Leaves a 4 px margin inside the band's half-width; with the default ballSize of 10 the
        // radius is just 1 px.
        final int radius = ballSize / 2 - 4;
        for (int i = 0, c = ballPositions.size(); i < c; i++) {
            currentPoint = ballPositions.get(i);
            // After wrapping, the sum can be negative, which gives a remainder from -(n-1) to 0,
            // so Math.abs keeps the index in 0..n-1. For example, n = 4 and a sum of
            // Long.MIN_VALUE + 1 gives -3, so index 3. Each offset step shifts every ball by one
            // palette slot.
            int colorIndex = Math.abs((int) ((i + animationOffset) % n));
            paint.setColor(ballColors[colorIndex]);
            canvas.drawCircle(currentPoint.x, currentPoint.y, radius, paint);
        }
    }

    Runnable frameRunnable = new Runnable() {
        @Override
        public void run() {
            animationOffset++;
            invalidate();

        }
    };

    /**
     * 安排下一帧的绘制
     */
    public void scheduleNextFrame() {
        // Removing any pending run first keeps only one tick queued, even when the view redraws
        // for other reasons.
        removeCallbacks(frameRunnable);
        postDelayed(frameRunnable, 300);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the border and balls sit on top of them.
        super.dispatchDraw(canvas);
        drawStroke(canvas);

        drawBalls(canvas);

        scheduleNextFrame();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw || h != oldh) {
            path.reset();

            ballPositions.clear();

            // Insetting by half the ball size keeps the ballSize-wide stroke inside the view. For
            // example, w = 200, h = 100 and ballSize = 10 give the rect 5,5 to 195,95.
            RectF rectF = new RectF(ballSize / 2, ballSize / 2, w - ballSize / 2, h - ballSize / 2);
            path.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CW);

            pathMeasure = new PathMeasure(path, false);
            float pathLen = pathMeasure.getLength();

            // Aims for one ball every two ball widths. For the rect above with cornerRadius 10,
            // the length is about 542.8, so count is 27 and the spacing about 20.1. If count is 0,
            // the float division gives Infinity and only the start point is added.
            int count = (int) (pathLen / (ballSize * 2));
            float ballDistance = pathLen / count;
            float[] pos = new float[2];
            for (float distance = 0; distance <= pathLen; distance += ballDistance) {
                // getPosTan returns false when the path has no length, and then no point is added.
                boolean result = pathMeasure.getPosTan(distance, pos, null);
                if (result) {
                    ballPositions.add(new Point((int) pos[0], (int) pos[1]));
                }
            }
        }
    }
}
