/*
 * Shows one notice's title, date and body. onCreate takes the page title and the notice id from
 * the launching intent, starts getNoticeDetail, then binds the views and the back button. The
 * detail request posts the shared session fields plus noticeId, and on success fills the three
 * text views from the parsed response; on any other result it shows the server's message when one
 * is present. A loading dialog is shown when the request starts and hidden when it fails or
 * finishes.
 */
package com.lanretia.valnoto.mobile.ui.notice;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.application.EmmApplication;
import com.lanretia.valnoto.mobile.base.BaseActivity;
import com.lanretia.valnoto.mobile.model.GetNoticeDetail;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import xf.tools.Loading;

public class NoticeTextContentActivity extends SwipeBackActivity{
	
	private static final String TAG = "Notice_Content";
	
	TextView title_main;
	
	/**
	 * Default title, replaced in onCreate by the TITLE extra, which ItemFragment fills with the
	 * category name.
	 */
	private String TITLE="公告详情";
	
	ImageView back_btn;
	
	private String  noticeId;
	
	GetNoticeDetail getnoticedetail;
	
	TextView title_content;
	
	TextView time_date;
	
	TextView content_text;
	
	private SwipeBackLayout mSwipeBackLayout;//滑动关闭
	
	@Override
	protected void onResume() {
		BaseActivity.activity=this;
		super.onResume();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.noticetextcontent_activity);
		BaseActivity.activity=this;
		SetSwipeBackLayout(mSwipeBackLayout);
		// Raises the shared IsReloadMain flag as soon as the screen opens, as
		// NoticeFragmentActivity does when it closes.
		EmmApplication.IsReloadMain=true;
		// getStringExtra returns null when the extra is absent, and that null then replaces the
		// default title.
		TITLE=getIntent().getStringExtra("TITLE");
		noticeId=getIntent().getStringExtra("noticeId");
		Log.v(TAG, "noticeId-->"+noticeId);
		// The request starts before initView binds the text views; this holds up because
		// AsyncHttpClient delivers its callbacks on the main thread, which cannot run them until
		// onCreate has returned.
		getNoticeDetail(noticeId);
		initView();
		SetRelativiLayoutPadding(R.id.gone_view);
		initBtn();
	}
	
	private void initView(){
		title_main=(TextView)findViewById(R.id.title_main);
		title_main.setText(TITLE);
		back_btn=(ImageView)findViewById(R.id.back_btn);
		title_content=(TextView)findViewById(R.id.title_content);
		time_date=(TextView)findViewById(R.id.time_date);
		content_text=(TextView)findViewById(R.id.content_text);
	}
	
	private void initBtn() {
		back_btn.setVisibility(View.VISIBLE);
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NoticeTextContentActivity.this.finish();
			}
		});
	}
	
	/**
	 * 请求公告内容详情
	 */
	private void getNoticeDetail(String noticeId){
		EmmApplication.updateUrl("getNoticeDetail");
		Map<String, String> params = new HashMap<String, String>();
		 params.put("version",EmmApplication.getPackageManager(5));
	     params.put("merchantId", EmmApplication.getData(EmmApplication.merchantId));
	     params.put("token", EmmApplication.getToken());
	     params.put("userId", EmmApplication.getUserId_2());
	     params.put("terminalCode", EmmApplication.getPackageManager(2));
	     params.put("projectCode",EmmApplication.getProjectCode());
	     params.put("noticeId",noticeId);
		
	     Map<String, Object> parentKey = new HashMap<String, Object>();
	     parentKey.put("params", params);
	     
	     
	     JSONObject json = new JSONObject(parentKey);
	     String body = json.toString();
	     RequestParams re = new RequestParams();
	     re.put("body", body);
	     AsyncHttpClient client = new AsyncHttpClient();
	     Log.v("getNoticeDetail-->post",EmmApplication.urlStr);
	     client.post(EmmApplication.urlStr, re, new AsyncHttpResponseHandler() {
	         public void onStart() {
	            super.onStart();
	            Loading.hideDialogForLoading();
	            // Any dialog already open is hidden before this screen's loading dialog is shown.
	            Loading.showDialogForLoading(NoticeTextContentActivity.this,"正在加载...", false, true, 60*1000);
	            Log.v(TAG,"请求开始");   
	          }
	         @Override
	         public void onSuccess(String content) {
	         super.onSuccess(content);
	         if(content==null){
	        	 return;
	         }
	         Log.v(TAG, "content:"+content);
	         JSONObject temp=JSONObject.parseObject(content);
	         // Without a resData object, handling ends here and the text views stay empty.
	         JSONObject t=(JSONObject)temp.get("resData");
	         if(t==null){
	        	 Log.v(TAG, "信息返回值为空");
	        	 return;
	         }
	         getnoticedetail=JSONObject.parseObject(t.toString(),GetNoticeDetail.class);
	         // Result "1" marks success; any other value shows errorMsg when present.
	         if("1".equals(getnoticedetail.getResult())){
	        	 Log.v("获取成功", "");
	        	 title_content.setText(getnoticedetail.getNoticeTitle());
	        	 time_date.setText(getnoticedetail.getNoticeDate());
	        	 // The four leading spaces indent the first line of the notice body.
	        	 content_text.setText("    "+getnoticedetail.getNoticeContent());
	        	
			}else{
				if(getnoticedetail.getErrorMsg()!=null){
					EmmApplication.T(getnoticedetail.getErrorMsg().toString());
				}
				// errorCode or errorMsg may be null; the caught NullPointerException covers that
				// case.
				try{
					Log.v("获取失败", "getNoticeCategoryList-->errorCode:"+getnoticedetail.getErrorCode().toString()
							+"errorMsg:"+getnoticedetail.getErrorMsg().toString());
				}catch(NullPointerException e){
					Log.v("getNoticeCategoryList-->"+"客户详情，错误信息获取空指针异常", "");
				}
			}
	         }
	         @Override
	         public void onFailure(Throwable error, String content) {
	            super.onFailure(error, content);
	            Loading.hideDialogForLoading();
	            Log.v(TAG, "请求结束error:"+error+"=="+content);
	          }
	         @Override
	         public void onFinish() {
	            // Runs after success or failure, so the dialog from onStart is hidden after either
	            // outcome.
	            Loading.hideDialogForLoading();
	            Log.v(TAG, "请求结束");
	            super.onFinish();
	           }
	        });
	}

}
