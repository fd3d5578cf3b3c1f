/*
 * Shows per-user workload statistics for a chosen time period in a list and adds a totals row at
 * the end. onCreate wires the views and click handlers, then requests period code "1". Picking a
 * period in the bottom popup sends that period's code to the same request method. The request
 * posts JSON as the form field "body". Its handler parses "resData", appends the totals row, and
 * either creates the adapter or hands the existing one the new list.
 */
package com.lanretia.valnoto.mobile.ui.analysis;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.adapter.Analysis_work_adapter;
import com.lanretia.valnoto.mobile.application.EmmApplication;
import com.lanretia.valnoto.mobile.base.BaseActivity;
import com.lanretia.valnoto.mobile.model.GetWorkloadStatisticsList;
import com.quavalor.product.tools.PickerView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import xf.tools.Loading;

/**
 * Registers itself in the static BaseActivity.activity on create and on every resume, so code
 * reading that field sees this screen while it is in front.
 */
public class AnalysisListViewActivity extends SwipeBackActivity {
	private final static String TAG = "AnalysisListViewActivity";
	
	PopupWindow popu;
	TextView title_main;
	ImageView back_btn;
	
	ArrayList<String> listname;
	
	ListView analysis_listview;
	
	TextView type_name1;
	
	LinearLayout select_1;
	/**
	 * Holds the latest parsed response; its statistics list gets the totals row appended before it
	 * reaches the adapter.
	 */
	GetWorkloadStatisticsList getworkload;
	
	/**
	 * Created on the first successful response that has a list and reused after that, so
	 * setAdapter runs once and later periods only swap the data.
	 */
	Analysis_work_adapter adapter;

	private SwipeBackLayout mSwipeBackLayout;
	
	@Override
	protected void onResume() {
		// Set again on resume because another activity may have replaced the shared static
		// reference while this one was in the background.
		BaseActivity.activity=this;
		super.onResume();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.analysis_activity);

