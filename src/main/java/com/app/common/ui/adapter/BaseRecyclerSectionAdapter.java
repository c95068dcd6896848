/*
 * Abstract base adapter over BaseSectionQuickAdapter that only forwards the item layout, the
 * section header layout and the item list to the superclass.
 */
package com.app.common.ui.adapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.List;

public abstract class BaseRecyclerSectionAdapter<T extends SectionEntity, K extends BaseViewHolder> extends BaseSectionQuickAdapter<T, K> {


	public BaseRecyclerSectionAdapter(int layoutResId, int sectionHeadResId, List<T> data) {
		super(layoutResId, sectionHeadResId, data);
	}
}
