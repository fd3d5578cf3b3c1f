/*
 * Form screen that gathers room, amount, date, agent, customer, family-member and picture data and
 * posts it as a single JSON body to the addPayDeposit or editPayDeposit endpoint. OpenType from
 * the intent chooses the mode: 0 prefills the customer fields through getCustomerDetail, and any
 * other value fills the whole form from EmmApplication.getpaydepositdetail in SetDetaView. Pickers
 * (SetzpPopu, the date popup and the consultant list) write their choice back into EditTexts. The
 * document-type dictionary and consultant list fetched over HTTP are kept in fields so the submit
 * can map shown names to ids. Save and submit both run RecordTaskUpdate, which assembles the image
 * list from EmmApplication.pir and ap2 and then calls addPayDeposit; that method reports
 * validation failures and the request lifecycle through numbered messages to handler.
 */
package com.lanretia.valnoto.mobile.ui.from;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.adapter.AnnexAdapter;
import com.lanretia.valnoto.mobile.adapter.NewFromAdapter;
import com.lanretia.valnoto.mobile.adapter.PhoneSelectAdapter;
import com.lanretia.valnoto.mobile.application.EmmApplication;
import com.lanretia.valnoto.mobile.base.BaseActivity;
import com.lanretia.valnoto.mobile.model.AddPayDeposit;
import com.lanretia.valnoto.mobile.model.AddpirModel;
import com.lanretia.valnoto.mobile.model.GetConsultantList;
import com.lanretia.valnoto.mobile.model.GetCustomerDetail;
import com.lanretia.valnoto.mobile.model.GetDictionaryList;
import com.lanretia.valnoto.mobile.model.GetPayDepositDetail;
import com.lanretia.valnoto.mobile.model.NewClassKehuModel;
import com.lanretia.valnoto.mobile.model.NewGetDictionaryList;
import com.lanretia.valnoto.mobile.ui.housing.HousingresourcesActivity;
import com.lanretia.valnoto.mobile.ui.signed.NewSignedActivity;
import com.quavalor.product.tools.MyGridView;
import com.quavalor.product.tools.MyListView;
import com.quavalor.product.tools.PickerView;
import com.quavalor.product.tools.PopuContent;
import com.quavalor.product.tools.Time_SelectPicPopupWindow;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nui.multiphotopicker.model.ImageItem;
import com.nui.multiphotopicker.view.ImageBucketChooseActivity;
import com.yanzhenjie.album.Album;
import com.valnoto.app.viewpagerandimag.sample.ViewPagerActivity;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xf.tools.Loading;
import xf.tools.popu.SelectPicPopupWindow_Test;

public class NewFromActivity extends BaseActivity{

	LinearLayout buttom_select;
	RelativeLayout background_key;
	MyListView annexList_list;
	LinearLayout annex_layout; //附件布局
	TextView annexNum_view;  //附件数量
	TextView from_htsm_view; //图片附件
	LinearLayout fangyuan,fangyuan_layout;
	ImageView rt1;
	LinearLayout kehu,kehu_layout;
	ImageView rt2,add;
	MyListView kehuxinxi;
	TextView is_sure;
	EditText wufangrc;
	LinearLayout is_wufangrc; //认筹金额
	EditText zj_type,p_jjr; //证件类型  经纪人
	EditText select_address; //选择地址
	TextView title_main;  //标题
	EditText from_time; // 意向合同时间（认筹单据日期）
	EditText housing_btn;   //意向房源
	TextView reject_btn;  //提交
	ImageView back_btn;
	EditText payDepositCode_view;  //合同编码
	EditText calculateArea_view;  //计费面积
	EditText discountPrice_view;  //折后单价
	EditText discountTotalPrice_view;  //折后总价
	EditText payDepositMoney_view;   //认筹金额
	EditText remark_view;   //备注信息
	EditText memberName_view; //客户姓名
	EditText documentNumber_vew; //证件号码
	EditText peMobile_view; //手机号码
	EditText addr_ed; //最新地址
	EditText pePostcode_view;  //邮政编码
	LinearLayout found_1; //非无房认筹的布局
	View view;
	/**
	 * Text of the picker row last chosen in SetzpPopu; confirming copies it into the target
	 * EditText.
	 */
	String selectName;
	/**
	 * Index reported by the picker's onSelect; it is only stored here.
	 */
	int SelectID;
	private Time_SelectPicPopupWindow time_SelectPicPopupWindow;  //时间选择
	EditText time_ed;
	GetCustomerDetail details;
	NewGetDictionaryList getdiction;
	PopupWindow popu;//选择层
	private SelectPicPopupWindow_Test popupWindow_Test;
	/**
	 * Document-type dictionary from getDictionaryList. It stays null until that request succeeds,
	 * and while it is null the type picker refuses to open and submit stops with message 107 or
	 * 114.
	 */
	ArrayList<GetDictionaryList.RqBusNumList> DocumentType; //证件类型
	ArrayList<String> listname; //选择项
	GetConsultantList getconsultan;
	private String customerId; //客户Id
	private int OpenType = 0; // 0 新增认筹+客户详情列表 1 修改认筹+跳转列表
	private String payDepositId; //认筹Id

	/**
	 * Expanded state of the room and customer sections. Both start open, and the header clicks
	 * flip them through DoOpenOrClose and DoKehuOpenOrClose.
	 */
	private boolean IsFangyuan=true;
	private boolean IsKehu=true;
	/**
	 * Family members shown in kehuxinxi. The add button, SetDetaView and the submit all work on
	 * this same list object.
	 */
	ArrayList<NewClassKehuModel> list=new ArrayList<>();
	NewFromAdapter adapter;
	
	private Uri mImageCaptureUri; //原始路径
	
	private final static int PICK_FROM_CAMERA = 1;
	private final static String TAG = "NewFromActivity";
	/**
	 * Set by the 无房认筹 text watcher: true only while that field reads "否".
	 */
	private boolean Isfy=true;
	/**
	 * Id of the chosen room, filled from the room picker result in onResume or from the stored
	 * record in edit mode. With "否", submit stops with 101 while it is empty.
	 */
	private String FrdID =""; //房源Id
	/**
	 * Last add/edit response, kept as a field because handler reads its error message for message
	 * 120.
	 */
	AddPayDeposit addpaydeposit;
	
	/**
	 * Grid items for grid_phone: Type "2" marks the add tile and Type "1" a picture, while Isnet
	 * "1" marks a local file and "2" a server URL.
	 */
	ArrayList<AddpirModel> ap;
	MyGridView grid_phone;
	PhoneSelectAdapter padapter;

