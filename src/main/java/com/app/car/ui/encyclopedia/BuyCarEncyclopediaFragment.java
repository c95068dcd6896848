/*
 * Hosts the "买车百科" screen, a tab strip over a ViewPager that pages through five list fragments.
 * The page fragments are created once, together with this fragment. initView then puts them in a
 * list, hands that list to a FragmentPagerAdapter on the child fragment manager, and binds the tab
 * strip to the pager so both start on page 0. The title bar comes from the anonymous listener that
 * getOnFragmentTitleListener returns.
 */
package com.app.car.ui.encyclopedia;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.app.base.fragment.BaseFragment;
import com.app.car.R;
import com.app.car.ui.encyclopedia.adapter.FragmentPagerAdapter;
import com.app.common.ui.fragment.RootFragment;
import com.app.common.ui.view.NavigationTabStrip;

import java.util.ArrayList;

public class BuyCarEncyclopediaFragment extends RootFragment {

    private NavigationTabStrip mNavigationTabStrip;

    //选项卡布局
    private FirstEncyclopediaFragment firstEncyclopediaFragment = new FirstEncyclopediaFragment();
    private SecondEncyclopediaFragment secondEncyclopediaFragment = new SecondEncyclopediaFragment();
    private ThirdEncyclopediaFragment thirdEncyclopediaFragment = new ThirdEncyclopediaFragment();
    private FourEncyclopediaFragment fourEncyclopediaFragment = new FourEncyclopediaFragment();
    private FifthEncyclopediaFragment fifthEncyclopediaFragment = new FifthEncyclopediaFragment();

    private ViewPager mViewPager;
    /**
     * The list order is the page order: index 0 holds firstEncyclopediaFragment and index 4 holds
     * fifthEncyclopediaFragment.
     */
    private ArrayList<BaseFragment> fragmentList;


    @Override
    protected BaseFragment.OnFragmentTitleListener getOnFragmentTitleListener() {
        return new BaseFragment.OnFragmentTitleListener() {
            @Override
            public int getTitleBarType() {
                return 3;
            }

            @Override
            public int getTitleView() {
                return R.layout.common_titlebar_base;
            }

            @Override
            public void initTitle() {
                setTitleText("买车百科");
            }

            @Override
            public boolean onTitleBack() {
                return false;
            }

            @Override
            public void onTitleNext() {

            }
        };
    }

    @Override
    protected int getBodyView() {
        return R.layout.car_encyclopedia_buy_fragment;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(View view) {
        mNavigationTabStrip = view.findViewById(R.id.nts_tab);
        mViewPager = view.findViewById(R.id.login_viewpager);
        // A new list is built on each initView call, but it always holds the same five page
        // instances, because those fields are set only once, at construction.
        fragmentList = new ArrayList<>();
        fragmentList.add(firstEncyclopediaFragment);
        fragmentList.add(secondEncyclopediaFragment);
        fragmentList.add(thirdEncyclopediaFragment);
        fragmentList.add(fourEncyclopediaFragment);
        fragmentList.add(fifthEncyclopediaFragment);
        // With the child fragment manager, the page fragments are nested under this fragment and
        // follow its lifecycle rather than the activity's.
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), fragmentList));
        mViewPager.setCurrentItem(0);
        // Keeps up to two pages on each side of the current one alive. On page 0 of five, pages 0
        // to 2 stay loaded, and a page outside that window is torn down and rebuilt when it is
        // reached again.
        mViewPager.setOffscreenPageLimit(2);

        mNavigationTabStrip.setViewPager(mViewPager, 0);
        mNavigationTabStrip.setTabIndex(0, true);

    }
}
