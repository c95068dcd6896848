/*
 * Adds rounded corners to RatioImageView by clipping it to a rounded-rectangle outline that covers
 * the whole view; the ratio measuring is inherited unchanged.
 */
package com.app.common.ui.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * RatioImageView with rounded corners.
 */
public class RoundAndRatioImageView extends RatioImageView {
    public RoundAndRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The corner radius is converted from 6 dp to pixels once, while the outline rectangle
        // follows the view's current size each time it is asked for.
        final float radius = 6 * context.getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }
}
