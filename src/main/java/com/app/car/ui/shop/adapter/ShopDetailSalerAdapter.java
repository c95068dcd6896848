/*
 * Shows a dealer's salespeople: setNewData swaps in a list and refreshes, getCount and getItem
 * read that list directly, and getView reuses or inflates a row and writes the item's
 * getFellowName into its name view.
 */
package com.app.car.ui.shop.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.api.achieve.demo.DemoBean;
import com.app.car.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A dealer's salespeople, one name per row.
 */
public class ShopDetailSalerAdapter extends BaseAdapter {

    private List<DemoBean> list = new ArrayList<>();

    public void setNewData(List<DemoBean> list) {
        // A null list becomes an empty one. Any other list is kept by reference, so the caller's
        // later changes show only after the next refresh.
        this.list = list == null ? new ArrayList<DemoBean>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused as it is. Its name is written again on every call, so a
            // reused row never keeps the previous name.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.car_shop_detail_saler_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.car_shop_detail_saler_name)).setText(list.get(position).getFellowName());
        return convertView;
    }
}
