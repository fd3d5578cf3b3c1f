/*
 * Handles JPush broadcasts: each incoming intent is logged with its extras, then dispatched on its
 * action. Received notifications are cleared when the app's login flag is not "1". When it is "1",
 * the JSON extra's pushType selects either a remote-login check (yddl) or a project-change popup
 * (xmzbg). Opened notifications may first switch the current project from projectCode, then
 * JumpToViod maps pushType and tempType to a screen intent, with startRemindContent building the
 * shared remind-screen intent. getremoteLogin posts the session data asynchronously and fills the
 * getremotel field from the reply's resData object.
 */
package com.lanretia.valnoto.mobile.jpush.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.lanretia.valnoto.mobile.application.EmmApplication;
import com.lanretia.valnoto.mobile.base.BaseActivity;
import com.lanretia.valnoto.mobile.ui.NextUpDateActivity;
import com.lanretia.valnoto.mobile.ui.NotSignedActivity;
import com.lanretia.valnoto.mobile.ui.RemindActivity;
import com.lanretia.valnoto.mobile.ui.RemindContentActivity;
import com.lanretia.valnoto.mobile.ui.from.FromDetailsActivity;
import com.lanretia.valnoto.mobile.ui.notice.NoticeFragmentActivity;
import com.lanretia.valnoto.mobile.ui.signed.SigneDetailsdActivity;
import com.lanretia.valnoto.mobile.ui.subscribe.SubscriDetailsActivity;
import com.lanretia.valnoto.mobile.ui.web.WebActivity;
import com.quavalor.product.tools.PopuContent;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;

import xf.tointinataface.FlyprintInataface;

/**
 * 自定义 JPush 接收器
 */
