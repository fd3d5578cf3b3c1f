/*
 * Runs an analytics dashboard screen: a grid of nine entries opens separate analysis activities,
 * and a header row opens a full-screen filter popup whose choices are posted to the server and
 * shown as figures, rates and progress bars. The filter keeps two copies of its state: the fields
 * ending in 2 are drafts that the popup's chips, date pickers, year picker and reset button edit,
 * and the unsuffixed fields are the confirmed values that the sure button copies the drafts into.
 * Both the sure button and DefaultGetTimeConditionAnalysis feed a parameter map to
 * GetTimeConditionAnalysis. That method adds session fields, posts the map as JSON and fills the
 * views from the response. onActivityCreated must finish before any of this, because it builds the
 * lists and finds the views that every later step reads.
 */
package com.lanretia.valnoto.mobile.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.adapter.AnalysisMenuAdapter;
import com.lanretia.valnoto.mobile.adapter.TimeLabelAdapter;
import com.lanretia.valnoto.mobile.application.EmmApplication;
import com.lanretia.valnoto.mobile.base.BaseActivity;
import com.lanretia.valnoto.mobile.model.GetTimeConditionAnalysis;
import com.lanretia.valnoto.mobile.model.MenuList;
import com.lanretia.valnoto.mobile.model.TimeModel;
import com.lanretia.valnoto.mobile.ui.analysis.AnalysisListViewActivity;
import com.lanretia.valnoto.mobile.ui.analysis.CalculatePriceAnalysisActivity;
import com.lanretia.valnoto.mobile.ui.analysis.CustomerAnalysisActivity;
import com.lanretia.valnoto.mobile.ui.analysis.DealHousingActivity;
import com.lanretia.valnoto.mobile.ui.analysis.HousingTypeAnalySisActivity;
import com.lanretia.valnoto.mobile.ui.analysis.NotSignedBackActivity;
import com.lanretia.valnoto.mobile.ui.analysis.SalesTargetActivity;
import com.lanretia.valnoto.mobile.ui.analysis.TimeAnalysisActivity;
import com.quavalor.product.tools.MyGridView;
import com.quavalor.product.tools.MySeekBar;
import com.quavalor.product.tools.PickerView;
import com.quavalor.product.tools.PickerView.onSelectListener;
import com.quavalor.product.tools.PopuContent;
import com.quavalor.product.tools.Time_SelectPicPopupWindow;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xf.tools.Loading;

public class AnalysisOptimizationFragment extends Fragment {
	private final static String TAG = "AnalysisOptimization";
	private FragmentActivity root = null;
	private AnalysisMenuAdapter menuAdapter;
	private ArrayList<MenuList> menulist = new ArrayList<MenuList>();
	private MyGridView menu_gridview;
	private Time_SelectPicPopupWindow time_SelectPicPopupWindow;
	private LinearLayout share_layout;
	/**
	 * Paired by index with title: Initdate walks img.length and reads title[i] at the same i, so
	 * title needs at least as many entries (both hold nine). A grid position is also the case
	 * number in OpenActivity, so reordering one array means reordering the other and the switch.
	 */
	private int[] img = { R.drawable.fx_ico5, R.drawable.fx_ico6,
			R.drawable.fx_ico7, R.drawable.fx_ico8, R.drawable.analysis_06,
			R.drawable.analysis_07, R.drawable.analysis_08,
			R.drawable.analysis_09, R.drawable.analysis_10, };
	private String[] title = { "客户分析", "已签约未回款", "工作量统计","销售指标","成交房产","存量时间","算价分析","成交房源","存量房源" };
	/**
	 * Confirmed preset ids. time_id is a TimeModel id from "1" to "8" and index_id one from "1" to
	 * "4"; since ids follow list order, position = id - 1, so "1" is the first chip.
	 */
	private String time_id = "1";
	private String time_id2 = "1";
	private String index_id = "1";
	private String index_id2 = "1";
	/**
	 * True means the preset chip id is sent; false means the custom start/end range strings are
	 * sent instead. The ...2 copies are the popup drafts, set through SetBackground and
	 * SetIndexBackground.
	 */
	private boolean IsSelectTime = true;
	private boolean IsSelectTime2 = true;
	private boolean IsSelectIndex = true;
	private boolean IsSelectIndex2 = true;
	/**
	 * Custom range texts as the date picker writes them: the score range uses the pattern
	 * yyyy年MM月dd日 and the index range uses yyyy年MM月. An empty string means no date was chosen.
	 */
	private String Time_start_str = "";
	private String Time_start_str2 = "";
	private String Time_end_str = "";
	private String Time_end_str2 = "";
	private String Index_start_str = "";
	private String Index_start_str2 = "";
	private String Index_end_str = "";
	private String Index_end_str2 = "";
	/**
	 * Index_year_str2 is the draft year from the year picker; Index_year_sure is the confirmed
	 * year label that the default request sends. Both start as the current year followed by 年.
	 */
	private String Index_year_str = "";
	private String Index_year_str2 = "";
	private String Index_year_sure = "";
	private LinearLayout open_selection;
	private TextView selection_type;// 查询条件 文字
	ArrayList<TimeModel> listtime;
	ArrayList<TimeModel> listindex;
	TimeLabelAdapter adapter_time;
	TimeLabelAdapter adapter_index;
	TextView time_start;
	TextView time_end;
	TextView reset;
	TextView sure;
	TextView index_time_start;
	TextView index_time_ed;
	private TextView time_textview;
	View view;
	PopupWindow popu_time;
	PopupWindow popu;
	MyGridView gridView_time;
	MyGridView gridView_index;
	private MySeekBar seekbar_index1;
	private MySeekBar seekbar_index2;
	private MySeekBar seekbar_index3;
	private MySeekBar month_seekbar_index1;
	private MySeekBar month_seekbar_index2;
	private MySeekBar month_seekbar_index3;
	/**
	 * Current year as four digits, set by Initdate. It is used in the header text, the reset
	 * button and the default year label.
	 */
	String time;
	/**
	 * Index of the last entry picked in the year picker, updated together with selectName by its
	 * select listener.
	 */
	int SelectID;
	String selectName;
	TextView year_index_time_start;
	private boolean IsOpenPopu = false;

