package com.app.common.address.adapter;

import android.widget.ListView;

import com.app.common.ui.adapter.ViewPagerAdpter;

import java.util.ArrayList;

/**
 * One page per address level: page i is listViewList.get(i), titled titles.get(i). The lists are
 * the caller's own, so both setters only refresh the pager and its tabs.
 */
public class MyPagerAdapter extends ViewPagerAdpter {
    private ArrayList<String> titles;

    public MyPagerAdapter(ArrayList<ListView> listViewList, ArrayList<String> titles) {
        super(listViewList, null);
        this.titles = titles;
    }

    public void setListViewList(ArrayList<ListView> listViewList) {
        this.views = listViewList;
        notifyDataSetChanged();
    }

    public void setTitles(ArrayList<String> titles) {
        this.titles = titles;
        notifyDataSetChanged();
    }

    /**
     * A level that was dropped (a higher level was picked again) is taken down; the others keep
     * their page.
     */
    @Override
    public int getItemPosition(Object object) {
        int i = views.indexOf(object);
        return i < 0 ? POSITION_NONE : i;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position < titles.size() ? titles.get(position) : "";
    }
}
