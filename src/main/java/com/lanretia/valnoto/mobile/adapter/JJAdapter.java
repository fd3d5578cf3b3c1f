/*
 * Edits a commission split among brokers: each row picks a consultant from a popup picker and
 * holds a percentage typed into a text field. Rows are NewSignedActivity.JJInfo objects in a
 * caller-supplied ArrayList held by reference, so deletions, picked names, consultant ids and
 * typed numbers go straight into the caller's list. The consultant list from the constructor
 * supplies the picker's names and maps a chosen name back to its user id. A text watcher keeps the
 * sum of all typed percentages plus referenceProportion at or below 100. SetType and
 * SetReferenceProportion only store their value, while SetDate also redraws at once.
 */
package com.lanretia.valnoto.mobile.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.application.EmmApplication;
import com.lanretia.valnoto.mobile.model.GetConsultantList;
import com.lanretia.valnoto.mobile.ui.signed.NewSignedActivity;
import com.quavalor.product.tools.CLEditText;
import com.quavalor.product.tools.PickerView;

import java.util.ArrayList;
import java.util.List;

public class JJAdapter extends BaseAdapter {
	ArrayList<NewSignedActivity.JJInfo> list;
	Activity context;
	private Integer index = -1;
	// 标示是否可以编辑
	int type = 0; // 0 默认可以编辑 1 不可以编辑
	private double referenceProportion = 0;// 默认是0 如果后台传了已经分配的分佣百分比
											// 那就是减去后台的百分比

	public JJAdapter(ArrayList<NewSignedActivity.JJInfo> list, Activity context,
			ArrayList<GetConsultantList.ConsultantList> consultantList) {
		super();
		this.list = list;
		this.context = context;
		this.consultantList = consultantList;
	}

	/**
	 * Does not redraw; the new value is used by the next percentage check.
	 */
	public void SetReferenceProportion(double referenceProportion) {
		this.referenceProportion = referenceProportion;
	}

	/**
	 * Stored without notifyDataSetChanged, so rows already on screen keep their old mode until the
	 * list is next redrawn.
	 */
	public void SetType(int type) {
		this.type = type;
	}

