/*
 * Order-detail page: a titled RootFragment with the common base title bar, the title set in
 * initTitle, and a fixed body layout. initView and init do nothing, so the layout is shown as
 * inflated.
 */
package com.app.car.ui.purchase;

import android.os.Bundle;
import android.view.View;

import com.app.base.fragment.BaseFragment;
import com.app.car.R;
import com.app.common.ui.fragment.RootFragment;

/**
 * 特卖订单详情
 */

public class SpecialSaleOrderDetailsFragment extends RootFragment{

    @Override
    protected BaseFragment.OnFragmentTitleListener getOnFragmentTitleListener() {
        return new BaseFragment.OnFragmentTitleListener() {
            @Override
            public int getTitleView() {
                return R.layout.common_titlebar_base;
            }

            @Override
            public boolean onTitleBack() {
                // Returns false from the back hook; what the base class does with that value is
                // decided by BaseFragment.
                return false;
            }

            @Override
            public void onTitleNext() {

            }

            @Override
            public void initTitle() {
                // The title text is applied in initTitle, the listener's title setup hook.
                setTitleText("订单详情");
            }

            @Override
            public int getTitleBarType() {
                // The title bar type value 3 is passed through as is; the same value is used by
                // the order list screen.
                return 3;
            }
        };
    }

    @Override
    protected int getBodyView() {
        return R.layout.car_purchase_order_detail_fragment;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }
}
