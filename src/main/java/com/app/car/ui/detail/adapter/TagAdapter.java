/*
 * Binds a list of tag strings, writing each one into the row's tag text view. ConsumerAdapter and
 * MarketAdapter use it for the nested Flexbox tag lists in their rows.
 */
package com.app.car.ui.detail.adapter;

import android.support.annotation.Nullable;

import com.app.car.R;
import com.app.common.ui.adapter.BaseRecyclerAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TagAdapter extends BaseRecyclerAdapter<String, BaseViewHolder> {
    public TagAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, @Nullable String item) {
        helper.setText(R.id.car_detail_market_tag_tv,item);
    }
}
