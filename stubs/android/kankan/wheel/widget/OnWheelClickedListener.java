// Stand-in for the kankan wheel library's OnWheelClickedListener: the callback type for a tapped
// wheel item (the app implements it but registers it nowhere).
package kankan.wheel.widget;

public interface OnWheelClickedListener {
	void onItemClicked(WheelView wheel, int itemIndex);
}
