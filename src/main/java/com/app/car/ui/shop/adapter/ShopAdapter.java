package com.app.car.ui.shop.adapter;

import android.support.annotation.Nullable;

import com.app.api.achieve.demo.DemoBean;
import com.app.common.ui.adapter.BaseRecyclerAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Rows for the nearby dealer list. The int is the item layout resource; ShopFragment passes
 * R.layout.car_shop_recycler_item.
 */
public class ShopAdapter extends BaseRecyclerAdapter<DemoBean, BaseViewHolder> {

    public ShopAdapter(@Nullable int data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DemoBean item) {

    }


}
