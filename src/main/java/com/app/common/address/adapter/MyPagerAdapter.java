package com.app.common.address.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * One page per address level: page i is listViewList.get(i), titled titles.get(i). The lists are
 * the caller's own, so both setters only refresh the pager and its tabs.
 */
public class MyPagerAdapter extends PagerAdapter {
    private ArrayList<ListView> listViewList;
    private ArrayList<String> titles;

    public MyPagerAdapter(ArrayList<ListView> listViewList, ArrayList<String> titles) {
        this.listViewList = listViewList;
        this.titles = titles;
    }

    public void setListViewList(ArrayList<ListView> listViewList) {
        this.listViewList = listViewList;
        notifyDataSetChanged();
    }

    public void setTitles(ArrayList<String> titles) {
        this.titles = titles;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return listViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ListView v = listViewList.get(position);
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * A level that was dropped (a higher level was picked again) is taken down; the others keep
     * their page.
     */
    @Override
    public int getItemPosition(Object object) {
        int i = listViewList.indexOf(object);
        return i < 0 ? POSITION_NONE : i;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position < titles.size() ? titles.get(position) : "";
    }
}
