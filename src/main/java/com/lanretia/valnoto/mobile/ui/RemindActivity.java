/*
 * Shows the list of notice categories and opens a tapped category's items in
 * RemindContentActivity. The list is fetched from the "getRemindList" endpoint in every onResume,
 * so it reloads each time the screen returns to the front, not only on first open. A successful
 * reply replaces getremindlis, and one NoticeAdapter is reused across reloads by handing it the
 * new list. The tap handler reads rows from getremindlis by position, so the rows shown and that
 * field must come from the same reply.
 */
package com.lanretia.valnoto.mobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.adapter.NoticeAdapter;
import com.lanretia.valnoto.mobile.application.EmmApplication;
import com.lanretia.valnoto.mobile.base.BaseActivity;
import com.lanretia.valnoto.mobile.model.GetRemindList;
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
 *通知公告界面
 */
public class RemindActivity extends SwipeBackActivity {

	private static final String TAG ="RemindActivity";
	ImageView back_btn;
	TextView title_main;
	ListView notice_listview;
	NoticeAdapter adapter;
	/**
	 * Holds the last successful reply. The item click handler indexes its remind list by row
	 * position.
	 */
	GetRemindList getremindlis;
	/**
	 * An empty list, used only when a successful reply carries no remind list.
	 */
	ArrayList<GetRemindList.RemindList> list;
	private SwipeBackLayout mSwipeBackLayout;
	
	@Override
	protected void onResume() {
		BaseActivity.activity = this;
		// onResume runs after onCreate, so the views found in initView already exist when the
		// reply arrives.
		getRemindList();
		super.onResume();
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.notices_activity);
		SetSwipeBackLayout(mSwipeBackLayout);
		BaseActivity.activity = this;
		initView();
		SetRelativiLayoutPadding(R.id.notice_main);
		initBtn();
	}

	private void initView() {
		notice_listview = (ListView)findViewById(R.id.notice_listview);
		title_main = (TextView) findViewById(R.id.title_text);
		title_main.setText(getString(R.string.notice_title_fd));
		back_btn = (ImageView) findViewById(R.id.btn_left);
	}

	private void initBtn() {
		back_btn.setVisibility(View.VISIBLE);
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// The row position indexes straight into getremindlis.getRemindList(). The adapter is
		// given that same list, so row n is element n.
		notice_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				Intent intent=new Intent();
				// The category name becomes the next screen's title, and the id selects which
				// items that screen loads.
				intent.putExtra("TITLE", getremindlis.getRemindList().get(position).getRemindCategory());
				intent.putExtra("remindCategoryId", getremindlis.getRemindList().get(position).getRemindCategoryId());
				intent.setClass(RemindActivity.this, RemindContentActivity.class);
				startActivity(intent);
			}
		});
	}


	/**
	 * Posts only the common session fields, wrapped as {"params": {...}} and sent as JSON text in
	 * the form field "body".
	 */
	private void getRemindList() {
		EmmApplication.updateUrl("getRemindList");
		Map<String, Object> p = new HashMap<>();
		p.put("version", EmmApplication.getPackageManager(5));
		p.put("merchantId", EmmApplication.getData(EmmApplication.merchantId));
		p.put("token", EmmApplication.getToken());
		p.put("userId", EmmApplication.getUserId_2());// 用户ID
		p.put("terminalCode", EmmApplication.getPackageManager(2));
		p.put("projectCode", EmmApplication.getProjectCode());
		
		Map<String, Object> params = new HashMap<>();
		params.put("params", p);
		JSONObject body = new JSONObject(params);
		RequestParams content = new RequestParams();
		content.put("body", body.toString());
		Log.v("getRemindList-->post", EmmApplication.urlStr);
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(EmmApplication.urlStr, content,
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
						// Any loading dialog already showing is hidden before a new one is shown
						// for this request.
						Loading.hideDialogForLoading();
						Loading.showDialogForLoading(RemindActivity.this, "正在加载...", false,true, 60000);
						Log.v(TAG, "请求开始");
					}


					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						if (content == null) {
							return;
						}
						Log.v("content", "content=>" + content);
						JSONObject objs = JSONObject.parseObject(content);
						JSONObject resData = (JSONObject) objs.get("resData");
						if (resData == null) {
							Log.v(TAG, "信息返回值为空");
							return;
						}
						GetRemindList reply = JSONObject.parseObject(resData.toString(),GetRemindList.class);
						// Only the result "1" replaces getremindlis; any other result leaves the
						// old data and adapter as they were.
						if ("1".equals(reply.getResult())) {
							getremindlis = reply;
							Log.v("获取成功", "");
							if (getremindlis != null && getremindlis.getRemindList() != null) {
								// The first load creates the adapter and attaches it to the list
								// view. Later loads pass the new list to the existing adapter
								// through GetDate instead of setting a new adapter.
								if (adapter != null) {
									adapter.GetDate(getremindlis.getRemindList());
								} else {
									adapter = new NoticeAdapter(RemindActivity.this, getremindlis.getRemindList());
									notice_listview.setAdapter(adapter);
								}
							} else {
								// When the reply has no remind list, an empty list is handed to
								// the adapter instead of null.
								list = new ArrayList<>();
								if (adapter != null) {
									adapter.GetDate(list);
								} else {
									adapter = new NoticeAdapter(RemindActivity.this, list);
									notice_listview.setAdapter(adapter);
								}
							}
							
							
						} else {
							// The server's error message is shown to the user, and the code is
							// logged.
							EmmApplication.T(reply.getErrorMsg());
							Log.v("获取失败", "errorCode:" + reply.getErrorCode() + "errorMsg:" + reply.getErrorMsg());
						}
					}
				});
	}
}
