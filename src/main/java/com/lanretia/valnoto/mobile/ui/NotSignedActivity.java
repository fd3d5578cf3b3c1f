/*
 * Shows a paged list of customers fetched from the server for a category chosen by the launching
 * intent, with pull-to-refresh, load-more, sort and filter popups, per-row swipe actions and a
 * multi-select mode for batch SMS. onCreate maps the incoming TYPED extra, builds the views, then
 * calls getCustomerList and getDictionaryList. Every reload goes through getCustomerList, whose
 * success handler either replaces (opentype 1) or appends to the shared getcustomer model and
 * pushes its list into adapter. Sort state (setSelect), filter state (itemid1, itemid2, select_id,
 * select_id2) and pageNumber are fields shared by the popups, messageHandler and the response
 * callbacks. getDictionaryList fills FirstContactMode, which Setscreen reads to build its third
 * filter group.
 */
package com.lanretia.valnoto.mobile.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.swu.pulltorefresh.PullToRefreshSwipeMenuListView;
import cn.swu.pulltorefresh.PullToRefreshSwipeMenuListView.IXListViewListener;
import cn.swu.pulltorefresh.PullToRefreshSwipeMenuListView.OnMenuItemClickListener;
import cn.swu.swipemenulistview.SwipeMenu;
import cn.swu.swipemenulistview.SwipeMenuCreator;
import cn.swu.swipemenulistview.SwipeMenuItem;

import com.alibaba.fastjson.JSONObject;
import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.adapter.NotSignedAdapter;
import com.lanretia.valnoto.mobile.adapter.ScreenONEAdapter;
import com.lanretia.valnoto.mobile.adapter.ScreenTWOAdapter;
import com.lanretia.valnoto.mobile.application.EmmApplication;
import com.lanretia.valnoto.mobile.base.BaseActivity;
import com.lanretia.valnoto.mobile.model.GetCustomerList;
import com.lanretia.valnoto.mobile.model.GetDictionaryList;
import com.lanretia.valnoto.mobile.model.ScreenOneModel;
import com.lanretia.valnoto.mobile.model.ScreenOneModel.Info;
import com.lanretia.valnoto.mobile.ui.customer.FollowUpActivity;
import com.lanretia.valnoto.mobile.ui.customer.SearchCustomerActivity;
import com.lanretia.valnoto.mobile.ui.web.WebActivity;
import com.quavalor.product.tools.PickerView;
import com.quavalor.product.tools.PickerView.onSelectListener;
import com.quavalor.product.tools.PopuContent;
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
 * Implements IXListViewListener so the list's pull-down and pull-up gestures call onRefresh and
 * onLoadMore here.
 */
public class NotSignedActivity extends SwipeBackActivity implements IXListViewListener{
	
	ImageView btBack;
	TextView title_main;
	PullToRefreshSwipeMenuListView swip_list;
	NotSignedAdapter adapter;
	LinearLayout lvSelectNotSigned;
	
	Button cancel_btn,sure_btn;
	
	/**----------多选后选中的客户----------------**/
	ArrayList<CustomerListinfo> customerList = new ArrayList<CustomerListinfo>();
	
	/**
	 * Sent as the request's "type"; the default is overwritten in onCreate by the mapped intent
	 * extra.
	 */
	private String TYPED ="1";
	private String NAME = "逾期未签约";
		
	/**
	 * Chooses what the confirm button does after multi-select: 0 sends an SMS to the selected
	 * mobiles, 1 only leaves multi-select.
	 */
	private int suretype=0;
	/**
	 * True outside multi-select; row taps open customer details only while it is true.
	 */
	private boolean IsDrop=true;
	
	PopupWindow morePoPu,poPuSort,poPuScreen, poPuZp;
	ImageView more_btn;
	
	View view,viewSort,viewScreen,viewZp;
	/**
	 * Sort code 1, 2 or 3, sent as "sort"; starts at 1, or 3 when EmmApplication.isTips() is true,
	 * and the sort popup highlights the matching row.
	 */
	private int setSelect=1;
	
	TextView colors_text,colors_text2; //排序 和筛选的字体改变颜色
	ImageView icon1,icon2; //排序 和筛选的图片：箭头
	LinearLayout tcSort,lvScreen; //排序和筛选的区域
	
	private SwipeBackLayout mSwipeBackLayout;
	/**
	 * Last choice reported by the picker in SetzpPopu, shown by its confirm button together with
	 * selectName.
	 */
	private int SelectID;
	private String selectName;
	GetDictionaryList getdiction;
	
