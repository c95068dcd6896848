/*
 * Lists a dealer's car series in two modes: setNewData replaces the list and the mode together and
 * refreshes, getCount caps the number of rows by mode, and getView inflates the series row or
 * reuses a recycled one.
 */
package com.app.car.ui.shop.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.app.api.achieve.demo.DemoBean;
import com.app.car.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A dealer's car series. Mode 1 (collapsed) shows the first three, mode 2 (expanded) all of them.
 */
public class ShopDetailAllCarSeriesAdapter extends BaseAdapter {

    private static final int COLLAPSED_COUNT = 3;

    private List<DemoBean> list = new ArrayList<>();
    /**
     * The adapter starts collapsed until setNewData gives it a mode.
     */
    private int mode = 1;

    public void setNewData(List<DemoBean> list, int mode) {
        // A null list is turned into an empty one, so getCount and getItem never read null.
        this.list = list == null ? new ArrayList<DemoBean>() : list;
        this.mode = mode;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Any mode other than 2 counts as collapsed. With 5 series, mode 2 gives 5 rows and mode 1
        // gives 3; with 2 series, both modes give 2.
        return mode == 2 ? list.size() : Math.min(COLLAPSED_COUNT, list.size());
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids are only stable while the list stays the same.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.car_shop_detail_series_item, parent, false);
        }
        return convertView;
    }
}
