/*
 * Only passes through the two-argument constructor that XML inflation calls, so it behaves exactly
 * like SwipeRefreshLayout.
 */
package com.app.common.ui.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * The lists' pull-to-refresh container.
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout {
    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
