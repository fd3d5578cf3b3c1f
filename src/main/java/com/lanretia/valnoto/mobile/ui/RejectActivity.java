/*
 * Lets a user send back one of three business kinds with a remark by posting one audit request to
 * the "businessAudit" endpoint. onCreate reads businessType, payDepositId and taskId from the
 * launching Intent and wires the views. Pressing the confirm button maps businessType to a label
 * and calls businessAudit with audit status "2". A reply with result "1" sends three broadcasts
 * and closes the screen; any other result shows the server's error message and keeps the screen
 * open.
 */
package com.lanretia.valnoto.mobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.application.EmmApplication;
import com.lanretia.valnoto.mobile.base.BaseActivity;
import com.lanretia.valnoto.mobile.model.BusinessAudit;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import xf.tools.Loading;

/**
 * 退回界面
 *
 */
public class RejectActivity extends SwipeBackActivity {

	private static final String TAG ="RejectActivity";
	ImageView back_btn;
	TextView title_main;
	Button sure_btn;
	EditText reject_content;
	
	/**
	 * Holds the raw Intent extra. The confirm handler accepts only "1", "2" or "3"; a null or
	 * other value is logged and no request is sent.
	 */
	String businessType;//类型 1=认筹 2=认购 3=签约
	private String payDepositId;
	/**
	 * Parsed from the resData object of the last audit reply, in onSuccess.
	 */
	BusinessAudit businessaudit;
	private SwipeBackLayout mSwipeBackLayout;
	private String taskId;
	
	@Override
	protected void onResume() {
		// Other activities also assign this static field, so it is set again each time this screen
		// comes back to the front.
		BaseActivity.activity = this;
		super.onResume();
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.reject_activity);
		SetSwipeBackLayout(mSwipeBackLayout);
		BaseActivity.activity = this;
		// These extras are null when the caller did not pass them, and they are then sent as null
		// in the request.
		businessType = getIntent().getStringExtra("businessType");
		payDepositId = getIntent().getStringExtra("payDepositId");
		taskId = getIntent().getStringExtra("taskId");
		// initView must run before initBtn, because initBtn dereferences the views it looks up.
		initView();
		SetRelativiLayoutPadding(R.id.reject_main);
		initBtn();
	}

	private void initView() {
		title_main = (TextView) findViewById(R.id.title_text);
		title_main.setText(getString(R.string.from_bing2_ing));
		back_btn = (ImageView) findViewById(R.id.btn_left);
		sure_btn = findViewById(R.id.sure_btn);
		reject_content = findViewById(R.id.reject_content);
	}

	private void initBtn() {
		back_btn.setVisibility(View.VISIBLE);
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		sure_btn.setVisibility(View.VISIBLE);
		sure_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The remark is trimmed but not checked, so an empty remark is still sent.
				String remark = reject_content.getText().toString().trim();
				EmmApplication.disKey(RejectActivity.this);
				// Each known code is sent as its label, always with auditStatus "2"; for example,
				// businessType "2" posts the label 认购.
				if ("1".equals(businessType)) {
					businessAudit("认筹", "2",remark);
				}else if ("2".equals(businessType)) {
					businessAudit("认购", "2",remark);
				}else if ("3".equals(businessType)) {
					businessAudit("签约", "2",remark);
				}else {
					Log.v("RejectActivity", "businessType-->参数传入错误：1=认筹 2=认购 3=签约 ");
				}
			}
		});
	}
	
	/**
	 * Builds the common session fields plus the business id, type label, audit status, task id and
	 * remark. It wraps them as {"params": {...}} and posts that JSON text as the single form field
	 * "body".
	 */
	private void businessAudit(String businessType, String auditStatus, String remark) {
		// Called before EmmApplication.urlStr is read for logging and posting below.
		EmmApplication.updateUrl("businessAudit");
		Map<String, Object> p = new HashMap<>();
		p.put("version", EmmApplication.getPackageManager(5));
		p.put("merchantId", EmmApplication.getData(EmmApplication.merchantId));
		p.put("token", EmmApplication.getToken());
		p.put("userId", EmmApplication.getUserId_2());// 用户ID
		p.put("terminalCode", EmmApplication.getPackageManager(2));
		p.put("projectCode", EmmApplication.getProjectCode());
		p.put("businessId", payDepositId);
		p.put("businessType", businessType);
		p.put("auditStatus", auditStatus);// 通过或不通过
		p.put("taskId", taskId);
		p.put("remark", remark);

		Map<String, Object> params = new HashMap<>();
		params.put("params", p);
		JSONObject body = new JSONObject(params);
		RequestParams content = new RequestParams();
		content.put("body", body.toString());
		Log.v("businessAudit-->post", EmmApplication.urlStr);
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
						// onFinish also hides the dialog, so it is dismissed after success as well
						// as after failure.
						Loading.hideDialogForLoading();
						Log.v(TAG, "请求结束");
						super.onFinish();
					}

					@Override
					public void onStart() {
						super.onStart();
						// Any loading dialog already showing is hidden first, then a new one is
						// shown for this request.
						Loading.hideDialogForLoading();
						Loading.showDialogForLoading(RejectActivity.this, "正在加载...", false,true, 60000);
						Log.v(TAG, "请求开始");
					}


					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						// A null body or a missing resData ends quietly, and the screen stays
						// open.
						if (content == null) {
							return;
						}
						JSONObject objs = JSONObject.parseObject(content);
						JSONObject resData = (JSONObject) objs.get("resData");
						if (resData == null) {
							Log.v(TAG, "信息返回值为空");
							return;
						}
						businessaudit = JSONObject.parseObject(resData.toString(),BusinessAudit.class);
						// Only the result "1" counts as success.
						if ("1".equals(businessaudit.getResult())) {
							Log.v("获取成功", "");
							EmmApplication.T("退回成功");
							// Sends three broadcasts whose actions come from EmmApplication, so
							// other screens can react, then closes this screen.
							sendBroadcast(new Intent(EmmApplication.FROM_LIST_DETAILS_FI_NI_ACTIVITY));
							sendBroadcast(new Intent(EmmApplication.SUB_SC_RI_DETAILS_FI_NI_ACTIVITY));
							sendBroadcast(new Intent(EmmApplication.SIGNED_FI_NI_ACTIVITY));
							finish();
						} else {
							EmmApplication.T(businessaudit.getErrorMsg());
							Log.v("获取失败", "errorCode:" + businessaudit.getErrorCode() + "errorMsg:" + businessaudit.getErrorMsg());
						}
					}
				});
	}
	
}
