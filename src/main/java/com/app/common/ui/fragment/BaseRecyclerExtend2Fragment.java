/*
 * Runs a paged list in a RecyclerView backed by a BaseQuickAdapter, with pull-to-refresh from a
 * PullRefreshLayout. initView wires the refresh gesture, the adapter, the load-more listener and
 * the empty view. init then starts the first load. Every load goes through getData, which resets
 * or advances mPage and builds an ApiDialogCallback. It hands that callback to the subclass's
 * call() to send. On success it replaces or appends the adapter data and checks isLoadEnd to stop
 * further load-more. onAfter clears the refresh indicator and reveals the empty view after
 * first-page loads only.
 */
package com.app.common.ui.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.api.ApiManager;
import com.app.api.ApiResult;
import com.app.api.expand.ApiDialogCallback;
import com.app.common.R;
import com.app.common.ui.view.CustomLoadMoreView;
import com.app.common.ui.view.pullrefresh.PullRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 列表管理 自动调用getData，需要设置 adapter
 */
public abstract class BaseRecyclerExtend2Fragment extends RootFragment {

    /**
     * Request kinds for getData: INIT for the first load from init, REFRESH from the pull gesture
     * or refresh(), MORE from the adapter's load-more callback.
     */
    private static final int TYPE_INIT = 0;
    private static final int TYPE_REFRESH = 1;
    private static final int TYPE_MORE = 2;
    private PullRefreshLayout mPullRefreshLayout;
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter mQuickAdapter;
    protected View mEmptyView;

    /**
     * Next page number to request; starts at 1, and getData sets it back to 1 before any init or
     * refresh request.
     */
    private int mPage = 1;
    /**
     * Page size, fixed at 20 here; subclasses read it only through getLimit.
     */
    private int mLimit = 20;

    public PullRefreshLayout getPullRefresh() {
        return mPullRefreshLayout;
    }

    /**
     * Hook run in initView once the adapter is bound and its load-more listener is set, but before
     * the empty view is attached, so subclasses can configure both.
     */
    protected abstract void initBaseAdpter(RecyclerView mRecyclerView, BaseQuickAdapter quickAdapter);

    /**
     * Called after every failed request of any type, once the paging state has been updated; does
     * nothing by default.
     */
    protected void onGetDataError() {
    }

    public abstract RecyclerView.LayoutManager getLayoutManager();

