/*
 * Lists the shops the user follows by filling in the same BaseRecyclerFragment hooks as the
 * vehicle list: a title bar with a "清空" button, a vertical LinearLayoutManager, an adapter that
 * starts with no data, row spacing, and the API request that fills the list.
 */
package com.app.mine.ui.attention;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.api.ApiManager;
import com.app.api.achieve.demo.ApiDemoManager;
import com.app.api.expand.ApiDialogCallback;
import com.app.base.fragment.BaseFragment;
import com.app.common.ui.adapter.BaseRecyclerAdapter;
import com.app.common.ui.fragment.BaseRecyclerFragment;
import com.app.mine.R;
import com.app.mine.adapter.AttentionShopAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 关注的店铺
 *
 */
public class AttentionShopFragment extends BaseRecyclerFragment {

    private AttentionShopAdapter mAdapter;

    @Override
    protected BaseFragment.OnFragmentTitleListener getOnFragmentTitleListener() {
        return new BaseFragment.SimpleOnFragmentTitleListener() {
            @Override
            public int getTitleView() {
                return R.layout.common_titlebar_base;
            }

            @Override
            public void initTitle() {
                setTitleText("关注的店铺");
                setTitleBtn("清空");
            }

            @Override
            public int getTitleBarType() {
                return 7;
            }
        };
    }

    @Override
    protected void initView(View v) {
        super.initView(v);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
    }

    @Override
    protected void initBaseAdpter(RecyclerView mRleView, BaseQuickAdapter baseAdapter) {
        // The float pixel size is cut to an int, so 12.9f gives 12 px between shop rows.
        int space= (int)getResources().getDimension(R.dimen.mine_main_adapter_space_guide) ;
        // The decoration class belongs to AttentionShopAdapter, so the gap rule lives with the
        // adapter and not in this fragment.
        mRleView.addItemDecoration(new AttentionShopAdapter.SpaceItemDecoration(space));
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity()) ;
    }

    @Override
    protected BaseRecyclerAdapter getBaseAdapter(RecyclerView mRleView) {
        // A null initial list is passed, so the adapter shows nothing until the base class loads
        // data through call().
        mAdapter=new AttentionShopAdapter(getActivity(), R.layout.mine_attention_shop_item_list,   null);
        return   mAdapter;
    }

    @Override
    protected ApiManager call(ApiDialogCallback mApiCallback) {
        // The request is built with the callback the base class supplies, and getActivity() must
        // be non-null when this runs.
        return ApiDemoManager.init(getActivity(),  mApiCallback).demo();
    }

}
