// Stand-in for the kankan wheel library's AbstractWheelTextAdapter, in the variant the app uses
// (text sizes for the current and the other items, getTestViews()): builds one item view from a
// layout, puts getItemText(index) into its TextView and keeps every TextView it made.
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public abstract class AbstractWheelTextAdapter {
	protected Context context;
	protected int itemResourceId;
	protected int itemTextResourceId;
	private final int currentItem;
	private final int maxsize;
	private final int minsize;
	private final ArrayList<View> arrayList = new ArrayList<View>();

	/**
	 * itemTextResource 0 means the item layout itself is the TextView. The item at currentItem
	 * gets text size maxsize, the others minsize.
	 */
	protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource,
			int currentItem, int maxsize, int minsize) {
		this.context = context;
		this.itemResourceId = itemResource;
		this.itemTextResourceId = itemTextResource;
		this.currentItem = currentItem;
		this.maxsize = maxsize;
		this.minsize = minsize;
	}

	public abstract int getItemsCount();

	protected abstract CharSequence getItemText(int index);

	public void setItemTextResource(int itemTextResourceId) {
		this.itemTextResourceId = itemTextResourceId;
	}

	/** The TextViews of all item views made so far. */
	public ArrayList<View> getTestViews() {
		return arrayList;
	}

	public View getItem(int index, View cachedView, ViewGroup parent) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		View view = cachedView != null ? cachedView
				: LayoutInflater.from(context).inflate(itemResourceId, parent, false);
		TextView text = (TextView) (itemTextResourceId == 0 ? view : view.findViewById(itemTextResourceId));
		text.setText(getItemText(index));
		text.setTextSize(index == currentItem ? maxsize : minsize);
		if (!arrayList.contains(text)) {
			arrayList.add(text);
		}
		return view;
	}
}
