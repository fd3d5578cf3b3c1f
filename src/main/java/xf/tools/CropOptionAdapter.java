package xf.tools;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of the crop-app chooser: each app's icon followed by its name.
 */
public class CropOptionAdapter extends ArrayAdapter<CropOption> {

	public CropOptionAdapter(Context context, ArrayList<CropOption> options) {
		super(context, 0, options);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout row = (LinearLayout) convertView;
		if (row == null) {
			float density = getContext().getResources().getDisplayMetrics().density;
			int pad = (int) (10 * density);
			row = new LinearLayout(getContext());
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setPadding(pad, pad, pad, pad);
			int size = (int) (40 * density);
			row.addView(new ImageView(getContext()), new LinearLayout.LayoutParams(size, size));
			TextView title = new TextView(getContext());
			title.setPadding(pad, 0, 0, 0);
			title.setTextSize(16);
			title.setTextColor(0xFF333333);
			row.addView(title);
		}
		CropOption item = getItem(position);
		((ImageView) row.getChildAt(0)).setImageDrawable(item.icon);
		((TextView) row.getChildAt(1)).setText(item.title);
		return row;
	}
}
