/*
 * A RootFragment whose hooks are all left empty: a null title listener, a body layout id of 0, and
 * no work in initView or init.
 */
package com.app.car.ui.detail;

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
