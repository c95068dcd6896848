/*
 * Car model comparison screen built on BaseRecyclerFragment, with a vertical list and a button
 * that opens ContrastAddCarModelFragment. getBaseAdapter creates the ContrastAdapter and keeps it
 * in a field. call supplies the base class with the ApiDemoManager demo request. init fills the
 * list directly with five DemoBean entries.
 */
package com.app.car.ui.contrast;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.app.api.ApiManager;
import com.app.api.achieve.demo.ApiDemoManager;
import com.app.api.achieve.demo.DemoBean;
import com.app.api.expand.ApiDialogCallback;
import com.app.base.fragment.BaseFragment;
import com.app.car.R;
import com.app.car.ui.contrast.adapter.ContrastAdapter;
import com.app.common.ui.PageHelper;
import com.app.common.ui.fragment.BaseRecyclerFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class ContrastFragment extends BaseRecyclerFragment implements View.OnClickListener {
    private LinearLayout llAddCarModel;

    private ContrastAdapter mContrastAdapter;

    @Override
    protected BaseFragment.OnFragmentTitleListener getOnFragmentTitleListener() {
        return new BaseFragment.SimpleOnFragmentTitleListener() {
            @Override
            public int getTitleView() {
                return R.layout.common_titlebar_base;
            }

            @Override
            public void initTitle() {
                setTitleText("车型对比");
            }

            @Override
            public int getTitleBarType() {
                return 3;
            }

        };
    }

    @Override
    protected int getBodyView() {
        return R.layout.car_shop_contrast_fragment;
    }

    /**
     * Left empty: the adapter needs no extra setup beyond what getBaseAdapter does.
     */
    @Override
    protected void initBaseAdpter(RecyclerView recyclerView, BaseQuickAdapter baseAdapter) {

    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected BaseQuickAdapter getBaseAdapter(RecyclerView recycler) {
        // Kept in a field so init can give it data; init therefore depends on this method having
        // run first, or mContrastAdapter would be null.
        mContrastAdapter = new ContrastAdapter(R.layout.car_contrast_recycler_item);
        return mContrastAdapter;
    }

    @Override
    protected ApiManager call(ApiDialogCallback callback) {
        // Only builds the request with the given callback; the base fragment decides when to send
        // it.
        return ApiDemoManager.init(getActivity(), callback).demo();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Shows five demo entries without waiting for any request.
        mContrastAdapter.setNewData(DemoBean.demolist(5));
    }

    @Override
    protected void initView(View rootView) {
        // Runs the base setup first, then wires the add-model button found in this screen's
        // layout.
        super.initView(rootView);
        llAddCarModel = rootView.findViewById(R.id.llAddCarModel);
        llAddCarModel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.llAddCarModel) {
            // Opens the model picker by passing its class name to PageHelper.
            PageHelper.startNextAct(getActivity(), ContrastAddCarModelFragment.class.getName());
        }
    }
}
