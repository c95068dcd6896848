/*
 * Fills each row of a special-sale apply list with a fixed countdown line whose number pairs are
 * drawn in red, and makes the row's apply button open the encyclopedia page. The bound DemoBean is
 * never read, so every row looks the same. Clicks pass the Context stored by setContext on to
 * PageHelper.startNextAct.
 */
package com.app.car.ui.find.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.app.api.achieve.demo.DemoBean;
import com.app.car.R;
import com.app.car.ui.encyclopedia.BuyCarEncyclopediaFragment;
import com.app.common.ui.PageHelper;
import com.app.common.ui.adapter.BaseRecyclerAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CarSpecialSaleApplyListAdapter extends BaseRecyclerAdapter<DemoBean, BaseViewHolder> {

    public CarSpecialSaleApplyListAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    /**
     * Must be set through setContext before any click; it is passed as is to PageHelper.startNextAct.
     */
    private Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, DemoBean item) {
        // The item is ignored here, so this literal countdown is the text shown on every row,
        // whatever data the adapter holds.
        helper.setText(R.id.tv_car_apply_time, changText("距离报名结束仅剩01天20时06分35秒"));
        // The listener is set again on every bind, so a recycled holder keeps only the latest one;
        // it reads the context field when clicked, not when bound.
        helper.getView(R.id.tv_car_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageHelper.startNextAct(context, BuyCarEncyclopediaFragment.class.getName(),true);
            }
        });
    }

    /**
     * Colours fixed index ranges, so it only fits text laid out like the literal in convert: 8
     * leading characters, then "01" at 8–9, a unit at 10, "20" at 11–12, "06" at 14–15 and "35" at
     * 17–18, which are exactly the four spans below.
     */
    private SpannableStringBuilder changText(String s) {
        SpannableStringBuilder builder = new SpannableStringBuilder(s);
        // 设置字体颜色
        if (builder.length()<19) {
            return builder;
        }
        int color=0xffc11e23;
        // EXCLUSIVE_EXCLUSIVE keeps characters inserted at either edge of a span out of the
        // colour.
        builder.setSpan(new ForegroundColorSpan(color), 8, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(color), 11, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(color), 14, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(color), 17, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