		SetSwipeBackLayout(mSwipeBackLayout);
		BaseActivity.activity=this;
		initView();
		initBtn();
	    // 初始化数据
		String time = "1";
	    // "1" is the code the confirm handler gives the first label in the picker, so the first
	    // screen matches the picker's default selection.
	    getWorkloadStatisticsList(time);
	}
	
	
	
	private void initView(){
		back_btn = (ImageView) findViewById(R.id.back_btn_id);
		title_main = (TextView) findViewById(R.id.main_title);
		title_main.setText(getString(R.string.analysis_title_list));
		
		analysis_listview = (ListView) findViewById(R.id.analysis_listview);
		
		type_name1 = (TextView) findViewById(R.id.type_name1);
		
		select_1 = (LinearLayout) findViewById(R.id.select_1);
		
		final int i = R.id.title_relative;
		SetRelativiLayoutPadding(i);
	}
	
	
	private void initBtn(){
		back_btn.setVisibility(View.VISIBLE);
		back_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		select_1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Label order matters: the confirm handler maps these labels to codes "1" to "8"
				// in this same order, and the first entry is preselected.
				listname = new ArrayList<String>();
				listname.add("今天");
				listname.add("昨天");
				listname.add("本周");
				listname.add("上周");
				listname.add("本月");
				listname.add("上月");
				listname.add("近三月");
				listname.add("今年");
				SetzpPopu(listname, "时间类型", type_name1);
				
			}
		});
	}
	
	
	
	private void getWorkloadStatisticsList(String workloadTimeType){
			EmmApplication.updateUrl("getWorkloadStatisticsList");
			Map<String, Object> mapdata = new HashMap<String, Object>();
			mapdata.put("version", EmmApplication.getPackageManager(5));
			mapdata.put("merchantId", EmmApplication.getData(EmmApplication.merchantId));
			mapdata.put("token", EmmApplication.getToken());
			mapdata.put("userId", EmmApplication.getUserId_2());
			mapdata.put("terminalCode", EmmApplication.getPackageManager(2));
			mapdata.put("projectCode", EmmApplication.getProjectCode());
			mapdata.put("workloadTimeType",workloadTimeType);
			Map<String, Object> maps = new HashMap<String, Object>();
			maps.put("params", mapdata);
			// The server reads the fields nested under "params", e.g.
			// {"params":{...,"workloadTimeType":"3"}}, serialized by fastjson.
			String jsonStr = new JSONObject(maps).toString();
			//实例化网络类asyncHttpClient
			AsyncHttpClient client = new AsyncHttpClient();
			//封装post参数
			RequestParams params = new RequestParams();
			params.put("body", jsonStr);
			Log.v("getWorkloadStatisticsList-->post",EmmApplication.urlStr+"?body="+jsonStr);
			//请求java端
	
			client.post(EmmApplication.urlStr,params,
		    		new AsyncHttpResponseHandler() {	 	    			
		    			
		    			@Override
		    			public void onSuccess(String content) {
		    				super.onSuccess(content);
		    				if (content == null) {
		        		        return;
		        		    }
		    				Log.v("content", "content=>"+content);
		    				// Only the "resData" object is used; if it is absent the handler logs
		    				// and returns, leaving the list as it was.
		    				JSONObject all_body = (JSONObject) JSONObject.parseObject(content).get("resData");
		    			    if (all_body==null) {
		    			        Log.v(TAG, "信息返回值为空");
		    			        return;
		    			    }
		    			    getworkload = JSONObject.parseObject(all_body.toString(), GetWorkloadStatisticsList.class);
		    			    String loginStr = getworkload.getResult();
		    			    // A result of "1" means success; any other value, including null, goes
		    			    // to the error branch.
		    			    if ("1".equals(loginStr)) {
			    			    Log.v("获取成功","");
			    			    if (getworkload!=null) {
			    			    	
			    			    	if (getworkload.getWorkloadStatisticsList()!=null) {
			    			    		// The synthetic totals row reuses the item type so the
			    			    		// adapter can show it like any other row.
			    			    		GetWorkloadStatisticsList.WorkloadStatisticsList last = new GetWorkloadStatisticsList.WorkloadStatisticsList();
			    			    		last.setUserName("总计");
			    			    		String followNum = "0";
			    			    		String addCustomerNum = "0";
			    			    		String payDepositNum = "0";
			    			    		String subscribeNum = "0";
			    			    		String signedNum = "0";
			    			    		// Each count string goes through Double.valueOf, so a null
			    			    		// count throws NullPointerException and a non-numeric one
			    			    		// throws NumberFormatException before anything is shown.
			    			    		double follow = 0,add = 0,pay = 0,sub = 0,sig =0;
			    			    		for (int i = 0; i < getworkload.getWorkloadStatisticsList().size(); i++) {
			    			    			follow = follow+Double.valueOf(getworkload.getWorkloadStatisticsList().get(i).getFollowNum());
			    			    			add = add+Double.valueOf(getworkload.getWorkloadStatisticsList().get(i).getAddCustomerNum());
			    			    			pay = pay+Double.valueOf(getworkload.getWorkloadStatisticsList().get(i).getPayDepositNum());
			    			    			sub = sub+Double.valueOf(getworkload.getWorkloadStatisticsList().get(i).getSubscribeNum());
			    			    			sig = sig+Double.valueOf(getworkload.getWorkloadStatisticsList().get(i).getSignedNum());
			    			    		}
			    			    		// Converting a double gives a decimal form, e.g. follow
			    			    		// counts "2" and "5" sum to 7.0 and become "7.0", which is
			    			    		// then passed through drop2.
			    			    		followNum = follow+"";
			    			    		addCustomerNum = add+"";
			    			    		payDepositNum = pay+"";
			    			    		subscribeNum = sub+"";
			    			    		signedNum = sig+"";
			    			    		last.setFollowNum(EmmApplication.drop2(followNum));
			    			    		last.setAddCustomerNum(EmmApplication.drop2(addCustomerNum));
			    			    		last.setPayDepositNum(EmmApplication.drop2(payDepositNum));
			    			    		last.setSubscribeNum(EmmApplication.drop2(subscribeNum));
			    			    		last.setSignedNum(EmmApplication.drop2(signedNum));
			    			    		// The row is added after the loop so it is not counted in
			    			    		// its own sums. It is appended to the response's own list,
			    			    		// so the adapter gets the data rows followed by one total;
			    			    		// an empty list yields a lone row of zero totals.
			    			    		getworkload.getWorkloadStatisticsList().add(last);
			    			    		
				    			    	if (adapter!=null) {
				    			    		adapter.SetDate(getworkload.getWorkloadStatisticsList());
										}else {
											adapter = new Analysis_work_adapter(AnalysisListViewActivity.this, getworkload.getWorkloadStatisticsList());
											analysis_listview.setAdapter(adapter);
										}
									}else {
										// With no list, the toast is shown and any existing rows
										// are cleared so the previous period's figures do not stay
										// on screen.
										EmmApplication.T("没有查询到数据");
										if (adapter!=null) {
											adapter.ClearDetails();
										}
									}
								}
							}else {
								// errorMsg or errorCode may be null; the catch keeps that case to
								// a log line instead of a crash.
								try {
									EmmApplication.T(getworkload.getErrorMsg().toString());
									Log.v("获取失败", "errorCode:"+getworkload.getErrorCode().toString()+"errorMsg:"+getworkload.getErrorMsg().toString());
								}catch(NullPointerException e){
									Log.v("获取失败", "NullPointerException->"+"空指针");
								
								}
		    			    }
		    			}
		    			
		    			@Override
		    			public void onStart() {
		    				super.onStart();
		    				Loading.showDialogForLoading(AnalysisListViewActivity.this, "正在加载...", false, true, 60000);
		    				
		    				Log.v(TAG,"请求开始");
		    			};
		    			
		    			@Override
		    			public void onFailure(Throwable error, String content) {
		    				super.onFailure(error, content);
		    				// Hidden here as well as in onFinish, so the dialog goes away on
		    				// failure too.
		    				Loading.hideDialogForLoading();
		    				Log.v(TAG,"请求结束error:"+error+"=="+content);
		    			}
		    			
		    			@Override
		    			public void onFinish() {
		    				Loading.hideDialogForLoading();
		    				Log.v(TAG,"请求结束");
		    				super.onFinish();
		    			}
		    		});
		}
	

	/**
	 * Each call inflates a fresh full-screen picker popup and replaces the popu and view fields.
	 * On confirm, ed receives the chosen label and the statistics are requested again.
	 */
	public void SetzpPopu(final List<String> list,String ListName,final TextView ed){
		view = LayoutInflater.from(AnalysisListViewActivity.this).inflate(R.layout.popu_zp, null);
		popu = new PopupWindow(view,LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
    	popu.setFocusable(true);
    	popu.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
    	popu.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popu.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        popu.showAsDropDown(view, 0, 0);
    	popu.setFocusable(true);     //获取焦点  
    	popu.setOutsideTouchable(true);  //设置可以点击
    	view.setFocusable(true); 
    	view.setFocusableInTouchMode(true);
    	// Back dismisses the popup. Returning false leaves the key event unconsumed.
    	view.setOnKeyListener(new View.OnKeyListener() {
				
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						popu.dismiss();
						EmmApplication.setLog(AnalysisListViewActivity.this);
					}
					return false;
				}
			});
    	// A tap on the dimmed root area dismisses the popup; the empty listener on relative_all
    	// below takes clicks inside the content so they do not reach this one.
    	view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popu.dismiss();
				EmmApplication.setLog(AnalysisListViewActivity.this);
			}
		});
    	PickerView city_pick = (PickerView) view.findViewById(R.id.select_pick);
    	// The default is the first label, matching setSelected(0), so confirming without scrolling
    	// uses it; an empty list would throw IndexOutOfBoundsException here.
    	selectName = list.get(0);
    	
    	TextView shuerbtn = (TextView) view.findViewById(R.id.shuerbtn);
    	RelativeLayout relative_all = (RelativeLayout) view.findViewById(R.id.relative_all);
    	ImageView btn = (ImageView) view.findViewById(R.id.dis_btn);
    	btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popu.dismiss();
				EmmApplication.setLog(AnalysisListViewActivity.this);
			}
		});
    	final TextView title_select = (TextView) view.findViewById(R.id.title_select);
    	title_select.setText(ListName);
    	city_pick.setData(list);
    	city_pick.setOnSelectListener(new PickerView.onSelectListener() {
			
			@Override
			public void onSelect(String text, int SelectID) {
				selectName = text;
				// SelectID is stored on the activity, but only selectName is read when confirming.
				AnalysisListViewActivity.this.SelectID = SelectID;
				
			}
		});
    	city_pick.setSelected(0);
    	shuerbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				popu.dismiss();
				EmmApplication.setLog(AnalysisListViewActivity.this);
				ed.setText(selectName);
				
				// Defaults to "1", so a label matching none of the branches requests the same
				// period as the first label. For example, the third label in the list maps to "3".
				String workloadTimeType = "1";
				if ("今天".equals(selectName)) {
					workloadTimeType = "1";
				}else if ("昨天".equals(selectName)) {
					workloadTimeType = "2";
				}else if ("本周".equals(selectName)) {
					workloadTimeType = "3";
				}else if ("上周".equals(selectName)) {
					workloadTimeType = "4";
				}else if ("本月".equals(selectName)) {
					workloadTimeType = "5";
				}else if ("上月".equals(selectName)) {
					workloadTimeType = "6";
				}else if ("近三月".equals(selectName)) {
					workloadTimeType = "7";
				}else if ("今年".equals(selectName)) {
					workloadTimeType = "8";
				}
				// Reuses the same request path as onCreate; the adapter branch in the handler then
				// refreshes the existing list.
				getWorkloadStatisticsList(workloadTimeType);// 初始化数据
			}
		});
    	relative_all.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
	 }
	
	/**
	 * Shared between SetzpPopu and its listeners: the popup root view, the last picked index, and
	 * the label read when confirming.
	 */
	View view;
	int SelectID;
	String selectName;
	
	
	
}
