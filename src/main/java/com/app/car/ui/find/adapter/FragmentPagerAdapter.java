package com.app.car.ui.find.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.app.base.fragment.BaseFragment;

import java.util.ArrayList;

/**
 * One pager page per fragment of the list, in list order.
 */
public class FragmentPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    private final ArrayList<BaseFragment> fragmentList;

    public FragmentPagerAdapter(FragmentManager fm, ArrayList<BaseFragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
