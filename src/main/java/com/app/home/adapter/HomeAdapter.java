/*
 * Recycler adapter for DemoBean items on the given row layout; convert binds nothing, so rows show
 * the layout as inflated.
 */
package com.app.home.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;

import com.app.api.achieve.demo.DemoBean;
import com.app.common.ui.adapter.BaseRecyclerAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class HomeAdapter extends BaseRecyclerAdapter<DemoBean, BaseViewHolder> {

    public HomeAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    /**
     * The context argument is not used.
     */
    public HomeAdapter(Context c, @LayoutRes int layoutResId) {
        this(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DemoBean item) {
    }

}
