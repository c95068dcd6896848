/*
 * Runs a paged list in a RecyclerView with a BaseQuickAdapter, refreshed by a swipe container.
 * initView connects the swipe gesture, the adapter, its load-more listener and an empty view, and
 * init triggers the first load. getData is the single entry for first, refreshed and further
 * pages. It sets mPage before the request, and its ApiDialogCallback replaces or appends data on
 * success. On failure it restores the paging state, and after first-page loads it stops the
 * refresh animation and reveals the empty view. Subclasses supply the layout manager, the adapter,
 * and the ApiManager that actually sends each request.
 */
package com.app.common.ui.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.api.ApiManager;
import com.app.api.ApiResult;
import com.app.api.expand.ApiDialogCallback;
import com.app.common.R;
import com.app.common.ui.view.CustomLoadMoreView;
import com.app.common.ui.view.MySwipeRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 列表管理 自动调用getData，需要设置 adapter
 */
public abstract class BaseRecyclerFragment extends RootFragment {

    /**
     * Request kinds for getData; they are protected, so subclasses can call getData with them.
     * INIT comes from init, REFRESH from the swipe or refresh(), and MORE from the adapter's
     * load-more callback.
     */
    protected static final int TYPE_INIT = 0;
    protected static final int TYPE_REFRESH = 1;
    protected static final int TYPE_MORE = 2;
    private MySwipeRefreshLayout mSwipeContainer;
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter mQuickAdapter;
    protected View mEmptyView;

    /**
     * Next page number to request; getData sets it to 1 before any init or refresh request.
     */
    private int mPage = 1;
    /**
     * Page size, fixed at 10 here and exposed only through getLimit.
     */
    private int mLimit = 10;

    /**
     * Hook run after the adapter is bound and its load-more listener is set, and before the empty
     * view is attached.
     */
    protected abstract void initBaseAdpter(RecyclerView mRecyclerView, BaseQuickAdapter quickAdapter);

    public abstract RecyclerView.LayoutManager getLayoutManager();

    protected void showEmptyView() {
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getBodyView() {
        return R.layout.common_fragment_abs_recycler;
    }

    @Override
    protected void initView(View v) {
        mSwipeContainer = v.findViewById(R.id.swipeContainer);
        mSwipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        // Colours cycled by the refresh spinner.
        mSwipeContainer.setColorSchemeResources(
                R.color.common_swipe_red_color, R.color.common_swipe_yellow_color,
                R.color.common_swipe_violet_color, R.color.common_swipe_green_color, R.color.common_swipe_orange_color);
        mRecyclerView = v.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(getLayoutManager());
        // The adapter returned here is the one that getData, isLoadEnd and the data hooks all work
        // on.
        mQuickAdapter = getBaseAdapter(mRecyclerView);
        mRecyclerView.setAdapter(mQuickAdapter);
        mQuickAdapter.bindToRecyclerView(mRecyclerView);
        mQuickAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Asks the adapter not to trigger load-more while its items do not fill the screen.
        mQuickAdapter.disableLoadMoreIfNotFullPage();
        mQuickAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData(TYPE_MORE);
            }
        }, mRecyclerView);
        initBaseAdpter(mRecyclerView, mQuickAdapter);
        // getEmptyView also records the view in mEmptyView; returning null from an override skips
        // the empty view entirely.
        View emptyView = getEmptyView();
        if (emptyView != null) {
            mQuickAdapter.setEmptyView(emptyView);
            View lay=mQuickAdapter.getEmptyView();
            if (lay!=null){
                // The empty view was inflated without a parent, so it is given full width and the
                // height of its content.
                RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lay.setLayoutParams(layoutParams);
            }
        }
        // Keeps headers and footers shown alongside the empty view.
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
        // A swipe gesture has already started the indicator before calling refresh(), so it is
        // only switched on here for calls made in code.
        if (!mSwipeContainer.isRefreshing()) {
            mSwipeContainer.setRefreshing(true);
        }
        getData(TYPE_REFRESH);
    }

    protected void getData(final int type) {
        // lastPage holds the counter from before the reset so onApiError can restore it.
        final int lastPage = mPage;
        if (type == TYPE_INIT || type == TYPE_REFRESH) {
            mPage = 1;
        }
        ApiDialogCallback api = new ApiDialogCallback(getActivity(), type == TYPE_INIT) {
            @Override
            public void onApiSuccess(ApiResult apiResult) {
                // mPage always holds the next page to request. After a first-page success it
                // becomes 2. A load-more success adds 1. A failed request puts back the page it
                // had, so a retried load-more asks for the same page.
                if (type == TYPE_INIT || type == TYPE_REFRESH) {
                    onRefreshData(apiResult);
                    mPage = 2;
                } else if (type == TYPE_MORE) {
                    onMoreData(apiResult);
                    mPage++;
                }
                // Runs on every success, first-page loads included, so the loading footer is
                // cleared before the end check.
                mQuickAdapter.loadMoreComplete();
                if (isLoadEnd(apiResult)) {
                    // Passing true hides the end-of-list footer rather than showing it.
                    mQuickAdapter.loadMoreEnd(true);
                }
            }

            @Override
            public void onApiError() {
                // Errors on init or refresh keep the loaded pages, so the next load-more asks for
                // the page after them. onAfter still clears the indicator.
                if (type == TYPE_MORE) {
                    mQuickAdapter.loadMoreFail();
                } else {
                    // Example: after pages 1 and 2, mPage is 3. A refresh sets it to 1 for the
                    // request, and a failure sets it back to 3 here. For load-more, mPage was
                    // never changed, so loadMoreFail leaves the same page to retry.
                    mPage = lastPage;
                }
            }

            @Override
            public void onAfter(@Nullable ApiResult apiResult, @Nullable Exception e) {
                super.onAfter(apiResult, e);
                // Load-more results never touch the swipe indicator or the empty view.
                if (type == TYPE_INIT || type == TYPE_REFRESH) {
                    mSwipeContainer.setRefreshing(false);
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
        // Kept INVISIBLE until the first init or refresh finishes and showEmptyView reveals it.
        mEmptyView = LayoutInflater.from(getContext()).inflate(R.layout.common_recyler_empty, null);
        mEmptyView.setVisibility(View.INVISIBLE);
        return mEmptyView;
    }

    protected abstract BaseQuickAdapter getBaseAdapter(RecyclerView rlView);

    protected void onRefreshData(ApiResult apiResult) {
        // mBean is cast to a raw List; this replaces the adapter's data, while onMoreData appends
        // to it.
        mQuickAdapter.setNewData((List) apiResult.mBean);
    }

    protected void onMoreData(ApiResult apiResult) {
        mQuickAdapter.addData((List) apiResult.mBean);
    }

    public boolean isLoadEnd(ApiResult apiResult) {
        // True when no paginator came back, or when the adapter already holds totalCount items or
        // more. Example: with totalCount 25 and 10 per page, the third page brings the size to 25
        // and ends the list.
        return (apiResult.mPaginator == null || mQuickAdapter.getData().size() >= apiResult.mPaginator.totalCount);
    }

    protected int getPage() {
        return mPage;
    }

    protected int getLimit() {
        return mLimit;
    }

    /**
     * Zeroes the top and bottom offsets only for the adapter's last position.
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
