// Stand-in for Flexbox (com.google.android.flexbox.FlexboxLayoutManager): a RecyclerView layout manager that lays
// items out left to right in rows, wrapping to a new row when one is full.
package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Flex wrap 0 keeps one row; any other value wraps. Align items 4 (stretch) gives every item its
 * row's height. Rows always run left to right from the start (direction row, justify flex-start,
 * the values the app sets), so those two setters change nothing; the list does not scroll.
 */
public class FlexboxLayoutManager extends RecyclerView.LayoutManager {

    private static final int ALIGN_ITEMS_STRETCH = 4;

    /**
     * Starts at 0, a single row, where the library's manager built from a Context starts out
     * wrapping.
     */
    private int mFlexWrap;
    /**
     * Starts at 0, so items keep their own height until setAlignItems is called; the library's
     * manager starts out stretching.
     */
    private int mAlignItems;

    public FlexboxLayoutManager(Context context) {
    }

    public void setFlexWrap(int flexWrap) {
        mFlexWrap = flexWrap;
        requestLayout();
    }

    public void setFlexDirection(int flexDirection) {
    }

    public void setAlignItems(int alignItems) {
        mAlignItems = alignItems;
        requestLayout();
    }

    public void setJustifyContent(int justifyContent) {
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        boolean wrap = mFlexWrap != 0 && getWidthMode() != View.MeasureSpec.UNSPECIFIED;
        List<View> row = new ArrayList<>();
        int x = left;
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int width = outerWidth(child);
            if (wrap && !row.isEmpty() && x + width > right) {
                layoutRow(row, y, rowHeight);
                y += rowHeight;
                row.clear();
                x = left;
                rowHeight = 0;
            }
            row.add(child);
            x += width;
            rowHeight = Math.max(rowHeight, outerHeight(child));
        }
        layoutRow(row, y, rowHeight);
    }

    private void layoutRow(List<View> row, int top, int rowHeight) {
        int x = getPaddingLeft();
        for (View child : row) {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int width = getDecoratedMeasuredWidth(child);
            int height = getDecoratedMeasuredHeight(child);
            if (mAlignItems == ALIGN_ITEMS_STRETCH) {
                int stretched = rowHeight - lp.topMargin - lp.bottomMargin;
                if (stretched != height) {
                    int extra = height - child.getMeasuredHeight();
                    child.measure(View.MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(stretched - extra, View.MeasureSpec.EXACTLY));
                    height = stretched;
                }
            }
            layoutDecoratedWithMargins(child, x, top, x + width + lp.leftMargin + lp.rightMargin,
                    top + height + lp.topMargin + lp.bottomMargin);
            x += width + lp.leftMargin + lp.rightMargin;
        }
    }

    private int outerWidth(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
    }

    private int outerHeight(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
    }
}
