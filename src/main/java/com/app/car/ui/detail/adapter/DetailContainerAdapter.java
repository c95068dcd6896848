/*
 * Binds a detail container row by registering its compare, collect and share views for child-click
 * reporting. Taps on those views then reach the adapter's item-child click listener, not its plain
 * item click listener. Nothing from the row's DemoBean is shown.
 */
package com.app.car.ui.detail.adapter;

import android.support.annotation.Nullable;

import com.app.api.achieve.demo.DemoBean;
import com.app.car.R;
import com.app.common.ui.adapter.BaseRecyclerAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DetailContainerAdapter extends BaseRecyclerAdapter<DemoBean, BaseViewHolder> {

    public DetailContainerAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DemoBean item) {

        helper.addOnClickListener(R.id.car_detail_container_compare);
        helper.addOnClickListener(R.id.car_detail_container_collect);
        helper.addOnClickListener(R.id.car_detail_container_share);
    }
}
