/*
 * Binds each market row the same way ConsumerAdapter binds its rows. It registers the row's call
 * area for child-click reporting and fills a nested Flexbox tag list with two fixed tags. The
 * row's DemoBean is never read, so every row shows the same tags.
 */
package com.app.car.ui.detail.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.app.api.achieve.demo.DemoBean;
import com.app.car.R;
import com.app.common.ui.adapter.BaseRecyclerAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.Arrays;
import java.util.List;

public class MarketAdapter extends BaseRecyclerAdapter<DemoBean, BaseViewHolder> {

    /**
     * These tags do not depend on the bound item, so all rows show the same pair.
     */
    private String[] tagArray=new String[]{"诚信店铺","短信秒回"};

    public MarketAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DemoBean item) {
        helper.addOnClickListener(R.id.car_detail_inquiry_call_layout);
        // Each bind makes a new adapter and layout manager, which replace the ones a reused row
        // held before.
        TagAdapter tagAdapter=new TagAdapter(R.layout.car_detail_inquiry_tag_recycler_item,Arrays.asList(tagArray));
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mContext);
        flexboxLayoutManager.setFlexWrap(1);
        flexboxLayoutManager.setFlexDirection(0);
        flexboxLayoutManager.setAlignItems(4);
        flexboxLayoutManager.setJustifyContent(0);
        RecyclerView recyclerView=helper.getView(R.id.car_detail_inquiry_tag_list);
        recyclerView.setLayoutManager(flexboxLayoutManager);
        recyclerView.setAdapter(tagAdapter);
    }
}