	/**
	 * Handles what == 1 by warning that a document type must be chosen and clearing the document
	 * number field.
	 */
	Handler h = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 1){
				EmmApplication.Ts("请选择证件类型");
				documentNumber_vew.setText("");
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate, so anything the base onCreate reads from it already sees
		// false.
		IsVisibleStatusBar = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_from_activity);
		// Points the shared BaseActivity.activity reference at this screen; popu passes it to
		// Album.camera, and onResume sets it again on each return.
		activity = this;
		customerId = getIntent().getStringExtra("customerId");
		OpenType = getIntent().getIntExtra("OpenType", 0);
		payDepositId=getIntent().getStringExtra("payDepositId");  //修改时传递认筹Id
		initView();
		findViewById(R.id.statusbar_bg).setVisibility(View.GONE);
		initBtn();
		// Defaults the date to today in the same yyyy年MM月dd日 pattern that GetDate and keyListener
		// parse; edit mode overwrites it with the stored date.
		from_time.setText(EmmApplication.dataTime(EmmApplication.geTime(),"yyyy年MM月dd日"));
		// initBtn has to run before SetDetaView, because SetDetaView adds to ap and calls
		// padapter, and both are created in initBtn.
		if(OpenType == 0){
			getCustomerDetail(customerId);//获取客户详情
		}else{
			SetDetaView();  //修改时加载认筹信息
		}
		// Runs in both modes. The dictionary arrives asynchronously, so an early tap on the type
		// field or on submit finds DocumentType still null.
		getDictionaryList();
	}
	
	private void initView(){
		fangyuan =(LinearLayout) findViewById(R.id.fangyuan);
		fangyuan_layout =(LinearLayout) findViewById(R.id.fangyuan_layout);
		rt1 = (ImageView) findViewById(R.id.rt1);

		kehu =(LinearLayout) findViewById(R.id.kehu);
		kehu_layout =(LinearLayout) findViewById(R.id.kehu_layout);
		rt2 = (ImageView) findViewById(R.id.rt2);
		add = (ImageView)findViewById(R.id.add);
		
		kehuxinxi = (MyListView)findViewById(R.id.kehuxinxi);   //家庭成员
		is_sure = (TextView)findViewById(R.id.is_sure);
		wufangrc=(EditText) findViewById(R.id.wufangrc);
		is_wufangrc=(LinearLayout) findViewById(R.id.is_wufangrc); //认筹金额
		housing_btn =(EditText) findViewById(R.id.housing_btn);     //选择意向房源
		zj_type =(EditText) findViewById(R.id.zj_type);   //证件类型 
		select_address = (EditText)findViewById(R.id.select_address);
		
		title_main=(TextView) findViewById(R.id.title_main);
		title_main.setText(getString(R.string.from_activity));
		from_time =(EditText) findViewById(R.id.from_time);
		p_jjr=(EditText) findViewById(R.id.p_jjr);
		
		reject_btn=(TextView) findViewById(R.id.reject_btn);
		back_btn=(ImageView)findViewById(R.id.back_btn);
		
		calculateArea_view =(EditText) findViewById(R.id.calculateArea_view);
		discountPrice_view =(EditText) findViewById(R.id.discountPrice_view);
		discountTotalPrice_view =(EditText) findViewById(R.id.discountTotalPrice_view);
		payDepositCode_view =(EditText) findViewById(R.id.payDepositCode_view);
		payDepositMoney_view =(EditText) findViewById(R.id.payDepositMoney_view);
		remark_view =(EditText) findViewById(R.id.remark_view);
		
		memberName_view =(EditText) findViewById(R.id.memberName_view);
		documentNumber_vew = (EditText)findViewById(R.id.documentNumber_vew);
		peMobile_view =(EditText) findViewById(R.id.peMobile_view);
		pePostcode_view =(EditText) findViewById(R.id.pePostcode_view);
		found_1 = (LinearLayout)findViewById(R.id.found_1);
		from_htsm_view = (TextView)findViewById(R.id.from_htsm_view);
		from_htsm_view.setText("图片附件");
		grid_phone = (MyGridView)findViewById(R.id.grid_phone);
		
		annex_layout = (LinearLayout)findViewById(R.id.annex_layout);
		annexList_list=(MyListView)findViewById(R.id.annexList_list);
		annexNum_view = (TextView)findViewById(R.id.annexNum_view);
		
		background_key = (RelativeLayout)findViewById(R.id.background_key);
		buttom_select=(LinearLayout)findViewById(R.id.buttom_select);
	}
	
	private void initBtn(){
		//监听布局高度变化，键盘弹出时隐藏底部按钮
		background_key.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Root height minus this layout's height is taken as the keyboard height. With a
				// 1920 px root and a 1100 px layout the gap is 820, which is over the 100 px
				// threshold, so the bottom buttons hide; once the layout regains its full height
				// they show again.
				if(background_key.getRootView().getHeight() - background_key.getHeight() > 100){
					Log.v(TAG, "---------大于一百--键盘打开");
					buttom_select.setVisibility(View.GONE);

				}else{
					Log.v(TAG, "---------小于一百--键盘关闭");
					buttom_select.setVisibility(View.VISIBLE);

				}
			}
		});

		//房源布局控制
		IsOpenOrClose(fangyuan_layout,IsFangyuan, rt1);

		//客户信息控制
		IsOpenOrClose(kehu_layout, IsKehu, rt2);

		//返回按钮
		back_btn.setVisibility(View.VISIBLE);
		back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		fangyuan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passes the current state, so DoOpenOrClose flips it: open becomes closed and
				// closed becomes open.
				DoOpenOrClose(IsFangyuan);
			}
		});

		kehu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DoKehuOpenOrClose(IsKehu);
			}
		});
		add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				//添加家庭成员
				NewClassKehuModel model = new NewClassKehuModel();
				// Numbers new members from list.size()+2: the first member added to an empty list
				// is "2" and the next is "3".
				model.setNumber(""+(list.size()+2));
				list.add(model);
				// The adapter is refreshed with the same list object so the new blank row appears.
				adapter.SetDate(list);
			}
		});

		// Adapter over the field list; SetDetaView replaces it in edit mode when the record has
		// members.
		adapter=new NewFromAdapter(NewFromActivity.this, list);
		kehuxinxi.setAdapter(adapter);

		//保存按钮及提交按钮
		is_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//保存
				EmmApplication.disKey(NewFromActivity.this);
				Loading.hideDialogForLoading();
				// Any loading dialog already up is hidden before the new one opens. handler hides
				// it again once validation fails or the request reports back.
				Loading.showDialogForLoading(NewFromActivity.this, "正在保存...", false, true,100*1000);
				// Save passes auditStatus "0" and the submit button passes "1". Both pass
				// OpenType, which addPayDeposit uses to choose between adding and editing.
				new RecordTaskUpdate("0",OpenType).execute();
			}
		});
		
		//是否无房
		wufangrc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The two fixed choices keep listname non-empty, which SetzpPopu needs because it
				// reads the first entry up front.
				listname=new ArrayList<String>();
				listname.add("是");
				listname.add("否");
				SetzpPopu(listname,"无房认筹" ,wufangrc,0);
			}
		});
		wufangrc.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				Log.w(TAG, "String===>"+s.toString().trim());
				// Only the exact text "否" shows the room section; the amount, which every 认筹
				// needs, stays shown. "是", empty text or anything else hides the room section and
				// clears Isfy.
				if("否".equals(s.toString().trim())){
					//显示认筹金额
					Isfy=true;
					is_wufangrc.setVisibility(View.VISIBLE);
					found_1.setVisibility(View.VISIBLE);
				}else{
					Isfy=false;
					found_1.setVisibility(View.GONE);
				}
			}
		});
		//选择房源
		housing_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clearing the shared result list and raising IsGet sets up the hand-off that
				// onResume reads when the room picker returns.
				EmmApplication.housinglist.clear();
				EmmApplication.IsGet=true;

				Intent intent_housinformation = new Intent(NewFromActivity.this,HousingresourcesActivity.class);
				intent_housinformation.putExtra("isNewFrom",true);
				startActivity(intent_housinformation);
			}
		});
		
		zj_type.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//证件类型
				listname=new ArrayList<String>();
				// Names are added in dictionary order, so a picker row index matches the same
				// index in DocumentType.
				if(DocumentType!=null){
					for(int i = 0;i<DocumentType.size();i++){
						listname.add(DocumentType.get(i).getDictionaryName());
					}
				}else{
					PopuContent.poPu(NewFromActivity.this , "证件类型获取失败", false,1);
					return;
				}
				
				SetzpPopu(listname,"证件类型" ,zj_type,0);
			}
		});
		documentNumber_vew.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(s.toString()!=null){
					// Only when the type reads 身份证 is the number capped at 18 characters: typing a
					// 19th drops the last character and moves the cursor to the end. The setText
					// call re-enters this watcher, which then finds 18 characters and stops.
					if("身份证".equals(zj_type.getText().toString().trim())){
						if(s.toString().length()>18){
							documentNumber_vew.setText(s.toString().trim().substring(0, s.toString().trim().length()-1));
							documentNumber_vew.setSelection(documentNumber_vew.getText().toString().trim().length());
						}
					}
				}
			}
		});
		
		from_time.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//时间选择
				time_ed = from_time;
				// The popup opens on the field's current date, or on today when GetDate cannot
				// read the field.
				time_SelectPicPopupWindow = new Time_SelectPicPopupWindow(NewFromActivity.this,keyListener,0,GetDate(from_time));
				time_SelectPicPopupWindow.showAtLocation(title_main, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});
		// Defaults the agent to the logged-in user's name. While no consultant list has been
		// loaded, addPayDeposit sends the user id without reading this text.
		p_jjr.setText(EmmApplication.getUserName());
		p_jjr.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//经纪人
				getConsultantList();
			}
		});
		
		reject_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//提交
				EmmApplication.disKey(NewFromActivity.this);
				Loading.hideDialogForLoading();
				Loading.showDialogForLoading(NewFromActivity.this, "正在提交...", false, true,100*1000);
				new RecordTaskUpdate("1",OpenType).execute();
			}
		});
		// SetDate has to run before the adapter is built so the grid starts with the single add
		// tile.
		SetDate();
		padapter = new PhoneSelectAdapter(NewFromActivity.this, ap, 1);
		grid_phone.setAdapter(padapter);
		grid_phone.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
				// Only picture tiles open the viewer; tapping the add tile ("2") does nothing
				// here.
				if("1".equals(ap.get(postion).getType())){
					// The grid position works as the viewer index because SetImage and SetDetaView
					// insert pictures at index 0, so the add tile stays last. In [A, B, add],
					// tapping B gives 1, and sDrawables becomes [A, B].
					ViewPagerActivity.postion = postion;
					ViewPagerActivity.sDrawables.clear();
					for(int i = 0;i<ap.size();i++){
						if("1".equals(ap.get(i).getType())){
							if("1".equals(ap.get(i).getIsnet())){
								ViewPagerActivity.sDrawables.add("file://"+ap.get(i).getPath());
							}else{
								ViewPagerActivity.sDrawables.add(ap.get(i).getPath());
							}
						}
					}
					Intent intent = new Intent(NewFromActivity.this,ViewPagerActivity.class);
					intent.putExtra("IsOpenDelete", 0);
					startActivity(intent);
				}
			}
		});
	}

	private void SetDate(){
		// Resets ap to a single add tile with Isnet "1", Type "2" and an empty path.
		ap = new ArrayList<AddpirModel>();
		AddpirModel qs = new AddpirModel();
		qs.setIsnet("1"); //1本地
		qs.setType("2");   //2添加
		qs.setPath(""); //路径
		ap.add(qs);
	}
	
	public PopupWindow popu_phone;
	public View view3;
	View.OnClickListener keyListener = new View.OnClickListener() {
		public void onClick(View v) {
			// Only the popup's imageView1 confirms; any other click is ignored.
			if(v.getId() == R.id.imageView1){
				time_SelectPicPopupWindow.dismiss();
				time_SelectPicPopupWindow.Aprils.clear();
				time_SelectPicPopupWindow.Years.clear();
				time_SelectPicPopupWindow.Days.clear();
				SimpleDateFormat sdf=new SimpleDateFormat("yyyy年MM月dd日");
			    Calendar calendar=Calendar.getInstance();
			    try {
			    	// The three picker parts are joined and parsed with yyyy年MM月dd日, then
			    	// formatted again so month and day come out with two digits. If parsing fails,
			    	// the calendar keeps the current time and today's date is written.
			    	String strs=time_SelectPicPopupWindow.getLanguage()+time_SelectPicPopupWindow.getType_One()+time_SelectPicPopupWindow.getType();
			        calendar.setTime(sdf.parse(strs));
			    } catch (ParseException e) {
			        e.printStackTrace();
			    }
			    String str=sdf.format(calendar.getTime());
			    Log.w(TAG, "str:"+str);
			    time_ed.setText(str);
			}
		}
	};
	View.OnClickListener keyListener2 = new View.OnClickListener() {
		public void onClick(View v) {
			if(v.getId() == R.id.imageView1){
				// Both the second and third address levels must be set, or nothing is written and
				// a prompt is shown; the popup closes either way.
				if(!TextUtils.isEmpty(popupWindow_Test.getType())&&!TextUtils.isEmpty(popupWindow_Test.getType_One())){
					addr_ed.setText(popupWindow_Test.getLanguage()+popupWindow_Test.getType()+popupWindow_Test.getType_One());
					// Area ids are joined with "|": ids a, b and c give "a|b|c".
					EmmApplication.areaIds = popupWindow_Test.getareaId_one()+"|"+popupWindow_Test.getareaId_two()+"|"+popupWindow_Test.getareaId_three();
				}else{
					EmmApplication.T("亲，您选择的地址有误，请重新选择");
				}
				Log.w("areaIds:", EmmApplication.areaIds);
				popupWindow_Test.dismiss();
			}
		}
	};
	
	/**
	 * Blank text, the literal "null", or text that does not parse as yyyy年MM月dd日 all fall back to
	 * the current time, so the date popup always gets a non-null Date.
	 */
	private Date GetDate(EditText edit){
		if(edit.getText().toString().trim()==null||"".equals(edit.getText().toString().trim())||"null".equals(edit.getText().toString().trim())){
			return new Date(System.currentTimeMillis());
		}else{
			DateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
			Date date = null;
			try {
				date = format.parse(edit.getText().toString().trim());
			} catch (ParseException e) {
				date = new Date(System.currentTimeMillis());
				e.printStackTrace();
			} 
			return date;
		}
		
	}
	
	/**
	 * Picker index stored when SetzpPopu is opened with type 1 (the agent picker). The submit does
	 * not read it; it matches p_jjr's text against the consultant names instead.
	 */
	private int agentId = -1;

	@Override
	protected void onResume() {
		super.onResume();
		activity = this;
		// IsGet is raised by the room button before leaving. Clearing it here means only the first
		// resume after that applies the picked room, and only when housinglist holds at least one
		// entry.
		if(EmmApplication.IsGet){
			EmmApplication.IsGet=false;
			if(EmmApplication.housinglist!=null&&EmmApplication.housinglist.size()>0){
				housing_btn.setText(EmmApplication.housinglist.get(0).getRoomName());
				FrdID=EmmApplication.housinglist.get(0).getRoomId();
				// Area and prices come from EmmApplication.room rather than from the list entry.
				calculateArea_view.setText(EmmApplication.room.getCalculateArea());
				discountPrice_view.setText(EmmApplication.room.getDiscountPrice());
				discountTotalPrice_view.setText(EmmApplication.room.getDiscountTotalPrice());
			}
		}
		// Merges pictures picked elsewhere into the grid on every return to this screen.
		SetImage();
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("open_Image_popu");
		// Registered on each resume and unregistered in onPause, so registrations stay paired.
		registerReceiver(mBroadcastReceiver, mFilter);
	}

	//把已选图片同步到图片列表
	private void SetImage(){
		if(EmmApplication.pir != null || EmmApplication.pir.size()>0){
			if(ap == null){
				ap = new ArrayList<AddpirModel>();
			}
			// IsCreate rebuilds the grid from scratch as a lone add tile before merging.
			if(EmmApplication.IsCreate){
				EmmApplication.IsCreate = false;
				ap.clear();
				AddpirModel qs = new AddpirModel();
				qs.setIsnet("1");
				qs.setType("2");
				qs.setPath("");
				ap.add(qs);
			}
			// Each shared picture is added once: a path already in ap is skipped, and any other
			// picture goes in at index 0. With ap = [add] and pir = [A, B], the result is [B, A,
			// add], which keeps the add tile last.
			for(int i = 0;i<EmmApplication.pir.size();i++){
				int a = 0;
				for(int j = 0;j<ap.size();j++){
					if(EmmApplication.pir.get(i).sourcePath.equals(ap.get(j).getPath())){
						a++;
					}
				}
				if(a>0){
					Log.v(TAG, "已存在，不添加");
				}else{
					AddpirModel model = new AddpirModel();
					// The picture's own type becomes Isnet, so local picks ("1") and server images
					// ("2") keep their origin.
					model.setIsnet(EmmApplication.pir.get(i).type);
					model.setType("1");
					model.setPath(EmmApplication.pir.get(i).sourcePath);
					ap.add(0,model);
				}
			}
			padapter.SetDate(ap);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.w("a", requestCode + "resultCode===" + resultCode
				+ "RESULT_OK======" + RESULT_OK);
		// Cancelled or failed results change nothing.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case 0:
			System.out.println("相册");
			break;
		// Request code 1 is the code popu passes to Album.camera(...).start(1).
		case PICK_FROM_CAMERA:
			ImageItem model = new ImageItem();
			// Only the first path of the camera result is used; it joins the shared list, and
			// SetImage puts it at the front of the grid.
			model.sourcePath = Album.parseResult(data).get(0);
			model.imageId = "1101841324";
			EmmApplication.pir.add(model);
			SetImage();
			break;
		default:
			break;
		}
	}
	
	//展开或收起布局
	private void IsOpenOrClose(View v1,boolean IsOpen,ImageView rt){
		if(IsOpen){
			//展开
			v1.setVisibility(View.VISIBLE);
			rt.setImageResource(R.drawable.j_bottom);
		}else{
			//关闭
			v1.setVisibility(View.GONE);
			rt.setImageResource(R.drawable.j_top);
		}
	}
	
	/**
	 * Takes the current state and applies the opposite, updating IsFangyuan so the next click
	 * flips it back.
	 */
	private void DoOpenOrClose(boolean IsOpen){
		if(!IsOpen){
			IsFangyuan=true;
			fangyuan_layout.setVisibility(View.VISIBLE);
			rt1.setImageResource(R.drawable.j_bottom);
		}else{
			IsFangyuan=false;
			fangyuan_layout.setVisibility(View.GONE);
			rt1.setImageResource(R.drawable.j_top);
		}
	}

	/**
	 * Same toggle as DoOpenOrClose, applied to the customer section and IsKehu.
	 */
	private void DoKehuOpenOrClose(boolean IsOpen){
		if(!IsOpen){
			IsKehu=true;
			kehu_layout.setVisibility(View.VISIBLE);
			rt2.setImageResource(R.drawable.j_bottom);
		}else{
			IsKehu=false;
			kehu_layout.setVisibility(View.GONE);
			rt2.setImageResource(R.drawable.j_top);
		}
	}
	
	/**
	 * Opens a full-screen bottom picker over list and writes the confirmed row into ed. The list
	 * must not be empty, because its first entry is read as the default before any scrolling. Type
	 * 1 also records the chosen row index in agentId. Dismissing by back key, backdrop tap or the
	 * close icon leaves ed unchanged.
	 */
	@SuppressLint("WrongConstant") 
	public void SetzpPopu(List<String> list,String title,final EditText ed,final int type){
		view = LayoutInflater.from(NewFromActivity.this).inflate(R.layout.popu_zp, null);
		popu=new  PopupWindow(view,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		popu.setFocusable(true);
		popu.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
		// setSoftInputMode replaces the previous mode, so only ADJUST_RESIZE stays in effect.
		popu.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popu.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		popu.showAsDropDown(view, 0, 0);
		popu.setFocusable(true);
		popu.setOutsideTouchable(true);
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// 如果点击的是返回
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					popu.dismiss();
					EmmApplication.setLog(NewFromActivity.this);
				}
				return false;
			}
		
		});
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popu.dismiss();
				EmmApplication.setLog(NewFromActivity.this);
			}
		});
		PickerView select_pick = (PickerView) view.findViewById(R.id.select_pick);
		selectName = list.get(0);
		TextView shuerbtn = (TextView) view.findViewById(R.id.shuerbtn); //确定
		RelativeLayout relative_all = (RelativeLayout) view.findViewById(R.id.relative_all);
		ImageView dis_btn= (ImageView) view.findViewById(R.id.dis_btn);
		dis_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popu.dismiss();//关闭选择层
				EmmApplication.setLog(NewFromActivity.this);
			}
		});
		
		TextView title_select =(TextView) view.findViewById(R.id.title_select);
		title_select.setText(title);
		select_pick.setData(list);
		select_pick.setOnSelectListener(new PickerView.onSelectListener() {

			@Override
			public void onSelect(String text,int ID) {
				selectName = text;
				SelectID = ID;
				if(type==1){
					agentId = ID;
				}
			}
		});
		// Row 0 is selected at start, matching the default selectName.
		select_pick.setSelected(0);
		shuerbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popu.dismiss();//关闭选择层
				EmmApplication.setLog(NewFromActivity.this);
				// Writing into ed fires any watcher on it; for wufangrc, that watcher shows or
				// hides the room section.
				ed.setText(selectName);
			}
		});
		// The empty listener makes the picker panel take its own taps, so only taps outside it
		// reach view's listener, which dismisses.
		relative_all.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

			}
		});
	}
	
	//修改时加载认筹详情
	private void SetDetaView(){
		// Edit data comes from the shared EmmApplication.getpaydepositdetail, not from the intent.
		// When it is null, the form keeps today's date and the user's name as agent.
		GetPayDepositDetail getpaydepositdetail = EmmApplication.getpaydepositdetail;
		if(getpaydepositdetail==null){
			return;
		}
		// IsPayDeposit "1" maps to "是" with the room section hidden. Any other value, null
		// included, maps to "否" and fills the room fields. Setting wufangrc fires its watcher,
		// which sets Isfy to match.
		if("1".equals(getpaydepositdetail.getIsPayDeposit())){
			wufangrc.setText("是");
			found_1.setVisibility(View.GONE);
		}else{
			//非无房认筹
			wufangrc.setText("否");
			found_1.setVisibility(View.VISIBLE);
			housing_btn.setText(getpaydepositdetail.getPayDepositHouses());
			calculateArea_view.setText(getpaydepositdetail.getCalculateArea());
			discountPrice_view.setText(getpaydepositdetail.getDiscountPrice());
			discountTotalPrice_view.setText(getpaydepositdetail.getDiscountTotalPrice());
		}
		FrdID=getpaydepositdetail.getRoomId();
		memberName_view.setText(getpaydepositdetail.getCustomerName());
		zj_type.setText(getpaydepositdetail.getDocumentType());
		documentNumber_vew.setText(getpaydepositdetail.getDocumentNumber());
		peMobile_view.setText(getpaydepositdetail.getCustomerPhone());
		select_address.setText(getpaydepositdetail.getMailPost());
		pePostcode_view.setText(getpaydepositdetail.getPostcode());
		//家庭成员
		//收集数据加载适配器
		if(getpaydepositdetail.getCustomerFamilyList()!=null){
			if(getpaydepositdetail.getCustomerFamilyList().size()>0){
				// list2 is not a copy. Loaded members are numbered from "1" in server order and go
				// into the field list itself.
				ArrayList<NewClassKehuModel> list2 = list;
				for(int i =0;i<getpaydepositdetail.getCustomerFamilyList().size();i++){
					NewClassKehuModel model = new NewClassKehuModel();
					model.setType(getpaydepositdetail.getCustomerFamilyList().get(i).getDocumentType());
					model.setCode(getpaydepositdetail.getCustomerFamilyList().get(i).getDocumentNumber());
					model.setName(getpaydepositdetail.getCustomerFamilyList().get(i).getMemberName());
					model.setNumber(""+(i+1));
					list2.add(model);
				}
				// Edit mode shows the stored members read-only through a new adapter over the
				// field list, which the add button and the submit also use.
				adapter=new NewFromAdapter(NewFromActivity.this, list2);
				kehuxinxi.setAdapter(adapter);
				adapter.SetType(1); //类型设置
			}
		}
		payDepositCode_view.setText(getpaydepositdetail.getPayDepositCode());
		payDepositMoney_view.setText(getpaydepositdetail.getPayDepositMoney());
		p_jjr.setText(getpaydepositdetail.getAgentId());
		from_time.setText(getpaydepositdetail.getPayDepositDate());
		remark_view.setText(getpaydepositdetail.getRemark());
		
		//图片展示
		if(getpaydepositdetail.getImageList()!=null){
			if(getpaydepositdetail.getImageList().size()>0){
				// Each server image goes to three places: the front of the grid (Isnet "2"), the
				// shared pir list as type "2" so RecordTaskUpdate can match it, and ap2, which
				// keeps the record's original images.
				for(int i = 0;i<getpaydepositdetail.getImageList().size();i++){
					AddpirModel model = new AddpirModel();
					model.setIsnet("2"); //2网络
					model.setType("1");   //1放大
					model.setPath(getpaydepositdetail.getImageList().get(i).getSmallUrl()+""); //路径
					ap.add(0,model);
					ImageItem mo = new ImageItem();
					mo.type ="2";
					// The loop index is combined with the time value so images loaded in the same
					// pass get different ids.
					mo.imageId = EmmApplication.geTimes()+i;
					mo.sourcePath =getpaydepositdetail.getImageList().get(i).getSmallUrl();
					EmmApplication.pir.add(mo);
					ap2.add(model);
				}
			}	
		}
		padapter.SetDate(ap);

		// A count of "0", null or the text "null" hides the attachment area. Any other value is
		// shown in the notice, and the attachment list is bound.
		if("0".equals(getpaydepositdetail.getAnnexNum())||getpaydepositdetail.getAnnexNum()==null||"null".equals(getpaydepositdetail.getAnnexNum())){
			annex_layout.setVisibility(View.GONE);
		}else{
			annexNum_view.setText("存在以下"+getpaydepositdetail.getAnnexNum()+"个非图片附件，请通过电脑端查看  ");
			annex_layout.setVisibility(View.VISIBLE);
			AnnexAdapter annexAdapter = new AnnexAdapter(NewFromActivity.this, getpaydepositdetail.getAnnexList());
			annexList_list.setAdapter(annexAdapter);
		}
	}
	/**
	 * Runs on the main thread, because the Handler is created while the activity is built there.
	 * addPayDeposit can therefore send it messages both from RecordTaskUpdate's background thread
	 * and from the HTTP callbacks.
	 */
	Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			// Every message except 117 first hides the loading dialog; 117 marks the request start
			// and leaves the dialog up. 101 to 114 are validation prompts sent before any request,
			// 115 only hides the dialog, 116 and 117 enable and disable both buttons, and 118 to
			// 120 report the server result.
			if(msg.what!=117){
				hideDialog();
			}
			if(msg.what== 101){
				//意向房源
				EmmApplication.T("请选择意向房源");
			}else if(msg.what== 102){
				//是否无房认筹
				EmmApplication.T("请选择是否无房认筹");
			}else if(msg.what==103){
				//认筹金额
				EmmApplication.T("请输入认筹金额");
			}else if(msg.what==104){
				//认筹日期
				EmmApplication.T("请选择认筹日期");
			}else if(msg.what == 105){
				EmmApplication.T2("请选择经纪人");
			}else if(msg.what == 106){
				//客户姓名
				EmmApplication.T("请输入姓名");
			}else if(msg.what == 107){
				PopuContent.poPu(NewFromActivity.this, "证件类型数据获取失败", false,0);
			}else if(msg.what == 108){
				//身份证号
				EmmApplication.T("请填写正确的身份证号码");
			}else if(msg.what == 109){
				//手机号码
				EmmApplication.T("请输入手机号码");
			}else if(msg.what == 110){
				EmmApplication.T("请选择邮寄地址");
			}else if(msg.what==111){
				EmmApplication.T("存在成员名称未填");
			}else if(msg.what==112){
				EmmApplication.T("存在成员证件类型未选");
			}else if(msg.what==113){
				EmmApplication.T("存在成员证件号未填");
			}else if(msg.what==114){
				PopuContent.poPu(NewFromActivity.this, "证件类型数据获取失败", false,0);
			}else if(msg.what!=115){
				if(msg.what==116){
					is_sure.setEnabled(true);
					reject_btn.setEnabled(true);
				}else if(msg.what==117){
					is_sure.setEnabled(false);
					reject_btn.setEnabled(false);
				}else if(msg.what ==118){
					EmmApplication.T("新增成功");
				}else if(msg.what ==119){
					EmmApplication.T("修改成功");
				}else if(msg.what ==120){
					EmmApplication.T(addpaydeposit.getErrorMsg());
				}
			}
		}
		
	};
	
	/**
	 * Validates the form in a fixed order and builds the request map. The first failed check sends
	 * its message to handler and returns without posting. Type 0 adds a record for customerId, and
	 * any other value edits payDepositId. auditStatus is sent as given, and imageList is embedded
	 * unchanged.
	 */
	private void addPayDeposit(ArrayList<NewSignedActivity.ImageListInfo> imageList,String auditStatus,int type){
		
		Map<String, Object> phoneList=new HashMap<String, Object>();
		
		phoneList .put("version", EmmApplication.getPackageManager(5));
		phoneList .put("merchantId", EmmApplication.getData(EmmApplication.merchantId));
		phoneList .put("token", EmmApplication.getToken());
		phoneList .put("userId", EmmApplication.getUserId_2());
		phoneList .put("terminalCode", EmmApplication.getPackageManager(2));
		phoneList .put("projectCode", EmmApplication.getProjectCode());



		// The endpoint name goes to updateUrl before EmmApplication.urlStr is read further down
		// for the post.
		if(type == 0){
			EmmApplication.updateUrl("addPayDeposit");
			phoneList.put("customerId", customerId); //客户编号 修改时无需传递
		}else{
			EmmApplication.updateUrl("editPayDeposit");
			phoneList.put("payDepositId",payDepositId);// 认筹编号
		}
		// A true result from isNull is the branch that carries on and false sends the prompt, so
		// here it acts as a has-value test. The checks run in this order: the 无房认筹 choice, room
		// name and id (both 101), amount, date, agent, name, document type and number, mobile,
		// address, then each family member.
		if(EmmApplication.isNull(wufangrc.getText().toString().trim())){
			if("是".equals(wufangrc.getText().toString().trim())){
				phoneList.put("isPayDeposit","1");
			}else{
				phoneList.put("isPayDeposit","0");
				// Area and prices come from the three edit fields. With "是" none of them is sent.
				phoneList.put("calculateArea",calculateArea_view.getText().toString().trim()); //计费面积
				phoneList.put("discountPrice",discountPrice_view.getText().toString().trim()); //折后单价
				phoneList.put("discountTotalPrice",discountTotalPrice_view.getText().toString().trim()); //折后总价
				if(!EmmApplication.isNull(housing_btn.getText().toString().trim())){
					handler.sendEmptyMessage(101);
					return;
				}else{
					phoneList.put("payDepositHouses", housing_btn.getText().toString().trim());//意向房源
				}
				
				if(!EmmApplication.isNull(FrdID)){
					handler.sendEmptyMessage(101);
					return;
				}else{
					phoneList.put("roomId",FrdID); //房源Id
				}
			}
			phoneList.put("payDepositCode",payDepositCode_view.getText().toString().trim()); //认筹合同编号（单据编号）
			if(EmmApplication.isNull(payDepositMoney_view.getText().toString().trim())){
				phoneList.put("payDepositMoney",payDepositMoney_view.getText().toString().trim()); //认筹金额/定金(元)
				if(EmmApplication.isNull(from_time.getText().toString().trim())){
					phoneList.put("payDepositDate", EmmApplication.replaceTime(from_time.getText().toString().trim())); //认筹日期(单据日期)
					// Remark and postcode are optional: blank values are left out rather than
					// rejected.
					if(EmmApplication.isNull(remark_view.getText().toString().trim())){
						phoneList.put("remark",remark_view.getText().toString().trim()); //备注
					}
					
					phoneList.put("auditStatus",auditStatus); //0 暂存 1 提交
					
					// Until getConsultantList has loaded a list, the current user id is sent as
					// agent without checking p_jjr.
					if(getconsultan==null||getconsultan.getConsultantList()==null){
						phoneList.put("agentId",EmmApplication.getUserId_2()); //经纪人
					}else{
						if(EmmApplication.isNull(p_jjr.getText().toString())){
							int a =0;
							// Every consultant whose name equals p_jjr's text writes agentId, so
							// with duplicate names the last match is sent. No match at all sends
							// 105.
							for(int i=0;i<getconsultan.getConsultantList().size();i++){
								if(p_jjr.getText().toString().equals(getconsultan.getConsultantList().get(i).getConsultantUserName())){
									phoneList.put("agentId", getconsultan.getConsultantList().get(i).getConsultantUserId()); //经纪人
									a++;
								}
							}
							if(a<=0){
								handler.sendEmptyMessage(105);
								return;
							}
						}else{
							handler.sendEmptyMessage(105);
							return;
						}
					}
					
					if(EmmApplication.isNull(memberName_view.getText().toString().trim())){
						phoneList.put("memberName",memberName_view.getText().toString().trim()); //客户姓名
						Log.v(TAG, "身份证"+zj_type.getText().toString().trim());
						// The shown type name is mapped to its dictionary id. A name with no match
						// leaves documentType out, while a missing or empty dictionary stops with
						// 107.
						if(EmmApplication.isNull(zj_type.getText().toString().trim())){
							if(DocumentType!=null&&DocumentType.size()>0){
								for(int i=0;i<DocumentType.size();i++){
									if(zj_type.getText().toString().trim().equals(DocumentType.get(i).getDictionaryName())){
										phoneList.put("documentType", DocumentType.get(i).getDictionaryId()); //证件类型编码
									}
								}
							}else{
								handler.sendEmptyMessage(107);
								return;
							}
						}
						if(EmmApplication.isNull(documentNumber_vew.getText().toString().trim())){
							
							// Only 身份证 numbers go through isTrueCode, which sends 108 when it
							// fails. Numbers of other types are sent unchecked, and a blank number
							// is left out.
							if("身份证".equals(zj_type.getText().toString().trim())){
								if(EmmApplication.isTrueCode(documentNumber_vew.getText().toString().trim())){
									phoneList.put("documentNumber",documentNumber_vew.getText().toString().trim()); //证件号码
								}else{
									handler.sendEmptyMessage(108);
									return;
								}
							}else{
								phoneList.put("documentNumber",documentNumber_vew.getText().toString().trim()); //证件号码
							}
						}
						if(EmmApplication.isNull(peMobile_view.getText().toString().trim())){
							phoneList.put("mobile",peMobile_view.getText().toString().trim());
							if(EmmApplication.isNull(select_address.getText().toString().trim())){
								phoneList.put("mailPost",select_address.getText().toString().trim());
								
							}else{
								handler.sendEmptyMessage(110);
								return;
							}
							
							if(EmmApplication.isNull(pePostcode_view.getText().toString().trim())){
								phoneList.put("postcode",pePostcode_view.getText().toString().trim());
							}
							
							// Type "2" and category "1" are fixed values on every request from
							// this form.
							phoneList.put("type","2");
							phoneList.put("category","1");
							phoneList.put("imageList", imageList);
							
							
							
							ArrayList<CustomerFamilyListInfo> kh = new ArrayList<CustomerFamilyListInfo>();
							
							// Each member needs a name (111), a type (112) and a number (113), and
							// the dictionary must be loaded (114). The type name becomes its
							// dictionary id the same way as for the customer. An empty member list
							// sends an empty customerFamilyList.
							for(int i=0;i<list.size();i++){
								CustomerFamilyListInfo infos = new CustomerFamilyListInfo();
								if(EmmApplication.isNull(list.get(i).getName())){
									infos.setMemberName(list.get(i).getName()); //成员名称
								}else{
									handler.sendEmptyMessage(111);
									return;
								}
								
								if(EmmApplication.isNull(list.get(i).getType())){
								}else{
									handler.sendEmptyMessage(112);
									return;
								}
								
								if(EmmApplication.isNull(list.get(i).getCode())){
									infos.setDocumentNumber(list.get(i).getCode()); //成员证件
								}else{
									handler.sendEmptyMessage(113);
									return;
								}
								
								String memberType = list.get(i).getType();
								if(DocumentType!=null&&DocumentType.size()>0){
									for(int a = 0;a<DocumentType.size();a++){
										if(memberType.equals(DocumentType.get(a).getDictionaryName())){
											infos.setDocumentType(DocumentType.get(a).getDictionaryId());
										}
									}
								}else{
									handler.sendEmptyMessage(114);
									return;
								}
								kh.add(infos);
							}
							phoneList.put("customerFamilyList", kh);
							
						}else{
							handler.sendEmptyMessage(109);
							return;
						}
					}else{
						handler.sendEmptyMessage(106);
						return;
					}
				}else{
					handler.sendEmptyMessage(104);
					return;
				}
			}else{
				handler.sendEmptyMessage(103);
				return;
			}
		}else{
			handler.sendEmptyMessage(102);
			return;
		}
		
		// The map is wrapped as {"params": {...}}, serialized by fastjson and sent as the single
		// form field body.
		Map<String, Object> baseMap=new  HashMap<String, Object>();
		baseMap.put("params", phoneList);
		JSONObject passInfo = new JSONObject(baseMap);
		String url = EmmApplication.urlStr;
		String surl = passInfo.toString();
		RequestParams params = new RequestParams();
		params.put("body", surl);
		if(type == 0){
			Log.v("addPayDeposit-->post", url);
		}else{
			Log.v("editPayDeposit-->post", url);
		}
		AsyncHttpClient client = new AsyncHttpClient();
		// onStart sends 117, which disables both buttons. Failure and finish each send 115 and
		// 116, which hide the dialog and enable the buttons again.
		client.post(url, params, new AsyncHttpResponseHandler(){
			
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				handler.sendEmptyMessage(115);
				handler.sendEmptyMessage(116);
				Log.v(TAG, "请求结束error:"+error+"=="+content);
			}
			
			@Override
			public void onFinish() {
				handler.sendEmptyMessage(115);
				Log.v(TAG, "请求结束");
				handler.sendEmptyMessage(116);
				super.onFinish();
			}
			
			@Override
			public void onStart() {
				super.onStart();
				Log.v(TAG, "请求开始");
				handler.sendEmptyMessage(117);
			}
			
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if(content==null){
					return;
				}
				// 116 is sent before parsing, so the buttons are usable again even when resData is
				// missing.
				handler.sendEmptyMessage(116);
				Log.v("content", "content=>"+content);
				// Only resData is read; a response without it is logged and ignored, and the form
				// stays open.
				JSONObject json = JSONObject.parseObject(content);
				JSONObject resData = (JSONObject) json.get("resData");
				if(resData == null){
					Log.v(TAG, "信息返回值为空");
					return;
				}
				addpaydeposit = JSONObject.parseObject(resData.toString(), AddPayDeposit.class);
				// On result "1" the screen is finished before the toast message and broadcast are
				// sent. OpenType, equal to the type passed in, picks the follow-up: a list
				// broadcast plus IS_RELOAD_DETAILS for a new record, or a detail broadcast plus
				// IsReload = 2 for an edit.
				if ("1".equals(addpaydeposit.getResult())) {
					Log.v("获取成功", "");
					Loading.hideDialogForLoading();
					finish();
					if(OpenType == 0){
						handler.sendEmptyMessage(118); //提示
						sendBroadcast(new Intent(EmmApplication.NEW_ON_CREATE_FROM_LIST));  //发送广播
						EmmApplication.IS_RELOAD_DETAILS = true;
					}else{
						handler.sendEmptyMessage(119); //提示 
						sendBroadcast(new Intent(EmmApplication.NEW_ON_CREATE_FROM));
						
						EmmApplication.IsReload = 2;
					}

				} else {
					// 120 shows the server's error message, which handler reads from
					// addpaydeposit.
					handler.sendEmptyMessage(120); //失败
					Log.v("获取失败", "errorCode:"
							+ addpaydeposit.getErrorCode().toString()
							+ "errorMsg:"
							+ addpaydeposit.getErrorMsg().toString());
				}
			}
			
		});
		
	}
	
	/**
	 * Fetches the consultants for the current project and, when there is at least one, opens the
	 * agent picker on p_jjr with type 1. The response is kept in getconsultan, which addPayDeposit
	 * later uses to turn the chosen name into an id.
	 */
	private void getConsultantList(){
		
		EmmApplication.updateUrl("getConsultantList");

		Map<String, Object> phoneList=new HashMap<String, Object>();

		phoneList .put("version", EmmApplication.getPackageManager(5));
		phoneList .put("merchantId", EmmApplication.getData(EmmApplication.merchantId));
		phoneList .put("token", EmmApplication.getToken());
		phoneList .put("userId", EmmApplication.getUserId_2());
		phoneList .put("terminalCode", EmmApplication.getPackageManager(2));
		phoneList .put("projectCode", EmmApplication.getProjectCode());
		phoneList .put("projectId", EmmApplication.getProjectID());


		Map<String, Object> baseMap=new  HashMap<String, Object>();
		baseMap.put("params", phoneList);
		JSONObject passInfo = new JSONObject(baseMap);
		String url = EmmApplication.urlStr;
		String surl = passInfo.toString();
		RequestParams params = new RequestParams();
		params.put("body", surl);
		Log.v("getConsultantList-->post", url);
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(url, params, new AsyncHttpResponseHandler(){

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				Loading.hideDialogForLoading();
				Log.v(TAG, "请求结束error:"+error+"=="+content);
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
				// A loading dialog covers the request and is hidden in both onFailure and
				// onFinish.
				Loading.hideDialogForLoading();
				Loading.showDialogForLoading(NewFromActivity.this, "正在加载...", false, true,60000);
				Log.v(TAG, "请求开始");
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if(content==null){
					return;
				}
				Log.v("置业顾问content", content);
				JSONObject json = JSONObject.parseObject(content);
				JSONObject resData = (JSONObject) json.get("resData");
				if(resData == null){
					Log.v(TAG, "信息返回值为空");
					return;
				}
				getconsultan = JSONObject.parseObject(resData.toString(), GetConsultantList.class);
				if ("1".equals(getconsultan.getResult())) {
					Log.v("获取成功", "");
					if(getconsultan!=null){
						if(getconsultan.getConsultantList()!=null){
							if(getconsultan.getConsultantList().size()>0){
								listname = new ArrayList<String>();
								for(int i = 0;i<getconsultan.getConsultantList().size();i++){
									listname.add(getconsultan.getConsultantList().get(i).getConsultantUserName());
								}
								SetzpPopu(listname, "经纪人", p_jjr,1);
							}else{
								EmmApplication.T("当前没有经济人");
							}
						}else{
							EmmApplication.T("当前没有经纪人");
						}
					}
				} else {
					EmmApplication.T(getconsultan.getErrorMsg());
					// The error code or message may be null; the catch stops that from breaking
					// the callback while logging.
					try{
						Log.v("获取失败", "errorCode:"
								+ getconsultan.getErrorCode().toString()
								+ "errorMsg:"
								+ getconsultan.getErrorMsg().toString());
					}catch(NullPointerException e){
						Log.v("查询置业顾问", "错误信息获取空指针异常");
					}
				}
			}

		});
	}
	
	/**
	 * Fills customer name, document type and number, phone, address and postcode for a new record;
	 * onCreate calls it only when OpenType is 0.
	 */
	private void getCustomerDetail(String str){

		EmmApplication.updateUrl("getCustomerDetail");

		Map<String, Object> phoneList=new HashMap<String, Object>();

		phoneList .put("version", EmmApplication.getPackageManager(5));
		phoneList .put("merchantId", EmmApplication.getData(EmmApplication.merchantId));
		phoneList .put("token", EmmApplication.getToken());
		phoneList .put("userId", EmmApplication.getUserId_2());
		phoneList .put("terminalCode", EmmApplication.getPackageManager(2));
		phoneList .put("projectCode", EmmApplication.getProjectCode());
		phoneList .put("customerId",str);

		Map<String, Object> baseMap=new  HashMap<String, Object>();
		baseMap.put("params", phoneList);
		JSONObject passInfo = new JSONObject(baseMap);
		String url = EmmApplication.urlStr;
		String surl = passInfo.toString();
		RequestParams params = new RequestParams();
		params.put("body", surl);
		Log.v("getCustomerDetail-->post", url);
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(url, params, new AsyncHttpResponseHandler(){

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				Loading.hideDialogForLoading();
				Log.v(TAG, "请求结束error:"+error+"=="+content);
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
				Loading.showDialogForLoading(NewFromActivity.this, "正在加载...", false, true,60000);
				Log.v(TAG, "请求开始");
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if(content==null){
					return;
				}
				JSONObject json = JSONObject.parseObject(content);
				JSONObject resData = (JSONObject) json.get("resData");
				if(resData == null){
					Log.v(TAG, "信息返回值为空");
					return;
				}
				details = JSONObject.parseObject(resData.toString(), GetCustomerDetail.class);
				if ("1".equals(details.getResult())) {
					Log.v("获取成功", "");
					memberName_view.setText(details.getCustomerName()); //姓名
					zj_type.setText(details.getPeDocumentType()); //证件类型
					documentNumber_vew.setText(details.getPeDocumentNumber()); // 证件号码
					peMobile_view.setText(details.getCustomerPhone());//手机号码
					String str = "";
					// An empty, null or literal "null" address is shown as blank.
					if(!"".equals(details.getPeContactAddress())&&!"null".equals(details.getPeContactAddress())&&!TextUtils.isEmpty(details.getPeContactAddress())){
						str = details.getPeContactAddress();
					}
					select_address.setText(str);//加载地址
					pePostcode_view.setText(details.getPePostcode()); //邮政编码
				} else {
					EmmApplication.T(details.getErrorMsg());
					try{
						Log.v("获取失败", "errorCode:"
								+ details.getErrorCode().toString()
								+ "errorMsg:"
								+ details.getErrorMsg().toString());
					}catch(NullPointerException e){
						Log.v("新增认筹+客户详情，错误信息获取空指针异常", "");
					}
				}
			}

		});
	}
	
	/**
	 * Loads the document-type dictionary into DocumentType without showing a dialog. On failure
	 * the field stays null, so later type lookups stop with a prompt.
	 */
	private void getDictionaryList(){

		EmmApplication.updateUrl("getDictionaryListByProjectId");

		Map<String, Object> phoneList=new HashMap<String, Object>();

		phoneList .put("version", EmmApplication.getPackageManager(5));
		phoneList .put("merchantId", EmmApplication.getData(EmmApplication.merchantId));
		phoneList .put("token", EmmApplication.getToken());
		phoneList .put("userId", EmmApplication.getUserId_2());
		phoneList .put("terminalCode", EmmApplication.getPackageManager(2));
		phoneList .put("busNumType","12");
		phoneList .put("busNum","01");

		Map<String, Object> baseMap=new  HashMap<String, Object>();
		baseMap.put("params", phoneList);
		JSONObject passInfo = new JSONObject(baseMap);
		String url = EmmApplication.urlStr;
		String surl = passInfo.toString();
		RequestParams params = new RequestParams();
		params.put("body", surl);
		Log.v("getDictionaryList-->post", url);
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(url, params, new AsyncHttpResponseHandler(){

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				Log.v(TAG, "请求结束error:"+error+"=="+content);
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
				Log.v(TAG, "content=="+":"+content);
				JSONObject json = JSONObject.parseObject(content);
				JSONObject resData = (JSONObject) json.get("resData");
				if(resData == null){
					Log.v(TAG, "信息返回值为空");
					return;
				}
				getdiction = JSONObject.parseObject(resData.toString(), NewGetDictionaryList.class);
				if ("1".equals(getdiction.getResult())) {
					DocumentType = getdiction.getTypeMap().getDocumentType(); //证件类型
				} else {
					EmmApplication.T(getdiction.getErrorMsg());
					Log.v("获取失败", "errorCode:"
							+ getdiction.getErrorCode()
							+ "errorMsg:"
							+ getdiction.getErrorMsg());
				}
			}

		});
	}
	
	private void hideDialog(){
		Loading.hideDialogForLoading();

	}

	@Override
	protected void onPause() {
		// Pairs with the registration in onResume.
		unregisterReceiver(mBroadcastReceiver);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		EmmApplication.IsLoadingFromList = false;
		// Clears the shared picked-image list so the next form starts without this one's pictures.
		EmmApplication.pir.clear();
		super.onDestroy();
	}

	/**
	 * Photo source chooser, opened when the open_Image_popu broadcast arrives. Camera starts Album
	 * with request code 1, which onActivityResult handles. Photo sets IsMoreSelect and starts
	 * ImageBucketChooseActivity, and SetImage merges EmmApplication.pir into the grid on the next
	 * resume.
	 */
	public void popu() {

		view3 = LayoutInflater.from(NewFromActivity.this).inflate(R.layout.item_popupwindow, null);
		popu_phone = new PopupWindow(view3,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);

		popu_phone.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
		popu_phone.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		popu_phone.showAtLocation(view3, Gravity.BOTTOM, 0, 0);
		popu_phone.showAsDropDown(view3, 0, 0);
		popu_phone.setFocusable(true);
		popu_phone.setOutsideTouchable(true);
		view3.setFocusable(true);
		view3.setFocusableInTouchMode(true);
		view3.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// 如果点击的是返回
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					popu_phone.dismiss();
				}
				return false;
			}

		});
		view3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popu_phone.dismiss();
			}
		});

		final Button item_popupwindows_camera = (Button) view3
				.findViewById(R.id.item_popupwindows_camera);
		Button item_popupwindows_Photo = (Button) view3
				.findViewById(R.id.item_popupwindows_Photo);
		Button item_popupwindows_cancel = (Button) view3
				.findViewById(R.id.item_popupwindows_cancel);
		// 设置单击事件

		item_popupwindows_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popu_phone.dismiss();
				EmmApplication.setLog(NewFromActivity.this);
			}
		});

		item_popupwindows_camera.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				popu_phone.dismiss();
				Album.camera(BaseActivity.activity)

				.start(1);
			}

		});
		item_popupwindows_Photo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				EmmApplication.bitmap = null;
				popu_phone.dismiss();
				EmmApplication.setData("Picture", "1");
				EmmApplication.IsMoreSelect = true;
				startActivity(new Intent(NewFromActivity.this, ImageBucketChooseActivity.class));
			}
		});
	}

	//整理图片列表后保存或提交认筹
	class RecordTaskUpdate extends AsyncTask<Void, Integer, Void> {
		/**
		 * auditStatus is "0" for save and "1" for submit; type carries OpenType.
		 */
		String auditStatus;
		int type = 0;

		public RecordTaskUpdate(String auditStatus,int type) {
			this.auditStatus = auditStatus;
			this.type = type;
		}

		@Override
		protected void onPreExecute() {
		}

		/**
		 * Builds the image list off the main thread, then calls addPayDeposit from this background
		 * thread. Locally picked pictures (pir type "1") are sent with their path converted by
		 * setPatchRtString and headType ".jpg". Each original server image in ap2 is sent with
		 * headType "0" while it is still in pir as type "2", and "1" otherwise. For example, two
		 * server images still present plus one camera shot give three entries: the shot with
		 * ".jpg", then both server images with "0".
		 */
		@Override
		protected Void doInBackground(Void... params) {
			ArrayList<NewSignedActivity.ImageListInfo> imageList = new ArrayList<NewSignedActivity.ImageListInfo>();
			if(EmmApplication.pir.size()>0){
				//手动上传
				for(int i=0;i<EmmApplication.pir.size();i++){
					if("1".equals(EmmApplication.pir.get(i).type)){
						NewSignedActivity.ImageListInfo lI= new NewSignedActivity.ImageListInfo();
						lI.setSignedUrl(EmmApplication.setPatchRtString(EmmApplication.pir.get(i).sourcePath));
						lI.setHeadType(".jpg");
						imageList.add(lI);
					}
				}
			}else{
				//自动上传
				for(int i =0;i<ap2.size();i++){

					// With no shared pictures at all, every ap2 path is listed here with headType
					// "1".
					NewSignedActivity.ImageListInfo lI= new NewSignedActivity.ImageListInfo();
					lI.setSignedUrl(ap2.get(i).getPath());
					lI.setHeadType("1");
					imageList.add(lI);
				}
			}

			//匹配原始图片与本地图片
            for(int j = 0;j<ap2.size();j++){
                int a = 0;
                for(int i = 0;i<EmmApplication.pir.size();i++){
                    if("2".equals(EmmApplication.pir.get(i).type)){
                        if(ap2.get(j).getPath().equals(EmmApplication.pir.get(i).sourcePath)){
                            a++;
                        }
                    }
                }
                if(a>0){
                    NewSignedActivity.ImageListInfo lI= new NewSignedActivity.ImageListInfo();
                    lI.setSignedUrl(ap2.get(j).getPath());
                    lI.setHeadType("0");
                    imageList.add(lI);
                }else{
                    NewSignedActivity.ImageListInfo lI= new NewSignedActivity.ImageListInfo();
                    lI.setSignedUrl(ap2.get(j).getPath());
                    lI.setHeadType("1");
                    imageList.add(lI);
                }
            }

			addPayDeposit(imageList,auditStatus,type);
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
		}

		@Override
		protected void onPostExecute(Void aVoid) {

		}
	}
	
	//详情中已有的网络图片
	ArrayList<AddpirModel> ap2 = new ArrayList<AddpirModel>();
	
	/**
	 * Listens for open_Image_popu between onResume and onPause and opens the photo source chooser.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("open_Image_popu")) {
				popu();
			}
		}
	};
	
	/**
	 * Family-member entry placed in customerFamilyList. fastjson reads its getters, so the JSON
	 * keys are memberName, documentType and documentNumber.
	 */
	public class CustomerFamilyListInfo{
		
		private String memberName;
		private String documentType;
		private String documentNumber;

		public String getMemberName() {
			return memberName;
		}

		public void setMemberName(String memberName) {
			this.memberName = memberName;
		}

		public String getDocumentType() {
			return documentType;
		}

		public void setDocumentType(String documentType) {
			this.documentType = documentType;
		}

		public String getDocumentNumber() {
			return documentNumber;
		}

		public void setDocumentNumber(String documentNumber) {
			this.documentNumber = documentNumber;
		}
	}
}
