/*
 * Shows a paged list of next-reminder entries that reloads on pull-down and appends on pull-up,
 * backed by one POST request method. Both gestures go through refreshHandler, which sets
 * pageNumber and calls getNextReminderList with mode 1 for refresh or 2 for load-more. The
 * response callbacks then replace or extend getnextreminder, hand it to the adapter, and decide
 * from the list size whether more pages remain. pageNumber is the shared state: it moves forward
 * before a load-more request and moves back whenever that request fails or yields nothing, so the
 * next pull asks for the same page again.
 */
package com.lanretia.valnoto.mobile.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.swu.pulltorefresh.PullToRefreshSwipeMenuListView;

import com.alibaba.fastjson.JSONObject;
import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.adapter.NextUpDateAadapter;
import com.lanretia.valnoto.mobile.application.EmmApplication;
import com.lanretia.valnoto.mobile.base.BaseActivity;
import com.lanretia.valnoto.mobile.model.GetNextReminderList;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import xf.tools.Loading;

public class NextUpDateActivity  extends SwipeBackActivity implements PullToRefreshSwipeMenuListView.IXListViewListener{
	TextView  title_main;
	ImageView  back_btn;
	
	PullToRefreshSwipeMenuListView  listView_notice;
	
	private static final String TAG="NextUpDateActivity";
	
	private SwipeBackLayout mSwipeBackLayout;
	GetNextReminderList getnextreminder;
	
	NextUpDateAadapter adapter;
	
