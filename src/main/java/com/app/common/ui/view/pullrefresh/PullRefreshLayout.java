/*
 * Wraps SwipeRefreshLayout so refresh callbacks are registered through this class's own listener
 * interface. Each swipe refresh from the base class is forwarded to that listener.
 */
package com.app.common.ui.view.pullrefresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * Pull-to-refresh container with its own listener type; style 0 is the only style used.
 */
public class PullRefreshLayout extends SwipeRefreshLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private int mRefreshStyle;

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRefreshStyle(int style) {
        mRefreshStyle = style;
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        // The anonymous base-class listener forwards each refresh to the given one. Calling this
        // again replaces the earlier wrapper, so only the latest listener is called.
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }
        });
    }
}
