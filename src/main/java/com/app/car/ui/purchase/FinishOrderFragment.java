/*
 * Shows the finished-orders tab as a vertical list built on BaseRecyclerFragment. getBaseAdapter
 * creates and stores a SpecialSaleOrderAdapter, call returns the demo API request, and init loads
 * ten demo beans into that adapter.
 */
package com.app.car.ui.purchase;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.app.api.ApiManager;
import com.app.api.achieve.demo.ApiDemoManager;
import com.app.api.achieve.demo.DemoBean;
import com.app.api.expand.ApiDialogCallback;
import com.app.base.fragment.BaseFragment;
import com.app.car.R;
import com.app.car.ui.purchase.adapter.SpecialSaleOrderAdapter;
import com.app.common.ui.fragment.BaseRecyclerFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class FinishOrderFragment extends BaseRecyclerFragment {

    /**
     * Empty, so the base class applies no additional adapter configuration for this tab.
     */
    @Override
    protected void initBaseAdpter(RecyclerView recyclerView, BaseQuickAdapter adapter) {

    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    private SpecialSaleOrderAdapter specialSaleOrderAdapter;

    @Override
    protected BaseQuickAdapter getBaseAdapter(RecyclerView recyclerView) {
        // The stored reference is what init uses later; init fails with a NullPointerException if
        // this has not run by then.
        specialSaleOrderAdapter = new SpecialSaleOrderAdapter(R.layout.car_purchase_item_special_sale_order_list);
        return specialSaleOrderAdapter;
    }

    @Override
    protected ApiManager call(ApiDialogCallback apiDialogCallback) {
        return ApiDemoManager.init(getActivity(), apiDialogCallback).demo();
    }

    @Override
    protected BaseFragment.OnFragmentTitleListener getOnFragmentTitleListener() {
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Called only after super.init; setNewData swaps in ten generated beans and discards any
        // earlier list.
        specialSaleOrderAdapter.setNewData(DemoBean.demolist(10));
    }

}
