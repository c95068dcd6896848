package com.app.common.ui.act;

import com.app.base.act.SingleFragmentActivity;

/**
 * The app's page host: one fragment named by the Intent extra "fragment".
 */
public class NormalActivity extends SingleFragmentActivity {
}
