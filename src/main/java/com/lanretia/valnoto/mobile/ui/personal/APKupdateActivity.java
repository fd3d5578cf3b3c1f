/*
 * Shows the installed version, asks the server for the latest one when the screen opens, and lets
 * the user start a download through UpdateAppService. onCreate binds the views and click handlers
 * before getVersion runs, since the response handler writes into those views. The server reply
 * decides whether the update button is enabled, and it fills EmmApplication.DownLoadingUrl and
 * isDownLoadApk, which are shared static state. EmmApplication.IsUpdate acts as a one-shot gate,
 * so a second tap does not start another service.
 */
package com.lanretia.valnoto.mobile.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.application.EmmApplication;
import com.lanretia.valnoto.mobile.base.BaseActivity;
import com.lanretia.valnoto.mobile.model.GetVersion;
import com.quavalor.product.tools.UpdateAppService;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import xf.tools.Loading;

public class APKupdateActivity extends SwipeBackActivity {
	
	private static final String TAG = "APKupdateActivity";
	TextView title_main,new_version_name,version_name,version_content;
	ImageView back_btn;
	Button update_btn;
	GetVersion getversion;
	
	
	
	 private SwipeBackLayout mSwipeBackLayout;
	@Override
	protected void onResume() {
		// Stores this screen in the shared static BaseActivity.activity each time it comes to the
		// front, so the field points here again after the user returns from another screen.
		BaseActivity.activity = this;
 		super.onResume();
	}
	 @Override
		protected void onCreate(Bundle savedInstanceState) {
		   
			super.onCreate(savedInstanceState);
			 setContentView(R.layout.apkupdate_activity);
		        SetSwipeBackLayout(mSwipeBackLayout);
		        BaseActivity.activity = this;
			initView();
			initBtn();
		  
	    	// Runs last because the response callback writes to new_version_name, version_content
	    	// and update_btn, which must already be bound.
	    	getVersion();
			}
     

	 //初始化组件
	 private void initView()
	 {
		 title_main = (TextView)findViewById(R.id.title_main);
		 title_main.setText(getString(R.string.update_content));
		 back_btn = (ImageView)findViewById(R.id.back_btn);
		 update_btn = (Button)findViewById(R.id.update_btn);
		 version_name = (TextView)findViewById(R.id.version_name);
		 version_name.setText("当前版本："+EmmApplication.getPackageManager(9));
		 new_version_name = (TextView)findViewById(R.id.new_version_name);
		 version_content = (TextView)findViewById(R.id.version_content);
		 SetRelativiLayoutPadding(R.id.common_actionbar_layout);
	 }
	 
	 
	 //初始化按钮
	 private void initBtn()
	 {
		 back_btn.setVisibility(View.VISIBLE);
		 back_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		 
		 
		 update_btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Only a tap that finds IsUpdate true starts the service. It clears the flag
					// first, so later taps show only the in-progress toast until something sets
					// the flag back to true.
					if(EmmApplication.IsUpdate)
					{
						EmmApplication.IsUpdate = false;
						Intent updateIntent = new Intent(APKupdateActivity.this, UpdateAppService.class);
					    startService(updateIntent);
					}else {
						EmmApplication.Ts("下载正在进行~");
					}
				}
			});
	 }
	 
	 
	 
	 /**
	  * 获取版本信息
	  */
	   private void getVersion()
	    {
	    	// Called before EmmApplication.urlStr is read below for logging and posting.
	    	EmmApplication.updateUrl("getVersion");

	    	//请求的参数
	    	Map<String, String> bodyMap = new HashMap<String, String>();
	    	bodyMap.put("version", EmmApplication.getPackageManager(5));	 
	    	bodyMap.put("merchantId", EmmApplication.getData(EmmApplication.merchantId));
			bodyMap.put("token",EmmApplication.getToken());
	    	bodyMap.put("userId",  EmmApplication.getUserId_2());
	    	bodyMap.put("terminalCode", EmmApplication.getPackageManager(2));
	    	bodyMap.put("versionType", "1");

	    	Map<String, Object> reqMap = new HashMap<String, Object>();
	    	reqMap.put("params", bodyMap);
	    	
	    	// The fields are nested under "params", and the whole JSON text is sent as the single
	    	// form field "body", e.g. body={"params":{"versionType":"1",...}}. versionType is
	    	// always the string "1".
	    	String params = new JSONObject(reqMap).toString();
	    	
	    	RequestParams requestParams = new RequestParams();
			requestParams.put("body", params);
	    	
	    	// The body carries the token, so only the URL is logged
	    	Log.v("getVersion-->post", EmmApplication.urlStr);
			AsyncHttpClient client = new AsyncHttpClient();
			client.post(EmmApplication.urlStr, requestParams,
					new AsyncHttpResponseHandler() {

						@Override
						public void onFailure(Throwable error, String content) {
							super.onFailure(error, content);
							// Hides the loading dialog here as well as in onFinish, so a failed
							// request leaves no dialog on screen.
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
							// The dialog opened here is the one closed in onFailure and onFinish.
							Loading.showDialogForLoading(
									APKupdateActivity.this, "正在加载...",
									false, true, 60000);
							Log.v(TAG, "请求开始");
						}

						@Override
						public void onSuccess(String response) {
							super.onSuccess(response);
							if (response == null) {
								return;
							}
							Log.v(TAG, response); 
							// Only the "resData" object is used. If it is missing, the method
							// returns and the views keep the values set in initView and the
							// layout.
							JSONObject obj = (JSONObject) JSONObject.parseObject(response)
									.get("resData");
							if (obj == null) {
								Log.v(TAG, "信息返回值为空");
								return;
							}
							
					
							getversion = JSONObject.parseObject(obj.toString(),GetVersion.class);
							// A result of "1" means success. Any other value, including null,
							// takes the failure branch, which disables the button.
							if("1".equals(getversion.getResult()))
							{
								Log.v("获取成功", "");
								
								// A version name that is null, empty or the literal text "null" is
								// treated as no new version.
								if(getversion.getVersionName() != null && !"".equals(getversion.getVersionName()) && !"null".equals(getversion.getVersionName())  && !TextUtils.isEmpty(getversion.getVersionName()))
								{
									new_version_name.setText("新版本："+getversion.getVersionName());
								}else {
									new_version_name.setText("新版本：未发现新版本");
								}
								version_content.setText(getversion.getVersionDes());
								EmmApplication.DownLoadingUrl = getversion.getVersionUrlAddress();
								   // A status of "1" or "2" enables the update button and marks a
								   // download as possible. Any other status, null included,
								   // disables the button.
								   if("1".equals(getversion.getVersionStatus()) || "2".equals(getversion.getVersionStatus()))
								   {
									   EmmApplication.isDownLoadApk = true;
									   update_btn.setEnabled(true);
									   update_btn.setBackgroundResource(R.drawable.suanjia_drop1);
								   }else {
									   EmmApplication.isDownLoadApk = false;
									   update_btn.setEnabled(false);
									   update_btn.setBackgroundResource(R.drawable.new_apk);
								   }
								
							}else {
								EmmApplication.isDownLoadApk = false;
								 update_btn.setEnabled(false);
								update_btn.setBackgroundResource(R.drawable.new_apk);
								// The error message is shown to the user only when present, while
								// the code and message are logged either way.
								if (getversion.getErrorMsg() != null) {
									EmmApplication.Ts(getversion.getErrorMsg().toString());
								}
								Log.v("获取失败", "errorCode:"+getversion.getErrorCode()+
										"errorMsg:"+getversion.getErrorMsg());
							}
						}
					});
	    }
}
