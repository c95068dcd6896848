package com.app.car.ui.shop.adapter;

import android.support.annotation.Nullable;

import com.app.api.achieve.demo.DemoBean;
import com.app.common.ui.adapter.BaseRecyclerAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Rows for the nearby dealer list. ShopFragment passes the item layout resource
 * R.layout.car_shop_recycler_item.
 */
public class ShopAdapter extends BaseRecyclerAdapter<DemoBean, BaseViewHolder> {

    public ShopAdapter(@Nullable int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DemoBean item) {

    }


}
