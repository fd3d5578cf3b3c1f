/*
 * Lets the user pick premises from a server list and stores the picks in the shared
 * EmmApplication.grouplist. onCreate binds the views and listeners, then posts the list request,
 * and onSuccess parses the resData part of the reply into getpremises. Before building the adapter
 * it ticks every premise already in grouplist. Taps flip an item's selection flag. The sure button
 * copies the ticked items back into grouplist, while cancel leaves it alone. The item-click
 * listener uses getpremises and adapter, which only exist after a successful reply.
 */
package com.lanretia.valnoto.mobile.ui.customer;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.adapter.copy_AttenAdapter;
import com.lanretia.valnoto.mobile.application.EmmApplication;
import com.lanretia.valnoto.mobile.base.BaseActivity;
import com.lanretia.valnoto.mobile.model.GetPremisesList;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

import xf.tools.Loading;

public class GroupActivity extends BaseActivity {
	private static final String TAG = "GroupActivity";
	TextView title_main;
	ImageView back_btn;
	Button cancel_btn, sure_btn;
	ListView swip_list;
	GetPremisesList getpremises;
	copy_AttenAdapter adapter;

	@Override
	protected void onResume() {
		// The inherited activity field is reassigned on every resume, not only in onCreate, so it
		// points at this screen whenever the screen is in front.
		activity = this;
		super.onResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.attention_activity);
		activity = this;
		// initView must run before initBtn, since initBtn attaches listeners to the views it looks
		// up.
		initView();
		SetRelativiLayoutPadding(R.id.common_actionbar_layout);
		initBtn();
		getPremisesList();
	}

	private void initView() {
		title_main = (TextView) findViewById(R.id.title_main);
		title_main.setText(getString(R.string.title_group));
		back_btn = (ImageView) findViewById(R.id.back_btn);
		// The back arrow is hidden, so the screen is left through the sure or cancel button.
		back_btn.setVisibility(View.GONE);
		cancel_btn = (Button) findViewById(R.id.cancel_btn);
		sure_btn = (Button) findViewById(R.id.sure_btn);
		swip_list = (ListView) findViewById(R.id.listView_s);
	}

	private void initBtn() {
		sure_btn.setVisibility(View.VISIBLE);
		sure_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// grouplist is rebuilt from scratch in list order: with three premises where the
				// first and third are ticked, it ends up holding exactly those two. If no list has
				// loaded yet, grouplist keeps its old contents and the screen still closes.
				if (getpremises != null && getpremises.getPremisesList() != null) {
					EmmApplication.grouplist.clear();
					for (int i = 0; i < getpremises.getPremisesList().size(); i++) {
						if (getpremises.getPremisesList().get(i).isIsselecet()) {
							EmmApplication.grouplist.add(getpremises.getPremisesList().get(i));
						}
					}
				}
				finish();
			}
		});
		cancel_btn.setVisibility(View.VISIBLE);
		cancel_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		swip_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Log.w(TAG, "a--" + position);
				// The position indexes straight into the premises list. The flag is toggled in
				// place and the same list is handed back to the adapter so the row redraws.
				getpremises.getPremisesList().get(position).setIsselecet(!getpremises.getPremisesList().get(position).isIsselecet());
				adapter.GetDate(getpremises.getPremisesList());
			}
		});
	}

	/**
	 * 获取楼盘
	 */
	private void getPremisesList() {
		// This runs before EmmApplication.urlStr is read below as the post target.
		EmmApplication.updateUrl("getPremisesList");

		Map<String, String> params = new HashMap<String, String>();
		params.put("version", EmmApplication.getPackageManager(5));
		params.put("merchantId", EmmApplication.getData(EmmApplication.merchantId));
		params.put("token", EmmApplication.getToken());
		params.put("userId", EmmApplication.getUserId_2());
		params.put("projectCode", EmmApplication.getProjectCode());
		params.put("terminalCode", EmmApplication.getPackageManager(2));

		// The six fields are nested under "params", serialized with fastjson and sent as one form
		// field, giving body={"params":{...}}.
		Map<String, Object> paramsAll = new HashMap<String, Object>();
		paramsAll.put("params", params);

		final String paramsJson = new JSONObject(paramsAll).toString();
		final RequestParams requestParams = new RequestParams();
		requestParams.put("body", paramsJson);
		Log.v("getPremisesList-->post", EmmApplication.urlStr + "?body=" + paramsJson);
		new AsyncHttpClient().post(EmmApplication.urlStr, requestParams, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				Loading.hideDialogForLoading();
				Log.v(TAG, "请求结束error:" + error + "==" + content);
			}

			@Override
			public void onFinish() {
				// The loading dialog from onStart is hidden here and in onFailure; AsyncHttpClient
				// calls onFinish after either success or failure.
				Loading.hideDialogForLoading();
				Log.v(TAG, "请求结束");
				super.onFinish();
			}

			@Override
			public void onStart() {
				super.onStart();
				Loading.showDialogForLoading(GroupActivity.this, "正在加载...", false, true, 60 * 1000);
				Log.v(TAG, "请求开始");
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (content == null) {
					return;
				}
				JSONObject object = JSONObject.parseObject(content);
				// A reply with no resData object only logs and returns, so the list stays empty.
				JSONObject object2 = (JSONObject) object.get("resData");

				if (object2 == null) {
					Log.v(TAG, "信息返回值为空");
					return;
				}
				getpremises = JSONObject.parseObject(object2.toString(), GetPremisesList.class);

				// Only a result of exactly "1" counts as success; any other value shows the
				// server's errorMsg as a toast.
				if ("1".equals(getpremises.getResult())) {
					Log.v("获取成功", "");
					if (getpremises.getPremisesList() != null) {
						// Items are matched by premisesId rather than by object, because the
						// parsed items are new instances. For example, if grouplist holds A and C
						// and the server returns A, B and C, then A and C start ticked; duplicates
						// just set true twice.
						if (EmmApplication.grouplist.size() > 0) {
							for (int i = 0; i < EmmApplication.grouplist.size(); i++) {
								for (int j = 0; j < getpremises.getPremisesList().size(); j++) {
									if (EmmApplication.grouplist.get(i).getPremisesId().equals(getpremises.getPremisesList().get(j).getPremisesId())) {
										getpremises.getPremisesList().get(j).setIsselecet(true);
									}
								}
							}
						}
						// The adapter is built only after the marks are set, so rows show the
						// earlier picks on first draw.
						adapter = new copy_AttenAdapter(GroupActivity.this, getpremises.getPremisesList());
						swip_list.setAdapter(adapter);
					} else {
						EmmApplication.T("列表内容为空");
					}
				} else {
					EmmApplication.T(getpremises.getErrorMsg());
					Log.v("获取失败", "errorCode:" + getpremises.getErrorCode() + "errorMsg:" + getpremises.getErrorMsg());
				}
			}
		});

	}
}