	/**
	 * Message 1 resets to page 1 and passes mode 1, so the reply replaces the list. Message 2
	 * advances pageNumber first and passes mode 2, so the reply is appended. For example, after
	 * two pages pageNumber goes from 2 to 3 and page "3" is requested.
	 */
	Handler refreshHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				pageNumber = 1;
				getNextReminderList("1","" + pageSize, 1);
			} else if (msg.what == 2) {
				pageNumber += 1;
				getNextReminderList("" + pageNumber,"" + pageSize, 2);
			}
		}
	};
	
	
	/**
	 * Last page requested, counted from 1; pageNumber*pageSize is the item count expected if every
	 * page so far came back full.
	 */
	int pageNumber = 1;
	int pageSize = 10;
	/**
	 * Whether pull-up loading stays enabled; it is recomputed after each reply that carries a
	 * list.
	 */
	boolean IsLoading = true;
	/**
	 * Loads page 1 with size 10 in refresh mode straight away, matching the pageNumber and
	 * pageSize defaults, so the list fills without any gesture.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nextupdateactivity);
		
		SetSwipeBackLayout(mSwipeBackLayout);
		
		InitView();
		SetRelativiLayoutPadding(R.id.RelativiLayout_total);
		InitBtn();
		getNextReminderList("1", "10", 1);
	}
	
	private void InitView() {
		title_main=(TextView)findViewById(R.id.title_main);
		title_main.setText(getString(R.string.nextupdatetext));
		
		back_btn=(ImageView)findViewById(R.id.back_btn);
		
		listView_notice=(PullToRefreshSwipeMenuListView)findViewById(R.id.listView_notice2);
		listView_notice.setPullRefreshEnable(true);
		listView_notice.setPullLoadEnable(true);
		listView_notice.setXListViewListener(this);
		//初始化刷新时间（从SP取出上一次保存的刷新时间）
		listView_notice.setRefreshTime(EmmApplication.getData("RefreshTime_notice_remind_next"));
	}
	
	private void InitBtn() {
		back_btn.setVisibility(View.VISIBLE);
		back_btn.setOnClickListener(new View.OnClickListener() 
		{
			
				@Override
				public void onClick(View v) {
					finish();
				}
		});
	}
	
	@Override
	protected void onResume() {
		// Registers this activity in the static BaseActivity.activity each time it comes to the
		// front.
		BaseActivity.activity=NextUpDateActivity.this;
		super.onResume();
	}

	@Override
	public void onRefresh() {
		// Stops the pull-up indicator so only the refresh shows as running.
		listView_notice.stopLoadMore();
		refreshHandler.sendEmptyMessage(1);
	}

	@Override
	public void onLoadMore() {
		
		listView_notice.stopRefresh();
		refreshHandler.sendEmptyMessage(2);
	}
		/**
	 * 下次跟进日志
	 * @param opentype
	 */
	private void getNextReminderList(String page,String pageSize,final int opentype) {
		// Builds the JSON {"params": {...}} with paging, version, merchant, token, user, project
		// and terminal values, and sends it as the single form field "body". opentype is final so
		// the callbacks can tell refresh (1) from load-more (any other value).
		EmmApplication.updateUrl("getNextReminderList");
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageSize", pageSize);
		params.put("pageNumber", page);
		params.put("version", EmmApplication.getPackageManager(5));
		params.put("merchantId", EmmApplication.getData(EmmApplication.merchantId));
		params.put("token",EmmApplication.getToken());
		params.put("userId", EmmApplication.getUserId_2());
		params.put("projectCode", EmmApplication.getProjectCode());
		params.put("terminalCode", EmmApplication.getPackageManager(2));
		
		Map<String, Object> bodyparm=new HashMap<String, Object>();
		bodyparm.put("params", params);
		String converterObject2=new JSONObject(bodyparm).toString();
		RequestParams mparams=new RequestParams();
		mparams.put("body", converterObject2);
		Log.v("getMemberInfo-->post", EmmApplication.urlStr+"?body="+converterObject2);
		
		AsyncHttpClient client=new AsyncHttpClient();
		client.post(EmmApplication.urlStr, mparams,new AsyncHttpResponseHandler() {
			//成功返回
			@Override
			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				// An empty reply undoes the load-more advance. Refresh mode never moves pageNumber
				// back, since it always asks for page 1.
				if(arg0==null){
					if(opentype!=1){
						pageNumber-=1;
					}
					return;
				}	
				Log.v("content", "content=>"+arg0);
				// Only the resData object is parsed; if it is missing, the same rollback applies.
				JSONObject  jobject=(JSONObject)JSONObject.parseObject(arg0).get("resData");
				if (jobject==null) {
					Log.v(TAG, "信息返回值为空");
					if(opentype!=1){
						pageNumber-=1;
					}
					return;
				}
				GetNextReminderList response=JSONObject.parseObject(jobject.toString(), GetNextReminderList.class);
				
				if("1".equals(response.getResult())){
					Log.v("获取成功","");
					if (response.getNextReminderList()!=null) {
						
						if (opentype==1) {//刷新直接给值
							getnextreminder=response;
						}else{//后面添加值
							// A load-more with no earlier list starts a fresh holder, so a page
							// arriving this way is still kept.
							if (NextUpDateActivity.this.getnextreminder!=null) {
								NextUpDateActivity.this.getnextreminder.getNextReminderList().addAll(response.getNextReminderList());//添加下一页数据
							}else{
								NextUpDateActivity.this.getnextreminder=new GetNextReminderList();
								NextUpDateActivity.this.getnextreminder.getNextReminderList().addAll(response.getNextReminderList());//添加下一页数据
							}
						}
						
						// Worked case: with pageNumber 2, pageSize 10 and 17 items held, 17 < 20,
						// so pull-up is turned off, while 20 items would keep it on.
						if (NextUpDateActivity.this.getnextreminder.getNextReminderList().size()<pageNumber*NextUpDateActivity.this.pageSize) {
							IsLoading =false;
						}else{
							IsLoading =true;
						}
						listView_notice.setPullLoadEnable(IsLoading);
						// The adapter is built once and is later handed the same combined list
						// through GetDate.
						if (adapter==null) {
							adapter=new NextUpDateAadapter(NextUpDateActivity.this.getnextreminder.getNextReminderList(), NextUpDateActivity.this);
							listView_notice.setAdapter(adapter);
						}else{
							adapter.GetDate(NextUpDateActivity.this.getnextreminder.getNextReminderList());
						}
						
					}else {
						// A successful reply without a list counts as no new page, so load-more
						// steps pageNumber back. The adapter is still given the existing list, or
						// an empty one, so it never receives null.
						if (pageNumber>0) {
							if(opentype!=1){
								pageNumber-=1;
							}
						}
						ArrayList<GetNextReminderList.NextReminderList> nextReminderList=null;
						
						if (NextUpDateActivity.this.getnextreminder==null||NextUpDateActivity.this.getnextreminder.getNextReminderList()==null) {
							nextReminderList=new ArrayList<GetNextReminderList.NextReminderList>();
						}else{
							nextReminderList=NextUpDateActivity.this.getnextreminder.getNextReminderList();
						}
						if (adapter==null) {
							adapter=new NextUpDateAadapter(nextReminderList, NextUpDateActivity.this);
							listView_notice.setAdapter(adapter);
						}else{
							adapter.GetDate(nextReminderList);
						}
					}
				}else {
					// A result other than "1" rolls the page back and passes the server's error
					// message to EmmApplication.T.
					if(opentype!=1){
						pageNumber-=1;
					}
					EmmApplication.T(response.getErrorMsg());
					Log.v("获取失败", "errorCode:"+response.getErrorCode()+"errorMsg:"+response.getErrorMsg());
				}
			}

		
			//连接失败
			@Override
			public void onFailure(Throwable error, String content) {
				// On a network failure, load-more is rolled back first. Then the loading dialog
				// and both indicators are cleared, and the current time, formatted yyyy-MM-dd
				// HH:mm, is saved under the key InitView reads at start.
				super.onFailure(error, content);
				if(opentype!=1){
					pageNumber-=1;
				}
				Loading.hideDialogForLoading();
				Log.v(TAG, "请求结束"+"error:"+error+"=="+content);
				listView_notice.stopRefresh();
				String time = EmmApplication.dataTime(EmmApplication.geTime(), "yyyy-MM-dd HH:mm");
				listView_notice.setRefreshTime(time);
				listView_notice.stopLoadMore();
				//保存刷新时间到SP
				EmmApplication.setData("RefreshTime_notice_remind_next", time);
			}
			//连接完成
			@Override
			public void onFinish() {
				// Runs the same cleanup after either outcome, so the indicators stop and the
				// stored refresh time is updated even when the request failed.
				Loading.hideDialogForLoading();
				Log.v(TAG, "请求结束");
				listView_notice.stopRefresh();
				String time = EmmApplication.dataTime(EmmApplication.geTime(), "yyyy-MM-dd HH:mm");
				listView_notice.setRefreshTime(time);
				listView_notice.stopLoadMore();
				//保存刷新时间到SP
				EmmApplication.setData("RefreshTime_notice_remind_next", time);
				super.onFinish();
			}
			//连接开始
			@Override
			public void onStart() {
				super.onStart();
				// Hides any dialog still open from an earlier request before showing a new one, so
				// quick repeated gestures do not stack dialogs.
				Loading.hideDialogForLoading();
				Loading.showDialogForLoading(NextUpDateActivity.this, "正在加载...", false, true,60000L);
				Log.v(TAG, "请求开始");
			}
		});
	}
}
