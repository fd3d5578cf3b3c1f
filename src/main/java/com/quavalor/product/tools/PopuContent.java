/*
 * Shows one full-screen confirmation popup over an activity and acts when its confirm button is
 * tapped. poPu stores the activity and popup in static fields, tints the status bar, and wires the
 * buttons; confirm either runs a supplied Result or dispatches on an integer type code. Type 99
 * calls logout, which posts a request and, on success or failure, clears login state and opens
 * LoginActivity from the activity saved by the last poPu call.
 */
package com.quavalor.product.tools;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.application.EmmApplication;
import com.lanretia.valnoto.mobile.base.BaseActivity;
import com.lanretia.valnoto.mobile.login.LoginActivity;
import com.lanretia.valnoto.mobile.model.Logout;
import com.example.xf.MainActivity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

import xf.tointinataface.FlyprintInataface;
import xf.tools.Loading;

public class PopuContent {
	/**
	 * Set by each poPu call and read by the status-bar helpers and logout's callbacks, so it is
	 * the activity of the most recent popup.
	 */
	public static Activity currentActivity;
	/**
	 * Created only on API 19 and up; it stays null otherwise, which is why the button handlers
	 * check it.
	 */
	private static SystemBarTintManager tintManager;
	public static PopupWindow popu_call;
	public static View contentView;
	// 自定义Log系统日志
	private static final String TAG = "PopuContent";
	/**
	 * On API 19+ makes the status bar translucent and paints it with the given color resource;
	 * needs currentActivity set first.
	 */
	public static void SetTopTitleBgColor(int BgColor) {
		// 创建状态栏的管理实例
		// 激活状态栏设置
		if (Build.VERSION.SDK_INT >= 19) {
			setTranslucentStatus(true);
			tintManager = new SystemBarTintManager(currentActivity);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(BgColor);
		}
	}

