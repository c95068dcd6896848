/*
 * Points the adapter's load-more footer at this app's layout and at the ids of its three state
 * views: loading, failed and no more items. The base class switches between these views.
 */
package com.app.common.ui.view;

import com.app.common.R;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

/**
 * The lists' load-more footer: 加载中 / 加载失败 / 没有更多了.
 */
public class CustomLoadMoreView extends LoadMoreView {
    @Override
    protected int getLayoutId() {
        return R.layout.common_view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
