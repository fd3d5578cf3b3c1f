/*
 * Shows the signed-in member's name, phone, avatar and six score and amount totals for a chosen
 * time range, and opens related screens. onActivityCreated finds views through the host activity,
 * wires the click handlers, and shows or hides the score, hero-list and team-ranking sections from
 * "1" flags read via EmmApplication.getData. Each resume or return to visibility posts two
 * asynchronous requests, getMemberInfo and getMemberScoreList, whose callbacks fill the views. The
 * time picker popup turns the chosen label into timeType "1" to "8", which is kept in a field and
 * reused by every later reload.
 */
package com.lanretia.valnoto.mobile.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.lanretia.valnoto.mobile.model.GetMemberInfo;
import com.lanretia.valnoto.mobile.model.GetMemberScoreList;
import com.lanretia.valnoto.mobile.ui.personal.ArmoryActivity;
import com.lanretia.valnoto.mobile.ui.personal.PersonalDateActivity;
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
import xf.tools.RoundImageView;

/**
 * 个人数据Fragment
 */
public class MyDataFragment extends Fragment {

	private final static String TAG = "MyDataFragment";
	View view;
	FragmentActivity root = null;
	LinearLayout count_layout, open_layout;
	RelativeLayout gotoArmory, personal_mydate, gotoArmory_2;
	TextView count_1, count_2, count_3, user_name, user_phone, title_main;
	TextView price_1, price_2, price_3;
	RoundImageView rdimageview_mydate;
	/**
	 * Last parsed member-info response, replaced on each successful parse in getMemberInfo.
	 */
	GetMemberInfo getinfo;
	/**
	 * Last parsed score response, replaced on each successful parse in getMemberScoreList.
	 */
	GetMemberScoreList getScore;
	PopupWindow popu;
	ArrayList<String> listname;
	/**
	 * Index reported by the picker's select listener in SetzpPopu.
	 */
	int SelectID;// 时间选择
	/**
	 * timeType starts at "1", matching the "今天" label set on name_time, and is sent by every score
	 * request until the picker changes it.
	 */
	String selectName, timeType = "1";
	TextView name_time;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragmentd, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		root = getActivity();
		// The title TextView is looked up inside the included mydate_include layout, not directly
		// in the activity's tree.
		title_main = (TextView) root.findViewById(R.id.mydate_include).findViewById(R.id.title_main);
		title_main.setText(getString(R.string.my));

		count_layout = (LinearLayout) root.findViewById(R.id.count_layout);
		open_layout = (LinearLayout) root.findViewById(R.id.open_layout);
		name_time = (TextView) root.findViewById(R.id.name_time);
		name_time.setText("今天");

		count_1 = (TextView) root.findViewById(R.id.count_1);
		count_2 = (TextView) root.findViewById(R.id.count_2);
		count_3 = (TextView) root.findViewById(R.id.count_3);
		// 头像
		rdimageview_mydate = (RoundImageView) root.findViewById(R.id.rdimageview_mydate);
		user_name = (TextView) root.findViewById(R.id.user_name_mydate);// 用户名
		user_phone = (TextView) root.findViewById(R.id.user_phone);
		price_1 = (TextView) root.findViewById(R.id.price_1);
		price_2 = (TextView) root.findViewById(R.id.price_2);
		price_3 = (TextView) root.findViewById(R.id.price_3);
		gotoArmory_2 = (RelativeLayout) root.findViewById(R.id.gotoArmory_2);
		// initView must run before initBtn and before the hero-list visibility check, because both
		// use gotoArmory and personal_mydate, which only initView assigns.
		initView();
		initBtn();

		Log.v(TAG, "isGradesMine :" + EmmApplication.getData("isGradesMine"));
		// Only the exact string "1" shows a section; null or any other value hides it, and the
		// same rule applies to the two checks below.
		if ("1".equals(EmmApplication.getData("isGradesMine"))) {// 个人成绩
			count_layout.setVisibility(View.VISIBLE);
			open_layout.setVisibility(View.VISIBLE);
		} else {
			count_layout.setVisibility(View.GONE);
			open_layout.setVisibility(View.GONE);
		}