	private TextView call_num, valid_call, visit_num, newvisit_num,
			oldvisit_num, from_num, subscribe_Num, subscribe_Amount, signed_num,
			signed_amount;

	private TextView payment_amount, monthlySalesRate, monthlySalesTarget,
			monthlyPaymentRate, monthlyPaymentTarget, monthlyGeneralRate,
			monthlyGeneralTarget;

	private TextView yearSalesRate, yearSalesTarget, yearPaymentRate,
			yearPaymentTarget, yearGeneralRate, yearGeneralTarget;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Only inflates; every view is found later through the activity in onActivityCreated, so
		// the layout must be part of the activity's hierarchy by then.
		return inflater.inflate(R.layout.analysis_optimization_fragment, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Initdate must run first: it sets time, which InitView writes into the header, and it
		// fills menulist, which SetData2Adapter hands to the grid. The last call loads the figures
		// with the default filters.
		super.onActivityCreated(savedInstanceState);
		root = getActivity();
		Initdate();
		InitView();
		InitBtn();
		SetData2Adapter(menulist);
		DefaultGetTimeConditionAnalysis();
	}

	/**
	 * All lookups go through the activity rather than the fragment's own view, so the ids must be
	 * unique within the activity.
	 */
	private void InitView() {
		/** 设置页面高度 */
		RelativeLayout rl_analysis_optimization = (RelativeLayout) root.findViewById(R.id.analysis_include_optimization).findViewById(R.id.rl_analysis_optimization);
		BaseActivity.SetViewHeight(rl_analysis_optimization);
		menu_gridview = (MyGridView) root.findViewById(R.id.menu_gridview);
		seekbar_index1 = (MySeekBar) root.findViewById(R.id.seekbar_index1);
		seekbar_index2 = (MySeekBar) root.findViewById(R.id.seekbar_index2);
		seekbar_index3 = (MySeekBar) root.findViewById(R.id.seekbar_index3);
		month_seekbar_index1 = (MySeekBar) root
				.findViewById(R.id.month_seekbar_index1);
		month_seekbar_index2 = (MySeekBar) root
				.findViewById(R.id.month_seekbar_index2);
		month_seekbar_index3 = (MySeekBar) root
				.findViewById(R.id.month_seekbar_index3);
		open_selection = (LinearLayout) root.findViewById(R.id.open_selection);
		selection_type = (TextView) root.findViewById(R.id.selection_type);

		share_layout = (LinearLayout) root.findViewById(R.id.share_layout);
		call_num = (TextView) root.findViewById(R.id.Call_num);
		valid_call = (TextView) root.findViewById(R.id.valid_call);
		visit_num = (TextView) root.findViewById(R.id.visit_num);
		newvisit_num = (TextView) root.findViewById(R.id.newvisit_num);
		oldvisit_num = (TextView) root.findViewById(R.id.oldvisit_num);
		from_num = (TextView) root.findViewById(R.id.from_num);
		subscribe_Num = (TextView) root.findViewById(R.id.subscribe_Num);
		subscribe_Amount = (TextView) root.findViewById(R.id.subscribe_Amount);
		signed_num = (TextView) root.findViewById(R.id.signed_num);
		signed_amount = (TextView) root.findViewById(R.id.signed_amount);
		payment_amount = (TextView) root.findViewById(R.id.payment_amount);
		monthlySalesRate = (TextView) root.findViewById(R.id.monthlySalesRate);
		monthlySalesTarget = (TextView) root
				.findViewById(R.id.monthlySalesTarget);
		monthlyPaymentRate = (TextView) root
				.findViewById(R.id.monthlyPaymentRate);
		monthlyPaymentTarget = (TextView) root
				.findViewById(R.id.monthlyPaymentTarget);
		monthlyGeneralRate = (TextView) root
				.findViewById(R.id.monthlyGeneralRate);
		monthlyGeneralTarget = (TextView) root
				.findViewById(R.id.monthlyGeneralTarget);

		yearSalesRate = (TextView) root.findViewById(R.id.yearSalesRate);
		yearSalesTarget = (TextView) root.findViewById(R.id.yearSalesTarget);
		yearPaymentRate = (TextView) root.findViewById(R.id.yearPaymentRate);
		yearPaymentTarget = (TextView) root
				.findViewById(R.id.yearPaymentTarget);
		yearGeneralRate = (TextView) root.findViewById(R.id.yearGeneralRate);
		yearGeneralTarget = (TextView) root
				.findViewById(R.id.yearGeneralTarget);

		// Initial header for the default filters, which are the first chip of each list (today and
		// this month) plus the current year from Initdate.
		selection_type.setText("今日成绩 + 本月指标 + " + time + "年指标");

	}

