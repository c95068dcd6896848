/*
 * Builds a condition-based car filter page: a title bar with a text button, an image loaded with
 * Glide from a mipmap resource, and a RangeBar whose two thumbs drive a price label. Only the two
 * view references are kept; the label is rewritten from the bar's values on each change.
 */
package com.app.car.ui.find;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.car.R;
import com.app.common.ui.fragment.RootFragment;
import com.app.common.ui.view.RangeBar;
import com.app.common.utils.CommonUtils;
import com.bumptech.glide.Glide;

public class ConditionSelectedCarFragment extends RootFragment {
    private TextView price;
    private ImageView progress;

    @Override
    protected OnFragmentTitleListener getOnFragmentTitleListener() {
        return new OnFragmentTitleListener() {
            @Override
            public int getTitleView() {
                return R.layout.common_titlebar_base;
            }

            @Override
            public boolean onTitleBack() {
                return false;
            }

            @Override
            public void onTitleNext() {
            }

            @Override
            public void initTitle() {
                setTitleText("条件选车");
                // Unlike the other pages here, this bar gets a text button as well as a title, and
                // getTitleBarType returns FLAG_ALL rather than 3.
                setTitleBtn("重置");
            }

            @Override
            public int getTitleBarType() {
                return FLAG_ALL;
            }
        };
    }

    @Override
    protected int getBodyView() {
        return R.layout.car_find_condition_selected_fragment;
    }

    @Override
    protected void initView(View view) {
        progress = view.findViewById(R.id.progress);
        // Glide loads the mipmap into the image view asynchronously, with the request tied to the
        // activity's lifecycle through Glide.with.
        Glide.with(getActivity()).load(R.mipmap.car_icon_inquire).into(progress);
        price = view.findViewById(R.id.price);
        RangeBar rangeBar = view.findViewById(R.id.rangebar);
        // price is assigned just above, so it is already set when the listener first fires.
        rangeBar.setOnRangeChangedListener(new RangeBar.OnRangeChangedListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onRangeChanged(float l, float r) {
                // Both bounds go through CommonUtils.wholeNumFormat and are joined as low~high
                // followed by the 万 unit, so moving either thumb rewrites the whole label;
                // SuppressLint silences Lint's warning about concatenated text in setText.
                price.setText(CommonUtils.wholeNumFormat(l) + "~" + CommonUtils.wholeNumFormat(r) + "万");
            }
        });
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }
}
