/*
 * Shows the current user's pending audit items in a pull-to-refresh list and opens the matching
 * detail screen when one is tapped. Pull-down and reloads from onResume post message 1 to the
 * handler, and pull-up posts message 2. Both paths end in getAuditList, which posts a JSON body
 * and, on success, replaces getaud and pushes it into the adapter. Load-more does not fetch a next
 * page: it always asks for page "1" with a larger pageSize. So pageNumber, pageSize and label
 * together track how far the list has grown and whether the server has run out.
 */
package com.lanretia.valnoto.mobile.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.swu.pulltorefresh.PullToRefreshSwipeMenuListView;

import com.alibaba.fastjson.JSONObject;
import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.adapter.ToExamineAdapter;
import com.lanretia.valnoto.mobile.application.EmmApplication;
import com.lanretia.valnoto.mobile.base.BaseActivity;
import com.lanretia.valnoto.mobile.model.GetAuditList;
import com.lanretia.valnoto.mobile.ui.from.FromDetailsActivity;
import com.lanretia.valnoto.mobile.ui.signed.SigneDetailsdActivity;
import com.lanretia.valnoto.mobile.ui.subscribe.SubscriDetailsActivity;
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
 *@description 待我审批页面
 */
public class ToExamineActivity extends SwipeBackActivity implements PullToRefreshSwipeMenuListView.IXListViewListener{
	/**下拉刷新列表*/
	PullToRefreshSwipeMenuListView listView_notice;
	/**下拉刷新列表的适配器*/
	ToExamineAdapter adapter;
	/**
	 * getaud holds the last successful response; the item click handler reads rows from it by
	 * position, so it must match what the adapter shows.
	 */
	GetAuditList date,getaud;
	/**返回按钮*/
	ImageView back_btn;
	/**头部标题*/
	TextView title_main;
	/**自定义滑动返回有关*/
	private SwipeBackLayout mSwipeBackLayout;
	ArrayList<GetAuditList.AuditList> auditList;
	private static final String TAG="ToExamineActivity";
	/**
	 * Runs on the main thread; message 1 restarts from a 10-row first page, and message 2 grows
	 * the list by ten rows unless label marks the end.
	 */
	@SuppressLint("HandlerLeak")
	Handler messageHandler=new Handler() {
		@SuppressLint("DefaultLocale")
		public void handleMessage(Message msg) {
		if (msg.what==1) {
				pageNumber=1;
				Log.v(TAG, "pageSize>"+pageNumber+">=<pageSize>"+pageSize);			
					getAuditList("1",10+"",1);
			} else if (msg.what==2) {
					// label 2 means an earlier load-more returned fewer rows than requested, so
					// the same size is asked for again and the footer is stopped at once instead
					// of growing the count.
					if (label==2) {
						getAuditList("1",pageSize+"",2);
							Log.e(TAG, "=======");
							listView_notice.stopLoadMore();									
					}else {
						// Example: from pageNumber 2 this gives pageNumber 3 and pageSize 30, and
						// the request below asks page 1 for 30 rows, which include the 20 already
						// shown.
						pageNumber++;
						pageSize = pageNumber * 10;
						getAuditList("1",pageSize+"",2);
							Log.e(TAG, "-----------");
					}
			}
		};
	};
	/**
	 * pageNumber counts loads, pageSize is the row count requested (pageNumber times ten after
	 * each load-more), and label is 1 while more rows may exist and 2 once the server returned a
	 * short list.
	 */
	int pageNumber = 1;
	int pageSize = 10;
	int label=1;
	boolean IsLoading=true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.to_examine_activity);
		SetSwipeBackLayout(mSwipeBackLayout);
		BaseActivity.activity=ToExamineActivity.this;
		initView();
		SetRelativiLayoutPadding(R.id.layout_main);
		initBtn();
		// The first load uses opentype 1, so a loading dialog is shown and any returned list
		// replaces the contents.
		getAuditList(pageNumber+"",pageSize+"",1);
	}
	
	private void initView() {
		title_main=(TextView)findViewById(R.id.main_title);
		back_btn=(ImageView)findViewById(R.id.back_btn);
		title_main.setText(getString(R.string.to_examine_title));
		listView_notice=(PullToRefreshSwipeMenuListView)findViewById(R.id.listView_to_examine);
		listView_notice.setPullRefreshEnable(true);
		listView_notice.setPullLoadEnable(true);
		listView_notice.setXListViewListener(this);
		// The time stored under this key by the request callbacks is shown as the last-refresh
		// time when the screen opens.
		listView_notice.setRefreshTime(EmmApplication.getData("RefreshTime_to_examine"));
	}

	private void initBtn() {
		back_btn.setVisibility(View.VISIBLE);
		back_btn.setOnClickListener(new View.OnClickListener() {
			//返回
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView_notice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Log.v(TAG, "position:"+position);
				// Position 0 is the list header, so data rows start at 1 and the item index is
				// position minus one.
				if (position == 0) {
					Log.v(TAG, "点击头部，不做跳转处理");
				} else {
					// The shared flag stops a second tap from starting another detail screen while
					// one is opening; here it is cleared only when the audit type has no target
					// screen.
					if (EmmApplication.IsLoadingFromList) {
						Log.v(TAG, "正在加载新界面，该次点击无效");
					} else {
						EmmApplication.IsLoadingFromList = true;
						int index=position - 1;
						Intent intent = new Intent();							
						// Only the three audit types below set a target class; any other type opens
						// nothing. Every branch passes IsToExamine "1" together with the business id
						// under a type-specific key.
						intent.putExtra("taskId",getaud.getAuditList().get(index).getTaskId());							
						if ("认筹".equals(getaud.getAuditList().get(index).getAuditType())) {							//认筹
							intent.setClass(ToExamineActivity.this, FromDetailsActivity.class);
							intent.putExtra("IsToExamine", "1");
							intent.putExtra("payDepositId", getaud.getAuditList().get(index).getBusinessId());
						}else if ("认购".equals(getaud.getAuditList().get(index).getAuditType())) {						//如果是认购
							intent.setClass(ToExamineActivity.this, SubscriDetailsActivity.class);
							intent.putExtra("subscribeId", getaud.getAuditList().get(index).getBusinessId());
							intent.putExtra("IsToExamine", "1");
						}else if ("签约".equals(getaud.getAuditList().get(index).getAuditType())) {							//如果是签约
							intent.setClass(ToExamineActivity.this, SigneDetailsdActivity.class);
							intent.putExtra("signId", getaud.getAuditList().get(index).getBusinessId());
							intent.putExtra("IsToExamine", "1");
						}else{
							EmmApplication.IsLoadingFromList = false;
							return;
						}
						ToExamineActivity.this.startActivity(intent);				
						}
					}
				}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		BaseActivity.activity=ToExamineActivity.this;
		// Another screen can set this flag to ask for a reload; it is cleared first so that each
		// request causes one reload.
		if (EmmApplication.IsReloadToExamine) {
			Log.v(TAG, "刷新界面");
			EmmApplication.IsReloadToExamine=false;
			messageHandler.sendEmptyMessage(1);
		}
	}
	
	@Override
	public void onRefresh() {
		listView_notice.stopLoadMore();
		messageHandler.sendEmptyMessage(1);
		// label is reset after posting, but the handler runs later on the main thread, so the
		// reload and any later load-more see label 1.
		label=1;
	}

	@Override
	public void onLoadMore() {
		listView_notice.stopRefresh();
		// Stops the header spinner so that only the footer shows progress.
		messageHandler.sendEmptyMessage(2);
	}
	/**
	 * 待我审批
	 * @param pageNumber	第几页
	 * @param pageSize	每页多少条最大值
	 * @param opentype	1--首次加载或下拉刷新 2--上拉加载
	 */
	private void getAuditList(String pageNumber,String pageSize,final int opentype) {
		
		// Called before EmmApplication.urlStr is read for the post below.
		EmmApplication.updateUrl("getAuditList");
		
		Map<String, Object> map=new HashMap<String, Object>();
		
		map.put("version", EmmApplication.getPackageManager(5));
		map.put("merchantId", EmmApplication.getData(EmmApplication.merchantId));
		map.put("token", EmmApplication.getToken());
		map.put("userId", EmmApplication.getUserId_2());
		map.put("terminalCode", EmmApplication.getPackageManager(2));
		map.put("projectCode", EmmApplication.getProjectCode());
		
		// Both paging values are sent as strings; pageSize is parsed back in onSuccess to detect a
		// short final list.
		map.put("pageSize", pageSize);
		map.put("pageNumber", pageNumber);
		
		Map<String, Object> params=new HashMap<String, Object>();
		params.put("params", map);		
		// The server takes a form field named body that holds JSON of the form {"params": {...}}.
		String message=new JSONObject(params).toString();
		RequestParams requestParams=new RequestParams();
		requestParams.put("body", message);		
		// 请求体含token，日志中只记录地址
		Log.v("getAuditList-->post", EmmApplication.urlStr);
		AsyncHttpClient asyncHttpClient=new AsyncHttpClient();
		asyncHttpClient.post(EmmApplication.urlStr, requestParams, new AsyncHttpResponseHandler(){
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				Loading.hideDialogForLoading();
				Log.v(TAG, "请求结束error:"+error+"=="+content);
				listView_notice.stopRefresh();
				// The failure and finish callbacks both stop both spinners and stamp the current
				// time, which is also saved for the next time the screen opens.
				String time=EmmApplication.dataTime(EmmApplication.geTime(),"yyyy-MM-dd HH:mm");
				listView_notice.setRefreshTime(time);
				listView_notice.stopLoadMore();
				EmmApplication.setData("RefreshTime_to_examine", time);
			}
			@Override
			public void onFinish() {
				Loading.hideDialogForLoading();
				Log.v(TAG, "请求结束");
				super.onFinish();
				listView_notice.stopRefresh();
				String time=EmmApplication.dataTime(EmmApplication.geTime(),"yyyy-MM-dd HH:mm");
				listView_notice.setRefreshTime(time);
				listView_notice.stopLoadMore();
				EmmApplication.setData("RefreshTime_to_examine", time);
			}
			@Override
			public void onStart() {
				super.onStart();
				// Only first loads and refreshes show the blocking dialog; load-more relies on the
				// list footer.
				if (opentype==1) {
					Loading.showDialogForLoading(ToExamineActivity.this, "正在加载...", false, true, 60000);
				}
				Log.v(TAG, "请求开始");
			}
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (content==null) {
					return;
				}
				Log.v(TAG, "content:"+content);
				//1.解析返回的json字符串
				JSONObject jb = JSONObject.parseObject(content);
				//2.在json字符串获取resData的json字符串
				JSONObject resDatajb = (JSONObject)jb.get("resData");
				//3.如果在resData的json下为空，不做处理
				if (resDatajb==null) {
					Log.v(TAG, "信息返回值为空");
					return;
				} else {
					//4.在resData的json字符串下分别获取有用信息
					GetAuditList getaudfs = JSONObject.parseObject(resDatajb.toString(), GetAuditList.class);
					// Only result "1" counts as success; anything else shows the server's errorMsg
					// as a toast and leaves the list as it was.
					if ("1".equals(getaudfs.getResult())) {
						Log.v("获取成功", "getaud");
						//上拉加载中或者下拉刷新执行这边的返回类型
						if(getaudfs.getAuditList()!=null){
							if (opentype==1) {
								getaud=getaudfs;
							} else {
								if (getaud!=null) {
									getaud=getaudfs;
								} else {
									getaud=getaudfs;
								}
								Log.e("=======","getaudfs.getAuditList().size():"+getaudfs.getAuditList().size()+"    Integer.parseInt(pageSizes):"+Integer.parseInt(pageSize));
								// Example: asking for 30 rows and getting 25 sets label to 2, so
								// the next pull-up repeats the 30-row request instead of asking
								// for 40.
								if (getaudfs.getAuditList().size()<Integer.parseInt(pageSize)) {
									label=2;
								}
							}
							Log.v(TAG, "getaud=>"+getaud.getAuditList().size());
							if (adapter==null) {
								adapter=new ToExamineAdapter(ToExamineActivity.this,getaud);
								listView_notice.setAdapter(adapter);
							} else {
								adapter.SetDateNotify(getaud);;
							}
						} else {
							listView_notice.stopLoadMore();
							listView_notice.stopRefresh();
							// A load-more that returns no list only marks the end and keeps the
							// rows already shown.
							if (opentype==2) {
								label=2;
							} else {
								// A refresh that returns no list empties the shown rows, either by
								// clearing the existing list or by creating an empty response, so
								// the adapter shows no stale rows.
								if (getaud!=null && getaud.getAuditList()!=null) {
									getaud.getAuditList().clear();
								} else {
									getaud = new GetAuditList();
								}
								if (adapter==null) {
									adapter=new ToExamineAdapter(ToExamineActivity.this,getaud);
									listView_notice.setAdapter(adapter);
								} else {
									adapter.SetDateNotify(getaud);
								}
								if (opentype!=1) {
									EmmApplication.T("没有查询到数据");
								}
							}
						}						
					}else{				
						EmmApplication.T(getaudfs.getErrorMsg());
						Log.v("获取失败", "errorCode:"+getaudfs.getErrorCode()+"errorMsg:"+getaudfs.getErrorMsg());
					}		
				}
					
			}
			
		});
		
	}	
}
