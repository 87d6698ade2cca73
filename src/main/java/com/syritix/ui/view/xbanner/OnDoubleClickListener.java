/*
 * Throttles clicks: onClick forwards to onNoDoubleClick only when more than the interval has
 * passed since the last forwarded click, so quick repeats are dropped.
 */
package com.syritix.ui.view.xbanner;

import android.view.View;

public abstract class OnDoubleClickListener implements View.OnClickListener {
  	/*
  	 * 两次点击的间隔
	 */
	private int mThrottleFirstTime = 500;
	private long mLastClickTime = 0;

	public OnDoubleClickListener(int throttleFirstTime) {
		mThrottleFirstTime = throttleFirstTime;
	}

	public OnDoubleClickListener() {

	}

	@Override
	public void onClick(View v) {
		long currentTime = System.currentTimeMillis();
		// With 500 ms, clicks at 1000, 1300 and 1600 ms forward the first and third, because 300
		// falls short and 600 exceeds it; a gap of exactly 500 is dropped.
		if ((currentTime - mLastClickTime) > mThrottleFirstTime) {
			mLastClickTime = currentTime;
			onNoDoubleClick(v);
		}
	}

	public abstract void onNoDoubleClick(View v);
}
