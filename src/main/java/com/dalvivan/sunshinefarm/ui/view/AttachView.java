/*
 * Hosts child views in a frame that the user can drag around inside its parent. When auto-attach
 * is on, a released drag bounces to the nearer left or right edge, and a release without dragging
 * becomes a click. ACTION_DOWN caches the parent's size and window top, and ACTION_MOVE moves and
 * clamps the view against those cached bounds while deciding whether the gesture is a drag.
 * ACTION_UP reads that decision to snap or click. Clicks pass through
 * MethodUtil.continuousClicking and reach only the listener given to this class's own
 * setOnClickListener.
 */
package com.dalvivan.sunshinefarm.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.dalvivan.sunshinefarm.R;
import com.dalvivan.sunshinefarm.utils.MethodUtil;

import me.goldze.mvvmhabit.utils.KLog;

public class AttachView extends FrameLayout {

    private final String TAG = "AttachView";
    /**
     * 是否拖拽
     */
    private boolean customIsDrag;
    /**
     * 是否自动贴边
     */
    private boolean customIsAttach;
    /**
     * 默认顶部偏差
     */
    private int distanceTop;
    /**
     * View距离水平的偏差
     */
    private int marginHorizontal;

    /**
     * Reset to false on each ACTION_DOWN and latched true by the first move step of at least 2 px;
     * ACTION_UP and the return value of onTouchEvent both read it.
     */
    private boolean isDrug = false;
    /**
     * 父控件宽度
     */
    private int mRootMeasuredWidth = 0;
    /**
     * 父控件高度
     */
    private int mRootMeasuredHeight = 0;
    /**
     * 当前控件父view 距离最顶部距离
     */
    private int mRootTopY = 0;
    /**
     * 上一次触摸的屏幕横坐标
     */
    private float mLastRawX;
    /**
     * 上一次触摸的屏幕纵坐标
     */
    private float mLastRawY;


    private OnClickListener mOnClickListener;

    public AttachView(Context context) {
        this(context, null);
    }