	/**
	 * Current accumulated customer model; replaced on a page-1 success, appended to on later
	 * pages, and reset by clearlist and onDestroy; list row positions index into its
	 * getCustomerList().
	 */
	GetCustomerList getcustomer;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notsigned_activity);
		// Switches the default sort to 3 before the first request is built, so the list and the
		// sort popup agree.
		if(EmmApplication.isTips()){
			setSelect=3;
		}
		SetSwipeBackLayout(mSwipeBackLayout);
		BaseActivity.activity=this;
		// Maps the incoming value: "1" becomes "2", "2" becomes "3", "3" becomes "1" and "4" stays
		// "4"; any other value, including null when the extra is absent, passes through unchanged.
		TYPED = this.getIntent().getStringExtra("TYPED");
		if("1".equals(TYPED)){
			TYPED="2";
		}else if("2".equals(TYPED)){
			TYPED="3";
		}else if("3".equals(TYPED)){
			TYPED="1";
		}else if("4".equals(TYPED)){
			TYPED="4";	
		}
		// Must be read before initView, which puts it in the title.
		NAME= this.getIntent().getStringExtra("NAME");
		
		// initView must run before initBtn, because initBtn attaches listeners to the views it
		// looks up and creates morePoPu.
		initView();
		SetRelativiLayoutPadding(R.id.rlRootView);
		initBtn();
		
		Log.v(TAG, "onCreate");
		// Gives the confirm and menu handlers an empty model to read before the first response
		// arrives.
		getcustomer = new GetCustomerList();
		Loading.showDialogForLoading(NotSignedActivity.this, "正在加载...", false, true, 60000);
		// First load asks for page "1" with opentype 1 (replace), group filter itemid1 "1" and
		// option filter itemid2 still null.
		getCustomerList(setSelect+"", itemid1, itemid2,"1", pageSize+"",1,TYPED);
		// Runs alongside the customer request; if the filter popup opens before it answers, the
		// contact-mode group holds only its "all" option.
		getDictionaryList();
		
		
		
	}
	private void initView() {
		// Header buttons live inside the included customer_include layout, so they are looked up
		// through it.
		more_btn = (ImageView) this.findViewById(R.id.customer_include).findViewById(R.id.add_btn);
		sure_btn = (Button) this.findViewById(R.id.customer_include).findViewById(R.id.sure_btn);
		cancel_btn = (Button) this.findViewById(R.id.customer_include).findViewById(R.id.cancel_btn);
		//设置可视
		more_btn.setVisibility(View.VISIBLE);
		tcSort = (LinearLayout) this.findViewById(R.id.sort_textview);
		
		colors_text =(TextView) this.findViewById(R.id.colors_text);
		icon1 = (ImageView) this.findViewById(R.id.icon1);
		lvScreen = (LinearLayout) this.findViewById(R.id.screen_textview);
		colors_text2 =(TextView) this.findViewById(R.id.colors_text2);
		icon2 = (ImageView) this.findViewById(R.id.icon2);
		
		title_main = (TextView) this.findViewById(R.id.customer_include).findViewById(R.id.title_main);
		title_main.setText(NAME);
		swip_list=(PullToRefreshSwipeMenuListView)findViewById(R.id.listView);
		lvSelectNotSigned = (LinearLayout) findViewById(R.id.select_notsigned);
		btBack = (ImageView) findViewById(R.id.iv_backs);
		
		// Both gestures are enabled; they reach onRefresh and onLoadMore through the listener set
		// below.
		swip_list.setPullRefreshEnable(true);
		swip_list.setPullLoadEnable(true);	
		
		/*** 
		 * 自定义下拉刷新的回调接口
		 */
		swip_list.setXListViewListener(NotSignedActivity.this);	
		// Shows the last refresh time, which the getCustomerList callbacks store under
		// "RefreshTime".
		swip_list.setRefreshTime(EmmApplication.getData("RefreshTime"));
		initMenuListView();
	}

	private void initBtn() {
		btBack.setVisibility(View.VISIBLE);
		btBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				NotSignedActivity.this.finish();
			}
		});
		// Must run before the more_btn listener can fire, since it creates morePoPu.
		InitPoPuWindow();
		more_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The same button both opens the popup below it and closes it.
				if (morePoPu.isShowing()) {
					morePoPu.dismiss();
				} else {
					morePoPu.showAsDropDown(more_btn, 0, 0);
				}
			}
		});
		cancel_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dissSelect();
			}
		});
		sure_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Walks the whole loaded list, collecting the mobile of each selected row into
				// list and its ID into customerList; for example 3 selected of 20 loaded gives 3
				// mobiles.
				List<String> list=new ArrayList<String>();
				customerList.clear();
				
				if(getcustomer!=null && getcustomer.getCustomerList()!=null){
					for (int i = 0; i < getcustomer.getCustomerList().size(); i++) {
						if(getcustomer.getCustomerList().get(i).isIsselect()){
							list.add(getcustomer.getCustomerList().get(i).getMobile());
							CustomerListinfo mList = new CustomerListinfo();
							mList.setCustomerId(getcustomer.getCustomerList().get(i).getCustomerId());
							customerList.add(mList);
						}
					}
					// With nothing selected it shows a popup and stays in multi-select; otherwise
					// it leaves multi-select first, which clears the row flags after list is
					// already built, and then acts on list.
					if(list.size()<1){
						PopuContent.poPu(NotSignedActivity.this, "还未选择客户", false, 0);
					}else{
						
						dissSelect();
						if(suretype==0){
							
							//发短信
							EmmApplication.sendMMS(list);
						}else if(suretype==1){
							//指派   暂时无用
							
						}
						
							
					}
					
				}else{
					//提示 当前没有客户
					EmmApplication.T("当前没有客户");
				}

			}

		});
		// Highlights the sort tab, dims the filter tab and opens the sort popup; the filter tab
		// listener below mirrors this.
		tcSort.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				//设置点击后字体的颜色

				colors_text.setTextColor(Color.parseColor("#FD593E"));
				colors_text2.setTextColor(Color.parseColor("#3E3C3D"));
				
				icon1.setImageResource(R.drawable.paixu_down);
				icon2.setImageResource(R.drawable.shaixuan_up);
				
				setSortPoPu();
			}
		});
		lvScreen.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				//设置点击后字体的颜色
				colors_text.setTextColor(Color.parseColor("#3E3C3D"));
				colors_text2.setTextColor(Color.parseColor("#FD593E"));
				
				icon1.setImageResource(R.drawable.paixu_up);
				icon2.setImageResource(R.drawable.shaixuan_down);
				Setscreen();
			}
		});

		swip_list.setOnItemClickListener(new OnItemClickListener() {//listview
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				Log.w(TAG, "a--"+position);
				// Position 0 is the pull-to-refresh header, so data rows start at 1; a tap at
				// position 3 opens customer index 2, and a tap on 0 does nothing.
				if (position!=0) {
					position=position-1;
					// Details open only outside multi-select, and are skipped while
					// EmmApplication.IsLoadingCustomer shows that a jump is already under way.
					if (IsDrop) {
						if(EmmApplication.IsLoadingCustomer){
							Log.v(TAG, "正在跳转客户详情，该次操作无效");
							return;
						}
						final String customerId = getcustomer.getCustomerList().get(position).getCustomerId();
						WebActivity.Companion.jump2CustomerDetail(BaseActivity.activity,customerId);

					}
				}
				Log.w(TAG, "b--"+position);
				
			}
		});
	}
	
	/**
	 * When IS_RELOAD has been set elsewhere, clears it, raises IsReloadMain and reloads page 1
	 * with the current sort and filters.
	 */
	@Override
	protected void onResume() {
		Log.v(TAG, "onResume");
		BaseActivity.activity=this;
		if(EmmApplication.IS_RELOAD){
			EmmApplication.IS_RELOAD=false;
			EmmApplication.IsReloadMain=true;
			Loading.showDialogForLoading(NotSignedActivity.this, "正在加载...", false, true, 60000);
			pageNumber=1;
			getCustomerList(setSelect+"", itemid1, itemid2, "1", pageSize+"",1,TYPED);
		}
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		// Drops the loaded customers by replacing the model with an empty one.
		getcustomer = new GetCustomerList();
		super.onDestroy();
	}
	
	/**
	 * 关闭多选状态
	 */
	private void dissSelect() {
		if (adapter != null) {
			adapter.getIsv(false);
			// A null customer list throws here; the exception is caught and logged, so the flags
			// are left as they are while the UI still resets.
			try{
				if(getcustomer!=null){
					for (int i = 0; i < getcustomer.getCustomerList().size(); i++) {
						if(getcustomer.getCustomerList().get(i).isIsselect()){
							getcustomer.getCustomerList().get(i).setIsselect(false);
						}
					}
				}
			}catch(NullPointerException e){
				Log.v(TAG, "getcustomer   null ");
			}
			
			adapter.notifyDataSetChanged();

			cancel_btn.setVisibility(View.GONE);
			sure_btn.setVisibility(View.GONE);
			lvSelectNotSigned.setVisibility(View.VISIBLE);
			more_btn.setVisibility(View.VISIBLE);
			btBack.setVisibility(View.VISIBLE);
			IsDrop = true;
		}
	}
	
	/**
	 * Each row gets three swipe items, 90dp wide via dp2px, added in the order call, SMS,
	 * follow-up; that order is the index seen by the click listener.
	 */
	private void initMenuListView() {
		// step 1. create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			
			@Override
			public void create(SwipeMenu menu) {
				//1
				SwipeMenuItem itemSHOURU = new SwipeMenuItem( NotSignedActivity.this);
				itemSHOURU.setBackground(new ColorDrawable(Color.parseColor("#F82B49")));
				itemSHOURU.setWidth(dp2px(90));
				itemSHOURU.setIcon(R.drawable.xq_icon_tel);
				itemSHOURU.setTitle("打电话  ");
				itemSHOURU.setTitleSize(14);
				itemSHOURU.setTitleColor(Color.WHITE);		
				menu.addMenuItem(itemSHOURU);
				//2
				SwipeMenuItem itemDate = new SwipeMenuItem( NotSignedActivity.this);
				itemDate.setBackground(new ColorDrawable(Color.parseColor("#FF6253")));
				itemDate.setWidth(dp2px(90));
				itemDate.setIcon(R.drawable.xq_icon_email);
				itemDate.setTitle("发短信  ");
				itemDate.setTitleSize(14);
				itemDate.setTitleColor(Color.WHITE);	
				menu.addMenuItem(itemDate);
				//3
				SwipeMenuItem itemPAY = new SwipeMenuItem( NotSignedActivity.this);
				itemPAY.setBackground(new ColorDrawable(Color.parseColor("#FF7200")));
				itemPAY.setWidth(dp2px(90));
				itemPAY.setIcon(R.drawable.xq_icon_edit);
				itemPAY.setTitle("写跟进  ");
				itemPAY.setTitleSize(14);
				itemPAY.setTitleColor(Color.WHITE);		
				menu.addMenuItem(itemPAY);

			}
		};
		// set creator
		swip_list.setMenuCreator(creator);
		//根据点击的位置 进行事件操作  position 是点击侧滑处的位置
		swip_list.setOnMenuItemClickListener(new OnMenuItemClickListener() {
			
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				switch (index) {
				case 0://打电话
					Log.w("侧滑菜单的相应事件1", "被点击");
					EmmApplication.callPhone(getcustomer.getCustomerList().get(position).getMobile(), getcustomer.getCustomerList().get(position).getCustomerId());
					break;
				case 1://发短信
					Log.w("侧滑菜单的相应事件2", "被点击");
					List<String> list=new ArrayList<String>();
					list.add(getcustomer.getCustomerList().get(position).getMobile());
					EmmApplication.sendMMS(list);
					break;
				case 2://写跟进
					Log.w("侧滑菜单的相应事件3", "被点击"+position);
					
					// Passes the row's customer fields to FollowUpActivity as extras under the
					// keys below.
					Intent intent = new Intent(NotSignedActivity.this, FollowUpActivity.class);
					intent.putExtra("customerId", getcustomer.getCustomerList().get(position).getCustomerId());
					intent.putExtra("SEX", getcustomer.getCustomerList().get(position).getCustomerSex());
					intent.putExtra("NUMBER", getcustomer.getCustomerList().get(position).getIntentionLevel());
					intent.putExtra("CUSTOMERSTATUS", getcustomer.getCustomerList().get(position).getCustomerStatus());
					intent.putExtra("CUSTOMERORIGIN", getcustomer.getCustomerList().get(position).getCustomerOrigin());//来源
					intent.putExtra("STAR", getcustomer.getCustomerList().get(position).getStar());//星
					intent.putExtra("NAME", getcustomer.getCustomerList().get(position).getCustomerName());//姓名
					intent.putExtra("TEL", getcustomer.getCustomerList().get(position).getMobile());//电话
					startActivity(intent);
					
					break;
				// Builds ten entries "Name:0" to "Name:9" and opens the assignment picker with
				// them.
				case 3:
					Log.w("侧滑菜单的相应事件4", "被点击");
					List<String> pickList = new ArrayList<String>();
					for (int i = 0; i < 10; i++) {
						pickList.add("Name:"+i);
					}
					SetzpPopu(pickList);//指派
					break;

				}
			}
		});

	}
	
	/**
	 * Stops any load-more indicator, then hands the page-1 reload to messageHandler with what 1.
	 */
	@Override
	public void onRefresh() {
		swip_list.stopLoadMore();
		messageHandler.sendEmptyMessage(1);
	}
	@Override
	public void onLoadMore() {
		swip_list.stopRefresh();
		messageHandler.sendEmptyMessage(2);
	}
	/**
	 * dp转为px
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}
	
	/**
	 * Created with the no-arg Handler constructor during activity construction, so it handles
	 * messages on the main thread. what 1 resets pageNumber to 1 and requests with opentype 1
	 * (replace); what 2 increments pageNumber first and requests with opentype 2 (append).
	 * Example: after page 2, a load-more asks for page 3; if it fails, the response handler steps
	 * pageNumber back to 2.
	 */
	@SuppressLint("HandlerLeak")
	Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {//下拉刷新
				pageNumber = 1;
				getCustomerList(setSelect+"", itemid1, itemid2, "1", pageSize+"",1,TYPED);
			} else if (msg.what == 2) {//上拉加载
				pageNumber++;
				getCustomerList(setSelect+"", itemid1, itemid2, pageNumber+"", pageSize+"",2,TYPED);
			}
		}
	};
	private static final String TAG="NotSignedActivity";
	
	
	/**
	 * popuWindow的初始化
	 */
	public void InitPoPuWindow() {
		view = LayoutInflater.from(this).inflate(R.layout.morep, null);
		morePoPu = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// Focusable so the popup's view gets the back key, which dismisses it; a tap on the
		// background view dismisses it too.
		morePoPu.setFocusable(true);
		morePoPu.setOutsideTouchable(true);
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					morePoPu.dismiss();
				}
				return false;
			}
		});
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				morePoPu.dismiss();
			}
		});
		LinearLayout search = (LinearLayout) view.findViewById(R.id.search);
		LinearLayout sms = (LinearLayout) view.findViewById(R.id.sms);
		LinearLayout add_coustomer = (LinearLayout) view
				.findViewById(R.id.add_coustomer);//增加客户
		LinearLayout allot = (LinearLayout) view.findViewById(R.id.allot);//多选
		LinearLayout add_form = (LinearLayout) view.findViewById(R.id.add_form);
		LinearLayout add_phone = (LinearLayout) view
				.findViewById(R.id.add_phone);
		add_form.setVisibility(View.GONE);
		add_phone.setVisibility(View.GONE);
		add_coustomer.setVisibility(View.GONE);
		allot.setVisibility(View.GONE);
		View lines_2 = view.findViewById(R.id.lines_2);
		View lines_3 = view.findViewById(R.id.lines_3);
		View lines_3s = view.findViewById(R.id.lines_3s);
		View lines_4 = view.findViewById(R.id.lines_4);
		lines_3s.setVisibility(View.GONE);
		lines_4.setVisibility(View.GONE);
		lines_3.setVisibility(View.GONE);
		lines_2.setVisibility(View.GONE);
		// 查找
		search.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				morePoPu.dismiss();
				Intent intent = new Intent();
				intent.putExtra("TYPE", "2");
				intent.putExtra("TYPED", TYPED);
				intent.setClass(NotSignedActivity.this,
						SearchCustomerActivity.class);
				startActivity(intent);
			}
		});
		// 新增客户
		add_coustomer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				morePoPu.dismiss();
				WebActivity.Companion.jump2AddCustomer(BaseActivity.activity);
			}
		});
		
		//多选后发短信
		sms.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				suretype=0;
				morePoPu.dismiss();
				if(adapter!=null && getcustomer!=null && getcustomer.getCustomerList()!=null){
					adapter.getIsv(true);
					adapter.notifyDataSetChanged();

					cancel_btn.setVisibility(View.VISIBLE);
					sure_btn.setVisibility(View.VISIBLE);
					lvSelectNotSigned.setVisibility(View.GONE);
					more_btn.setVisibility(View.GONE);
					btBack.setVisibility(View.GONE);
					
					IsDrop=false;
				}else{
					PopuContent.poPu(NotSignedActivity.this, "当前没有客户", false, 0);
				}

			}
		});
		
		
		//多选后指派
		allot.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				suretype=1;
				morePoPu.dismiss();
				adapter.getIsv(true);
				adapter.notifyDataSetChanged();

				cancel_btn.setVisibility(View.VISIBLE);
				sure_btn.setVisibility(View.VISIBLE);
				lvSelectNotSigned.setVisibility(View.GONE);
				more_btn.setVisibility(View.GONE);
				btBack.setVisibility(View.GONE);
				
				IsDrop=false;
			}
		});
	}
	
	
	/**
	 * 排序
	 */
	@SuppressLint("WrongConstant")
	public void setSortPoPu() {
		viewSort = LayoutInflater.from(this).inflate(R.layout.popu_sort, null);
		poPuSort = new PopupWindow(viewSort, LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		poPuSort.setFocusable(true);
		poPuSort.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
		poPuSort.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		poPuSort.showAtLocation(tcSort, Gravity.TOP, 0, 0);
		poPuSort.setFocusable(true);
		poPuSort.setOutsideTouchable(true);
		viewSort.setFocusable(true);
		viewSort.setFocusableInTouchMode(true);
		viewSort.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					poPuSort.dismiss();
					EmmApplication.setLog(NotSignedActivity.this);
				}
				return false;
			}
		});
		viewSort.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				poPuSort.dismiss();
				EmmApplication.setLog(NotSignedActivity.this);
			}
		});
		
		//最新创建
		TextView new_creaete = (TextView)viewSort.findViewById(R.id.new_creaete);
		//最后更新
		TextView new_update =(TextView)viewSort.findViewById(R.id.new_update);
		//暂未跟进
		TextView new_fgo = (TextView)viewSort.findViewById(R.id.new_fgo);
		
		TextView new_star = (TextView)viewSort.findViewById(R.id.number_star);
		TextView lines_bl_star = (TextView)viewSort.findViewById(R.id.lines_bl_star);
		// Marks option 3 as the default, matching the setSelect choice made in onCreate.
		if(EmmApplication.isTips()){
			new_fgo.setText("暂未跟进(默认)");
		}
		// The star option and its divider are hidden; its listener only dismisses the popup.
		new_star.setVisibility(View.GONE);
		lines_bl_star.setVisibility(View.GONE);
		ImageView iv1 =(ImageView)viewSort.findViewById(R.id.g1);
		ImageView iv2 =(ImageView)viewSort.findViewById(R.id.g2);
		ImageView iv3 =(ImageView)viewSort.findViewById(R.id.g3);
		
		// Exactly one check mark and one highlighted label follow setSelect.
		iv1.setVisibility(setSelect==1?View.VISIBLE:View.INVISIBLE);
		iv2.setVisibility(setSelect==2?View.VISIBLE:View.INVISIBLE);
		iv3.setVisibility(setSelect==3?View.VISIBLE:View.INVISIBLE);
		
		new_creaete.setTextColor(Color.parseColor(
				setSelect==1?"#FD593E":"#494949"));
		new_update.setTextColor(Color.parseColor(
				setSelect==2?"#FD593E":"#494949"));
		new_fgo.setTextColor(Color.parseColor(
				setSelect==3?"#FD593E":"#494949"));
		
		new_creaete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				poPuSort.dismiss();
				EmmApplication.setLog(NotSignedActivity.this);
				setSelect=1;
				pageNumber=1;
				Loading.showDialogForLoading(NotSignedActivity.this, "正在加载...", false, true, 60000);
				getCustomerList();
			}
		});
		new_update.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				poPuSort.dismiss();
				EmmApplication.setLog(NotSignedActivity.this);
				setSelect=2;
				pageNumber=1;
				Loading.showDialogForLoading(NotSignedActivity.this, "正在加载...", false, true, 60000);
				getCustomerList();
			}
		});
		new_fgo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				poPuSort.dismiss();
				EmmApplication.setLog(NotSignedActivity.this);
				setSelect=3;
				pageNumber=1;
				Loading.showDialogForLoading(NotSignedActivity.this, "正在加载...", false, true, 60000);
				getCustomerList();			
			}
		});
		new_star.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				poPuSort.dismiss();
				EmmApplication.setLog(NotSignedActivity.this);			
			}
		});
		
	}
	
	/**
	 * Shorthand for a replace load with the current sort, filters and pageNumber, which callers
	 * reset to 1 first.
	 */
	private void getCustomerList(){
		getCustomerList(setSelect+"", itemid1, itemid2, ""+pageNumber, pageSize+"",1,TYPED);
	}

	/** 服务端返回的 取得到的筛选值 ***/
	ArrayList<GetDictionaryList.RqBusNumList> FirstContactMode;
	String FirstContactModestr = "";
	/**
	 * Index of the selected group in the filter popup's left list; select_id2 is the option index
	 * inside it. Both survive between openings so the popup reopens on the last choice.
	 */
	private int select_id = 0;
	private int select_id2 = 0;
	/**
	 * Group id sent as screenType, starting at "1"; itemid2 is the option id sent as screenValue
	 * and stays null until an option is tapped.
	 */
	String itemid1 = "1";
	String itemid2;
	
	/**
	 * Last page requested; the append check compares the loaded count with pageNumber*pageSize.
	 */
	int pageNumber=1;//页码
	int pageSize = 10; //每页条数
	/**
	 * Set false by a successful response when fewer rows are loaded than pageNumber*pageSize.
	 */
	boolean IsLoading = true;
	/**
	 * 筛选
	 */
	@SuppressLint("WrongConstant")
	public void Setscreen() {//初始化数据
		viewScreen = LayoutInflater.from(this).inflate(R.layout.popu_screen,null);
		poPuScreen = new PopupWindow(viewScreen, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		poPuScreen.setFocusable(true);
		poPuScreen
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
		poPuScreen
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		poPuScreen.showAtLocation(tcSort, Gravity.TOP, 0, 0);
		poPuScreen.setFocusable(true);
		poPuScreen.setOutsideTouchable(true);
		viewScreen.setFocusable(true);
		viewScreen.setFocusableInTouchMode(true);
		viewScreen.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					poPuScreen.dismiss();
					EmmApplication.setLog(NotSignedActivity.this);
				}
				return false;
			}
		});
		
		viewScreen.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				poPuScreen.dismiss();
				EmmApplication.setLog(NotSignedActivity.this);
			}
		});
		ListView listFirst = (ListView) viewScreen.findViewById(R.id.screen_listview1);
		ListView listSecond = (ListView) viewScreen.findViewById(R.id.screen_listview2);

		List<ScreenOneModel> listm = new ArrayList<ScreenOneModel>();
		for (int i = 0; i < 4; i++) {

			ScreenOneModel mode = new ScreenOneModel();
			List<ScreenOneModel.Info> listinfo = new ArrayList<ScreenOneModel.Info>();
			if (i == 0) {
				mode.setName1("客户状态");
				mode.setNameid1("1");

				Info mInfo = new Info();
				mInfo.setName2("全部");
				mInfo.setNameid("0");
				listinfo.add(mInfo);

				Info mInfo2 = new Info();
				mInfo2.setName2("问询");
				mInfo2.setNameid("1");
				listinfo.add(mInfo2);

				Info mInfo3 = new Info();
				mInfo3.setName2("来访");
				mInfo3.setNameid("2");
				listinfo.add(mInfo3);
				
				//签筹详情标识 1   开启
				if("1".equals(EmmApplication.getData("FormDetailsType"))){
					Info mInfo7 = new Info();
					mInfo7.setName2("认筹");
					mInfo7.setNameid("3");
					listinfo.add(mInfo7);
				}	

				
				Info mInfo4 = new Info();
				mInfo4.setName2("认购");
				mInfo4.setNameid("4");
				listinfo.add(mInfo4);

				Info mInfo5 = new Info();
				mInfo5.setName2("签约");
				mInfo5.setNameid("5");
				listinfo.add(mInfo5);

				Info mInfo6 = new Info();
				mInfo6.setName2("无意向");
				mInfo6.setNameid("6");
				listinfo.add(mInfo6);
				
				mode.setInfo(listinfo);
				listm.add(mode);
			}else {
				if (i == 1) {
					mode.setName1("意向等级");
					mode.setNameid1("2");
					
					Info Info1 = new Info();
					Info1.setName2("全部");
					Info1.setNameid("0");
					listinfo.add(Info1);

					Info Info2 = new Info();
					Info2.setName2("A+");
					Info2.setNameid("1");
					listinfo.add(Info2);

					Info Info3 = new Info();
					Info3.setName2("A");
					Info3.setNameid("2");
					listinfo.add(Info3);

					Info Info4 = new Info();
					Info4.setName2("B");
					Info4.setNameid("3");
					listinfo.add(Info4);

					Info Info5 = new Info();
					Info5.setName2("C");
					Info5.setNameid("4");
					listinfo.add(Info5);

					Info Info6 = new Info();
					Info6.setName2("D");
					Info6.setNameid("5");
					listinfo.add(Info6);
					
					mode.setInfo(listinfo);
					listm.add(mode);
				} else if (i == 2) {
					mode.setName1("首次接触方式");
					mode.setNameid1("4");

					Info Info1 = new Info();
					Info1.setName2("全部");
					Info1.setNameid("0");
					listinfo.add(Info1);

					// Dictionary entries follow the "all" option, taking name and id from each
					// entry.
					if (FirstContactMode != null && FirstContactMode.size() > 0) {

						for (int j = 0; j < FirstContactMode.size(); j++) {
							Info Info = new Info();
							Info.setName2(FirstContactMode.get(j).getDictionaryName());
							Info.setNameid(FirstContactMode.get(j).getDictionaryId());
							listinfo.add(Info);
						}
					}
					mode.setInfo(listinfo);
					listm.add(mode);
				}
			}
		}

		final ScreenONEAdapter adap1 = new ScreenONEAdapter(NotSignedActivity.this,listm);
		// The right list starts with the options of the remembered group.
		final ScreenTWOAdapter adap2 = new ScreenTWOAdapter(NotSignedActivity.this,listm.get(select_id).getInfo());
		
		listFirst.setAdapter(adap1);
		listSecond.setAdapter(adap2);
		
		adap1.SetSelect(select_id);
		adap2.SetSelect(select_id2);
		listSecond.setSelection(select_id2);
		
		listFirst.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Swaps the right list to the new group and resets the option choice to 0 without
				// reloading; itemid1 changes at once, while itemid2 keeps its old value until an
				// option is tapped.
				adap2.getDate(listm.get(position).getInfo(),select_id2);
				select_id = position;
				select_id2 = 0;
				
				itemid1=listm.get(position).getNameid1();

				adap1.SetSelect(select_id);
				adap2.SetSelect(select_id2);
			}

		});

		listSecond.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				poPuScreen.dismiss();
				EmmApplication.setLog(NotSignedActivity.this);
				select_id2 = position;
				adap2.SetSelect(select_id2);
			
				// The option id comes from the current group's Info at the tapped position.
				itemid2=listm.get(select_id).getInfo().get(select_id2).getNameid();
				
				pageNumber=1;
				// Empties the shown list before the loader appears, so old rows are not shown
				// under the new filter.
				clearlist();
				Loading.showDialogForLoading(NotSignedActivity.this, "正在加载...", false, true, 60000);
				getCustomerList(setSelect+"", itemid1, itemid2, pageNumber+"", pageSize+"",1,TYPED);
			}
		});
	}

	/**
	 * Replaces the model with an empty one and gives the adapter null data, creating and attaching
	 * the adapter first if none exists yet.
	 */
	private void clearlist(){
		getcustomer = new GetCustomerList();
		if(adapter==null){			
			adapter = new NotSignedAdapter(NotSignedActivity.this,null);
			swip_list.setAdapter(adapter);
		}else{
			adapter.setDate(null);
		}	
	}
	
	@SuppressLint("WrongConstant")
	public void SetzpPopu(final List<String> list){
		viewZp = LayoutInflater.from(this).inflate(R.layout.popu_zp,null);
		poPuZp = new PopupWindow(viewZp, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		poPuZp.setFocusable(true);
		poPuZp.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
		poPuZp.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		poPuZp.showAtLocation(viewZp, Gravity.BOTTOM,0,0);
		poPuZp.showAsDropDown(viewZp, 0, 0);
		poPuZp.setFocusable(true);
		poPuZp.setOutsideTouchable(true);
		viewZp.setFocusable(true);
		viewZp.setFocusableInTouchMode(true);
		viewZp.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					poPuZp.dismiss();
					EmmApplication.setLog(NotSignedActivity.this);
				}
				return false;
			}
		});
		viewZp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				poPuZp.dismiss();
				EmmApplication.setLog(NotSignedActivity.this);
			}
		});
		PickerView paihangPV =(PickerView)viewZp.findViewById(R.id.select_pick);
		TextView shuerbtn = (TextView)viewZp.findViewById(R.id.shuerbtn);
		RelativeLayout  relative_all= (RelativeLayout ) viewZp.findViewById(R.id.relative_all);
		
		selectName=list.get(0);
		paihangPV.setData(list);
		paihangPV.setOnSelectListener(new onSelectListener() {
			@Override
			public void onSelect(String text, int id) {
				selectName=text;
				SelectID=id;
				
			}
		});
		paihangPV.setSelected(0);
		
		shuerbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				poPuZp.dismiss();
				EmmApplication.setLog(NotSignedActivity.this);
				//指派,存ID
				EmmApplication.T("指派完成,指派给:"+selectName+"==>ID:"+SelectID);
				
			}
		});
		// The empty click listener consumes taps on the content area, so they do not reach
		// viewZp's dismissing listener.
		relative_all.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
		
	}
	
	/**
	 * Wraps the fields in {"params": {...}}, serializes them to JSON and posts them as the form
	 * field "body" to EmmApplication.urlStr, which updateUrl sets just before. opentype 1 replaces
	 * the loaded list; any other value appends; type carries the mapped TYPED.
	 */
	private void getCustomerList(String sort,String screenType,String screenValue,String pageNumber,String pageSize,int opentype,String type){
		EmmApplication.updateUrl("getCustomerList");	
		Map<String, Object> params = new HashMap<String, Object>();		
		Map<String, Object> mRequestParams = new HashMap<String, Object>();
		mRequestParams.put("version", EmmApplication.getPackageManager(5));
		mRequestParams.put("merchantId", EmmApplication.getData(EmmApplication.merchantId));
		mRequestParams.put("token", EmmApplication.getToken());
		mRequestParams.put("userId", EmmApplication.getUserId_2());
		mRequestParams.put("terminalCode", EmmApplication.getPackageManager(2));
		mRequestParams.put("projectCode", EmmApplication.getProjectCode());
		mRequestParams.put("type", type);
		mRequestParams.put("sort", sort);	//排序方式
		if(!EmmApplication.isNull(screenType)){
			mRequestParams.put("screenType", "");	
		}else{
			mRequestParams.put("screenType", screenType);//筛选项
		}
		if(!EmmApplication.isNull(screenValue)){
			mRequestParams.put("screenValue", "");		
		}else{
			mRequestParams.put("screenValue", screenValue);// 筛选类型的输入 
		}
		// Numbers arrive as strings, already formatted by the callers.
		mRequestParams.put("pageNumber", pageNumber);
		mRequestParams.put("pageSize", pageSize);

		params.put("params", mRequestParams);
		JSONObject jsonObject = new JSONObject(params);
		String str = jsonObject.toString();
		RequestParams mRequestParam = new RequestParams();
		mRequestParam.put("body", str);
		Log.v("getCustomerList-->post",EmmApplication.urlStr+"?body="+str);
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(EmmApplication.urlStr, mRequestParam, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// A failed load-more steps pageNumber back, so the next load-more asks for the
				// same page again; page 1 is never decremented.
				if (opentype != 1 && NotSignedActivity.this.pageNumber > 1) {
					NotSignedActivity.this.pageNumber--;
				}
				Loading.hideDialogForLoading();
				Log.v(TAG, "请求结束error:" + error + "==" + content);
				
				swip_list.stopRefresh();
				// The time is stored as "yyyy-MM-dd HH:mm" and shown again by initView the next
				// time the screen opens.
				final String refreshTime =EmmApplication.dataTime(EmmApplication.geTime(), "yyyy-MM-dd HH:mm");
				swip_list.setRefreshTime(refreshTime);
				swip_list.stopLoadMore();
				EmmApplication.setData("RefreshTime", refreshTime);
			}

			// Runs after both success and failure, so the loader and both list indicators are
			// stopped in either case.
			@Override
			public void onFinish() {
				Loading.hideDialogForLoading();
				Log.v(TAG, "请求结束");
				swip_list.stopRefresh();
				final String refreshTime =EmmApplication.dataTime(EmmApplication.geTime(), "yyyy-MM-dd HH:mm");
				swip_list.setRefreshTime(refreshTime);
				EmmApplication.setData("RefreshTime", refreshTime);
				swip_list.stopLoadMore();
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
				// A null body is ignored; nothing is parsed or changed.
				if(content==null){
					return;
				}
				Log.v(TAG, "content-->:"+content);
	            JSONObject object = JSONObject.parseObject(content);  
	            // The payload sits under "resData"; when it is missing only a log line is written
	            // and the list stays as it was.
	            JSONObject bodyJson = (JSONObject) object.get("resData");
	            if(bodyJson==null){
	            	Log.v(TAG, "信息返回值为空");
	            	return;
	            }
			    // This local shadows the field, so the field is reached through
			    // NotSignedActivity.this below.
			    GetCustomerList getcustomer =JSONObject.parseObject(bodyJson.toString(),GetCustomerList.class);		    	
				  	if ("1".equals(getcustomer.getResult())) {
				  		Log.v("获取成功", "");	
				  		try{
					  		if(getcustomer.getCustomerList() !=null ){
					  			
					  			// Replace loads take the new model whole; append loads add to the
					  			// existing list, or to a fresh model when none exists; a
					  			// NullPointerException anywhere in this block is caught below and
					  			// only printed.
					  			if(opentype==1){
									NotSignedActivity.this.getcustomer=getcustomer;
					  			}else if(NotSignedActivity.this.getcustomer!=null && NotSignedActivity.this.getcustomer.getCustomerList()!=null){
					  				NotSignedActivity.this.getcustomer.getCustomerList().addAll(getcustomer.getCustomerList());
								}else{
									NotSignedActivity.this.getcustomer= new GetCustomerList();
									NotSignedActivity.this.getcustomer.getCustomerList().addAll(getcustomer.getCustomerList());
								}						
								
								//控制加载的开关
								if(NotSignedActivity.this.getcustomer.getCustomerList().size()<NotSignedActivity.this.pageNumber*NotSignedActivity.this.pageSize){
									IsLoading=false;
								}
								
								// The adapter is created on the first data and only refreshed with
								// setDate after that.
								if(adapter==null){
									adapter = new NotSignedAdapter(NotSignedActivity.this,NotSignedActivity.this.getcustomer.getCustomerList());
									swip_list.setAdapter(adapter);
								}else{
									adapter.setDate(NotSignedActivity.this.getcustomer.getCustomerList());
								}
								
							}else{
								// With no list in the response, an append load steps pageNumber
								// back; a replace load empties the shown list and reports that
								// nothing was found, and an append load reports that there is
								// nothing more.
								if(NotSignedActivity.this.pageNumber>0){
									if(opentype==1){
						  			
									}else{
										NotSignedActivity.this.pageNumber--;
									}
								}
								if(opentype==1){
									EmmApplication.Ts("没有查询到客户");
									ArrayList<GetCustomerList.CustomerList> mCustomerList=new ArrayList<GetCustomerList.CustomerList>();
									if(adapter==null){
										adapter = new NotSignedAdapter(NotSignedActivity.this,mCustomerList);
										swip_list.setAdapter(adapter);
									}else{
										adapter.setDate(mCustomerList);
									}
								}else{
									EmmApplication.Ts("没有更多客户");
								}
							}
				  		}catch(NullPointerException mPointerException){
				  			mPointerException.printStackTrace();
						}
				  	} else {				  		
				  		// A result other than "1" uses the same page rollback rule as onFailure,
				  		// then shows the server's errorMsg.
				  		if (opentype != 1 && NotSignedActivity.this.pageNumber > 1) {
				  			NotSignedActivity.this.pageNumber--;
				  		}
				  		EmmApplication.T(getcustomer.getErrorMsg());
				  		Log.v("获取失败", "errorCode:"+getcustomer.getErrorCode()+"errorMsg:"+getcustomer.getErrorMsg());
						
					}				
		            
			}		
		});
	}
	
	/**
	 * Uses the same request envelope with busNumType "11" and busNum "01". On success it only
	 * stores the returned entries in FirstContactMode, so a filter popup opened afterwards picks
	 * them up. The post reads urlStr right after its own updateUrl, so the earlier customer
	 * request already sent from onCreate is not affected.
	 */
	private void getDictionaryList(){
		EmmApplication.updateUrl("getDictionaryList");	
		Map<String, Object> params = new HashMap<String, Object>();		
		Map<String, Object> mRequestParams = new HashMap<String, Object>();
		mRequestParams.put("version", EmmApplication.getPackageManager(5));
		mRequestParams.put("merchantId", EmmApplication.getData(EmmApplication.merchantId));
		mRequestParams.put("token", EmmApplication.getToken());
		mRequestParams.put("userId", EmmApplication.getUserId_2());
		mRequestParams.put("terminalCode", EmmApplication.getPackageManager(2));
		mRequestParams.put("busNumType", "11");
		mRequestParams.put("busNum", "01");	
		params.put("params", mRequestParams);
		JSONObject jsonObject = new JSONObject(params);
		String str = jsonObject.toString();
		RequestParams mRequestParam = new RequestParams();
		mRequestParam.put("body", str);
		Log.v("getDictionaryList-->post",EmmApplication.urlStr+"?body="+str);
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(EmmApplication.urlStr, mRequestParam, new AsyncHttpResponseHandler() {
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
			public void onSuccess(String content) {
				super.onSuccess(content);
				if(content==null){
					return;
				}
				Log.v(TAG, "content==:"+content);
	            JSONObject object = JSONObject.parseObject(content);  
	            JSONObject bodyJson = (JSONObject) object.get("resData");
	            if(bodyJson==null){
	            	Log.v(TAG, "信息返回值为空");
	            	return;
	            }
	            getdiction =JSONObject.parseObject(bodyJson.toString(),GetDictionaryList.class);		    	
				if ("1".equals(getdiction.getResult())) {
					FirstContactMode = getdiction.getRqBusNumList();
				}else{
					EmmApplication.T(getdiction.getErrorMsg());
			  		Log.v("获取失败", "errorCode:"+getdiction.getErrorCode()+"errorMsg:"+getdiction.getErrorMsg());
				}
			}		
		});
	}
	
	/**
	 * Holds only a customer ID; the confirm handler fills customerList with one instance per
	 * selected row.
	 */
	public class CustomerListinfo {
		private String customerId;

		public String getCustomerId() {
			return customerId;
		}

		public void setCustomerId(String customerId) {
			this.customerId = customerId;
		}
		
	}
}
