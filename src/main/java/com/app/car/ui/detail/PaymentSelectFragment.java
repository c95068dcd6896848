/*
 * Checkout screen fragment that sets a title bar titled 收银台, whose back action closes the host
 * activity.
 */
package com.app.car.ui.detail;

import android.os.Bundle;
import android.view.View;

import com.app.base.fragment.BaseFragment;
import com.app.car.R;
import com.app.common.ui.fragment.RootFragment;

public class PaymentSelectFragment extends RootFragment {


    @Override
    protected BaseFragment.OnFragmentTitleListener getOnFragmentTitleListener() {

        return new BaseFragment.OnFragmentTitleListener() {
            @Override
            public int getTitleView() {
                return R.layout.common_titlebar_base;
            }

            @Override
            public boolean onTitleBack() {
                getActivity().finish();
                return true;
            }

            @Override
            public void onTitleNext() {
            }

            @Override
            public void initTitle() {
                setTitleText("收银台");
            }

            @Override
            public int getTitleBarType() {
                return 3;
            }
        };
    }

    @Override
    protected int getBodyView() {
        // Returns 0, which Android never assigns as a resource id, so this page names no body
        // layout of its own.
        return 0;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }
}
