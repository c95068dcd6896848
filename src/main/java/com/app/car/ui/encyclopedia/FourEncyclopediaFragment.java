/*
 * Shows the fourth encyclopedia page as a vertical list filled with demo data. The adapter built
 * in getBaseAdapter is kept in a field so that init, after delegating to super.init, can give it
 * data. call returns the ApiManager produced by ApiDemoManager's demo request, using the dialog
 * callback passed in.
 */
package com.app.car.ui.encyclopedia;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.app.api.ApiManager;
import com.app.api.achieve.demo.ApiDemoManager;
import com.app.api.achieve.demo.DemoBean;
import com.app.api.expand.ApiDialogCallback;
import com.app.base.fragment.BaseFragment;
import com.app.car.R;
import com.app.car.ui.encyclopedia.adapter.BuyCarEncyclopediaAdapter;
import com.app.common.ui.fragment.BaseRecyclerFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class FourEncyclopediaFragment extends BaseRecyclerFragment {
    private BuyCarEncyclopediaAdapter encyclopediaAdapter;

    @Override
    protected void initBaseAdpter(RecyclerView mRecyclerView, BaseQuickAdapter mAdapter) {

    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }


    @Override
    protected BaseQuickAdapter getBaseAdapter(RecyclerView mRecyclerView) {
        encyclopediaAdapter = new BuyCarEncyclopediaAdapter(R.layout.car_encyclopedia_item_buy_car_encyclopedia);
        return encyclopediaAdapter;
    }

    @Override
    protected ApiManager call(ApiDialogCallback apiDialogCallback) {
        return ApiDemoManager.init(getActivity(), apiDialogCallback).demo();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // This precondition holds only if getBaseAdapter has already assigned encyclopediaAdapter;
        // if it has not, the call fails on null. The adapter's data becomes the list from
        // DemoBean.demolist(10), replacing the old list.
        encyclopediaAdapter.setNewData(DemoBean.demolist(10));
    }

    @Override
    protected BaseFragment.OnFragmentTitleListener getOnFragmentTitleListener() {
        // Returns null, so this page contributes no title listener of its own.
        return null;
    }
}
