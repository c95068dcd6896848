/*
 * Abstract base adapter over BaseMultiItemQuickAdapter that only passes its item list to the
 * superclass; items must implement MultiItemEntity to supply their view type.
 */
package com.app.common.ui.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseRecyclerMultiItemAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseMultiItemQuickAdapter<T, K> {

	public BaseRecyclerMultiItemAdapter(List<T> data) {
		super(data);
	}
}
