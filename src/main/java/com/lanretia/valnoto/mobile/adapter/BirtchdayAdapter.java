/*
 * Edits a list of FamilyMemberList entries, one row per family member, each with a name field and
 * a birthday field. Name edits are written back to the entry whose index sits in the name field's
 * tag. Tapping a birthday opens a Time_SelectPicPopupWindow anchored at the bottom of the view
 * passed to the constructor. When the popup's confirm view is tapped, keyListener writes the
 * picked date to the row stored in positions. SetType switches between editable and read-only
 * rows, and notifylist swaps the whole list.
 */
package com.lanretia.valnoto.mobile.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.application.EmmApplication;
import com.lanretia.valnoto.mobile.model.GetCustomerDetail.FamilyMemberList;
import com.quavalor.product.tools.Time_SelectPicPopupWindow;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class BirtchdayAdapter extends BaseAdapter {
	Activity context;
	ArrayList<FamilyMemberList> bl;
	/**
	 * Row index of the member whose birthday picker is open; the click handlers set it and
	 * keyListener reads it.
	 */
	int positions = 0;
	private Time_SelectPicPopupWindow time_SelectPicPopupWindow;
	private Integer index2 = -1;
	// 0是可以1是不可以
	int type = 0;
	View view;
	EditText ed;
	

	public BirtchdayAdapter(Activity context,
			ArrayList<FamilyMemberList> bl, View view) {
		super();
		this.context = context;
		this.bl = bl;
		// This view is only the anchor for the date popup, not a row.
		this.view = view;
		
	}

	public void notifylist(ArrayList<FamilyMemberList> bl) {
		this.bl = bl;
		notifyDataSetChanged();
	}

	public void SetType(int type) {
		this.type = type;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return bl == null ? 0 : bl.size();
	}

	@Override
	public Object getItem(int position) {
		return bl == null ? null : bl.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Holder of the row being bound; it is shared across calls, so it always points at the last
	 * row bound.
	 */
	ViewHoudler v;

	@Override
	public View getView(final int position, View view, ViewGroup paramViewGroup) {
		if(view==null){
			view = LayoutInflater.from(context).inflate(R.layout.birtchday_item, null);
			v= new ViewHoudler();
			v.title = (TextView) view.findViewById(R.id.title);
			v.name_bir_ed = (EditText) view.findViewById(R.id.name_bir_ed);
			v.bir_time = (EditText) view.findViewById(R.id.bir_time);
			v.delete_btn = (ImageView) view.findViewById(R.id.delete_btn);
			v.all_liean = (LinearLayout) view.findViewById(R.id.all_liean);
			v.right_btn = (ImageView) view.findViewById(R.id.right_btn);
			view.setTag(v);
		}else{
			v = (ViewHoudler) view.getTag();
		}
		// The heading is a fixed prefix followed by the member's own count value, not its list
		// position.
		v.title.setText("家庭成员" + bl.get(position).getCount());
		if (type == 0) {
			v.name_bir_ed.setEnabled(true);
			v.bir_time.setEnabled(true);
			v.delete_btn.setVisibility(View.VISIBLE);
			v.right_btn.setVisibility(View.VISIBLE);
		} else {
			v.name_bir_ed.setEnabled(false);
			v.bir_time.setEnabled(false);
			v.delete_btn.setVisibility(View.INVISIBLE);
			// Read-only mode hides the delete button but keeps its space, while the right arrow is
			// removed from the layout.
			v.right_btn.setVisibility(View.GONE);
		}
		v.delete_btn.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				bl.remove(position);
				notifyDataSetChanged();
			}
		});
		// The tag is refreshed on every bind, so a recycled field always carries the row it
		// currently shows; the watcher below reads it.
		v.name_bir_ed.setTag(position);
		v.name_bir_ed.setText(bl.get(position).getMemberName());
		v.name_bir_ed.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_UP) {
					index2 = (Integer) v.getTag();
				}
				return false;
			}
		});
		class MyTextWatcher2 implements TextWatcher {
			private ViewHoudler mHolder;

			public MyTextWatcher2(ViewHoudler holder) {
				mHolder = holder;
			}

			public void afterTextChanged(Editable s) {

				// Empty text is ignored, so clearing the field never blanks the stored name. The
				// index comes from the tag at the time of the change, not from the position
				// captured in getView.
				if (s != null && !"".equals(s.toString())) {
					int position = (Integer) mHolder.name_bir_ed.getTag();
					bl.get(position).setMemberName(
							s.toString());
				}			
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}
		}		
		v.name_bir_ed.addTextChangedListener(new MyTextWatcher2(v));
		// Captured so both click handlers read the current birthday text to preselect the picker;
		// GetDate falls back to now when that text is empty or unparsable.
		final EditText birTime = v.bir_time;
		v.all_liean.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				EmmApplication.disKey(context);
				time_SelectPicPopupWindow = new Time_SelectPicPopupWindow(
						context, keyListener, 0,GetDate(birTime));
				// 显示窗口 设置layout在
				time_SelectPicPopupWindow.showAtLocation(BirtchdayAdapter.this.view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
						0, 0);
				positions = position;
			}
		});
		ed = v.bir_time;
		// A trailing space is appended to a stored birthday; GetDate trims it off before parsing.
		v.bir_time.setText(bl.get(position).getBirthday() == null ? "" : bl
				.get(position).getBirthday() +" ");
		v.bir_time.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View v) {
				EmmApplication.disKey(context);
				time_SelectPicPopupWindow = new Time_SelectPicPopupWindow(
						context, keyListener, 0,GetDate(birTime));
				// 显示窗口 设置layout在
				time_SelectPicPopupWindow.showAtLocation(BirtchdayAdapter.this.view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
						0, 0);
				positions = position;
			}
		});
		return view;
	}

	OnClickListener keyListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Only clicks on the view with id imageView1 commit a date; clicks on other ids do
			// nothing here.
			if (v.getId() == R.id.imageView1) {
				time_SelectPicPopupWindow.dismiss();
				time_SelectPicPopupWindow.Aprils.clear();
				time_SelectPicPopupWindow.Years.clear();
				time_SelectPicPopupWindow.Days.clear();
				SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
				Calendar c2 = Calendar.getInstance();
				try {
					// The three picker parts are joined and parsed with the same pattern GetDate
					// uses. If parsing fails, c2 keeps the current time, so today's date is
					// stored. Formatting again normalizes the text: for example, a parsed year
					// 2001, month 3 and day 7 becomes 2001年03月07日.
					c2.setTime(format.parse(time_SelectPicPopupWindow
							.getLanguage()
							+ time_SelectPicPopupWindow.getType_One()
							+ time_SelectPicPopupWindow.getType()));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				String str = format.format(c2.getTime());
				Log.w("家庭成员时间选择器：", "str:" + str);
				bl.get(positions).setBirthday(str);
				notifyDataSetChanged();
			}
		}
	};
	
	private Date GetDate(EditText ed){
		// Blank text or the literal "null" yields the current time, so the picker opens on today.
		if(ed.getText().toString().trim()==null||"".equals(ed.getText().toString().trim())||"null".equals(ed.getText().toString().trim()))
			return new Date(System.currentTimeMillis());
		Date date1;
		DateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
		try {
			date1 = format.parse(ed.getText().toString().trim());
		} catch (ParseException e) {
			date1 = new Date(System.currentTimeMillis());
			e.printStackTrace();
		}
		return date1; 	
	}

	public static class ViewHoudler{
		TextView  title;
		EditText name_bir_ed;
		EditText bir_time;
		ImageView delete_btn;
		LinearLayout all_liean;
		ImageView right_btn;
	}
	
	
}
