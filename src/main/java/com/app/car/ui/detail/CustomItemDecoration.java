package com.app.car.ui.detail;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts space on the left and right of every row and topSpace above it.
 */
public class CustomItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final int topSpace;

    public CustomItemDecoration(int space, int topSpace) {
        this.space = space;
        this.topSpace = topSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
        outRect.top = topSpace;
    }
}