	/**
	 * 重新回到页面调用请求
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		// On show/hide switching this is the only reload path: when the fragment becomes visible
		// again, the figures are fetched again using the confirmed filters.
		if (hidden) {
			// 不在最前端界面显示
			Log.v(TAG,"Fragment的onPause");
		} else {
			// 重新显示到最前端中
			Log.v(TAG,"Fragment的onResume");
			DefaultGetTimeConditionAnalysis();

		}
	}

	private void InitBtn() {
		// The header row opens a new filter popup on every tap.
		open_selection.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SettimePopu();

			}
		});

		menu_gridview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
									long id) {
				// The grid position selects the target screen; see OpenActivity.
				OpenActivity(position);

			}
		});

	}

	private void Initdate() {

		// DateFormat.format accepts a Number and treats it as epoch milliseconds, so the long from
		// geTime becomes its four-digit year.
		fmt = new SimpleDateFormat("yyyy");
		long times = EmmApplication.geTime();
		time = fmt.format(times);
		selectName = time + "年";
		Index_year_str2 = selectName;
		Index_year_sure = selectName;
		// Builds one menu entry per icon and pairs it with the title at the same index.
		for (int i = 0; i < img.length; i++) {
			MenuList list = new MenuList();
			list.setImg_id(img[i]);
			list.setTitle(title[i]);
			menulist.add(list);
		}

		// Score period chips. Ids run from "1" to "8" in list order, which the id - 1 lookups in
		// SettimePopu and the sure button rely on; the first chip starts selected.
		listtime = new ArrayList<TimeModel>();
		TimeModel txt = new TimeModel("今天", true, "1");
		listtime.add(txt);
		TimeModel txt1 = new TimeModel("昨天", false, "2");
		listtime.add(txt1);
		TimeModel txt2 = new TimeModel("本周", false, "3");
		listtime.add(txt2);
		TimeModel txt3 = new TimeModel("上周", false, "4");
		listtime.add(txt3);
		TimeModel txt4 = new TimeModel("本月", false, "5");
		listtime.add(txt4);
		TimeModel txt5 = new TimeModel("上月", false, "6");
		listtime.add(txt5);
		TimeModel txt6 = new TimeModel("近三月", false, "7");
		listtime.add(txt6);
		TimeModel txt7 = new TimeModel("今年", false, "8");
		listtime.add(txt7);

		// Monthly index period chips, ids "1" to "4" in list order, with the first one starting
		// selected.
		listindex = new ArrayList<TimeModel>();

		TimeModel indextime = new TimeModel("本月", true, "1");
		listindex.add(indextime);
		TimeModel indextime2 = new TimeModel("上月", false, "2");
		listindex.add(indextime2);
		TimeModel indextime3 = new TimeModel("近三月", false, "3");
		listindex.add(indextime3);
		TimeModel indextime4 = new TimeModel("近六月", false, "4");
		listindex.add(indextime4);
	}

	private void SetData2Adapter(ArrayList<MenuList> list) {

		// Creates the adapter once and afterwards only swaps its data, so the grid keeps the same
		// adapter.
		if (menuAdapter == null) {
			menuAdapter = new AnalysisMenuAdapter(list, root);
			menu_gridview.setAdapter(menuAdapter);
		} else {
			menuAdapter.Setdata(list);
		}
	}

	/**
	 * 分享图片
	 */
	public void ShareBitmap() {
		Intent share_intent = new Intent();
		share_intent.setAction(Intent.ACTION_SEND); // 设置分享行为
		File f = getLinearBitmap(share_layout);
		if (f != null && f.exists() && f.isFile()) {
			Uri u = Uri.fromFile(f);
			share_intent.putExtra(Intent.EXTRA_STREAM, u);
		}
		share_intent.setType("image/*");
		share_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		share_intent = Intent.createChooser(share_intent, "分享到:");

		root.startActivity(share_intent);
	}