public class MyReceiver extends BroadcastReceiver {
	/**
	 * Log tag used by most logging here; a few calls in getremoteLogin pass their own tags
	 * instead.
	 */
	private static final String TAG = "JPush";
	/**
	 * Holds the last remote-login reply parsed in getremoteLogin's onSuccess. It belongs to this
	 * receiver instance, is written from the HTTP callback, and stays null until a reply with a
	 * resData object arrives.
	 */
	GetremoteLogin getremotel;
	/**
	 * Runs for every JPush broadcast. A logged-out pre-check runs first whatever the action, then
	 * at most one action branch below runs.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// printBundle is evaluated to build the message even when debug output is filtered,
		// because Java evaluates the argument before Log.d is called.
		Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction()
				+ ", extras: " + printBundle(bundle));
		// The alert text and the raw JSON extra are read once here and reused by every branch
		// below; either may be null.
		String message = bundle.getString(JPushInterface.EXTRA_ALERT);
		final String jsonObject2 = bundle
				.getString(JPushInterface.EXTRA_EXTRA);
		// Pre-check for a logged-out user, applied before the action dispatch. A
		// NullPointerException from a missing extra or field is caught and printed, and dispatch
		// then continues.
		if (!"1".equals(EmmApplication.getIsLogin())) {
			JSONObject jsonObject = JSONObject.parseObject(jsonObject2);
			try {
				String jsondata = jsonObject.getString("Data");
				// When isNull reports false for pushType, onReceive returns here, so none of the
				// action branches below run for this broadcast.
				if(!EmmApplication.isNull(jsonObject.getString("pushType"))){
					Log.v(TAG, "推送消息类型为空 pushType");
					return;
				}
				// Otherwise the notification is removed using the ID from the extras;
				// Bundle.getInt yields 0 when the key is absent.
				int notificationId = bundle
						.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
				JPushInterface.clearNotificationById(context, notificationId);
			} catch (NullPointerException e) {
				e.printStackTrace();
			}

		}

		// The action is compared with each JPush constant in turn. Only the notification-received
		// and notification-opened branches do more than log.
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			Log.d(TAG,
					"[MyReceiver] 接收Registration Id : "
							+ bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
				.getAction())) {
			Log.d(TAG,
					"[MyReceiver] 接收到推送下来的自定义消息: "
							+ bundle.getString(JPushInterface.EXTRA_MESSAGE));

		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
				.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
			int notifactionId = bundle
					.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
			// Second login check: when logged out, the notification just shown is cleared and
			// nothing else happens.
			if (!"1".equals(EmmApplication.getIsLogin())) {
				Log.v(TAG, "未登录，屏蔽该条推送");
				JPushInterface.clearNotificationById(context, notifactionId);
			} else {
				Log.v(TAG, "已登录，不屏蔽该条推送");
				Log.v(TAG, "推送的数据message:" + message);
				Log.v(TAG, "推送的数据jsonObject:" + jsonObject2);
				// Without a JSON extra the notification stays visible and no pushType handling
				// runs.
				if (jsonObject2 != null) {
					JSONObject jsonObject = JSONObject.parseObject(jsonObject2);
					try {
						String jsondata = jsonObject.getString("Data");
						String pushType = jsonObject.getString("pushType");
						// Same early return as the pre-check: when isNull reports false, neither
						// the yddl nor the xmzbg handling runs.
						if(!EmmApplication.isNull(pushType)){
							Log.v(TAG, "推送消息类型为空 pushType");
							return;
						}
						// yddl: clear the notification and, when there is alert text, ask the
						// server about the remote login. The alert text is passed along so the
						// later popup can show it.
						if ("yddl".equals(pushType)) {
							int notificationId = bundle
									.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
							JPushInterface.clearNotificationById(context,
									notificationId);
							if (message != null) {
								getremoteLogin(message);
							} 
						} else if ("xmzbg".equals(pushType)) {
							// xmzbg: Data holds a nested JSON string whose projectId is compared
							// with the current project. A missing Data or projectId throws, and
							// the catch below prints it and lets the broadcast finish.
							JSONObject jd = JSONObject.parseObject(jsondata);
							JPushInterface.clearNotificationById(context, notifactionId);
							String projectId = jd.getString("projectId");
							// The map is read with the keys topActivityName and processName.
							Map<String, String> map = EmmApplication.getTopActivityNameAndProcessName(BaseActivity.activity);
							Log.v(TAG, "栈顶activity的名字："+map.get("topActivityName"));
							Log.v(TAG, "顶层应用的名字"+map.get("processName"));
							// Four outcomes. On the named main activity of this process: popup
							// code 66 for the current project, 44 for another. Anywhere else: code
							// 55 for the current project; for another, no popup and only the
							// IsReloadProject flag is set.
							if ("com.example.xf.MainActivity".equals(map
									.get("topActivityName"))
									&& "com.lanretia.valnoto.mobile".equals(map
											.get("processName"))) {
								if (projectId.equals(EmmApplication
										.getProjectID())) {
									PopuContent.poPu(BaseActivity.activity,
											message, false, 66);
								} else {
									PopuContent.poPu(BaseActivity.activity,
											message, false, 44);
								}
							} else {
								if (projectId.equals(EmmApplication
										.getProjectID())) {

									PopuContent.poPu(BaseActivity.activity,
											message, false, 55);

								} else {
									EmmApplication.IsReloadProject = true;
								}
							}

						}
					} catch (Exception e) {
						// Any parsing or popup failure in either push type ends here, so the
						// receiver returns normally.
						e.printStackTrace();
					}
				}

			}

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
				.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
			Log.v(TAG, "点开==>推送的数据message:" + message);
			Log.v(TAG, "点开==>推送的数据jsonObject:" + jsonObject2);
			// An empty or null extra becomes "{}", so jsonObject is not null here and the
			// getString calls below return null for missing keys instead of throwing.
			JSONObject jsonObject = JSONObject.parseObject(TextUtils.isEmpty(jsonObject2) ? "{}" : jsonObject2);
			String action = jsonObject.getString("action");
			String pushType = jsonObject.getString("pushType");
			

			String  projectCode=jsonObject.getString("projectCode");
			String projectName=jsonObject.getString("projectName");

			// A projectCode switches the current project and reloads before pushType is checked,
			// so it takes effect even for notifications that open no screen.
			if(projectCode!=null){
				EmmApplication.setProjectCode(projectCode);
				EmmApplication.setData(EmmApplication.ProjectName_content, projectName);
				FlyprintInataface.ReloadAllmodeonl();
			}
			// The opened notification is cleared on every path that reaches this line.
			int notificationId = bundle
					.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			JPushInterface.clearNotificationById(context, notificationId);
			// pushType counts as absent when null, empty or the literal text "null"; in those
			// cases no screen opens.
			if (pushType == null || "".equals(pushType) || TextUtils.isEmpty(pushType) || "null".equals(pushType))
			{
				Log.v(TAG, "pushType内容为空");
				return;
			}
			try {
				// JumpToViod reads many fields without null checks. A NullPointerException there,
				// for example from a switch on a missing tempType, is caught, and the whole JSON
				// is shown in a popup with code 1. That popup call has its own catch so a second
				// NullPointerException does not escape the receiver.
				JumpToViod(context, bundle, pushType, jsonObject, message);
			} catch (NullPointerException e) {
				e.printStackTrace();
				Log.v(TAG, "存在取参数为空，请debug查看详细情况");
				try {
					PopuContent.poPu(BaseActivity.activity, "推送消息内容异常，内容为："+jsonObject.toString(), false, 1);
					
				} catch (NullPointerException nullPointerException) {
					nullPointerException.printStackTrace();
				}
			}
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent
				.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: "
					+ bundle.getString(JPushInterface.EXTRA_EXTRA));

		} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent
				.getAction())) {
			// The connection state defaults to false when the extra is missing.
			boolean connected = intent.getBooleanExtra(
					JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			Log.w(TAG, "[MyReceiver]" + intent.getAction()
					+ " connected state change to " + connected);
		} else {
			Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		// Keys are written in keySet order, and each entry starts with a newline, so a non-empty
		// result begins with a line break.
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			// Typed keys are read with their matching getters; Bundle.getString on an int or
			// boolean entry would log null instead of the value.
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
				// An empty extra adds no line at all, only a separate info log.
				if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
					Log.i(TAG, "This message has no Extra data");
					continue;
				}

				// Each top-level JSON key becomes its own line under the same bundle key. For the
				// extra {"a":1,"b":"x"} that gives "[a - 1]" and "[b - x]". Malformed JSON only
				// logs an error, and the remaining bundle keys are still listed.
				try {
					org.json.JSONObject json = new org.json.JSONObject(
							bundle.getString(JPushInterface.EXTRA_EXTRA));
					Iterator<String> it = json.keys();

					while (it.hasNext()) {
						String myKey = it.next().toString();
						sb.append("\nkey:" + key + ", value: [" + myKey + " - "
								+ json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					Log.e(TAG, "Get message extra JSON error!");
				}

			} else {
				// All other keys are read as strings.
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	/**
	 * Bean filled by fastjson from the resData object of the remote-login reply. In getremoteLogin
	 * a result of "1" means success, and a status of "2" then triggers the popup.
	 */
	public static class GetremoteLogin {
		/**
		 * fastjson matches these names through the setters to the JSON keys result, errorCode,
		 * errorMsg and status; keys absent from the reply leave the field null.
		 */
		private String result;
		private String errorCode;
		private String errorMsg;
		private String status;

