/*
 * An empty RootFragment that has no body layout (getBodyView returns 0), no title listener, and no
 * work in init or initView.
 */
package com.app.car.ui.encyclopedia;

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
    protected void init(Bundle savedInstanceState) {

    }
    @Override
    protected void initView(View view) {

    }
}
