/*
 * Shows sales-analysis totals for a chosen time range and links to the detailed analysis screens.
 * onActivityCreated finds the views through the host activity, sets their click handlers, then
 * posts a getMemberScoreList request with the current timeType, and the response fills the count
 * and amount text views. The range comes from a bottom popup picker. Its confirm button maps the
 * picked label to a code from "1" to "8", stores it in timeType and sends the request again.
 * onHiddenChanged and Reload also re-request with the stored timeType, so a refresh keeps the last
 * confirmed range.
 */
package com.lanretia.valnoto.mobile.fragment;

import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.application.EmmApplication;
import com.lanretia.valnoto.mobile.base.BaseActivity;
import com.lanretia.valnoto.mobile.model.GetMemberScoreList;
import com.lanretia.valnoto.mobile.ui.analysis.AnalysisListViewActivity;
import com.lanretia.valnoto.mobile.ui.analysis.CalculatePriceAnalysisActivity;
import com.lanretia.valnoto.mobile.ui.analysis.CustomerAnalysisActivity;
import com.lanretia.valnoto.mobile.ui.analysis.DealHousingActivity;
import com.lanretia.valnoto.mobile.ui.analysis.HousingTypeAnalySisActivity;
import com.lanretia.valnoto.mobile.ui.analysis.NotSignedBackActivity;
import com.lanretia.valnoto.mobile.ui.analysis.SalesTargetActivity;
import com.lanretia.valnoto.mobile.ui.analysis.TimeAnalysisActivity;
import com.quavalor.product.tools.PickerView;
import com.quavalor.product.tools.PickerView.onSelectListener;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xf.tools.Loading;

public class AnalysisMainFragment extends Fragment {
	private static final String TAG = "AnalysisMainFragment";
	/**
	 * Each of these is assigned in initView. The click handlers in initBtn are attached to them,
	 * so initView must run first.
	 */
	TextView open_calculatepriceAnalyssis, deal_housing2, deal_housing,
			open_time_housing, open_housingtype, count_huikuan_price,
			count_rengou_price, count_qianyue_price, count_qianyue,
			count_rengou, count_rencou, title_main, name_time;
	LinearLayout open_listview, open_layout, not_signed_back, xiaoshou_view,
			open_customer_analysis;
	/**
	 * Starts at "1", the code that the confirm handler gives to the first picker label. After that
	 * it holds the last confirmed range.
	 */
	String timeType = "1";
	/**
	 * Set in onActivityCreated. Every view lookup, intent and dialog in this class uses it, so
	 * nothing here works before that call.
	 */
	FragmentActivity root = null;
	/**
	 * popu and view are replaced on every SetzpPopu call. The dismiss handlers read the field, so
	 * they act on the most recently opened popup.
	 */
	PopupWindow popu;
	View view;
	ArrayList<String> listname;
	int SelectID;
	/**
	 * Holds the picker's current label. Each time the popup opens it is reset to the first list
	 * entry, and the confirm button reads it.
	 */
	String selectName;
	/**
	 * Holds the last parsed response, overwritten by each successful request.
	 */
	GetMemberScoreList getScore;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated with no parent. Its child views are looked up later through the
		// activity in initView, after this view has been attached.
		return inflater.inflate(R.layout.analysis_main_fragment, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		root = getActivity();
		// Order matters: the handlers and the response callback write to fields that initView
		// fills, and they would be null if it ran later.
		initView();
		initBtn();
		getMemberScoreList(timeType);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// The "hidden" case is reached when the host hides this fragment rather than removing it.
		// The logs treat hide and show as pause and resume.
		if (hidden) {
			Log.v(TAG, "Fragment的onPause");
		} else {
			Log.v(TAG, "Fragment的onResume");
			//本页面在有重新请求要重新加载时为TRUE
			if (EmmApplication.IS_RELOAD_ANALYSIS) {  
				//先设置为FALSE，再重新请求
				EmmApplication.IS_RELOAD_ANALYSIS = false;  
				// Reuses the stored timeType, so the range the user picked is kept when the page
				// reloads.
				getMemberScoreList(timeType);
			}
		}
	}

