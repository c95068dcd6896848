/*
 * Car model picker showing ten model-year tabs above a ViewPager. initView builds the title list
 * and gives the same list to the pager adapter and to the CommonNavigator's adapter. It then binds
 * the indicator to the pager, so swiping a page and tapping a tab keep each other in step.
 * getOnFragmentTitleListener supplies the title bar layout and its "选择车型" text.
 */
package com.app.car.ui.contrast;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.app.base.fragment.BaseFragment;
import com.app.car.R;
import com.app.car.ui.contrast.adapter.ExamplePagerAdapter;
import com.app.common.ui.fragment.RootFragment;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class ContrastAddCarModelFragment extends RootFragment {
    private MagicIndicator magicIndicator;
    private CommonNavigator commonNavigator;
    private ArrayList<String> mTitleDataList;
    private ExamplePagerAdapter mExamplePagerAdapter;
    private ViewPager view_pager;

    @Override
    protected BaseFragment.OnFragmentTitleListener getOnFragmentTitleListener() {
        return new BaseFragment.SimpleOnFragmentTitleListener() {
            @Override
            public int getTitleView() {
                return R.layout.common_titlebar_base;
            }

            @Override
            public void initTitle() {
                setTitleText("选择车型");
            }

            @Override
            public int getTitleBarType() {
                return 3;
            }
        };
    }

    @Override
    protected int getBodyView() {
        return R.layout.car_contrast_add_model_viewpager_fragment;
    }

    /**
     * Nothing to prepare before the views exist; all setup happens in initView.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(View rootView) {
        magicIndicator = rootView.findViewById(R.id.magic_indicator);

        view_pager = rootView.findViewById(R.id.view_pager);

        commonNavigator = new CommonNavigator(getActivity());

        mTitleDataList = new ArrayList<>();
        // Subtraction runs before string concatenation here, so i = 0 gives "2018款" and i = 9
        // gives "2009款", newest first.
        for (int i = 0; i < 10; i++) {
            mTitleDataList.add(2018 - i + "款");
        }

        // The navigator adapter below reads its tab count and titles from this same list.
        mExamplePagerAdapter = new ExamplePagerAdapter(mTitleDataList);
        view_pager.setAdapter(mExamplePagerAdapter);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The list is created before this adapter is set, so the null branch returning 0
                // is only a guard.
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                // ColorTransitionPagerTitleView blends between gray and black as a page is swiped,
                // so the selected tab ends up black.
                colorTransitionPagerTitleView.setNormalColor(Color.GRAY);
                colorTransitionPagerTitleView.setSelectedColor(Color.BLACK);
                colorTransitionPagerTitleView.setText(mTitleDataList.get(index));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        view_pager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_WRAP_CONTENT makes the underline as wide as the selected title's text
                // rather than the whole tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        // bind forwards the pager's scroll and selection events to the indicator; without it
        // swiping would not move the tab highlight.
        ViewPagerHelper.bind(magicIndicator, view_pager);

        // Opens on the first tab, "2018款".
        view_pager.setCurrentItem(0);

    }

}
