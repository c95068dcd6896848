package com.app.home.adapter;

import android.support.v4.app.FragmentManager;

import com.app.common.ui.fragment.RootFragment;

import java.util.ArrayList;

/**
 * ViewPager adapter over a fixed list of pages.
 */
public class FragmentPagerAdapter extends com.app.car.ui.encyclopedia.adapter.FragmentPagerAdapter {

    public FragmentPagerAdapter(FragmentManager fm, ArrayList<RootFragment> fragments) {
        super(fm, fragments);
    }
}
