/*
 * Deprecated list fragment that shows DemoBean rows in a vertical RecyclerView, built on the
 * shared recycler base class. Its overrides supply a layout manager, an adapter and the demo API
 * request. The adapter is created in getBaseAdapter and kept in a field, and initBaseAdpter then
 * registers this fragment as that adapter's item and child click listener.
 */
package com.app.car.ui.detail;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.api.ApiManager;
import com.app.api.achieve.demo.ApiDemoManager;
import com.app.api.achieve.demo.DemoBean;
import com.app.api.expand.ApiDialogCallback;
import com.app.base.fragment.BaseFragment;
import com.app.car.R;
import com.app.car.ui.detail.adapter.DetailContainerAdapter;
import com.app.common.ui.fragment.BaseRecyclerFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 车详情系列车容器fragment
 */
@Deprecated
public class CarDetailContainerFragment extends BaseRecyclerFragment implements
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {


    private DetailContainerAdapter detailContainerAdapter;
    private List<DemoBean> demoBeanList = new ArrayList<>();


    @Override
    protected void initBaseAdpter(RecyclerView recyclerView, BaseQuickAdapter adapter) {
        // Uses the field set in getBaseAdapter, so that method must have run first; otherwise
        // detailContainerAdapter is still null here and the call throws.
        detailContainerAdapter.setOnItemClickListener(this);
        detailContainerAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected BaseQuickAdapter getBaseAdapter(RecyclerView recyclerView) {
        detailContainerAdapter = new DetailContainerAdapter(R.layout.car_detail_series_container_item, demoBeanList);
        return detailContainerAdapter;
    }

    @Override
    protected ApiManager call(ApiDialogCallback apiDialogCallback) {
        // Builds the demo request but does not invoke call() on it; the dialog callback passed in
        // is wired to its result.
        return ApiDemoManager.init(getActivity(), apiDialogCallback).demo();
    }

    @Override
    protected BaseFragment.OnFragmentTitleListener getOnFragmentTitleListener() {
        return null;
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