		public String getResult() {
			return result;
		}

		public void setResult(String result) {
			this.result = result;
		}

		public String getErrorCode() {
			return errorCode;
		}

		public void setErrorCode(String errorCode) {
			this.errorCode = errorCode;
		}

		public String getErrorMsg() {
			return errorMsg;
		}

		public void setErrorMsg(String errorMsg) {
			this.errorMsg = errorMsg;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

	}

	/**
	 * 远程登录
	 */
	private void getremoteLogin(final String msg) {
		// updateUrl is called with the remoteLogin name first, and the post below then reads
		// EmmApplication.urlStr.
		EmmApplication.updateUrl("remoteLogin");
		// All values are strings. App version and terminal code come from getPackageManager with
		// selectors 5 and 2, followed by merchant, token, user id and the JPush registration ID.
		Map<String, String> map = new HashMap<String, String>();
		map.put("version", EmmApplication.getPackageManager(5));
		map.put("merchantId", EmmApplication.getData(EmmApplication.merchantId));
		map.put("token", EmmApplication.getToken());
		map.put("userId", EmmApplication.getUserId_2());
		map.put("terminalCode", EmmApplication.getPackageManager(2));
		map.put("deviceToken",
				JPushInterface.getRegistrationID(BaseActivity.activity));

		// The values are nested under a params key, serialised as JSON and sent as a single form
		// field named body, for example body={"params":{"token":...}}.
		Map<String, Object> map2 = new HashMap<String, Object>();
		map2.put("params", map);
		com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject(
				map2);

		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("body", jsonObject.toString());
		// the body carries the session token, so only the URL is logged
		Log.v("remoteLogin-->post", EmmApplication.urlStr);
		// A new client is created for each call. The request runs asynchronously, so its callbacks
		// may fire after onReceive has returned.
		com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
		client.post(EmmApplication.urlStr, params,
				new com.loopj.android.http.AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						Log.v(TAG, "请求结束error:" + error + "==" + content);
					}

					@Override
					public void onFinish() {
						Log.v(TAG, "请求结束");
						super.onFinish();
					}

					@Override
					public void onStart() {
						super.onStart();
						Log.v(TAG, "请求开始");
					}

					@Override
					public void onSuccess(final String content) {
						super.onSuccess(content);
						// A null body is ignored without logging.
						if (content == null) {
							return;
						}
						Log.v("content", "content=>" + content);
						// Only the resData object of the reply is used; when it is missing, the
						// method logs and stops.
						JSONObject object = (JSONObject) JSONObject
								.parseObject(content).get("resData");
						if (object != null) {
							// The object is serialised again and parsed into GetremoteLogin,
							// replacing any earlier reply held in getremotel.
							getremotel = JSONObject.parseObject(
									object.toString(), GetremoteLogin.class);
							if ("1".equals(getremotel.getResult())) {
								Log.v("获取成功", "");
								Log.v(TAG, "状态：" + getremotel.getStatus());
								// Status "2" clears the IsLoadingCustomer and IsLoadingFromList
								// flags and shows the original alert text as popup code 77; other
								// statuses are only logged.
								if ("2".equals(getremotel.getStatus())) {
									EmmApplication.IsLoadingCustomer = false;
									EmmApplication.IsLoadingFromList = false;
									PopuContent.poPu(BaseActivity.activity,
											msg, false, 77);

								}
							} else {
								// Any result other than "1" passes errorMsg to EmmApplication.T;
								// String.valueOf turns a missing message into the text "null".
								EmmApplication.T(String.valueOf(getremotel
										.getErrorMsg()));
								Log.v("获取失败", "errorCode:"
										+ getremotel.getErrorCode()
										+ "errorMsg:"
										+ getremotel.getErrorMsg());
							}

						} else {
							Log.v(TAG, "信息返回值为空");
						}

					}
				});

	}

	/**
	 * Chooses and starts the screen for an opened notification. tempType values 4 to 7 are checked
	 * first and win over pushType. Otherwise pushType selects a group, and tempType usually picks
	 * between a details screen and the remind screen. Unknown pushTypes only log and start
	 * nothing.
	 */
	private void JumpToViod(Context context, Bundle bundle, String pushType,
			JSONObject jsonObject, String message) {
		Intent i = null;

		// Example: tempType "6" with pushType NT06 opens the customer detail web page for
		// businessId. tempType "6" with any other pushType opens NotSignedActivity with NAME and
		// TYPED extras.
		if ("4".equals(jsonObject.getString("tempType"))) {
			i = WebActivity.Companion.createIntent(context, "backstage_sign", "逾期未签约");
		} else if ("5".equals(jsonObject.getString("tempType"))) {
			i = WebActivity.Companion.createIntent(context, "backstage_receipt", "逾期未付款");
		} else if ("6".equals(jsonObject.getString("tempType"))) {
			if ("NT06".equals(pushType)) {
				String customerId  = jsonObject.getString("businessId");
				i = WebActivity.Companion.createJump2CustomerDetailIntent(context,customerId);
			}else{
				i = new Intent(context, NotSignedActivity.class);
				i.putExtra("NAME", "待处理客户");
				i.putExtra("TYPED", "3");
			}
		} else if ("7".equals(jsonObject.getString("tempType"))) {
			i = new Intent(context, NextUpDateActivity.class);
		} else if ("NC".equals(pushType)) {
			// NC also sends a broadcast with the MAIN_ON_RESUME_TOBE action before the notices
			// screen starts.
			i = new Intent(context, NoticeFragmentActivity.class);
			String MAINONRESUMETOBE = EmmApplication.MAIN_ON_RESUME_TOBE;
			Intent intent = new Intent(MAINONRESUMETOBE);
			context.sendBroadcast(intent);
		} else if ("NT01".equals(pushType) || "NT22".equals(pushType) || "NT26".equals(pushType)||"NT29".equals(pushType)) {
			if ("1".equals(jsonObject.getString("tempType"))) {
				i = new Intent(context, SubscriDetailsActivity.class);
				i.putExtra("IsToExamine", "1");
				i.putExtra("customerId",
						jsonObject.getString("customerId"));
				i.putExtra("subscribeId", jsonObject.getString("businessId"));
			} else if ("2".equals(jsonObject.getString("tempType"))) {

				i = startRemindContent(i, context, jsonObject);

			} else if ("3".equals(jsonObject.getString("tempType"))) {
				i = new Intent(context, SubscriDetailsActivity.class);
				i.putExtra("customerId",
						jsonObject.getString("customerId"));
				i.putExtra("subscribeId", jsonObject.getString("businessId"));
				i.putExtra("IsToExamine", "0");
			} else {
				i = new Intent(context, SubscriDetailsActivity.class);
				i.putExtra("customerId",
						jsonObject.getString("customerId"));
				i.putExtra("subscribeId", jsonObject.getString("businessId"));
				i.putExtra("IsToExamine", "0");
			}

		} else if ("NT02".equals(pushType)||"NT23".equals(pushType) ||"NT27".equals(pushType)||"NT291".equals(pushType)) {
			if ("1".equals(jsonObject.getString("tempType"))) {
				i = new Intent(context, SigneDetailsdActivity.class);
				i.putExtra("customerId",
						jsonObject.getString("customerId"));
				i.putExtra("signId", jsonObject.getString("businessId"));
				i.putExtra("IsToExamine", "1");
			} else if ("2".equals(jsonObject.getString("tempType"))) {

				i = startRemindContent(i, context, jsonObject);

			} else if ("3".equals(jsonObject.getString("tempType"))) {
				i = new Intent(context, SigneDetailsdActivity.class);
				i.putExtra("customerId",
						jsonObject.getString("customerId"));
				i.putExtra("signId", jsonObject.getString("businessId"));
				i.putExtra("IsToExamine", "0");
			} else {
				i = new Intent(context, SigneDetailsdActivity.class);
				i.putExtra("customerId",
						jsonObject.getString("customerId"));

				i.putExtra("signId", jsonObject.getString("businessId"));
				i.putExtra("IsToExamine", "0");
			}
		} else if ("NT03".equals(pushType) || "NT04".equals(pushType)
				|| "NT05".equals(pushType)) {
			// Payment group with the same tempType rules, opening FromDetailsActivity keyed by
			// payDepositId.
			if ("1".equals(jsonObject.getString("tempType"))) {
				i = new Intent(context, FromDetailsActivity.class);

				i.putExtra("customerId",
						jsonObject.getString("customerId"));

				i.putExtra("payDepositId",
						jsonObject.getString("businessId"));
				i.putExtra("IsToExamine", "1");
			} else if ("2".equals(jsonObject.getString("tempType"))) {

				i = startRemindContent(i, context, jsonObject);

			} else if ("3".equals(jsonObject.getString("tempType"))) {
				i = new Intent(context, FromDetailsActivity.class);

				i.putExtra("customerId",
						jsonObject.getString("customerId"));

				i.putExtra("payDepositId",
						jsonObject.getString("businessId"));
				i.putExtra("IsToExamine", "0");
			} else {
				i = new Intent(context, FromDetailsActivity.class);

				i.putExtra("customerId",
						jsonObject.getString("customerId"));

				i.putExtra("payDepositId",
						jsonObject.getString("businessId"));
				i.putExtra("IsToExamine", "0");
			}
		}else if ("NT06".equals(pushType)) {
			// Gives the same target as the tempType "6" case above, so NT06 opens the customer
			// page for any tempType except 4, 5 and 7.
			String customerId  = jsonObject.getString("businessId");
			i = WebActivity.Companion.createJump2CustomerDetailIntent(context,customerId);
		}
		else if ("NT10".equals(pushType) || "NT101".equals(pushType)
				|| "NT13".equals(pushType) || "NT14".equals(pushType)
				|| "NT11".equals(pushType) || "NT111".equals(pushType)
				|| "NT12".equals(pushType) || "NT15".equals(pushType)
				|| "NT151".equals(pushType) || "NT16".equals(pushType)
				|| "NT17".equals(pushType) || "NT171".equals(pushType)
				|| "NT172".equals(pushType) || "NT173".equals(pushType)
				|| "NT18".equals(pushType) || "NT19".equals(pushType)
				|| "NT161".equals(pushType) || "NT162".equals(pushType)
				|| "NT163".equals(pushType)) {

			// In this group NT10, NT101 and the codes without their own branch (NT12, NT13, NT14,
			// NT16 to NT19) always open the remind screen. The others switch on tempType, where
			// "3" opens a details screen and any other value opens the remind screen.
			if ("NT10".equals(pushType)) {
				i = startRemindContent(i, context, jsonObject);
			}else if ("NT101".equals(pushType)) {

				i = startRemindContent(i, context, jsonObject);
			} else if ("NT11".equals(pushType)) {

				String tempType = jsonObject.getString("tempType");
				// A switch on a String compares with equals and throws NullPointerException when
				// tempType is missing; onReceive catches it.
				switch (tempType) {
				case "1":
					i = startRemindContent(i, context, jsonObject);
					i.putExtras(bundle);
					i.setFlags(335544320);
					// NT11 with tempType "1", "2" or an unlisted value starts the remind screen and
					// returns here. Only "3" continues below.
					context.startActivity(i);
					return;
				case "3":
					break;
				default:
					i = startRemindContent(i, context, jsonObject);
					i.putExtras(bundle);
					i.setFlags(335544320);
					context.startActivity(i);
					return;
				}
				// tempType 3 opens the subscription details
				i = new Intent(context, SubscriDetailsActivity.class);
				i.putExtra("subscribeId", jsonObject.getString("businessId"));
			} else if ("NT111".equals(pushType) || "NT173".equals(pushType)
					|| "NT172".equals(pushType)|| "NT171".equals(pushType) ) {

				// NT111 and NT171 to NT173: tempType "3" opens the signing details keyed by signId
				// only, without customerId.
				String tempType = jsonObject.getString("tempType");
				switch (tempType) {
				case "1":
					i = startRemindContent(i, context, jsonObject);
					break;
				case "2":
					i = startRemindContent(i, context, jsonObject);
					break;
				case "3":
					i = new Intent(context, SigneDetailsdActivity.class);
					i.putExtra("signId", jsonObject.getString("businessId"));
					break;
				default:
					i = startRemindContent(i, context, jsonObject);
					break;
				}

			} else if ("NT161".equals(pushType) || "NT162".equals(pushType)
					|| "NT163".equals(pushType)) {
				// NT161 to NT163 follow the same tempType rules, with "3" opening the signing
				// details.
				String tempType = jsonObject.getString("tempType");
				switch (tempType) {
				case "1":
					i = startRemindContent(i, context, jsonObject);
					break;
				case "2":
					i = startRemindContent(i, context, jsonObject);
					break;
				case "3":
					i = new Intent(context, SigneDetailsdActivity.class);
					i.putExtra("signId", jsonObject.getString("businessId"));
					break;
				default:
					i = startRemindContent(i, context, jsonObject);
					break;
				}

			} else if ("NT15".equals(pushType)) {

				// NT15 differs from its neighbours only in that tempType "3" opens the
				// subscription details.
				String tempType = jsonObject.getString("tempType");
				switch (tempType) {
				case "1":
					i = startRemindContent(i, context, jsonObject);
					break;
				case "2":
					i = startRemindContent(i, context, jsonObject);
					break;
				case "3":
					i = new Intent(context, SubscriDetailsActivity.class);
					i.putExtra("subscribeId", jsonObject.getString("businessId"));
					break;
				default:
					i = startRemindContent(i, context, jsonObject);
					break;
				}

			}else if ("NT151".equals(pushType) ) {

				// NT151: tempType "3" opens the signing details, and every other value opens the
				// remind screen.
				String tempType = jsonObject.getString("tempType");
				switch (tempType) {
				case "1":
					i = startRemindContent(i, context, jsonObject);
					break;
				case "2":
					i = startRemindContent(i, context, jsonObject);
					break;
				case "3":
					i = new Intent(context, SigneDetailsdActivity.class);
					i.putExtra("signId", jsonObject.getString("businessId"));
					break;
				default:
					i = startRemindContent(i, context, jsonObject);
					break;
				}
				
				
			}else {
				i = startRemindContent(i, context, jsonObject);
			}

		} else if ("NT07".equals(pushType) || "NT08".equals(pushType)
				|| "NT09".equals(pushType)) {

			// The details screen is chosen by pushType, and tempType then sets IsToExamine. The
			// exception is "2", which replaces the intent with the remind screen; customerId and
			// taskId are still added to whichever intent results.
			if ("NT07".equals(pushType)) {
				i = new Intent(context, FromDetailsActivity.class);
				i.putExtra("payDepositId", jsonObject.getString("businessId"));
			} else if ("NT08".equals(pushType)) {
				i = new Intent(context, SubscriDetailsActivity.class);
				i.putExtra("subscribeId", jsonObject.getString("businessId"));
			} else if ("NT09".equals(pushType)) {
				i = new Intent(context, SigneDetailsdActivity.class);
				i.putExtra("signId", jsonObject.getString("businessId"));
			}
			if ("1".equals(jsonObject.getString("tempType"))) {
				i.putExtra("IsToExamine", "1");
			} else if ("2".equals(jsonObject.getString("tempType"))) {
				i = startRemindContent(i, context, jsonObject);
			} else {
				i.putExtra("IsToExamine", "0");
			}

			i.putExtra("customerId",
					jsonObject.getString("customerId"));

			i.putExtra("taskId", jsonObject.getString("taskId"));

		} else if ("NT20".equals(pushType) || "NT21".equals(pushType) ||"NT24".equals(pushType)||"NT25".equals(pushType)) {

			// NT20, NT21, NT24 and NT25 use the same tempType rules as the payment group above.
			if ("1".equals(jsonObject.getString("tempType"))) {
				i = new Intent(context, FromDetailsActivity.class);

				i.putExtra("customerId",
						jsonObject.getString("customerId"));

				i.putExtra("payDepositId",
						jsonObject.getString("businessId"));
				i.putExtra("IsToExamine", "1");
			} else if ("2".equals(jsonObject.getString("tempType"))) {
				i = startRemindContent(i, context, jsonObject);
			} else if ("3".equals(jsonObject.getString("tempType"))) {
				i = new Intent(context, FromDetailsActivity.class);

				i.putExtra("customerId",
						jsonObject.getString("customerId"));

				i.putExtra("payDepositId",
						jsonObject.getString("businessId"));
				i.putExtra("IsToExamine", "0");

			} else {
				i = new Intent(context, FromDetailsActivity.class);

				i.putExtra("customerId",
						jsonObject.getString("customerId"));

				i.putExtra("payDepositId",
						jsonObject.getString("businessId"));
				i.putExtra("IsToExamine", "0");
			}
		} else if ("NT31".equals(pushType) || "NT32".equals(pushType)) {
			// NT31 and NT32 always open the remind screen, whatever their tempType.
			i = startRemindContent(i, context, jsonObject);
		} else if ("NT38".equals(pushType) || "NT39".equals(pushType) || "NT40".equals(pushType)
				|| "NT41".equals(pushType) || "NT42".equals(pushType) || "NT43".equals(pushType)
				|| "NT44".equals(pushType) || "NT45".equals(pushType) || "NT33".equals(pushType)
				||"NT34".equals(pushType)||"NT35".equals(pushType)||"NT36".equals(pushType)||"NT37".equals(pushType)
				||"NT331".equals(pushType)) {

			// In this group only NT33 (subscription) and NT331 (signing) look at tempType; the
			// other codes always open the remind screen.
			if ("NT33".equals(pushType)) {
				String tempType = jsonObject.getString("tempType");
				switch (tempType) {
				case "1":
					i = startRemindContent(i, context, jsonObject);
					break;
				case "2":
					i = startRemindContent(i, context, jsonObject);
					break;
				case "3":
					i = new Intent(context, SubscriDetailsActivity.class);
					i.putExtra("subscribeId",
							jsonObject.getString("businessId"));
					break;
				default:
					i = startRemindContent(i, context, jsonObject);
					break;
				}
			} else if ("NT331".equals(pushType)) {
				String tempType = jsonObject.getString("tempType");
				switch (tempType) {
				case "1":
					i = startRemindContent(i, context, jsonObject);
					break;
				case "2":
					i = startRemindContent(i, context, jsonObject);
					break;
				case "3":
					i = new Intent(context, SigneDetailsdActivity.class);
					i.putExtra("signId", jsonObject.getString("businessId"));
					break;
				default:
					i = startRemindContent(i, context, jsonObject);
					break;
				}
			}else {
				i = startRemindContent(i, context, jsonObject);
			}
		}else if("NT28".equals(pushType)||"NT281".equals(pushType)){
			// NT28 opens the subscription details and NT281 the signing details when tempType is
			// "3"; other values open the remind screen.
			if("NT28".equals(pushType)){
				String tempType = jsonObject.getString("tempType");
				switch (tempType) {
				case "1":
					i = startRemindContent(i, context, jsonObject);
					break;
				case "2":
					i = startRemindContent(i, context, jsonObject);
					break;
				case "3":
					i = new Intent(context, SubscriDetailsActivity.class);
					i.putExtra("subscribeId", jsonObject.getString("businessId"));
					break;


				default:
					i = startRemindContent(i, context, jsonObject);
					break;
				}

			}else if("NT281".equals(pushType)){
				String tempType = jsonObject.getString("tempType");
				switch (tempType) {
				case "1":
					i = startRemindContent(i, context, jsonObject);
					break;
				case "2":
					i = startRemindContent(i, context, jsonObject);
					break;
				case "3":
					i = new Intent(context, SigneDetailsdActivity.class);
					i.putExtra("signId", jsonObject.getString("businessId"));
					break;
				default:
					i = startRemindContent(i, context, jsonObject);
					break;
				}
			}

		}
		else {
			// For an unknown pushType the code logs and starts nothing.
			Log.v(TAG, "无此推送类型,请找接口确认：" + pushType);
			return;
		}
		// The original JPush extras are copied onto whichever intent was chosen, and then the
		// shared flag value is set. setFlags replaces any flags the intent already had.
		i.putExtras(bundle);
		i.setFlags(335544320);
		context.startActivity(i);

	}
/**
 * 去往提示详情
 */
	public Intent startRemindContent(Intent intent2, Context context,
			JSONObject jsonObject) {
		Intent i;
		// Returns a new RemindContentActivity intent whose TITLE is the remindCategory text and
		// which carries remindCategoryId. Either extra is null when the JSON lacks the key.
		i = new Intent(context, RemindContentActivity.class);
		i.putExtra("TITLE", jsonObject.getString("remindCategory"));
		i.putExtra("remindCategoryId",
				jsonObject.getString("remindCategoryId"));
		return i;
	}

}
