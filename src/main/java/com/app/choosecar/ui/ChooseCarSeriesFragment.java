/*
 * Lists the car series of one brand, grouped under manufacturer names, as a panel over the brand
 * list. The brand id and logo come from the fragment arguments. call uses the id to request the
 * series, initView and mandatoryRefresh load the logo, and the all button opens the brand detail
 * web page for the id. onRefreshData passes the result through getData into the adapter, and a
 * scroll listener keeps the header on the first visible group's name. Tapping space_layout asks
 * the registered OnCloseListener to close the panel, and mandatoryRefresh lets a reused instance
 * reload after its arguments change.
 */
package com.app.choosecar.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.api.ApiManager;
import com.app.api.ApiResult;
import com.app.api.achieve.car.ApiPublicCarManager;
import com.app.api.achieve.car.bean.CarSerialModel;
import com.app.api.achieve.consumer.ApiConsumerHtmlManager;
import com.app.api.expand.ApiDialogCallback;
import com.app.base.fragment.BaseFragment;
import com.app.choosecar.R;
import com.app.choosecar.adapter.ChooseCarSeriesAdapter;
import com.app.choosecar.model.ChooseCarSeriesModel;
import com.app.common.ui.PageHelper;
import com.app.common.ui.adapter.BaseRecyclerAdapter;
import com.app.common.ui.fragment.BaseRecyclerFragment;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * @描述 品牌下的车系列表
 */
public class ChooseCarSeriesFragment extends BaseRecyclerFragment {
    private RecyclerView recycler;
    private TextView head;
    /**
     * Set by the host before the panel is shown; while it is null, taps on the space area do
     * nothing.
     */
    private OnCloseListener mOnCloseListener;
    private LinearLayoutManager manager;
    private ImageView pic;
    private ChooseCarSeriesAdapter mAdapter;

    @Override
    protected BaseFragment.OnFragmentTitleListener getOnFragmentTitleListener() {
        return new BaseFragment.SimpleOnFragmentTitleListener() {
            @Override
            public int getTitleBarType() {
                // Title bar type 0, unlike the brand page's type 1.
                return 0;
            }
        };
    }

    @Override
    protected int getBodyView() {
        return R.layout.choosecar_choose_car_series;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        manager = new LinearLayoutManager(getActivity());
        return manager;
    }

    @Override
    protected BaseRecyclerAdapter getBaseAdapter(RecyclerView recyclerView) {
        // The adapter is given this fragment as its third argument.
        mAdapter = new ChooseCarSeriesAdapter(getActivity(), R.layout.choosecar_choose_item_car_series, this);
        return mAdapter;
    }

    @Override
    protected void initBaseAdpter(RecyclerView recyclerView, BaseQuickAdapter adapter) {
        // Kept for initView, which adds the scroll listener to it.
        recycler = recyclerView;
        adapter.setOnLoadMoreListener(null, recyclerView);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        refresh();
    }

    @Override
    protected void initView(View v) {
        super.initView(v);
        // A fully transparent background, so whatever is behind this fragment shows through its root.
        v.setBackgroundColor(Color.TRANSPARENT);
        head = v.findViewById(R.id.head);
        v.findViewById(R.id.space_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCloseListener != null) {
                    mOnCloseListener.OnClose();
                }
            }
        });
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                ArrayList<ChooseCarSeriesModel> list = (ArrayList<ChooseCarSeriesModel>) mAdapter.getData();
                if (list.size() > 0) {
                    // Each row is one manufacturer group, so the header shows the manufacturer
                    // name of the first visible group.
                    String t = list.get(manager.findFirstVisibleItemPosition()).getFlag();
                    head.setText(t);
                }
            }
        });
        pic = v.findViewById(R.id.pic);
        // Shows the default small picture while the logo loads, with no animation.
        Glide.with(getActivity()).load(getArguments().getString("logo")).placeholder(R.mipmap.common_pic_default_small).dontAnimate().into(pic);
        v.findViewById(R.id.all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = getArguments().getString("id");
                String url = ApiConsumerHtmlManager.init(getActivity(), null).getBrandDetail(id).getUrl();
                PageHelper.startWebAct(getActivity(), url, "", true);
            }
        });
    }

    /**
     * mBean is cast to a list of series; the header is hidden when grouping produces no rows.
     */
    @Override
    protected void onRefreshData(ApiResult apiResult) {
        ArrayList<CarSerialModel> list = (ArrayList<CarSerialModel>) apiResult.mBean;
        mAdapter.setNewData(getData(list));
        if (mAdapter.getItemCount() == 0) {
            head.setVisibility(View.INVISIBLE);
        } else {
            head.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Groups series by manufacturer id and labels each group with the name from the first series
     * seen with that id. Series whose manufacturer id is null are left out. Group order follows
     * HashMap iteration rather than input order, while series within a group keep input order.
     * Example: s1 of m1, s2 of m2 and s3 of m1 give a group for m1 with s1 and s3, and a group for
     * m2 with s2.
     */
    public ArrayList<ChooseCarSeriesModel> getData(ArrayList<CarSerialModel> list) {
        ArrayList<ChooseCarSeriesModel> chooseList = new ArrayList<>();
        HashMap<String, String> maps = new HashMap<>();
        for (CarSerialModel c : list) {
            if (c.getManufacturer().getId() != null) {
                if (!maps.containsKey(c.getManufacturer().getId())) {
                    maps.put(c.getManufacturer().getId(), c.getManufacturer().getName());
                }
            }
        }
        for (Map.Entry<String, String> entry : maps.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            ChooseCarSeriesModel mChooseModel02 = new ChooseCarSeriesModel();
            mChooseModel02.setFlag(value);
            for (CarSerialModel c : list) {
                if (c.getManufacturer().getId() != null) {
                    if (c.getManufacturer().getId().equals(key)) {
                        mChooseModel02.getTitles().add(c);
                    }
                }
            }
            chooseList.add(mChooseModel02);
        }
        int i = 0;
        // Drops groups with no series; i is not advanced after a removal because the next group
        // has moved into slot i.
        while (i < chooseList.size()) {
            ChooseCarSeriesModel c = chooseList.get(i);
            if (c.getTitles().size() == 0) {
                chooseList.remove(i);
                continue;
            }
            i++;
        }
        return chooseList;
    }

    @Override
    protected ApiManager call(ApiDialogCallback apiDialogCallback) {
        String id = getArguments().getString("id");
        // Requests the series for the brand id held in the arguments.
        return ApiPublicCarManager.init(getActivity(), apiDialogCallback).serialList(id, 1, 99999);
    }

    @Override
    protected View getEmptyView() {
        return null;
    }

    /**
     * Fired when the space area is tapped; the host decides how to close the panel.
     */
    public interface OnCloseListener {
        void OnClose();
    }

    public void setOnCloseListener(OnCloseListener mOnCloseListener) {
        this.mOnCloseListener = mOnCloseListener;
    }

    /**
     * Used when a reused instance is shown for a new brand. It reloads the logo from the new
     * arguments, clears the old list and redraws so the previous brand's series do not show, then
     * refreshes for the new id. It relies on initView and getBaseAdapter having run, since it uses
     * pic and mAdapter.
     */
    public void mandatoryRefresh() {
        Glide.with(getActivity()).load(getArguments().getString("logo")).placeholder(R.mipmap.common_pic_default_small).dontAnimate().into(pic);
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
        refresh();
    }
}
