/*
 * Clips an image to a rounded rectangle of cornerRadius. On API 21 and later the view clips to its
 * outline, and onSizeChanged installs an outline provider sized to the new width and height. On
 * older versions onSizeChanged rebuilds clipPath, and onDraw applies it around the normal image
 * drawing. The constructor creates clipPath only on that older branch, and both later methods pick
 * the same branch by the same version check.
 */
package com.dalvivan.sunshinefarm.ui.widget.shadow;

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

import com.dalvivan.sunshinefarm.R;

public class RoundCornerImageView extends ImageView {
    float cornerRadius;

    public RoundCornerImageView(Context context) {
        this(context, null);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RoundCornerImageView, defStyleAttr, 0);
        // Defaults to 0, which gives square corners.
        cornerRadius = typedArray.getDimension(0, 0);
        typedArray.recycle();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setClipToOutline(true);
        } else {
            clipPath = new Path();
        }
    }


    Path clipPath;

    @Override
    public void onDraw(Canvas canvas) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            super.onDraw(canvas);
        } else {
            // Saving before the clip and restoring after it stops the clip from affecting anything
            // drawn on this canvas afterwards.
            int restoreCount = canvas.save();
            canvas.clipPath(clipPath);
            super.onDraw(canvas);
            canvas.restoreToCount(restoreCount);
        }
    }

    @Override
    protected void onSizeChanged(final int width, final int height, int oldw, int oldh) {
        super.onSizeChanged(width, height, oldw, oldh);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The provider captures the new width and height, but it reads cornerRadius each time
            // the outline is queried.
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, width, height, cornerRadius);
                }
            });

        } else {
            clipPath.reset();
            RectF rectF = new RectF(0, 0, width, height);
            clipPath.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CCW);
        }
    }
}
