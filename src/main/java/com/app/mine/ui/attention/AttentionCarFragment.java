/*
 * Lists the vehicles the user follows in a vertical list by filling in the hooks of
 * BaseRecyclerFragment: a title bar with a "清空" button, a LinearLayoutManager, an adapter that
 * starts with no data, spacing between rows, and the API request whose callback comes from the
 * base class.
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
import com.app.mine.adapter.AttentionCarAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 关注车辆
 *
 */
public class AttentionCarFragment extends BaseRecyclerFragment {

    private AttentionCarAdapter mAdapter;

    @Override
    protected BaseFragment.OnFragmentTitleListener getOnFragmentTitleListener() {
        return new BaseFragment.SimpleOnFragmentTitleListener() {
            @Override
            public int getTitleView() {
                return R.layout.common_titlebar_base;
            }

            @Override
            public void initTitle() {
                setTitleText("关注车辆");
                setTitleBtn("清空");
            }

            @Override
            public int getTitleBarType() {
                return 3;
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
        // getDimension returns pixels as a float, and the cast drops the fraction, so 10.7f
        // becomes a gap of 10 px.
        int space= (int)getResources().getDimension(R.dimen.mine_main_adapter_space_guide) ;
        // The spacing comes from the adapter's own SpaceItemDecoration and is added to the
        // RecyclerView the base class passes in.
        mRleView.addItemDecoration(new AttentionCarAdapter.SpaceItemDecoration(space));
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity()) ;
    }

    @Override
    protected BaseRecyclerAdapter getBaseAdapter(RecyclerView mRleView) {
        // The adapter is built with a null data list and a row layout for one followed vehicle,
        // then handed back to the base class.
        mAdapter=new AttentionCarAdapter(getActivity(), R.layout.mine_attention_car_item_list,   null);
        return   mAdapter;
    }

    @Override
    protected ApiManager call(ApiDialogCallback mApiCallback) {
        // Needs an attached activity because getActivity() is passed on, and the callback given by
        // the base class receives the result.
        return ApiDemoManager.init(getActivity(),  mApiCallback).demo();
    }

}