	/**
	 * Sets or clears FLAG_TRANSLUCENT_STATUS on currentActivity's window and reapplies the params
	 * so the change takes effect.
	 */
	@TargetApi(19)
	private static void setTranslucentStatus(boolean on) {
		Window win = currentActivity.getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	public static void poPu(final Activity activity,String mess,boolean isSHow,int type) {
		poPu(activity,mess,isSHow,type,null);
	}
	/**
	 * Shows the cancel button and uses type 999, which relabels the confirm button.
	 */
	public static void show(final Activity activity,String mess,Result res) {
		poPu(activity,mess,true,999,res);
	}
	/**
	 * Hides the cancel button; type only matters when res is null, because a Result skips the type
	 * dispatch.
	 */
	public static void show(final Activity activity,String mess,int type,Result res) {
		poPu(activity,mess,false,type,res);
	}
	@SuppressLint("WrongConstant")
	public static void poPu(final Activity activity,String mess,boolean isSHow,int type,final Result res) {
		// popu_call is overwritten below, so the old popup is closed first to keep at most one on
		// screen.
		if (popu_call != null) {
			popu_call.dismiss();
		}
		currentActivity = activity;
		LayoutInflater inflater = LayoutInflater.from(activity);
		contentView = inflater.inflate(R.layout.popu_shuerdp, null);
		popu_call = new PopupWindow(contentView,
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);

			popu_call.setFocusable(true);
			SetTopTitleBgColor(R.color.status_view);
		popu_call.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
		popu_call.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popu_call.showAtLocation(contentView, Gravity.CENTER, 0, 0);
		popu_call.showAsDropDown(contentView, 0, 0);
		popu_call.setFocusable(true);
		popu_call.setOutsideTouchable(true);
		contentView.setFocusable(true); // 这个很重要
		contentView.setFocusableInTouchMode(true);
		// Back key dismisses only when a Result was given and type is not -1; returning false
		// leaves the event unconsumed.
		contentView.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if(res==null||type==-1){
						
					}else{
						popu_call.dismiss();
					}
				}
				return false;
			}
		});
		
		// A background tap follows the back-key rule, so a popup without a Result can only be left
		// through its buttons.
		contentView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(res==null||type==-1){
					
				}else{
					popu_call.dismiss();
				}
			}
		});

		TextView dismiss = (TextView)contentView.findViewById(R.id.dismiss);
		TextView shuerbtn = (TextView)contentView.findViewById(R.id.shuerbtn);
		if(type==999){
			shuerbtn.setText("完善客户信息");
		}
		TextView ts_message = (TextView)contentView.findViewById(R.id.ts_message);
		ts_message.setText(mess);
		if(isSHow){
			dismiss.setVisibility(View.VISIBLE);
		}else{
			dismiss.setVisibility(View.GONE);
		}
		// Cancel resets the tint to transparent, closes the popup and sets the activity window
		// alpha back to 1.
		dismiss.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (tintManager != null) {
					tintManager.setStatusBarTintResource(R.color.transparent);
				}
				popu_call.dismiss();
				WindowManager.LayoutParams params = activity.getWindow().getAttributes();
				params.alpha = 1f;
				activity.getWindow().setAttributes(params);
			}
		});
		// Confirm always resets the tint, closes the popup and calls EmmApplication.setLog before
		// acting.
		shuerbtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (tintManager != null) {
					tintManager.setStatusBarTintResource(R.color.transparent);
				}
				popu_call.dismiss();
				EmmApplication.setLog(activity);
				// A Result takes precedence: its callback runs and the type codes below are
				// ignored.
				if(res==null){
					
				}else{
					res.result();
					return;
				}
				// 99 logs out; 77 sets the login flag to "2", increments count and broadcasts
				// OpenLogin_Besa; 55 finishes the main screen and starts MainActivity in a new
				// task; 66 calls onLogin(1) then reloads projects; 44 and 33 only reload; other
				// values just close.
				if(type==99){
					logout();
				}else if(type==77){
					EmmApplication.setIsLogin("2");		
					EmmApplication.count++;
					EmmApplication.context.sendBroadcast(new Intent("OpenLogin_Besa"));
				}else if(type==55){
					FlyprintInataface.finishMain();
					Intent intent1=new Intent(BaseActivity.activity, MainActivity.class);
					intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					BaseActivity.activity.startActivity(intent1);
					BaseActivity.activity.finish();
				}else if(type==66){
					FlyprintInataface.mLoginClick.onLogin(1);
					FlyprintInataface.mLoginClick.ReloadProjectList();
				}else if(type==44){
					FlyprintInataface.mLoginClick.ReloadProjectList();
				}else if(type==33){
					FlyprintInataface.mLoginClick.ReloadProjectList();
				}
			}
		});
	}
	
	/**
	 * The caught NullPointerException makes this a no-op when no popup has been created yet.
	 */
	public static void poPuHind() {
		try{
			popu_call.dismiss();
		}catch(NullPointerException nullException){
			
		}
	}

	/**
	 * Last parsed logout response, written only by the success callback below.
	 */
	static Logout logout;

	/**
	 * 注销
	 */
	public static void logout() {
		EmmApplication.updateUrl("logout");

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("version",EmmApplication.getPackageManager(5));
		params.put("merchantId", EmmApplication.getData(EmmApplication.merchantId));
		params.put("token", EmmApplication.getToken());
		params.put("userId", EmmApplication.getUserId_2());
		params.put("terminalCode", EmmApplication.getPackageManager(2));

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("params", params);
		JSONObject jsonObject = new JSONObject(map);
		String json = jsonObject.toString();
		RequestParams sendParam = new RequestParams();
		sendParam.put("body", json);
		Log.v("getMemberInfo-->post", EmmApplication.urlStr);

		AsyncHttpClient client = new AsyncHttpClient();
		client.post(EmmApplication.urlStr, sendParam,
				new AsyncHttpResponseHandler() {
					// 当请求成功时候会调用这个方法
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						// The user is signed out and sent to LoginActivity with GO=2 before the
						// response is read, so the server's answer only affects logging.
						EmmApplication.setIsLogin("2");
						EmmApplication.setIsLoginToken("");
						EmmApplication.setIsLoginUserId("");
						Intent intent=new Intent();
						intent.putExtra("GO", "2");
						intent.setClass(currentActivity,LoginActivity.class);
						currentActivity.startActivity(intent);
						currentActivity.sendBroadcast(new Intent(EmmApplication.logout));
						currentActivity.finish();
						if (content == null) {
							return;
						}
						JSONObject contentbbc = JSONObject.parseObject(content);
						
						JSONObject contentObject = (JSONObject) contentbbc.get("resData");
						if (contentObject == null) {
							Log.v(TAG, "信息返回值为空");
							return;
						}
						logout =  JSONObject.parseObject(contentObject.toString(), Logout.class);
						// A result of "1" counts as success; anything else logs the error code and
						// message.
						if("1".equals(logout.getResult())){  
							Log.v("获取成功", "");
						}else{
							Log.v("获取失败", "errorCode:" + logout.getErrorCode().toString()
									+ "errorMsg:" + logout.getErrorMsg().toString());
						}
					}
					// 当请求失败时会调用这个方法
					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						Loading.hideDialogForLoading();
						Log.v(TAG, "请求结束error:"+error+"=="+content);
						// Failure clears the login the same way as success, so both outcomes end
						// on the login screen.
						EmmApplication.setIsLogin("2");
						EmmApplication.setIsLoginToken("");
						EmmApplication.setIsLoginUserId("");
						Intent intent=new Intent();
						intent.putExtra("GO", "2");
						intent.setClass(currentActivity,LoginActivity.class);
						currentActivity.startActivity(intent);
						currentActivity.sendBroadcast(new Intent(EmmApplication.logout));
						currentActivity.finish();
					}

					// 请求结束时候会调用
					@Override
					public void onFinish() {
						// The loading dialog from onStart is hidden here and in onFailure.
						Loading.hideDialogForLoading();
						Log.v(TAG, "请求结束");
						super.onFinish();
					}

					// 请求开始时会调用这个
					@Override
					public void onStart() {
						super.onStart();
						Loading.showDialogForLoading(currentActivity, "正在加载...",
								false, true, 60000);
						Log.v(TAG, "请求开始");
					}
				});
	}
}