    public AttachView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        initAttrs(context, attrs);
    }

    /**
     * 读取自定义属性
     *
     * @param context 上下文
     * @param attrs   属性值
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AttachView);
        // Attributes are read by position in R.styleable.AttachView: 0 auto-attach, 1 drag, 2 top
        // offset, 3 horizontal margin, so reordering the styleable declaration changes their
        // meaning. Both flags default to true and both sizes to 0.
        customIsAttach = typedArray.getBoolean(0, true);
        customIsDrag = typedArray.getBoolean(1, true);
        distanceTop = typedArray.getDimensionPixelSize(2, 0);
        marginHorizontal = typedArray.getDimensionPixelSize(3, 0);
        typedArray.recycle();
    }

    /**
     * 分发触摸事件(确保子控件会收到，并始终消费事件)
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The children's result is ignored and true is returned, so this view keeps receiving the
        // whole gesture after ACTION_DOWN even when no child claims it.
        super.dispatchTouchEvent(ev);
        return true;
    }

    /**
     * @param event 传递的触摸事件
     * @return 是否消费该事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (customIsDrag) {
            // 获取移动的坐标
            float rawX = event.getRawX();
            float rawY = event.getRawY();
            KLog.d(TAG, rawX + "|" + rawY);
            switch (event.getAction()) {
                // 手指按下view
                case MotionEvent.ACTION_DOWN:
                    isDrug = false;
                    mLastRawX = rawX;
                    mLastRawY = rawY;
                    ViewGroup parent = (ViewGroup) getParent();
                    if (parent != null) {
                        int[] location = new int[2];
                        parent.getLocationInWindow(location);
                        mRootMeasuredHeight = parent.getMeasuredHeight();
                        mRootMeasuredWidth = parent.getMeasuredWidth();
                        mRootTopY = location[1];
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    // 是否允许贴边 结束拖动时按所在半边移动到左边或右边
                    if (customIsAttach || !isDrug) {
                        if (isDrug) {
                            // The side is chosen from the last accepted touch X against half the
                            // parent width, using integer division. For a 1080 px parent the split
                            // is 540, so a release at 500 snaps to marginHorizontal and one at 700
                            // snaps to 1080 - getWidth() - marginHorizontal.
                            if (mLastRawX <= (mRootMeasuredWidth / 2)) {
                                animate().setInterpolator(new BounceInterpolator()).setDuration(500).x(marginHorizontal).start();
                            } else {
                                animate().setInterpolator(new BounceInterpolator()).setDuration(500).x(mRootMeasuredWidth - getWidth() - marginHorizontal).start();
                            }
                        } else {
                            // Clicks are delivered whether or not auto-attach is enabled, and are
                            // gated by MethodUtil.continuousClicking with the
                            // "attachViewClick" key and 1000.
                            if (null != mOnClickListener) {
                                if (MethodUtil.continuousClicking("attachViewClick", 1000)) {
                                    mOnClickListener.onClick(AttachView.this);
                                }
                            }
                        }
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Move steps outside the cached parent range are ignored entirely and do not
                    // update mLastRawX/Y, so the next in-range step measures its offset from the
                    // last accepted point.
                    if (rawX >= 0 && rawX <= mRootMeasuredWidth) {
                        if (rawY >= mRootTopY && rawY <= (mRootMeasuredHeight + mRootTopY)) {
                            // 计算移动的距离
                            float offsetX = rawX - mLastRawX;
                            float offsetY = rawY - mLastRawY;

                            if (!isDrug) {
                                // 根据移动距离判断是滑动还是点击
                                // 如果移动距离不小于2,我们就当做拖动
                                double moveDistance = Math.sqrt(offsetX * offsetX + offsetY * offsetY);
                                if (moveDistance < 2) {
                                    isDrug = false;
                                } else {
                                    isDrug = true;
                                }
                            }
                            // 获取到距离父布局左边的距离
                            float x = getX();
                            float y = getY();

                            // 要移动的X 和Y
                            float resultX = x + offsetX;
                            float resultY = y + offsetY;

                            // 获取可移动的最大值
                            float maxX = mRootMeasuredWidth - getWidth();
                            float maxY = mRootMeasuredHeight - getHeight();

                            // Clamping keeps the view wholly inside the parent: a 1080 px parent
                            // and a 150 px view give maxX 930, so a resultX of 1000 becomes 930.
                            // The top limit is distanceTop rather than 0.
                            if (resultX < 0) {
                                resultX = 0;
                            } else if (resultX > maxX) {
                                resultX = maxX;
                            }

                            if (resultY < distanceTop) {
                                resultY = distanceTop;
                            } else if (resultY > maxY) {
                                resultY = maxY;
                            }
                            // 设置
                            setX(resultX);
                            setY(resultY);
                            // 更新最后一次点击触摸的坐标
                            mLastRawX = rawX;
                            mLastRawY = rawY;
                        }
                    }
                    break;

                default:
                    break;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP && null != mOnClickListener) {
            // With dragging disabled, every ACTION_UP is a click candidate regardless of finger
            // movement, throttled under the same key as the drag-enabled path.
            if (MethodUtil.continuousClicking("attachViewClick", 1000)) {
                mOnClickListener.onClick(AttachView.this);
            }
        }
        // Non-drag gestures fall through to FrameLayout's default handling, which consumes them
        // because the view is clickable; a drag returns true directly.
        return !isDrug ? super.onTouchEvent(event) : isDrug;
    }

    /**
     * 设置点击事件
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        // This takes the class's own OnClickListener type, so it overloads rather than overrides
        // View.setOnClickListener. The listener is never registered with View and is called only
        // from onTouchEvent.
        this.mOnClickListener = onClickListener;
    }

    /**
     * 点击事件
     */
    public interface OnClickListener {
        void onClick(View v);
    }
}
