/*
 * NormalActivity that, on finish, swaps in the common_pop_act_keep and common_pop_act_exit_toright
 * transitions.
 */
package com.app.common.ui.act;

import com.app.common.R;

public class PopToLeftActivity extends NormalActivity{
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.common_pop_act_keep, R.anim.common_pop_act_exit_toright);
	}
}
