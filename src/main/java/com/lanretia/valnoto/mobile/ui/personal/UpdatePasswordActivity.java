/*
 * Lets a user change their password: it validates three input fields, posts the current and new
 * password with session values to the "editPwd" endpoint, and on a result of "1" clears the stored
 * login state and opens the login screen. onCreate binds the views before attaching the click
 * handlers that use them. The confirm button's checks form one else-if chain, so each tap shows at
 * most one message. The request's start, failure and finish callbacks share one loading dialog.
 */
package com.lanretia.valnoto.mobile.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.application.EmmApplication;
import com.lanretia.valnoto.mobile.base.BaseActivity;
import com.lanretia.valnoto.mobile.login.LoginActivity;
import com.lanretia.valnoto.mobile.model.EditPwd;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import xf.tools.Loading;

/**
 * @ClassName: UpdatePasswordActivity
 * @Description:应用密码修改页面
 * 
 */
public class UpdatePasswordActivity extends SwipeBackActivity {
	ImageView back_btn;
	private SwipeBackLayout mSwipeBackLayout;
	TextView title_main, shuerbtn;
	/**
	 * In order: current password, new password, and confirmation of the new password.
	 */
	EditText search_edittext1, search_edittext2, search_edittext3;
	private static final String TAG = "UpdatePasswordActivity";
	/**
	 * Holds the "resData" part of the most recent editPwd response, replaced on each successful
	 * parse.
	 */
	EditPwd epd;

