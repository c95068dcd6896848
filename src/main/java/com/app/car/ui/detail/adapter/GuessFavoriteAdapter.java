/*
 * Adapter for guess-favorite rows whose bind step only looks up the row's image view and sets
 * nothing on it. Each row shows its layout as inflated, whatever item is bound to it.
 */
package com.app.car.ui.detail.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.app.api.achieve.demo.DemoBean;
import com.app.car.R;
import com.app.common.ui.adapter.BaseRecyclerAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GuessFavoriteAdapter extends BaseRecyclerAdapter<DemoBean, BaseViewHolder> {

    public GuessFavoriteAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DemoBean item) {
        ImageView imageView=helper.getView(R.id.car_guess_favorite_image_iv);
    }
}
