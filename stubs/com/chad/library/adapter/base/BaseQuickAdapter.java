// Stand-in for BaseRecyclerViewAdapterHelper 2.x BaseQuickAdapter (com.chad.library.adapter.base): a RecyclerView
// adapter with a header row, an empty view, a load-more footer, item clicks and child clicks.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Rows: the header row (all header views in one LinearLayout), then the data items, or the empty
 * view while there is no data, then the load-more footer. Item positions given to listeners leave
 * the header row out. The footer shows only with a listener, a LoadMoreView and some data; binding
 * it asks the listener for the next page.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public static final int HEADER_VIEW = 0x10000111;
    public static final int LOADING_VIEW = 0x10000222;
    public static final int EMPTY_VIEW = 0x10000555;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    protected Context mContext;
    private final int mLayoutResId;
    private List<T> mData;
    private RecyclerView mRecyclerView;
    private LinearLayout mHeaderLayout;
    private FrameLayout mEmptyLayout;
    private boolean mHeadAndEmpty;
    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;

    private RequestLoadMoreListener mLoadMoreListener;
    /**
     * Null until setLoadMoreView is called, unlike the library, which starts with its
     * SimpleLoadMoreView; without one this stub shows no footer and never requests a page.
     */
    private LoadMoreView mLoadMoreView;
    private boolean mLoading;
    private boolean mLoadEnd;
    private boolean mEndGone;
    private boolean mFullPageOnly;
    private boolean mPageFull;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLoading = false;
        mLoadEnd = false;
        if (mLoadMoreView != null) mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        notifyDataSetChanged();
        checkFullPage();
    }

    public void addData(Collection<? extends T> newData) {
        if (newData == null) return;
        int start = getHeaderLayoutCount() + mData.size();
        boolean wasEmpty = mData.isEmpty();
        mData.addAll(newData);
        if (wasEmpty) notifyDataSetChanged();
        else notifyItemRangeInserted(start, newData.size());
    }

    public void bindToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mContext = recyclerView.getContext();
        if (recyclerView.getAdapter() != this) recyclerView.setAdapter(this);
    }

    public int addHeaderView(View header) {
        boolean first = getHeaderLayoutCount() == 0;
        if (mHeaderLayout == null) {
            mHeaderLayout = new LinearLayout(header.getContext());
            mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
            mHeaderLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        detach(header);
        mHeaderLayout.addView(header);
        if (first) notifyDataSetChanged();
        return mHeaderLayout.indexOfChild(header);
    }

    public int getHeaderLayoutCount() {
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    /** The empty view sits in a container row, which getEmptyView returns. */
    public void setEmptyView(View emptyView) {
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(emptyView.getContext());
            mEmptyLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mEmptyLayout.removeAllViews();
        detach(emptyView);
        mEmptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    public View getEmptyView() {
        return mEmptyLayout;
    }

    /** Whether the header row stays above the empty view; there are no footer views here. */
    public void setHeaderFooterEmpty(boolean isHeadAndEmpty, boolean isFootAndEmpty) {
        mHeadAndEmpty = isHeadAndEmpty;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    public void setLoadMoreView(LoadMoreView loadMoreView) {
        mLoadMoreView = loadMoreView;
    }

    /** A null listener turns load-more off. */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        mLoadMoreListener = listener;
        mLoading = false;
        mLoadEnd = false;
        if (mRecyclerView == null) mRecyclerView = recyclerView;
        notifyDataSetChanged();
    }

    /** From now on the footer shows only once the list has more rows than fit on screen. */
    public void disableLoadMoreIfNotFullPage() {
        mFullPageOnly = true;
        checkFullPage();
    }

    public void loadMoreComplete() {
        setFooterStatus(LoadMoreView.STATUS_DEFAULT);
    }

    public void loadMoreFail() {
        setFooterStatus(LoadMoreView.STATUS_FAIL);
    }

    /** No more pages: gone removes the footer, else it shows the ended view. */
    public void loadMoreEnd(boolean gone) {
        int footer = getLoadMoreViewCount() == 0 ? -1 : getItemCount() - 1;
        mLoading = false;
        mLoadEnd = true;
        mEndGone = gone;
        if (mLoadMoreView != null) mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_END);
        if (footer < 0) return;
        if (gone) notifyItemRemoved(footer);
        else notifyItemChanged(footer);
    }

    private void setFooterStatus(int status) {
        mLoading = false;
        if (mLoadMoreView == null || mLoadEnd) return;
        mLoadMoreView.setLoadMoreStatus(status);
        if (getLoadMoreViewCount() > 0) notifyItemChanged(getItemCount() - 1);
    }

    private void checkFullPage() {
        mPageFull = false;
        final RecyclerView recyclerView = mRecyclerView;
        if (!mFullPageOnly || recyclerView == null) return;
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                boolean full = recyclerView.canScrollVertically(1) || recyclerView.canScrollVertically(-1);
                if (full && !mPageFull) {
                    mPageFull = true;
                    if (getLoadMoreViewCount() > 0) notifyItemInserted(getItemCount() - 1);
                }
            }
        });
    }

    private int getLoadMoreViewCount() {
        if (mLoadMoreListener == null || mLoadMoreView == null || mData.isEmpty()) return 0;
        if (mFullPageOnly && !mPageFull) return 0;
        return mLoadEnd && mEndGone ? 0 : 1;
    }

    private boolean isEmptyShown() {
        return mEmptyLayout != null && mData.isEmpty();
    }

    @Override
    public int getItemCount() {
        if (isEmptyShown()) return (mHeadAndEmpty ? getHeaderLayoutCount() : 0) + 1;
        return getHeaderLayoutCount() + mData.size() + getLoadMoreViewCount();
    }

    /**
     * Header, empty and load-more rows get no full-span setting here, so in a grid layout each
     * takes one cell, where the library spans them across the row.
     */
    @Override
    public int getItemViewType(int position) {
        int headers = getHeaderLayoutCount();
        if (isEmptyShown()) return mHeadAndEmpty && position < headers ? HEADER_VIEW : EMPTY_VIEW;
        if (position < headers) return HEADER_VIEW;
        int index = position - headers;
        return index < mData.size() ? getDefItemViewType(index) : LOADING_VIEW;
    }

    protected int getDefItemViewType(int position) {
        return 0;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        final K holder;
        if (viewType == HEADER_VIEW) {
            holder = createBaseViewHolder(detach(mHeaderLayout));
        } else if (viewType == EMPTY_VIEW) {
            holder = createBaseViewHolder(detach(mEmptyLayout));
        } else if (viewType == LOADING_VIEW) {
            holder = createBaseViewHolder(mLoadMoreView.createView(parent));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mLoadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_FAIL) {
                        mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
                        notifyItemChanged(holder.getLayoutPosition());
                    }
                }
            });
        } else {
            holder = createBaseViewHolder(LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getLayoutPosition() - getHeaderLayoutCount();
                    if (mOnItemClickListener != null && position >= 0) {
                        mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                    }
                }
            });
        }
        holder.mAdapter = this;
        return holder;
    }

    /** The layout inflated for a data item of the given view type. */
    protected int getLayoutId(int viewType) {
        return mLayoutResId;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int type = holder.getItemViewType();
        if (type == HEADER_VIEW || type == EMPTY_VIEW) return;
        if (type == LOADING_VIEW) {
            mLoadMoreView.convert(holder);
            autoLoadMore();
            return;
        }
        convert(holder, mData.get(position - getHeaderLayoutCount()));
    }

    private void autoLoadMore() {
        if (mLoading || mLoadEnd || mLoadMoreListener == null
                || mLoadMoreView.getLoadMoreStatus() != LoadMoreView.STATUS_DEFAULT) {
            return;
        }
        mLoading = true;
        mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_LOADING);
        Runnable request = new Runnable() {
            @Override
            public void run() {
                if (mLoadMoreListener != null) mLoadMoreListener.onLoadMoreRequested();
            }
        };
        if (mRecyclerView != null) mRecyclerView.post(request);
        else request.run();
    }

    @SuppressWarnings("unchecked")
    private K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    private static View detach(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) ((ViewGroup) parent).removeView(view);
        return view;
    }
}
