package com.quavalor.product.tools;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lanretia.valnoto.mobile.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期选择弹窗: year, month and day pickers opened on the given date, with a confirm button
 * (R.id.imageView1) whose clicks go to the caller's listener. getLanguage() + getType_One() +
 * getType() give the picked date as "yyyy年MM月dd日". A non-zero mode (EmmApplication.monthCode)
 * picks year and month only; the day is then the 1st.
 */
public class Time_SelectPicPopupWindow extends PopupWindow {
	public ArrayList<String> Years = new ArrayList<String>();
	public ArrayList<String> Aprils = new ArrayList<String>();
	public ArrayList<String> Days = new ArrayList<String>();
	private String year_text, month_text, day_text;
	private final boolean monthOnly;
	private final PickerView pickerView_day;

	public Time_SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick, int mode, Date date) {
		super(context);
		monthOnly = mode != 0;
		View view = LayoutInflater.from(context).inflate(R.layout.time_select_popu, null);
		PickerView pickerView_year = (PickerView) view.findViewById(R.id.year_pick);
		PickerView pickerView_month = (PickerView) view.findViewById(R.id.month_pick);
		pickerView_day = (PickerView) view.findViewById(R.id.day_pick);
		view.findViewById(R.id.imageView1).setOnClickListener(itemsOnClick);

		Calendar calendar = Calendar.getInstance();
		int thisYear = calendar.get(Calendar.YEAR);
		if (date != null) {
			calendar.setTime(date);
		}
		int year = calendar.get(Calendar.YEAR);
		for (int y = Math.min(1920, year); y <= Math.max(thisYear + 20, year); y++) {
			Years.add(y + "年");
		}
		for (int m = 1; m <= 12; m++) {
			Aprils.add(String.format("%02d月", m));
		}
		year_text = year + "年";
		month_text = Aprils.get(calendar.get(Calendar.MONTH));
		day_text = String.format("%02d日", monthOnly ? 1 : calendar.get(Calendar.DAY_OF_MONTH));
		pickerView_year.setData(Years);
		pickerView_year.setSelected(Years.indexOf(year_text));
		pickerView_month.setData(Aprils);
		pickerView_month.setSelected(calendar.get(Calendar.MONTH));
		if (monthOnly) {
			pickerView_day.setVisibility(View.GONE);
		} else {
			updateDays();
		}
		pickerView_year.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(String text, int id) {
				year_text = text;
				updateDays();
			}
		});
		pickerView_month.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(String text, int id) {
				month_text = text;
				updateDays();
			}
		});
		pickerView_day.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(String text, int id) {
				day_text = text;
			}
		});

		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
	}

	/** Lists the days of the picked month, keeping the picked day (or the month's last). */
	private void updateDays() {
		if (monthOnly) {
			return;
		}
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(Integer.parseInt(year_text.substring(0, 4)), Integer.parseInt(month_text.substring(0, 2)) - 1, 1);
		int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		int day = Math.min(Integer.parseInt(day_text.substring(0, 2)), max);
		Days.clear();
		for (int d = 1; d <= max; d++) {
			Days.add(String.format("%02d日", d));
		}
		pickerView_day.setData(Days);
		pickerView_day.setSelected(day - 1);
		day_text = Days.get(day - 1);
	}

	/** The picked year, "yyyy年". */
	public String getLanguage() {
		return year_text;
	}

	/** The picked month, "MM月". */
	public String getType_One() {
		return month_text;
	}

	/** The picked day, "dd日" ("01日" when only year and month are picked). */
	public String getType() {
		return day_text;
	}
}
