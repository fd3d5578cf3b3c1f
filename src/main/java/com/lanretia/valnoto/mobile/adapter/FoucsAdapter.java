package com.lanretia.valnoto.mobile.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.application.EmmApplication;
import com.lanretia.valnoto.mobile.model.GetDictionaryList;

import java.util.ArrayList;

/**
 * Lists dictionary entries in focus_item rows in one of two modes set by type. With type 0 each
 * row shows a check image, and tapping the row toggles that entry's selection. With a nonzero type
 * a count view replaces the check image, and a delete button appears, except when type is 9, which
 * also hides the divider. Deleting clears the selection of every entry with the same dictionary id
 * in EmmApplication.RqFocus, then removes the row from this adapter's list. GetDate replaces the
 * list and SetType changes the mode, each followed by a redraw.
 */
public class FoucsAdapter extends BaseAdapter {

	ArrayList<GetDictionaryList.RqBusNumList> RqFocus;
	Activity activity;
	int type = 0;

	public FoucsAdapter(Activity activity, ArrayList<GetDictionaryList.RqBusNumList> RqFocus) {
		this.RqFocus = RqFocus;
		this.activity = activity;
	}

	public void GetDate(ArrayList<GetDictionaryList.RqBusNumList> RqFocus) {
		this.RqFocus = RqFocus;
		notifyDataSetChanged();
	}

	public void SetType(int type) {
		this.type = type;
		notifyDataSetChanged();
	}

	public static class ViewHd {
		TextView spinner_name;
		TextView count_textview;
		ImageView select_image_att;
		ImageView imageView1_delete;
		View focus_item_lines;
	}

	/**
	 * Returns the adapter's own list reference, so callers see rows removed by the delete button.
	 */
	public ArrayList<GetDictionaryList.RqBusNumList> getList() {
		return this.RqFocus;
	}

	@Override
	public int getCount() {
		return RqFocus == null ? 0 : RqFocus.size();
	}

	@Override
	public Object getItem(int i) {
		return RqFocus == null ? null : RqFocus.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHd ViewHd;
		if (view == null) {
			view = LayoutInflater.from(activity).inflate(R.layout.focus_item,
					null);
			ViewHd = new ViewHd();
			ViewHd.spinner_name = (TextView) view
					.findViewById(R.id.spinner_name);

			ViewHd.select_image_att = (ImageView) view
					.findViewById(R.id.select_image_att);

			ViewHd.imageView1_delete = (ImageView) view
					.findViewById(R.id.imageView1_delete);

			ViewHd.count_textview = (TextView) view
					.findViewById(R.id.count_textview);
			
			ViewHd.focus_item_lines = view
					.findViewById(R.id.focus_item_lines);

			view.setTag(ViewHd);
		} else {
			ViewHd = (ViewHd) view.getTag();
		}

		ViewHd.spinner_name.setText(RqFocus.get(position).getDictionaryName());

		// The divider shows only under the last row; for 3 rows only position 2 gets it, and type
		// 9 hides it again below.
		if (RqFocus.size() - 1 == position) {
			ViewHd.focus_item_lines.setVisibility(View.VISIBLE);
		} else {
			ViewHd.focus_item_lines.setVisibility(View.GONE);
		}

		if (type!=0) {
			ViewHd.select_image_att.setVisibility(View.INVISIBLE);
			ViewHd.count_textview.setVisibility(View.VISIBLE);
			if (type == 9) {
				ViewHd.imageView1_delete.setVisibility(View.GONE);
				ViewHd.focus_item_lines.setVisibility(View.GONE);
			}else{
				ViewHd.imageView1_delete.setVisibility(View.VISIBLE);
			}
		} else {
			ViewHd.count_textview.setVisibility(View.GONE);
			ViewHd.select_image_att.setVisibility(View.VISIBLE);
			ViewHd.imageView1_delete.setVisibility(View.GONE);
		}
		
		ViewHd.imageView1_delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Entries are matched by dictionary id, so every duplicate in the global list is
				// unselected.
				for (int j = 0; j < EmmApplication.RqFocus.size(); j++) {
					if (EmmApplication.RqFocus.get(j).getDictionaryId()
							.equals(RqFocus.get(position).getDictionaryId())) {
						EmmApplication.RqFocus.get(j).setSelect(false);
					}
				}
				// Removing by position shifts later rows up; the redraw rebinds their listeners
				// with the new positions.
				RqFocus.remove(position);
				notifyDataSetChanged();
			}
		});

		// The icon reflects the isSelect flag even when hidden in count mode.
		if (RqFocus.get(position).isSelect()) {
			ViewHd.select_image_att.setBackgroundResource(R.drawable.ico_selt);
		} else {
			ViewHd.select_image_att
					.setBackgroundResource(R.drawable.ico_delt_no);
		}

		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Log.w("p", position + "");
				// Tapping flips isSelect, and the redraw swaps the icon chosen above.
				if (RqFocus.get(position).isSelect()) {
					RqFocus.get(position).setSelect(false);
				} else {
					RqFocus.get(position).setSelect(true);
				}
				notifyDataSetChanged();
			}
		});
		return view;
	}
}