	private void initView() {
		// The title is looked up inside the analysis_include container, not across the whole
		// activity layout.
		title_main = (TextView) root.findViewById(R.id.analysis_include)
				.findViewById(R.id.navigation_center_textView);
		title_main.setText(getString(R.string.analusis));
		open_customer_analysis = (LinearLayout) root
				.findViewById(R.id.open_customer_analysis);
		open_listview = (LinearLayout) root.findViewById(R.id.open_listview);
		count_rencou = (TextView) root.findViewById(R.id.count_rencou);
		count_qianyue = (TextView) root.findViewById(R.id.count_qianyue);
		count_rengou = (TextView) root.findViewById(R.id.count_rengou);
		open_layout = (LinearLayout) root
				.findViewById(R.id.open_layout_analysis);
		name_time = (TextView) root.findViewById(R.id.name_time_analysis);
		count_qianyue_price = (TextView) root
				.findViewById(R.id.count_qianyue_price);
		count_rengou_price = (TextView) root
				.findViewById(R.id.count_rengou_price);
		count_huikuan_price = (TextView) root
				.findViewById(R.id.count_huikuan_price);
		not_signed_back = (LinearLayout) root
				.findViewById(R.id.not_signed_back);
		xiaoshou_view = (LinearLayout) root.findViewById(R.id.xiaoshou_view);
		open_housingtype = (TextView) root.findViewById(R.id.open_housingtype);
		open_time_housing = (TextView) root
				.findViewById(R.id.open_time_housing);
		deal_housing = (TextView) root.findViewById(R.id.deal_housing);
		deal_housing2 = (TextView) root.findViewById(R.id.deal_housing2);
		open_calculatepriceAnalyssis = (TextView) root
				.findViewById(R.id.open_calculatepriceAnalyssis);
		//适配屏幕高度
		BaseActivity
				.SetViewHeight((RelativeLayout) root
						.findViewById(R.id.analysis_include).findViewById(
								R.id.Navigationgrid_Relativelayout));
	}

