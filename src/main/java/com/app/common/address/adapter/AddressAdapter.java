/*
 * Lists the regions of one address level. setData swaps in a list, treating null as empty; clean
 * empties it; and getView shows each region's name, marked with a tick and red colour when isCheck
 * is true. The checked region lives in the RegionModel objects, so the caller changes the pick by
 * updating them and refreshing the adapter.
 */
package com.app.common.address.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.api.achieve.address.bean.RegionModel;
import com.app.common.R;

import java.util.ArrayList;

/**
 * Rows of one address level: the region name, in red with a tick when it is the picked one.
 */
public class AddressAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<RegionModel> mData = new ArrayList<>();

    public AddressAdapter(Context context) {
        mContext = context;
    }

    public void setData(ArrayList<RegionModel> data) {
        mData = data == null ? new ArrayList<RegionModel>() : data;
        notifyDataSetChanged();
    }

    public void clean() {
        // A fresh list is made instead of clearing the old one, so the list the caller passed to
        // setData is left as it was.
        mData = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public RegionModel getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row layout's root must be a TextView, because the inflated or recycled view is cast
        // to one.
        TextView name = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.common_address_item, parent, false));
        RegionModel region = mData.get(position);
        name.setText(region.isCheck() ? region.getName() + " ✓" : region.getName());
        // The colour is set on every bind, both ways, so a recycled row that was red goes back to
        // the plain text colour.
        name.setTextColor(mContext.getResources().getColor(region.isCheck() ? R.color.common_red_color : R.color.common_text_color));
        return name;
    }
}
