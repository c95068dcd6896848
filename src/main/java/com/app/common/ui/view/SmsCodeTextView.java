package com.app.common.ui.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class SmsCodeTextView extends AppCompatTextView {

	private static final int COUNT_DOWN_SECONDS = 60;
	private boolean isCountDowning;
	private boolean inputEnable;

	public SmsCodeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	/**
	 * 60000 ms with a tick every 1000 ms.
	 */
	private MyCountDownTimer mCountDownTimer = new MyCountDownTimer(COUNT_DOWN_SECONDS * 1000, 1000);

	public void start(){
		mCountDownTimer.start();
	}

	public void cancel() {
		mCountDownTimer.cancel();
	}

	public void setInputEnable(boolean enable) {
		inputEnable = enable;

		// Stays disabled while a countdown runs, even if input is enabled.
		if (!isCountDowning && enable) {
			setEnabled(true);
		} else {
			setEnabled(false);
		}
	}

	private class MyCountDownTimer extends CountDownTimer {
		/**
		 * @param millisInFuture The number of millis in the future from the call
		 *                       to {@link #start()} until the countdown is done and {@link #onFinish()}
		 *                       is called.
		 * @param countDownInterval The interval along the way to receive
		 *                          {@link #onTick(long)} callbacks.
		 */
		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			setText("获取验证码");
			isCountDowning = false;
			setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			setEnabled(false);
			// Integer division rounds down, so 59800 ms shows 59.
			long timeValue = millisUntilFinished / 1000;
			setText(timeValue + "秒后重新获取");
			isCountDowning = true;
		}
	}
}
