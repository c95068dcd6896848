/*
 * Empty RootFragment with no title listener and a body layout id of 0. Its init hooks do nothing.
 */
package com.app.car.ui.purchase;

import android.os.Bundle;
import android.view.View;

import com.app.base.fragment.BaseFragment;
import com.app.common.ui.fragment.RootFragment;

public class TestFragment extends RootFragment {
    @Override
    protected BaseFragment.OnFragmentTitleListener getOnFragmentTitleListener() {
        return null;
    }

    @Override
    protected int getBodyView() {
        return 0;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }
}
