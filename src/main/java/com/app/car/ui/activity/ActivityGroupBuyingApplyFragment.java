/*
 * Recycler list screen for group-buying applications, built on BaseRecyclerFragment.
 * getBaseAdapter creates the adapter and keeps it, call supplies the demo API request, and the
 * title listener asks for a back button and the title text. init then fills the kept adapter with
 * ten demo items, so it depends on getBaseAdapter having run first.
 */
package com.app.car.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.app.api.ApiManager;
import com.app.api.achieve.demo.ApiDemoManager;
import com.app.api.achieve.demo.DemoBean;
import com.app.api.expand.ApiDialogCallback;
import com.app.base.fragment.BaseFragment;
import com.app.car.R;
import com.app.car.ui.activity.adapter.ActivityGroupBuyingApplyListAdapter;
import com.app.common.ui.fragment.BaseRecyclerFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 团购活动页面
 *
 */
public class ActivityGroupBuyingApplyFragment extends BaseRecyclerFragment {

    private ActivityGroupBuyingApplyListAdapter applyListAdapter;

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected BaseQuickAdapter getBaseAdapter(RecyclerView recyclerView) {
        // Kept in a field because init fills this adapter directly.
        applyListAdapter = new ActivityGroupBuyingApplyListAdapter(R.layout.car_activity_item_group_buying_apply);
        return applyListAdapter;
    }

    @Override
    protected ApiManager call(ApiDialogCallback apiDialogCallback) {
        return ApiDemoManager.init(getActivity(), apiDialogCallback).demo();
    }

    @Override
    protected void initBaseAdpter(RecyclerView recyclerView, BaseQuickAdapter baseQuickAdapter) {

    }

    @Override
    protected OnFragmentTitleListener getOnFragmentTitleListener() {
        // Full listener with its own values: onTitleBack returns false, so back finishes the
        // activity, and the bar type is 2 | 1 = 3, which shows text and back only.
        return new BaseFragment.OnFragmentTitleListener() {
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
                // Runs after setTitleType, so the title view is already found.
                setTitleText("团购活动");
            }

            @Override
            public int getTitleBarType() {
                return FLAG_BACK | FLAG_TXT;
            }
        };
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Runs the parent's init first, then replaces the adapter's data with ten demo items.
        super.init(savedInstanceState);
        applyListAdapter.setNewData(DemoBean.demolist(10));
    }
}
