/*
 * Shows the paged notices of one category, chosen by the TITLE and remindCategoryId extras, in a
 * pull-to-refresh list. onCreate requests the first page. Pulling down (onRefresh) posts message 1
 * to handler, which resets pageNumber and calls getRemindCategoryList with openType 1. Pulling up
 * (onLoadMore) posts message 2, which advances pageNumber and calls it with openType 2. Replies
 * with openType 1 replace getremindcategory and others append to it, and one adapter is fed the
 * combined list. pageNumber is shared state: it changes before a request and steps back on some
 * failed or empty load-more replies.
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
import com.lanretia.valnoto.mobile.adapter.NoticeContentAdapter;
import com.lanretia.valnoto.mobile.application.EmmApplication;
import com.lanretia.valnoto.mobile.base.BaseActivity;
import com.lanretia.valnoto.mobile.model.GetRemindCategoryList;
import com.lanretia.valnoto.mobile.model.NoticeContentModel;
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
 *公告列表 详情
 */
public class RemindContentActivity extends SwipeBackActivity implements cn.swu.pulltorefresh.PullToRefreshSwipeMenuListView.IXListViewListener {

	private static final String TAG ="RemindContentActivity";
	ImageView back_btn;
	TextView title_main;
	PullToRefreshSwipeMenuListView listView_notice;
	ArrayList<NoticeContentModel> name;
	private String title="";//界面标题
	private String remindCategoryId="";
	private SwipeBackLayout mSwipeBackLayout;
	NoticeContentAdapter adapter;
	GetRemindCategoryList getremindcategory;
	
	/**
	 * The one-based number of the last page requested.
	 */
	int pageNumber = 1;//页数
	int pageSize = 10;
	/**
	 * Starts true and becomes false once the collected rows number fewer than pageNumber*pageSize.
	 */
	boolean IsLoading = true;

