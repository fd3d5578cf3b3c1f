/*
 * Loads one subscription record from the server, fills a detail screen with it, and then shows the
 * follow-up actions its audit state allows. Those actions are resubmitting the record, moving on
 * to signing, or approving or returning it when the screen was opened for audit. onCreate reads
 * the ids from the launching intent, binds the views, wires the listeners and starts
 * getSubscribeDetail. The success callback of that request fills every section, picks which bottom
 * buttons show, and sets opentype, which the button listeners branch on together with the parsed
 * getsubscribe response. Each collapsible section pairs a boolean flag with a layout and an arrow
 * icon, and every flag starts true. Data goes to other screens through intent extras and through
 * static fields on EmmApplication and ViewPagerActivity.
 */
package com.lanretia.valnoto.mobile.ui.subscribe;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.adapter.AnnexAdapter;
import com.lanretia.valnoto.mobile.adapter.JJAdapter;
import com.lanretia.valnoto.mobile.adapter.NewFromAdapter;
import com.lanretia.valnoto.mobile.adapter.PhoneSelectAdapter;
import com.lanretia.valnoto.mobile.application.EmmApplication;
import com.lanretia.valnoto.mobile.base.BaseActivity;
import com.lanretia.valnoto.mobile.model.AddpirModel;
import com.lanretia.valnoto.mobile.model.BusinessAudit;
import com.lanretia.valnoto.mobile.model.GetConsultantList;
import com.lanretia.valnoto.mobile.model.GetRoomList;
import com.lanretia.valnoto.mobile.model.GetSignedDetail;
import com.lanretia.valnoto.mobile.model.GetSubscribeDetail;
import com.lanretia.valnoto.mobile.model.NewClassKehuModel;
import com.lanretia.valnoto.mobile.ui.RejectActivity;
import com.lanretia.valnoto.mobile.ui.signed.NewSignedActivity;
import com.quavalor.product.tools.MyGridView;
import com.quavalor.product.tools.MyListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.valnoto.app.viewpagerandimag.sample.ViewPagerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import xf.tools.Loading;

public class SubscriDetailsActivity extends SwipeBackActivity {
	private static final String TAG = "NewSubscriDetailsActivity";
	private SwipeBackLayout mSwipeBackLayout;
	ImageView back_btn;
	TextView title_main;
	LinearLayout kehu,kehu_layout;
	ImageView rt1,rt2;
	
	//是否审核
	private String IsToExamine = "0";
	/**
	 * Id of the subscription on screen. It is sent as subscribeId when loading the detail, as
	 * businessId in the audit call, and as payDepositId to the return screen.
	 */
	private String subscribeId = "";
	//基础房产信息
	private boolean IsFangyuan = true;
	//基础客户信息
	private boolean IsKehu = true;
	//控件
	
	TextView phone_tel;    //联系电话
	TextView user_name;   //客户名字
	TextView user_star;   //客户星级
	TextView user_sex;    //客户性别
	TextView user_number;  //客户意向等级
	
	TextView customerStatus_view;  //客户状态
	TextView customerOrigin_view;    //客户来源
	TextView payDepositCode_view;    //定金收据号码
	TextView payDepositMoney_view;    //定金金额
	//
	TextView housing_btn;//所选房源
	TextView calculateArea_view;//总建面
	TextView discountPrice_view;//折后单价
	TextView discountTotalPrice_view;//折后总价
	TextView customerName_view;//客户姓名
	TextView documentType_view;//身份证件类型
	TextView documentNumber_view;//证件号码
	TextView mobile_view;//手机
	TextView mailPost_view;//邮寄地址
	TextView postcode_view;//邮政编码
	//同行客户一户多人
	MyListView kehuxinxi;
	
	TextView discountAmount_view;
	TextView discountRate_view;
	TextView zekoutype_view;
	TextView shenpi_p_view;
	TextView shenpi_time_view;
	TextView contractPrice_view;
	TextView contractAmount_view;
	TextView depositReceivable_view;
	TextView dueTime_view;
	TextView paymentMethod_view;
	TextView dealCategory_view;
	
	TextView agentId_view;
	TextView subscribeDate_view;//认购日期
	TextView remark_view;
	
	TextView subscribeCode_view;
	TextView auditStatus_view;
	TextView auditReason_view;
	TextView auditId_view;
	TextView auditTime_view;
	/***********************控件区域**************************/
	LinearLayout phone;
	RelativeLayout phone_layout;
	ImageView rt1_p;
	/**
	 * Expanded state of the image attachment section (phone_layout). DoHTSMOpenOrClose flips it,
	 * and initBtn applies its starting value.
	 */
	private boolean IShtsm = true;
	
	
	LinearLayout yewu_linear;
	/**
	 * Expanded state of the business status section (yewu_linear), toggled by a tap on yewu_type.
	 */
	private boolean IsYEWU = true;
	ImageView rt0,more_referenceName;
	LinearLayout yewu_type;
	
	LinearLayout is_none_for_gone1,is_none_for_gone2,reference_linear_layout;
	View payDepositCode_view_lines,payDepositMoney_view_lines;
	
	TextView yewu_view;
	//折扣说明
	TextView discountNote_view;
	LinearLayout discountNote_linear;
	LinearLayout discount_linear,discountAmount_all_view_linear;
	TextView discountAmount_all_view;
	
	TextView realAmount_view;//实收认筹金
	TextView realAmount_name_view;//实收认筹金
	LinearLayout realAmount_linearlayout;//实收认筹金
	View realAmount_linearlayout_view;//实收认筹金
	//引用多张图片
	MyGridView grid_phone;
	/**
	 * Adapter of the image grid. initBtn creates it, and each successful detail load then hands it
	 * a fresh list through SetDate because it is no longer null.
	 */
	PhoneSelectAdapter padapter;
	/**
	 * All image attachments from the last successful load, each typed "1". The grid shows only the
	 * first one, but the tap handler passes every path in this list to the preview.
	 */
	ArrayList<AddpirModel> ap;
	//客户附件信息
	LinearLayout annex_layout;
	MyListView annexList_list;
	TextView annexNum_view;
	
