// Stand-in for BaseRecyclerViewAdapterHelper 2.x LoadMoreView: the load-more footer and its states.
package com.chad.library.adapter.base.loadmore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;

/** Subclasses name the footer layout and its loading, failed and ended child views. */
public abstract class LoadMoreView {

    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int mStatus = STATUS_DEFAULT;

    public void setLoadMoreStatus(int status) {
        mStatus = status;
    }

    public int getLoadMoreStatus() {
        return mStatus;
    }

    public View createView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
    }

    public void convert(BaseViewHolder holder) {
        // The default status shows the loading view here; the library's convert hides all three
        // views in that status.
        show(holder, getLoadingViewId(), mStatus == STATUS_DEFAULT || mStatus == STATUS_LOADING);
        show(holder, getLoadFailViewId(), mStatus == STATUS_FAIL);
        show(holder, getLoadEndViewId(), mStatus == STATUS_END);
    }

    private static void show(BaseViewHolder holder, int id, boolean visible) {
        View view = id == 0 ? null : holder.getView(id);
        if (view != null) view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    protected abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();
}
