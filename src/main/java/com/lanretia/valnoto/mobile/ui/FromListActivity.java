/*
 * Shows one customer's records in a pull-to-refresh list, picking one of three record kinds from
 * the "Dotype" extra. Each kind has its own loader method, page counter, row-count flag, model and
 * adapter. Refresh and load-more gestures reach the handler through the listener callbacks; the
 * handler sets the page counter and calls the loader with type 1 to replace the list or type 2 to
 * append to it. Each loader posts a JSON "body" form field to EmmApplication.urlStr and, when the
 * result is "1", stores the model and binds it to that kind's adapter. The list is fetched again
 * from page 1 on every resume and on each NEW_ON_CREATE_FROM_LIST broadcast, which is listened for
 * between onCreate and onDestroy. A static flag on EmmApplication, set before each new screen is
 * started, makes later add and row taps return early while it stays true.
 */
package com.lanretia.valnoto.mobile.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.swu.pulltorefresh.PullToRefreshSwipeMenuListView;

import com.alibaba.fastjson.JSONObject;
import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.adapter.FromListAdapter;
import com.lanretia.valnoto.mobile.adapter.SingNedListAdapter;
import com.lanretia.valnoto.mobile.adapter.SubscribeListAdapter;
import com.lanretia.valnoto.mobile.application.EmmApplication;
import com.lanretia.valnoto.mobile.base.BaseActivity;
import com.lanretia.valnoto.mobile.model.GetPayDepositList;
import com.lanretia.valnoto.mobile.model.GetSignedList;
import com.lanretia.valnoto.mobile.model.GetSubscribeList;
import com.lanretia.valnoto.mobile.ui.from.FromDetailsActivity;
import com.lanretia.valnoto.mobile.ui.from.NewFromActivity;
import com.lanretia.valnoto.mobile.ui.signed.NewSignedActivity;
import com.lanretia.valnoto.mobile.ui.signed.SigneDetailsdActivity;
import com.lanretia.valnoto.mobile.ui.subscribe.NewSubscribeActivity;
import com.lanretia.valnoto.mobile.ui.subscribe.SubscriDetailsActivity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import xf.tools.Loading;

/**
 * 列表、如：单子客户
 * 
 */
