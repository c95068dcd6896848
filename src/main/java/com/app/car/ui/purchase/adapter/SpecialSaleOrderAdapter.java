/*
 * Binds DemoBean rows for the special sale order list, where tapping any row opens the order
 * details page. It also holds a helper that colors four fixed two-character ranges of a string
 * red.
 */
package com.app.car.ui.purchase.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.app.api.achieve.demo.DemoBean;
import com.app.car.ui.purchase.SpecialSaleOrderDetailsFragment;
import com.app.common.ui.PageHelper;
import com.app.common.ui.adapter.BaseRecyclerAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SpecialSaleOrderAdapter extends BaseRecyclerAdapter<DemoBean, BaseViewHolder> {

    private Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    public SpecialSaleOrderAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final DemoBean itenBean) {
        // The item itself is not read. Each bind only replaces the row's click listener, so
        // recycled rows never keep an older listener.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the base adapter's mContext, not the context given through setContext.
                PageHelper.startNextAct(mContext, SpecialSaleOrderDetailsFragment.class.getName(),true);
            }
        });
    }


    /**
     * Strings shorter than 19 characters come back with no styling. For a string of length 19 or
     * more, characters 8-9, 11-12, 14-15 and 17-18 get the same red span, and characters 10, 13
     * and 16 stay plain. Span ends are exclusive, so index 19 itself is never colored.
     */
    private SpannableStringBuilder changText(String data) {
        SpannableStringBuilder style = new SpannableStringBuilder(data);
        if (style.length() >= 19) {
            style.setSpan(new ForegroundColorSpan(0xFFC11E23), 8, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new ForegroundColorSpan(0xFFC11E23), 11, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new ForegroundColorSpan(0xFFC11E23), 14, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new ForegroundColorSpan(0xFFC11E23), 17, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return style;
    }
}
