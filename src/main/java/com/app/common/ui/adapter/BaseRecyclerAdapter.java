package com.app.common.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Thin base over BaseQuickAdapter: one item layout for every row.
 */
public abstract class BaseRecyclerAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

	public BaseRecyclerAdapter(int layoutResId) {
		super(layoutResId);
	}

	public BaseRecyclerAdapter(int layoutResId, List<T> data) {
		super(layoutResId, data);
	}
}
