/*
 * Reuses the car adapter's layout handling and spacing decoration, overriding only which item
 * fields fill the title and content views.
 */
package com.app.mine.adapter;

import android.content.Context;

import com.app.api.achieve.demo.DemoBean;
import com.app.mine.R;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 关注的店铺：店铺名称和店铺动态（行间距同关注的车辆）
 */
public class AttentionShopAdapter extends AttentionCarAdapter {

    public AttentionShopAdapter(Context context, int layoutResId, List<DemoBean> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DemoBean item) {
        // Unlike the car list, the title shows fellowName and the content shows the item's content
        // field.
        helper.setText(R.id.title, item.fellowName)
                .setText(R.id.content, item.content);
    }
}
