package com.quavalor.product.tools;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Colours the status bar of an activity whose window is translucent there: a view of the status
 * bar's height laid over the top of the window's decor view. The activity's one tint view is
 * reused by every manager made for it.
 */
public class SystemBarTintManager {
	private static final String TAG_TINT = "SystemBarTintManager.statusBar";
	private final View mStatusBarTintView;

	public SystemBarTintManager(Activity activity) {
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		View view = decor.findViewWithTag(TAG_TINT);
		if (view == null) {
			int height = 0;
			int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
			if (resId > 0) {
				height = activity.getResources().getDimensionPixelSize(resId);
			}
			view = new View(activity);
			view.setTag(TAG_TINT);
			view.setVisibility(View.GONE);
			decor.addView(view, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
		}
		mStatusBarTintView = view;
	}

	public void setStatusBarTintEnabled(boolean enabled) {
		mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	public void setStatusBarTintResource(int res) {
		mStatusBarTintView.setBackgroundResource(res);
	}
}
