/*
 * Shows a single-column list of demo items under the shared title bar, built on
 * BaseRecyclerFragment, which takes the layout manager, the adapter from getBaseAdapter and the
 * ApiManager from call. getBaseAdapter also stores the adapter in a field so that init, after
 * super.init has run, can fill it with generated DemoBean entries.
 */
package com.app.car.ui.find;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.api.ApiManager;
import com.app.api.achieve.demo.ApiDemoManager;
import com.app.api.achieve.demo.DemoBean;
import com.app.api.expand.ApiDialogCallback;
import com.app.car.R;
import com.app.car.ui.find.adapter.CarSpecialSaleApplyListAdapter;
import com.app.common.ui.fragment.BaseRecyclerFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class CarSpecialSaleFragment extends BaseRecyclerFragment {
    /**
     * Assigned only in getBaseAdapter; init reads it, so it stays null until that method has run.
     */
    private CarSpecialSaleApplyListAdapter specialSaleApplyListAdapter;

    @Override
    protected void initBaseAdpter(RecyclerView recycler, BaseQuickAdapter adapter) {

    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // Default LinearLayoutManager orientation is vertical, giving one item per row.
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected BaseQuickAdapter getBaseAdapter(RecyclerView recycler) {
        // Rows use the car_activity_item_group_buying_apply layout, and the adapter receives the
        // host activity as its Context straight away.
        specialSaleApplyListAdapter = new CarSpecialSaleApplyListAdapter(R.layout.car_activity_item_group_buying_apply);
        specialSaleApplyListAdapter.setContext(getActivity());
        recycler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return specialSaleApplyListAdapter;
    }
    @Override
    protected ApiManager call(ApiDialogCallback callback) {
        // Builds the request from the demo API manager, passing the base class's callback along.
        return ApiDemoManager.init(getActivity(), callback)
                .demo();
    }
    @Override
    protected OnFragmentTitleListener getOnFragmentTitleListener() {
        return new OnFragmentTitleListener() {
            @Override
            public int getTitleView() {
                return R.layout.common_titlebar_base;
            }

            @Override
            public boolean onTitleBack() {
                return false;
            }

            @Override
            public void onTitleNext() {
            }

            @Override
            public void initTitle() {
                setTitleText("新车特卖");
            }
            @Override
            public int getTitleBarType() {
                // Same bar type value as SelectedCarResultFragment uses for its title bar.
                return 3;
            }
        };
    }
    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Replaces the adapter's data with what DemoBean.demolist produces for a count of 10; this
        // dereferences the field set in getBaseAdapter, so that method must already have been
        // called by this point.
        specialSaleApplyListAdapter.setNewData(DemoBean.demolist(10));
    }
}
