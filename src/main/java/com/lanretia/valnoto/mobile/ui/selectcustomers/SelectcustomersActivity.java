/*
 * Shows a paged list of customers from the getCustomerList service, lets the user pick one row,
 * and returns that row's id, name and phone to the caller with result code 141 when the confirm
 * button is pressed. onCreate starts three independent posts: the first customer page, the
 * consultant list and the first-contact dictionary. The last two only feed the filter popup's
 * fourth and fifth groups. Pull-to-refresh, load-more, a sort choice and a filter option choice
 * each end in getCustomerList, which reads the shared fields setselect, itemid1, itemid2 and
 * pageNumber. Replies are merged into getcustomer and pushed to the CustomerAdapter, while
 * listGeneration keeps a late load-more reply from mixing into a newer reload.
 */
package com.lanretia.valnoto.mobile.ui.selectcustomers;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.swu.pulltorefresh.PullToRefreshSwipeMenuListView;

import com.alibaba.fastjson.JSONObject;
import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.adapter.CustomerAdapter;
import com.lanretia.valnoto.mobile.adapter.ScreenONEAdapter;
import com.lanretia.valnoto.mobile.adapter.ScreenTWOAdapter;
import com.lanretia.valnoto.mobile.application.EmmApplication;
import com.lanretia.valnoto.mobile.base.BaseActivity;
import com.lanretia.valnoto.mobile.model.GetConsultantList;
import com.lanretia.valnoto.mobile.model.GetCustomerList;
import com.lanretia.valnoto.mobile.model.GetDictionaryList;
import com.lanretia.valnoto.mobile.model.ScreenOneModel;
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
 * 选择客户界面
 */
@SuppressLint("NewApi")
public class SelectcustomersActivity extends SwipeBackActivity implements PullToRefreshSwipeMenuListView.IXListViewListener{
	TextView title_main;
	private SwipeBackLayout mSwipeBackLayout;
	/**列表*/
	PullToRefreshSwipeMenuListView swip_list;
	/**返回键*/
	ImageView back_btn;
	/**
	 * When true, row taps are ignored and no selection is recorded; this class never sets it to
	 * true.
	 */
	public boolean select_bl = false;
	Button sure_btn;
	LinearLayout select_fs;
	CustomerAdapter adapter;
	/**
	 * Holds a copy of the tapped row's name, mobile and id; the confirm button reads these three
	 * values, not the adapter, to build the result.
	 */
	GetCustomerList.CustomerList date = new GetCustomerList.CustomerList();
	/**
	 * Becomes true on the first accepted row tap and is never reset here, so the confirm button
	 * returns whichever row was tapped last, even after a refresh has replaced the list.
	 */
	boolean isselect = false;
	
