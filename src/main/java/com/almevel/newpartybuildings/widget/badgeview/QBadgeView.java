/*
 * Red count badge laid over a target view. bindTarget wraps the target and this view in a new
 * FrameLayout, and onDraw paints a circle offset right of center near the top. A touch that starts
 * near the circle drags it. Releasing far enough clears the count and notifies the drag listener,
 * while releasing almost in place forwards a click to the target. Touches that start elsewhere are
 * declined, so they reach the target underneath.
 */
package com.almevel.newpartybuildings.widget.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 盖在目标View右上方的红色圆形未读数，可拖出一段距离后松手消除
 */
public class QBadgeView extends View implements Badge {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private int mBadgeNumber;
    private View mTargetView;
    private OnDragStateChangedListener mDragListener;
    /**
     * Touch-down position, plus the current drag offset added to the badge's drawn center; the
     * offset returns to zero when a gesture ends.
     */
    private float mDownX, mDownY, mDragX, mDragY;

    public QBadgeView(Context context) {
        super(context);
        mDensity = getResources().getDisplayMetrics().density;
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
    }

    /** 用一个FrameLayout替换目标在父布局中的位置，目标和角标叠放其中 */
    public Badge bindTarget(View target) {
        mTargetView = target;
        ViewGroup parent = (ViewGroup) target.getParent();
        // Index and layout params are taken before removal, so the container takes the target's
        // exact slot and size in the parent.
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout container = new FrameLayout(getContext());
        // Target and badge both fill the container. The badge is added last, so it draws on top
        // and is offered touches first.
        container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        parent.addView(container, index, params);
        return this;
    }

    @Override
    public Badge setBadgeNumber(int badgeNum) {
        mBadgeNumber = badgeNum;
        invalidate();
        return this;
    }

    @Override
    public Badge setOnDragStateChangedListener(OnDragStateChangedListener listener) {
        mDragListener = listener;
        return this;
    }

    private String getText() {
        // Counts above 99 show as 99+.
        return mBadgeNumber > 99 ? "99+" : String.valueOf(mBadgeNumber);
    }

    private float getRadius() {
        // The radius is at least 8 dp, or half the text width plus 4 dp of padding. At density 2,
        // a text 30 px wide gives max(16, 15 + 8) = 23 px.
        return Math.max(8 * mDensity, mPaint.measureText(getText()) / 2 + 4 * mDensity);
    }

    private float getCenterX() {
        // 14 dp right of the view's horizontal center; the Y center is 12 dp down from the top.
        return getWidth() / 2f + 14 * mDensity;
    }

    private float getCenterY() {
        return 12 * mDensity;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBadgeNumber <= 0) {
            return;
        }
        float x = getCenterX() + mDragX, y = getCenterY() + mDragY;
        mPaint.setColor(Color.RED);
        canvas.drawCircle(x, y, getRadius(), mPaint);
        mPaint.setColor(Color.WHITE);
        // Subtracting half of ascent plus descent centers the glyphs vertically on y.
        canvas.drawText(getText(), x, y - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
    }

    /** 只接住落在角标上的触摸，其它的交给目标View */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The hit area is 1.5 times the radius around the undragged center. With a zero or
                // negative count nothing is drawn and nothing is caught.
                boolean onBadge = mBadgeNumber > 0 && Math.hypot(event.getX() - getCenterX(), event.getY() - getCenterY()) < getRadius() * 1.5;
                mDownX = event.getX();
                mDownY = event.getY();
                if (onBadge) {
                    // Stops ancestors, such as a scrolling list, from taking over the gesture
                    // while the badge is dragged.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Returning false on DOWN means no further events of this gesture come here.
                return onBadge;
            case MotionEvent.ACTION_MOVE:
                mDragX = event.getX() - mDownX;
                mDragY = event.getY() - mDownY;
                break;
            case MotionEvent.ACTION_UP:
                // The drag must exceed four radii to clear: with radius 16 px, a release 70 px
                // away clears the count, while one 40 px away does not.
                if (Math.hypot(mDragX, mDragY) > getRadius() * 4) {
                    mBadgeNumber = 0;
                    if (mDragListener != null) {
                        // The listener gets STATE_SUCCEED with this badge and the bound target.
                        // mBadgeNumber is already 0, so the redraw hides the badge.
                        mDragListener.onDragStateChanged(OnDragStateChangedListener.STATE_SUCCEED, this, mTargetView);
                    }
                } else if (Math.hypot(mDragX, mDragY) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    // 没拖动就是点了目标
                    mTargetView.performClick();
                }
                // fall through
            default:
                // UP falls through to here, as do CANCEL and other actions, snapping the badge
                // back to its resting spot.
                mDragX = mDragY = 0;
        }
        invalidate();
        return true;
    }
}
