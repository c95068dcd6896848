/*
 * Draws a grey track, a red segment between the two chosen values, and two red thumbs. xOf maps
 * values to x positions, and valueAt maps touches back to values. onTouchEvent picks a thumb on
 * ACTION_DOWN and keeps that choice for the rest of the gesture. Each event moves only that thumb,
 * and the listener hears only real changes. left and right are the state that both drawing and
 * touch handling read.
 */
package com.app.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.app.common.R;

/**
 * A bar with two thumbs that pick a range of whole numbers from 0 to 100. A touch takes the nearer
 * thumb and drags it (thumbs on one spot: the one toward the move); the left thumb never passes
 * the right one. Each change is reported.
 */
public class RangeBar extends View {

    public interface OnRangeChangedListener {
        void onRangeChanged(float l, float r);
    }

    private static final float MIN = 0;
    private static final float MAX = 100;

    /**
     * Invariant MIN <= left <= right <= MAX, kept by the clamps in valueAt and onTouchEvent.
     */
    private float left = MIN;
    private float right = MAX;
    private boolean draggingLeft;
    /**
     * Set on ACTION_DOWN when both thumbs share a value; cleared by the first event whose x
     * differs from downX.
     */
    private boolean together;
    private float downX;
    private OnRangeChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;

    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 10 * getResources().getDisplayMetrics().density;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    private float xOf(float value) {
        // Thumb centres run from radius to width - radius, so the thumbs stay inside the view.
        // Example: width 220 and radius 10 put value 50 at 10 + 200 * 0.5 = 110.
        return radius + (getWidth() - 2 * radius) * (value - MIN) / (MAX - MIN);
    }

    private float valueAt(float x) {
        // Inverse of xOf, rounded to a whole number and clamped to 0..100. Math.max(1, ...) avoids
        // a zero or negative span when the view is narrower than two radii. Example: width 220,
        // radius 10 and x 64 give fraction 54 / 200 = 0.27 and value 27.
        float fraction = (x - radius) / Math.max(1, getWidth() - 2 * radius);
        float value = Math.round(MIN + fraction * (MAX - MIN));
        return Math.max(MIN, Math.min(MAX, value));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = x;
            together = left == right;
            // Ties go to the right thumb, because the test is strictly less-than.
            draggingLeft = Math.abs(x - xOf(left)) < Math.abs(x - xOf(right));
        }
        if (together) {
            // Thumbs on one spot: the first move's direction tells which one is taken.
            if (x == downX) {
                // The event is consumed without any change, so a tap on stacked thumbs does
                // nothing.
                return true;
            }
            // Moving left takes the left thumb and moving right takes the right one, so a stacked
            // pair can be pulled apart either way.
            draggingLeft = x < downX;
            together = false;
        }
        float value = valueAt(x);
        // Only the dragged thumb moves, and it is clamped against the other one. Example: with
        // left 20 and right 60, dragging the left thumb to value 75 gives l = 60 and r = 60.
        float l = draggingLeft ? Math.min(value, right) : left;
        float r = draggingLeft ? right : Math.max(value, left);
        // Events that leave both values unchanged, such as moves within one rounding step, neither
        // redraw nor notify.
        if (l != left || r != right) {
            left = l;
            right = r;
            invalidate();
            if (listener != null) {
                listener.onRangeChanged(left, right);
            }
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the parent's spec; height asks for three radii (30 dp), which resolveSize
        // limits or replaces when the parent's spec requires it.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (3 * radius), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        // The track is a third of the thumb radius thick, so the thumbs stand out over it.
        paint.setStrokeWidth(radius / 3);
        paint.setColor(getResources().getColor(R.color.common_gray_color));
        canvas.drawLine(radius, cy, getWidth() - radius, cy, paint);
        paint.setColor(getResources().getColor(R.color.common_red_color));
        canvas.drawLine(xOf(left), cy, xOf(right), cy, paint);
        canvas.drawCircle(xOf(left), cy, radius, paint);
        canvas.drawCircle(xOf(right), cy, radius, paint);
    }
}
