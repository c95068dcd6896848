/*
 * Supplies DemoBean rows to a RecyclerView through the shared BaseRecyclerAdapter, inflating the
 * layout id given to the constructor and keeping a Context that the host hands in afterwards
 * through setContext. It also holds a helper that colours fixed two-character slices of a
 * timestamp-shaped string.
 */
package com.app.car.ui.encyclopedia.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.app.api.achieve.demo.DemoBean;
import com.app.common.ui.adapter.BaseRecyclerAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class BuyCarEncyclopediaAdapter extends BaseRecyclerAdapter<DemoBean, BaseViewHolder> {
    private Context context;

    public BuyCarEncyclopediaAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, DemoBean item) {

    }

    /**
     * Colours characters 8–9, 11–12, 14–15 and 17–18; for text shaped like yyyy-MM-dd HH:mm:ss
     * those are dd, HH, mm and ss, while the year and separators stay plain.
     */
    private SpannableStringBuilder changText(String time) {
        SpannableStringBuilder builder = new SpannableStringBuilder(time);
        // Shorter strings come back unstyled; the check keeps the last span's end of 19 within the
        // text, since setSpan rejects ranges past the length.
        if (builder.length() >= 19) {
            //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色

            ForegroundColorSpan yearSpan = new ForegroundColorSpan(0xffc11e23);
            builder.setSpan(yearSpan, 8, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ForegroundColorSpan dateSpan = new ForegroundColorSpan(0xffc11e23);
            builder.setSpan(dateSpan, 11, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ForegroundColorSpan hourSpan = new ForegroundColorSpan(0xffc11e23);
            builder.setSpan(hourSpan, 14, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ForegroundColorSpan minuteSpan = new ForegroundColorSpan(0xffc11e23);
            builder.setSpan(minuteSpan, 17, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return builder;
    }
}
