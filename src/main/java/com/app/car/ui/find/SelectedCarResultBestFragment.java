/*
 * One page of the three-tab result pager in SelectedCarResultFragment: a vertical list on the page
 * background colour, fed by a SelectedCarResultAdapter and loading through the demo API manager.
 * BaseRecyclerFragment pulls the layout manager, adapter and ApiManager from these overrides.
 */
package com.app.car.ui.find;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.app.api.ApiManager;
import com.app.api.achieve.demo.ApiDemoManager;
import com.app.api.expand.ApiDialogCallback;
import com.app.car.R;
import com.app.car.ui.find.adapter.SelectedCarResultAdapter;
import com.app.common.ui.adapter.BaseRecyclerAdapter;
import com.app.common.ui.fragment.BaseRecyclerFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class SelectedCarResultBestFragment extends BaseRecyclerFragment {
    private SelectedCarResultAdapter mAdapter;

    @Override
    protected OnFragmentTitleListener getOnFragmentTitleListener() {
       // Supplies no title listener; the hosting pager fragment already shows the title bar above
       // the tabs.
       return null;
    }

    @Override
    protected void initBaseAdpter(RecyclerView recycler, BaseQuickAdapter adapter) {
        recycler.setBackgroundColor(getResources().getColor(R.color.common_page_bg_color));
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected BaseRecyclerAdapter getBaseAdapter(RecyclerView recycler) {
        // The adapter gets the activity, the row layout and null as its third argument; the
        // instance is also kept in mAdapter.
        mAdapter = new SelectedCarResultAdapter(getActivity(), R.layout.car_selectes_car_result_item, null);
        return mAdapter;
    }

    @Override
    protected ApiManager call(ApiDialogCallback callback) {
        return ApiDemoManager.init(getActivity(), callback)
                .demo();
    }

}