	public File getLinearBitmap(LinearLayout view) {
		File tempFile = null;
		try {
			// The file goes into the directory returned by getDatePatch, with geTimes as the name
			// prefix; if the file cannot be created the method returns null before drawing.
			tempFile = File.createTempFile(EmmApplication.geTimes(), ".png", new File(EmmApplication.getDatePatch()));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		// Measuring with UNSPECIFIED lets the layout report its full content height, which can be
		// larger than the on-screen height logged below. The width stays the current laid-out
		// width, so the view must already be laid out: createBitmap rejects a zero width or
		// height.
		view.measure(View.MeasureSpec.UNSPECIFIED,
				View.MeasureSpec.UNSPECIFIED);
		int realHeight = view.getMeasuredHeight();
		Log.d(TAG, "实际高度:" + realHeight);
		Log.d(TAG, " 高度:" + view.getHeight());
		Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(),
				realHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(returnedBitmap);
		view.draw(canvas);
		FileOutputStream outputStream = null;
		try {
			// If the stream cannot be opened it stays null, the write block below is skipped, and
			// the temp file is returned without image data.
			outputStream = new FileOutputStream(tempFile.toString());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		if (outputStream != null) {
			// A false compress result, or an exception from flush or close, deletes the file and
			// returns null.
			boolean written = false;
			try {

				written = returnedBitmap.compress(Bitmap.CompressFormat.PNG, 100,
						outputStream);
				outputStream.flush();
			} catch (IOException e) {
				written = false;
				e.printStackTrace();
			} finally {
				try {
					outputStream.close();
				} catch (IOException e) {
					written = false;
					e.printStackTrace();
				}
			}
			if (!written) {
				tempFile.delete();
				return null;
			}
		}
		return tempFile;
	}

	private void OpenActivity(int position) {
		Intent intent = new Intent();
		// Cases follow the order of the title array. Positions 7 and 8 open the same activity and
		// differ only in the TypeHousing extra, "1" or "2". The grid has nine items, so it never
		// reaches the default case.
		switch (position) {
			case 0:
				//客户分析
				intent.setClass(root, CustomerAnalysisActivity.class);
				break;

			case 1:
				//已签约未回款
				intent.setClass(root, NotSignedBackActivity.class);
				break;

			case 2:
				//工作量统计
				intent.setClass(root, AnalysisListViewActivity.class);
				break;

			case 3:
				//销售指标
				intent.setClass(root, SalesTargetActivity.class);
				break;
			case 4:
				// 成交房产
				intent.setClass(root, HousingTypeAnalySisActivity.class);
				break;

			case 5:
				// 存量时间
				intent.setClass(root, TimeAnalysisActivity.class);
				break;
			case 6:
				// 算价分析
				intent.setClass(root, CalculatePriceAnalysisActivity.class);
				break;
			case 7:
				intent.setClass(root, DealHousingActivity.class);
				intent.putExtra("TypeHousing", "1");
				break;
			case 8:
				intent.setClass(root, DealHousingActivity.class);
				intent.putExtra("TypeHousing", "2");
				break;
			default:
				break;
		}

		startActivity(intent);
	}

	public void SettimePopu() {
		// Each call inflates a new popup and rebinds the fields time_start, time_end,
		// gridView_time and the others to its views. keyListener, SetBackground and
		// SetIndexBackground therefore always act on the most recently opened popup.
		view = LayoutInflater.from(root).inflate(R.layout.analysis_optimization_popu, null);
		popu_time = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		popu_time.setFocusable(true);
		popu_time.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popu_time.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		popu_time.showAsDropDown(view, 0, 0);
		IsOpenPopu = true;
		popu_time.setFocusable(true);
		popu_time.setOutsideTouchable(true);
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		// Back dismisses the popup; returning false still lets the key event go on to other
		// handlers.
		view.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					popu_time.dismiss();
					IsOpenPopu = false;

				}
				return false;
			}
		});
		// A tap on the outer dimmed area closes the popup; bg_content below gets an empty listener
		// so taps on the panel itself are consumed and do not close it.
		view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popu_time.dismiss();
				IsOpenPopu = false;

			}
		});

		// 年指标可选年份：3500年至1501年
		List<String> list = new ArrayList<String>();
		Integer.valueOf(time);
		// Entries run in descending order and end in 年, so they match the text of
		// year_index_time_start exactly. SetzpPopu relies on that match to preselect the current
		// label.
		for (int i = 0; i < 2000; i++) {
			list.add(3500 - i + "年");
		}

		TextView btn_gone = (TextView) view.findViewById(R.id.share_gone_btn);
		time_start = (TextView) view.findViewById(R.id.tiem_start);
		time_end = (TextView) view.findViewById(R.id.tiem_end);
		reset = (TextView) view.findViewById(R.id.reset);
		sure = (TextView) view.findViewById(R.id.sure);
		index_time_start = (TextView) view.findViewById(R.id.index_time_start);
		index_time_ed = (TextView) view.findViewById(R.id.index_time_end);
		year_index_time_start = (TextView) view.findViewById(R.id.year_index_time_start);

		gridView_time = (MyGridView) view.findViewById(R.id.time_gridview);
		gridView_index = (MyGridView) view.findViewById(R.id.time_gridview2);
		LinearLayout bg_content = (LinearLayout) view.findViewById(R.id.bg_popu_layout);
		adapter_time = new TimeLabelAdapter(listtime);
		gridView_time.setAdapter(adapter_time);
		adapter_index = new TimeLabelAdapter(listindex);
		gridView_index.setAdapter(adapter_index);
		time_start.setText(Time_start_str);
		time_end.setText(Time_end_str);
		index_time_start.setText(Index_start_str);
		index_time_ed.setText(Index_end_str);
		// Restores the confirmed choice: for example, time_id "5" selects position 4 (本月). In
		// custom mode no chip is selected, and SetBackground(2) highlights the range boxes and
		// sets the draft flag to custom.
		if (IsSelectTime) {
			adapter_time.SelectPosition(Integer.valueOf(time_id) - 1);
		} else {
			adapter_time.SelectPosition(-1);
			SetBackground(2);
		}

		if (IsSelectIndex) {
			adapter_index.SelectPosition(Integer.valueOf(index_id) - 1);
		} else {
			adapter_index.SelectPosition(-1);
			SetIndexBackground(2);
		}

		btn_gone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ShareBitmap();
			}
		});

		bg_content.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

		reset.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reset only touches the drafts and the popup's views: both lists go back to their
				// first chip, the date boxes are cleared and the year goes back to the current
				// year. Confirmed values change only when sure is pressed.
				SetBackground(1);
				time_start.setText("");
				time_end.setText("");
				adapter_time.SelectPosition(0);
				time_id2 = listtime.get(0).getId();

				SetIndexBackground(1);
				index_time_start.setText("");
				index_time_ed.setText("");
				adapter_index.SelectPosition(0);
				index_id2 = listindex.get(0).getId();

				year_index_time_start.setText(time + "年");
				Index_year_str2 = time;
				selectName = time + "年";

				Time_start_str2 = "";
				Time_end_str2 = "";
				Index_start_str2 = "";
				Index_end_str2 = "";
			}
		});

		sure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Builds the request from the drafts. When a custom start or end date is missing,
				// the method shows a prompt and returns before dismissing, so the confirmed state
				// is not touched.
				Map<String, String> params = new HashMap<String, String>();
				if (IsSelectTime2) {
					params.put("gradesTimeType", time_id2);
				} else {
					// In this check a true isNull result leads to sending the value and a false
					// one leads to the prompt, so here it stands for "text present". The same
					// reading applies to every isNull call in this file.
					if (EmmApplication.isNull(Time_start_str2)) {
						params.put("gradesStartTime",EmmApplication.replaceTime(Time_start_str2));
						if (EmmApplication.isNull(Time_end_str2)) {
							params.put("gradesEndTime",
									EmmApplication.replaceTime(Time_end_str2));
						} else {
							EmmApplication.Ts("请选择成绩结束时间");
							return;
						}
					} else {
						EmmApplication.Ts("请选择成绩开始时间");
						return;
					}

				}

				if (IsSelectIndex2) {
					params.put("monthlyType", index_id2);
				} else {

					if (EmmApplication.isNull(Index_start_str2)) {
						// Custom index dates go through replaceTimeDay, while score dates use
						// replaceTime, matching their month-only and day formats.
						params.put("monthlyStartTime",
								EmmApplication.replaceTimeDay(Index_start_str2));
						if (EmmApplication.isNull(Index_end_str2)) {
							params.put("monthlyEndTime",
									EmmApplication
											.replaceTimeDay(Index_end_str2));
						} else {
							EmmApplication.Ts("请选择月指标结束时间");
							return;
						}
					} else {
						EmmApplication.Ts("请选择月指标开始时间");
						return;
					}

				}

				// The year is taken from the label with 年 removed; for example, "yyyy年" is sent as
				// "yyyy".
				if (EmmApplication.isNull(year_index_time_start.getText().toString().trim())) {
					params.put("yearTime",
							EmmApplication.replace("年", "", year_index_time_start.getText().toString().trim()));
				} else {
					EmmApplication.Ts("请选择年指标时间");
				}
				popu_time.dismiss();
				IsOpenPopu = false;
				// Copies the drafts into the confirmed fields, so a later
				// DefaultGetTimeConditionAnalysis (for example, when the fragment is shown again)
				// repeats this same query.
				time_id = time_id2;
				index_id = index_id2;
				IsSelectTime = IsSelectTime2;
				IsSelectIndex = IsSelectIndex2;
				Time_start_str = Time_start_str2;
				Time_end_str = Time_end_str2;
				Index_start_str = Index_start_str2;
				Index_end_str = Index_end_str2;
				Index_year_sure = year_index_time_start.getText().toString().trim();
				// Preset parts show the chip name found at id - 1, and custom parts show the
				// converted start and end values from params. For example, time_id2 "3" with
				// index_id2 "1" gives 本周成绩 + 本月指标 + the year + 指标.
				selection_type.setText((IsSelectTime2 ? listtime.get(Integer.valueOf(time_id2)-1).getName():params.get("gradesStartTime") + " - " + params.get("gradesEndTime"))
						+"成绩 + "+(IsSelectIndex2 ? listindex.get(Integer.valueOf(index_id2)-1).getName():params.get("monthlyStartTime") + " - " + params.get("monthlyEndTime"))
						+"指标 + "+params.get("yearTime")+"指标");
				GetTimeConditionAnalysis(params);
			}
		});

		gridView_time.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
									long id) {
				// Picking a chip switches the score filter back to preset mode and greys out the
				// custom range boxes.
				SetBackground(1);
				adapter_time.SelectPosition(position);
				time_id2 = listtime.get(position).getId();
				Log.v(TAG, "time_id:" + time_id2);

			}
		});

		gridView_index.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
									long id) {
				// Same as the score chips, for the monthly index list.
				SetIndexBackground(1);
				adapter_index.SelectPosition(position);
				index_id2 = listindex.get(position).getId();
				Log.v(TAG,"index_id:" + index_id2);

			}
		});

		time_start.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// time_textview records which box the picker's confirm button writes to;
				// keyListener branches on that identity. Mode 0 is the day picker, opened on the
				// box's current date or on today.
				time_textview = time_start;
				time_SelectPicPopupWindow = new Time_SelectPicPopupWindow(root,keyListener, 0, GetDate(time_start, 0));
				time_SelectPicPopupWindow.showAtLocation(open_selection,Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});

		time_end.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The end date needs a start first. If the end box is empty, the picker opens on
				// the start date plus one day (GetDate mode 1); for example, a start on the 5th
				// opens it on the 6th. Otherwise it opens on the current end date.
				if (EmmApplication.isNull(time_start.getText().toString().trim())) {
					time_textview = time_end;
					time_SelectPicPopupWindow = new Time_SelectPicPopupWindow(root,keyListener, 0, GetDate((EmmApplication.isNull(time_end.getText().toString().trim()) ? time_end :time_start), (EmmApplication.isNull(time_end.getText().toString().trim()) ? 0: 1)));
					time_SelectPicPopupWindow.showAtLocation(open_selection,Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

				}else {
					EmmApplication.Ts("请先选择开始时间");
				}
			}
		});

		index_time_start.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				time_textview = index_time_start;
				// Month-level picker (monthCode); mode 6 parses the box text as yyyy年MM月.
				time_SelectPicPopupWindow = new Time_SelectPicPopupWindow(root, keyListener, EmmApplication.monthCode, GetDate(index_time_start, 6));
				time_SelectPicPopupWindow.showAtLocation(open_selection, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});

		index_time_ed.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// If the index end box is empty, the picker opens one month after the start (mode
				// 7); otherwise it opens on the current end month.
				if (EmmApplication.isNull(index_time_start.getText().toString().trim())) {
					time_textview = index_time_ed;
					time_SelectPicPopupWindow = new Time_SelectPicPopupWindow(root, keyListener,EmmApplication.monthCode,
							GetDate((EmmApplication.isNull(index_time_ed.getText().toString().trim()) ? index_time_ed : index_time_start), (EmmApplication.isNull(index_time_ed.getText().toString().trim()) ? 6 : 7)));
					time_SelectPicPopupWindow.showAtLocation(open_selection,Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

				}else {
					EmmApplication.Ts("请先选择开始时间");
				}
			}
		});

		// Shows the draft year if one exists, otherwise the current year. The stored value may or
		// may not carry 年, so it is stripped and added back once.
		Index_year_str = Index_year_str2;
		year_index_time_start.setText((EmmApplication.isNull(Index_year_str2)? EmmApplication.replace("年", "",Index_year_str) : time)
							+ "年");

		year_index_time_start.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the shared wheel picker with the year list; its confirm button writes into
				// this label and into Index_year_str2.
				SetzpPopu(list, "年指标", year_index_time_start);

			}
		});

	}

	/**
	 * Year-only format assigned in Initdate.
	 */
	DateFormat fmt;

	/**
	 * Returns now for empty, "null" or unparsable text. Modes 6 and 7 parse yyyy年MM月 and any other
	 * mode parses yyyy年MM月dd日. Afterwards mode 1 adds a day and mode 7 adds a month; other modes
	 * return the parsed date unchanged.
	 */
	private Date GetDate(TextView end, int i) {
		Date endDate;
		if (end.getText().toString().trim() == null
				|| "".equals(end.getText().toString().trim())
				|| "null".equals(end.getText().toString().trim())) {
			endDate = new Date(System.currentTimeMillis());
			return endDate;
		}

		SimpleDateFormat sdf = null;
		if (7 == i || 6 == i) {
			sdf = new SimpleDateFormat("yyyy年MM月");
		} else {
			sdf = new SimpleDateFormat("yyyy年MM月dd日");
		}

		try {
			String abc = end.getText().toString().trim();
			Log.v(TAG, "view.getText().toString().trim()->" + abc);
			endDate = sdf.parse(abc);
		} catch (ParseException e1) {
			endDate = new Date(System.currentTimeMillis());
			e1.printStackTrace();
		}
		if (1 == i) {
			Calendar cal = new GregorianCalendar();
			cal.setTime(endDate);
			cal.add(Calendar.DATE, 1);
			endDate = cal.getTime();
		} else if (7 == i) {
			Calendar cal = new GregorianCalendar();
			cal.setTime(endDate);
			cal.add(Calendar.MONTH, 1);
			endDate = cal.getTime();
		}

		return endDate;

	}

	/**
	 * Handles the date picker's confirm button (imageView1); clicks from other ids do nothing. It
	 * builds the picked date, orders it against the opposite box of the same range, then stores it
	 * in the matching draft and switches that range to custom mode.
	 */
	OnClickListener keyListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			if (v.getId() == R.id.imageView1) {
				time_SelectPicPopupWindow.dismiss();
				time_SelectPicPopupWindow.Aprils.clear();
				time_SelectPicPopupWindow.Years.clear();
				time_SelectPicPopupWindow.Days.clear();
				SimpleDateFormat SDF = new SimpleDateFormat("yyyy年MM月dd日");
				Calendar calendar = Calendar.getInstance();
				Date da;
				try {
					// The three picker parts are joined and parsed as a full day; if parsing fails
					// the calendar keeps the current time.
					da = SDF.parse(time_SelectPicPopupWindow.getLanguage()
							+ time_SelectPicPopupWindow.getType_One()
							+ time_SelectPicPopupWindow.getType());
					calendar.setTime(da);
				} catch (ParseException e) {
					e.printStackTrace();
				}

				Date date_pick = calendar.getTime();
				String str = SDF.format(date_pick);

				Log.w(TAG, "str:" + str);

				SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
				SimpleDateFormat sdf_str = new SimpleDateFormat("yyyy年MM月");
				Date endmon = null;
				// The target is a start box, so the picked date is compared with that range's end
				// box; an empty or unparsable end gives null and skips the check.
				if (time_end != time_textview && index_time_ed != time_textview) {
					// 选择了开始时间
					try {
						if (time_start == time_textview) {
							endmon = sdf.parse(time_end.getText().toString().trim());
						} else {
							endmon = sdf_str.parse(index_time_ed.getText().toString().trim());
						}

					} catch (ParseException e1) {
						endmon = null;
						e1.printStackTrace();
					}

					Date startm = null;
					try {
						if (time_start == time_textview) {
							startm = sdf.parse(str);
						} else {
							// For month boxes str still has a day part; DateFormat.parse stops
							// after the pattern, so yyyy年MM月 reads it as the first day of that
							// month.
							startm = sdf_str.parse(str);
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
					if (endmon != null) {
						// The difference is counted in whole days. An end on the 12th and a start
						// on the 10th give 2, so the start is accepted; a negative value shows a
						// message and replaces the start with the end's own date or month.
						long day = (endmon.getTime() - startm.getTime())/ (24 * 60 * 60 * 1000);
						if (day >= 0) {
							if (index_time_start == time_textview) {
								// Month boxes keep only yyyy年MM月 text.
								str = sdf_str.format(date_pick);
							}
						} else {
							PopuContent.poPu(root, "开始时间不能晚于结束时间", false, 1);
							if (index_time_start == time_textview) {
								str = sdf_str.format(GetDate((time_start == time_textview ? time_end : index_time_ed), 6));
							} else {
								str = sdf.format(GetDate((time_start == time_textview ? time_end : index_time_ed), 0));
							}
						}
					} else {
						if (index_time_start == time_textview) {
							str = sdf_str.format(date_pick);
						}

					}
				} else {
					// 选择了结束时间
					try {
						if (time_end == time_textview) {
							endmon = sdf.parse(time_start.getText().toString().trim());
						} else {
							endmon = sdf_str.parse(index_time_start.getText().toString().trim());
						}
					} catch (ParseException e1) {
						endmon = null;
						e1.printStackTrace();
					}

					Date endm = null;
					try {
						if (time_end == time_textview) {
							endm = sdf.parse(str);
						} else {
							endm = sdf_str.parse(str);
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
					if (endmon != null) {
						long day = (endmon.getTime() - endm.getTime())/ (24 * 60 * 60 * 1000);
						if (day > 0) {
							PopuContent.poPu(root, "结束时间不能早于开始时间", false, 1);
							if (index_time_ed == time_textview) {
								str = sdf_str.format(GetDate((time_end == time_textview ? time_start : index_time_start), 6));
							} else {
								str = sdf.format(GetDate((time_end == time_textview ? time_start : index_time_start), 0));
							}

						} else {
							if (index_time_ed == time_textview) {
								str = sdf_str.format(date_pick);
							}

						}
					} else {
						if (index_time_ed == time_textview) {
							str = sdf_str.format(date_pick);
						}

					}

				}

				// Saves into the draft of whichever box was targeted; the confirmed fields change
				// only on sure.
				if (time_start == time_textview) {
					Time_start_str2 = str;
				} else if (time_end == time_textview) {
					Time_end_str2 = str;
				} else if (index_time_start == time_textview) {
					Index_start_str2 = str;
				} else if (index_time_ed == time_textview) {
					Index_end_str2 = str;
				}

				time_textview.setText(str);
				// A picked date deselects every chip in its list and marks that range as custom,
				// so sure will send the dates instead of a preset id.
				if (time_end == time_textview
						|| time_start == time_textview) {
					adapter_time.SelectPosition(-1);
					SetBackground(2);
				}
				if (index_time_ed == time_textview
						|| index_time_start == time_textview) {
					adapter_index.SelectPosition(-1);
					SetIndexBackground(2);
				}

			}
		}
	};

	/**
	 * Mode 1 is preset and any other value is custom. Besides setting the draft flag it restyles
	 * both score range boxes: the second drawable and colour mark the range as active.
	 */
	private void SetBackground(int id) {
		if (1 == id) {
			IsSelectTime2 = true;
		} else {
			IsSelectTime2 = false;
		}

		time_start
				.setBackgroundResource((id == 1 ? R.drawable.shape_analysis_time
						: R.drawable.shape_analysis_time2));
		time_end.setBackgroundResource((id == 1 ? R.drawable.shape_analysis_time
				: R.drawable.shape_analysis_time2));
		time_start.setTextColor(Color.parseColor((id == 1 ? "#5A5A5A"
				: "#f87242")));
		time_end.setTextColor(Color.parseColor((id == 1 ? "#5A5A5A" : "#f87242")));

	}

	/**
	 * Same as SetBackground, for the monthly index range boxes and IsSelectIndex2.
	 */
	private void SetIndexBackground(int id) {
		if (1 == id) {
			IsSelectIndex2 = true;
		} else {
			IsSelectIndex2 = false;
		}

		index_time_start
				.setBackgroundResource((id == 1 ? R.drawable.shape_analysis_time
						: R.drawable.shape_analysis_time2));
		index_time_ed
				.setBackgroundResource((id == 1 ? R.drawable.shape_analysis_time
						: R.drawable.shape_analysis_time2));
		index_time_start.setTextColor(Color.parseColor((id == 1 ? "#5A5A5A"
				: "#f87242")));
		index_time_ed.setTextColor(Color.parseColor((id == 1 ? "#5A5A5A" : "#f87242")));

	}

	/**
	 * Generic single-choice wheel popup that shares view and selectName with the rest of the
	 * fragment. Closing by back, outside tap or the close icon leaves ed unchanged; only the
	 * confirm button writes to it.
	 */
	public void SetzpPopu(List<String> list, String title, final TextView ed) {
		view = LayoutInflater.from(root).inflate(R.layout.popu_zp, null);
		popu = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		popu.setFocusable(true);
		popu.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popu.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		popu.showAsDropDown(view, 0, 0);
		popu.setFocusable(true);
		popu.setOutsideTouchable(true);
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					popu.dismiss();
					EmmApplication.setLog(root);
				}
				return false;
			}
		});
		view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popu.dismiss();
				EmmApplication.setLog(root);

			}
		});
		PickerView select_pick = (PickerView) view
				.findViewById(R.id.select_pick);
		TextView shuerbtn = (TextView) view.findViewById(R.id.shuerbtn);
		RelativeLayout relative_all = (RelativeLayout) view
				.findViewById(R.id.relative_all);
		ImageView dis_btn = (ImageView) view.findViewById(R.id.dis_btn);
		dis_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popu.dismiss();
				EmmApplication.setLog(root);
			}
		});
		TextView title_select = (TextView) view
				.findViewById(R.id.title_select);
		title_select.setText(title);
		select_pick.setData(list);
		select_pick.setSelected(0);
		// The list must not be empty. The first entry is the default, and the loop then moves to
		// any entry that equals ed's current text, such as the label's current "yyyy年".
		selectName = list.get(0);

		for (int i = 0; i < list.size(); i++) {
			if (EmmApplication.isNull(ed.getText().toString().trim())
					&& list.get(i).equals(ed.getText().toString().trim())) {
				select_pick.setSelected(i);
				selectName = list.get(i);
			}
		}

		select_pick.setOnSelectListener(new onSelectListener() {

			@Override
			public void onSelect(String text, int id) {
				selectName = text;
				SelectID = id;
			}
		});
		// Confirm copies the current wheel choice into the year draft and the label; the sure
		// button later reads the label.
		shuerbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popu.dismiss();
				EmmApplication.setLog(root);
				Index_year_str2 = selectName;
				ed.setText(selectName);
			}
		});
		// Consumes taps on the panel so they do not reach the outer view's dismiss listener.
		relative_all.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

	}

	public void DefaultGetTimeConditionAnalysis() {
		// Rebuilds the request from the confirmed fields only. Unlike the sure button it runs no
		// date checks, since confirmed custom ranges already passed them.
		Map<String, String> params = new HashMap<String, String>();
		if (IsSelectTime) {
			params.put("gradesTimeType", time_id);
		} else {
			params.put("gradesStartTime",
					EmmApplication.replaceTime(Time_start_str));
			params.put("gradesEndTime", EmmApplication.replaceTime(Time_end_str));

		}

		if (IsSelectIndex) {
			params.put("monthlyType", index_id);
		} else {
			params.put("monthlyStartTime",
					EmmApplication.replaceTimeDay(Index_start_str));
			params.put("monthlyEndTime",
					EmmApplication.replaceTimeDay(Index_end_str));

		}

		// Index_year_sure is set at start-up and when sure is pressed, so this uses the last
		// confirmed year. Removing 年 leaves the bare year.
		params.put("yearTime", EmmApplication.replace("年", "", Index_year_sure));

		// The shared sender also adds session fields to this map.
		GetTimeConditionAnalysis(params);
	}

	/***
	 *
	 * 日报数据请求
	 *
	 */
	private void GetTimeConditionAnalysis(Map<String, String> params) {
		/** 修改改变url */
		EmmApplication.updateUrl("getTimeConditionAnalysis");
		/** 添加token和userId */
		params.put("token", EmmApplication.getToken());
		params.put("userId", EmmApplication.getUserId_2());
		params.put("projectCode", EmmApplication.getData(EmmApplication.ProjectCode));
		params.put("merchantId", EmmApplication.getData(EmmApplication.merchantId));
		params.put("version", EmmApplication.getPackageManager(5));
		params.put("terminalCode", EmmApplication.getPackageManager(2));
		// The caller's map is changed in place with token, user, project, merchant, version and
		// terminal fields. It is then wrapped as {"params": {...}}, serialised with fastjson and
		// posted as the form field body to the URL that updateUrl set in EmmApplication.urlStr.
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("params", params);

		String jsonObject = new JSONObject(param).toString();
		final RequestParams requestParams = new RequestParams();
		requestParams.put("body", jsonObject);
		Log.v(TAG, "getTimeConditionAnalysis___>post" + EmmApplication.urlStr);
		// Asynchronous: the views are filled only in onSuccess, so the header text set by the sure
		// button can appear before the matching figures.
		new AsyncHttpClient().post(EmmApplication.urlStr, requestParams,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						Loading.hideDialogForLoading();
						Log.v(TAG, "请求结束error:" + error + "==" + content);
					}

					@Override
					public void onFinish() {
						Loading.hideDialogForLoading();
						Log.v(TAG, "请求结束");
						super.onFinish();
					}

					@Override
					public void onStart() {
						super.onStart();
						// The loading dialog is shown at start with a 60000 ms limit and hidden
						// again both on failure and on finish.
						Loading.showDialogForLoading(root, "加载中...", false, true, 60000L);
						Log.v(TAG, "请求开始");
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						if(content == null){
							Log.v(TAG,"数据为空");
							return;
						}
						Log.v("日报数据请求成功","content : " + content);
						GetTimeConditionAnalysis mResData = null;
						JSONObject resData = (JSONObject) JSONObject.parseObject(content).get("resData");
						if(resData == null){
							Log.v(TAG,"登陆信息返回值为空");
							return;
						}
						mResData = JSONObject
								.parseObject(resData.toString(), GetTimeConditionAnalysis.class);
						if ("1".equals(mResData.getResult())) {

							call_num.setText(mResData.getCallNum());
							valid_call.setText(mResData.getCallValidNum());
							visit_num.setText(mResData.getVisitNum());
							newvisit_num.setText(mResData.getFreshCusVisitNum());
							oldvisit_num.setText(mResData.getOldCusVisitNum());
							from_num.setText(mResData.getDepositNum());
							subscribe_Num.setText(mResData.getSubscribeNum());
							subscribe_Amount.setText(mResData
									.getSubscribeAmount());
							signed_num.setText(mResData.getSignedNum());
							signed_amount.setText(mResData.getSignedAmount());
							payment_amount.setText(mResData.getPaymentAmount());

							monthlySalesRate.setText(SetRateString(mResData.getMonthlySalesRate()));
							monthlySalesTarget.setText(SetTargetString(mResData.getMonthlySalesTarget()));
							// The rate, or "0" when absent, goes through drop4 and
							// Integer.valueOf, so the string drop4 returns has to be an integer,
							// or parsing throws.
							month_seekbar_index1.setProgress(Integer.valueOf(EmmApplication.drop4(EmmApplication.isNull(mResData.getMonthlySalesRate()) ? mResData.getMonthlySalesRate() : "0")));

							monthlyPaymentRate.setText(SetRateString(mResData.getMonthlyPaymentRate()));
							monthlyPaymentTarget.setText(SetTargetString(mResData.getMonthlyPaymentTarget()));
							month_seekbar_index2.setProgress(Integer.valueOf(EmmApplication.drop4(EmmApplication.isNull(mResData.getMonthlyPaymentRate()) ? mResData.getMonthlyPaymentRate() : "0")));

							monthlyGeneralRate.setText(SetRateString(mResData.getMonthlyGeneralRate()));
							monthlyGeneralTarget.setText(SetTargetString(mResData.getMonthlyGeneralTarget()));
							month_seekbar_index3.setProgress(Integer.valueOf(EmmApplication.drop4(EmmApplication.isNull(mResData.getMonthlyGeneralRate()) ? mResData.getMonthlyGeneralRate() : "0")));

							yearSalesRate.setText(SetRateString(mResData.getYearSalesRate()));
							yearSalesTarget.setText(SetTargetString(mResData.getYearSalesTarget()));
							// A yearly sales rate of "∞" fills the bar completely (100); any other
							// value is handled like the other rates.
							seekbar_index1.setProgress(Integer.valueOf(EmmApplication.drop4("∞".equals(EmmApplication.isNull(mResData.getYearSalesRate()) ? mResData.getYearSalesRate() : "0") ? "100" : EmmApplication.isNull(mResData.getYearSalesRate()) ? mResData.getYearSalesRate() : "0")));

							yearPaymentRate.setText(SetRateString(mResData.getYearPaymentRate()));
							yearPaymentTarget.setText(SetTargetString(mResData.getYearPaymentTarget()));
							seekbar_index2.setProgress(Integer.valueOf(EmmApplication.drop4(EmmApplication.isNull(mResData.getYearPaymentRate()) ? mResData.getYearPaymentRate() : "0")));

							yearGeneralRate.setText(SetRateString(mResData.getYearGeneralRate()));
							yearGeneralTarget.setText(SetTargetString(mResData.getYearGeneralTarget()));
							seekbar_index3.setProgress(Integer.valueOf(EmmApplication.drop4(EmmApplication.isNull(mResData.getYearGeneralRate()) ? mResData.getYearGeneralRate() : "0")));

						} else {
							EmmApplication.T("" + mResData.getErrorMsg());
							Log.v("日报数据请求失败", "errorCode:"
									+ mResData.getErrorCode()
									+ "errorMsg:"
									+ mResData.getErrorMsg());
						}

					}
				});

	}

	/**
	 * Wraps a rate for display, for example "45" becomes "(45%)", with "0" in place of an absent
	 * value.
	 */
	private String SetRateString(String str) {
		return "(" + (!EmmApplication.isNull(str)? "0": str) + "%)";
	}

	/**
	 * Wraps a target for display in 万 units, with "0/0" when absent, giving "(0/0万)".
	 */
	private String SetTargetString(String str) {
		return "(" + (!EmmApplication.isNull(str) ? "0/0": str) + "万)";
	}

}
