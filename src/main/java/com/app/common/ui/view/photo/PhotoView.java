package com.app.common.ui.view.photo;

import android.content.Context;
import android.graphics.Matrix;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * ImageView that, once enable() is called, zooms with two-finger pinch and turns with a two-finger
 * twist around the fingers' centre. A one-finger tap still clicks.
 */
public class PhotoView extends AppCompatImageView implements OnRotateListener {
    private boolean isEnable;
    private boolean mMultiTouch;
    private float mLastAngle = Float.NaN;
    private final Matrix mMatrix = new Matrix();
    private final ScaleGestureDetector mScaleDetector;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                toMatrix();
                mMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                setImageMatrix(mMatrix);
                return true;
            }
        });
    }

    /** Turns the zoom and rotate gestures on. */
    public void enable() {
        isEnable = true;
    }

    @Override
    public void onRotate(float degrees, float focusX, float focusY) {
        toMatrix();
        mMatrix.postRotate(degrees, focusX, focusY);
        setImageMatrix(mMatrix);
    }

    /** The first gesture starts from the picture as the scale type laid it out. */
    private void toMatrix() {
        if (getScaleType() != ScaleType.MATRIX) {
            mMatrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnable) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mMultiTouch = false;
        }
        mScaleDetector.onTouchEvent(event);
        if (event.getPointerCount() == 2) {
            mMultiTouch = true;
            float angle = (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !Float.isNaN(mLastAngle)) {
                onRotate(angle - mLastAngle, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
            }
            mLastAngle = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? Float.NaN : angle;
        }
        if (mMultiTouch) {
            // A gesture is no tap: the press is cancelled so no click follows.
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
