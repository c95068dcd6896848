/*
 * Android Handler subclass that only keeps the Context passed to its constructor.
 */
package com.app.common.banner;

import android.content.Context;
import android.os.Handler;

public class CycleViewPagerHandler extends Handler {
	Context context;
	public CycleViewPagerHandler(Context context) {
		this.context=context;
	}
}