public class FromListActivity extends SwipeBackActivity implements
		PullToRefreshSwipeMenuListView.IXListViewListener {
	private static final String TAG = "FromListActivity";
	// 1:单子、2:认购、3:签约
	private int doType = 1;
	//view
	TextView title_main;
	ImageView back_btn,more_btn;
	/**
	 * user_name and phone_tel first show the USERDATA and USERTEL extras, and successful responses
	 * can overwrite them. phone_tel's text is the number the call button dials.
	 */
	TextView user_name;
	TextView phone_tel;
	LinearLayout CallPhone_2;
	private SwipeBackLayout mSwipeBackLayout;
	PullToRefreshSwipeMenuListView listView_notice;
	/**
	 * Only the adapter for the current doType is ever built. It is created on the first bound load
	 * and is handed each later model.
	 */
	FromListAdapter fadapter;
	SubscribeListAdapter sadapter;
	SingNedListAdapter singadapter;
	//data
	GetPayDepositList getpaydepos;
	/**
	 * These models, with getpaydepos above, hold every row loaded so far for their kind, in page
	 * order. Row clicks index into them with the adjusted list position.
	 */
	GetSubscribeList getSubscribe;
	GetSignedList getsigned;
	GetSignedList date3 = new GetSignedList();
	/**
	 * Read from the intent and sent with every list request. It is also passed to each screen
	 * opened from here and to the phone call.
	 */
	private String  customerId;
	/**
	 * The "" defaults are replaced in onCreate by getStringExtra, which gives null when an extra
	 * is absent.
	 */
	private String USERDATA = "", USERTEL = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fromlist_activity);
		SetSwipeBackLayout(mSwipeBackLayout);
		BaseActivity.activity = FromListActivity.this;
		// Any value other than 1, 2 or 3 leaves the title unset, hides the add button and loads
		// nothing, because every branch below tests only these three values.
		doType = getIntent().getIntExtra("Dotype", 1);
		Log.w(TAG, "doType->" + doType);
		customerId = getIntent().getStringExtra("customerId");
        this.USERDATA = getIntent().getStringExtra("USERDATA");
		this.USERTEL = getIntent().getStringExtra("USERTEL");

		// doType must be read before initView, which sets the title from it. initView must also
		// run before initBtn, which attaches listeners to the views initView looks up.
		initView();
		SetRelativiLayoutPadding(R.id.layout);
		initBtn();
		// The first load uses the counters' starting value 1 with type 1, so the list is replaced
		// and the loading dialog is shown.
		if (doType == 1) {
			getPayDepositList(""+pageNumber,""+pageSize,1);
		} else if (doType == 2) {
			GetSubscribeList(""+pageNumber2,""+pageSize2,1);
		}else if(doType == 3){
			GetSignedList(""+pageNumber3,""+pageSize3,1);
		}
		// Registered here and unregistered in onDestroy, so a broadcast can trigger reLoad only
		// during that span.
		IntentFilter intentFilter = new IntentFilter(
				EmmApplication.NEW_ON_CREATE_FROM_LIST);
		this.registerReceiver(mBroadcastReceiver, intentFilter);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reassigned on each resume, so the static field points at this screen again after
		// returning from a screen opened from it.
		BaseActivity.activity = FromListActivity.this;
		// Runs each time the activity comes to the foreground, including right after onCreate, so
		// the list is requested again from page 1.
		reLoad();
	}

	/**
	 * Always requests page 1 with type 1, so the list is replaced rather than appended. The page
	 * counters go back to 1 with it, so the next load-more asks for page 2 whichever screen the
	 * user comes back from.
	 */
	private void reLoad() {
		pageNumber = pageNumber2 = pageNumber3 = 1;
		if (doType == 1) {
			getPayDepositList("1",""+pageSize,1);
		} else if (doType == 2) {
			GetSubscribeList("1",""+pageSize2,1);
		}else if(doType == 3){
			GetSignedList("1",""+pageSize3,1);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate.
		this.unregisterReceiver(mBroadcastReceiver);
	}

	private void initView() {
		title_main = (TextView) findViewById(R.id.title_main);
		SetTitle();
		back_btn = (ImageView) findViewById(R.id.back_btn);
		user_name = (TextView) findViewById(R.id.user_name);
		phone_tel = (TextView) findViewById(R.id.phone_tel);
		more_btn = (ImageView) findViewById(R.id.more_btn);
		CallPhone_2 = (LinearLayout) findViewById(R.id.CallPhone_2);

		// These values stay on screen until a successful response replaces them.
		user_name.setText(USERDATA);
		phone_tel.setText(USERTEL);
		
		listView_notice = (PullToRefreshSwipeMenuListView) findViewById(R.id.listView_notice);
		// Both gestures are enabled. They reach onRefresh and onLoadMore through the listener set
		// on the next line.
		listView_notice.setPullRefreshEnable(true);
		listView_notice.setPullLoadEnable(true);
		listView_notice.setXListViewListener(this);
		
		// Shows the time the loaders last stored under "RefreshTime_fromlist". All three kinds
		// share that key.
		listView_notice.setRefreshTime(EmmApplication.getData("RefreshTime_fromlist"));
	}

	private void initBtn() {
		//拨打电话功能
		CallPhone_2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Nothing is dialled while the phone field is empty. For example, when the USERTEL
				// extra was absent and no response has filled it yet.
				if(phone_tel.getText().toString() == null || 
						"".equals(phone_tel.getText().toString()) || 
						TextUtils.isEmpty(phone_tel.getText().toString())){
					return;
				}
				// The customer id goes along with the number.
				EmmApplication.callPhone(phone_tel.getText().toString(), customerId);
			}
		});
		
		back_btn.setVisibility(View.VISIBLE);
		back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				FromListActivity.this.finish();
				
			}
		});

		// isAddData stays "" for an unknown doType, which hides the button. Otherwise the button
		// shows only when the stored value for this kind's key is exactly "1".
		String isAddData = "";
		if (doType == 1) {
			isAddData = EmmApplication.getData("isAddPaydeposit");
		} else if (doType == 2) {
			isAddData = EmmApplication.getData("isAddSubscribe");
		} else if(doType == 3){
			isAddData = EmmApplication.getData("isAddSigned");
		}
		more_btn.setVisibility("1".equals(isAddData) ? View.VISIBLE
				: View.GONE);
		more_btn.setImageResource(R.drawable.icon_jia);
		more_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Set by the add and row handlers before they start a screen. While it is true,
				// the tap is logged and dropped.
				if(EmmApplication.IsLoadingFromList){
					Log.v(TAG, "正在加载新界面，该次点击无效");
					return;
				}
				// Every kind gets customerId. Kinds 2 and 3 also get OpenType "1", and kind 1 does
				// not.
				intent.putExtra("customerId", customerId);
				if (doType == 1) {
					// The flag is raised before startActivity, so a second tap arriving before the
					// new screen appears is ignored.
					EmmApplication.IsLoadingFromList = true;
					intent.setClass(FromListActivity.this,
							NewFromActivity.class);
					startActivity(intent);
				} else if (doType == 2) {
					EmmApplication.IsLoadingFromList = true;
					intent.putExtra("OpenType", "1");
					intent.setClass(FromListActivity.this,
							NewSubscribeActivity.class);
					startActivity(intent);
				} else if (doType == 3) {
					EmmApplication.IsLoadingFromList = true;
					intent.putExtra("OpenType", "1");
					intent.setClass(FromListActivity.this,
							NewSignedActivity.class);
					startActivity(intent);
				}
			}
		});

		listView_notice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// Position 0 is not a data row here. The rest are shifted down by one to index the
				// model list.
				if(position == 0){
					return;
				}
				if(EmmApplication.IsLoadingFromList){
					Log.v(TAG, "正在加载新界面，该次点击无效");
					return;
				}
				// The flag is raised before the intent is built, so a quick second tap on any row
				// is dropped.
				EmmApplication.IsLoadingFromList = true;
				// A tap on position 3 reads element index 2, the third loaded row.
				position = position -1;
				Intent intent = new Intent();
				intent.putExtra("customerId", customerId);
				if (doType == 1) {
					// Resets this kind's page counter. reLoad on return asks for page 1 in any
					// case.
					pageNumber = 1;
					intent.setClass(FromListActivity.this, FromDetailsActivity.class);
					// Reads the id from the row under the tap. The model list holds all pages
					// appended so far, so positions past the first page resolve as well.
					intent.putExtra("payDepositId", getpaydepos.getPayDepositList().get(position).getPayDepositId());
				}else if (doType == 2) {
					pageNumber2 = 1;
					intent.setClass(FromListActivity.this, SubscriDetailsActivity.class);
					intent.putExtra("subscribeId", getSubscribe.getSubscribeList().get(position).getSubscribeId());
				}else if (doType == 3) {
					pageNumber3 = 1;
					intent.setClass(FromListActivity.this, SigneDetailsdActivity.class);
					intent.putExtra("signId", getsigned.getSignedList().get(position).getSignedId());
				}
				startActivity(intent);
			}
		});
	}

	private void SetTitle() {
		// Each kind maps to its own string resource. Other values leave the title text unchanged.
		if (doType == 1) {
			title_main.setText(getString(R.string.dotype1));
		} else if (doType == 2) {
			title_main.setText(getString(R.string.dotype2));
		} else if (doType == 3) {
			title_main.setText(getString(R.string.dotype3));
		}

	}
	

	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there.
	 * The loaders and list view are driven only from it.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Refresh: the counter goes back to 1 and the loader runs with type 1, replacing the
			// list. For example, after two load-mores the counter is 3; a refresh sets it to 1 and
			// requests page 1.
			if (msg.what == 1) {
				if (doType == 1) {
					pageNumber = 1;
					getPayDepositList(""+pageNumber,""+pageSize,1);
				} else if (doType == 2) {
					//下拉刷新
					pageNumber2=1;
					GetSubscribeList(""+pageNumber2,""+pageSize2,1);
                } else if (doType == 3) {
                	//下拉刷新
                	pageNumber3 = 1;
                	GetSignedList(""+pageNumber3,""+pageSize3,1);
                }
			} else if (msg.what == 2) {
				// Load-more: the counter is raised before the request, and each loader lowers it
				// again on failure. For example, page 1 becomes 2 and page 2 is requested; if that
				// fails the counter returns to 1, so the next pull asks for page 2 again.
				if (doType == 1) {
					//上拉加载
					pageNumber++;
					getPayDepositList(""+pageNumber,""+pageSize,2);
				} else if (doType == 2) {
					//上拉加载
					pageNumber2++;
					GetSubscribeList(""+pageNumber2,""+pageSize2,2);
				}else if(doType ==3){
					//上拉加载
					pageNumber3++;
					GetSignedList(""+pageNumber3,""+pageSize3,2);
				}
			}
		}
	};

	/**
	 * Each kind requests 10 rows per page. Each counter holds the last page requested for its
	 * kind.
	 */
	int pageNumber = 1,pageSize=10;
	boolean IsLoading = true;//是否还有更多数据
	int pageNumber2 = 1,pageSize2=10;
	boolean IsLoading2 = true;
	int pageNumber3 = 1,pageSize3=10;
	boolean IsLoading3 = true;
	@Override
	public void onRefresh() {
		// Stops the load-more indicator so only the refresh one runs, then routes through the
		// handler with message 1.
		listView_notice.stopLoadMore();
		handler.sendEmptyMessage(1);
	}
	@Override
	public void onLoadMore() {
		// Mirror of onRefresh: stops the refresh indicator and posts message 2.
		listView_notice.stopRefresh();
		handler.sendEmptyMessage(2);
	}
	
	/**单子客户列表
	 * @param type
	 */
	private void getPayDepositList(String pageNumber2,String pageSize2,final int type){
		// Called first, before EmmApplication.urlStr is read for the post further down.
		EmmApplication.updateUrl("getPayDepositList");
		Map<String, String> params = new HashMap<String, String>();
		params.put("version", EmmApplication.getPackageManager(5));
		params.put("merchantId", EmmApplication.getData(EmmApplication.merchantId));
		params.put("token", EmmApplication.getToken());
		params.put("userId", EmmApplication.getUserId_2());
		params.put("terminalCode", EmmApplication.getPackageManager(2));
		params.put("projectCode", EmmApplication.getProjectCode());
		// pageNumber2 and pageSize2 here are this method's String parameters, not the fields of
		// the same names.
		params.put("pageNumber", pageNumber2);
		params.put("pageSize", pageSize2);
		params.put("customerId", customerId);

		Map<String, Object> requestData = new HashMap<String, Object>();
		// The parameters are nested under a "params" key, and the whole JSON text travels as one
		// form field named "body", e.g. {"params":{"pageNumber":"2","pageSize":"10",...}}.
		requestData.put("params", params);
		JSONObject jsonObject = new JSONObject(requestData);

		String body = jsonObject.toString();
		RequestParams requestParams = new RequestParams();
		requestParams.put("body", body);
		Log.v(TAG, "getPayDepositList-->post:" + EmmApplication.urlStr + "?body="
				+ body);
		AsyncHttpClient httpClient = new AsyncHttpClient();
		httpClient.post(EmmApplication.urlStr, requestParams,
				new AsyncHttpResponseHandler() {

					public void onStart() {
						super.onStart();
						// Hides any dialog left by an earlier request. Only type 1 shows a new
						// one, so load-more runs without a blocking dialog.
						Loading.hideDialogForLoading();
						if(type == 1)
							Loading.showDialogForLoading(FromListActivity.this, "正在加载...",
									false, true, 60000);
						Log.v(TAG, "请求开始");
					};

					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						// Lowers the counter raised by load-more. A refresh (type 1) already set
						// it to 1, so it is left alone.
						if (type != 1 && FromListActivity.this.pageNumber > 1) {
							FromListActivity.this.pageNumber--;
						}
						Loading.hideDialogForLoading();
						Log.v(TAG, "请求结束error:" + error + "==" + content);
						listView_notice.stopRefresh();
						// Stored as yyyy-MM-dd HH:mm under the shared key, which initView shows on
						// the next start.
						String data = EmmApplication.dataTime(EmmApplication.geTime(), "yyyy-MM-dd HH:mm");
						listView_notice.setRefreshTime(data);
						EmmApplication.setData("RefreshTime_fromlist",data);
					};

					@Override
					public void onFinish() {
						// Runs after both success and failure, so the dialog is hidden and both
						// list indicators are stopped either way.
						Loading.hideDialogForLoading();
						Log.v(TAG, "请求结束");
						listView_notice.stopRefresh();
						listView_notice.stopLoadMore();
						String data = EmmApplication.dataTime(EmmApplication.geTime(), "yyyy-MM-dd HH:mm");
						listView_notice.setRefreshTime(data);
						EmmApplication.setData("RefreshTime_fromlist",data);
						super.onFinish();
					}

					public void onSuccess(String content) {
						super.onSuccess(content);
						// A null body changes nothing. onFinish still stops the indicators.
						if (content == null) {

							return;
						}
						Log.v("content", content);
						JSONObject jsonObjectData = JSONObject.parseObject(content);
						JSONObject resData = (JSONObject) jsonObjectData
								.get("resData");
						// The payload sits under "resData". Without it the list and counters are
						// left unchanged.
						if (resData == null) {
							Log.v(TAG, "信息返回值为空");

							return;
						}
						GetPayDepositList result = JSONObject.parseObject(
								resData.toString(), GetPayDepositList.class);
						// Only a result of "1" counts as success. Any other value, including null,
						// goes to the error branch.
						if ("1".equals(result.getResult())) {
							// code==1获取成功
							Log.v("获取成功", "");
							// Any NullPointerException while setting name and phone is caught and
							// ignored, so the list below is still updated.
							try {
								user_name.setText(result.getCustomerName());
								phone_tel.setText(result.getCustomerPhone());
							} catch (NullPointerException e) {
							}
							if(result.getPayDepositList()!=null){
								// Type 1 replaces the whole model with the response. Type 2
								// appends the new rows to the held list, creating a model first if
								// none exists yet.
								if(type == 1){
									getpaydepos = result;
								}else{
									if(getpaydepos != null){
										getpaydepos.getPayDepositList().addAll(result.getPayDepositList());
									}else{
										getpaydepos = new GetPayDepositList();
										getpaydepos.getPayDepositList().addAll(result.getPayDepositList());
									}
								}
								// The flag is cleared when fewer rows are held than the pages
								// requested could fill. For example, page 3 of size 10 holding 25
								// rows gives 25 < 30, so it turns false; 30 rows would leave it
								// unchanged.
								if(getpaydepos.getPayDepositList().size() < pageNumber * pageSize)
									IsLoading = false;
								// 绑定数据
								if(fadapter == null){
									// The first bind creates the adapter and sets it on the list.
									// Later binds hand the new model to the same adapter.
									fadapter = new FromListAdapter(FromListActivity.this, getpaydepos);
									listView_notice.setAdapter(fadapter);
								}else{
									fadapter.SetDate(getpaydepos);
								}
					        }else{
					        	// No list in the response. For load-more the counter is lowered
					        	// and the method returns, keeping the rows already shown. For
					        	// refresh the rows are cleared, so the screen shows an empty list.
					        	if(pageNumber > 0 && type != 1)
									pageNumber--;
					        	listView_notice.stopLoadMore();
								listView_notice.stopRefresh();
					        	if(type == 2){//上拉加载
					        		return;
					        	}
					        	if(getpaydepos != null && getpaydepos.getPayDepositList() != null){
					        		// Clearing keeps the same model object the adapter already
					        		// holds.
					        		getpaydepos.getPayDepositList().clear();
					        	}else{
					        		getpaydepos = new GetPayDepositList();
					        	}
					        	// 绑定数据
								if(fadapter == null){
									fadapter = new FromListAdapter(FromListActivity.this, getpaydepos);
									listView_notice.setAdapter(fadapter);
								}else{
									fadapter.SetDate(getpaydepos);
								}
					        }
						} else {
							// A non-"1" result lowers the load-more counter the same way a failed
							// request does.
							if (type != 1 && FromListActivity.this.pageNumber > 1) {
								FromListActivity.this.pageNumber--;
							}
							// Calling toString on a null errorMsg or errorCode throws. The
							// exception is caught here, so the error is only logged.
							try{
							EmmApplication.T(result.getErrorMsg().toString());
							Log.v("获取失败", "errorCode:"
									+ result.getErrorCode().toString()
									+ "errorMsg:"
									+ result.getErrorMsg().toString());
							}catch(NullPointerException e){
								Log.v("客户列表，错误信息获取空指针异常", "");
							}
						}
					}
				});
	}
	
	/**
	 * 认购列表
	 */
	private void GetSubscribeList(String pageNumber2,String pageSize2,final int type) {
		// Same request and response handling as getPayDepositList, but with the subscribe service,
		// GetSubscribeList, sadapter, pageNumber2 and IsLoading2.
		EmmApplication.updateUrl("getSubscribeList");
		Map<String, String> params = new HashMap<String, String>();
		params.put("version", EmmApplication.getPackageManager(5));
		params.put("merchantId", EmmApplication.getData(EmmApplication.merchantId));
		params.put("token", EmmApplication.getToken());
		params.put("userId", EmmApplication.getUserId_2());
		params.put("terminalCode", EmmApplication.getPackageManager(2));
		params.put("projectCode", EmmApplication.getProjectCode());
		// The parameters pageNumber2 and pageSize2 shadow the fields of the same names. That is
		// why the callbacks below reach the fields through FromListActivity.this; an unqualified
		// pageNumber2 in this method is the String argument.
		params.put("pageNumber", pageNumber2);
		params.put("pageSize", pageSize2);
		params.put("customerId", customerId);

		Map<String, Object> requestData = new HashMap<String, Object>();
		requestData.put("params", params);
		JSONObject jsonObject = new JSONObject(requestData);

		String body = jsonObject.toString();
		RequestParams requestParams = new RequestParams();
		requestParams.put("body", body);
		Log.v("getSubscribeList-->post", EmmApplication.urlStr + "?body="
				+ body);
		AsyncHttpClient httpClient = new AsyncHttpClient();
		httpClient.post(EmmApplication.urlStr, requestParams,
				new AsyncHttpResponseHandler() {

					public void onStart() {
						super.onStart();
						Loading.hideDialogForLoading();
						if(type == 1)
							Loading.showDialogForLoading(FromListActivity.this, "正在加载...",
									false, true, 60000);
						Log.v(TAG, "请求开始");
					};

					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						// Qualified so that the page field is lowered, not the String parameter.
						if (type != 1 && FromListActivity.this.pageNumber2 > 1) {
							FromListActivity.this.pageNumber2--;
						}
						Loading.hideDialogForLoading();
						Log.v(TAG, "请求结束error:" + error + "==" + content);
						listView_notice.stopRefresh();
						String data = EmmApplication.dataTime(EmmApplication.geTime(), "yyyy-MM-dd HH:mm");
						listView_notice.setRefreshTime(data);
						EmmApplication.setData("RefreshTime_fromlist",data);
					};

					@Override
					public void onFinish() {
						Loading.hideDialogForLoading();
						Log.v(TAG, "请求结束");
						listView_notice.stopRefresh();
						listView_notice.stopLoadMore();
						String data = EmmApplication.dataTime(EmmApplication.geTime(), "yyyy-MM-dd HH:mm");
						listView_notice.setRefreshTime(data);
						EmmApplication.setData("RefreshTime_fromlist",data);
						super.onFinish();
					}

					public void onSuccess(String content) {
						super.onSuccess(content);
						if (content == null) {

							return;
						}
						Log.v("content", content);
						JSONObject jsonObjectData = JSONObject.parseObject(content);
						JSONObject resData = (JSONObject) jsonObjectData
								.get("resData");
						if (resData == null) {
							Log.v(TAG, "信息返回值为空");

							return;
						}
						GetSubscribeList result = JSONObject.parseObject(
								resData.toString(), GetSubscribeList.class);
						if ("1".equals(result.getResult())) {
							// code==1获取成功
							Log.v("获取成功", "");
							try {
								user_name.setText(result.getCustomerName());
								phone_tel.setText(result.getCustomerPhone());
							} catch (NullPointerException e) {
							}
							if(result.getSubscribeList()!=null){
								if(type == 1){
									getSubscribe = result;
								}else{
									if(getSubscribe != null){
										getSubscribe.getSubscribeList().addAll(result.getSubscribeList());
									}else{
										getSubscribe = new GetSubscribeList();
										getSubscribe.getSubscribeList().addAll(result.getSubscribeList());
									}
								}
								// For example, page 2 of size 10 holding 14 rows gives 14 < 20, so
								// IsLoading2 turns false.
								if(getSubscribe.getSubscribeList().size() < FromListActivity.this.pageNumber2 * FromListActivity.this.pageSize2)
									IsLoading2 = false;
								// 绑定数据
								if(sadapter == null){
									sadapter = new SubscribeListAdapter(FromListActivity.this, getSubscribe);
									listView_notice.setAdapter(sadapter);
								}else{
									sadapter.SetDate(getSubscribe);
								}
							}else{
					        	// Here the load-more counter is lowered whenever it is above 0,
					        	// whereas the failure paths lower it only when it is above 1.
					        	if(FromListActivity.this.pageNumber2 > 0 && type != 1)
					        		FromListActivity.this.pageNumber2--;
					        	listView_notice.stopLoadMore();
								listView_notice.stopRefresh();
					        	if(type == 2){//上拉加载
					        		return;
					        	}
					        	if(getSubscribe != null && getSubscribe.getSubscribeList() != null){
					        		getSubscribe.getSubscribeList().clear();
					        	}else{
					        		getSubscribe = new GetSubscribeList();
					        	}
					        	// 绑定数据
					        	if(sadapter == null){
					        		sadapter = new SubscribeListAdapter(FromListActivity.this, getSubscribe);
					        		listView_notice.setAdapter(sadapter);
					        	}else{
					        		sadapter.SetDate(getSubscribe);
					        	}
					        
					        }
						} else {
							// As with the failure path, only a load-more lowers the counter.
							if (type != 1 && FromListActivity.this.pageNumber2 > 1) {
								FromListActivity.this.pageNumber2--;
							}
							try{
							EmmApplication.T(result.getErrorMsg().toString());
							Log.v("获取失败", "errorCode:"
									+ result.getErrorCode().toString()
									+ "errorMsg:"
									+ result.getErrorMsg().toString());
							}catch(NullPointerException e){
								Log.v("客户列表，错误信息获取空指针异常", "");
							}
						}
					}
				});
	}
	

	/**
	 * 签约客户列表
	 */
	private void GetSignedList(String pageNumber2,String pageSize2,final int type) {
		// Same request shape as the other two loaders, using the signed service, GetSignedList,
		// singadapter and pageNumber3. Its parameter names don't shadow pageNumber3 or pageSize3,
		// so the callbacks use those fields unqualified.
		EmmApplication.updateUrl("getSignedList");
		Map<String, String> params = new HashMap<String, String>();
		params.put("version", EmmApplication.getPackageManager(5));
		params.put("merchantId", EmmApplication.getData(EmmApplication.merchantId));
		params.put("token", EmmApplication.getToken());
        params.put("userId", EmmApplication.getUserId_2());
		params.put("terminalCode", EmmApplication.getPackageManager(2));
		params.put("projectCode", EmmApplication.getProjectCode());
		params.put("pageNumber", pageNumber2);
		params.put("pageSize", pageSize2);
		params.put("customerId", customerId);
		
		Map<String, Object> requestData = new HashMap<String, Object>();
		requestData.put("params", params);
		JSONObject jsonObject = new JSONObject(requestData);
		
		String body = jsonObject.toString();
		RequestParams requestParams = new RequestParams();
		requestParams.put("body", body);
		Log.v("getSignedList-->post", EmmApplication.urlStr + "?body="
				+ body);
		AsyncHttpClient httpClient = new AsyncHttpClient();
		httpClient.post(EmmApplication.urlStr, requestParams,
				new AsyncHttpResponseHandler() {
			
			public void onStart() {
				super.onStart();
				// Unlike the other two loaders, this onStart doesn't hide an earlier dialog before
				// showing its own.
				if(type == 1)
					Loading.showDialogForLoading(FromListActivity.this, "正在加载...",
							false, true, 60000);
				Log.v(TAG, "请求开始");
			};
					
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						if (type != 1 && FromListActivity.this.pageNumber3 > 1) {
							FromListActivity.this.pageNumber3--;
						}
						Loading.hideDialogForLoading();
				        Log.v(TAG, "请求结束error:"+error+"=="+content);
				        listView_notice.stopRefresh();
				        String data = EmmApplication.dataTime(EmmApplication.geTime(), "yyyy-MM-dd HH:mm");
						listView_notice.setRefreshTime(data);
						EmmApplication.setData("RefreshTime_fromlist",data);
					};
					
					@Override
					public void onFinish() {
						Loading.hideDialogForLoading();
						Log.v(TAG, "请求结束");
				        listView_notice.stopRefresh();
				        listView_notice.stopLoadMore();
				        String data = EmmApplication.dataTime(EmmApplication.geTime(), "yyyy-MM-dd HH:mm");
						listView_notice.setRefreshTime(data);
						EmmApplication.setData("RefreshTime_fromlist",data);
						super.onFinish();
					}
					
					public void onSuccess(String content) {
						super.onSuccess(content);
						if (content == null) {
							
							return;
						}
						Log.v("content", content);
						JSONObject jsonObjectData = JSONObject.parseObject(content);
						JSONObject resData = (JSONObject) jsonObjectData
								.get("resData");
						if (resData == null) {
							Log.v(TAG, "信息返回值为空");
							
							return;
						}
						GetSignedList result = JSONObject.parseObject(
								resData.toString(), GetSignedList.class);
						if ("1".equals(result.getResult())) {
							// code==1获取成功
							Log.v("获取成功", "");
							try {
								// Name and phone are replaced only when the response value is
								// non-empty; TextUtils.isEmpty is true for both null and "". An
								// empty value keeps what is already shown, such as the intent
								// extras.
								if(!"".equals(result.getCustomerName())
										 && !TextUtils.isEmpty(result.getCustomerName())){
									user_name.setText(result.getCustomerName());
								}else{
									Log.v(TAG, "名称为空");
								}
								if(!"".equals(result.getCustomerPhone())
										 && !TextUtils.isEmpty(result.getCustomerPhone())){
									phone_tel.setText(result.getCustomerPhone());
								}else{
									Log.v(TAG, "号码");
								}
							} catch (NullPointerException e) {
							}
							if(result.getSignedList()!=null){
								if(type == 1){
									// A refresh keeps the whole response model, so its name and
									// phone fields travel with it.
									getsigned = result;
								}else{
									if(getsigned != null){
										getsigned.getSignedList().addAll(result.getSignedList());
									}else{
										getsigned = new GetSignedList();
										getsigned.getSignedList().addAll(result.getSignedList());
									}
								}
								// For example, page 1 of size 10 holding 7 rows gives 7 < 10, so
								// IsLoading3 turns false.
								if(getsigned.getSignedList().size() < pageNumber3 * pageSize3)
									IsLoading3 = false;
								// 绑定数据
								if(singadapter == null){
									singadapter = new SingNedListAdapter(FromListActivity.this, getsigned);
									listView_notice.setAdapter(singadapter);
								}else{
									// This adapter's update method is SetData, not SetDate as on
									// the other two adapters.
									singadapter.SetData(getsigned);
								}
							}else{
					        	if(pageNumber3 > 0 && type != 1)
					        		pageNumber3--;
					        	listView_notice.stopLoadMore();
								listView_notice.stopRefresh();
					        	if(type == 2){//上拉加载
					        		return;
					        	}
					        	// A refresh with no rows clears the held list in place, or binds a
					        	// fresh empty model if none is held.
					        	if(getsigned != null && getsigned.getSignedList() != null){
					        		getsigned.getSignedList().clear();
					        	}else{
					        		getsigned = new GetSignedList();
					        	}
					        	if(singadapter == null){
					        		singadapter = new SingNedListAdapter(FromListActivity.this, getsigned);
					        		listView_notice.setAdapter(singadapter);
					        	}else{
					        		singadapter.SetData(getsigned);
					        	}
					        }
						} else {
							// A non-"1" result lowers pageNumber3 only after a load-more.
							if (type != 1 && FromListActivity.this.pageNumber3 > 1) {
								FromListActivity.this.pageNumber3--;
							}
							try{
							EmmApplication.T(result.getErrorMsg().toString());
							Log.v("获取失败", "errorCode:"
									+ result.getErrorCode().toString()
									+ "errorMsg:"
									+ result.getErrorMsg().toString());
							}catch(NullPointerException e){
								Log.v("客户列表，错误信息获取空指针异常", "");
							}
						}
					}
				});
	}
	
	
	
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The filter admits only this action, and the check repeats it. reLoad then resets all
			// three counters and requests page 1 for the current kind.
			if (intent.getAction().equals(
					EmmApplication.NEW_ON_CREATE_FROM_LIST)) {
				reLoad();
			}
		}
	};
}
