package com.quavalor.product.tools;

import android.app.Activity;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.widget.Toast;

/**
 * Back twice to leave: the first back press only shows a hint, a second one within two seconds
 * finishes the activity.
 */
public class DoubleClickExitApp {
	private static final long INTERVAL = 2000;
	private final Activity mActivity;
	private long mLastBackTime;

	public DoubleClickExitApp(Activity activity) {
		mActivity = activity;
	}

	/**
	 * Returns true when the key was handled here (only BACK is).
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return false;
		}
		long now = SystemClock.uptimeMillis();
		if (mLastBackTime == 0 || now - mLastBackTime > INTERVAL) {
			mLastBackTime = now;
			Toast.makeText(mActivity, "再按一次退出程序", Toast.LENGTH_SHORT).show();
		} else {
			mActivity.finish();
		}
		return true;
	}
}
