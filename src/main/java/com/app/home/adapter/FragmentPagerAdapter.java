package com.app.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.app.common.ui.fragment.RootFragment;

import java.util.ArrayList;

/**
 * ViewPager adapter over a fixed list of pages.
 */
public class FragmentPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    private ArrayList<RootFragment> fragments;

    public FragmentPagerAdapter(FragmentManager fm, ArrayList<RootFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