	@Override
	protected void onResume() {
		// Resets the shared static activity reference each time the screen returns to the
		// foreground, not only when it is created.
		BaseActivity.activity = this;
		super.onResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_password_activity);
		SetSwipeBackLayout(mSwipeBackLayout);
		BaseActivity.activity = this;
		initView();
		initBtn();
	}

	private void initView() {

		title_main = (TextView) findViewById(R.id.title_main);
		title_main.setText(getString(R.string.personal_update_password));

		back_btn = (ImageView) findViewById(R.id.back_btn);
		back_btn.setVisibility(View.VISIBLE);

		shuerbtn = (TextView) findViewById(R.id.shuerbtn);
		search_edittext1 = (EditText) findViewById(R.id.search_edittext1);
		search_edittext2 = (EditText) findViewById(R.id.search_edittext2);
		search_edittext3 = (EditText) findViewById(R.id.search_edittext3);
		SetRelativiLayoutPadding(R.id.update_password_linearlayout);
	}

	private void initBtn() {
		back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		shuerbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Fields are checked in order current, new, confirm; each must be non-empty after
				// trimming and 6 to 20 characters long, inclusive. For example, "abc12" trims to 5
				// characters and gets the length message.
				if (TextUtils.isEmpty(search_edittext1.getText().toString()
						.trim())
						|| search_edittext1.getText().toString().trim() == null) {
					EmmApplication.T("请输入当前密码");
				} else if (search_edittext1.getText().toString().trim()
						.length() < 6
						|| search_edittext1.getText().toString().trim()
								.length() > 20) {
					EmmApplication.T("密码长度在6~20位之间");
				} else
				 if (TextUtils.isEmpty(search_edittext2
						.getText().toString().trim())
						|| search_edittext2.getText().toString().trim() == null) {
					EmmApplication.T("请输入新密码");
				} else if (search_edittext2.getText().toString().trim()
						.length() < 6
						|| search_edittext2.getText().toString().trim()
								.length() > 20) {
					EmmApplication.T("密码长度在6~20位之间");
				} else if (TextUtils.isEmpty(search_edittext3
						.getText().toString().trim())
						|| search_edittext3.getText().toString().trim() == null) {
					EmmApplication.T("请输入确认新密码");
				} else if (search_edittext3.getText().toString().trim()
						.length() < 6
						|| search_edittext3.getText().toString().trim()
								.length() > 20) {
					EmmApplication.T("密码长度在6~20位之间");
				} else
				 if(!search_edittext2
							.getText().toString().trim().equals(search_edittext3
									.getText().toString().trim())) {
					//确认新密码与新密码不相等
					EmmApplication.T("新密码不一致");
				} else {
					// The confirmation value is sent as the new password; the equality check above
					// makes it the same as the new-password field.
					editPwd(
							search_edittext1
							.getText().toString().trim(),
							search_edittext3
							.getText().toString().trim());
				}

			}
		});
	}

	// 密码修改接口
	private void editPwd(String loginPwd, String newPwd) {
		EmmApplication.updateUrl("editPwd");
		Map<String, Object> body_params = new HashMap<String, Object>();
		body_params.put("version", EmmApplication.getPackageManager(5));
		body_params.put("merchantId",
				EmmApplication.getData(EmmApplication.merchantId));
		body_params.put("token", EmmApplication.getToken());
		body_params.put("userId", EmmApplication.getUserId_2());
		body_params.put("terminalCode", EmmApplication.getPackageManager(2));
		body_params.put("loginPwd", loginPwd);
		body_params.put("newPwd", newPwd);
		// The fields are nested under one "params" key and sent as a single JSON string in the
		// form field "body", for example {"params":{"loginPwd":...,"newPwd":...,...}}.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("params", body_params);
		String body = new com.alibaba.fastjson.JSONObject(params).toString();
		RequestParams rparams = new RequestParams();
		rparams.put("body", body);
		// the body carries passwords and the token, so only the URL is logged
		Log.v("editPwd-->post", EmmApplication.urlStr);
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(EmmApplication.urlStr, rparams, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(Throwable arg0, String arg1) {
				super.onFailure(arg0, arg1);
				// The dialog is hidden here and again in onFinish.
				Loading.hideDialogForLoading();
				Log.v(TAG, "请求结束error:" + arg0 + "==" + arg1);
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
				Loading.showDialogForLoading(UpdatePasswordActivity.this,
						"正在加载...", false, true, 60000);
				Log.v(TAG, "请求开始");
			}

			@Override
			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				// A null body, a null parse result or a missing "resData" object ends handling
				// with no message to the user; only the last case is logged.
				if (arg0 == null) {
					return;
				}
				com.alibaba.fastjson.JSONObject obj = (com.alibaba.fastjson.JSONObject) com.alibaba.fastjson.JSONObject
						.parseObject(arg0);
				if (obj == null) {
					return;
				}
				com.alibaba.fastjson.JSONObject object = (com.alibaba.fastjson.JSONObject) obj
						.get("resData");
				if (object == null) {
					Log.v(TAG, "信息返回值为空");
					return;
				} else {
					epd = com.alibaba.fastjson.JSONObject.parseObject(
							object.toString(), EditPwd.class);

					// Only a result of exactly "1" counts as success; any other value, null
					// included, shows the server's error message.
					if ("1".equals(epd.getResult())) {// 获取数据成功
						Log.v("获取成功", "");
						
							EmmApplication.T("修改成功");
							// Before leaving, the stored login flag is set to "2" and the saved
							// token and user id are emptied, so the old session is not kept.
							EmmApplication.setIsLogin("2");
							EmmApplication.setIsLoginToken("");
							EmmApplication.setIsLoginUserId("");
							Intent intent = new Intent();
							// LoginActivity is started with extra GO set to "2", this screen is
							// finished, and then the logout broadcast is sent.
							intent.putExtra("GO", "2");
							intent.setClass(UpdatePasswordActivity.this,
									LoginActivity.class);
							startActivity(intent);
							finish();
							sendBroadcast(new Intent(EmmApplication.logout));

					} else {
						// Shows the server-supplied errorMsg as is, and logs it together with
						// errorCode.
						EmmApplication.T(epd.getErrorMsg());
						Log.v("获取失败", "errorCode:"
								+ epd.getErrorCode() + "errorMsg:"
								+ epd.getErrorMsg());
					}
				}
			}
		});
	}
}
