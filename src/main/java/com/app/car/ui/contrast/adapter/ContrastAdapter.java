/*
 * Recycler adapter for DemoBean rows, built on the shared base adapter, whose item layout id is
 * chosen by whoever constructs it.
 */
package com.app.car.ui.contrast.adapter;

import com.app.api.achieve.demo.DemoBean;
import com.app.common.ui.adapter.BaseRecyclerAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ContrastAdapter extends BaseRecyclerAdapter<DemoBean, BaseViewHolder> {

    public ContrastAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DemoBean item) {

    }
}