	@Override
	protected void onResume() {
		BaseActivity.activity = this;
		super.onResume();
	}
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.notice_content_activity);
		SetSwipeBackLayout(mSwipeBackLayout);
		BaseActivity.activity = this;
		EmmApplication.IsReloadMain=true;
		title_main = (TextView) findViewById(R.id.title_text);
		back_btn = (ImageView) findViewById(R.id.btn_left);
		listView_notice = (PullToRefreshSwipeMenuListView) findViewById(R.id.listView_notice);
		title = getIntent().getStringExtra("TITLE");
		remindCategoryId = getIntent().getStringExtra("remindCategoryId");
		title_main.setText(title);
		SetRelativiLayoutPadding(R.id.notice_content_main);
		initBtn();
		
		listView_notice.setPullRefreshEnable(true);
		listView_notice.setPullLoadEnable(true);
		listView_notice.setXListViewListener(this);
		// Shows the last refresh time saved under this key by the response handlers.
		listView_notice.setRefreshTime(EmmApplication.getData("RefreshTime_notice_remind"));
		// The dialog is shown only for this first load; onStart shows none, so refresh and
		// load-more rely on the list's own indicators.
		Loading.showDialogForLoading(RemindContentActivity.this, "正在加载...", false,true, 60000);
		// openType 1 treats the first load like a refresh, so its reply replaces the data instead
		// of appending to it.
		getRemindCategoryList(remindCategoryId, ""+pageNumber, ""+pageSize,1);
	}

	private void initBtn() {
		back_btn.setVisibility(View.VISIBLE);
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}


	/**
	 * The pageSize parameter hides the field of the same name, which is why the reply code reads
	 * RemindContentActivity.this.pageSize. openType 1 replaces the collected rows; any other value
	 * appends to them.
	 */
	private void getRemindCategoryList(String remindCategoryId ,String pageIndex,String pageSize, final int openType) {
		EmmApplication.updateUrl("getRemindCategoryList");
		Map<String, Object> p = new HashMap<>();
		p.put("version", EmmApplication.getPackageManager(5));
		p.put("merchantId", EmmApplication.getData(EmmApplication.merchantId));
		p.put("token", EmmApplication.getToken());
		p.put("userId", EmmApplication.getUserId_2());// 用户ID
		p.put("terminalCode", EmmApplication.getPackageManager(2));
		p.put("projectCode", EmmApplication.getProjectCode());
		p.put("remindCategoryId", remindCategoryId);
		p.put("pageNumber", pageIndex);
		p.put("pageSize", ""+pageSize);
		
		Map<String, Object> params = new HashMap<>();
		params.put("params", p);
		JSONObject body = new JSONObject(params);
		RequestParams content = new RequestParams();
		content.put("body", body.toString());
		Log.v(TAG, "getRemindCategoryList-->post:" + EmmApplication.urlStr);
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(EmmApplication.urlStr, content,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						// A failed load-more undoes the handler's increment, so the next pull asks
						// for the same page; for example, 3 becomes 2. A refresh leaves pageNumber
						// unchanged, and this rollback never takes it below 1.
						if (pageNumber > 1 && openType != 1) {
							pageNumber--;
						}
						Loading.hideDialogForLoading();
						Log.v(TAG, "请求结束error:" + error + "==" + content);
						listView_notice.stopRefresh();
						// Both failure and finish stamp the current time, show it and store it
						// under RefreshTime_notice_remind, then end both pull indicators.
						String refreshTime = EmmApplication.dataTime(EmmApplication.geTime(),"yyyy-MM-dd HH:mm");
						listView_notice.setRefreshTime(refreshTime);
						EmmApplication.setData("RefreshTime_notice_remind", refreshTime);
						listView_notice.stopLoadMore();
					}

					@Override
					public void onFinish() {
						Loading.hideDialogForLoading();
						listView_notice.stopRefresh();
						String refreshTime = EmmApplication.dataTime(EmmApplication.geTime(),"yyyy-MM-dd HH:mm");
						listView_notice.setRefreshTime(refreshTime);
						EmmApplication.setData("RefreshTime_notice_remind", refreshTime);
						listView_notice.stopLoadMore();
						Log.v(TAG, "请求结束");
						super.onFinish();
					}

					@Override
					public void onStart() {
						super.onStart();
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
						GetRemindCategoryList list = JSONObject.parseObject(
								resData.toString(), GetRemindCategoryList.class);
						if ("1".equals(list.getResult())) {
							Log.v("获取成功", "");

							if (list.getRemindCategoryList() != null) {
								// openType 1 makes this page the whole collection.
								if (openType==1) {//如果为首次打开，使用初始化集合，或者为刷新（1）
									getremindcategory = list;
								}else {
									if(getremindcategory!=null){
										getremindcategory.getRemindCategoryList().addAll(list.getRemindCategoryList());
									}else{
										// When appending with no earlier data, the page goes into
										// a new holder.
										getremindcategory = new GetRemindCategoryList();
										getremindcategory.getRemindCategoryList().addAll(list.getRemindCategoryList());
									}
								}
								// For example, with pageNumber 2, a page size of 10 and 15
								// collected rows, 15 < 20, so IsLoading becomes false.
								if (getremindcategory.getRemindCategoryList().size() < (pageNumber*RemindContentActivity.this.pageSize)) {
									IsLoading = false;
								}
								// The adapter is created once; after that, each reply passes the
								// combined list to it through GetDate.
								if (adapter==null) {//ListView未创建时
									adapter = new NoticeContentAdapter(RemindContentActivity.this, getremindcategory.getRemindCategoryList());
									listView_notice.setAdapter(adapter);
								} else {//ListView已存在时
									adapter.GetDate(getremindcategory.getRemindCategoryList());
								}
							
							} else {
								// A successful reply with no list steps a load-more back while
								// pageNumber is above 0, and the rows already held, or an empty
								// list, still go to the adapter.
								if (pageNumber > 0&&openType != 1) {
									pageNumber--;
								}
								ArrayList<GetRemindCategoryList.RemindCategoryList> strings;
								if (getremindcategory != null && getremindcategory.getRemindCategoryList() != null) {
									strings = getremindcategory.getRemindCategoryList();
								} else {
									strings = new ArrayList<>();
								}
								if(adapter==null){
									adapter = new NoticeContentAdapter(RemindContentActivity.this, strings);
									listView_notice.setAdapter(adapter);
								}else{
									adapter.GetDate(strings);
								}
							}

							
						} else {
							// A result other than "1" gets the same load-more rollback as a
							// network failure and shows the server's error message.
							if (pageNumber > 1 && openType != 1) {
								pageNumber--;
							}
							EmmApplication.T(list.getErrorMsg());
							Log.v("获取失败", "errorCode:" + list.getErrorCode() + "errorMsg:" + list.getErrorMsg());
						}
					}
				});
	}

	@Override
	public void onRefresh() {
		// Starting a refresh stops any load-more in progress, and onLoadMore does the reverse.
		listView_notice.stopLoadMore();
		// Work goes through handler messages: 1 means refresh and 2 means load more.
		handler.sendEmptyMessage(1);
	}

	@Override
	public void onLoadMore() {
		listView_notice.stopRefresh();
		handler.sendEmptyMessage(2);
	}
	
	/**
	 * The Handler is built without a Looper argument, so it binds to the Looper of the thread
	 * creating the activity, which is the main thread.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {//刷新，总是打开第一页
				// A refresh always restarts at page 1 and passes openType 1, so the reply replaces
				// the list.
				pageNumber = 1;
				getRemindCategoryList(remindCategoryId, ""+pageNumber, ""+pageSize,1);
			} else if (msg.what == 2) {
				// Advanced before the request; rolled back when the response has no list or the load fails.
				pageNumber ++;
				getRemindCategoryList(remindCategoryId, ""+pageNumber, ""+pageSize,2);
			}
		}

	};
}
