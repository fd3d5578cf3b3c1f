/*
 * Shows two pie charts for either deal houses or stock houses, chosen by the "TypeHousing" intent
 * extra: one splits the records by area segment, the other by lump-sum bracket. onCreate reads the
 * extra, sets up the views and loads house type "1". A popup list of three house types reloads the
 * charts with codes "1" to "3". Each response is turned into percentages held in the shared fields
 * list, list2 and list3, which setData reads while SetSettingChart runs. Because both charts reuse
 * those three lists, each chart is built right after its lists are filled and before the next
 * section clears them.
 */
package com.lanretia.valnoto.mobile.ui.analysis;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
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
import com.lanretia.valnoto.mobile.model.GetDealHouseList;
import com.lanretia.valnoto.mobile.model.GetProjectList;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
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

public class DealHousingActivity extends SwipeBackActivity implements
		OnChartValueSelectedListener {
	/**
	 * chart1_1 shows area-segment shares and chart1_2 shows lump-sum shares, both filled in
	 * onSuccess.
	 */
	private PieChart chart1_1, chart1_2;
	ImageView back_btn;
	private SwipeBackLayout mSwipeBackLayout;
	LinearLayout open_layout_analysis;
	TextView name_time_analysis;
	PopupWindow popuproject;
	View viewproject;
	TextView title_main;
	GetDealHouseList getdeal;
	/**
	 * "1" selects the deal title and endpoint, and any other value selects stock; onCreate
	 * overwrites this default with the intent extra.
	 */
	private String TypeHousing = "1";
	/**
	 * Palette filled by SetColor with 20 colors; setData takes bgcolor.get(i) for slice i, so a
	 * chart can have at most 20 slices.
	 */
	ArrayList<Integer> bgcolor = new ArrayList<Integer>();
	/**
	 * list, list2 and list3 are parallel by index: the slice label, its percentage share, and its
	 * raw count string as returned by the server.
	 */
	private ArrayList<String> list = new ArrayList<String>();
	TextView null_date5, null_date6;
	private ArrayList<Float> list2 = new ArrayList<Float>();
	private ArrayList<String> list3 = new ArrayList<String>();
	/**
	 * Index of the house type last picked in the popup, so that the next popup opens with it
	 * preselected.
	 */
	private int SelectPostion = 0;
	private static final String TAG = "DealHousingActivity";

	@Override
	protected void onResume() {
		BaseActivity.activity = this;
		super.onResume();
	}

	/**
	 * Runs once from onCreate; since it appends, calling it again would double the palette.
	 */
	private void SetColor() {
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dealhousing_activity);
		// With no extra this is null, and "1".equals(null) is false, so the screen takes the stock
		// branch for both title and endpoint.
		TypeHousing = getIntent().getStringExtra("TypeHousing");
		SetSwipeBackLayout(mSwipeBackLayout);
		BaseActivity.activity = this;
		SetColor();
		// Must come before initBnt, which sets listeners on back_btn and open_layout_analysis
		// found here.
		initView();
		SetRelativiLayoutPadding(R.id.dealhousing_activity);
		initBnt();
		// The first load always asks for house type "1", which matches SelectPostion 0, the entry
		// the popup preselects.
		getDealHouseList("1");
	}

	private void initView() {
		title_main = (TextView) findViewById(R.id.title_main);
		if ("1".equals(TypeHousing)) {
			title_main.setText("成交房源分析");
		} else {
			title_main.setText("存量房源分析");
		}
		back_btn = (ImageView) findViewById(R.id.back_btn);
		open_layout_analysis = (LinearLayout) findViewById(R.id.open_layout_analysis);
		name_time_analysis = (TextView) findViewById(R.id.name_time_analysis);
		chart1_1 = (PieChart) findViewById(R.id.chart1_1);
		// A single-space no-data text keeps an empty chart blank; null_date5 and null_date6 show
		// the empty state instead.
		chart1_1.setNoDataText(" ");
		chart1_2 = (PieChart) findViewById(R.id.chart1_2);
		chart1_2.setNoDataText(" ");
		null_date5 = (TextView) findViewById(R.id.null_date5);
		null_date6 = (TextView) findViewById(R.id.null_date6);
	}

	private void initBnt() {
		back_btn.setVisibility(View.VISIBLE);
		back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		open_layout_analysis.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SetsortPopu();
			}
		});
	}

	/**
	 * 弹出房源类型选择（住宅、别墅、车位）
	 */
	public void SetsortPopu() {
		viewproject = LayoutInflater.from(this).inflate(R.layout.mainproject_popu, null);
		// The popup is built anew on every open; -1 for both sizes is MATCH_PARENT, so it covers
		// the whole window.
		popuproject = new PopupWindow(viewproject, -1, -1);
		popuproject.setFocusable(true);
		popuproject.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
		popuproject.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popuproject.showAtLocation(open_layout_analysis, Gravity.TOP, 0, 0);
		popuproject.setFocusable(true);
		popuproject.setOutsideTouchable(true);
		viewproject.setFocusable(true);
		viewproject.setFocusableInTouchMode(true);
		viewproject.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Back dismisses the popup but returns false, so the key event is not marked as
				// consumed.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					popuproject.dismiss();
					EmmApplication.setLog(DealHousingActivity.this);
				}
				return false;
			}
		});
		// A tap on the popup background, outside the list, dismisses it.
		viewproject.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popuproject.dismiss();
				EmmApplication.setLog(DealHousingActivity.this);
			}
		});
		final ListView view = (ListView) viewproject.findViewById(R.id.popu_list);
		RelativeLayout toply = (RelativeLayout) viewproject.findViewById(R.id.top_relativelayout);
		SetViewPaddingHeight(toply, 100);
		// Three fixed entries whose project codes "1", "2" and "3" are sent as the houseType
		// parameter.
		ArrayList<GetProjectList.ProjectList> arli = new ArrayList<GetProjectList.ProjectList>();
		GetProjectList.ProjectList tb = new GetProjectList.ProjectList();
		tb.setProjectCode("1");
		tb.setProjectName("住宅");
		arli.add(tb);
		tb = new GetProjectList.ProjectList();
		tb.setProjectCode("2");
		tb.setProjectName("别墅");
		arli.add(tb);
		tb = new GetProjectList.ProjectList();
		tb.setProjectCode("3");
		tb.setProjectName("车位");
		arli.add(tb);
		final GetProjectList info = new GetProjectList();
		info.setProjectList(arli);
		MainProjectAdapter adapter = new MainProjectAdapter(this, info);
		view.setAdapter(adapter);
		adapter.SetType(1);
		// Checks that SelectPostion is a valid index in the three-entry list; it also resets the
		// header label to the selected name each time the popup opens.
		if (info.getProjectList().size() >= SelectPostion + 1) {
			adapter.SeleCt(SelectPostion);
			name_time_analysis.setText(info.getProjectList().get(SelectPostion).getProjectName());
		} else {
			adapter.SeleCt(0);
			name_time_analysis.setText(info.getProjectList().get(0).getProjectName());
		}
		view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				popuproject.dismiss();
				// Codes are position + 1, so the logged value equals the code sent in the next
				// line.
				SelectPostion = position;
				EmmApplication.setLog(DealHousingActivity.this);
				name_time_analysis.setText(info.getProjectList().get(position).getProjectName());
				Log.v(TAG, "numbertype:==>" + (SelectPostion + 1));
				getDealHouseList(info.getProjectList().get(position).getProjectCode());

			}
		});
	}

	/**
	 * x == 0 means the chart has data and gets a white hole with "100%" in the center; any other x
	 * gives a transparent hole and a blank center. setData reads the shared lists at this moment,
	 * so they must already hold this chart's data.
	 */
	private void SetSettingChart(PieChart chart, int x) {
		chart.setUsePercentValues(true);
		chart.setHoleColorTransparent(true);
		chart.setHoleRadius(55);
		if (0 == x) {
			chart.setHoleColor(Color.parseColor("#ffffff"));
			chart.setCenterText("100%");
		} else {
			chart.setHoleColor(Color.parseColor("#00ffffff"));
			chart.setCenterText(" ");
		}
		chart.setDescription("");
		chart.setDrawCenterText(true);
		chart.setDrawHoleEnabled(true);
		chart.setRotationAngle(0);
		// enable rotation of the chart by touch
		chart.setRotationEnabled(true);
		chart.setOnChartValueSelectedListener(this);
		// Shifts the chart 100 dp to the left, which leaves room for the legend placed to the
		// right of the chart below.
		chart.setX(EmmApplication.dip2pxf(-100));
		setData(chart);
		chart.animateXY(1000, 1000);

		Legend l = chart.getLegend();
		l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
		l.setXEntrySpace(20f);
		l.setYEntrySpace(4f);
	}

	/**
	 * Only redraws; SetSettingChart has already invalidated the chart in setData and started the
	 * one-second animation.
	 */
	private void animate(PieChart chart) {
		chart.invalidate();
	}

	/**
	 * Slice taps are only logged; nothing else on the screen reacts to them.
	 */
	@Override
	public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
		if (e == null)
			return;
		Log.i("VAL SELECTED",
				"Value: " + e.getVal() + ", xIndex: " + e.getXIndex()
						+ ", DataSet index: " + dataSetIndex);
	}

	@Override
	public void onNothingSelected() {
		Log.i("PieChart", "nothing selected");
	}

	/**
	 * Each entry's value is a percentage from list2 with x index i; labels and colors come from
	 * list and bgcolor at the same index.
	 */
	private void setData(PieChart chart) {
		ArrayList<Entry> yVals1 = new ArrayList<Entry>();
		for (int i = 0; i < list2.size(); i++) {
			yVals1.add(new Entry(list2.get(i), i));
		}
		ArrayList<String> xVals = new ArrayList<String>();
		PieDataSet dataSet = new PieDataSet(yVals1, "");
		dataSet.setSliceSpace(3f);
		for (int i = 0; i < list.size(); i++) {
			// The label is the processed segment, its count and the rounded percentage in
			// brackets. With slice text and values turned off below, these labels appear only in
			// the legend.
			xVals.add(EmmApplication.removeWYuan(list.get(i)) + "\t\t" + list3.get(i) + "\t\t(" + EmmApplication.drop2("" + list2.get(i)) + "%)");
		}
		dataSet.setDrawValues(false);
		chart.setDrawSliceText(false);
		// 每个扇区的颜色
		ArrayList<Integer> colors = new ArrayList<Integer>();
		for (int i = 0; i < list.size(); i++) {
			colors.add(bgcolor.get(i));
		}

		dataSet.setColors(colors);
		PieData data = new PieData(xVals, dataSet);
		data.setValueFormatter(new PercentFormatter());
		data.setValueTextSize(11f);
		data.setValueTextColor(Color.BLACK);
		chart.setData(data);
		// undo all highlights
		chart.highlightValues(null);
		chart.setNoDataTextDescription(" ");
		chart.invalidate();

	}

	/**
	 * 获取成交或存量房源列表
	 *
	 * @param houseType 1代表住宅 2代表别墅 3代表车位
	 */
	private void getDealHouseList(String houseType) {
		// EmmApplication.updateUrl picks the endpoint, and the post below goes to
		// EmmApplication.urlStr after this call.
		if ("1".equals(TypeHousing)) {
			EmmApplication.updateUrl("getDealHouseList");
		} else {
			EmmApplication.updateUrl("getStockHouseList");
		}
		Map<String, String> mapversion = new HashMap<String, String>();
		mapversion
				.put("version", EmmApplication.getPackageManager(5));
		mapversion.put("merchantId",
				EmmApplication.getData(EmmApplication.merchantId));
		mapversion.put("token", EmmApplication.getToken());
		mapversion.put("userId", EmmApplication.getUserId_2());
		mapversion.put("houseType", houseType);
		mapversion.put("projectCode", EmmApplication.getProjectCode());
		mapversion.put("terminalCode",
				EmmApplication.getPackageManager(2));
		// The parameters are nested under the single key "params", serialized with fastjson, and
		// sent as the form field "body".
		Map<String, Object> rsaData = new HashMap<String, Object>();
		rsaData.put("params", mapversion);
		String jsonErrod = new JSONObject(rsaData).toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonErrod);
		if ("1".equals(TypeHousing)) {
			Log.v(TAG, "getDealHouseList-->post:" + EmmApplication.urlStr);
		} else {
			Log.v(TAG, "getStockHouseList-->post:" + EmmApplication.urlStr);
		}
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(EmmApplication.urlStr, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						Loading.hideDialogForLoading();
						Log.v(TAG, "请求结束error:" + error + "==" + content);
					}

					@Override
					public void onFinish() {
						// onFailure also hides the dialog, so on failure it is hidden twice, which
						// leaves the same result.
						Loading.hideDialogForLoading();
						Log.v(TAG, "请求结束");
						super.onFinish();
					}

					@Override
					public void onStart() {
						super.onStart();
						// Any dialog still showing is hidden before a new one opens, so repeated
						// requests do not stack dialogs.
						Loading.hideDialogForLoading();
						Loading.showDialogForLoading(DealHousingActivity.this, "正在加载...", false, true,
								60000);
						Log.v(TAG, "请求开始");
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						// A null body or a missing resData returns early and leaves both charts as
						// they were.
						if (content == null)
							return;
						Log.v(TAG, "content===>" + content);
						JSONObject json = JSONObject.parseObject(content);
						String contentMsg;
						JSONObject contentNext = (JSONObject) json.get("resData");
						if (contentNext == null) {
							Log.v(TAG, "信息返回值为空");
							return;
						}
						contentMsg = contentNext.toString();
						getdeal = JSONObject.parseObject(contentMsg, GetDealHouseList.class);
						// Only a result of "1" draws the charts; any other value shows errorMsg as
						// a toast and logs it.
						if ("1".equals(getdeal.getResult())) {
							Log.v("获取成功", "");
							ArrayList<GetDealHouseList.AreaSegmentList> areaSegmentList = getdeal.getAreaSegmentList();
							if (areaSegmentList != null) {
								list.clear();
								list2.clear();
								list3.clear();
								// Example: counts "2" and "6" give sum0 = 8 and shares of 25 and
								// 75. If every count is 0, each share is 0/0, which is NaN.
								// Double.valueOf throws NumberFormatException on a count that is
								// not a number.
								double sum0 = 0;
								for (int i = 0; i < getdeal.getAreaSegmentList().size(); i++) {
									sum0 = sum0 + Double.valueOf(getdeal.getAreaSegmentList().get(i).getAreaSegmentNum());
								}
								for (int i = 0; i < getdeal.getAreaSegmentList().size(); i++) {
									list.add(getdeal.getAreaSegmentList().get(i).getAreaSegment());
									// The division is done in double, cast to float, then
									// multiplied by 100.
									float tt = (float) (Double.valueOf(getdeal.getAreaSegmentList().get(i).getAreaSegmentNum()) / sum0) * 100.0F;
									list2.add(Float.valueOf(tt));
									Log.v(TAG, tt + "======");
									list3.add(getdeal.getAreaSegmentList().get(i).getAreaSegmentNum());
								}
								// A list that is present but empty shows the empty-state text and
								// an empty chart with a transparent hole.
								if (list.size() <= 0) {
									null_date5.setVisibility(View.VISIBLE);
									SetSettingChart(chart1_1, 1);
									animate(chart1_1);
								} else {
									null_date5.setVisibility(View.INVISIBLE);
									SetSettingChart(chart1_1, 0);
									animate(chart1_1);
								}
							} else {
								null_date5.setVisibility(View.VISIBLE);
								// Clearing here matters: without it, setData would redraw chart1_1
								// from data left by an earlier response.
								list.clear();
								list2.clear();
								list3.clear();
								SetSettingChart(chart1_1, 1);
								animate(chart1_1);
							}
							if (getdeal.getLumpSumList() != null) {
								// The lists still hold the area data, which chart1_1 has already
								// drawn, so they are cleared before the lump-sum data goes in by
								// the same steps.
								list.clear();
								list2.clear();
								list3.clear();
								double sum0 = 0;
								for (int i = 0; i < getdeal.getLumpSumList().size(); i++) {
									sum0 = sum0 + Double.valueOf(getdeal.getLumpSumList().get(i).getLumpSumNum());

								}
								for (int i = 0; i < getdeal.getLumpSumList().size(); i++) {
									list.add(getdeal.getLumpSumList().get(i).getLumpSum());
									list2.add(Float.valueOf((float) (Double.valueOf(getdeal.getLumpSumList().get(i).getLumpSumNum()) / sum0) * 100.0F));
									list3.add(getdeal.getLumpSumList().get(i).getLumpSumNum());
								}
								if (list.size() <= 0) {
									null_date6.setVisibility(View.VISIBLE);
									SetSettingChart(chart1_2, 1);
									animate(chart1_2);
								} else {
									null_date6.setVisibility(View.INVISIBLE);
									SetSettingChart(chart1_2, 0);
									animate(chart1_2);
								}
							} else {
								null_date6.setVisibility(View.VISIBLE);
								list.clear();
								list2.clear();
								list3.clear();
								SetSettingChart(chart1_2, 1);
								animate(chart1_2);
							}
						} else {
							// getdeal holds the parsed resData, so the error text comes from that
							// object, not from the top-level response.
							EmmApplication.T(getdeal.getErrorMsg());
							Log.v("获取失败",
									"errorCode:"
											+ getdeal.getErrorCode()
											+ "errorMsg:"
											+ getdeal.getErrorMsg());
						}
					}
				});
	}
}