	public void SetDate(ArrayList<NewSignedActivity.JJInfo> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHoudlerjj viewHoudlerjj;
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.jjadapter_item, null);
			viewHoudlerjj = new ViewHoudlerjj();
			viewHoudlerjj.number = (CLEditText) convertView
					.findViewById(R.id.number);
			viewHoudlerjj.type_open = (TextView) convertView
					.findViewById(R.id.type_open);
			viewHoudlerjj.title_name = (TextView) convertView
					.findViewById(R.id.title_name);
			viewHoudlerjj.delete = (ImageView) convertView
					.findViewById(R.id.delete);
			viewHoudlerjj.top_tt = (ImageView) convertView
					.findViewById(R.id.top_tt);
			viewHoudlerjj.user1 = (LinearLayout) convertView
					.findViewById(R.id.user1);
			viewHoudlerjj.lines_user = convertView
					.findViewById(R.id.lines_user);
			convertView.setTag(viewHoudlerjj);
		} else {
			viewHoudlerjj = (ViewHoudlerjj) convertView.getTag();
			// Each bind adds a new TextWatcher below. Clearing here stops watchers from earlier
			// binds, which captured another position, from writing this field's text into the
			// wrong row.
			viewHoudlerjj.number.clearTextChangedListeners();
		}
		// user1 and lines_user stay hidden while the list has zero or one entry and show once
		// there are two or more.
		if (list.size() <= 1) {
			viewHoudlerjj.user1.setVisibility(View.GONE);
			viewHoudlerjj.lines_user.setVisibility(View.GONE);
		} else {
			viewHoudlerjj.user1.setVisibility(View.VISIBLE);
			viewHoudlerjj.lines_user.setVisibility(View.VISIBLE);
		}

		// A disabled type_open receives no clicks, so in view mode the picker cannot open, and the
		// unfocusable number field cannot be typed into.
		if (type == 0) {
			viewHoudlerjj.top_tt.setVisibility(View.VISIBLE);
			viewHoudlerjj.type_open.setEnabled(true);
			viewHoudlerjj.number.setFocusable(true);
			viewHoudlerjj.number.setFocusableInTouchMode(true);
			viewHoudlerjj.delete.setVisibility(View.VISIBLE);
		} else {
			viewHoudlerjj.top_tt.setVisibility(View.GONE);
			viewHoudlerjj.type_open.setEnabled(false);
			viewHoudlerjj.number.setFocusable(false);
			viewHoudlerjj.number.setFocusableInTouchMode(false);
			viewHoudlerjj.delete.setVisibility(View.INVISIBLE);
		}
		// Labels are rebuilt from the position, so after deleting the first of three rows the
		// remaining two read 经纪人1 and 经纪人2.
		viewHoudlerjj.title_name.setText("经纪人" + (position + 1));
		viewHoudlerjj.delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				list.remove(position);
				notifyDataSetChanged();
			}
		});
		// A row without a pid shows a blank name and number even if those fields hold values.
		// These setText calls run while no watcher is attached, so filling the field does not
		// trigger the percentage check.
		if (list.get(position).getPid() != null) {
			if (TextUtils.isEmpty(list.get(position).getName())
					|| "".equals(list.get(position).getName() + "")
					|| null == list.get(position).getName()) {
				viewHoudlerjj.type_open.setText("");
			} else {
				viewHoudlerjj.type_open.setText(list.get(position).getName());
			}
			if (TextUtils.isEmpty(list.get(position).getNumber())
					|| "".equals(list.get(position).getNumber())
					|| null == list.get(position).getNumber()) {
				viewHoudlerjj.number.setText("");
			} else {
				viewHoudlerjj.number.setText(list.get(position).getNumber());
			}
		} else {
			viewHoudlerjj.type_open.setText("");
			viewHoudlerjj.number.setText("");
		}

		final TextView type_opend = viewHoudlerjj.type_open;
		viewHoudlerjj.type_open.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Picker names are rebuilt from consultantList on every tap, in that list's order.
				ArrayList<String> jj_list = new ArrayList<String>(); //经纪人列表
				if (null != consultantList && consultantList.size() > 0) {
					for (int i = 0; i < consultantList.size(); i++) {
						jj_list.add(consultantList.get(i)
								.getConsultantUserName());
					}
					if (jj_list.size() <= 0) {
						EmmApplication.Ts("当前没有经纪人");
						return;
					}
					// SetzpPopu needs a non-empty list because it preselects the first name.
					SetzpPopu(jj_list, "经纪人", type_opend, position);
				} else {
					EmmApplication.Ts("当前没有经纪人");
				}
			}
		});
		final CLEditText ee = viewHoudlerjj.number;
		viewHoudlerjj.number.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@SuppressWarnings("unused")
			@Override
			public void afterTextChanged(Editable s) {
				if (null == s.toString())
					return;
				// The new text is saved into the row before summing, so the total includes it.
				list.get(position).setNumber(s.toString());
				double pp = 0;
				// Blank, missing or literal "null" entries count as 0, and so does text that
				// Double.valueOf rejects.
				for (int j = 0; j < list.size(); j++) {
					// 列表中的数字
					String number_s = IsNull(list.get(j).getNumber()) ? list
							.get(j).getNumber() : "0";
					double i_number_s;
					try {
						i_number_s = Double.valueOf(number_s);
					} catch (NumberFormatException e) {
						i_number_s = 0;
					}
					pp += i_number_s;
				}
				// Example: with rows at 30 and 50 and referenceProportion 0, typing 25 in a third
				// row gives 105, so the field is cut to 2 and the total becomes 82. setText on the
				// same field fires this watcher again, so trimming repeats until the total fits.
				// Each pass drops the final character, whichever one was typed.
				if ((pp + referenceProportion) > 100) {
					ee.setText(s.toString().substring(0,
							s.toString().length() - 1));
					// Puts the cursor at the end, then writes the trimmed text back into the row.
					ee.setSelection(ee.getText().toString().trim().length());
					list.get(position).setNumber(
							ee.getText().toString().trim() + "");
					EmmApplication.Ts("分佣比例总和不能大于100%");
				}
			}
		});
		return convertView;
	}

	/**
	 * Returns true only for a string with content that is not the literal "null"; null and empty
	 * strings return false.
	 */
	private boolean IsNull(String o) {
		if (null == o || "".equals(o + "") || TextUtils.isEmpty(o)
				|| "null".equals(o + "")) {
			return false;
		}
		return true;
	}

	/**
	 * The popup and its view are replaced on each SetzpPopu call, and the dismiss handlers act on
	 * whichever popup is current.
	 */
	PopupWindow popu;
	String selectName;
	View view;
	ArrayList<GetConsultantList.ConsultantList> consultantList; // 用来对比

	public void SetzpPopu(final List<String> list, String tiltent,
			final TextView ed, final int p) {

		// The popup is inflated without a parent and shown full screen and focusable.
		view = LayoutInflater.from(context).inflate(R.layout.popu_zp, null);
		popu = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		popu.setFocusable(true);
		popu.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
		popu.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popu.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		popu.showAsDropDown(view, 0, 0);
		popu.setFocusable(true);
		popu.setOutsideTouchable(true);
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);

		// The back key, a tap on the outer view and the close icon all dismiss the popup and call
		// EmmApplication.setLog with the context. The key listener returns false, so the back
		// event is not consumed here.
		view.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					popu.dismiss();
					EmmApplication.setLog(context);
				}
				return false;
			}
		});
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popu.dismiss();
				EmmApplication.setLog(context);
			}
		});
		PickerView pick = (PickerView) view.findViewById(R.id.select_pick);
		// This is the default when the user confirms without moving the picker, so the list must
		// have at least one entry.
		selectName = list.get(0);
		TextView shuerbtn = (TextView) view.findViewById(R.id.shuerbtn);
		RelativeLayout bg_width = (RelativeLayout) view
				.findViewById(R.id.relative_all);
		ImageView out_btn = (ImageView) view.findViewById(R.id.dis_btn);
		TextView title = (TextView) view.findViewById(R.id.title_select);
		out_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popu.dismiss();
				EmmApplication.setLog(context);
			}
		});

		title.setText(tiltent);
		pick.setData(list);
		pick.setOnSelectListener(new PickerView.onSelectListener() {

			@Override
			public void onSelect(String text, int id) {
				selectName = text;
				SelectID = id;
			}
		});
		pick.setSelected(0);
		shuerbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popu.dismiss();
				EmmApplication.setLog(context);
				// A name already held by any row is rejected, including row p's own. Rows with a
				// null name are skipped.
				try {
					// Inside this method the parameter list holds the picker names, so the rows
					// are reached through JJAdapter.this.list.
					for (int j = 0; j < JJAdapter.this.list.size(); j++) {
						if (selectName.equals(JJAdapter.this.list.get(j)
								.getName())) {
							EmmApplication.Ts("该经纪人已在分佣列表内");
							return;
						}
					}
				} catch (java.lang.NullPointerException e) {
				}

				// Name and field are set before the id lookup. If no consultant has this name, the
				// row keeps its previous pid; if several share it, the last match in
				// consultantList sets the pid.
				ed.setText(selectName);
				JJAdapter.this.list.get(p).setName(selectName);
				for (int i = 0; i < consultantList.size(); i++) {
					if (consultantList.get(i).getConsultantUserName()
							.equals(selectName)) {
						JJAdapter.this.list.get(p).setPid(
								consultantList.get(i).getConsultantUserId());
						Log.d("-------1--", consultantList.get(i)
								.getConsultantUserId());
						Log.d("-------2--", JJAdapter.this.list.get(p)
								.getPid());
					}
				}
			}
		});
		// An empty listener makes the inner area clickable, so taps on it are consumed and do not
		// reach the outer view's dismiss listener.
		bg_width.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
	}

	int SelectID;

	public static class ViewHoudlerjj {
		LinearLayout user1;

		CLEditText number;
		TextView type_open;
		TextView title_name;
		ImageView delete;
		ImageView top_tt;
		View lines_user;
	}
}