	private void initBtn() {
		open_customer_analysis.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(root, CustomerAnalysisActivity.class));
			}
		});
		open_listview.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(root, AnalysisListViewActivity.class));
			}
		});
		open_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The list is rebuilt on every click. Its eight labels are in the same order as
				// the codes "1" to "8" in the confirm handler of SetzpPopu.
				listname = new ArrayList<String>();
				listname.add("今天");
				listname.add("昨天");
				listname.add("本周");
				listname.add("上周");
				listname.add("本月");
				listname.add("上月");
				listname.add("近三月");
				listname.add("今年");
				SetzpPopu(listname, "时间选择", name_time);
			}
		});
		not_signed_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(root, NotSignedBackActivity.class));
			}
		});
		xiaoshou_view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(root, SalesTargetActivity.class));
			}
		});
		open_housingtype.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(root, HousingTypeAnalySisActivity.class));
			}
		});
		open_time_housing.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(root, TimeAnalysisActivity.class));
			}
		});
		deal_housing.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(root, DealHousingActivity.class);
				// Both deal-housing entries open the same activity and differ only in the
				// TypeHousing extra, "1" here and "2" below.
				in.putExtra("TypeHousing", "1");
				startActivity(in);
			}
		});
		deal_housing2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(root, DealHousingActivity.class);
				in.putExtra("TypeHousing", "2");
				startActivity(in);
			}
		});
		open_calculatepriceAnalyssis.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(root,
						CalculatePriceAnalysisActivity.class));
			}
		});
	}

	/**
	 * Opens a full-screen picker popup with Title as its header. On confirm, the chosen label is
	 * written into ed and a new request is sent. list must have at least one entry, because
	 * list.get(0) is read without a check.
	 */
	public void SetzpPopu(List<String> list, String Title, final TextView ed) {
		//初始化控件
		view = LayoutInflater.from(root).inflate(R.layout.popu_zp, null);
		popu = new PopupWindow(view, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		popu.setFocusable(true);
		popu.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
		popu.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popu.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		popu.showAsDropDown(view, 0, 0);
		popu.setFocusable(true);
		popu.setOutsideTouchable(true);
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		//设置监听
		view.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Back dismisses the popup. Returning false leaves the key event unconsumed.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					popu.dismiss();
					EmmApplication.setLog(root);
				}
				return false;
			}
		});
		// A tap on the full-screen backdrop closes the popup. relative_all has an empty click
		// listener, so taps on the picker panel are consumed there and do not reach this handler.
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popu.dismiss();
				EmmApplication.setLog(root);
			}
		});
		final PickerView MyPickerView = (PickerView) view
				.findViewById(R.id.select_pick);
		TextView shuerbtn = (TextView) view.findViewById(R.id.shuerbtn);
		RelativeLayout relative_all = (RelativeLayout) view
				.findViewById(R.id.relative_all);
		ImageView dis_btn = (ImageView) view.findViewById(R.id.dis_btn);
		TextView title_select = (TextView) view.findViewById(R.id.title_select);
		// Matches setSelected(0) below, so confirming without scrolling picks the first label.
		selectName = list.get(0);
		dis_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popu.dismiss();
				EmmApplication.setLog(root);
			}
		});
		title_select.setText(Title);
		MyPickerView.setData(list);
		// Runs as the user scrolls, so selectName always holds the label currently under the
		// selector.
		MyPickerView.setOnSelectListener(new onSelectListener() {
			@Override
			public void onSelect(String text, int ID) {
				selectName = text;
				SelectID = ID;
			}
		});
		MyPickerView.setSelected(0);
		shuerbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 写入选定值
				popu.dismiss();
				EmmApplication.setLog(root);
				// Example: confirming on 本月 sets name_time to 本月 and timeType to "5", then
				// requests. A label outside this chain leaves timeType as it was but still sends a
				// request.
				ed.setText(selectName);
				if ("今天".equals(selectName)) {
					timeType = "1";
				} else if ("昨天".equals(selectName)) {
					timeType = "2";
				} else if ("本周".equals(selectName)) {
					timeType = "3";
				} else if ("上周".equals(selectName)) {
					timeType = "4";
				} else if ("本月".equals(selectName)) {
					timeType = "5";
				} else if ("上月".equals(selectName)) {
					timeType = "6";
				} else if ("近三月".equals(selectName)) {
					timeType = "7";
				} else if ("今年".equals(selectName)) {
					timeType = "8";
				}
				getMemberScoreList(timeType);
			}
		});
		relative_all.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}

	/**
	 * Lets the host refresh the totals without changing the chosen range.
	 */
	public void Reload() {
		getMemberScoreList(timeType);
	}

	private void getMemberScoreList(final String timeType) {
		Log.v(TAG, "timeType-->" + timeType);
		// When EmmApplication.isErrorCode() returns false, EmmApplication.T() is called and no
		// request is sent, so the totals on screen stay as they were.
		if (!EmmApplication. isErrorCode()) {
			EmmApplication.T();
			return;
		}
		// Called with the server method name before EmmApplication.urlStr is read for the post
		// below.
		EmmApplication.updateUrl("getMemberScoreList");
		// The fields are wrapped under "params", serialized to JSON and sent as the single form
		// field "body", for example {"params":{"timeType":"5","scoreCategory":"2",...}}.
		// scoreCategory is always "2" here.
		Map<String, String> data = new HashMap<String, String>();
		data.put("version", EmmApplication.getPackageManager(5));
		data.put("merchantId", EmmApplication
				.getData(EmmApplication.merchantId));
		data.put("token", EmmApplication.getToken());
		data.put("userId", EmmApplication.getUserId_2());
		data.put("timeType", timeType);
		data.put("projectCode", EmmApplication.getProjectCode());
		data.put("terminalCode", EmmApplication.getPackageManager(2));
		data.put("scoreCategory", "2");
		Map<String, Object> testMap = new HashMap<String, Object>();
		testMap.put("params", data);
		JSONObject AssetsObject = new JSONObject(testMap);
		String contactAssets = AssetsObject.toString();
		RequestParams params = new RequestParams();
		params.put("body", contactAssets);
		Log.v(TAG, "getMemberScoreList-->post" + EmmApplication.urlStr);
		AsyncHttpClient httpClient = new AsyncHttpClient();
		// The request runs asynchronously. AsyncHttpClient delivers these callbacks on the thread
		// that made the call, here the main thread, so they can update views directly.
		httpClient.post(EmmApplication.urlStr, params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						// The loading dialog is hidden here and again in onFinish, so it is
						// cleared whether the request fails or succeeds.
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
						// Any dialog left from an earlier request is hidden before a new one is
						// shown, so overlapping requests do not stack dialogs.
						Loading.hideDialogForLoading();
						Loading.showDialogForLoading(root, "正在加载...", false, true, 60000);
						Log.v(TAG, "请求开始");
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						// An empty body, or JSON that parses to null, ends the callback without
						// touching the views.
						if (content == null) {
							return;
						}
						Log.v(TAG, "content===>" + content);
						JSONObject json = JSONObject.parseObject(content);
						if (json == null) {
							return;
						}
						// The payload sits under "resData". Without it only a log line is written.
						JSONObject obj = (JSONObject) json.get("resData");
						if (obj == null) {
							Log.v(TAG, "信息返回值为空");
						} else {
							getScore = JSONObject.parseObject(obj.toString(),
									GetMemberScoreList.class);
							// A result of "1" means success, and the text fields take the response
							// strings as they are. Any other result shows the server's errorMsg
							// through EmmApplication.T.
							if ("1".equals(getScore.getResult())) {
								Log.v("获取成功", "");
								count_rencou.setText(getScore.getRcScoreNum());
								count_rengou.setText(getScore.getRgScoreNum());
								count_qianyue.setText(getScore.getQyScoreNum());
								count_qianyue_price.setText(getScore
										.getSignedAmount());
								count_rengou_price.setText(getScore
										.getSubscribeAmount());
								count_huikuan_price.setText(!EmmApplication.isNull(getScore.getReturnAmount()) ? "0":getScore.getReturnAmount());
							} else {
								EmmApplication.T(getScore.getErrorMsg());
								Log.v("获取失败",
										"errorCode:"
												+ getScore.getErrorCode()
												+ "errorMsg:"
												+ getScore.getErrorMsg());
							}
						}
					}
				});
	}

}
