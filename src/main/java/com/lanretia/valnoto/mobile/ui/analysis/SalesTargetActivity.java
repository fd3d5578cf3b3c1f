/*
 * Shows a sales-target screen with two line charts, each plotting a target series against a
 * completion series, for one of two target types chosen by two tabs. On creation and on each tab
 * tap, getSalesTargetList posts a JSON request. Its asynchronous success handler turns four lists
 * from the response into double arrays and sets a Y-axis ceiling for each pair from its largest
 * value. It then calls execute to build a chart for the first pair in linear and one for the
 * second pair in linear2. The shared field YMAX carries each ceiling from the handler into
 * execute, so each chart is built right after its own ceiling is set.
 */
package com.lanretia.valnoto.mobile.ui.analysis;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.application.EmmApplication;
import com.lanretia.valnoto.mobile.base.BaseActivity;
import com.lanretia.valnoto.mobile.customview.AbstractDemoChart;
import com.lanretia.valnoto.mobile.model.GetSalesTargetList;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import org.achartengine.ChartFactory;
import org.achartengine.chart.PointStyle;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import xf.tools.Loading;

/***
 * 
 *
 * 描述：销售指标
 */
public class SalesTargetActivity extends SwipeBackActivity {

	private static final String TAG = "SalesTargetActivity";
	/**
	 * Holds the most recently parsed response; it is replaced on every successful request.
	 */
	GetSalesTargetList getsales;
	private int YMIN = 0;
	/**
	 * Default Y-axis ceiling. It is overwritten before every chart build with the larger series
	 * maximum plus a quarter of it.
	 */
	private int YMAX = 13;
	private int XMIN = 0;
	/**
	 * Used only to bound horizontal panning, as XMAX + 5 (0 to 13).
	 */
	private int XMAX = 8;
	/**
	 * Legend labels, paired by position with the two series passed to execute: target first,
	 * completion second.
	 */
	String[] titles = new String[] { "指标   ", "完成情况" };
	/**
	 * Passed to execute on every call; the plotted values come from the other two arrays.
	 */
	double[] doublelist = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12 };
	/**
	 * Each of max1 to max4 starts at 10 and is reset to 10 whenever its list comes back empty.
	 * That keeps a ceiling of 12 (10 + 10/4) for a chart with no data.
	 */
	int max1 = 10; // 查询出最大值
	int max2 = 10; // 查询出最大值
	int max3 = 10; // 查询出最大值
	int max4 = 10; // 查询出最大值

	LinearLayout linear, sort_textview, screen_textview, linear2;

	TextView lines1_bg, lines2_bg, colors_text, colors_text2;

	TextView title_main;
	ImageView back_btn;
	private SwipeBackLayout mSwipeBackLayout;

	@Override
	protected void onResume() {
		// Registers this screen again as the current activity on every return to the foreground,
		// not only at creation.
		BaseActivity.activity = this;
		super.onResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.salestarget_activity);
		SetSwipeBackLayout(mSwipeBackLayout);
		// Set before initView, which starts the first network request.
		BaseActivity.activity = this;
		// initView looks up every view before it requests data, because the response handler
		// writes into linear and linear2.
		initView();
		SetRelativiLayoutPadding(R.id.main_wtv_relative);
		initBtn();

	}

	private void initView() {
		linear = (LinearLayout) findViewById(R.id.linear);
		sort_textview = (LinearLayout) findViewById(R.id.sort_textview);
		screen_textview = (LinearLayout) findViewById(R.id.screen_textview);
		lines1_bg = (TextView) findViewById(R.id.lines1_bg);
		lines2_bg = (TextView) findViewById(R.id.lines2_bg);
		colors_text = (TextView) findViewById(R.id.colors_text);
		colors_text2 = (TextView) findViewById(R.id.colors_text2);
		linear2 = (LinearLayout) findViewById(R.id.linear2);

		title_main = (TextView) findViewById(R.id.title_main);
		title_main.setText("销售指标");
		back_btn = (ImageView) findViewById(R.id.back_btn);

		// Loads target type "1" at startup, matching the first tab, which the layout is expected
		// to show as selected.
		getSalesTargetList("1");

	}

	/***
	 * 按钮监听
	 */
	private void initBtn() {
		// The two tabs mirror each other. Each swaps the highlight color between the two captions,
		// shows only its own underline, and reloads the charts for its target type ("1" or "2").
		sort_textview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				colors_text.setTextColor(Color.parseColor("#FCA639"));
				colors_text2.setTextColor(Color.parseColor("#3E3C3D"));
				lines1_bg.setVisibility(View.VISIBLE);
				lines2_bg.setVisibility(View.INVISIBLE);
				getSalesTargetList("1");
			}
		});
		screen_textview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				colors_text.setTextColor(Color.parseColor("#3E3C3D"));
				colors_text2.setTextColor(Color.parseColor("#FCA639"));
				lines1_bg.setVisibility(View.INVISIBLE);
				lines2_bg.setVisibility(View.VISIBLE);
				getSalesTargetList("2");
			}
		});
		back_btn.setVisibility(View.VISIBLE);// 显示left按钮
		// 头部back按钮
		back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closes the screen; any request still in flight keeps running.
				finish();
			}
		});

	}

	/***
	 * 生成折线图View
	 * 
	 * @param mContext
	 * @return
	 */
	public View execute(Context mContext, String[] titles, double[] doublelist,
			double[] doublelist1, double[] doublelist2) {
		// Series order matters: the first array becomes the target line and the second the
		// completion line, in step with titles and colors.
		List<double[]> values = new ArrayList<double[]>();
		values.add(doublelist1);
		values.add(doublelist2);
		int[] colors = new int[] { Color.parseColor("#3E6697"),
				Color.parseColor("#D34A4A") };// 设置线的颜色
		PointStyle[] styles = new PointStyle[] { PointStyle.CIRCLE,
				PointStyle.DIAMOND }; // 点的形状
		XYMultipleSeriesRenderer renderer = AbstractDemoChart.buildRenderer(
				colors, styles);

		int length = renderer.getSeriesRendererCount();
		DecimalFormat format = new DecimalFormat(" #.#");
		// The first series draws its value labels to the right of each point. The second draws
		// them to the left with one decimal place, so the two labels near a shared point sit on
		// opposite sides.
		for (int i = 0; i < length; i++) {
			if (i == 0) {
				((XYSeriesRenderer) renderer.getSeriesRendererAt(i))
						.setChartValuesTextAlign(Paint.Align.RIGHT);
			} else {
				((XYSeriesRenderer) renderer.getSeriesRendererAt(i))
						.setChartValuesFormat(format);
				((XYSeriesRenderer) renderer.getSeriesRendererAt(i))
						.setChartValuesTextAlign(Paint.Align.LEFT);
			}
			((XYSeriesRenderer) renderer.getSeriesRendererAt(i))
					.setFillPoints(true);// 点为实心
			((XYSeriesRenderer) renderer.getSeriesRendererAt(i))
					.setDisplayChartValues(true);// 显示数字
		}

		renderer.setYLabels(8);// Y轴显示刻度
		// YMIN and YMAX are read from the fields at call time, so the caller must set YMAX before
		// calling execute.
		renderer.setYAxisMin(YMIN);// 设置Y轴的最小值
		renderer.setYAxisMax(YMAX);// 设置Y轴的最大值
		renderer.setXAxisMin(YMIN);// 设置X轴的最小
		// Only x from 0 to 5 is visible at first; the remaining months are reached by panning.
		renderer.setXAxisMax(5);// 设置X轴的最大值
		renderer.setShowGrid(true);// X轴Y轴上的网格
		// A count of 0 hides the numeric X labels so that only the month text labels added below
		// are drawn.
		renderer.setXLabels(0);// X轴显示大刻度count个，比如输入10，则显示0,20,40,60….
								// 100的格式，若比10 整除余1，则显示0,22,44,66..
								// 88的格式，若比10 整除余2，则显示0,23,46,69..
								// 92的格式，若比10 整除余3，则显示0,21,42,63..
								// 84格式，依此类推。

		renderer.setXLabelsAlign(Paint.Align.RIGHT);// X轴显示刻度左对齐还是右对齐
		renderer.setYLabelsAlign(Paint.Align.RIGHT);// Y轴显示刻度左对齐还是右对齐
		renderer.setZoomButtonsVisible(false);// 是否显示放大缩小按钮
		// 传入的是像素值，需要调用自行封装的dip2px方法换算
		renderer.setLabelsTextSize(EmmApplication.dip2px(10));// 图标刻度显示大小
		renderer.setLegendTextSize(EmmApplication.dip2px(12));// 左下角标题大小
		renderer.setAxisTitleTextSize(EmmApplication.dip2px(10));// 轴显示标题大小
		renderer.setPointSize(10f);// 坐标点的大小
		renderer.setChartValuesTextSize(EmmApplication.dip2px(8));// 显示线上的字的大小
		renderer.setLegendHeight(EmmApplication.dip2px((float) 30));
		renderer.setPanLimits(new double[] { XMIN, XMAX + 5, YMIN, 12 });// 设置平移范围
		renderer.setZoomLimits(null);// 缩放范围
		renderer.setGridColor(Color.parseColor("#E4E7E4")); // 网格颜色矩阵 在显示网格时才可使用
		renderer.setXLabelsColor(Color.parseColor("#B1B1B1")); // X 轴显示刻度字体颜色
		renderer.setYLabelsColor(0, Color.parseColor("#B1B1B1")); // 0 图里Y
																	// 轴显示刻度字体颜色
		renderer.setGridColor(Color.parseColor("#E4E7E4"));// 图网颜色
		renderer.setAxesColor(Color.parseColor("#00767676"));// 轴颜色
		renderer.setFitLegend(true);// 图例是否与图为一体
		renderer.setXTitle("月份"); // X轴标题
		renderer.setYTitle("金额/万元");// Y轴标题
		// 设置渲染图四个方向的外边距
		// 顺序上、左、下、右，大小为像素，此处以 dip2px 换算
		renderer.setMargins(new int[] {
				EmmApplication.dip2px(10), // Top
				EmmApplication.dip2px(60), // Left
				EmmApplication.dip2px(25), // Bottom
				EmmApplication.dip2px(10) // Right
		});
		renderer.setPointSize(5);// 点大小
		renderer.setApplyBackgroundColor(true); // 是否显示背景色
		renderer.setBackgroundColor(Color.parseColor("#ffffff")); // 背景色
		renderer.setMarginsColor(Color.parseColor("#ffffff"));// 外部颜色
		// Adds fixed labels 1月 to 12月 at x = 1 to 12 whatever the data length. For example, i = 0
		// places "1月" at x = 1.
		for (int i = 0; i < 12; i++) {
			int b = i + 1;
			renderer.addXTextLabel(b, b + "月");// 坐标轴文字
		}
		return ChartFactory.getLineChartView(mContext,
				AbstractDemoChart.buildDataset(titles, values), renderer);
	}

	/***
	 * 将获取到的用于展示的View添加到Activity中
	 * 
	 * @param mChartView
	 */
	private void SetLinear1View(View mChartView) {
		// Clearing first makes a reload replace the old chart instead of stacking a second one
		// below it.
		linear.removeAllViews();
		linear.addView(mChartView);
	}

	/***
	 * 将获取到的用于展示的View添加到Activity中
	 * 
	 * @param mChartView
	 */
	private void SetLinear2View(View mChartView) {
		linear2.removeAllViews();
		linear2.addView(mChartView);
	}

	/***
	 * 获取销售指标信息
	 * 
	 * @param targetType
	 */
	private void getSalesTargetList(final String targetType) {
		// Must run before urlStr is read for the post below.
		EmmApplication.updateUrl("getSalesTargetList");
		Map<String, Object> parentMap = new HashMap<String, Object>();
		Map<String, Object> detailMap = new HashMap<String, Object>();
		detailMap.put("version", EmmApplication.getPackageManager(5));
		detailMap.put("merchantId",
				EmmApplication.getData(EmmApplication.merchantId));
		detailMap.put("token", EmmApplication.getToken());
		detailMap.put("userId", EmmApplication.getUserId_2());
		detailMap.put("projectCode", EmmApplication.getProjectCode());
		detailMap.put("terminalCode", EmmApplication.getPackageManager(2));
		detailMap.put("targetType", targetType);

		// The server receives {"params": {...}} serialized as text in a single form field named
		// "body".
		parentMap.put("params", detailMap);
		String parmStr = new JSONObject(parentMap).toString();
		RequestParams params = new RequestParams();
		params.put("body", parmStr);
		Log.v("getSalesTargetList-->post", EmmApplication.urlStr);
		AsyncHttpClient httpClient = new AsyncHttpClient();
		httpClient.post(EmmApplication.urlStr, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFinish() {
						Loading.hideDialogForLoading();
						Log.v(TAG, "请求结束");
						super.onFinish();
					}

					// The order of the four callbacks: onStart, then onSuccess or onFailure, then
					// onFinish. Both onFailure and onFinish hide the dialog.
					@Override
					public void onStart() {
						super.onStart();
						// Hides any dialog left over from an earlier request, such as a fast tab
						// switch, before showing a new one with a 60000 ms timeout.
						Loading.hideDialogForLoading();
						Loading.showDialogForLoading(
								SalesTargetActivity.this, "正在加载...", false,
								true, 60000L);
						Log.v(TAG, "请求开始");
					};

					@Override
					public void onFailure(Throwable error, String content) {
						// On failure the charts from the previous response stay on screen.
						super.onFailure(error, content);
						Loading.hideDialogForLoading();
						Log.v(TAG, "请求结束error:" + error + "==" + content);
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						if (content == null) {
							return;
						}
						Log.v(TAG, "content===>" + content);

						// A response without "resData" yields null here, so nothing is drawn and
						// only a log line is written.
						JSONObject jsonObj = (JSONObject) JSONObject.parseObject(
								content).get("resData");

						if (jsonObj != null) {
							getsales = JSONObject.parseObject(jsonObj.toString(),
									GetSalesTargetList.class);

							// Only a result of exactly "1" is treated as success; any other value,
							// including null, takes the error branch.
							if ("1".equals(getsales.getResult())) {
								Log.v("获取成功", "");
								if (getsales.getMonthTargetList() != null
										&& getsales.getMonthTargetList().size() > 0) {
									// Each value string goes through Double.valueOf. A missing or
									// non-numeric value therefore throws inside the handler
									// instead of being skipped.
									doublelist1 = new double[getsales
											.getMonthTargetList().size()];
									getMax_forMax1(getsales
											.getMonthTargetList());
									for (int i = 0; i < getsales
											.getMonthTargetList().size(); i++) {
										doublelist1[i] = Double
												.valueOf(getsales
														.getMonthTargetList()
														.get(i).getTargetNum());// 取总目标
									}
								} else {
									// An empty or missing list becomes a single zero point, so
									// execute always receives a non-empty series.
									doublelist1 = new double[1];
									doublelist1[0] = 0d;
									max1 = 10;
								}
								if (getsales.getTargetCompleteList() != null
										&& getsales.getTargetCompleteList()
												.size() > 0) {
									doublelist2 = new double[getsales
											.getTargetCompleteList().size()];
									getMax_forMax2(getsales
											.getTargetCompleteList());
									for (int i = 0; i < getsales
											.getTargetCompleteList().size(); i++) {
										doublelist2[i] = Double
												.valueOf(getsales
														.getTargetCompleteList()
														.get(i)
														.getCompleteNum());// 完成目标
									}
								} else {
									doublelist2 = new double[1];
									doublelist2[0] = 0d;
									max2 = 10;
								}
								// The larger of the two maxima sets the shared axis. For example,
								// max1 = 38 and max2 = 20 give maxInt = 38 and YMAX = 38 + 38/4 =
								// 38 + 9 = 47, using integer division.
								int maxInt = max1 > max2 ? max1 : max2;
								YMAX = maxInt + maxInt / 4;
								// Built immediately, because YMAX is overwritten for the second
								// chart a few lines below.
								SetLinear1View(execute(
										SalesTargetActivity.this, titles,
										doublelist, doublelist1, doublelist2));

								// Same steps as the first pair, applied to the total lists with
								// max3 and max4, and drawn into linear2.
								if (getsales.getMonthTotalTargetList() != null
										&& getsales.getMonthTotalTargetList()
												.size() > 0) {
									doublelist3 = new double[getsales
											.getMonthTotalTargetList().size()];
									getMax_forMax3(getsales
											.getMonthTotalTargetList());
									for (int i = 0; i < getsales
											.getMonthTotalTargetList().size(); i++) {
										doublelist3[i] = Double
												.valueOf(getsales
														.getMonthTotalTargetList()
														.get(i)
														.getMt_targetNum());// 总目标总额
									}
								} else {
									doublelist3 = new double[1];
									doublelist3[0] = 0d;
									max3 = 10;
								}
								if (getsales.getMonthTotalCompletetList() != null
										&& getsales.getMonthTotalCompletetList()
												.size() > 0) {
									doublelist4 = new double[getsales
											.getMonthTotalCompletetList().size()];
									getMax_forMax4(getsales
											.getMonthTotalCompletetList());
									for (int i = 0; i < getsales
											.getMonthTotalCompletetList()
											.size(); i++) {
										doublelist4[i] = Double
												.valueOf(getsales
														.getMonthTotalCompletetList()
														.get(i)
														.getMt_completeNum());// 总完成目标
									}
								} else {
									doublelist4 = new double[1];
									doublelist4[0] = 0d;
									max4 = 10;
								}
								int maxInt2 = max3 > max4 ? max3 : max4;
								YMAX = maxInt2 + maxInt2 / 4;
								SetLinear2View(execute(
										SalesTargetActivity.this, titles,
										doublelist, doublelist3, doublelist4));
							} else {
								// Passes the server's errorMsg to EmmApplication.T and logs it
								// together with errorCode. Both charts keep their previous
								// contents.
								EmmApplication.T(getsales.getErrorMsg());
								Log.v("获取失败",
										"errorCode:"
												+ getsales.getErrorCode()
												+ "errorMsg:"
												+ getsales.getErrorMsg());
							}

						} else {
							Log.v(TAG, "信息返回值为空");
						}
					}

				});
	}

	/**
	 * Series arrays from the last successful response. Each is replaced as a whole, never resized
	 * in place.
	 */
	double[] doublelist1, doublelist2, doublelist3, doublelist4;

	// 计算最大值
	public void getMax_forMax1(ArrayList<GetSalesTargetList.MonthTargetList> monthTargetList2) {
		// Precondition: the list is non-empty. The caller checks size > 0 before calling, since
		// get(0) would fail otherwise. Values are compared as numbers but kept as the original
		// string.
		String max = monthTargetList2.get(0).getTargetNum();
		for (int i = 1; i < monthTargetList2.size(); i++) {
			if (Double.valueOf(max) < Double.valueOf(monthTargetList2.get(i)
					.getTargetNum())) {
				max = monthTargetList2.get(i).getTargetNum();
			}
		}
		// The axis maximum never falls below 10. Above that, the value is truncated after adding
		// 1, so 37.5 gives 38. For an empty list, max1 is reset to 10 where the response is read.
		if (Double.valueOf(EmmApplication.drop2(max)) < 10) {
			max1 = 10;
		} else {
			max1 = (int) (Double.valueOf(EmmApplication.drop2(max)) + 1);
		}
		Log.v(TAG, "最大值：" + max1);
	}

	// 计算最大值
	public void getMax_forMax2(
			ArrayList<GetSalesTargetList.TargetCompleteList> targetCompleteList2) {
		// Same scan as getMax_forMax1, over completion values. For example, 8.2 and 9.9 leave max2
		// at 10, while 120.4 gives 121.
		String max = targetCompleteList2.get(0).getCompleteNum();
		for (int i = 1; i < targetCompleteList2.size(); i++) {
			if (Double.valueOf(max) < Double.valueOf(targetCompleteList2.get(i)
					.getCompleteNum())) {
				max = targetCompleteList2.get(i).getCompleteNum();
			}
		}
		if (Double.valueOf(EmmApplication.drop2(max)) < 10) {
			max2 = 10;
		} else {
			max2 = (int) (Double.valueOf(EmmApplication.drop2(max)) + 1);
		}
		Log.v(TAG, "最大值：" + max2);
	}

	// 计算最大值
	public void getMax_forMax3(
			ArrayList<GetSalesTargetList.MonthTotalTargetList> monthTotalTargetList2) {
		// Same scan over monthly total targets. The result feeds the second chart's ceiling
		// together with max4.
		String max = monthTotalTargetList2.get(0).getMt_targetNum();
		for (int i = 1; i < monthTotalTargetList2.size(); i++) {
			if (Double.valueOf(max) < Double.valueOf(monthTotalTargetList2.get(
					i).getMt_targetNum())) {
				max = monthTotalTargetList2.get(i).getMt_targetNum();
			}
		}
		// A largest value of exactly 10 takes the else branch and gives 11, not 10.
		if (Double.valueOf(EmmApplication.drop2(max)) < 10) {
			max3 = 10;
		} else {
			max3 = (int) (Double.valueOf(EmmApplication.drop2(max)) + 1);
		}
		Log.v(TAG, "最大值：" + max3);
	}

	// 计算最大值
	public void getMax_forMax4(
			ArrayList<GetSalesTargetList.MonthTotalCompletetList> monthTotalCompletetList2) {
		// Same scan over monthly total completions, with the same non-empty precondition that the
		// caller guarantees.
		String max = monthTotalCompletetList2.get(0).getMt_completeNum();
		for (int i = 1; i < monthTotalCompletetList2.size(); i++) {
			if (Double.valueOf(max) < Double.valueOf(monthTotalCompletetList2
					.get(i).getMt_completeNum())) {
				max = monthTotalCompletetList2.get(i).getMt_completeNum();
			}
		}
		// Together with max3, this sets YMAX for the linear2 chart. For example, max3 = 10 and
		// max4 = 50 give YMAX = 50 + 12 = 62.
		if (Double.valueOf(EmmApplication.drop2(max)) < 10) {
			max4 = 10;
		} else {
			max4 = (int) (Double.valueOf(EmmApplication.drop2(max)) + 1);
		}
		Log.v(TAG, "最大值：" + max4);
	}

}