	/**排序 弹出框 新建时间 最近联系...*/
	PopupWindow popusort;
	View viewsort;
	/**筛选 弹出框 客户状态 ...*/
	PopupWindow popuscreen;
	View viewscreen;
	/**置业顾问 弹出框*/
	PopupWindow popuzp;
	View viewzp;
	/**
	 * Accumulated customer pages: a successful reload replaces it, a successful load-more appends
	 * to its list, and clearlist swaps in an empty instance before a filtered reload.
	 */
	GetCustomerList getcustomer;
	GetDictionaryList getdiction;
	/**
	 * Last parsed consultant reply, assigned whether or not its result is "1"; the filter popup
	 * builds its 归属人 group from it.
	 */
	GetConsultantList getconsultan;
	/**获取到的集合数组*/
	ArrayList<GetDictionaryList.RqBusNumList> FirstContactMode;
	/**
	 * Tapping it opens the sort popup, and both popups are anchored to it when shown.
	 */
	LinearLayout sort_textview;
	/**排序筛选layout*/
	LinearLayout screen_textview;
	/**排序筛选text 颜色变化*/
	TextView colors_text;
	/**排序筛选text 颜色变化*/
	TextView colors_text2;
	ImageView icon1;
	ImageView icon2;
	/**
	 * Sets up the layout and views, shows the loading dialog, then fires the three requests
	 * without waiting on each other; the popups use whatever consultant and dictionary data has
	 * arrived by the time they are opened.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseActivity.activity = SelectcustomersActivity.this;
		setContentView(R.layout.selectcustormer_activity);
		SetSwipeBackLayout(mSwipeBackLayout);
		initView();
		SetRelativiLayoutPadding(R.id.select_custormer);
		initBtn();
		Loading.showDialogForLoading(SelectcustomersActivity.this, "正在加载...", false, true, 60000);
		// The first load passes empty strings for both filter arguments instead of itemid1 and
		// itemid2, with the default sort 2 and page 1; later reloads send the stored filter
		// fields.
		getCustomerList(this.setselect+"", "", "",  pageNumber+"", pageSize+"", 1);
		//置业顾问接口
		getConsultantList();
		//获取字典 首次接触
		getDictionaryList(); 
	}
	@Override
	protected void onResume() {
		// BaseActivity.activity is reassigned on every resume as well as on create, so it is set
		// to this screen each time it comes to the foreground.
		super.onResume();
		BaseActivity.activity = SelectcustomersActivity.this;
	}
	private void initView() {
		sort_textview = (LinearLayout) findViewById(R.id.sort_textview);
		colors_text = (TextView) findViewById(R.id.colors_text);
		colors_text2 = (TextView) findViewById(R.id.colors_text2);
		icon1 = (ImageView) findViewById(R.id.icon1);
		icon2 = (ImageView) findViewById(R.id.icon2);
		screen_textview = (LinearLayout) findViewById(R.id.screen_textview);
		title_main = (TextView) findViewById(R.id.title_main);
		title_main.setText(getString(R.string.cosutmoer));
		swip_list = (PullToRefreshSwipeMenuListView) findViewById(R.id.listView);
		sure_btn = (Button) findViewById(R.id.sure_btn);
		select_fs= (LinearLayout) findViewById(R.id.select_fs);
		back_btn= (ImageView) findViewById(R.id.back_btn);
		  // Both pull-down refresh and pull-up load-more are enabled and routed to onRefresh and
		  // onLoadMore; the time shown is the value stored under RefreshTime, which this screen
		  // writes after each customer request ends.
		  swip_list.setPullRefreshEnable(true);  
		  swip_list.setPullLoadEnable(true);  
		  swip_list.setXListViewListener(this);
		  swip_list.setRefreshTime(EmmApplication.getData("RefreshTime"));
	}
	  /**
	   * Bound to the looper of the thread that builds the activity. Message 1 reloads from page 1,
	   * and message 2 moves pageNumber one ahead before asking for that page; a failed or empty
	   * load-more later steps it back.
	   */
	  Handler handler = new Handler()  
	  {  
	        @SuppressLint("HandlerLeak")  
	        public void handleMessage(Message msg) {  
	            if (msg.what == 1) {  
	                //刷新数据  
	            	pageNumber = 1;
	    			// The page argument is the literal "1", matching pageNumber just reset, and
	    			// type 1 makes the reply replace the accumulated list.
	    			getCustomerList(""+setselect, itemid1, itemid2,  "1", ""+pageSize, 1);
	            }else if(msg.what == 2){
	               //获取更多数据
	            	pageNumber++;
					// Example: with 10 per page and pageNumber at 2, this asks for page 3 and the
					// reply is appended to getcustomer.
					getCustomerList(""+setselect, itemid1, itemid2,  pageNumber+"", ""+pageSize, 2);
	            }
	        };  
	    };
	private void initBtn() {
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Highlights the sort tab and resets the filter tab's color and arrow before opening a
		// freshly built sort popup; the filter tab handler below does the mirror image before
		// opening the filter popup.
		sort_textview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//排序点击
				colors_text.setTextColor(Color.parseColor("#FD593E"));
				colors_text2.setTextColor(Color.parseColor("#3E3C3D"));
				icon1.setImageResource(R.drawable.paixu_down);
				icon2.setImageResource(R.drawable.shaixuan_up);
				SetsortPopu();
			}
		});
		screen_textview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//筛选点击
				colors_text.setTextColor(Color.parseColor("#3E3C3D"));
				colors_text2.setTextColor(Color.parseColor("#FD593E"));
				icon1.setImageResource(R.drawable.paixu_up);
				icon2.setImageResource(R.drawable.shaixuan_down);
				Setscreen_create();
			}
		});
		// Position 0 is skipped, and every other position is shifted down by one before indexing
		// the adapter's data, so a tap at position 3 selects row index 2.
		swip_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int a, long arg3) {
				Log.w("SelectcustomersActivity","a--"+a);
				//单选
				if (a != 0) {
					a--;
					if (!select_bl) {
						isselect = true;
						ArrayList<GetCustomerList.CustomerList> arraylist = adapter.getArraylist();
						// Every row's isselect flag is cleared before SELECTAlone marks the tapped
						// row, so marks from earlier taps do not remain.
						for (int i = 0; i < arraylist.size(); i++) {
							arraylist.get(i).setIsselect(false);
						}
						adapter.SetDate(arraylist);
						adapter.SELECTAlone(a);
						// The row's values are copied into date now, so the chosen customer
						// survives later SetDate calls that change the adapter's list.
						date.setCustomerName(arraylist.get(a).getCustomerName());
						date.setMobile(arraylist.get(a).getMobile());
						date.setCustomerId(arraylist.get(a).getCustomerId());
					}
				}
				Log.w("SelectcustomersActivity","b--"+a);
			}
		});
		sure_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without an earlier row tap, a toast is shown and the screen stays open;
				// otherwise the caller receives result code 141 with extras customerId,
				// customerName and customerPhone.
				if (isselect) {
					Intent intent = new Intent();
					intent.putExtra("customerId", date.getCustomerId());
					intent.putExtra("customerName", date.getCustomerName());
					intent.putExtra("customerPhone", date.getMobile());
					setResult(141,intent);
					finish();
				}else {
					EmmApplication.T2("还未选择客户");
				}
			};
		});
	}
	@Override
	public void onRefresh() {
		// Starting one of refresh and load-more stops the other's indicator before the handler
		// fires; a load-more reply that arrives after a newer reload is dropped.
		swip_list.stopLoadMore(); 
		handler.sendEmptyMessage(1); 
	}
	@Override
	public void onLoadMore() {
		swip_list.stopRefresh(); 
		handler.sendEmptyMessage(2); 
	}
	/**弹出框 排序*/
	@SuppressLint("InflateParams")
	public void SetsortPopu() {
		// A new view and PopupWindow are inflated on every open and stored in popusort, so
		// popusort always refers to the latest popup.
		viewsort = LayoutInflater.from(SelectcustomersActivity.this).inflate(R.layout.popu_sort, null);
		popusort = new PopupWindow(viewsort,LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);// 构造popuwindow,用于弹出窗口显示  
		popusort.setFocusable(true);  
		popusort.setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);    
		popusort.setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);    
		// The popup fills the parent and is shown at the top of the window, using sort_textview
		// only as the anchor for the window token.
		popusort.showAtLocation( sort_textview, Gravity.TOP, 0, 0);
		popusort.setFocusable(true);
		popusort.setOutsideTouchable(true);
		viewsort.setFocusable(true);
		viewsort.setFocusableInTouchMode(true);
		// Back dismisses the popup but returns false, leaving the key event unconsumed.
		viewsort.setOnKeyListener(new View.OnKeyListener() {
		    @Override
		    public boolean onKey(View v, int keyCode, KeyEvent event) {
			    if (keyCode == KeyEvent.KEYCODE_BACK) {   
			    	popusort.dismiss();
			    	EmmApplication.setLog(SelectcustomersActivity.this);
			    }    
			    return false;    
		    }    
		});
		// A tap on the popup's root view, outside any option, also closes it.
		viewsort.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popusort.dismiss();
	            EmmApplication.setLog(SelectcustomersActivity.this);
			}
		});
		TextView new_creaete = (TextView) viewsort.findViewById(R.id.new_creaete); 
		TextView new_update = (TextView) viewsort.findViewById(R.id.new_update); 
		TextView new_fgo = (TextView) viewsort.findViewById(R.id.new_fgo); 
		TextView number_star = (TextView) viewsort.findViewById(R.id.number_star); 
		ImageView g1 = (ImageView) viewsort.findViewById(R.id.g1); 
		ImageView g2 = (ImageView) viewsort.findViewById(R.id.g2); 
		ImageView g3 = (ImageView) viewsort.findViewById(R.id.g3); 
		ImageView g4 = (ImageView) viewsort.findViewById(R.id.g4); 
		// Only the option matching setselect shows its g image and the accent color; with the
		// default 2, new_update is marked.
		g1.setVisibility(setselect==1?View.VISIBLE:View.INVISIBLE);
		g2.setVisibility(setselect==2?View.VISIBLE:View.INVISIBLE);
		g3.setVisibility(setselect==3?View.VISIBLE:View.INVISIBLE);
		g4.setVisibility(setselect==4?View.VISIBLE:View.INVISIBLE);
		new_creaete.setTextColor(Color.parseColor(setselect==1?"#FD593E":"#494949"));
		new_update.setTextColor(Color.parseColor(setselect==2?"#FD593E":"#494949"));
		new_fgo.setTextColor(Color.parseColor(setselect==3?"#FD593E":"#494949"));
		number_star.setTextColor(Color.parseColor(setselect==4?"#FD593E":"#494949"));
		// Each option closes the popup, stores its sort code in setselect, returns to page 1 and
		// reloads with the current filter; the four handlers differ only in the code, 1 to 4.
		new_creaete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popusort.dismiss();
	            EmmApplication.setLog(SelectcustomersActivity.this);
				setselect = 1;
				pageNumber = 1;
				Loading.showDialogForLoading(SelectcustomersActivity.this, "正在加载...", false, true, 60000);
				//刷新列表
				getCustomerList();
			}
		});
		new_update.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popusort.dismiss();
	            EmmApplication.setLog(SelectcustomersActivity.this);
				setselect = 2;
				pageNumber = 1;
				Loading.showDialogForLoading(SelectcustomersActivity.this, "正在加载...", false, true, 60000);
				//刷新列表   2是更新时间 
				getCustomerList();
			}
		});
		new_fgo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popusort.dismiss();
	            EmmApplication.setLog(SelectcustomersActivity.this);
				setselect = 3;
				pageNumber = 1;
				Loading.showDialogForLoading(SelectcustomersActivity.this, "正在加载...", false, true, 60000);
				//刷新列表
				getCustomerList();
			}
		});
		number_star.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popusort.dismiss();
	            EmmApplication.setLog(SelectcustomersActivity.this);
				setselect = 4;
				pageNumber = 1;
				Loading.showDialogForLoading(SelectcustomersActivity.this, "正在加载...", false, true, 60000);
				//刷新列表
				getCustomerList() ;
			}
		});
	}
	/**
	 * Reloads (type 1) with the current sort, filter fields and pageNumber; callers reset
	 * pageNumber to 1 first.
	 */
	private void getCustomerList() {
		getCustomerList(""+setselect, itemid1, itemid2,  pageNumber+"", pageSize+"", 1);
	}
	/**弹出框 筛选*/
	@SuppressLint("InflateParams")
	public void Setscreen_create() {
		// The filter popup is rebuilt from scratch on each open, with five groups on the left and
		// the options of group select_id on the right; both earlier selections are restored.
		viewscreen = LayoutInflater.from(SelectcustomersActivity.this).inflate(R.layout.popu_screen, null);
		popuscreen = new PopupWindow(viewscreen,LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);// 构造popuwindow,用于弹出窗口显示  
		popuscreen.setFocusable(true);  
		popuscreen.setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);    
		popuscreen.setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);    
		popuscreen.showAtLocation( sort_textview, Gravity.TOP, 0, 0);
		popuscreen.setFocusable(true);
		popuscreen.setOutsideTouchable(true);
		viewscreen.setFocusable(true);
		viewscreen.setFocusableInTouchMode(true);
		viewscreen.setOnKeyListener(new View.OnKeyListener() {
		    @Override
		    public boolean onKey(View v, int keyCode, KeyEvent event) {
			    if (keyCode == KeyEvent.KEYCODE_BACK) {   
			    	popuscreen.dismiss();
			    	EmmApplication.setLog(SelectcustomersActivity.this);
			    }    
			    return false;    
		    }    
		});
		viewscreen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popuscreen.dismiss();
	            EmmApplication.setLog(SelectcustomersActivity.this);
			}
		});
		ListView screen_listview1 = (ListView) viewscreen.findViewById(R.id.screen_listview1); 
		ListView screen_listview2 = (ListView) viewscreen.findViewById(R.id.screen_listview2); 
		// Group i gets nameid1 i+1 as its screenType, so the fourth group sends "4", and every
		// group's first option is 全部 with id "0".
		final List<ScreenOneModel>  screenModels = new ArrayList<ScreenOneModel>();
		for (int i = 0; i < 5; i++) {
			ScreenOneModel model = new ScreenOneModel();
			List<ScreenOneModel.Info> information = new ArrayList<ScreenOneModel.Info>();
			if (i==0) {
				model.setName1("客户状态");
				model.setNameid1("1");
				ScreenOneModel.Info ii = new ScreenOneModel.Info();
				ii.setName2("全部");
				ii.setNameid("0");
				information.add(ii);
					ii = new ScreenOneModel.Info();
					ii.setName2("问询");
					ii.setNameid("1");
					information.add(ii);
					
						ii = new ScreenOneModel.Info();
						ii.setName2("来访");
						ii.setNameid("2");
						information.add(ii);
						// 认筹 with id "3" is offered only when the stored FormDetailsType is "1".
						// Otherwise this group's ids run 0, 1, 2, 4, 5, 6, so option positions and
						// ids no longer line up.
						if ("1".equals(EmmApplication.getData("FormDetailsType"))) {
							ii = new ScreenOneModel.Info();
							ii.setName2("认筹");
							ii.setNameid("3");
							information.add(ii);
						}
					ii = new ScreenOneModel.Info();
					ii.setName2("认购");
					ii.setNameid("4");
					information.add(ii);
					ii = new ScreenOneModel.Info();
					ii.setName2("签约");
					ii.setNameid("5");
					information.add(ii);
						ii = new ScreenOneModel.Info();
						ii.setName2("无意向");
						ii.setNameid("6");
						information.add(ii);
				model.setInfo(information);
				screenModels.add(model);
			}else 	if (i==1) {
				model.setName1("意向等级");
				model.setNameid1("2");
				ScreenOneModel.Info ii = new ScreenOneModel.Info();
				ii.setName2("全部");
				ii.setNameid("0");
				information.add(ii);
					ii = new ScreenOneModel.Info();
					ii.setName2("A+");
					ii.setNameid("1");
					information.add(ii);
					
						ii = new ScreenOneModel.Info();
						ii.setName2("A");
						ii.setNameid("2");
						information.add(ii);
					ii = new ScreenOneModel.Info();
					ii.setName2("B");
					ii.setNameid("3");
					information.add(ii);
					ii = new ScreenOneModel.Info();
					ii.setName2("C");
					ii.setNameid("4");
					information.add(ii);
					ii = new ScreenOneModel.Info();
					ii.setName2("D");
					ii.setNameid("5");
					information.add(ii);
				model.setInfo(information);
				screenModels.add(model);
			}else 	if (i==2) {
				model.setName1("跟进时间");
				model.setNameid1("3");
				ScreenOneModel.Info ii = new ScreenOneModel.Info();
				ii.setName2("全部");
				ii.setNameid("0");
				information.add(ii);
					ii = new ScreenOneModel.Info();
					ii.setName2("3天未跟进");
					ii.setNameid("1");
					information.add(ii);
					
						ii = new ScreenOneModel.Info();
						ii.setName2("一周未跟进");
						ii.setNameid("2");
						information.add(ii);
					ii = new ScreenOneModel.Info();
					ii.setName2("两周未跟进");
					ii.setNameid("3");
					information.add(ii);
					ii = new ScreenOneModel.Info();
					ii.setName2("一月未跟进");
					ii.setNameid("4");
					information.add(ii);
					ii = new ScreenOneModel.Info();
					ii.setName2("两月未跟进");
					ii.setNameid("5");
					information.add(ii);
				model.setInfo(information);
				screenModels.add(model);
			}else 	if (i==3) {
				model.setName1("首次接触方式");
				model.setNameid1("4");
				ScreenOneModel.Info ii = new ScreenOneModel.Info();
				ii.setName2("全部");
				ii.setNameid("0");
				information.add(ii);
				model.setInfo(information);
				// FirstContactMode arrives from getDictionaryList, which runs on its own. If the
				// popup opens before that reply, this group offers only 全部.
				if (FirstContactMode!=null&&FirstContactMode.size()>0) {
					for (int j = 0; j < FirstContactMode.size(); j++) {
						ii = new ScreenOneModel.Info();
						ii.setName2(FirstContactMode.get(j).getDictionaryName());
						ii.setNameid(FirstContactMode.get(j).getDictionaryId());
						information.add(ii);
					}
					model.setInfo(information);
				}
				
				screenModels.add(model);
			}else 	if (i==4) {
				model.setName1("归属人");
				model.setNameid1("5");
				ScreenOneModel.Info ii = new ScreenOneModel.Info();
				ii.setName2("全部");
				ii.setNameid("0");
				information.add(ii);
				model.setInfo(information);
				// Consultants come from getConsultantList, which also runs on its own; they are
				// added only once a non-empty list is present.
				if (getconsultan!=null&&getconsultan.getConsultantList()!=null) {
					if (getconsultan.getConsultantList()!=null&&getconsultan.getConsultantList().size()>0) {
						for (int j = 0; j < getconsultan.getConsultantList().size(); j++) {
							ii = new ScreenOneModel.Info();
							ii.setName2(((GetConsultantList.ConsultantList) getconsultan.getConsultantList().get(j)).getConsultantUserName());
							ii.setNameid(((GetConsultantList.ConsultantList) getconsultan.getConsultantList().get(j)).getConsultantUserId());
							information.add(ii);
						}
						model.setInfo(information);
					}
				}
				screenModels.add(model);
			}
		}
		// This local adapter shadows the CustomerAdapter field: inside this method and its
		// listeners, adapter means the left group list.
		final ScreenONEAdapter adapter = new ScreenONEAdapter(this, screenModels);
		final ScreenTWOAdapter adapter2 = new ScreenTWOAdapter(this,screenModels.get(select_id).getInfo());
		screen_listview1.setAdapter(adapter);
		screen_listview2.setAdapter(adapter2);
		// select_id and select_id2 persist between opens, so the popup reopens on the last chosen
		// group and option.
		screen_listview1.setSelection(select_id);
		adapter.SetSelect(select_id);
		adapter2.SetSelect(select_id2);
		screen_listview2.setSelection(select_id2);
		screen_listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
					// Picking a group only swaps the right list and records itemid1. itemid2 is
					// cleared, and no request is sent until an option on the right is chosen.
					adapter2.getDate(screenModels.get(position).getInfo(),select_id2);
					itemid1 = screenModels.get(position).getNameid1();
					itemid2 = null;
					select_id = position;
					select_id2 = 0;
					adapter.SetSelect(select_id);
					adapter2.SetSelect(select_id2);
			}
		}); 
		
		screen_listview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				popuscreen.dismiss();
					EmmApplication.setLog(SelectcustomersActivity.this);
					// The option id is read from the group in select_id, which is the group the
					// right list currently shows. The list is then emptied and reloaded from page
					// 1.
					select_id2 = position;
					adapter2.SetSelect(select_id2);
					itemid2 = ((ScreenOneModel.Info) screenModels.get(select_id).getInfo().get(position)).getNameid();
					pageNumber = 1;
					clearlist();
					Loading.showDialogForLoading(SelectcustomersActivity.this, "正在加载...", false, true, 60000);
					getCustomerList(""+setselect, itemid1, itemid2,  pageNumber+"", ""+pageSize, 1);
			}
		});
	}
	/**清空列表*/
	private void clearlist() {
		// A new, empty GetCustomerList replaces the accumulated pages so the coming reload does
		// not build on old ones; if no adapter exists yet, one is created with null data.
		getcustomer = new GetCustomerList();
		if (adapter==null) {
			adapter = new CustomerAdapter(SelectcustomersActivity.this, null);
			swip_list.setAdapter(adapter);
		}else {
			adapter.SetDate(null);
		}
		adapter.GetIsv(true);
	}
	//1 新建  2更新时间  3跟进时间 4星级
	private int setselect = 2;
	/**排序 筛选前缀*/
	private int select_id = 0;
	/**排序 筛选后缀*/
	private int select_id2 = 0;
	/**
	 * itemid1 is the selected filter group's screenType, "1" by default; itemid2 is the chosen
	 * option's id and stays null until an option is tapped.
	 */
	String itemid1 = "1",itemid2;
	/**
	 * pageNumber is the last page requested; pageSize, 10 rows per page, is also used to judge
	 * whether the last page came back short.
	 */
	int pageNumber=1,pageSize=10;
	/**客户管理列表*/
	private void getCustomerList(String setselect,String itemid1,String itemid2,String pageNumber,String pageSize,final int type) {
		// A reload (type 1) starts a new generation; load-more replies from an older one are
		// dropped.
		if (type==1) {
			listGeneration++;
		}
		// Example: a load-more captures generation 2; the user pulls to refresh and the reload
		// makes it 3, so when the older reply lands, its 2 no longer matches.
		final int generation = listGeneration;
		// The request is sent only when EmmApplication.isErrorCode() returns true; otherwise a
		// load-more gives back its page step and EmmApplication.T() is called.
		if (!EmmApplication.isErrorCode()) {
			// A load-more already moved pageNumber ahead in the handler, so it is stepped back
			// here when no request is sent; page 1 is never taken below 1.
			if (type==2&&this.pageNumber>1) {
				this.pageNumber--;
			}
			EmmApplication.T();
		}else {
		// updateUrl runs before EmmApplication.urlStr is read for the post, and both happen
		// synchronously, so each request reads urlStr right after its own updateUrl call.
		EmmApplication.updateUrl("getCustomerList");
		Map<String ,String > params = new HashMap<String, String>();
		params.put("version", EmmApplication.getPackageManager(5));
		params.put("merchantId", EmmApplication.getData(EmmApplication.merchantId));
		params.put("token",EmmApplication.getToken());
		params.put("userId", EmmApplication.getUserId_2());//登录的userId
		params.put("terminalCode", EmmApplication.getPackageManager(2));
		params.put("projectCode", EmmApplication.getProjectCode());
		params.put("type", "");
		params.put("sort", setselect);
		// screenType and screenValue carry the filter value only when EmmApplication.isNull
		// returns true for it; otherwise an empty string is sent.
		params.put("screenType", EmmApplication.isNull(itemid1) ? itemid1 : "");
		params.put("screenValue", EmmApplication.isNull(itemid2) ? itemid2 : "");
		params.put("pageNumber", pageNumber);
		params.put("pageSize", pageSize);
		Map<String ,Object> obj = new HashMap<String, Object>();
        obj.put("params", params);
        // The parameters are nested as {"params": {...}}, serialized with fastjson and sent as one
        // form field named body.
        JSONObject jsonObject = new JSONObject(obj);
        String body = jsonObject.toString();
        RequestParams parm = new RequestParams();
        parm.put("body", body);
        Log.v("getCustomerList-->post",EmmApplication.urlStr);
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(EmmApplication.urlStr,parm,new AsyncHttpResponseHandler() {  
        	
                @Override
                public void onFailure(Throwable error, String content) {
                		// Failure hides the loading dialog, stops both pull indicators and stores
                		// the current time as the refresh time; onFinish carries the same steps.
                		super.onFailure(error, content);
                		Loading.hideDialogForLoading();
                		Log.v("SelectcustomersActivity","请求结束error:"+error+"=="+content);
						swip_list.stopRefresh();
						String Time = EmmApplication.dataTime(EmmApplication.geTime(), "yyyy-MM-dd HH:mm");
						swip_list.setRefreshTime(Time);
						swip_list.stopLoadMore();
						EmmApplication.setData("RefreshTime", Time);
						// Only a load-more from the current generation gives back its page step:
						// pageNumber 3 becomes 2, so the next pull asks for page 3 again.
						if (type==2&&generation==listGeneration&&SelectcustomersActivity.this.pageNumber>1) {
							SelectcustomersActivity.this.pageNumber--;
						}
                }
                @Override
                public void onFinish() {  
                		// Runs at the end of the request. It hides the dialog, stops both pull
                		// indicators and writes the time under RefreshTime, which initView shows
                		// the next time this screen is created.
                		Loading.hideDialogForLoading();
                		Log.v("SelectcustomersActivity","请求结束");
						Loading.hideDialogForLoading();
						swip_list.stopRefresh();
						swip_list.stopLoadMore();
						String Time = EmmApplication.dataTime(EmmApplication.geTime(), "yyyy-MM-dd HH:mm");
						swip_list.setRefreshTime(Time);
						EmmApplication.setData("RefreshTime", Time);
						super.onFinish();  
                } 
                @Override
                public void onStart() {  
                	Log.v("SelectcustomersActivity","请求开始");
                    super.onStart();  
                }  
                @Override
                public void onSuccess(String content) {  
                     super.onSuccess(content);  
                     	if (content==null) return;  
                        Log.v("content", content);
                   JSONObject jsonObject_all = JSONObject.parseObject(content);
                   // Only the resData object is parsed; a reply without it leaves the list and
                   // pageNumber unchanged.
                   JSONObject json = (JSONObject) jsonObject_all.get("resData");
                     if (json==null) {
                    	 Log.v("SelectcustomersActivity","信息返回值为空");
                    	 return;
                     }
                     GetCustomerList getcustomerlist = JSONObject.parseObject(json .toString(), GetCustomerList.class);
                     // A load-more reply that arrives after a newer reload is dropped.
                     if (type==2&&generation!=listGeneration) return;
                     // Result "1" marks success; anything else shows the reply's errorMsg as a
                     // toast.
                     if ("1".equals(getcustomerlist.getResult())) {  
                    	 Log.v("获取成功", "");
                    	 if (getcustomerlist.getCustomerList()!=null) {
                    		 // A reload replaces the accumulated pages with this reply, while a
                    		 // load-more appends its rows to them.
                    		 if (type==1) {
                    			 getcustomer = getcustomerlist;
                    		 }else {
                    			 if (getcustomer!=null) {
                    				 getcustomer.getCustomerList().addAll(getcustomerlist.getCustomerList());
								}else {
									getcustomer=new GetCustomerList();
									getcustomer.getCustomerList().addAll(getcustomerlist.getCustomerList());
								}
                    		 }
                    	 //判断是否不可上拉加载更多
                    	 if (getcustomer.getCustomerList().size()<(SelectcustomersActivity.this.pageNumber*SelectcustomersActivity.this.pageSize)) {
                    		 // IsLoading is cleared when fewer rows are held than pageNumber times
                    		 // pageSize; on page 2 with 10 per page, 15 rows means the last page
                    		 // came back short.
                    		 IsLoading = false;
     					}
                    	 // The adapter is built on the first reply that reaches here, and
                    	 // afterwards it is only given the new list.
                    	 if (adapter==null) {
                    		 ArrayList<GetCustomerList.CustomerList> customerList = getcustomer.getCustomerList();
                    		adapter = new CustomerAdapter(SelectcustomersActivity.this, customerList);
                    		swip_list.setAdapter(adapter);
						}else {
							adapter.SetDate(getcustomer.getCustomerList());
						}
                    	 }else {
    				if (SelectcustomersActivity.this.pageNumber>0&&type!=1) {//返回列表为空时，页数减一
						// When the reply has no customer list, a load-more steps pageNumber back,
						// from 4 to 3 for example, so the next pull retries the same page; the
						// rows already held stay shown.
						SelectcustomersActivity.this.pageNumber--;
    				}
                    		 ArrayList<GetCustomerList.CustomerList> customerList = null;
                    		 if (getcustomer==null||getcustomer.getCustomerList()==null) {
                    			 customerList=  new ArrayList<GetCustomerList.CustomerList>();
							}else {
								customerList = getcustomer.getCustomerList();
							}
                    		 if (adapter==null) {
                    			 
                     		adapter = new CustomerAdapter(SelectcustomersActivity.this, customerList);
                     		swip_list.setAdapter(adapter);
						}else {
							adapter.SetDate(customerList);
						}
                    	 }
                    	 // GetIsv(true) is called on every successful result, whether or not rows
                    	 // came back.
                    	 adapter.GetIsv(true);
                     }else {  
    						// errorMsg or errorCode may be absent; the NullPointerException from
    						// toString is caught and only logged.
    						try {
    							EmmApplication.T(getcustomerlist.getErrorMsg().toString());
        						Log.v("获取失败", "errorCode:"+getcustomerlist.getErrorCode().toString()+"errorMsg:"+getcustomerlist.getErrorMsg().toString()); 
							} catch (NullPointerException e) {
								Log.v("客户列表，错误信息获取空指针异常", "");
							}
                     }  
                }  
  
        });  
		}
	}
	
	/**
	 * 获取置业顾问
	 */
	private void getConsultantList() {
		// Fetches consultants for the filter popup's 归属人 group; nothing is shown in the list, and
		// the reply is only stored in getconsultan.
		EmmApplication.updateUrl("getConsultantList");
		Map<String ,String > params = new HashMap<String, String>();
		params.put("resourcesCode", "menu_0006_0001");
		params.put("searchType", "0");
		params.put("version", EmmApplication.getPackageManager(5));
		params.put("merchantId", EmmApplication.getData(EmmApplication.merchantId));
		params.put("token", EmmApplication.getToken());
		params.put("userId", EmmApplication.getUserId_2());
		params.put("terminalCode", EmmApplication.getPackageManager(2));
		params.put("projectId", EmmApplication.getProjectID());
		params.put("projectCode", EmmApplication.getProjectCode());
		
		Map<String ,Object> obj = new HashMap<String, Object>();
        obj.put("params", params);
        JSONObject jsonObject = new JSONObject(obj);
        String body = jsonObject.toString();
        RequestParams parm = new RequestParams();
        parm.put("body", body);
        Log.v("getConsultantList-->post",EmmApplication.urlStr);
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(EmmApplication.urlStr,parm,new AsyncHttpResponseHandler() {  
        	
			 @Override
	                public void onFailure(Throwable error, String content) {
	                		super.onFailure(error, content);
	                		Log.v("SelectcustomersActivity","请求结束error:"+error+"=="+content);
	                }
			 @Override
	                public void onFinish() {  
	                		Log.v("SelectcustomersActivity","请求结束");
							super.onFinish();  
	                } 
	                @Override
	                public void onStart() {  
	                	Log.v("SelectcustomersActivity","请求开始");
	                    super.onStart();  
	                }  
	                @Override
	                public void onSuccess(String content) {  
	                     super.onSuccess(content);  
	                     	if (content==null) return;
	                         Log.v("置业顾问content", content); 
	                        JSONObject jsonObject_all = JSONObject.parseObject(content);
	                        JSONObject json = (JSONObject) jsonObject_all.get("resData");
	                        if (json==null) {
	                       	 Log.v("SelectcustomersActivity","信息返回值为空");
	                       	 return;
	                        }
	                        // getconsultan is assigned before the result check, so a failed reply
	                        // still replaces an earlier one; the popup then adds consultants only
	                        // if the list is non-empty.
	                        getconsultan = JSONObject.parseObject(json .toString(), GetConsultantList.class);
	                        if ("1".equals(getconsultan.getResult())) {  
	                       	 Log.v("获取成功", "");
	                        }else {  
	                        	try {
	                        		EmmApplication.T(getconsultan.getErrorMsg().toString());
	                        		Log.v("获取失败", "errorCode:"+getconsultan.getErrorCode().toString()+"errorMsg:"+getconsultan.getErrorMsg().toString()); 
								} catch (NullPointerException e) {
									Log.v("查询置业顾问", "错误信息获取空指针异常");
								}
	                        }  
	                }  
	  
	        });  
	}
		/**
		 * 获取字典 首次接触方式
		 */
		private void getDictionaryList() {
			// Fetches the dictionary entries behind the 首次接触方式 filter group, using fixed
			// busNumType and busNum codes and no project fields.
			EmmApplication.updateUrl("getDictionaryList");
			Map<String ,String > params = new HashMap<String, String>();
			params.put("version", EmmApplication.getPackageManager(5));
			params.put("merchantId", EmmApplication.getData(EmmApplication.merchantId));
			params.put("token", EmmApplication.getToken());
			params.put("userId", EmmApplication.getUserId_2());
			params.put("terminalCode", EmmApplication.getPackageManager(2));
			params.put("busNumType", "11");
			params.put("busNum", "01");
			Map<String ,Object> obj = new HashMap<String, Object>();
	        obj.put("params", params);
	        JSONObject jsonObject = new JSONObject(obj);
	        String body = jsonObject.toString();
	        RequestParams parm = new RequestParams();
	        parm.put("body", body);
	        Log.v("getDictionaryList-->post",EmmApplication.urlStr);
	        AsyncHttpClient client = new AsyncHttpClient();
	        client.post(EmmApplication.urlStr,parm,new AsyncHttpResponseHandler() {  
	        	
				 @Override
		                public void onFailure(Throwable error, String content) {
		                		super.onFailure(error, content);
		                		Log.v("SelectcustomersActivity","请求结束error:"+error+"=="+content);
		                }
				 @Override
		                public void onFinish() {  
		                		Log.v("SelectcustomersActivity","请求结束");
								super.onFinish();  
		                } 
		                @Override
		                public void onStart() {  
		                	Log.v("SelectcustomersActivity","请求开始");
		                    super.onStart();  
		                }  
		                @Override
		                public void onSuccess(String content) {  
		                     super.onSuccess(content);  
		                     	if (content==null) return;
		                         Log.v("SelectcustomersActivity", "content==:"+content); 
		                         JSONObject jsonObject_all = JSONObject.parseObject(content);
		                         JSONObject json = (JSONObject) jsonObject_all.get("resData");
		                         if (json==null) {
		                        	 Log.v("SelectcustomersActivity","信息返回值为空");
		                        	 return;
		                         }
		                         getdiction = JSONObject.parseObject(json .toString(), GetDictionaryList.class);
		                         if ("1".equals(getdiction.getResult())) {  
		                        	 // Only a successful reply replaces FirstContactMode; a
		                        	 // failure keeps any earlier list.
		                        	 FirstContactMode = getdiction.getRqBusNumList();
		                         }else {  
		                         	try {
		                         		EmmApplication.T(getdiction.getErrorMsg().toString());
		                        		 Log.v("获取失败", "errorCode:"+getdiction.getErrorCode().toString()+"errorMsg:"+getdiction.getErrorMsg().toString()); 
		                         	} catch (NullPointerException e) {
		                         		Log.v("获取字典", "错误信息获取空指针异常");
		                         	}
		                         }  
		                }  
		  
		        });  
		}
	/**
	 * Set to false once a reply shows that the last page was short; nothing in this class sets it
	 * back to true.
	 */
	private boolean IsLoading = true;
	/**
	 * Incremented by each reload request; load-more callbacks compare the value they captured
	 * against it.
	 */
	private int listGeneration = 0;
}
