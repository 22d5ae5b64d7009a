/*
 * Defines an ImageView that clips its drawn content to a rounded rectangle whose radius comes from
 * the corners attribute. On API 21 and above it clips through the view outline: clipping is turned
 * on in the constructor, and a fresh outline provider is set on each size change. Below API 21 it
 * rebuilds a Path in onSizeChanged and clips the canvas to it in onDraw. Every branch uses the
 * same SDK check, so roundPath is only touched on versions where it was created.
 */
package org.calravio.ycvideoplayerlib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import org.calravio.ycvideoplayerlib.R;

/**
 * 创建描述：自定义圆角ImageView，兼容Android5.0以下
 */

public class RoundCornerImageView extends ImageView {
    /**
     * Allocated only below API 21 and null otherwise, so it is used only behind the matching
     * version check.
     */
    Path roundPath;
    float cornerRadius;

    public RoundCornerImageView(Context context) {
        this(context, null);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 从styleable中获取圆角半径
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.RoundCornerImageView, defStyleAttr, 0);
        // The radius is in pixels. It defaults to 0, which gives square corners.
        cornerRadius = a.getDimension(R.styleable.RoundCornerImageView_corners,0);
        a.recycle();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Outline clipping only takes effect once an outline provider is supplied, and that
            // happens in onSizeChanged when the size is known.
            setClipToOutline(true);
        } else {
            roundPath = new Path();
        }


    }

    @Override
    public void onDraw(Canvas canvas) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            super.onDraw(canvas);
        } else {
            // Restoring to saveCount removes this clip, so later drawing on the shared canvas is
            // not clipped.
            final int saveCount = canvas.save();
            canvas.clipPath(roundPath);
            super.onDraw(canvas);
            canvas.restoreToCount(saveCount);
        }
    }

    @Override
    protected void onSizeChanged(final int width, final int height, int oldw, int oldh) {
        super.onSizeChanged(width, height, oldw, oldh);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The provider captures the final width and height, so a new one is needed for each
            // size. For example, at 200x100 with radius 16, the outline is 200x100 with 16px
            // corners.
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, width, height, cornerRadius);
                }
            });
        } else {
            // Reset clears the previous rectangle so the path describes only the current size.
            roundPath.reset();
            RectF rectF = new RectF(0, 0, width, height);
            roundPath.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CCW);
        }
    }
}