    protected void showEmptyView() {
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getBodyView() {
        return R.layout.common_fragment_abs_recycler_extend2;
    }

    @Override
    protected void initView(View v) {
        mPullRefreshLayout = v.findViewById(R.id.pullRefreshLayout);
        mPullRefreshLayout.setRefreshStyle(0);
        mPullRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        mRecyclerView = v.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(getLayoutManager());
        // getBaseAdapter is called once per view creation, and the adapter it returns is the only
        // one getData, isLoadEnd and the data hooks work on.
        mQuickAdapter = getBaseAdapter(mRecyclerView);
        mRecyclerView.setAdapter(mQuickAdapter);
        mQuickAdapter.bindToRecyclerView(mRecyclerView);
        mQuickAdapter.setLoadMoreView(new CustomLoadMoreView());
        mQuickAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData(TYPE_MORE);
            }
        }, mRecyclerView);
        initBaseAdpter(mRecyclerView, mQuickAdapter);
        // getEmptyView also stores the view in mEmptyView; an override that returns null skips the
        // empty view, and showEmptyView then does nothing unless mEmptyView is set some other way.
        View emptyView = getEmptyView();
        if (emptyView != null) {
            mQuickAdapter.setEmptyView(emptyView);
            View lay=mQuickAdapter.getEmptyView();
            if (lay!=null){
                // The empty view was inflated with no parent, so it gets RecyclerView params here:
                // full width, and the height of its content.
                RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                 lay.setLayoutParams(layoutParams);
            }
        }
        // Keeps headers and footers visible while the empty view is shown.
        mQuickAdapter.setHeaderFooterEmpty(true, true);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The first load is TYPE_INIT, the only type that passes true as the ApiDialogCallback
        // flag.
        getData(TYPE_INIT);
    }

    /**
     * 显示刷新状态并重新加载第一页
     */
    public void refresh() {
        // The indicator is turned on before the request; onAfter turns it off when the request
        // ends.
        mPullRefreshLayout.setRefreshing(true);
        getData(TYPE_REFRESH);
    }

    protected void getData(final int type) {
        // lastPage keeps the page counter from before the reset so that onApiError can put it
        // back.
        final int lastPage = mPage;
        if (type == TYPE_INIT || type == TYPE_REFRESH) {
            mPage = 1;
        }
        ApiDialogCallback api = new ApiDialogCallback(getActivity(), type == TYPE_INIT) {
            @Override
            public void onApiSuccess(ApiResult apiResult) {
                // mPage always holds the next page to request. After a first-page success it
                // becomes 2. A load-more success adds 1. A failed request puts back the page it
                // had, so retrying load-more asks for the same page again.
                if (type == TYPE_INIT || type == TYPE_REFRESH) {
                    onRefreshData(apiResult);
                    mPage = 2;
                } else if (type == TYPE_MORE) {
                    onMoreData(apiResult);
                    mPage++;
                }
                // Runs on every success, first-page loads included, so the adapter's loading
                // footer is cleared before the end check.
                mQuickAdapter.loadMoreComplete();
                if (isLoadEnd(apiResult)) {
                    // Passing true hides the end-of-list footer instead of showing it.
                    mQuickAdapter.loadMoreEnd(true);
                }
            }

            @Override
            public void onApiError() {
                if (type == TYPE_MORE) {
                    mQuickAdapter.loadMoreFail();
                } else {
                    // Example: after pages 1 and 2 have loaded, mPage is 3. A refresh sets it to 1
                    // for the request, and a failure returns it to 3 here.
                    mPage = lastPage;
                }
                onGetDataError();
            }

            @Override
            public void onAfter(@Nullable ApiResult apiResult, @Nullable Exception e) {
                super.onAfter(apiResult, e);
                // Only first-page loads touch the refresh indicator and the empty view; load-more
                // leaves both alone.
                if (type == TYPE_INIT || type == TYPE_REFRESH) {
                    mPullRefreshLayout.setRefreshing(false);
                    showEmptyView();
                }
            }
        };
        // When call() runs, getPage() reads 1 for init and refresh, or the next page number for
        // load-more.
        call(api).call();
    }

    protected abstract ApiManager call(ApiDialogCallback api);

    protected View getEmptyView() {
        // Inflated with no parent and kept INVISIBLE so it does not flash before the first init or
        // refresh ends; showEmptyView then makes it visible.
        mEmptyView = LayoutInflater.from(getContext()).inflate(R.layout.common_recyler_empty, null);
        mEmptyView.setVisibility(View.INVISIBLE);
        return mEmptyView;
    }

    protected abstract BaseQuickAdapter getBaseAdapter(RecyclerView rlView);

    protected void onRefreshData(ApiResult apiResult) {
        // mBean is cast to a raw List; setNewData replaces the adapter's list, while onMoreData
        // appends to it.
        mQuickAdapter.setNewData((List) apiResult.mBean);
    }

    protected void onMoreData(ApiResult apiResult) {
        mQuickAdapter.addData((List) apiResult.mBean);
    }

    public boolean isLoadEnd(ApiResult apiResult) {
        // The list ends when no paginator came back, or when the adapter holds at least totalCount
        // items. Example: with totalCount 45 and 20 per page, it ends after the third page, since
        // 20 + 20 + 5 = 45.
        return (apiResult.mPaginator == null || mQuickAdapter.getData().size() >= apiResult.mPaginator.totalCount);
    }

    protected int getPage() {
        return mPage;
    }

    protected int getLimit() {
        return mLimit;
    }

    /**
     * Sets the top and bottom offsets to zero only for the adapter's last position; other items
     * keep whatever offsets they are given.
     */
    public static class BaseSpaceItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildLayoutPosition(view);
            if (position == parent.getAdapter().getItemCount() - 1) {
                outRect.top = 0;
                outRect.bottom = 0;   // 最后一行
            }
        }
    }
}
