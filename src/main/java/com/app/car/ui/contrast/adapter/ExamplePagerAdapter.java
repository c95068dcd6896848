/*
 * Pages a list of strings: getCount gives the number of pages, instantiateItem builds a centred
 * TextView for a page and adds it to the container, and destroyItem removes that same view. The
 * view is also the page's key object, which isViewFromObject compares by identity.
 */
package com.app.car.ui.contrast.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * One page per title, showing the title.
 */
public class ExamplePagerAdapter extends PagerAdapter {

    private final List<String> mDataList;

    public ExamplePagerAdapter(List<String> dataList) {
        mDataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list gives no pages, so instantiateItem is never asked to read from it.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView textView = new TextView(container.getContext());
        textView.setText(mDataList.get(position));
        textView.setGravity(Gravity.CENTER);
        // The adapter must add the page view itself, because the pager shows only views added to
        // its container.
        container.addView(textView);
        return textView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
