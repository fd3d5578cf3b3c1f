/*
 * Fetches the current project's stock grouped into time buckets from a server endpoint and shows
 * it as a pie chart with a legend. onCreate fills the colour palette, wires two filter bars and
 * sends a first request with month limit "1" and property type "1". Each filter bar opens a
 * full-screen popup list of 24 month options or 3 property categories. Picking an item stores its
 * index and sends a new request with index + 1 as the code. The response fills three parallel
 * lists of names, raw counts and percentages, which setData turns into slices and legend labels.
 */
package com.lanretia.valnoto.mobile.ui.analysis;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.adapter.MainProjectAdapter;
import com.lanretia.valnoto.mobile.application.EmmApplication;
import com.lanretia.valnoto.mobile.base.BaseActivity;
import com.lanretia.valnoto.mobile.model.GetProjectList;
import com.lanretia.valnoto.mobile.model.GetProjectList.ProjectList;
import com.lanretia.valnoto.mobile.model.GetStockTimeList;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.Legend.LegendPosition;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.PercentFormatter;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import xf.tools.Loading;

/**
 * Registers itself as the pie chart's selection listener, but both callbacks only write to the
 * log.
 */
public class TimeAnalysisActivity extends SwipeBackActivity implements
		OnChartValueSelectedListener {

	private final static String TAG = "TimeAnalysisActivity";
	private SwipeBackLayout mSwipeBackLayout;
	/**
	 * sort_textview opens the month popup (type 1) and screen_textview opens the category popup
	 * (type 0).
	 */
	LinearLayout sort_textview, screen_textview;
	private PieChart mChart;
	/**
	 * Holds the most recent parsed response and is replaced on every successful reply.
	 */
	GetStockTimeList getstock;
	ImageView back_btn, icon2, icon1;
	TextView title_main, set_type, colors_text2;
	/**
	 * Both the popup view and the window are rebuilt on every SetsortPopu call, so these fields
	 * always refer to the latest popup.
	 */
	View viewproject;
	TextView null_date4;
	/**
	 * list (slice names), list3 (raw counts as strings) and list2 (percentages) are filled
	 * together, so index i in each describes the same slice; setData reads list3 at every index of
	 * list.
	 */
	private ArrayList<String> list = new ArrayList<String>();
	private ArrayList<String> list3 = new ArrayList<String>();
	private ArrayList<Float> list2 = new ArrayList<Float>();
	/**
	 * Zero-based index into the 24 month options; requests send it plus one, so 0 becomes
	 * monthlyLimit "1".
	 */
	int timeTypeCount = 0;
	/**
	 * Zero-based index into the three property categories; requests send it plus one as
	 * propertyType.
	 */
	int categoryTypeCount = 0;
	/**
	 * Last position clicked in either popup; written on item click and not read in this class.
	 */
	private int SelectPostion = 0;
	// 颜色库
	ArrayList<Integer> bgcolor = new ArrayList<Integer>();
	PopupWindow popuproject;

	@Override
	protected void onResume() {
		// Re-stores this activity in the static BaseActivity.activity each time it returns to the
		// foreground.
		BaseActivity.activity = this;
		super.onResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// SetColor fills the palette before any response can reach setData, which takes the index
		// modulo the palette size; an empty palette would throw ArithmeticException there.
		// initView must run before initBtn because the listeners attach to the views it finds.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.time_analysis_activity);
		SetSwipeBackLayout(mSwipeBackLayout);
		BaseActivity.activity = this;
		SetColor();
		initView();
		SetRelativiLayoutPadding(R.id.main_layout);
		initBtn();
		getStockTimeList("1", "1");
	}

	private void initView() {
		sort_textview = (LinearLayout) findViewById(R.id.sort_textview);
		icon1 = (ImageView) findViewById(R.id.icon1);
		screen_textview = (LinearLayout) findViewById(R.id.screen_textview);
		icon2 = (ImageView) findViewById(R.id.icon2);
		set_type = (TextView) findViewById(R.id.set_type);
		colors_text2 = (TextView) findViewById(R.id.colors_text2);
		mChart = (PieChart) findViewById(R.id.chart1);
		// A blank no-data text keeps the chart empty until the first response arrives.
		mChart.setNoDataText(" ");
		title_main = (TextView) findViewById(R.id.title_main);
		title_main.setText("存量时间分析");
		back_btn = (ImageView) findViewById(R.id.back_btn);
		null_date4 = (TextView) findViewById(R.id.null_date4);
	}

	private void initBtn() {
		// Each filter bar turns its own label orange, greys the other label, swaps the two arrow
		// icons, then opens its popup.
		back_btn.setVisibility(View.VISIBLE);
		back_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		sort_textview.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				set_type.setTextColor(Color.parseColor("#FCA639"));
				colors_text2.setTextColor(Color.parseColor("#3E3C3D"));
				icon1.setImageResource(R.drawable.paixu_down);
				icon2.setImageResource(R.drawable.paixu_up);
				// Type 1 selects the month list and timeTypeCount.
				SetsortPopu(set_type, 1);
			}
		});
		screen_textview.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				set_type.setTextColor(Color.parseColor("#3E3C3D"));
				colors_text2.setTextColor(Color.parseColor("#FCA639"));
				icon1.setImageResource(R.drawable.paixu_up);
				icon2.setImageResource(R.drawable.paixu_down);
				// Type 0 selects the category list and categoryTypeCount.
				SetsortPopu(colors_text2, 0);
			}
		});
	}

	/**
	 * 显示PopupWindow
	 */
	public void SetsortPopu(final TextView tv, final int type) {
		// A new popup is built on each call; a tap on its background or the back key dismisses it.
		viewproject = LayoutInflater.from(TimeAnalysisActivity.this).inflate(
				R.layout.mainproject_popu, null);
		popuproject = new PopupWindow(viewproject, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		popuproject.setFocusable(true);
		popuproject.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
		popuproject.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// Shown full screen, anchored at the top through the sort bar's window.
		popuproject.showAtLocation(sort_textview, Gravity.TOP, 0, 0);
		popuproject.setFocusable(true);
		popuproject.setOutsideTouchable(true);

		viewproject.setFocusable(true);
		viewproject.setFocusableInTouchMode(true);
		// Returning false lets the back key event keep propagating after the popup is dismissed.
		viewproject.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					popuproject.dismiss();
					EmmApplication.setLog(TimeAnalysisActivity.this);
				}
				return false;
			}
		});
		viewproject.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popuproject.dismiss();
				EmmApplication.setLog(TimeAnalysisActivity.this);
			}

		});
		ListView view1 = (ListView) viewproject.findViewById(R.id.popu_list);
		SetViewPaddingHeight(
				(RelativeLayout) viewproject
						.findViewById(R.id.top_relativelayout),
				95);
		// These locals shadow the list and list2 fields, so building the options leaves the chart
		// data untouched.
		GetProjectList list = new GetProjectList();
		ArrayList<ProjectList> list2 = new ArrayList<GetProjectList.ProjectList>();
		// Type 0 offers three categories with codes "1" to "3"; any other type offers 24 months
		// with codes "1" to "24" and names such as "6个月".
		if (type == 0) {
			ProjectList project = new ProjectList();
			project.setProjectCode("1");
			project.setProjectName("公寓");
			list2.add(project);
			ProjectList project2 = new ProjectList();
			project2.setProjectCode("2");
			project2.setProjectName("别墅");
			list2.add(project2);
			ProjectList project3 = new ProjectList();
			project3.setProjectCode("3");
			project3.setProjectName("车位");
			list2.add(project3);
		} else {
			for (int i = 0; i < 24; i++) {
				ProjectList project = new ProjectList();
				project.setProjectCode((i + 1) + "");
				project.setProjectName((i + 1) + "个月");
				list2.add(project);
			}
		}
		list.setProjectList(list2);
		MainProjectAdapter adapter = new MainProjectAdapter(this, list);
		view1.setAdapter(adapter);
		// Restores the stored selection and also writes it to the label, so just opening the popup
		// updates the label. If the stored index is past the end of the list, it falls back to
		// item 0. Example: timeTypeCount 5 with 24 items passes the check (24 >= 6) and highlights
		// "6个月".
		if (type == 0) {
			if (list.getProjectList().size() >= categoryTypeCount + 1) {
				adapter.SeleCt(categoryTypeCount);
				tv.setText(list.getProjectList().get(categoryTypeCount)
						.getProjectName());
			} else {
				adapter.SeleCt(0);
				tv.setText(list.getProjectList().get(0).getProjectName()); // 默认第一个选中
			}
		} else {
			if (list.getProjectList().size() >= timeTypeCount + 1) {
				adapter.SeleCt(timeTypeCount);
				tv.setText(list.getProjectList().get(timeTypeCount)
						.getProjectName());
			} else {
				adapter.SeleCt(0);
				tv.setText(list.getProjectList().get(0).getProjectName()); // 默认第一个选中
			}
		}
		adapter.SetType(1);
		view1.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Only the counter for this popup's type changes, but both counters are sent.
				// Example: picking position 2 in the category popup while timeTypeCount is 5 sends
				// monthlyLimit "6" and propertyType "3".
				SelectPostion = position;
				popuproject.dismiss();
				EmmApplication.setLog(TimeAnalysisActivity.this);
				tv.setText(list.getProjectList().get(position).getProjectName());
				if (type == 0) {
					categoryTypeCount = position;
				} else {
					timeTypeCount = position;
				}
				Log.v(TAG, "timeTypeCount:" + timeTypeCount
						+ "/-->categoryTypeCount:" + categoryTypeCount);
				getStockTimeList((timeTypeCount + 1) + "",
						(categoryTypeCount + 1) + "");
			}
		});
	}

	private void getStockTimeList(String monthlyLimit, String propertyType) {
		// Runs first because the post below reads its target from EmmApplication.urlStr.
		EmmApplication.updateUrl("getStockTimeList");
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("version", EmmApplication.getPackageManager(5));
		paramMap.put("merchantId", EmmApplication.getData(EmmApplication.merchantId));
		paramMap.put("token", EmmApplication.getToken());
		paramMap.put("userId", EmmApplication.getUserId_2());
		paramMap.put("projectCode", EmmApplication.getProjectCode());
		paramMap.put("terminalCode", EmmApplication.getPackageManager(2));
		paramMap.put("monthlyLimit", monthlyLimit);
		paramMap.put("propertyType", propertyType);
		// The parameters are nested under a "params" key, serialised with fastjson, and posted as
		// a single form field named "body".
		Map<String, Object> request = new HashMap<String, Object>();
		request.put("params", paramMap);
		JSONObject jsonObject = new JSONObject(request);
		String strJson = jsonObject.toString();
		RequestParams params = new RequestParams();
		params.put("body", strJson);
		// 请求体含token，不写入日志
		Log.v("getStockTimeList-->post", EmmApplication.urlStr);
		AsyncHttpClient client = new AsyncHttpClient();
		// onStart hides any loading dialog still showing before it shows a new one, so repeated
		// requests don't stack dialogs. onFailure and onFinish both hide it.
		client.post(EmmApplication.urlStr, params, new AsyncHttpResponseHandler() {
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
				Loading.hideDialogForLoading();
				Loading.showDialogForLoading(TimeAnalysisActivity.this,
						"正在加载...", false, true, 60000L);
				Log.v(TAG, "请求开始");
			}
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// A null body or a missing resData returns early and leaves the chart as it was.
				if (content == null) {
					return;
				}
				Log.v(TAG, "content===>" + content);
				JSONObject paserJson = JSONObject.parseObject(content);
				JSONObject resData = (JSONObject) paserJson.get("resData");
				if (resData == null) {
					Log.v(TAG, "信息返回值为空");
					return;
				}
				getstock = com.alibaba.fastjson.JSONObject.parseObject(
						resData.toString(), GetStockTimeList.class);
				// Only a result of "1" counts as success; any other value shows the server's
				// errorMsg as a message.
				if ("1".equals(getstock.getResult())) {
					Log.v("获取成功", "");
					if (getstock.getStockTimeList() != null) {
						list.clear();
						list2.clear();
						list3.clear();
						// Counts arrive as strings and are parsed with Double.valueOf, so a
						// non-numeric count throws NumberFormatException inside the callback.
						double numCount = 0;
						for (int i = 0; i < getstock.getStockTimeList().size(); i++) {
							numCount = numCount
									+ Double.valueOf(getstock
											.getStockTimeList().get(i)
											.getStockTimeNum());
						}
						// Each slice is its share of the total times 100. Example: counts 30 and
						// 10 give a total of 40 and percentages 75.0 and 25.0.
						if (numCount > 0) {
							null_date4.setVisibility(View.INVISIBLE);
							for (int i = 0; i < getstock.getStockTimeList()
									.size(); i++) {
								list.add(getstock.getStockTimeList().get(i)
										.getStockTimeName());
								list2.add((float) (Double.valueOf(getstock
										.getStockTimeList().get(i)
										.getStockTimeNum()) / numCount) * 100);
								list3.add(getstock.getStockTimeList().get(i)
										.getStockTimeNum());
							}
							SetSettingChart(0);
							animate();
						} else {
							null_date4.setVisibility(View.VISIBLE);
							EmmApplication.T("获取数据为空");
							list.clear();
							list3.clear();
							list2.clear();
							SetSettingChart(1);
							animate();
						}
					} else {
						// A null bucket list is treated as empty data, the same as an all-zero
						// total.
						null_date4.setVisibility(View.VISIBLE);
						EmmApplication.T("获取数据为空");
						list.clear();
						list2.clear();
						SetSettingChart(1);
						animate();
					}
				} else {
					EmmApplication.T(getstock.getErrorMsg());
					Log.v("获取失败", "errorCode:"
							+ getstock.getErrorCode() + "errorMsg:"
							+ getstock.getErrorMsg());
				}
			}
		});
	}

	/**
	 * Type 0 is used when data is present and gives a white hole with "100%" in the centre. Any
	 * other type gives a transparent hole and a blank centre. setData runs in the middle of the
	 * setup, then a one-second animation on both axes plays and the legend is placed to the right
	 * of the chart.
	 */
	private void SetSettingChart(int type) {
		mChart.setUsePercentValues(true);
		mChart.setHoleColorTransparent(true);
		mChart.setHoleRadius(55f);
		if (type == 0) {
			mChart.setHoleColor(Color.parseColor("#ffffff"));
			mChart.setCenterText("100%");
		} else {
			mChart.setHoleColor(Color.parseColor("#00ffffff"));
			mChart.setCenterText(" ");
		}
		mChart.setDescription("");
		mChart.setDrawCenterText(true);
		mChart.setDrawHoleEnabled(true);
		mChart.setRotationAngle(0);
		mChart.setRotationEnabled(true);
		mChart.setOnChartValueSelectedListener(this);
		// Shifts the chart horizontally by the value EmmApplication.dip2pxf returns for -100,
		// leaving room for the legend on the right.
		mChart.setX(EmmApplication.dip2pxf(-100));
		setData();
		mChart.animateXY(1000, 1000);
		Legend l = mChart.getLegend();
		l.setPosition(LegendPosition.RIGHT_OF_CHART);
		l.setXEntrySpace(20f);
		l.setYEntrySpace(4f);
	}

	private void animate() {
		// Only forces a redraw, since SetSettingChart has already set the data and started the
		// animation.
		mChart.invalidate();
	}

	/**
	 * Each entry holds a slice's percentage at its list position. Slice text and values are
	 * hidden, so the legend labels carry the numbers. Example: name "A", count "30" and 75.0 give
	 * "A\t\t30\t\t(" followed by drop2 of "75.0" and "%)".
	 */
	private void setData() {
		ArrayList<Entry> yVals1 = new ArrayList<Entry>();
		for (int i = 0; i < list2.size(); i++)
			yVals1.add(new Entry(list2.get(i), i));
		ArrayList<String> xVals = new ArrayList<String>();
		PieDataSet dataSet = new PieDataSet(yVals1, "");
		dataSet.setSliceSpace(3f);
		for (int i = 0; i < list.size(); i++)
			xVals.add(list.get(i) + "\t\t" + list3.get(i) + "\t\t("
					+ EmmApplication.drop2(String.valueOf(list2.get(i))) + "%)");
		dataSet.setDrawValues(false);
		mChart.setDrawSliceText(false);

		// 每个扇区取颜色库中对应的颜色
		ArrayList<Integer> colors = new ArrayList<Integer>();
		// Colours are taken by slice position from the 20-entry palette, repeating after 20
		// slices.
		for (int i = 0; i < list.size(); i++)
			colors.add(bgcolor.get(i % bgcolor.size()));
		// Palette colours are assigned in order, so the first slice always gets the first colour.
		dataSet.setColors(colors);
		PieData data = new PieData(xVals, dataSet);
		data.setValueFormatter(new PercentFormatter());
		data.setValueTextSize(11f);
		data.setValueTextColor(Color.BLACK);
		mChart.setData(data);
		// Clears any highlight left over from the previous data set.
		mChart.highlightValues(null);
		mChart.setNoDataTextDescription(" ");
		mChart.invalidate();
	}

	/**
	 * 初始化饼图扇区颜色库
	 */
	private void SetColor() {
		// Twenty colours; their order decides which colour each slice position receives.
		bgcolor.add(Color.parseColor("#FFE76E"));
		bgcolor.add(Color.parseColor("#FFC499"));
		bgcolor.add(Color.parseColor("#FFB468"));
		bgcolor.add(Color.parseColor("#FF9048"));
		bgcolor.add(Color.parseColor("#F64A2A"));
		bgcolor.add(Color.parseColor("#FA7388"));
		bgcolor.add(Color.parseColor("#F63C7F"));
		bgcolor.add(Color.parseColor("#F43560"));
		bgcolor.add(Color.parseColor("#CC1F1A"));
		bgcolor.add(Color.parseColor("#740D0C"));
		bgcolor.add(Color.parseColor("#C6F4FF"));
		bgcolor.add(Color.parseColor("#67C3D5"));
		bgcolor.add(Color.parseColor("#5199AA"));
		bgcolor.add(Color.parseColor("#009796"));
		bgcolor.add(Color.parseColor("#009868"));
		bgcolor.add(Color.parseColor("#8CD3E7"));
		bgcolor.add(Color.parseColor("#1FBBD3"));
		bgcolor.add(Color.parseColor("#006EA8"));
		bgcolor.add(Color.parseColor("#005AA6"));
		bgcolor.add(Color.parseColor("#5B5377"));
	}

	@Override
	public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
		// The entry is checked before use because the selection callback may be given no entry.
		if (e == null)
			return;
		Log.i("VAL SELECTED",
				"Value: " + e.getVal() + ", xIndex: " + e.getXIndex()
						+ ", DataSet index: " + dataSetIndex);
	}

	@Override
	public void onNothingSelected() {
		// Deselection only writes to the log; the chart keeps its own state.
		Log.i("PieChart", "nothing selected");
	}
}
