package com.app.common.ui.fragment;

import com.app.base.fragment.BaseFragment;

/**
 * Base of the app's pages.
 */
public abstract class RootFragment extends BaseFragment {
}
