package com.app.car.ui.find.adapter;

import android.support.v4.app.FragmentManager;

import com.app.base.fragment.BaseFragment;

import java.util.ArrayList;

/**
 * One pager page per fragment of the list, in list order.
 */
public class FragmentPagerAdapter extends com.app.car.ui.encyclopedia.adapter.FragmentPagerAdapter {

    public FragmentPagerAdapter(FragmentManager fm, ArrayList<BaseFragment> fragmentList) {
        super(fm, fragmentList);
    }
}
