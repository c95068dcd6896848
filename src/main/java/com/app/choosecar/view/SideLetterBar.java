/*
 * Draws a column of labels in equal-height cells and maps each touch height to one label.
 * onTouchEvent turns the touch y into an index and stores it in choose; on each change it updates
 * the overlay and the listener and redraws, and onDraw colours the chosen label. Subclasses
 * replace letters in their constructor. Drawing and touch handling read its length every time, so
 * the number of cells follows the array.
 */
package com.app.choosecar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Vertical bar of letters A to Z. Touching or dragging over a letter reports it to the listener and
 * writes it into the overlay TextView, which stays shown after the finger lifts (the lists pass
 * their sticky header as the overlay).
 */
public class SideLetterBar extends View {
    /**
     * The field is protected and not final so subclasses can prepend entries; cell size comes from
     * its length.
     */
    protected String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    /**
     * Holds the index of the label under the finger, or -1 when none. It sets the colour and skips
     * repeat reports.
     */
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView overlay;
    private OnLetterChangedListener onLetterChangedListener;

    public SideLetterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOverlay(TextView overlay) {
        this.overlay = overlay;
    }

    public void setOnLetterChangedListener(OnLetterChangedListener onLetterChangedListener) {
        this.onLetterChangedListener = onLetterChangedListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each label gets an equal share of the height: 26 labels in 520 px give 20 px cells.
        float cell = (float) getHeight() / letters.length;
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#E53935") : Color.parseColor("#666666"));
            // The baseline is the cell centre minus half of ascent plus descent. Ascent is
            // negative, so this centres each glyph vertically in its cell.
            canvas.drawText(letters[i], getWidth() / 2f, cell * i + cell / 2 - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Worked example: a touch at y 130 of height 520 with 26 labels gives 6.5, truncated to 6
        // ("G"). Dragging past the top or bottom gives an index out of range, which the next line
        // clamps.
        int index = (int) (event.getY() / getHeight() * letters.length);
        index = Math.max(0, Math.min(letters.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setBackgroundColor(0x22000000);
                // Only a change of label updates the overlay and calls the listener, so a drag
                // inside one cell reports once.
                if (index != choose) {
                    choose = index;
                    if (overlay != null) {
                        overlay.setVisibility(VISIBLE);
                        overlay.setText(letters[index]);
                    }
                    if (onLetterChangedListener != null) {
                        onLetterChangedListener.onLetterChanged(letters[index]);
                    }
                    invalidate();
                }
                // Returning true on down keeps the move and up events coming to this view.
                return true;
            // Up, cancel and any other action clear the highlight. Resetting choose to -1 lets the
            // next touch on the same label report it again.
            default:
                setBackgroundColor(Color.TRANSPARENT);
                choose = -1;
                invalidate();
                return true;
        }
    }

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }
}
