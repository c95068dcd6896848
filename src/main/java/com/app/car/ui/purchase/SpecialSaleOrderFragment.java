/*
 * Tabbed special-sale order screen. Four child list fragments are created as fields and placed in
 * a ViewPager in the order all, obligation, paid, finished. The NavigationTabStrip is then bound
 * to that pager, and the first page and tab are selected.
 */
package com.app.car.ui.purchase;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.app.base.fragment.BaseFragment;
import com.app.car.R;
import com.app.car.ui.encyclopedia.adapter.FragmentPagerAdapter;
import com.app.common.ui.fragment.RootFragment;
import com.app.common.ui.view.NavigationTabStrip;

import java.util.ArrayList;

/**
 * 特卖订单
 */
public class SpecialSaleOrderFragment extends RootFragment {

    /**
     * Created when this fragment is constructed, so the same four instances are reused every time
     * initView runs.
     */
    private AllOrderFragment allOrderFragment = new AllOrderFragment();
    private FinishOrderFragment finishOrderFragment = new FinishOrderFragment();
    private ObligationOrderFragment obligationOrderFragment = new ObligationOrderFragment();
    private PaidOrderFragment paidOrderFragment=new PaidOrderFragment();

    @Override
    protected BaseFragment.OnFragmentTitleListener getOnFragmentTitleListener() {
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
                setTitleText("特卖订单");
            }

            @Override
            public int getTitleBarType() {
                return 3;
            }
        };
    }

    @Override
    protected int getBodyView() {
        return R.layout.car_purchase_special_sale_order_fragment;
    }

    @Override
    protected void initView(View view) {
        NavigationTabStrip mNavigationTabStrip = view.findViewById(R.id.nts_tab);
        ViewPager viewPager = view.findViewById(R.id.login_viewpager);
        /*标签及内容*/
        ArrayList<BaseFragment> fragmentList = new ArrayList<BaseFragment>();
        // The order of adds sets the page indices: all is 0, obligation 1, paid 2, finished 3.
        fragmentList.add(allOrderFragment);
        fragmentList.add(obligationOrderFragment);
        fragmentList.add(paidOrderFragment);
        fragmentList.add(finishOrderFragment);
        // The child fragment manager is used because these pages are nested inside this fragment.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), fragmentList));
        viewPager.setCurrentItem(0);
        // With a limit of 2, page 0 keeps pages 1 and 2 alive; page 3 is only created once page 1
        // or later is shown.
        viewPager.setOffscreenPageLimit(2);

        // Binds the strip to the pager already set up above, starting at index 0 to match
        // setCurrentItem.
        mNavigationTabStrip.setViewPager(viewPager, 0);
        mNavigationTabStrip.setTabIndex(0, true);
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }
}
