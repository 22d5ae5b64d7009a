// Stand-in for HappyBubble (com.xujiaji.happybubble, not served by Maven Central): the bubble dialog.
package com.xujiaji.happybubble;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** A Dialog that shows the given view in a bubble just above or below the clicked view. */
public class BubbleDialog extends Dialog {
    /**
     * Only above and below exist in this stub, while HappyBubble's BubbleDialog.Position also
     * offers LEFT and RIGHT, so a bubble beside the clicked view cannot be placed here.
     */
    public enum Position { TOP, BOTTOM }

    private final BubbleLayout bubbleLayout;
    private View clickedView;
    private Position position;
    private int offsetY;

    public BubbleDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        bubbleLayout = new BubbleLayout(context);
        setContentView(bubbleLayout);
    }

    public BubbleDialog addContentView(View view) {
        bubbleLayout.removeAllViews();
        bubbleLayout.addView(view);
        return this;
    }

    public BubbleDialog setClickedView(View view) {
        clickedView = view;
        return this;
    }

    /** Only the first position is used; without one the side with more room is taken. */
    public BubbleDialog setPosition(Position... positions) {
        position = positions.length > 0 ? positions[0] : null;
        return this;
    }

    public BubbleDialog setOffsetY(int offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    /** No window background and no dimming, so only the bubble shows. */
    public BubbleDialog setTransParentBackground() {
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return this;
    }

    @Override
    public void show() {
        if (clickedView != null) {
            place();
        }
        super.show();
    }

    private void place() {
        int[] location = new int[2];
        clickedView.getLocationOnScreen(location);
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        Position side = position != null ? position
                : (location[1] + clickedView.getHeight() / 2 < screenHeight / 2 ? Position.BOTTOM : Position.TOP);
        bubbleLayout.setLook(side == Position.BOTTOM ? BubbleLayout.Look.TOP : BubbleLayout.Look.BOTTOM);
        bubbleLayout.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.AT_MOST));
        int width = bubbleLayout.getMeasuredWidth();
        int centerX = location[0] + clickedView.getWidth() / 2;
        int x = Math.max(0, Math.min(screenWidth - width, centerX - width / 2));
        bubbleLayout.setArrowX(centerX - x);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.TOP | Gravity.START;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.x = x;
        params.y = (side == Position.BOTTOM ? location[1] + clickedView.getHeight()
                : location[1] - bubbleLayout.getMeasuredHeight()) + offsetY;
        window.setAttributes(params);
    }
}
