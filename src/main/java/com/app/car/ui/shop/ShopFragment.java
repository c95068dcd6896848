/*
 * Lists nearby dealers by filling in the hooks of BaseRecyclerFragment: the body layout, a
 * vertical LinearLayoutManager, a ShopAdapter and the demo API call. initBaseAdpter and init both
 * use mShopAdapter, which is created only in getBaseAdapter, so they depend on that hook running
 * first. Tapping any row opens ShopDetailFragment.
 */
package com.app.car.ui.shop;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.api.ApiManager;
import com.app.api.achieve.demo.ApiDemoManager;
import com.app.api.achieve.demo.DemoBean;
import com.app.api.expand.ApiDialogCallback;
import com.app.base.fragment.BaseFragment;
import com.app.car.R;
import com.app.car.ui.shop.adapter.ShopAdapter;
import com.app.common.ui.PageHelper;
import com.app.common.ui.fragment.BaseRecyclerFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class ShopFragment extends BaseRecyclerFragment {

    private ShopAdapter mShopAdapter;

    @Override
    protected BaseFragment.OnFragmentTitleListener getOnFragmentTitleListener() {
        return new BaseFragment.SimpleOnFragmentTitleListener() {

            @Override
            public int getTitleView() {
                return R.layout.common_titlebar_base;
            }

            @Override
            public void initTitle() {
                setTitleText("附近车商");
            }

            @Override
            public int getTitleBarType() {
                return 3;
            }
        };
    }

    @Override
    protected int getBodyView() {
        return R.layout.car_shop_fragment;
    }

    @Override
    protected void initBaseAdpter(RecyclerView recyclerView, BaseQuickAdapter adapter) {
        // The listener goes on the field, not on the adapter parameter. Every position opens the
        // same detail page and passes no row data.
        mShopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PageHelper.startNextAct(getActivity(), ShopDetailFragment.class.getName());
            }
        });
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected BaseQuickAdapter getBaseAdapter(RecyclerView rv) {

        // Keeps a reference to the adapter so the other hooks can reach it.
        mShopAdapter = new ShopAdapter(R.layout.car_shop_recycler_item);
        return mShopAdapter;
    }

    @Override
    protected ApiManager call(ApiDialogCallback callback) {
        return ApiDemoManager.init(getActivity(), callback).demo();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Shows ten demo rows right away, whatever call() later returns.
        mShopAdapter.setNewData(DemoBean.demolist(10));
    }
}
