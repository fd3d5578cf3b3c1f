// Stand-in for the kankan wheel library's OnWheelScrollListener: told when a WheelView starts
// moving under the finger and when it has settled on an item.
package kankan.wheel.widget;

public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
