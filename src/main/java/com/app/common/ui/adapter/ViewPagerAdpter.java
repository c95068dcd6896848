/*
 * Pager adapter over a fixed list of views that are already built. It adds the view for a position
 * to the container when the pager asks for it and removes it when the pager lets it go. The view
 * itself serves as the page's key object.
 */
package com.app.common.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Pager over ready-made views: page i is views.get(i).
 */
public class ViewPagerAdpter extends PagerAdapter {
    protected ArrayList<? extends View> views;
    private Context mContext;

    public ViewPagerAdpter(ArrayList<? extends View> views, Context context) {
        this.views = views;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = views.get(position);
        // A view can have only one parent, so it must be out of the container before its position
        // is instantiated again; destroyItem is what removes it.
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
