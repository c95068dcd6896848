/*
 * Shows a dealer's details: a cycling banner at the top, a car series list and a salesperson list.
 * initView sets up the views and fills the banner with placeholder images before initialize()
 * hands them to the pager. init then runs a demo API call whose success callback fills both lists
 * and decides whether the expand button shows. demoBeanList and the expandable flag are shared
 * between that callback and onClick. onClick grows or shrinks the series list by five entries at a
 * time.
 */
package com.app.car.ui.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.api.ApiResult;
import com.app.api.achieve.demo.ApiDemoManager;
import com.app.api.achieve.demo.DemoBean;
import com.app.api.expand.ApiDialogCallback;
import com.app.base.fragment.BaseFragment;
import com.app.car.R;
import com.app.car.ui.shop.adapter.ShopDetailAllCarSeriesAdapter;
import com.app.car.ui.shop.adapter.ShopDetailSalerAdapter;
import com.app.common.banner.ADInfo;
import com.app.common.banner.CycleViewPager;
import com.app.common.banner.ViewFactory;
import com.app.common.ui.fragment.RootFragment;
import com.app.common.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopDetailFragment extends RootFragment implements View.OnClickListener {

    private ListView shopDetailAllCarSeries;
    private ShopDetailAllCarSeriesAdapter mShopDetailAllCarSeriesAdapter;

    private ListView shopDetailSaler;
    private ShopDetailSalerAdapter mShopDetailSalerAdapter;


    private LinearLayout invalidateButton;


    private LinearLayout ll_banner;

    private CycleViewPager cycleViewPager;
    private List<ImageView> views;
    private ArrayList<ADInfo> infos;

    private TextView shop_detail_container_invalidate_tv;

    @Override
    protected BaseFragment.OnFragmentTitleListener getOnFragmentTitleListener() {
        return new BaseFragment.SimpleOnFragmentTitleListener() {

            @Override
            public int getTitleView() {
                return R.layout.common_titlebar_base;
            }

            @Override
            public void initTitle() {
                setTitleText("车商");
            }

            @Override
            public int getTitleBarType() {
                return 3;
            }
        };
    }

    @Override
    protected int getBodyView() {
        return R.layout.car_shop_detail_fragment;
    }

    @Override
    protected void initView(View rootView) {
        ll_banner = rootView.findViewById(R.id.ll_banner);

        // Scales the banner container from the screen width with a factor of 2.22.
        CommonUtils.setScaleView(ll_banner, CommonUtils.getScreenWidth(getActivity()), 2.22f);

        // The pager is a child fragment declared inside this fragment's layout. It must be looked
        // up before initialize() uses it.
        cycleViewPager = (CycleViewPager) getChildFragmentManager()
                .findFragmentById(R.id.fragment_cycle_viewpager_content);

        // Three entries that all point to the same image URL. infos must be filled before
        // initialize() reads it.
        infos = new ArrayList<ADInfo>();
        // 测试图片
        for (int i = 0; i < 3; i++) {
            ADInfo info = new ADInfo();
            info.setImageurl("http://img.carshop.example/car/201712/B90CGQ808046.jpg");
            infos.add(info);
        }

        initialize();


        shopDetailAllCarSeries = rootView.findViewById(R.id.shopDetailAllCarSeries);
        mShopDetailAllCarSeriesAdapter = new ShopDetailAllCarSeriesAdapter();

        shopDetailSaler = rootView.findViewById(R.id.shopDetailSaler);
        mShopDetailSalerAdapter = new ShopDetailSalerAdapter();

        invalidateButton = rootView.findViewById(R.id.invalidateButton);
        shop_detail_container_invalidate_tv = rootView.findViewById(R.id.shop_detail_container_invalidate_tv);

        invalidateButton.setOnClickListener(this);
    }

    /**
     * 初始化Views等UI
     */
    private void initialize() {
        // The view list is padded at both ends for cycling. With infos [a, b, c] it becomes [c, a,
        // b, c, a]: the last image first, every image in order, then the first image again.
        views = new ArrayList<ImageView>();

        // 一定要判断不然会报错
        if (infos.size() > 0) {

            views.add(ViewFactory.getImageView(getActivity(), infos.get(infos.size() - 1).getImageurl()));

            // 一定要留意这个循环次数
            for (int i = 0; i < infos.size(); i++) {
                views.add(ViewFactory.getImageView(getActivity(), infos.get(i).getImageurl()));
            }

            views.add(ViewFactory.getImageView(getActivity(),infos.get(0).getImageurl()));

            // 设置循环，在调用setData方法前调用
            cycleViewPager.setCycle(true);

            // 加载数据
            cycleViewPager.setData(views, infos, mAdCycleViewListener);
            // 设置轮播
            cycleViewPager.setWheel(true);

            // 设置轮播时间
            cycleViewPager.setTime(2000);
            // 设置圆点指示图标组居中显示
            cycleViewPager.setIndicatorCenter();
        }
    }

    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {

        @Override
        public void onImageClick(ADInfo info, int position, View imageView) {
            // In cycle mode the pager's position counts the leading padded view. Subtracting one
            // maps, for example, position 1 back to infos index 0.
            if (cycleViewPager.isCycle()) {
                position = position - 1;
            }
        }

    };

    /**
     * Backing list for the car series adapter. The API callback appends to it, and onClick appends
     * and removes on the same list.
     */
    private List<DemoBean> demoBeanList = new ArrayList<>();
    @Override
    protected void init(Bundle savedInstanceState) {
        ApiDemoManager.init(getActivity(), new ApiDialogCallback(getActivity(), false) {
            @Override
            public void onApiSuccess(ApiResult result) {
                // Each successful call appends five placeholder entries. The adapter gets mode 1,
                // the same value onClick uses when the list is collapsed.
                for (int i = 0; i < 5; i++) {
                    demoBeanList.add(new DemoBean());
                }

                mShopDetailAllCarSeriesAdapter.setNewData(demoBeanList, 1);
                shopDetailAllCarSeries.setAdapter(mShopDetailAllCarSeriesAdapter);

                // 具体相关数据请在这个List<DemoBean>级联list里设置
                List<DemoBean> list = (List<DemoBean>) result.mBean;
                mShopDetailSalerAdapter.setNewData(list);
                shopDetailSaler.setAdapter(mShopDetailSalerAdapter);

                // After the first success the list holds 5 entries, and 5 > 3, so the button is
                // shown.
                if (demoBeanList.size() > 3) {
                    invalidateButton.setVisibility(View.VISIBLE);
                } else {
                    invalidateButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onApiError() {
            }
        }).demo().call();
    }

    /**
     * true means the series list is collapsed and the next click expands it.
     */
    private boolean expandable = true;
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.invalidateButton) {
            if (expandable) {
                // Expanding adds five more entries and switches the adapter to mode 2. After one
                // API success, the list goes from 5 to 10 entries.
                for (int i = 0; i < 5; i++) {
                    demoBeanList.add(new DemoBean());
                }
                mShopDetailAllCarSeriesAdapter.setNewData(demoBeanList, 2);

                shop_detail_container_invalidate_tv.setText("收起所有车型");

                expandable = false;
            } else {
                // Collapsing takes back the five entries that expanding added.
                for (int i = 0; i < 5; i++) {
                    // Removing from the end leaves the entries that existed before the matching
                    // expand untouched.
                    demoBeanList.remove(demoBeanList.size() - 1);
                }

                mShopDetailAllCarSeriesAdapter.setNewData(demoBeanList, 1);

                shop_detail_container_invalidate_tv.setText("查看所有车型");

                expandable = true;
            }
        }
    }
}
