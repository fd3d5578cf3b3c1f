// Stand-in for the swipe-back library's SwipeBackActivity (me.imid.swipebacklayout), in the
// customised form this app uses: a support FragmentActivity carrying the status-bar helpers that
// its screens call (IsVisibleStatusBar, SetSwipeBackLayout, SetRelativiLayoutPadding,
// SetViewHeight, SetViewPaddingHeight, statusBarHeight) and the shared "current screen" reference
// `activity` (read as BaseActivity.activity). Swiping back itself is not rebuilt.
package me.imid.swipebacklayout.lib.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public class SwipeBackActivity extends FragmentActivity {
	/** The screen most recently created or resumed; screens set it themselves. */
	public static Activity activity;
	/** Set to false before super.onCreate to keep the system status bar opaque (e.g. forms that resize for the keyboard). */
	protected boolean IsVisibleStatusBar = true;
	public static int statusBarHeight;

	private SwipeBackLayout mSwipeBackLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		statusBarHeight = getStatusBarHeight(this);
		if (IsVisibleStatusBar) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	public SwipeBackLayout getSwipeBackLayout() {
		if (mSwipeBackLayout == null) {
			mSwipeBackLayout = new SwipeBackLayout(this);
		}
		return mSwipeBackLayout;
	}

	/** The argument is the screen's own (unset) field; the activity's layout is configured instead. */
	public void SetSwipeBackLayout(SwipeBackLayout layout) {
		getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
	}

	/** Moves the view with this id below the translucent status bar (a bar of fixed height grows by it); unknown ids are ignored. */
	public void SetRelativiLayoutPadding(int id) {
		View view = findViewById(id);
		if (view != null && IsVisibleStatusBar) {
			ViewGroup.LayoutParams lp = view.getLayoutParams();
			if (lp != null && lp.height > 0) {
				lp.height += statusBarHeight;
				view.setLayoutParams(lp);
			}
			view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
					view.getPaddingRight(), view.getPaddingBottom());
		}
	}

	/** Grows a title bar by the status-bar height and keeps its content below the status bar. */
	public static void SetViewHeight(RelativeLayout view) {
		if (view == null) {
			return;
		}
		int h = getStatusBarHeight(view.getContext());
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp != null && lp.height > 0) {
			lp.height += h;
			view.setLayoutParams(lp);
		}
		view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + h, view.getPaddingRight(), view.getPaddingBottom());
	}

	/** Sets the view's height to dp plus the status-bar height (the top band of a full-screen popup). */
	public static void SetViewPaddingHeight(RelativeLayout view, int dp) {
		if (view == null) {
			return;
		}
		int h = (int) (dp * view.getResources().getDisplayMetrics().density + 0.5f) + getStatusBarHeight(view.getContext());
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
		}
		lp.height = h;
		view.setLayoutParams(lp);
	}

	private static int getStatusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}
}
