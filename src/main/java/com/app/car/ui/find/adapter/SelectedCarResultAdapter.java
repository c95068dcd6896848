/*
 * Binds each DemoBean to one row of the given layout, writing only its getDisplayName into the
 * name view.
 */
package com.app.car.ui.find.adapter;

import android.content.Context;

import com.app.api.achieve.demo.DemoBean;
import com.app.car.R;
import com.app.common.ui.adapter.BaseRecyclerAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Rows of a car-selection result page: the car's name.
 */
public class SelectedCarResultAdapter extends BaseRecyclerAdapter<DemoBean, BaseViewHolder> {

    public SelectedCarResultAdapter(Context context, int layoutResId, List<DemoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DemoBean item) {
        // The row layout must contain car_selected_result_name, or there is no view for the name
        // to go into.
        helper.setText(R.id.car_selected_result_name, item.getDisplayName());
    }
}
