/*
 * An adapter for the sign-up list whose convert() binds nothing, so each row keeps its inflated
 * layout. A private helper turns a string into red-marked styled text.
 */
package com.app.car.ui.activity.adapter;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.app.api.achieve.demo.DemoBean;
import com.app.common.ui.adapter.BaseRecyclerAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 参与报名列表
 */
public class ActivityGroupBuyingApplyListAdapter extends BaseRecyclerAdapter<DemoBean, BaseViewHolder> {

    public ActivityGroupBuyingApplyListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DemoBean item) {
    }

    /**
     * Colours four two-character ranges red, from index 8 up to 19, with one plain character
     * between each pair. Texts shorter than 19 come back plain, because setSpan throws when a span
     * ends past the text.
     */
    private SpannableStringBuilder changText(String time) {
        SpannableStringBuilder style = new SpannableStringBuilder(time);
        if (style.length() >= 19) {
            style.setSpan(new ForegroundColorSpan(0xffc11e23), 8, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new ForegroundColorSpan(0xffc11e23), 11, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new ForegroundColorSpan(0xffc11e23), 14, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new ForegroundColorSpan(0xffc11e23), 17, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return style;
    }

}
