/*
 * Hosts the car selection results as three swipeable pages under a NavigationTabStrip, below the
 * shared title bar. The three list fragments are created with this object, placed into a list in
 * page order, and handed to a FragmentPagerAdapter backed by the child fragment manager; the tab
 * strip is then bound to the same pager, so tabs and pages share indices 0 to 2.
 */
package com.app.car.ui.find;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.app.base.fragment.BaseFragment;
import com.app.car.R;
import com.app.car.ui.find.adapter.FragmentPagerAdapter;
import com.app.common.ui.fragment.RootFragment;
import com.app.common.ui.view.NavigationTabStrip;

import java.util.ArrayList;

public class SelectedCarResultFragment extends RootFragment {
    // 引入ViewPager
    private ViewPager mViewPager;
    private ArrayList<BaseFragment> fragmentList;
    private NavigationTabStrip mNavigationTabStrip;
    /**
     * Created once per host instance, so if initView runs again the same three objects go into the
     * new list.
     */
    private SelectedCarResultBestFragment mSelectedCarResultBestFragment = new SelectedCarResultBestFragment();
    private SelectedCarResultExpensiveFragment mSelectedCarResultExpensiveFragment = new SelectedCarResultExpensiveFragment();
    private SelectedCarResultCheaperFragment mSelectedCarResultCheaperFragment = new SelectedCarResultCheaperFragment();

    @Override
    protected OnFragmentTitleListener getOnFragmentTitleListener() {
        return new OnFragmentTitleListener() {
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
                setTitleText("选车结果");
            }

            @Override
            public int getTitleBarType() {
                return 3;
            }
        };
    }

    @Override
    protected int getBodyView() {
        return R.layout.car_selected_viewpager;
    }

    @Override
    protected void initView(View v) {
        mNavigationTabStrip = v.findViewById(R.id.nts_tab);
        mViewPager = v.findViewById(R.id.viewpager);
        fragmentList = new ArrayList<>();
        // List order is page order: best at 0, expensive at 1, cheaper at 2.
        fragmentList.add(mSelectedCarResultBestFragment);
        fragmentList.add(mSelectedCarResultExpensiveFragment);
        fragmentList.add(mSelectedCarResultCheaperFragment);
        // The child fragment manager ties the pages' lifecycle to this fragment rather than to the
        // activity; the adapter is set first so the pager has pages to select.
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), fragmentList));
        mViewPager.setCurrentItem(0);
        // With 3 pages a limit of 3 keeps every page alive from any position, so no page's view is
        // torn down when switching tabs.
        mViewPager.setOffscreenPageLimit(fragmentList.size());
        // Binding at index 0 matches the page selected above; the strip's indices follow
        // fragmentList order.
        this.mNavigationTabStrip.setViewPager(mViewPager, 0);
        this.mNavigationTabStrip.setTabIndex(0, true);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
    }
}
