// Stand-in for the SwipeBackLayout of the swipe-back library (me.imid.swipebacklayout), in the
// customised form this app uses: screens only declare fields of this type and hand them to
// SwipeBackActivity.SetSwipeBackLayout, so it only records which edges may start a swipe.
package me.imid.swipebacklayout.lib;

import android.content.Context;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {
	public static final int EDGE_LEFT = 1;

	private int edgeFlags;

	public SwipeBackLayout(Context context) {
		super(context);
	}

	public void setEdgeTrackingEnabled(int edgeFlags) {
		this.edgeFlags = edgeFlags;
	}

	public int getEdgeFlags() {
		return edgeFlags;
	}
}