	LinearLayout auditing_view,auditing_c_layout,buttom_select,callphone_3;
	/**
	 * Expanded state of the audit information section (auditing_c_layout), toggled by a tap on
	 * auditing_view.
	 */
	private boolean IsAuditing = true;
	ImageView rt3;
	/**
	 * Popup that confirms an audit approval. popu() builds it again on every call and stores it
	 * here so the button listeners inside it can dismiss it.
	 */
	PopupWindow popu_call;
	NewFromAdapter adapter;
	View view3;
	TextView reject_btn,referenceName,referenceProportion,is_sure,v_lins,from_htsm_view;
	LinearLayout fangyuan_layout,image_layout;
	LinearLayout fangyuan;
	TextView image_num;
	/**
	 * Parsed response of the last businessAudit call; its result and error fields decide whether
	 * the screen closes.
	 */
	BusinessAudit businessaudit;
	
	
	/**
	 * Reads the ids from the intent, then builds the screen in a fixed order: views first, then
	 * the listeners that use them, then the network load whose callback fills them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_details_subscribe_activity);
		SetSwipeBackLayout(mSwipeBackLayout);
		// Static pointer to the foreground activity. It is set here and set again in onResume so
		// it points back at this screen after a child screen closes.
		BaseActivity.activity = this;
		// Missing extras come back as null. Every later check is written as
		// "1".equals(IsToExamine), so a null value means the screen is not in audit mode.
		subscribeId = getIntent().getStringExtra("subscribeId");
		IsToExamine = getIntent().getStringExtra("IsToExamine");
		customerId = getIntent().getStringExtra("customerId");
		// taskId is passed through unchanged to the audit request and to RejectActivity.
		taskId = getIntent().getStringExtra("taskId");
		initView();
		SetRelativiLayoutPadding(R.id.rl_new_details_subscribe);
		initBtn();
		// The load is asynchronous, so until it succeeds getsubscribe stays null and opentype
		// stays 0.
		getSubscribeDetail();
		
		// The same receiver is registered under two filters: one action reloads the detail, the
		// other closes the screen. The single unregisterReceiver call in onDestroy removes both
		// registrations.
		IntentFilter filter = new IntentFilter(EmmApplication.NEW_ON_CS_UB_SC_RI_DETAILS);  
		registerReceiver(mBroadcastReceiver, filter);
		IntentFilter filter1 = new IntentFilter(EmmApplication.SUB_SC_RI_DETAILS_FI_NI_ACTIVITY);  
		registerReceiver(mBroadcastReceiver, filter1);
	}
	
	/**
	 * Looks up every view by id and stores it in the fields. Nothing here depends on the loaded
	 * data, apart from the call listener, which reads phone_tel when it is tapped.
	 */
	private void initView(){
		fangyuan = (LinearLayout)findViewById( R.id.fangyuan);
		fangyuan_layout = (LinearLayout)findViewById( R.id.fangyuan_layout);
		rt1 = (ImageView)findViewById(R.id.rt1);
		kehu = (LinearLayout)findViewById( R.id.kehu);
		kehu_layout = (LinearLayout)findViewById( R.id.kehu_layout);
		rt2 = (ImageView)findViewById(R.id.rt2);
		
		title_main =  (TextView)findViewById(R.id.title_main);
		// Fixed screen title from resources; the detail load never changes it.
		title_main.setText(getString(R.string.set_pdgoud_details));
		back_btn = (ImageView)findViewById(R.id.back_btn);
		
		phone_tel = (TextView) findViewById(R.id.phone_tel);
		user_name = (TextView) findViewById(R.id.user_name);
		user_star = (TextView) findViewById(R.id.user_star);
		user_sex = (TextView) findViewById(R.id.user_sex);
		user_number = (TextView) findViewById(R.id.user_number);
		customerStatus_view =  (TextView) findViewById(R.id.customerStatus_view);
		customerOrigin_view =  (TextView) findViewById(R.id.customerOrigin_view);
		payDepositCode_view =  (TextView) findViewById(R.id.payDepositCode_view);
		payDepositMoney_view =  (TextView) findViewById(R.id.payDepositMoney_view);
		housing_btn =  (TextView) findViewById(R.id.housing_btn);
		calculateArea_view =  (TextView) findViewById(R.id.calculateArea_view);
		discountPrice_view =  (TextView) findViewById(R.id.discountPrice_view);
		discountTotalPrice_view =  (TextView) findViewById(R.id.discountTotalPrice_view);
		customerName_view =  (TextView) findViewById(R.id.customerName_view);
		documentType_view =  (TextView) findViewById(R.id.documentType_view);
		documentNumber_view =  (TextView) findViewById(R.id.documentNumber_view);
		mobile_view =  (TextView) findViewById(R.id.mobile_view);
		mailPost_view =  (TextView) findViewById(R.id.mailPost_view);
		postcode_view =  (TextView) findViewById(R.id.postcode_view);
		
		kehuxinxi = (MyListView) findViewById(R.id.kehuxinxi);
		
		discountAmount_view = (TextView) findViewById(R.id.discountAmount_view);
		discountRate_view = (TextView) findViewById(R.id.discountRate_view);
		zekoutype_view = (TextView) findViewById(R.id.zekoutype_view);
		shenpi_p_view = (TextView) findViewById(R.id.shenpi_p_view);
		contractPrice_view = (TextView) findViewById(R.id.contractPrice_view);
		contractAmount_view = (TextView) findViewById(R.id.contractAmount_view);
		depositReceivable_view  = (TextView) findViewById(R.id.depositReceivable_view);
		dueTime_view = (TextView) findViewById(R.id.dueTime_view);
		paymentMethod_view = (TextView) findViewById(R.id.paymentMethod_view);
		dealCategory_view = (TextView) findViewById(R.id.dealCategory_view);
		agentId_view = (TextView) findViewById(R.id.agentId_view);
		subscribeDate_view = (TextView) findViewById(R.id.subscribeDate_view);
		remark_view = (TextView) findViewById(R.id.remark_view);
		subscribeCode_view = (TextView) findViewById(R.id.subscribeCode_view);
		auditStatus_view = (TextView) findViewById(R.id.auditStatus_view);
		auditReason_view = (TextView) findViewById(R.id.auditReason_view);
		auditId_view = (TextView) findViewById(R.id.auditId_view);
		auditTime_view = (TextView) findViewById(R.id.auditTime_view);
		buttom_select = (LinearLayout) findViewById(R.id.buttom_select);
		reject_btn = (TextView) findViewById(R.id.reject_btn);
		is_sure = (TextView) findViewById(R.id.is_sure);
		v_lins = (TextView) findViewById(R.id.v_lins);
		shenpi_time_view = (TextView) findViewById(R.id.shenpi_time_view);
		
		
		rt0 = (ImageView)findViewById(R.id.rt0);
		yewu_linear = (LinearLayout)findViewById(R.id.yewu_linear);
		yewu_type = (LinearLayout)findViewById(R.id.yewu_type);
		is_none_for_gone1 = (LinearLayout)findViewById(R.id.is_none_for_gone1);
		payDepositCode_view_lines = (View)findViewById(R.id.payDepositCode_view_lines);
		is_none_for_gone2 = (LinearLayout)findViewById(R.id.is_none_for_gone2);
		payDepositMoney_view_lines = (View)findViewById(R.id.payDepositMoney_view_lines);
		
		
		yewu_view = (TextView)findViewById(R.id.yewu_view);
		
		discount_linear = (LinearLayout)findViewById(R.id.discount_linear);
		discountNote_view = (TextView)findViewById(R.id.discountNote_view);
		discountNote_linear = (LinearLayout)findViewById(R.id.discountNote_linear);
		discountAmount_all_view = (TextView)findViewById(R.id.discountAmount_all_view);
		realAmount_view = (TextView)findViewById(R.id.realAmount_view);
		realAmount_name_view  = (TextView)findViewById(R.id.realAmount_name_view);
		realAmount_linearlayout = (LinearLayout)findViewById(R.id.realAmount_linearlayout);
		realAmount_linearlayout_view = (View)findViewById(R.id.realAmount_linearlayout_view);
		
		phone = (LinearLayout)findViewById(R.id.phone);
		phone_layout = (RelativeLayout)findViewById(R.id.phone_layout);
		
		jj_list = (MyListView)findViewById(R.id.jj_list);
		
		callphone_3 = (LinearLayout)findViewById(R.id.callphone_3);
		discountAmount_all_view_linear = (LinearLayout)findViewById(R.id.discountAmount_all_view_linear);
		// Dials the customer's number with the customer id as context. Before the detail loads,
		// phone_tel still holds its layout text.
		callphone_3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// All three checks reject an empty number, so a tap with no phone number does
				// nothing.
				if(phone_tel.getText().toString()!=null&&
						!"".equals(phone_tel.getText().toString())&&
								!TextUtils.isEmpty(phone_tel.getText().toString())){
					EmmApplication.callPhone(phone_tel.getText().toString(),customerId);
				}
			}
		});
		reference_linear_layout = (LinearLayout)findViewById(R.id.reference_linear_layout);
		referenceName = (TextView)findViewById(R.id.referenceName);
		more_referenceName = (ImageView)findViewById(R.id.more_referenceName);
		referenceProportion = (TextView)findViewById(R.id.referenceProportion);
		from_htsm_view = (TextView)findViewById(R.id.from_htsm_view);
		// Fixed label for the image attachment section header.
		from_htsm_view.setText("图片附件");
		grid_phone = (MyGridView)findViewById(R.id.grid_phone);
		rt1_p = (ImageView)findViewById(R.id.rt1_p);
		annex_layout = (LinearLayout)findViewById(R.id.annex_layout);
		annexList_list = (MyListView)findViewById(R.id.annexList_list);
		annexNum_view = (TextView)findViewById(R.id.annexNum_view);
		auditing_view = (LinearLayout)findViewById(R.id.auditing_view);
		rt3 = (ImageView)findViewById(R.id.rt3);
		auditing_c_layout = (LinearLayout)findViewById(R.id.auditing_c_layout);
		image_num = (TextView)findViewById(R.id.image_num);
		image_layout = (LinearLayout)findViewById(R.id.image_layout);
	}
	/**
	 * In audit mode, each return to this screen sets IsReloadToExamine, a shared flag that the
	 * code sets whenever an audit screen is shown or closed.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		BaseActivity.activity = this;
		if("1".equals(IsToExamine)){
			EmmApplication.IsReloadToExamine = true;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EmmApplication.IsLoadingFromList = false;
		// The receiver must be unregistered here because it was registered in onCreate; leaving it
		// registered would leak the destroyed activity.
		unregisterReceiver(mBroadcastReceiver);
	}
	
	/**
	 * Applies the initial expanded state of all five sections and attaches the click handlers. It
	 * runs before the first load, so handlers must tolerate getsubscribe still being null in the
	 * paths they can reach.
	 */
	private void initBtn(){
		// All section flags start true, so every section opens expanded and shows the j_bottom
		// arrow.
		IsOpenOrClose(fangyuan_layout, IsFangyuan, rt1);
		IsOpenOrClose(yewu_linear, IsYEWU, rt0);
		IsOpenOrClose(phone_layout, IShtsm, rt1_p);
		IsOpenOrClose(kehu_layout, IsKehu, rt2);
		IsOpenOrClose(auditing_c_layout, IsAuditing, rt3);
		
		yewu_type.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DoKehuYeWu( IsYEWU);
			}
		});
		auditing_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DoAuditing( IsAuditing);
			}
		});
		// The left bottom button. In audit mode it returns the record; with opentype 4 it starts
		// signing; with opentype 1 or 3 it only shows a notice.
		reject_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(opentype == 1 || opentype == 3){
					EmmApplication.T("敬请期待");
				}
				else if(opentype == 4){
					// A subRoomType of "0" blocks signing and shows the server's message. The
					// default "999", or any other value, lets the flow continue.
					if("0".equals(subRoomType)){
						EmmApplication.Ts(subRoomeMsg);
					}else{
						// If getEnough is "0", signing stops with a toast. The early return also
						// skips the audit branch below, which cannot apply here because opentype 4
						// is set only outside audit mode.
						if("0".equals(getsubscribe.getEnough())){
							EmmApplication.Ts("还未收完认购金");
							return;
						}
						// IsGet is set to true just before it is tested, so housinglist is cleared
						// every time and ends up holding only the room added next.
						EmmApplication.IsGet = true;
						if(EmmApplication.IsGet){
							EmmApplication.housinglist.clear();
						}
						// Room entry for the shared housing list. It mixes text read from the
						// views with values from the response, such as room id, discount rate,
						// floor type and discounted total.
						GetRoomList.RoomList r = new GetRoomList.RoomList();
						r.setRoomId(getsubscribe.getRoomId());
						Log.v(TAG, "roomid:"+getsubscribe.getRoomId());
						r.setRoomName(housing_btn.getText().toString().trim());
						r.setDiscountAmount(discountAmount_view.getText().toString().trim());
						r.setDiscountRate(getsubscribe.getDiscountRate());
						r.setFloorType(getsubscribe.getFloorType());
						r.setDiscountTotalPrice(getsubscribe.getDiscountTotalPrice());
						EmmApplication.housinglist.add(r);
				
						// A second room object, built only from the displayed texts plus the room
						// id, is published as EmmApplication.room for the signing screen.
						GetRoomList.RoomList m = new GetRoomList.RoomList();
						m.setCalculateArea(calculateArea_view.getText().toString().trim());
						m.setDiscountAmount(discountAmount_view.getText().toString().trim());
						m.setDiscountPrice(discountPrice_view.getText().toString().trim());
						m.setDiscountRate(discountRate_view.getText().toString().trim());
						m.setDiscountTotalPrice(discountTotalPrice_view.getText().toString().trim());
						m.setRoomId(getsubscribe.getRoomId());
						m.setRoomName(housing_btn.getText().toString().trim());
						EmmApplication.room = m;
						
						// The agent list is copied to the shared field only when the response has
						// one, so a null list leaves the earlier shared value in place.
						if(getsubscribe.getDealCategoryList()!=null){
							EmmApplication.dealCategoryList = getsubscribe.getDealCategoryList();
						}
						
						Intent intent = new Intent();
						intent.putExtra("customerId", customerId);
						// OpenType "6" together with activitytype "rg" is how the signing screen
						// receives a subscription along with its deposit, amounts and reference
						// data.
						intent.putExtra("OpenType", "6");
						intent.putExtra("payDepositId", getsubscribe.getPayDepositId());
						intent.putExtra("payDepositCode", getsubscribe.getPayDepositCode());
						intent.putExtra("payDepositMoney", getsubscribe.getPayDepositMoney());
						intent.putExtra("subscribeId", subscribeId);
						intent.putExtra("subscribeCode", getsubscribe.getSubscribeCode());
						intent.putExtra("subscribeAmount", getsubscribe.getDepositReceivable());
						intent.putExtra("realAmount", getsubscribe.getRealAmount());
						intent.putExtra("activitytype", "rg");
						intent.putExtra("DealCategory", getsubscribe.getDealCategory());
						intent.putExtra("PaymentMethod", getsubscribe.getPaymentMethod());
						intent.putExtra("ReferenceName", getsubscribe.getReferenceName());
						intent.putExtra("referenceProportion", getsubscribe.getReferenceProportion());
						intent.setClass(SubscriDetailsActivity.this, NewSignedActivity.class);
						startActivity(intent);
					}
				}
				// This runs after the opentype checks, independently of them. In audit mode
				// opentype stays 0, so only this branch does anything.
				if("1".equals(IsToExamine)){
					Intent i = new Intent();
					i.setClass(SubscriDetailsActivity.this, RejectActivity.class);
					// businessType "2" and the subscription id, sent under the key payDepositId,
					// identify the record for the return flow.
					i.putExtra("businessType", "2");
					i.putExtra("taskId", taskId);
					i.putExtra("payDepositId", subscribeId);
					startActivity(i);
				}
			}
		});
		
		// The right bottom button. With opentype 1 or 3 it reopens the subscription form; in audit
		// mode it asks for approval through a popup.
		is_sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(opentype == 1 || opentype == 3){
					// The whole parsed response goes through a static field, and the intent
					// carries only ids plus OpenType "12".
					EmmApplication.getsubscribe = getsubscribe;
					Intent intent = new Intent();
					intent.putExtra("customerId", customerId);
					intent.putExtra("OpenType", "12");
					intent.putExtra("payDepositId", getsubscribe.getPayDepositId());
					intent.putExtra("subscribeId", subscribeId);
					intent.setClass(SubscriDetailsActivity.this, NewSubscribeActivity.class);
					startActivity(intent);
				}
				else if(opentype == 4){
					EmmApplication.T("敬请期待");
				}
				// Approval is not sent directly: popu() collects a remark and then calls
				// businessAudit.
				if("1".equals(IsToExamine)){
					popu();
				}
			}
		});
		
		
		phone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DoHTSMOpenOrClose(IShtsm);
			}
		});
		
		fangyuan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DoOpenOrClose( IsFangyuan);
			}
		});
		
		kehu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DoKehuOpenOrClose(IsKehu);
			}
		});
		
		back_btn.setVisibility(View.VISIBLE);
		// Closing asks the list screen to reload. IsReload acts as a latch: the broadcast goes out
		// only if the flag is not already 1, and sending sets it to 1.
		back_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				if(EmmApplication.IsReload != 1){
					EmmApplication.IsReload = 1;
					sendBroadcast(new Intent(EmmApplication.NEW_ON_CREATE_FROM_LIST));
				}
				if("1".equals(IsToExamine)){
					EmmApplication.IsReloadToExamine = true;
				}
			}
			
		});
		// The grid adapter starts from ap as it is now; the detail load later replaces its data.
		padapter = new PhoneSelectAdapter(SubscriDetailsActivity.this, ap, 0);
		grid_phone.setAdapter(padapter);
		grid_phone.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int postion, long arg3) {
				// Only items of type "1" open the preview. Every item built in the detail load has
				// that type.
				if("1".equals(ap.get(postion).getType())){
					//打开图片预览
					ViewPagerActivity.postion=postion;
					// The preview list is rebuilt from scratch on each tap. For example, with 3
					// images the grid shows one thumbnail labelled " (3)", and tapping it opens
					// the preview at index 0 with all 3 paths.
					ViewPagerActivity.sDrawables.clear();
					for (int i = 0; i < ap.size(); i++) {
						if("1".equals(ap.get(i).getType()))
							ViewPagerActivity.sDrawables.add(ap.get(i).getPath());
					}
					Intent intent = new Intent(SubscriDetailsActivity.this,ViewPagerActivity.class);
					startActivity(intent);
				}
			}
		});
	}
	/**
	 * Applies a section's flag without changing it: true shows the layout with the j_bottom arrow,
	 * false hides it with j_top.
	 */
	private void IsOpenOrClose(View layout,boolean IsFangchan,ImageView img){
		if(IsFangchan){
			layout.setVisibility(View.VISIBLE);
			img.setImageResource(R.drawable.j_bottom);
		}else{
			layout.setVisibility(View.GONE);
			img.setImageResource(R.drawable.j_top);
		}
	}
	/**
	 * Toggles the room section. The argument is the current state and the stored flag becomes its
	 * opposite, so passing IsFangyuan flips it. The next four methods follow the same pattern for
	 * their own section, flag and arrow.
	 */
	private void DoOpenOrClose(boolean IsFangchan){
		if(!IsFangchan){
			IsFangyuan = true;
			fangyuan_layout.setVisibility(View.VISIBLE);
			rt1.setImageResource(R.drawable.j_bottom);
		}else{
			IsFangyuan = false;
			fangyuan_layout.setVisibility(View.GONE);
			rt1.setImageResource(R.drawable.j_top);
		}
	}
	
	private void DoKehuOpenOrClose(boolean IsFangchan){
		if(!IsFangchan){
			IsKehu = true;
			kehu_layout.setVisibility(View.VISIBLE);
			rt2.setImageResource(R.drawable.j_bottom);
		}else{
			IsKehu = false;
			kehu_layout.setVisibility(View.GONE);
			rt2.setImageResource(R.drawable.j_top);
		}
	}
	
	private void DoKehuYeWu(boolean IsFangchan){
		if(!IsFangchan){
			IsYEWU = true;
			yewu_linear.setVisibility(View.VISIBLE);
			rt0.setImageResource(R.drawable.j_bottom);
		}else{
			IsYEWU = false;
			yewu_linear.setVisibility(View.GONE);
			rt0.setImageResource(R.drawable.j_top);
		}
	}
	
	private void DoAuditing(boolean IsFangchan){
		if(!IsFangchan){
			IsAuditing = true;
			auditing_c_layout.setVisibility(View.VISIBLE);
			rt3.setImageResource(R.drawable.j_bottom);
		}else{
			IsAuditing = false;
			auditing_c_layout.setVisibility(View.GONE);
			rt3.setImageResource(R.drawable.j_top);
		}
	}
	private void DoHTSMOpenOrClose(boolean IsFangchan){
		if(!IsFangchan){
			IShtsm = true;
			phone_layout.setVisibility(View.VISIBLE);
			rt1_p.setImageResource(R.drawable.j_bottom);
		}else{
			IShtsm = false;
			phone_layout.setVisibility(View.GONE);
			rt1_p.setImageResource(R.drawable.j_top);
		}
	}
	
	/**
	 * Shows a full-screen confirmation popup, since -1 is MATCH_PARENT for both sizes. Its text
	 * field supplies the remark for the approval request.
	 */
	@SuppressLint("WrongConstant")
	private void popu() {
		view3 = LayoutInflater.from(SubscriDetailsActivity.this).inflate(R.layout.is_sure_popu, null);
		// Focusable, so the text field can take input and the soft keyboard resizes the content.
		popu_call = new PopupWindow(view3, -1, -1);
		popu_call.setFocusable(true);
		popu_call.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
		popu_call.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popu_call.showAtLocation(view3, Gravity.CENTER, 0, 0);
		popu_call.showAsDropDown(view3, 0, 0);
		popu_call.setFocusable(true);
		popu_call.setOutsideTouchable(true);
		view3.setFocusable(true);
		view3.setFocusableInTouchMode(true);
		// The key listener returns false, so key events, including back, go on to the default
		// handling.
		view3.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				return false;
			}
		});
		TextView dismissBtn = (TextView)view3.findViewById(R.id.dismiss);
		TextView confirmBtn=(TextView)view3.findViewById(R.id.shuerbtn);
		TextView content_ed=(TextView)view3.findViewById(R.id.content_ed);
		
		dismissBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popu_call.dismiss();
			}
		});
		// The popup closes before the request starts, and the typed remark is trimmed before
		// sending.
		confirmBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popu_call.dismiss();
				// "1" is the approval status. The return path goes through RejectActivity instead
				// of this method.
				businessAudit("认购", "1", content_ed.getText().toString().trim());
			}
		});
	}
	//审核
	private void businessAudit(String mmBusinessType,String mmAuditStatus,String mmRemark) {
		// Selects the audit endpoint, then posts the decision. The request and the callbacks
		// follow the same pattern as getSubscribeDetail.
		EmmApplication.updateUrl("businessAudit");
		Map<String, Object> params = new HashMap<String, Object>();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("version", EmmApplication.getPackageManager(5));
		map.put("merchantId", EmmApplication.getData(EmmApplication.merchantId));
		map.put("token", EmmApplication.getToken());
		map.put("userId", EmmApplication.getUserId_2());
		map.put("terminalCode", EmmApplication.getPackageManager(2));
		map.put("projectCode", EmmApplication.getProjectCode());
		map.put("businessId", subscribeId);
		map.put("businessType", mmBusinessType);
		map.put("taskId", taskId);
		map.put("auditStatus", mmAuditStatus);
		map.put("remark", mmRemark);
		// The server expects {"params": {...}} serialised to JSON and sent as the single form
		// field "body".
		params.put("params", map);
		JSONObject jsonObject = new JSONObject(params);	
		String body = jsonObject.toString();
		RequestParams requestParams = new RequestParams();
		requestParams.put("body", body);
		// the body carries the session token, so only the URL is logged
		Log.v("businessAudit-->post", EmmApplication.urlStr);  
		AsyncHttpClient httpClient = new AsyncHttpClient();
		httpClient.post(EmmApplication.urlStr, requestParams, new AsyncHttpResponseHandler() {
			
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				Loading.hideDialogForLoading();
				Log.v(TAG, "请求结束error:" + error + "==" + content);
			}
			
			@Override
			public void onFinish() {
				Loading.hideDialogForLoading();
				Log.v(TAG, "请求结束");
				super.onFinish();
			}

			@Override
			public void onStart() {
				super.onStart();
				// Any loading dialog already open is closed before a new one is shown, so
				// overlapping requests leave one dialog, which onFinish or onFailure then hides.
				Loading.hideDialogForLoading();
				Loading.showDialogForLoading(SubscriDetailsActivity.this, "正在加载...", false, true, 60000);
				Log.v(TAG, "请求开始");
			}
			
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// A null body or a missing resData ends the callback quietly; the loading dialog
				// is still hidden in onFinish.
				if (content == null) {
					return;
				}
				JSONObject resData = (JSONObject) JSONObject.parseObject(content).get("resData");
		
				if (resData == null){
					Log.v(TAG, "信息返回值为空");
					return;
				}
				businessaudit = JSONObject.parseObject(resData.toString(),BusinessAudit.class);
				String result = businessaudit.getResult();
				// Result "1" means the audit was recorded. The screen sets the reload flag for the
				// audit list and closes; any other result shows the server's error message.
				if ("1".equals(result)) {
					//审核成功
					Log.v("获取成功", "");
					EmmApplication.T("审核成功");
					EmmApplication.IsReloadToExamine = true;
					finish();
				}else {
					EmmApplication.T(businessaudit.getErrorMsg());
					
					Log.v("获取失败", "errorCode:"+businessaudit.getErrorCode()+"errorMsg:"+businessaudit.getErrorMsg());
				}
			}
		});
	}
	
	
	/**
	 * Response of the last successful detail load. It is null until then, and the signing and
	 * resubmit handlers read from it.
	 */
	GetSubscribeDetail getsubscribe; 
	ArrayList<NewClassKehuModel> list = new ArrayList<NewClassKehuModel>();
	private String customerId;   //当前客户ID
	/**
	 * Chosen by the detail load from the audit status: 1 pending submission, 2 under audit, 3
	 * returned, 4 approved and signable. It stays 0 in audit mode, and the two bottom buttons
	 * branch on it.
	 */
	private int opentype = 0;//按钮控制

	/**
	 * List of agents linked to the deal, filled from dealCategoryList on each load.
	 */
	MyListView jj_list;  //经纪人
	JJAdapter jjadapter;
	/**
	 * Backing list for jj_list. It is cleared at the start of each successful load and refilled
	 * from the response.
	 */
	ArrayList<NewSignedActivity.JJInfo> jjlist = new ArrayList<NewSignedActivity.JJInfo>();
	
	/**
	 * subRoomType "0" blocks signing and shows subRoomeMsg. "999" is the value used when the field
	 * cannot be read.
	 */
	private String subRoomType = "999",taskId,subRoomeMsg = "";

	/**
	 * Two actions arrive here: one reloads the detail in place, the other closes the screen after
	 * setting the audit list reload flag.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {    
		@Override    
		public void onReceive(Context context, Intent intent) {    
			String action = intent.getAction();  
			if(action.equals(EmmApplication.NEW_ON_CS_UB_SC_RI_DETAILS)){
				//刷新界面
				Log.v(TAG, ":-------");
				getSubscribeDetail();
			}
			if(action.equals(EmmApplication.SUB_SC_RI_DETAILS_FI_NI_ACTIVITY)){
				//关闭界面
				Log.v(TAG, ":-------关闭界面");
				EmmApplication.IsReloadToExamine = true;
				finish();
			}
		}    
	};	
	
	//查看一条认购单详情
	private void getSubscribeDetail() {
		// Selects the detail endpoint and posts the subscription id. isAudit carries the
		// IsToExamine extra, which may be null.
		EmmApplication.updateUrl("getSubscribeDetail");
		Map<String, Object> params = new HashMap<String, Object>();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("version", EmmApplication.getPackageManager(5));
		map.put("merchantId", EmmApplication.getData(EmmApplication.merchantId));
		map.put("token", EmmApplication.getToken());
		map.put("userId", EmmApplication.getUserId_2());
		map.put("terminalCode", EmmApplication.getPackageManager(2));
		map.put("projectCode", EmmApplication.getProjectCode());
		map.put("subscribeId", subscribeId);
		map.put("isAudit", IsToExamine);
		params.put("params", map);
		JSONObject jsonObject = new JSONObject(params);	
		String body = jsonObject.toString();
		RequestParams requestParams = new RequestParams();
		requestParams.put("body", body);
		// the body carries the session token, so only the URL is logged
		Log.v(TAG, "getSubscribeDetail-->post:" + EmmApplication.urlStr);  
		AsyncHttpClient httpClient = new AsyncHttpClient();
		httpClient.post(EmmApplication.urlStr, requestParams, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				Loading.hideDialogForLoading();
				Log.v(TAG, "请求结束error:" + error + "==" + content);
			}
			
			@Override
			public void onFinish() {
				Loading.hideDialogForLoading();
				Log.v(TAG, "请求结束");
				super.onFinish();
			}

			@Override
			public void onStart() {
				super.onStart();
				Loading.hideDialogForLoading();
				Loading.showDialogForLoading(SubscriDetailsActivity.this, "正在加载...", false, true, 60000);
				Log.v(TAG, "请求开始");
			}
			
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (content == null) {
					return;
				}
				Log.v(TAG, "content=>"+content);
				JSONObject resData = (JSONObject) JSONObject.parseObject(content).get("resData");
				if (resData == null){
					Log.v(TAG, "信息返回值为空");
					return;
				}
				// The callback fills every section from this parsed object, then sets opentype and
				// the bottom buttons.
				getsubscribe = JSONObject.parseObject(resData.toString(),GetSubscribeDetail.class);
				String result = getsubscribe.getResult();
				if ("1".equals(result)) {
					Log.v("获取成功", "");
					// The combined discount row is shown when EmmApplication.isNull returns true
					// for the value and hidden otherwise.
					String dd = getsubscribe.getDiscountAfterAmount();//组合折扣，没有这个字段的时候，隐藏
					if(EmmApplication.isNull(dd)){
						discountAmount_all_view.setText(dd);
						discountAmount_all_view_linear.setVisibility(View.VISIBLE);
					}else {
						discountAmount_all_view_linear.setVisibility(View.GONE);
					}
					
					
					// receipt starts as "0", and the getter result replaces it. "1" and "2" show
					// the received-amount row with two different labels; anything else, including
					// null, hides the row.
					String receipt = "0";
					try{
						receipt = getsubscribe.getBusReturnType();
					}catch(NullPointerException e){
						
					}
					if("1".equals(receipt)){
						realAmount_linearlayout.setVisibility(View.VISIBLE);
						realAmount_linearlayout_view.setVisibility(View.VISIBLE);
						realAmount_name_view.setText("已收认筹金");
						realAmount_view.setText(getsubscribe.getRealAmount());
					}else if("2".equals(receipt)){
						realAmount_linearlayout.setVisibility(View.VISIBLE);
						realAmount_linearlayout_view.setVisibility(View.VISIBLE);
						realAmount_name_view.setText("已收认购金");
						realAmount_view.setText(getsubscribe.getRealAmount());
					}else{
						realAmount_linearlayout.setVisibility(View.GONE);
						realAmount_linearlayout_view.setVisibility(View.GONE);
					}
					
					// The value is parsed as a double and passed through drop2. This happens after
					// the view was set above, so only later readers of getsubscribe get the
					// formatted text. A non-numeric value would make Double.valueOf throw.
					if((getsubscribe.getDiscountAfterAmount()!=null&&!"".equals(getsubscribe.getDiscountAfterAmount())&&
							!TextUtils.isEmpty(getsubscribe.getDiscountAfterAmount()))){
							String ff = getsubscribe.getDiscountAfterAmount();
							getsubscribe.setDiscountAfterAmount(EmmApplication.drop2(""+Double.valueOf(ff)));
					}
					
					
					// If reading the room fields throws, subRoomType falls back to "999", which
					// lets signing go ahead.
					try {
						subRoomeMsg = getsubscribe.getSubRoomeMsg();
						subRoomType = getsubscribe.getSubRoomType();
					} catch (NullPointerException e) {
						Log.v(TAG, "subRoomType-->为空");
						subRoomType = "999";
					}
					try {
						subRoomeMsg = getsubscribe.getSubRoomeMsg();
					} catch (NullPointerException e) {
						
					}
					// With images present, the grid gets one column and only the first image, the
					// header shows the count, and the "no images" layout is hidden.
					if(getsubscribe.getImageList()!=null&&getsubscribe.getImageList().size()>0){//图片附件
						//定义数组
						image_layout.setVisibility(View.GONE);
						ap = new ArrayList<AddpirModel>();
						for (int i = 0; i < getsubscribe.getImageList().size(); i++) {
							AddpirModel m = new AddpirModel();
							m.setIsnet("2");
							m.setType("1");
							m.setPath(((GetSignedDetail.ImageList) getsubscribe.getImageList().get(i)).getSmallUrl());
							ap.add(m);
						}
						image_num.setVisibility(View.VISIBLE);
						image_num.setText(" ("+getsubscribe.getImageList().size()+")");
						grid_phone.setNumColumns(1);
						ArrayList<AddpirModel> tempactions = new ArrayList<AddpirModel>();
						tempactions.add(ap.get(0));
						if(padapter==null){
							padapter = new PhoneSelectAdapter(SubscriDetailsActivity.this, tempactions, 0);
							grid_phone.setAdapter(padapter);
						}else{
							padapter.SetDate(tempactions);
						}
					}else{
						//定义数组
						image_num.setVisibility(View.GONE);
						// Without images, the grid gets an empty list and the count label is
						// hidden.
						ArrayList<AddpirModel> tempactions = new ArrayList<AddpirModel>();
						if(padapter==null){
							padapter = new PhoneSelectAdapter(SubscriDetailsActivity.this, tempactions, 0);
							grid_phone.setAdapter(padapter);
						}else{
							padapter.SetDate(tempactions);
						}
					}
					
					// Each dealCategoryList entry becomes one row with agent name, commission
					// share and agent id. The adapter is built with an empty consultant list and
					// switched to type 1.
					jjlist.clear();
					if(getsubscribe.getDealCategoryList()!=null&&getsubscribe.getDealCategoryList().size()>0){//经纪人
						for (int i = 0; i < getsubscribe.getDealCategoryList().size(); i++) {
							NewSignedActivity.JJInfo i1 = new NewSignedActivity.JJInfo();
							i1.setName(((GetSubscribeDetail.dealCategoryList) getsubscribe.getDealCategoryList().get(i)).getRelationAgentName());
							i1.setNumber(((GetSubscribeDetail.dealCategoryList) getsubscribe.getDealCategoryList().get(i)).getProportionCommission());
							i1.setPid(((GetSubscribeDetail.dealCategoryList) getsubscribe.getDealCategoryList().get(i)).getRelationAgentId());
							jjlist.add(i1);
						}
						ArrayList<GetConsultantList.ConsultantList> list = new ArrayList<GetConsultantList.ConsultantList>();
						jjadapter = new JJAdapter(jjlist, SubscriDetailsActivity.this, list);
						jj_list.setAdapter(jjadapter);
						jjadapter.SetType(1);
					}
					// The call button dials this number.
					phone_tel.setText(getsubscribe.getCustomerPhone());
					

					//折扣说明
					if(!"".equals(getsubscribe.getDiscountNote())&&
							!"null".equals(getsubscribe.getDiscountNote())&&
							getsubscribe.getDiscountNote()!=null){
						// The discount note row is hidden when the note is empty, null or the
						// literal text "null".
						discountNote_view.setVisibility(View.VISIBLE);
						discountNote_linear.setVisibility(View.VISIBLE);
						discountNote_view.setText(getsubscribe.getDiscountNote());
					}else{
						discountNote_view.setVisibility(View.GONE);
						discountNote_linear.setVisibility(View.GONE);
					}
					//业务状态
					yewu_view.setText(getsubscribe.getBusinessStatus());
					
					//客户姓名
					user_name.setText(getsubscribe.getCustomerName());
					// The star icon stays in the layout as INVISIBLE, so the row keeps its width
					// whether or not it is shown.
					user_star.setVisibility("是".equals(getsubscribe.getCustomerStar())?View.VISIBLE:View.INVISIBLE);
					user_sex.setText(getsubscribe.getCustomerSex());
					user_number.setText(getsubscribe.getIntentionLevel());
					customerStatus_view.setText(getsubscribe.getCustomerStatus());
					customerOrigin_view.setText(getsubscribe.getCustomerOrigin());
					
					// The deposit code and amount rows, each with its divider, show only when
					// EmmApplication.isNull returns true for their value.
					if(EmmApplication.isNull(getsubscribe.getPayDepositCode())){
						payDepositCode_view.setText(getsubscribe.getPayDepositCode());
						is_none_for_gone1.setVisibility(View.VISIBLE);
						payDepositCode_view_lines.setVisibility(View.VISIBLE);
					}else{
						is_none_for_gone1.setVisibility(View.GONE);
						payDepositCode_view_lines.setVisibility(View.GONE);
					}
					if(EmmApplication.isNull(getsubscribe.getPayDepositMoney())){
						payDepositMoney_view.setText(getsubscribe.getPayDepositMoney());
						is_none_for_gone2.setVisibility(View.VISIBLE);
						payDepositMoney_view_lines.setVisibility(View.VISIBLE);
					}else{
						is_none_for_gone2.setVisibility(View.GONE);
						payDepositMoney_view_lines.setVisibility(View.GONE);
					}
					payDepositMoney_view.setText(getsubscribe.getPayDepositMoney());
					//
					housing_btn.setText(getsubscribe.getSubscribeHouses());
					calculateArea_view.setText(getsubscribe.getCalculateArea());
					discountPrice_view.setText(getsubscribe.getDiscountPrice());
					discountTotalPrice_view.setText(getsubscribe.getDiscountTotalPrice());
					customerName_view.setText(getsubscribe.getCustomerName());
					documentType_view.setText(getsubscribe.getDocumentType());
					documentNumber_view.setText(getsubscribe.getDocumentNumber());
					mobile_view.setText(getsubscribe.getMobile());
					mailPost_view.setText(getsubscribe.getMailPost());
					postcode_view.setText(getsubscribe.getPostcode());
					// Family members get a 1-based row number, so the first entry gets "1". The
					// table is rebuilt only when the response has members.
					if(getsubscribe.getCustomerFamilyList()!=null&&getsubscribe.getCustomerFamilyList().size()>0){
						ArrayList<NewClassKehuModel> list = new ArrayList<NewClassKehuModel>();
						for (int i = 0; i < getsubscribe.getCustomerFamilyList().size(); i++) {
							NewClassKehuModel m = new NewClassKehuModel();
							m.setCode(((GetSubscribeDetail.CustomerFamilyList) getsubscribe.getCustomerFamilyList().get(i)).getDocumentNumber());
							m.setName(((GetSubscribeDetail.CustomerFamilyList) getsubscribe.getCustomerFamilyList().get(i)).getMemberName());
							m.setNumber(""+((int)(i+1)));
							m.setType(((GetSubscribeDetail.CustomerFamilyList) getsubscribe.getCustomerFamilyList().get(i)).getDocumentType());
							list.add(m);
						}
						adapter = new NewFromAdapter(SubscriDetailsActivity.this, list);
						kehuxinxi.setAdapter(adapter);
						adapter.SetType(1);
					}
					discountAmount_view.setText(getsubscribe.getDiscountAmount());
					// The discount rate shows the additional rate when isNull returns true for it,
					// and "0" otherwise.
					discountRate_view.setText(EmmApplication.isNull(getsubscribe.getAddDiscountRate())?getsubscribe.getAddDiscountRate():"0");
					// When discount approval is "0", the approval block is hidden; otherwise it
					// shows status, approver and time.
					if("0".equals(getsubscribe.getDiscountApproval())){
						discount_linear.setVisibility(View.GONE);
					}else{
						discount_linear.setVisibility(View.VISIBLE);
						zekoutype_view.setText(getsubscribe.getDiscountApprovalStatus());
						shenpi_p_view.setText(getsubscribe.getDiscountApprovalPeople());
						shenpi_time_view.setText(getsubscribe.getDiscountApprovalTime());
					}
					contractPrice_view.setText(getsubscribe.getContractPrice());
					contractAmount_view.setText(getsubscribe.getContractAmount());
					depositReceivable_view.setText(getsubscribe.getDepositReceivable());
					dueTime_view.setText(getsubscribe.getDueTime());
					paymentMethod_view.setText(getsubscribe.getPaymentMethod());
					dealCategory_view.setText(getsubscribe.getDealCategory());
					
					//推荐成交
					if("推荐成交".equals(dealCategory_view.getText().toString().trim())){
						// The reference section is shown only when the displayed deal category
						// reads "推荐成交"; the proportion is passed through drop2 first.
						reference_linear_layout.setVisibility(View.VISIBLE);
						referenceName.setText(getsubscribe.getReferenceName());
						referenceProportion.setText(EmmApplication.drop2(getsubscribe.getReferenceProportion()));
					}else{
						reference_linear_layout.setVisibility(View.GONE);
					}
					
					
					agentId_view.setText(getsubscribe.getAgentId());
					subscribeDate_view.setText(getsubscribe.getSubscribeDate());
					// A present remark uses the normal text colour; otherwise a placeholder
					// appears in the hint colour.
					if(EmmApplication.isNull(getsubscribe.getRemark())){
						remark_view.setTextColor(getResources().getColor(R.color.text_right));
						remark_view.setText(getsubscribe.getRemark());
					}else{
						remark_view.setTextColor(getResources().getColor(R.color.edittext_hint_color));
						remark_view.setText("暂无备注");
					}
					subscribeCode_view.setText(getsubscribe.getSubscribeCode());
					auditStatus_view.setText(getsubscribe.getAuditStatus());
					auditReason_view.setText(getsubscribe.getAuditReason());
					auditId_view.setText(getsubscribe.getAuditId());
					auditTime_view.setText(getsubscribe.getAuditTime());
					// An annex count other than null, "0" or "null" shows the non-image annex list
					// with its count in the message text.
					if(getsubscribe.getAnnexNum() != null && !"0".equals(getsubscribe.getAnnexNum()) && !"null".equals(getsubscribe.getAnnexNum())){
						image_layout.setVisibility(View.GONE);
						annexNum_view.setText("存在以下"+getsubscribe.getAnnexNum()+"个非图片附件，请通过电脑端查看");
						annex_layout.setVisibility(View.VISIBLE);
						AnnexAdapter adapter = new AnnexAdapter(SubscriDetailsActivity.this,getsubscribe.getAnnexList());
						annexList_list.setAdapter(adapter);
					}else{
						// The "no images" layout shows only when there are neither annexes nor
						// images.
						annex_layout.setVisibility(View.GONE);
						image_layout.setVisibility(View.GONE);
						if(getsubscribe.getImageList() == null || (getsubscribe.getImageList() != null && getsubscribe.getImageList().size() <= 0)){
							image_layout.setVisibility(View.VISIBLE);
						}
					}
					
					// Audit mode comes first and overrides the audit status: both buttons show,
					// labelled pass and return.
					if("1".equals(IsToExamine)){
						buttom_select.setVisibility(View.VISIBLE);
						is_sure.setVisibility(View.VISIBLE);
						is_sure.setText("审核通过");
						reject_btn.setVisibility(View.VISIBLE);
						reject_btn.setText("审核退回");
					}else if("待提交".equals(getsubscribe.getAuditStatus())){//
						// Pending submission: only the right button shows, and it reopens the
						// form.
						buttom_select.setVisibility(View.VISIBLE);
						v_lins.setVisibility(View.GONE);
						reject_btn.setVisibility(View.GONE);
						is_sure.setVisibility(View.VISIBLE);
						is_sure.setText("认购");
						opentype = 1;
					}else if("审核中".equals(getsubscribe.getAuditStatus())){
						// Under audit: no action is offered, so the bottom bar is hidden.
						opentype = 2;
						buttom_select.setVisibility(View.GONE);
					}else if("已退回".equals(getsubscribe.getAuditStatus())||
							(getsubscribe.getDiscountApprovalStatus()!=null&&"已退回".equals(getsubscribe.getDiscountApprovalStatus()))){
						// A return of either the record or its discount approval offers
						// resubmission through the right button, the same as pending.
						opentype = 3;
						buttom_select.setVisibility(View.VISIBLE);
						v_lins.setVisibility(View.GONE);
						reject_btn.setVisibility(View.GONE);
						is_sure.setVisibility(View.VISIBLE);
						is_sure.setText("认购");
					}else if("已通过".equals(getsubscribe.getAuditStatus())&&!"认购退房".equals(getsubscribe.getBusinessStatus())){
						// Approved and not checked out: only the left button shows, relabelled for
						// signing. Other status combinations hide the bar.
						opentype = 4;
						buttom_select.setVisibility(View.VISIBLE);
						v_lins.setVisibility(View.GONE);
						is_sure.setText("认购");
						is_sure.setVisibility(View.GONE);
						reject_btn.setText("签约");
						reject_btn.setVisibility(View.VISIBLE);
					}else{
						buttom_select.setVisibility(View.GONE);
					}
					
				}else {
					// A non-"1" result shows the server's message and leaves the screen as it was.
					EmmApplication.T(getsubscribe.getErrorMsg());
					Log.v("获取失败", "errorCode:"+getsubscribe.getErrorCode()+"errorMsg:"+getsubscribe.getErrorMsg());
				}
			}
		});
	}
}