		Log.v(TAG, "isHeroListMine :" + EmmApplication.getData("isHeroListMine"));
		if ("1".equals(EmmApplication.getData("isHeroListMine"))) {// 英雄榜
			gotoArmory.setVisibility(View.VISIBLE);
		} else {
			gotoArmory.setVisibility(View.GONE);
		}

		Log.v(TAG, "isTeamRankingMine :" + EmmApplication.getData("isTeamRankingMine"));
		if ("1".equals(EmmApplication.getData("isTeamRankingMine"))) {// 组织排名
			gotoArmory_2.setVisibility(View.VISIBLE);
		} else {
			gotoArmory_2.setVisibility(View.GONE);
		}
	}

	private void initView() {
		gotoArmory = (RelativeLayout) root.findViewById(R.id.gotoArmory);
		personal_mydate = (RelativeLayout) root.findViewById(R.id.personal_mydate);
	}

	private void initBtn() {

		gotoArmory.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// When EmmApplication.isErrorCode() returns false, T() is called and the
				// navigation below is skipped.
				if (!EmmApplication.isErrorCode()) {// 检查token

					EmmApplication.T();
					return;
				}
				// Message 1 makes loadingHandler show the loading dialog before ArmoryActivity
				// starts.
				loadingHandler.sendEmptyMessage(1);
				startActivity(new Intent(root, ArmoryActivity.class));
			}
		});

		personal_mydate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(root, PersonalDateActivity.class));
			}
		});

		// 选择时间
		open_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The list is rebuilt on each click; its order gives labels 1 to 8, and the
				// confirm handler in SetzpPopu maps each label back to the same number by string
				// match.
				listname = new ArrayList<String>();
				listname.add("今天");// 1
				listname.add("昨天");// 2
				listname.add("本周");// 3
				listname.add("上周");// 4
				listname.add("本月");// 5
				listname.add("上月");// 6
				listname.add("近三月");// 7
				listname.add("今年");// 8
				SetzpPopu(listname, "时间选择", name_time);
			}
		});

		gotoArmory_2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(root, ArmoryActivity.class);
				// Opens the same ArmoryActivity as gotoArmory, but with an extra "position" of 2,
				// which gotoArmory does not send.
				intent.putExtra("position", 2);
				startActivity(intent);
			}
		});

	}

	/**
	 * 选择时间
	 * 
	 */
	public void SetzpPopu(List<String> list, String select_title, final TextView name_time) {
		// The shared view and popu fields are replaced each time a picker popup is opened; the
		// listeners below refer to popu, so they act on the newest popup.
		view = LayoutInflater.from(root).inflate(R.layout.popu_zp, null);
		popu = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		popu.setFocusable(true);
		popu.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popu.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		popu.showAsDropDown(view, 0, 0);
		popu.setFocusable(true);
		popu.setOutsideTouchable(true);
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);

		// 监听返回键
		view.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Back closes the popup; returning false leaves the key event unconsumed. Every
				// dismissal path in this method also calls EmmApplication.setLog(root).
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					popu.dismiss();
					EmmApplication.setLog(root);
				}
				return false;
			}
		});
		// 点击任意位置取消
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				popu.dismiss();
				EmmApplication.setLog(root);
			}
		});
		// 选择
		PickerView maritalpv = (PickerView) view.findViewById(R.id.select_pick);// 控件
		TextView shuerbtn = (TextView) view.findViewById(R.id.shuerbtn);// 确定
		RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.relative_all);// 全屏
		ImageView dis_btn = (ImageView) view.findViewById(R.id.dis_btn);// 关闭
		// Preset to the list's first label, so confirming without moving the picker gives "今天" for
		// the time list.
		selectName = list.get(0);
		dis_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popu.dismiss();
				EmmApplication.setLog(root);
			}
		});
		TextView title_select = (TextView) view.findViewById(R.id.title_select);
		title_select.setText(select_title);
		maritalpv.setData(list);
		maritalpv.setOnSelectListener(new onSelectListener() {
			@Override
			public void onSelect(String text, int Selectid) {
				selectName = text;
				SelectID = Selectid;
			}
		});

		// The picker always opens at index 0, whatever timeType is currently in use.
		maritalpv.setSelected(0);
		shuerbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				popu.dismiss();
				EmmApplication.setLog(root);
				name_time.setText(selectName);
				// For example, picking "本月" sets timeType to "5" and requests that range; a label
				// matching none of the branches leaves timeType as it was but still triggers a
				// request.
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

		// This empty listener takes clicks on the inner layout, so only taps outside it reach the
		// root view's listener that dismisses the popup.
		layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
			}
		});

	}

	// 显示/隐藏加载框
	@SuppressLint("HandlerLeak")
	Handler loadingHandler = new Handler() {
		// 处理函数
		public void handleMessage(Message msg) {
			// what 1 shows the dialog with 10000 as its last argument, what 2 hides it, and any
			// other value does nothing.
			if (msg.what == 1) {
				// 显示加载 动画
				Loading.showDialogForLoading(root, "加载中...", false, true, 10000);
			} else if (msg.what == 2) {
				// 隐藏加载动画框
				Loading.hideDialogForLoading();
			}
		};
	};

	@Override
	public void onResume() {
		// Both requests start together and each shows its own loading dialog; their responses may
		// arrive in either order.
		getMemberInfo();
		getMemberScoreList(timeType);
		Log.v(TAG, "---.>onResume");
		super.onResume();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Called when a show or hide transaction changes this fragment; only becoming visible
		// again refetches data.
		if (hidden) {
			Log.v(TAG, "1");
		} else {
			Log.v(TAG, "2");
			Reload();
		}
	}

	public void Reload() {
		// Same two requests as onResume in the other order; both are asynchronous, so the order
		// does not decide which view is filled first.
		getMemberScoreList(timeType);
		getMemberInfo();
	}

	// 获取个人成绩api
	private void getMemberScoreList(String timeType) {
		Log.v(TAG, "timeType-->" + timeType);
		// Returns without a message, unlike the gotoArmory handler, which calls T() when this
		// check fails.
		if (!EmmApplication.isErrorCode()) {// 检查token

			return;
		}

		/* 接口地址 */
		EmmApplication.updateUrl("getMemberScoreList");
		// EmmApplication.updateUrl sets the shared EmmApplication.urlStr that the post below
		// reads; getMemberInfo writes the same value, so each update must come right before its
		// own post.
		Map<String, Object> map = new HashMap<String, Object>();
		/* 封装请求参数 */
		Map<String, Object> queryData = new HashMap<String, Object>();
		queryData.put("version", EmmApplication.getPackageManager(5));
		queryData.put("merchantId", EmmApplication.getData(EmmApplication.merchantId));
		queryData.put("token", EmmApplication.getToken());// token
		queryData.put("userId", EmmApplication.getUserId_2());// 用户id
		queryData.put("timeType", timeType);// 时间选项
		queryData.put("projectCode", EmmApplication.getProjectCode());
		queryData.put("terminalCode", EmmApplication.getPackageManager(2));
		// Score category is always "1" for this screen.
		queryData.put("scoreCategory", "1");// 积分类型
		map.put("params", queryData);
		// The query map is nested under "params" and sent as one form field named "body", e.g.
		// {"params":{"timeType":"5","token":...}}.
		String body = new JSONObject(map).toString();
		/* 提交参数 */
		RequestParams params = new RequestParams();
		params.put("body", body);
		Log.v(TAG, "getMemberScoreList-->post:" + EmmApplication.urlStr);
		/* post提交数据 */
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(EmmApplication.urlStr, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				Loading.hideDialogForLoading();
				Log.v(TAG, "请求结束error:" + error + "==" + content);
			}

			@Override
			public void onFinish() {
				// onFinish hides the dialog whether the request succeeded or failed; onFailure
				// hides it too.
				Loading.hideDialogForLoading();
				Log.v(TAG, "请求结束");
				super.onFinish();
			}

			@Override
			public void onStart() {
				super.onStart();
				Loading.showDialogForLoading(root, "正在加载...", false, true, 60000);
				Log.v(TAG, "请求开始");
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// A null body ends handling, and the views keep their previous values.
				if (content == null) {
					return;
				}
				Log.v("content", content);

				JSONObject json = JSONObject.parseObject(content);
				// The reply must carry a "resData" object; inside it, a result of "1" means
				// success.
				JSONObject resData = (JSONObject) json.get("resData");
				if (resData == null) {
					Log.v(TAG, "信息返回值为空");
					return;
				}
				getScore = JSONObject.parseObject(resData.toString(), GetMemberScoreList.class);
				// 1成功
				if ("1".equals(getScore.getResult())) {
					Log.v("获取成功", "");
					// Each field is shown when EmmApplication.isNull returns true for it, and "0"
					// otherwise; the six views below follow the same rule.
					count_1.setText(EmmApplication.isNull(getScore.getRcScoreNum()) ? getScore.getRcScoreNum() : "0");
					count_2.setText(EmmApplication.isNull(getScore.getRgScoreNum()) ? getScore.getRgScoreNum() : "0");
					count_3.setText(EmmApplication.isNull(getScore.getQyScoreNum()) ? getScore.getQyScoreNum() : "0");
					price_1.setText(
							EmmApplication.isNull(getScore.getSubscribeAmount()) ? getScore.getSubscribeAmount() : "0");
					price_2.setText(
							EmmApplication.isNull(getScore.getSignedAmount()) ? getScore.getSignedAmount() : "0");
					price_3.setText(
							EmmApplication.isNull(getScore.getReturnAmount()) ? getScore.getReturnAmount() : "0");

				} else {// 错误信息提醒
					// On any result other than "1", T() shows the server's errorMsg and the counts
					// and amounts keep their earlier text.
					EmmApplication.T(getScore.getErrorMsg());
					Log.v("获取失败",
							"errorCode:" + getScore.getErrorCode() + "errorMsg:" + getScore.getErrorMsg());
				}

			}
		});
	}

	// 获取用户资料api
	private void getMemberInfo() {
		/* 接口地址 */
		EmmApplication.updateUrl("getMemberInfo");
		Map<String, Object> map = new HashMap<String, Object>();
		/* 封装请求参数 */
		Map<String, Object> queryData = new HashMap<String, Object>();
		queryData.put("version", EmmApplication.getPackageManager(5));
		queryData.put("merchantId", EmmApplication.getData(EmmApplication.merchantId));
		queryData.put("token", EmmApplication.getToken());// token
		queryData.put("userId", EmmApplication.getUserId_2());// 用户id
		queryData.put("terminalCode", EmmApplication.getPackageManager(2));
		map.put("params", queryData);
		String body = new JSONObject(map).toString();
		/* 提交参数 */
		RequestParams params = new RequestParams();
		params.put("body", body);
		Log.v("getMemberInfo-->post", EmmApplication.urlStr);
		/* post提交数据 */
		AsyncHttpClient client = new AsyncHttpClient();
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
				// Any dialog already on screen is hidden before a new one is shown, which the
				// score request's onStart does not do.
				Loading.hideDialogForLoading();
				Loading.showDialogForLoading(root, "正在加载...", false, true, 60000);
				Log.v(TAG, "请求开始");
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (content == null) {
					return;
				}
				Log.v("content", "content=>" + content);

				JSONObject json = JSONObject.parseObject(content);
				JSONObject resData = (JSONObject) json.get("resData");
				if (resData == null) {
					Log.v(TAG, "信息返回值为空");
					return;
				}
				getinfo = JSONObject.parseObject(resData.toString(), GetMemberInfo.class);
				// 1成功
				if ("1".equals(getinfo.getResult())) {
					Log.v("获取成功", "");
					user_name.setText(getinfo.getName());
					user_phone.setText(getinfo.getMobile());
					// EmmApplication.image is called with the default avatar drawable before the
					// head picture URL is loaded into the round image view with the shared
					// EmmApplication.options.
					EmmApplication.image(R.drawable.touxiang);
					EmmApplication.imageLoader.displayImage(getinfo.getHeadPic(), rdimageview_mydate,
							EmmApplication.options);
				} else {// 错误信息提醒
					// On failure the name, phone and avatar keep their earlier values.
					EmmApplication.T(getinfo.getErrorMsg());
					Log.v("获取失败",
							"errorCode:" + getinfo.getErrorCode() + "errorMsg:" + getinfo.getErrorMsg());
				}

			}
		});
	}
}
