/*
 * Android screen that creates or edits a subscription order (认购单) for a room. It collects room,
 * customer, family-member, pricing, broker and image data in one form and posts it as JSON. On
 * open it reads the intent extras and starts a chain of requests: the consultant list, then the
 * recommended-customer list, whose reply in edit mode (type 7) fills the form from
 * EmmApplication.getsubscribe; document types and, for new orders, customer details load
 * alongside. Text watchers keep the discount, after-discount price, rate and contract figures
 * consistent, in one of two modes chosen by PriceType. Save and submit run AddSubscribe inside an
 * AsyncTask, which reports validation failures and request progress to the UI through numbered
 * Handler messages.
 */
package com.lanretia.valnoto.mobile.ui.subscribe;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.lanretia.valnoto.mobile.adapter.JJAdapter;
import com.lanretia.valnoto.mobile.adapter.NewFromAdapter;
import com.lanretia.valnoto.mobile.adapter.PhoneSelectAdapter;
import com.lanretia.valnoto.mobile.application.EmmApplication;
import com.lanretia.valnoto.mobile.base.BaseActivity;
import com.lanretia.valnoto.mobile.model.AddSubscribe;
import com.lanretia.valnoto.mobile.model.AddpirModel;
import com.lanretia.valnoto.mobile.model.GetConsultantList;
import com.lanretia.valnoto.mobile.model.GetCustomerDetail;
import com.lanretia.valnoto.mobile.model.GetCustomerList;
import com.lanretia.valnoto.mobile.model.GetDictionaryList;
import com.lanretia.valnoto.mobile.model.GetHousesDetail;
import com.lanretia.valnoto.mobile.model.GetRecommendCustomerListHander;
import com.lanretia.valnoto.mobile.model.GetSubscribeDetail;
import com.lanretia.valnoto.mobile.model.NewClassKehuModel;
import com.lanretia.valnoto.mobile.model.NewGetDictionaryList;
import com.lanretia.valnoto.mobile.ui.CustomerListActivity;
import com.lanretia.valnoto.mobile.ui.housing.HousingresourcesActivity;
import com.lanretia.valnoto.mobile.ui.signed.NewSignedActivity.ImageListInfo;
import com.lanretia.valnoto.mobile.ui.signed.NewSignedActivity.JJInfo;
import com.lanretia.valnoto.mobile.ui.signed.NewSignedActivity.dealCategoryList;
import com.quavalor.product.tools.MyGridView;
import com.quavalor.product.tools.MyListView;
import com.quavalor.product.tools.PickerView;
import com.quavalor.product.tools.PickerView.onSelectListener;
import com.quavalor.product.tools.PopuContent;
import com.quavalor.product.tools.Time_SelectPicPopupWindow;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nui.multiphotopicker.model.ImageItem;
import com.nui.multiphotopicker.view.ImageBucketChooseActivity;
import com.yanzhenjie.album.Album;
import com.valnoto.app.viewpagerandimag.sample.ViewPagerActivity;

import java.text.DecimalFormat;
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

/*
 * 认购单新增或修改界面
 */
public class NewSubscribeActivity extends BaseActivity {

	/**
	 * Document-type dictionary entries from getDictionaryList. The field stays null until that
	 * request succeeds. The 证件类型 picker and AddSubscribe both use it to map display names to
	 * dictionary ids.
	 */
	ArrayList<GetDictionaryList.RqBusNumList> DocumentType;
	LinearLayout fangyuan, kehu, buttom_select;
	ImageView more_referenceName, add;
	LinearLayout fangyuan_layout, kehu_layout, is_code1, is_code2,
			realAmount_linearlayout, reference_linear_layout;
	/**
	 * number1 shows the current discount (a rate with % or an amount with 元); number2 shows the
	 * room's threshold in the same unit.
	 */
	TextView is_sure, reject_btn, number1, number2, from_htsm_view;
	EditText zj_type, select_address, p_from_time, rg_times, pay_type, cj_type,
			p_jjrmine, valuation_area, folding_front_unit_price, housing_btn,
			rengou_code, customerName_view, peDocumentNumber_view,
			customerPhone_view, pePostcode_view, discountAmount_view,
			discountAmount_all_view, discountRate_view, discountNote_view,
			contractPrice_view, contractAmount_view, depositReceivable_view,
			remark_view, youhui_view, realAmount_view, referenceName,
			referenceProportion, discountTotalPrice_view;
	View line_type_for_code;
	MyListView kehuxinxi, jj_list,annexList_list;
	MyGridView grid_phone;
	LinearLayout discountAmount_all_view_linear;
	ImageView open_icon;
	TextView realAmount_name_view;
	EditText addr_ed;
	TextView title_main;
	ImageView back_btn, rt1, rt2;
	public PopupWindow popu_phone;
	private SelectPicPopupWindow_Test popupWindow_Test;

	private Time_SelectPicPopupWindow time_SelectPicPopupWindow;
	NewFromAdapter adapter;
	PhoneSelectAdapter padapter;
	PopupWindow popu;
	View view;
	public View view3;
	int SelectID;
	/**
	 * Shared scratch list of picker options. Each picker click replaces it with a new list before
	 * passing it to setZpPoPu.
	 */
	ArrayList<String> listname;
	/**
	 * Text the open picker currently shows as selected. setZpPoPu resets it to the first option,
	 * and the confirm button writes it into the target field.
	 */
	String selectName;
	private static final String TAG = "NewSubscribeActivity";
    LinearLayout annex_layout;
	TextView annexNum_view;

	private String OpenType = "1";// 开启方式，1、5--新增，其他--修改
	/**
	 * HOUSE_DETAIL 房源详情 GetHousesDetail
	 **/
	public static final String HOUSE_DETAIL = "HOUSE_DETAIL";
	public static final String ROOM_ID = "ROOM_ID";
	/**
	 * An empty value means no room has been chosen. The discount watchers and AddSubscribe test it
	 * first and refuse to compute or submit without it.
	 */
	private String FrdID = "";// 房源id
	/**
	 * Hdnumber is the room's threshold. In percent mode (PriceType 1) it is a minimum discount
	 * rate shown with %; otherwise it is an amount shown with 元, compared against the
	 * after-discount price. Hdprice holds the room's preset discount amount in percent mode.
	 */
	private String Hdnumber = "0", Hdprice = "0";
	/**
	 * Set by the discount watchers. AddSubscribe reads it to make 优惠理由 required and to set
	 * discountApproval.
	 */
	private boolean IsDis = false;// 是否低于浮动值比例
	private String payDepositId = "";// 交易id
	private String payDepositCode = "";// 交易编号
	private String payDepositMoney = "";// 交易保证金
	private String subscribeId = "";// 认购编号
	private String customerId = "";// 客户id
	/**
	 * Model of the image grid. Picked images come first and one add tile (type "2") stays last,
	 * because every new image is inserted at index 0.
	 */
	ArrayList<AddpirModel> ap;
	/**
	 * The last consultant-list reply. Its list feeds every JJAdapter built here, and it stays null
	 * if that request failed.
	 */
	GetConsultantList getconsultan;
	JJAdapter jjadapter;

	/**
	 * Family members other than the main customer, edited through NewFromAdapter. The add button
	 * caps the list at three entries.
	 */
	ArrayList<NewClassKehuModel> list = new ArrayList<NewClassKehuModel>();
	GetCustomerDetail details;
	GetHousesDetail houseDetail;// 房源详情
	/**
	 * The parsed save/submit reply. It is kept as a field so that message 92 can show its error
	 * text after the callback has returned.
	 */
	AddSubscribe addSubscribe;
	/**
	 * Recommended customers for 推荐成交. Their names feed the referral picker, and AddSubscribe turns
	 * the chosen name back into an id.
	 */
	GetRecommendCustomerListHander getRecommendCustomerListHander;
	NewGetDictionaryList getdiction;
	/**
	 * Expanded state of the room and customer sections; both start expanded.
	 */
	private boolean IsFangyuan = true, IsKehu = true;
	/**
	 * RecordTaskUpdate compares these paths against EmmApplication.pir to report which saved
	 * images are still attached.
	 */
	ArrayList<AddpirModel> selectedPaths = new ArrayList<AddpirModel>();// 详情中已有的网络图片

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		IsVisibleStatusBar = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_subscribe_activity);
		activity = this;

		// Extras are read before initView and setHouseDetail use them. getStringExtra returns null
		// for a missing key, so absent extras replace these fields' initial values with null.
		OpenType = getIntent().getStringExtra("OpenType");// 开启方式，1、5--新增，其他--修改
		customerId = getIntent().getStringExtra("customerId");// 客户id
		payDepositId = getIntent().getStringExtra("payDepositId");
		payDepositCode = getIntent().getStringExtra("payDepositCode");
		payDepositMoney = getIntent().getStringExtra("payDepositMoney");
		subscribeId = getIntent().getStringExtra("subscribeId");
		realAmount = getIntent().getStringExtra("realAmount");
		FrdID = getIntent().getStringExtra(ROOM_ID);
		// A room detail passed in the intent fixes the room: setHouseDetail fills in its fields
		// and turns the customer name field into a picker.
		houseDetail = (GetHousesDetail) getIntent().getSerializableExtra(
				HOUSE_DETAIL);
		initView();
		findViewById(R.id.statusbar_bg).setVisibility(View.GONE);
		initBtn();
		setHouseDetail();
		rg_times.setText(EmmApplication.dataTime(EmmApplication.geTime(),
				"yyyy年MM月dd日"));

		// isNull acts as a has-value check throughout this class: its true branch is the one that
		// reads the value. Here the received-amount row shows only when an amount was passed.
		if(EmmApplication.isNull(realAmount)){
			realAmount_linearlayout.setVisibility(View.VISIBLE);
			realAmount_view.setText(realAmount);
		}else{
			realAmount_linearlayout.setVisibility(View.GONE);
		}

		// OpenType "1" and "5" both create a new order and load consultants with type 1; "5" also
		// locks the room field. Any other value means editing. Type 7 makes the chained
		// recommended-customer request fill the form from the saved order.
		if ("1".equals(OpenType)) {
			if (houseDetail == null)
				getCustomerDetail(customerId);// 查询客户详情
			getConsultantList(1);
		} else if ("5".equals(OpenType)) {
			if (houseDetail == null)
				getCustomerDetail(customerId);// 查询客户详情
			housing_btn.setEnabled(false);
			getConsultantList(1);
		} else {
			getConsultantList(7);
		}
		// Loads the document types that the picker and AddSubscribe need. Until it returns, both
		// of those paths report a load failure instead.
		getDictionaryList();
		// registered once, as onDestroy unregisters once: a receiver registered on each resume gets
		// the broadcast as many times and opens as many popups
		IntentFilter mFilter = new IntentFilter();
		// The same action name is the one mBroadcastReceiver checks before opening the image
		// chooser.
		mFilter.addAction("open_Image_popu");
		registerReceiver(mBroadcastReceiver, mFilter);
	}

	/**
	 * Binds every widget field. It must run before initBtn and setHouseDetail, which attach
	 * listeners and text to these views.
	 */
	private void initView() {
		housing_btn = (EditText) findViewById(R.id.housing_btn);
		add = (ImageView) findViewById(R.id.add);
		kehuxinxi = (MyListView) findViewById(R.id.kehuxinxi);
		fangyuan = (LinearLayout) findViewById(R.id.fangyuan);
		fangyuan_layout = (LinearLayout) findViewById(R.id.fangyuan_layout);
		rt1 = (ImageView) findViewById(R.id.rt1);
		kehu = (LinearLayout) findViewById(R.id.kehu);
		kehu_layout = (LinearLayout) findViewById(R.id.kehu_layout);
		rt2 = (ImageView) findViewById(R.id.rt2);
		zj_type = (EditText) findViewById(R.id.zj_type);
		select_address = (EditText) findViewById(R.id.select_address);
		title_main = (TextView) findViewById(R.id.title_main);
		back_btn = (ImageView) findViewById(R.id.back_btn);
		p_from_time = (EditText) findViewById(R.id.p_from_time);
		rg_times = (EditText) findViewById(R.id.rg_times);
		pay_type = (EditText) findViewById(R.id.pay_type);
		cj_type = (EditText) findViewById(R.id.cj_type);
		p_jjrmine = (EditText) findViewById(R.id.p_jjrmine);
		is_sure = (TextView) findViewById(R.id.is_sure);
		reject_btn = (TextView) findViewById(R.id.reject_btn);
		rengou_code = (EditText) findViewById(R.id.rengou_code);
		valuation_area = (EditText) findViewById(R.id.valuation_area);
		folding_front_unit_price = (EditText) findViewById(R.id.folding_front_unit_price);
		discountTotalPrice_view = (EditText) findViewById(R.id.discountTotalPrice_view);
		customerName_view = (EditText) findViewById(R.id.customerName_view);
		peDocumentNumber_view = (EditText) findViewById(R.id.peDocumentNumber_view);
		customerPhone_view = (EditText) findViewById(R.id.customerPhone_view);
		pePostcode_view = (EditText) findViewById(R.id.pePostcode_view);
		discountAmount_view = (EditText) findViewById(R.id.discountAmount_view);
		discountAmount_all_view = (EditText) findViewById(R.id.discountAmount_all_view);
		discountRate_view = (EditText) findViewById(R.id.discountRate_view);
		discountNote_view = (EditText) findViewById(R.id.discountNote_view);
		contractPrice_view = (EditText) findViewById(R.id.contractPrice_view);
		contractAmount_view = (EditText) findViewById(R.id.contractAmount_view);
		depositReceivable_view = (EditText) findViewById(R.id.depositReceivable_view);
		remark_view = (EditText) findViewById(R.id.remark_view);
		youhui_view = (EditText) findViewById(R.id.youhui_view);
		realAmount_name_view = (TextView) findViewById(R.id.realAmount_name_view);
		is_code1 = (LinearLayout) findViewById(R.id.is_code1);
		is_code2 = (LinearLayout) findViewById(R.id.is_code2);
		number1 = (TextView) findViewById(R.id.number1);
		number2 = (TextView) findViewById(R.id.number2);
		line_type_for_code = findViewById(R.id.line_type_for_code);
		discountAmount_all_view_linear = (LinearLayout) findViewById(R.id.discountAmount_all_view_linear);
		jj_list = (MyListView) findViewById(R.id.jj_list);
		open_icon = (ImageView) findViewById(R.id.open_icon);
		realAmount_view = (EditText) findViewById(R.id.realAmount_view);
		realAmount_linearlayout = (LinearLayout) findViewById(R.id.realAmount_linearlayout);
		reference_linear_layout = (LinearLayout) findViewById(R.id.reference_linear_layout);
		referenceName = (EditText) findViewById(R.id.referenceName);
		more_referenceName = (ImageView) findViewById(R.id.more_referenceName);
		referenceProportion = (EditText) findViewById(R.id.referenceProportion);

		from_htsm_view = (TextView) findViewById(R.id.from_htsm_view);
		from_htsm_view.setText("图片附件");
		grid_phone = (MyGridView) findViewById(R.id.grid_phone);
        annex_layout = (LinearLayout) findViewById(R.id.annex_layout);
        annexList_list = (MyListView) findViewById(R.id.annexList_list);
        annexNum_view = (TextView) findViewById(R.id.annexNum_view);
        background_key = (RelativeLayout) findViewById(R.id.background_key);
        buttom_select = (LinearLayout) findViewById(R.id.buttom_select);
	}

	/**
	 * Root layout whose height is compared with the root view's height to tell whether the soft
	 * keyboard is open.
	 */
	RelativeLayout background_key;

	// 设置房源数据
	private void setHouseDetail() {
		// Only a room passed in the intent is applied here. A room picked from the list arrives
		// later through onResume.
		if (houseDetail != null) {
			// A room's detail has no float type: amount mode, as the room picker sets it without one.
			discountAmount_view.setEnabled(false);
			discountAmount_all_view_linear.setVisibility(View.VISIBLE);
			// Hdnumber is still "0" at this point, so the threshold reads 0元.
			number2.setText(Hdnumber + "元");
			housing_btn.setText(houseDetail.getHousesName(), null);
			valuation_area.setText(houseDetail.getBuildingArea(), null);
			folding_front_unit_price.setText(houseDetail.getBuildingPrice(),
					null);
			// The total is multiplied by 10000 and formatted to two decimals; for example, "85.5"
			// becomes 855000.00. The result goes into both the pre-discount total and the
			// after-discount price, which sets off the after-price watcher. A total that is not a
			// number leaves both fields untouched.
			if (!TextUtils.isEmpty(houseDetail.getTotalAmount())) {
				try {
					DecimalFormat df = new DecimalFormat("0.00");
					String totalAmount = df.format(Double.parseDouble(houseDetail
							.getTotalAmount()) * 10000);
					discountTotalPrice_view.setText(totalAmount, null);
					discountAmount_all_view.setText(totalAmount, null);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
			// With the room fixed, the customer name cannot be typed. Tapping it opens
			// CustomerListActivity, and the choice comes back as SELECT_CUSTOMER in
			// onActivityResult.
			customerName_view.setFocusable(false);
			customerName_view.setFocusableInTouchMode(false);
			customerName_view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivityForResult(new Intent(
							NewSubscribeActivity.this,
							CustomerListActivity.class), SELECT_CUSTOMER);
				}
			});
		}
	}

	/**
	 * Offers seven due dates for 认购转合同: the subscription date and the six days after it. If the
	 * subscription date fails to parse, the picker does not open.
	 */
	private void changeRGtime() {
		String rgtimes = rg_times.getText().toString().trim();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(formatter.parse(rgtimes));
			listname = new ArrayList<String>();
			// SetTimeDeta moves the shared calendar itself, so the offsets 0, 1, 1, … accumulate
			// to days 0 through 6 instead of repeating one day.
			listname.add(SetTimeDeta(calendar, 0));
			listname.add(SetTimeDeta(calendar, 1));
			listname.add(SetTimeDeta(calendar, 1));
			listname.add(SetTimeDeta(calendar, 1));
			listname.add(SetTimeDeta(calendar, 1));
			listname.add(SetTimeDeta(calendar, 1));
			listname.add(SetTimeDeta(calendar, 1));
			setZpPoPu(listname, "认购转合同到期日期选择", p_from_time);
		} catch (ParseException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Adds i days to the calendar passed in, which also changes it for the caller, and returns the
	 * new date formatted as yyyy年MM月dd日.
	 */
	private String SetTimeDeta(Calendar calendar, int i) {

		calendar.add(Calendar.DATE, i);// 日期增加i天
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
		return sdf.format(calendar.getTime());
	}

	/**
	 * Wires every listener and builds the broker, family and image adapters. It runs after
	 * initView, and SetDate must build ap before the grid adapter is created at the end.
	 */
	private void initBtn() {
		background_key.getViewTreeObserver().addOnGlobalLayoutListener(
				new OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {

						// 比较Activity根布局与当前布局的大小
						int heightDiff = background_key.getRootView()
								.getHeight() - background_key.getHeight();
						// Example: a root of 1920 px over a layout of 1100 px gives 820, which
						// counts as the keyboard being open. The bottom save/submit bar then stays
						// hidden until the layout grows back.
						if (heightDiff > 100) {
							// 大小超过100时，一般为显示虚拟键盘事件
							Log.v(TAG, "---------大于一百--键盘打开");
							buttom_select.setVisibility(View.GONE);
						} else {
							// 大小小于100时，为不显示虚拟键盘或虚拟键盘隐藏
							Log.v(TAG, "---------小于一百--键盘关闭");
							buttom_select.setVisibility(View.VISIBLE);
						}
					}
				});

		if ("1".equals(OpenType) || "5".equals(OpenType))
			title_main.setText(getString(R.string.set_pdgoud));
		else
			title_main.setText(getString(R.string.update_subscridetails));
		// Applies the starting expanded state of both sections together with their arrow icons.
		IsOpenOrClose(fangyuan_layout, IsFangyuan, rt1);
		IsOpenOrClose(kehu_layout, IsKehu, rt2);
		back_btn.setVisibility(View.VISIBLE);
		open_icon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 添加一个空的经纪人
				if (!EmmApplication.isNull(cj_type.getText().toString().trim())) {
					EmmApplication.Ts("请选择成交类别");
				} else {
					// typefound 0 (any category other than 共同成交) allows one broker row; 1 (共同成交)
					// allows up to three. A new row starts with an empty name and share.
					if (typefound == 0) {
						if (jjlist.size() < 1) {
							JJInfo dInfo = new JJInfo();
							dInfo.setName("");
							dInfo.setNumber("");
							jjlist.add(dInfo);
							// The adapter is created on demand by setjjdate, which also resets
							// jjlist to a single row for the current user.
							if (jjadapter == null) {
								setjjdate();
							}
							jjadapter.SetDate(jjlist);
						} else {
							EmmApplication.Ts("经纪人数量已达上限");
						}
					} else {
						if (jjlist.size() < 3) {
							JJInfo dInfo = new JJInfo();
							dInfo.setName("");
							dInfo.setNumber("");
							jjlist.add(dInfo);
							if (jjadapter == null) {
								setjjdate();
							}
							jjadapter.SetDate(jjlist);
						} else {
							EmmApplication.Ts("经纪人数量已达上限");
						}

					}
				}

			}
		});
		// 推荐比例变化监听
		referenceProportion.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Keeps the broker shares plus the referral share at or below 100. Example:
				// brokers at 60 and 30 sum to 90; typing 15 gives 105, so the last digit is
				// dropped. That leaves 1 (total 91), and the re-run watcher passes 1 to the
				// adapter.
				double sum = 0;
				for (int i = 0; i < jjlist.size(); i++) {
					String reference_Proportion = "0";
					// A broker row with no share counts as 0 in the sum.
					if (EmmApplication.isNull(jjlist.get(i).getNumber())) {
						reference_Proportion = jjlist.get(i).getNumber();
					}
					sum += Double.valueOf(reference_Proportion);
				}
				String adapter_reference_Proportion = "0";
				if (EmmApplication.isNull(s.toString())) {
					adapter_reference_Proportion = s.toString();
				}
				double sum_add = sum
						+ Double.valueOf(adapter_reference_Proportion);
				if (sum_add > 100) {
					// Setting the text runs this watcher again with the shortened value.
					referenceProportion.setText(s.toString().substring(0,
							s.toString().length() - 1));
					referenceProportion.setSelection(referenceProportion
							.getText().toString().trim().length());
					EmmApplication.Ts("分佣比例总和不能大于100%");
				} else {
					jjadapter
							.SetReferenceProportion(Double
									.valueOf(EmmApplication.isNull(s.toString()) ? s
											.toString() : "0"));
				}

			}
		});

		back_btn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		fangyuan.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				DoOpenOrClose(IsFangyuan);
			}
		});

		kehu.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				DoKehuOpenOrClose(IsKehu);
			}
		});

		// 保存
		is_sure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Save sends audit status "0", while submit (reject_btn) sends "1". The second
				// argument selects addSubscribe (0, for OpenType "1" or "5") or editSubscribe (1).
				if ("1".equals(OpenType) || "5".equals(OpenType)) {// 新增提交
					// Any loading dialog still showing is closed before the save dialog opens. The
					// dialog is closed later by a handler message.
					Loading.hideDialogForLoading();
					Loading.showDialogForLoading(NewSubscribeActivity.this,
							"正在保存...", false, true, 100000);
					new RecordTaskUpdate("0", 0).execute();
				} else {// 修改提交
					Loading.hideDialogForLoading();
					Loading.showDialogForLoading(NewSubscribeActivity.this,
							"正在保存...", false, true, 100000);
					new RecordTaskUpdate("0", 1).execute();
				}
			}
		});

		reject_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 提交
				if ("1".equals(OpenType) || "5".equals(OpenType)) {// 新增提交
					Loading.showDialogForLoading(NewSubscribeActivity.this,
							"正在提交...", false, true, 100000);
					new RecordTaskUpdate("1", 0).execute();
				} else {// 修改提交
					Loading.showDialogForLoading(NewSubscribeActivity.this,
							"正在提交...", false, true, 100000);
					new RecordTaskUpdate("1", 1).execute();
				}

			}
		});

		housing_btn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Works only without a room from the intent. It clears the shared list and sets
				// IsGet so that onResume applies the room picked in HousingresourcesActivity.
				if (houseDetail == null) {
					EmmApplication.housinglist.clear();
					EmmApplication.IsGet = true;
					startActivity(new Intent(NewSubscribeActivity.this,
							HousingresourcesActivity.class));
				}
			}
		});

		adapter = new NewFromAdapter(this, list);
		kehuxinxi.setAdapter(adapter);
		add.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// Three added members plus the main customer give the limit of four named in the
				// toast. A new member is numbered size + 2 because the main customer is 1; the
				// first added member is "2".
				if (list.size() >= 3) {
					EmmApplication.T("最多添加4位");
				} else {
					NewClassKehuModel data = new NewClassKehuModel();
					data.setNumber((list.size() + 2) + "");
					list.add(data);
					adapter.SetDate(list);
				}
			}
		});

		zj_type.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The options are the dictionary names. If the dictionary has not loaded, a popup
				// reports the failure instead.
				listname = new ArrayList<String>();
				if (DocumentType != null) {
					for (int i = 0; i < DocumentType.size(); i++) {
						listname.add(DocumentType.get(i).getDictionaryName());
					}
					setZpPoPu(listname, "证件类型", zj_type);
				} else {
					PopuContent.poPu(NewSubscribeActivity.this, "证件类型获取失败", false,
							1);
				}
			}
		});

		peDocumentNumber_view.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// For 身份证 the number is capped at 18 characters. A 19th character is removed at
				// once and the cursor moves to the end.
				if (s.toString() != null) {
					if ("身份证".equals(zj_type.getText().toString().trim())) {
						if (s.toString().length() > 18) {
							peDocumentNumber_view.setText(s.toString().trim()
									.substring(0,
											s.toString().trim().length() - 1));
							peDocumentNumber_view
									.setSelection(peDocumentNumber_view
											.getText().toString().trim()
											.length());
						}
					}
				}

			}
		});

		p_from_time.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				changeRGtime();
			}
		});

		rg_times.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Changing the subscription date clears the due date, because changeRGtime counts
				// due dates from the subscription date. The shared keyListener writes the pick
				// into time_ed.
				p_from_time.setText("");
				p_from_time.setHint("未选择");
				time_ed = rg_times;
				time_SelectPicPopupWindow = new Time_SelectPicPopupWindow(
						NewSubscribeActivity.this, keyListener, 0,
						GetDate(rg_times));
				time_SelectPicPopupWindow.showAtLocation(title_main,
						Gravity.BOTTOM, 0, 0);

			}
		});

		pay_type.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				listname = new ArrayList<String>();
				// These labels are the ones AddSubscribe maps to paymentMethod codes 1 to 5.
				listname.add("一次性付款");
				listname.add("分期付款");
				listname.add("商业贷款");
				listname.add("公积金贷款");
				listname.add("组合贷款");
				setZpPoPu(listname, "付款方式", pay_type);
			}
		});

		cj_type.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				listname = new ArrayList<String>();
				listname.add("推荐成交");
				listname.add("单独成交");
				listname.add("共同成交");
				setZpPoPu(listname, "成交类别", cj_type);
			}
		});

		// The default category is set before the watcher below is attached, so this first text
		// does not run it.
		cj_type.setText("单独成交");
		cj_type.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs on every category change, including the text SetDataView sets in edit mode.
				// 共同成交 sets typefound to 1 and keeps the existing brokers, or adds the current
				// user at 100 if there are none. Any other category sets typefound to 0 and keeps
				// only the first broker.
				if (s.toString() != null) {
					if ("共同成交".equals(s.toString())) {
						typefound = 1;
						if (jjlist != null && jjlist.size() > 0) {// 之前添加过经纪人
							jjadapter.SetDate(jjlist);
						} else {
							JJInfo dInfo = new JJInfo();
							jjlist = new ArrayList<JJInfo>();
							dInfo.setName(EmmApplication.getUserName());
							dInfo.setNumber(100 + "");
							dInfo.setPid(EmmApplication.getUserId_2());
							jjlist.clear();
							jjlist.add(dInfo);

							if (jjadapter == null) {
								setjjdate();
							}
							jjadapter.SetDate(jjlist);
						}
					} else {
						typefound = 0;
						JJInfo dInfo = new JJInfo();
						if (jjlist != null && jjlist.size() > 0) {// 之前已添加过经纪人，只保留第一个
							JJInfo daInfo = jjlist.get(0);
							jjlist.clear();
							// A first broker with no name (isNull false) is replaced by the
							// current user at 100; a named one is kept unchanged.
							if (!EmmApplication.isNull(daInfo.getName())) {// 经纪人为空时
								daInfo.setName(EmmApplication.getUserName());
								daInfo.setNumber(100 + "");
								daInfo.setPid(EmmApplication.getUserId_2());
							}
							jjlist.add(daInfo);
							if (jjadapter == null) {
								setjjdate();
							}
							jjadapter.SetDate(jjlist);
						} else {// 从来都未添加过经纪人
							jjlist = new ArrayList<JJInfo>();

							dInfo.setName(EmmApplication.getUserName());
							dInfo.setNumber(100 + "");
							dInfo.setPid(EmmApplication.getUserId_2());
							jjlist.clear();
							jjlist.add(dInfo);
							if (jjadapter == null) {
								setjjdate();
							}
							jjadapter.SetDate(jjlist);
						}
					}
					// The referral name and share are shown only for 推荐成交.
					if ("推荐成交".equals(s.toString())) {
						reference_linear_layout.setVisibility(View.VISIBLE);
					} else {
						reference_linear_layout.setVisibility(View.GONE);
					}
				} else {
					typefound = 0;
				}

			}
		});

		more_referenceName.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Built from the recommended-customer names. Nothing opens while that list has not
				// loaded, and an empty list only shows a toast.
				List<String> recomList = new ArrayList<String>();
				if (getRecommendCustomerListHander != null
						&& getRecommendCustomerListHander
								.getRecommendCustomerList() != null) {
					for (int i = 0; i < getRecommendCustomerListHander
							.getRecommendCustomerList().size(); i++) {
						recomList.add(getRecommendCustomerListHander
								.getRecommendCustomerList().get(i)
								.getCustomerName());
					}
					if (recomList.size() > 0) {
						setZpPoPu(recomList, "客户", referenceName);
					} else {
						EmmApplication.Ts("当前没有可选客户");
					}
				}
			}
		});

		p_jjrmine.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Reloads consultants with type 0. This still chains the recommended-customer
				// request but does not refill the form.
				getConsultantList(0);
			}
		});

		depositReceivable_view.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Allows at most one decimal point: "12.3." loses its last character and becomes
				// "12.3".
				if (EmmApplication.isNull(s.toString())) {

					if (s.toString().indexOf(".") >= 0) {
						// 出现第二个小数点时删掉
						if (s.toString().indexOf(".",
								s.toString().indexOf(".") + 1) > 0) {
							depositReceivable_view.setText(depositReceivable_view
									.getText()
									.toString()
									.substring(
											0,
											depositReceivable_view.getText()
													.toString().length() - 1));
							depositReceivable_view
									.setSelection(depositReceivable_view
											.getText().toString().length());
						}
					}
				}
			}
		});

		// 折扣金额监听
		discountAmount_view.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs only in percent mode (PriceType not 0), where discountAmount_view is
				// editable. From the discount amount it derives the rate, the contract total and
				// the contract unit price.
				if (PriceType != 0) {
					if (EmmApplication.isNull(s.toString())) {

						if (s.toString().indexOf(".") >= 0) {
							// 出现第二个小数点时删掉
							if (s.toString().indexOf(".",
									s.toString().indexOf(".") + 1) > 0) {
								discountAmount_view.setText(discountAmount_view
										.getText()
										.toString()
										.substring(
												0,
												discountAmount_view.getText()
														.toString().length() - 1));
								discountAmount_view
										.setSelection(discountAmount_view
												.getText().toString().length());
							}
						}

						// Without a room id nothing is computed: the input is cleared and the
						// keyboard is closed.
						if (EmmApplication.isNull(FrdID)) {
							discountRate_view.setText("");
							// A discount larger than the pre-discount total is reset to that
							// total. Setting the text runs this watcher again with the capped
							// value.
							if (Double.valueOf(discountAmount_view.getText()
									.toString().trim()) > Double
									.valueOf(discountTotalPrice_view.getText()
											.toString().trim())) {
								EmmApplication.Ts("折扣金额不能大于折前总价");
								try {
									discountAmount_view.setText(""
											+ EmmApplication.drop2("" + Double
													.valueOf(discountTotalPrice_view
															.getText()
															.toString().trim())));// 恢复展示
								} catch (NullPointerException e) {
									Log.v(TAG, "折扣金额大于折前总价处重置展示异常");
								}

							} else {

								// Rate = (1 − discount / total) × 100. Example: a total of 1000000
								// and a discount of 50000 give 95; the contract total is then
								// 950000, and with an area of 100 the contract unit price is 9500.
								String discountRate = EmmApplication
										.drop2(""
												+ ((1 - Double
														.valueOf(discountAmount_view
																.getText()
																.toString()
																.trim()) / Double
														.valueOf(discountTotalPrice_view
																.getText()
																.toString()
																.trim())) * 100));
								// 折扣比例
								discountRate_view.setText(discountRate);
								number1.setText(discountRate + "%");
								// A rate below the threshold Hdnumber (for example 95 < 96) shows
								// the approval rows and sets IsDis, which makes 优惠理由 required on
								// submit.
								if (Double.valueOf(discountRate) < Double
										.valueOf(Hdnumber)) {
									Log.v("警告", "折扣比例已低于浮动值比例"
											+ discountRate + "%");
									is_code2.setVisibility(View.VISIBLE);
									is_code1.setVisibility(View.VISIBLE);
									line_type_for_code
											.setVisibility(View.VISIBLE);
									IsDis = true;
								} else {
									is_code2.setVisibility(View.GONE);
									is_code1.setVisibility(View.GONE);
									line_type_for_code
											.setVisibility(View.GONE);
									IsDis = false;
								}
								double discountTotalPrice = Double
										.valueOf(discountTotalPrice_view
												.getText().toString().trim());

								contractAmount_view
										.setText(""
												+ EmmApplication
														.drop2(""
																+ (discountTotalPrice - Double
																		.valueOf(discountAmount_view
																				.getText()
																				.toString()
																				.trim()))));
								contractPrice_view.setText(EmmApplication
										.drop2(""
												+ Double.valueOf(contractAmount_view
														.getText().toString()
														.trim())
												/ Double.valueOf(valuation_area
														.getText().toString()
														.trim())));
							}

						} else {
							EmmApplication.T("请先选择房源");
							EmmApplication.disKey(NewSubscribeActivity.this);
							discountAmount_view.setText("");
						}

					}
				}
			}
		});

		// 折后总价监听
		discountAmount_all_view.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// In amount mode the after-discount price drives everything else: discount = total
				// − price and rate = price / total × 100. Example: a total of 1000000 and a price
				// of 980000 give a discount of 20000.0 and a rate of 98.
				if (EmmApplication.isNull(s.toString())) {

					if (s.toString().indexOf(".") >= 0) {
						// 出现第二个小数点时删掉
						if (s.toString().indexOf(".",
								s.toString().indexOf(".") + 1) > 0) {
							discountAmount_all_view
									.setText(discountAmount_all_view.getText()
											.toString()
											.substring(
													0,
													discountAmount_all_view
															.getText()
															.toString()
															.length() - 1));
							discountAmount_all_view
									.setSelection(discountAmount_all_view
											.getText().toString().length());
						}
					}

					if (EmmApplication.isNull(FrdID)) {
						// Writing the discount amount sets off its watcher, which does nothing
						// while PriceType is 0.
						discountAmount_view.setText(""
								+ (Double.valueOf(discountTotalPrice_view
										.getText().toString().trim()) - Double
										.valueOf(discountAmount_all_view
												.getText().toString().trim())));
						// 折扣比例
						discountRate_view
								.setText(EmmApplication.drop2(""
										+ Double.valueOf(discountAmount_all_view
												.getText().toString().trim())
										/ Double.valueOf(discountTotalPrice_view
												.getText().toString().trim())
										* 100));
						// In this mode number1 shows the discount in 元, where percent mode shows
						// the rate.
						number1.setText(discountAmount_view.getText().toString()
								+ "元");
						Log.v(TAG, "1:"
								+ Double.valueOf(discountAmount_all_view
										.getText().toString().trim()));
						Log.v(TAG, "2:" + Double.valueOf(Hdnumber));
						// Here the threshold Hdnumber is an amount. A price below it sets IsDis;
						// the approval rows stay hidden in both cases.
						if (Double.valueOf(discountAmount_all_view.getText()
								.toString().trim()) < Double.valueOf(Hdnumber)) {
							Log.v("警告", "折扣比例已低于浮动值比例" + Hdnumber);
							is_code2.setVisibility(View.GONE);
							is_code1.setVisibility(View.GONE);
							line_type_for_code.setVisibility(View.GONE);
							IsDis = true;
						} else {
							is_code2.setVisibility(View.GONE);
							is_code1.setVisibility(View.GONE);
							line_type_for_code.setVisibility(View.GONE);
							IsDis = false;
						}

						// A price of 0 or less falls back to the pre-discount total and unit price
						// as the contract figures.
						if (Double.valueOf(discountAmount_all_view.getText()
								.toString().trim()) <= 0) {
							// 协议总价
							contractAmount_view.setText(discountTotalPrice_view
									.getText().toString());
							// 协议单价（元/平米）
							contractPrice_view
									.setText(folding_front_unit_price.getText()
											.toString());
						} else {
							contractAmount_view
									.setText(EmmApplication.drop2(""
											+ Double.valueOf(discountAmount_all_view
													.getText().toString()
													.trim())));
							contractPrice_view.setText(EmmApplication.drop2(""
									+ Double.valueOf(contractAmount_view
											.getText().toString().trim())
									/ Double.valueOf(valuation_area.getText()
											.toString().trim())));
						}
					} else {
						EmmApplication.T("请先选择房源");
						EmmApplication.disKey(NewSubscribeActivity.this);
						discountAmount_all_view.setText("");
					}

				} else {

					// Clearing the price resets the discount and rate to 0 and the contract
					// figures to the pre-discount ones.
					discountRate_view.setText("0");
					discountAmount_view.setText("0");
					number1.setText("0%");
					// 协议总价
					contractAmount_view.setText(discountTotalPrice_view
							.getText().toString().trim());
					// 协议单价（元/平米）
					contractPrice_view.setText(folding_front_unit_price
							.getText().toString().trim());
				}

			}
		});

		// ap has to exist before the grid adapter is built over it.
		SetDate();
		padapter = new PhoneSelectAdapter(this, ap, 1);
		grid_phone.setAdapter(padapter);
		grid_phone.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				if ("1".equals(ap.get(arg2).getType())) {
					ViewPagerActivity.postion = arg2;
					ViewPagerActivity.sDrawables.clear();
					for (int i = 0; i < ap.size(); i++) {
						if ("1".equals(ap.get(i).getType())) {// 判断是否为图片，否则在弹出的时候会出现异常
							if ("1".equals(ap.get(i).getIsnet())) {
								ViewPagerActivity.sDrawables.add("file://"
										+ ap.get(i).getPath());
							} else {
								ViewPagerActivity.sDrawables.add(ap.get(i)
										.getPath());
							}
						}
					}
					Intent intent = new Intent(NewSubscribeActivity.this,
							ViewPagerActivity.class);
					intent.putExtra("IsOpenDelete", 0);
					startActivity(intent);
				}
			}
		});

	}

	/*
	 * 获取时间 Data
	 */
	private Date GetDate(EditText text) {
		// Returns the date in text parsed as yyyy年MM月dd日. When the text is empty, "null" or cannot
		// be parsed, it returns the current time instead, so the picker always has a starting
		// date.
		Date curDate;
		if (text.getText().toString().trim() == null
				|| "".equals(text.getText().toString().trim())
				|| "null".equals(text.getText().toString().trim())) {
			return new Date(System.currentTimeMillis());
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
		try {
			curDate = format.parse(text.getText().toString().trim());
		} catch (ParseException e) {
			curDate = new Date(System.currentTimeMillis());// 获取当前时间
			e.printStackTrace();
		}

		return curDate;

	}

	/**
	 * Starts the grid model with only the add tile (type "2", empty path).
	 */
	private void SetDate() {
		ap = new ArrayList<AddpirModel>();
		AddpirModel app_1 = new AddpirModel();
		app_1.setIsnet("1");
		app_1.setType("2");// 增加按钮
		app_1.setPath("");
		ap.add(app_1);
	}

	/**
	 * Shows or hides a section and sets its arrow: j_bottom when open, j_top when closed.
	 */
	private void IsOpenOrClose(LinearLayout l, boolean is, ImageView i) {
		if (is) {
			l.setVisibility(View.VISIBLE);
			i.setImageResource(R.drawable.j_bottom);
		} else {
			l.setVisibility(View.GONE);
			i.setImageResource(R.drawable.j_top);
		}
	}

	/**
	 * 房源开关操作
	 */
	private void DoOpenOrClose(boolean is) {
		// Flips the room section from the state passed in and stores the new state in IsFangyuan.
		if (!is) {
			IsFangyuan = true;
			fangyuan_layout.setVisibility(View.VISIBLE);
			rt1.setImageResource(R.drawable.j_bottom);
		} else {
			IsFangyuan = false;
			fangyuan_layout.setVisibility(View.GONE);
			rt1.setImageResource(R.drawable.j_top);
		}
	}

	/**
	 * 客户开关操作
	 */
	private void DoKehuOpenOrClose(boolean is) {
		// Flips the customer section from the state passed in and stores the new state in IsKehu.
		if (!is) {
			IsKehu = true;
			kehu_layout.setVisibility(View.VISIBLE);
			rt2.setImageResource(R.drawable.j_bottom);
		} else {
			IsKehu = false;
			kehu_layout.setVisibility(View.GONE);
			rt2.setImageResource(R.drawable.j_top);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		activity = this;
		// The room button sets IsGet, and clearing it here means a room pick is applied only once.
		// The values come from the first entry of housinglist and from EmmApplication.room.
		if (EmmApplication.IsGet) {
			EmmApplication.IsGet = false;
			if (EmmApplication.housinglist != null
					&& EmmApplication.housinglist.size() > 0) {

				String floorType = EmmApplication.housinglist.get(0)
						.getFloorType();
				if (EmmApplication.isNull(floorType)) {
					// PriceType must be set before the fields below, because writing them sets off
					// the discount watchers, which branch on it.
					PriceType = Integer.valueOf(floorType);
				} else {
					// 如果没有浮动类型标识，默认全部走金额浮动
					PriceType = 0;
				}

				housing_btn.setText(EmmApplication.housinglist.get(0)
						.getRoomName());
				// FrdID becomes empty when the room has no id, which blocks both the discount
				// watchers and submission.
				FrdID = EmmApplication.isNull(EmmApplication.housinglist.get(0)
						.getRoomId()) ? EmmApplication.housinglist.get(0)
						.getRoomId() : "";// 房源id
				valuation_area.setText(EmmApplication.isNull(EmmApplication.room
						.getCalculateArea()) ? EmmApplication.room
						.getCalculateArea() : "0");
				folding_front_unit_price.setText(EmmApplication
						.isNull(EmmApplication.room.getDiscountPrice()) ? EmmApplication.room.getDiscountPrice() : "0");
				discountTotalPrice_view.setText(EmmApplication
						.isNull(EmmApplication.room.getDiscountTotalPrice()) ? EmmApplication.room.getDiscountTotalPrice() : "0");
				if (PriceType == 1) {// 按百分比浮动
					discountAmount_all_view_linear.setVisibility(View.GONE);

					// 折后浮动比例
					Hdnumber = EmmApplication.isNull(EmmApplication.housinglist.get(0)
							.getDiscountRate()) ? EmmApplication.housinglist.get(0)
									.getDiscountRate() : "0";
					// 折扣金额
					Hdprice = EmmApplication.isNull(EmmApplication.housinglist.get(0)
							.getDiscountAmount()) ? EmmApplication.housinglist
							.get(0)
							.getDiscountAmount() : "";

					// Writing the preset discount below sets off its watcher in percent mode,
					// which fills in the rate and contract figures.
					number2.setText(Hdnumber + "%");
					// 折扣金额
					discountAmount_view
							.setText(EmmApplication.drop2(Hdprice));

					discountAmount_view.setEnabled(true);// 设置折扣金额可编辑
				} else {
					// In amount mode the discount amount is derived, so it is read-only and the
					// after-discount row is shown.
					discountAmount_view.setEnabled(false);// 其他情况下设置不可编辑
					// 折后总价
					discountAmount_all_view_linear.setVisibility(View.VISIBLE);
					Hdnumber = EmmApplication.isNull(EmmApplication.housinglist.get(0)
							.getDiscountRate()) ? EmmApplication.housinglist.get(0)
									.getDiscountRate() : "0";
					number2.setText(Hdnumber + "元");
					// A fresh room selection (IsNewSelect) starts with an empty after-discount
					// price. Otherwise the price is the room total minus the room discount, for
					// example 1000000 − 20000 = 980000, which the watcher turns into contract
					// figures.
					if (EmmApplication.IsNewSelect) {
						EmmApplication.IsNewSelect = false;
						discountAmount_all_view.setText("");

					} else {
						if (EmmApplication.isNull(EmmApplication.room.getDiscountTotalPrice()) && EmmApplication.isNull(EmmApplication.room.getDiscountAmount())) {

						double ceshi = Double
								.valueOf(EmmApplication.room.getDiscountTotalPrice())
								- Double.valueOf(EmmApplication.room
										.getDiscountAmount());// 折前总价-折扣金额
						discountAmount_all_view.setText(EmmApplication.drop2(""
								+ ceshi));
						}
						else {
							discountAmount_all_view.setText("");
						}
					}
				}
			}
		}
		// Picks up, on every resume, the images that album or camera flows have added to
		// EmmApplication.pir.
		SetImage();
	}

	/**
	 * Opens the camera/album chooser when an open_Image_popu broadcast arrives. It is registered
	 * in onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		// 收到打开图片选择的广播时弹出选择框
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("open_Image_popu")) {
				popu();
			}
		}
	};

	/**
	 * Merges EmmApplication.pir into ap without duplicates, matching on path. IsCreate first
	 * resets ap to just the add tile. Each new image is inserted at index 0, so the add tile stays
	 * last and newer images appear first.
	 */
	private void SetImage() {
		if (EmmApplication.pir != null || EmmApplication.pir.size() > 0) {
			if (ap == null) {
				ap = new ArrayList<AddpirModel>();
			}
			if (EmmApplication.IsCreate) {
				EmmApplication.IsCreate = false;
				ap.clear();
				AddpirModel app_1 = new AddpirModel();
				app_1.setIsnet("1");
				app_1.setType("2");// 增加按钮
				app_1.setPath("");
				ap.add(app_1);
			}
			for (int i = 0; i < EmmApplication.pir.size(); i++) {
				int IsExist = 0;
				for (int j = 0; j < ap.size(); j++) {
					if ((EmmApplication.pir.get(i).sourcePath).equals(ap.get(j)
							.getPath())) {
						IsExist++;
					}
				}
				if (IsExist > 0) {
					Log.v(TAG, "已存在，不添加");
				} else {
					AddpirModel app_ = new AddpirModel();
					app_.setIsnet(EmmApplication.pir.get(i).type);
					app_.setType("1");// 图片
					app_.setPath(EmmApplication.pir.get(i).sourcePath);
					ap.add(0, app_);
				}
			}
			padapter.SetDate(ap);
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mBroadcastReceiver);
		EmmApplication.IsLoadingFromList = false;
		super.onDestroy();
		// The shared picked-image list is cleared on close, after super.onDestroy has run.
		EmmApplication.pir.clear();
	}

	@SuppressLint("WrongConstant")
	public void setZpPoPu(List<String> lis, String title, final EditText ed) {
		view = LayoutInflater.from(NewSubscribeActivity.this).inflate(
				R.layout.popu_zp, null);
		// -1 is MATCH_PARENT for both width and height.
		popu = new PopupWindow(view, -1, -1);
		popu.setFocusable(true);
		popu.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
		popu.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popu.showAtLocation(view, Gravity.TOP, 0, 0);

		// 显示PopupWindow
		popu.showAsDropDown(view, 0, 0);
		popu.setFocusable(true);
		popu.setOutsideTouchable(true);
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					popu.dismiss();
					EmmApplication.setLog(NewSubscribeActivity.this);
				}
				return false;
			}
		});

		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popu.dismiss();
				EmmApplication.setLog(NewSubscribeActivity.this);
			}
		});

		PickerView mPickerView = (PickerView) view.findViewById(R.id.select_pick);
		selectName = lis.get(0);// 初始化为第一个
		TextView confirm = (TextView) view.findViewById(R.id.shuerbtn);
		RelativeLayout main = (RelativeLayout) view
				.findViewById(R.id.relative_all);
		ImageView dis_btn = (ImageView) view.findViewById(R.id.dis_btn);
		dis_btn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				popu.dismiss();
				EmmApplication.setLog(NewSubscribeActivity.this);
			}
		});

		TextView content = (TextView) view.findViewById(R.id.title_select);
		content.setText(title);
		// 设置数据
		mPickerView.setData(lis);
		mPickerView.setOnSelectListener(new onSelectListener() {

			@Override
			public void onSelect(String text, int SelectId) {
				selectName = text;
				SelectID = SelectId;
			}
		});

		mPickerView.setSelected(0);

		confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popu.dismiss();
				EmmApplication.setLog(NewSubscribeActivity.this);
				ed.setText(selectName);
			}
		});
		// Clicks on the content panel are handled here, so they do not reach the outer view's
		// dismiss listener.
		main.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
	}

	// 新建认购单参数信息
	private void AddSubscribe(ArrayList<ImageListInfo> list, String Audit,
			int IsUpDate) {
		// Builds the request from the form and posts it. It runs inside
		// RecordTaskUpdate.doInBackground, so each check reports through handler and returns at
		// the first failure without sending anything. IsUpDate 0 targets addSubscribe; any other
		// value targets editSubscribe with subscribeId. Audit is sent as auditStatus.
		Map<String, Object> paramMap = new HashMap<String, Object>();
		if (IsUpDate == 0) {
			// updateUrl runs before the post below, which sends to EmmApplication.urlStr.
			EmmApplication.updateUrl("addSubscribe");
		} else {
			EmmApplication.updateUrl("editSubscribe");
			paramMap.put("subscribeId", subscribeId);// 认购单id（编辑传）
		}
		paramMap.put("version", EmmApplication.getPackageManager(5));// 版本号(必须)
		paramMap.put("merchantId",
				EmmApplication.getData(EmmApplication.merchantId));// 商户ID(必须)
		paramMap.put("token", EmmApplication.getToken());// 版本token(必须)
		paramMap.put("userId", EmmApplication.getUserId_2());// 用户id(必须)
		paramMap.put("terminalCode", EmmApplication.getPackageManager(2));// 终端号(必须)
		paramMap.put("projectCode", EmmApplication.getProjectCode());// 商户项目编码(必须)
		paramMap.put("customerId", customerId);// 客户id(必须)
		paramMap.put("subscribeCode", rengou_code.getText().toString().trim());// 认购单编号
		// 交易单
		paramMap.put("payDepositId", payDepositId);// 交易单id
		paramMap.put("payDepositCode", payDepositCode);// 交易单编号
		paramMap.put("payDepositMoney", payDepositMoney);// 交易单保证金
		paramMap.put("projectId", EmmApplication.getProjectID());// 商户项目id(必须)
		// 折后总价
		if (PriceType == 0) {
			// Only amount mode sends the after-discount price.
			paramMap.put("discountAfterAmount", discountAmount_all_view
					.getText().toString().trim());// (折后总价)
		}
		paramMap.put("auditStatus", Audit);// 审核状态(必须)
		paramMap.put("imageList", list);// 图片列表
		// Checks run in form order: room (71), name (72), document type (73), 身份证 validity (74),
		// document number (76), phone (75), family members (77–80), deposit (81), due date (93),
		// referral and brokers (82–87, 109), subscription date (88), discount reason (89).
		if (EmmApplication.isNull(FrdID)) {
			paramMap.put("roomId", FrdID);// 房源Id
			paramMap.put("calculateArea", valuation_area.getText().toString()
					.trim());// 产权面积
			paramMap.put("discountPrice", folding_front_unit_price.getText()
					.toString().trim());// 产权单价(元/平米)
			paramMap.put("discountTotalPrice", discountTotalPrice_view
					.getText().toString().trim());// 产权总价
			if (EmmApplication.isNull(customerName_view.getText().toString()
					.trim())) {
				paramMap.put("memberName", customerName_view.getText()
						.toString().trim());// 客户名称(必须)
				Log.v(TAG, "身份证" + zj_type.getText().toString().trim());
				if (EmmApplication.isNull(zj_type.getText().toString().trim())) {


					// A chosen type with no dictionary loaded fails with 73. A name not found in
					// the dictionary leaves documentType unset.
					if (DocumentType == null || DocumentType.size() <= 0) {
						handler.sendEmptyMessage(73);
						return;
					}
					for (int i = 0; i < DocumentType.size(); i++) {
						if (zj_type.getText().toString().trim()
								.equals(DocumentType.get(i).getDictionaryName())) {
							paramMap.put("documentType", DocumentType.get(i)
									.getDictionaryId());// 证件类型
						}
					}
				}
				if (EmmApplication.isNull(peDocumentNumber_view.getText()
						.toString().trim())) {
					// Only 身份证 numbers are checked with isTrueCode; other document types are sent
					// as typed.
					if ("身份证".equals(zj_type.getText().toString().trim())) {
						if (!EmmApplication.isTrueCode(peDocumentNumber_view
								.getText().toString().trim())) {
							handler.sendEmptyMessage(74);
							return;
						} else {
							paramMap.put(
									"documentNumber",
									peDocumentNumber_view.getText().toString()
											.trim());// 证件号码(必须)
						}
					} else {
						paramMap.put(
								"documentNumber",
								peDocumentNumber_view.getText().toString()
										.trim());// 证件号码(必须)
					}
				} else {
					handler.sendEmptyMessage(76);
					return;
				}
				if (EmmApplication.isNull(customerPhone_view.getText()
						.toString().trim())) {
					paramMap.put(
							"mobile",
							customerPhone_view.getText().toString()
									.trim());// 手机号码(必须)
				} else {
					handler.sendEmptyMessage(75);
					return;
				}
				if (EmmApplication.isNull(select_address.getText().toString()
						.trim())) {
					paramMap.put("mailPost",
							select_address.getText().toString()
									.trim());// 通信邮寄地址(可传空)
				}
				if (EmmApplication.isNull(pePostcode_view.getText().toString()
						.trim())) {
					paramMap.put(
							"postcode",
							pePostcode_view.getText().toString()
									.trim());// 邮政编码(可传空)
				}
				paramMap.put("type", "2");// 渠道类别
				paramMap.put("category", "2");// 类别
				ArrayList<CustomerFamilyListInfo> listinfo = new ArrayList<CustomerFamilyListInfo>();
				// Each family member needs a name, a type and a number. The type's display name is
				// mapped to its dictionary id, and a name with no match leaves that id unset.
				for (int i = 0; i < this.list.size(); i++) {
					CustomerFamilyListInfo dinfo = new CustomerFamilyListInfo();
					if (!EmmApplication.isNull(this.list.get(i).getName())) {
						handler.sendEmptyMessage(77);
						return;
					}
					if (!EmmApplication.isNull(this.list.get(i).getType())) {
						handler.sendEmptyMessage(78);
						return;
					}
					if (!EmmApplication.isNull(this.list.get(i).getCode())) {
						handler.sendEmptyMessage(79);
						return;
					}
					dinfo.setMemberName(this.list.get(i).getName());// 家庭成员姓名
					dinfo.setDocumentNumber(this.list.get(i).getCode());// 证件号码
					if (DocumentType == null || DocumentType.size() <= 0) {
						handler.sendEmptyMessage(80);
						return;
					}
					for (int j = 0; j < DocumentType.size(); j++) {
						if (this.list.get(i).getType()
								.equals(DocumentType.get(j)
										.getDictionaryName())) {
							dinfo.setDocumentType(DocumentType.get(j)
									.getDictionaryId());// 证件类型
						}
					}
					listinfo.add(dinfo);
				}

				paramMap.put("customerFamilyList", listinfo);// 家庭成员
				paramMap.put("discountAmount", discountAmount_view.getText()
						.toString().trim());// 折扣金额(元)
				paramMap.put("discountRate", discountRate_view.getText()
						.toString().trim());// 折扣比例(%)
				paramMap.put("discountNote", discountNote_view.getText()
						.toString().trim());// 折扣原因(可传空)
				paramMap.put("contractPrice", contractPrice_view.getText()
						.toString().trim());// 协议单价(元/平米)
				paramMap.put("contractAmount", contractAmount_view.getText()
						.toString().trim());// 协议总价(元)
				if (EmmApplication.isNull(depositReceivable_view.getText()
						.toString().trim())) {
					paramMap.put("depositReceivable", depositReceivable_view
							.getText().toString().trim());// 应收定金(元)(必须)
				} else {
					handler.sendEmptyMessage(81);
					return;
				}
				if (EmmApplication.isNull(p_from_time.getText().toString()
						.trim())) {
					paramMap.put("dueTime", EmmApplication
							.replaceTime(p_from_time.getText().toString().trim()));// 认购转合同期限(必须)
				} else {
					handler.sendEmptyMessage(93);
					return;
				}
				// 付款方式:一次性 1，分期 2，商业贷款 3，公积金贷款 4，组合贷款 5
				if ("一次性付款".equals(pay_type.getText().toString().trim())) {
					// The 按揭 labels from customer details map to the same codes as the 贷款 labels.
					// Any other text sends no paymentMethod.
					paramMap.put("paymentMethod", "1");
				} else if ("分期付款".equals(pay_type.getText().toString().trim())) {
					paramMap.put("paymentMethod", "2");
				} else if ("商业贷款".equals(pay_type.getText().toString().trim())
						|| "商业按揭".equals(pay_type.getText().toString().trim())) {
					paramMap.put("paymentMethod", "3");
				} else if ("公积金贷款".equals(pay_type.getText().toString().trim())
						|| "公积金按揭".equals(pay_type.getText().toString().trim())) {
					paramMap.put("paymentMethod", "4");
				} else if ("组合贷款".equals(pay_type.getText().toString().trim())) {
					paramMap.put("paymentMethod", "5");
				}
				if (EmmApplication.isNull(cj_type.getText().toString())) {
					// 成交类别 1--推荐成交 2--单独成交 3--共同成交
					if ("推荐成交".equals(cj_type.getText().toString().trim())) {
						paramMap.put("dealCategory", "1");
						// The referral id is found by name among the recommended customers. With
						// duplicate names the last match wins, and no match sends an empty id.
						String recomId = "";
						for (int i = 0; getRecommendCustomerListHander != null
								&& getRecommendCustomerListHander.getRecommendCustomerList() != null
								&& i < getRecommendCustomerListHander
								.getRecommendCustomerList().size(); i++) {
							if (referenceName.getText().toString()
									.equals(getRecommendCustomerListHander
											.getRecommendCustomerList().get(i)
											.getCustomerName())) {
								recomId = getRecommendCustomerListHander
										.getRecommendCustomerList().get(i)
										.getCustomerId();
							}
						}
						paramMap.put("referenceId", recomId);// 推荐客户id
						if (EmmApplication.isNull(referenceName.getText()
								.toString().trim())) {
							paramMap.put("referenceName", referenceName
									.getText().toString().trim());
						} else {
							handler.sendEmptyMessage(82);
							return;
						}
						if (EmmApplication.isNull(referenceProportion.getText()
								.toString().trim())) {
							paramMap.put("referenceProportion",
									referenceProportion.getText().toString()
											.trim());// 推荐比例
						} else {
							handler.sendEmptyMessage(83);
							return;
						}
					} else if ("单独成交".equals(cj_type.getText().toString().trim())) {
						paramMap.put("dealCategory", "2");
					} else if ("共同成交".equals(cj_type.getText().toString().trim())) {
						paramMap.put("dealCategory", "3");
					}
				}

				ArrayList<dealCategoryList> dlist = new ArrayList<dealCategoryList>();
				// Every broker row needs a share and an agent id; otherwise the check fails with
				// 84 or 85.
				for (int i = 0; i < jjlist.size(); i++) {
					dealCategoryList daa = new dealCategoryList();
					if (EmmApplication.isNull(jjlist.get(i).getNumber())) {
						daa.setProportionCommission(jjlist.get(i).getNumber());// 比例
					} else {
						handler.sendEmptyMessage(84);
						return;
					}
					if (EmmApplication.isNull(jjlist.get(i).getPid())) {
						daa.setRelationAgentId(jjlist.get(i).getPid());// 经纪人id
					} else {
						handler.sendEmptyMessage(85);
						return;
					}
					dlist.add(daa);
				}

				// Share rules by category: 共同成交 needs at least two brokers whose shares sum to 100
				// or more (60 + 30 = 90 fails with 109). 推荐成交 and 单独成交 need the first broker at
				// 100 or more.
				if (EmmApplication.isNull(cj_type.getText().toString().trim())) {
					if (dlist.size() <= 0) {
						handler.sendEmptyMessage(86);
						return;
					} else if ("共同成交".equals(cj_type.getText().toString().trim())) {
						if (dlist.size() < 2) {
							handler.sendEmptyMessage(87);
							return;
						} else {
							// 校验每人分佣比例之和是否等于100%
							double sumProportionCommission = 0;
							for (int i = 0; i < dlist.size(); i++) {
								sumProportionCommission += Double
										.valueOf(dlist.get(i)
												.getProportionCommission());
							}
							if (sumProportionCommission < 100) {
								handler.sendEmptyMessage(109);
								return;
							}
						}
					}
					if ("推荐成交".equals(cj_type.getText().toString().trim())) {
						// 推荐成交情况下的分拥比例校验
						if (Double.valueOf(dlist.get(0)
								.getProportionCommission()) < 100) {
							handler.sendEmptyMessage(109);
							return;
						}
					}
					if ("单独成交".equals(cj_type.getText().toString().trim())) {
						if (Double.valueOf(dlist.get(0)
								.getProportionCommission()) < 100) {
							handler.sendEmptyMessage(109);
							return;
						}
					}

					paramMap.put("dealCategoryList", dlist);// 经纪人
				}
				// 认购当天
				if (EmmApplication.isNull(rg_times.getText().toString().trim())) {
					paramMap.put("subscribeDate", EmmApplication
							.replaceTime(rg_times.getText().toString().trim()));// 认购日期(必须)
				} else {
					handler.sendEmptyMessage(88);
					return;
				}
				paramMap.put("remark", remark_view.getText().toString()
						.trim());// 备注(可传空)
				// In percent mode, a rate below the threshold makes 优惠理由 required.
				if ("1".equals("" + PriceType) && IsDis) {
					if (EmmApplication.isNull(youhui_view.getText().toString()
							.trim())) {
						paramMap.put("preferentialReasons", youhui_view
								.getText().toString().trim());// 优惠理由
					} else {
						handler.sendEmptyMessage(89);
						return;
					}
				}
				paramMap.put("floorType", PriceType);
				// discountApproval is "1" only when IsDis is set and the field that drives the
				// price in the current mode has a value.
				if (PriceType == 0) {
					if (IsDis && EmmApplication.isNull(discountAmount_all_view.getText()
							.toString().trim())) {
						paramMap.put("discountApproval", "1");// 需要审核
					} else {
						paramMap.put("discountApproval", "0");
					}
				} else {
					if (IsDis && EmmApplication.isNull(discountAmount_view.getText()
							.toString().trim())) {
						paramMap.put("discountApproval", "1");// 需要审核
					} else {
						paramMap.put("discountApproval", "0");
					}
				}

			} else {

				handler.sendEmptyMessage(72);
				return;
			}
		} else {
			handler.sendEmptyMessage(71);
			return;
		}

		// The parameters are wrapped as {"params": {...}}, serialised by fastjson and sent as a
		// single "body" form field.
		Map<String, Object> disparamMap = new HashMap<String, Object>();
		disparamMap.put("params", paramMap);
		JSONObject jsonObjectpar = new JSONObject(disparamMap);
		String putuser_param = jsonObjectpar.toString();

		RequestParams params = new RequestParams();
		params.put("body", putuser_param);
		Log.v("addSubscribe-->post", EmmApplication.urlStr);
		AsyncHttpClient client = new AsyncHttpClient();
		// onStart sends 90 to disable both buttons. onFinish and onFailure send 91 to enable them
		// again and close the loading dialog.
		client.post(EmmApplication.urlStr, params, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				handler.sendEmptyMessage(91);
				Log.v(TAG, "请求结束error:" + error + "==" + content);
			}

			@Override
			public void onFinish() {
				handler.sendEmptyMessage(91);
				Log.v(TAG, "请求结束");
				super.onFinish();

			}

			@Override
			public void onStart() {
				super.onStart();
				handler.sendEmptyMessage(90);
				Log.v(TAG, "请求开始");
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (content == null) {
					return;
				}

				handler.sendEmptyMessage(91);
				JSONObject jsonObject = JSONObject.parseObject(content);
				JSONObject mJsonObject = (JSONObject) jsonObject.get("resData");
				if (mJsonObject == null) {
					Log.v(TAG, "信息返回值为空");
					return;
				}
				addSubscribe = JSONObject.parseObject(
						mJsonObject.toString(), AddSubscribe.class);
				// On success the screen closes. A create ("1" or "5") gets message 11, an edit 22.
				if ("1".equals(addSubscribe.getResult())) {// 成功
					Log.v("获取成功", "");
					finish();
					if ("1".equals(OpenType) || "5".equals(OpenType)) {
						handler.sendEmptyMessage(11);
					} else {
						handler.sendEmptyMessage(22);
					}
				} else {// 失败

					// Any other result keeps the screen open and shows the server's errorMsg
					// through message 92.
					handler.sendEmptyMessage(92);
					Log.v("获取失败", "errorCode:" + addSubscribe.getErrorCode().toString()
							+ "errorMsg:" + addSubscribe.getErrorMsg().toString());
				}

			}
		});

	}

	// 关闭加载框
	private void disloading() {
		Loading.hideDialogForLoading();
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 11 and 22 follow a successful create or edit. They send refresh broadcasts and set
			// shared reload flags.
			if (msg.what == 11) {
				EmmApplication.T("新增认购成功");
				sendBroadcast(new Intent(EmmApplication.NEW_ON_CREATE_FROM));// 刷新列表
				sendBroadcast(new Intent(EmmApplication.NEW_ON_CREATE_FROM_LIST));
				EmmApplication.IS_RELOAD_DETAILS = true;
			}
			if (msg.what == 22) {
				EmmApplication.T("修改认购成功");
				sendBroadcast(new Intent(EmmApplication.NEW_ON_CREATE_FROM));
				sendBroadcast(new Intent(EmmApplication.NEW_ON_CS_UB_SC_RI_DETAILS));// 刷新列表
				EmmApplication.IsReload = 3;
			}
			// 55 and 66 enable or disable both buttons directly.
			if (msg.what == 55) {
				is_sure.setEnabled(true);
				reject_btn.setEnabled(true);
			}
			if (msg.what == 66) {
				is_sure.setEnabled(false);
				reject_btn.setEnabled(false);
			}
			if (msg.what == 71) {
				EmmApplication.T("请选择认购房源");
				disloading();
			} else if (msg.what == 72) {
				EmmApplication.T("请输入姓名");
				disloading();
			} else if (msg.what == 73) {
				PopuContent.poPu(NewSubscribeActivity.this, "证件类型数据获取失败",
						false, 0);
				disloading();
			} else if (msg.what == 74) {
				EmmApplication.T("请填写正确的身份证号码");
				disloading();
			} else if (msg.what == 75) {
				EmmApplication.T("请输入手机号码");
				disloading();
			} else if (msg.what == 76) {
				EmmApplication.T("请输入证件号码");
				disloading();
			} else if (msg.what == 77) {
				EmmApplication.T("存在家庭成员名称未填");
				disloading();
			} else if (msg.what == 78) {
				EmmApplication.Ts("存在家庭成员证件类型未选");
				disloading();
			} else if (msg.what == 79) {
				EmmApplication.Ts("存在家庭成员证件号未填");
				disloading();
			} else if (msg.what == 80) {
				PopuContent.poPu(NewSubscribeActivity.this, "证件类型数据获取失败",
						false, 0);
				disloading();
			} else if (msg.what == 81) {
				EmmApplication.T("应收定金为空");
				disloading();
			} else if (msg.what == 82) {
				EmmApplication.Ts("请输入客户");
				disloading();
			} else if (msg.what == 83) {
				EmmApplication.Ts("请输入客户分佣比例");
				disloading();
			} else if (msg.what == 84) {
				EmmApplication.T("请填写经纪人信息");
				disloading();
			} else if (msg.what == 85) {
				EmmApplication.T("请填写经纪人信息");
				disloading();
			} else if (msg.what == 86) {
				EmmApplication.T("请添加经纪人信息");
				disloading();
			} else if (msg.what == 87) {
				EmmApplication.T("分佣至少需要两名经纪人");
				disloading();
			} else if (msg.what == 88) {
				EmmApplication.Ts("请选择认购日期");
				disloading();
			} else if (msg.what == 89) {
				EmmApplication.T("请输入优惠说明");
				disloading();
			} else if (msg.what == 90) {
				is_sure.setEnabled(false);
				reject_btn.setEnabled(false);
			} else if (msg.what == 91) {
				is_sure.setEnabled(true);
				reject_btn.setEnabled(true);
				disloading();
			} else if (msg.what == 92) {
				// Reads the reply that the success callback stored in addSubscribe.
				if (addSubscribe.getErrorMsg() != null) {
					PopuContent.poPu(NewSubscribeActivity.this,
							addSubscribe.getErrorMsg(), false, 1);
				}
			} else if (msg.what == 93) {
				EmmApplication.T("认购转合同到期时间为空");
				disloading();
			}
			else if (msg.what == 109) {
				EmmApplication.T("分拥比例不等于100%，请重新输入");
				disloading();
			}

		}
	};
	/**
	 * Index last chosen in the type-1 overload of setZpPoPu.
	 */
	private int agentId = -1;
	/**
	 * Broker rows (name, share, agent id) shown by jjadapter and sent as dealCategoryList.
	 * setjjdate resets it to the current user at 100.
	 */
	ArrayList<JJInfo> jjlist = new ArrayList<JJInfo>();

	/**
	 * Loads the consultant list used by the broker rows. type is passed unchanged to
	 * getRecommendCustomerListHander, which is started both on failure and once resData parses, so
	 * the edit form (type 7) still loads when consultants fail. On success getconsultan is stored,
	 * and for 单独成交 the broker adapter is rebuilt.
	 */
	private void getConsultantList(final int type) {

		EmmApplication.updateUrl("getConsultantList");
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("version", EmmApplication.getPackageManager(5));// 版本号(必须)
		paramMap.put("merchantId",
				EmmApplication.getData(EmmApplication.merchantId));// 商户ID(必须)
		paramMap.put("token", EmmApplication.getToken());// 版本token(必须)
		paramMap.put("userId", EmmApplication.getUserId_2());// 用户id(必须)
		paramMap.put("terminalCode", EmmApplication.getPackageManager(2));// 终端号(必须)
		paramMap.put("projectCode", EmmApplication.getProjectCode());// 商户项目编码(必须)
		paramMap.put("projectId", EmmApplication.getProjectID());// 商户项目id
																	// (必须)

		Map<String, Object> disparamMap = new HashMap<String, Object>();
		disparamMap.put("params", paramMap);
		JSONObject jsonObjectpar = new JSONObject(disparamMap);
		String putuser_param = jsonObjectpar.toString();

		RequestParams params = new RequestParams();
		params.put("body", putuser_param);
		Log.v("getConsultantList-->post", EmmApplication.urlStr);
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(EmmApplication.urlStr, params, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				Loading.hideDialogForLoading();
				Log.v(TAG, "请求结束error:" + error + "==" + content);
				getRecommendCustomerListHander(type);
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
				Loading.showDialogForLoading(NewSubscribeActivity.this,
						"正在加载...", false, true, 60000);
				Log.v(TAG, "请求开始");
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (content == null) {
					return;
				}
				Log.v("置业顾问content", content);
				JSONObject jsonObject = JSONObject.parseObject(content);
				JSONObject mJsonObject = (JSONObject) jsonObject.get("resData");
				if (mJsonObject == null) {
					Log.v(TAG, "信息返回值为空");
					return;
				}
				// The follow-up request is only started here. Its reply arrives later, after
				// getconsultan below has been assigned, so the setjjdate call there sees the list.
				getRecommendCustomerListHander(type);
				getconsultan = JSONObject.parseObject(mJsonObject.toString(),
						GetConsultantList.class);
				if ("1".equals(getconsultan.getResult())) {
					// 获取到数据
					Log.v("获取成功", "");
					if (getconsultan != null
							&& getconsultan.getConsultantList() != null) {
						if ("单独成交".equals(cj_type.getText().toString().trim())) {
							setjjdate();
						}
					} else {
						EmmApplication.T("当前没有经纪人");
					}

				} else {
					EmmApplication.T(getconsultan.getErrorMsg());
					try {
						Log.v("获取失败", "errorCode:"
								+ getconsultan.getErrorCode().toString()
								+ "errorMsg:"
								+ getconsultan.getErrorMsg().toString());
					} catch (NullPointerException e) {
						Log.v("查询置业顾问", "错误信息获取空指针异常");
					}
				}

			}
		});

	}

	/**
	 * Loads recommended customers for the referral picker. When the reply has resData, it first
	 * rebuilds the broker rows with setjjdate and, for type 7, fills the form with SetDataView.
	 * The saved brokers then replace the default row, and a fill that hits a null is logged and
	 * skipped.
	 */
	private void getRecommendCustomerListHander(final int type) {

		EmmApplication.updateUrl("getRecommendCustomerListHander");
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("userId", EmmApplication.getUserId_2());// 用户id(必须)
		paramMap.put("resourcesCode", "menu_0006_0001");// 资源编码(必须)
		paramMap.put("version", EmmApplication.getPackageManager(5));// 版本号(必须)
		paramMap.put("merchantId",
				EmmApplication.getData(EmmApplication.merchantId));// 商户ID(必须)
		paramMap.put("token", EmmApplication.getToken());// 版本token(必须)
		paramMap.put("terminalCode", EmmApplication.getPackageManager(2));// 终端号(必须)
		paramMap.put("projectCode", EmmApplication.getProjectCode());// 商户项目编码(必须)
		paramMap.put("projectId", EmmApplication.getProjectID());// 商户项目id
																	// (必须)

		Map<String, Object> disparamMap = new HashMap<String, Object>();
		disparamMap.put("params", paramMap);
		JSONObject jsonObjectpar = new JSONObject(disparamMap);
		String putuser_param = jsonObjectpar.toString();

		RequestParams params = new RequestParams();
		params.put("body", putuser_param);
		Log.v("getRecommendCustomerListHander-->post", EmmApplication.urlStr);
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(EmmApplication.urlStr, params, new AsyncHttpResponseHandler() {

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
				Loading.showDialogForLoading(NewSubscribeActivity.this,
						"正在加载...", false, true, 60000);
				Log.v(TAG, "请求开始");
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (content == null) {
					return;
				}
				Log.v("置业顾问content", content);
				JSONObject jsonObject = JSONObject.parseObject(content);
				JSONObject mJsonObject = (JSONObject) jsonObject.get("resData");
				if (mJsonObject == null) {
					Log.v(TAG, "信息返回值为空");
					return;
				}
				setjjdate();
				if (type == 7) {
					try {
						SetDataView();
					} catch (NullPointerException e) {
						// 有时候关闭界面会出现数据填充空指针异常
						Log.v(TAG, "数据填充空指针：" + e.getMessage());
					}
				}
				getRecommendCustomerListHander = JSONObject.parseObject(
						mJsonObject.toString(),
						GetRecommendCustomerListHander.class);
				if ("1".equals(getRecommendCustomerListHander.getResult())) {
					// 获取到数据
					Log.v("获取成功", "");
				} else {
					Log.v("获取失败", "");
				}

			}
		});

	}

	/**
	 * Resets the brokers to one row, the current user at 100, and builds a new adapter over the
	 * consultants (none when their load failed).
	 */
	private void setjjdate() {
		jjlist.clear();

		JJInfo sInfo = new JJInfo();
		sInfo.setName(EmmApplication.getUserName() + "");
		sInfo.setNumber("100");
		sInfo.setPid(EmmApplication.getUserId_2());
		jjlist.add(sInfo);
		jjadapter = new JJAdapter(jjlist, NewSubscribeActivity.this,
				getconsultan == null ? null : getconsultan.getConsultantList());
		jj_list.setAdapter(jjadapter);
		jjadapter.SetType(0);
	}

	/**
	 * The same picker as the overload above, shown at the bottom; type 1 also stores the chosen
	 * index in agentId.
	 */
	@SuppressLint("WrongConstant")
	public void setZpPoPu(List<String> lis, String title, final EditText ed,
			final int type) {
		view = LayoutInflater.from(NewSubscribeActivity.this).inflate(
				R.layout.popu_zp, null);
		popu = new PopupWindow(view, -1, -1);
		popu.setFocusable(true);
		popu.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
		popu.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popu.showAtLocation(view, Gravity.BOTTOM, 0, 0);

		// 显示PopupWindow
		popu.showAsDropDown(view, 0, 0);
		popu.setFocusable(true);
		popu.setOutsideTouchable(true);
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					popu.dismiss();
					EmmApplication.setLog(NewSubscribeActivity.this);
				}
				return false;
			}
		});

		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popu.dismiss();
				EmmApplication.setLog(NewSubscribeActivity.this);
			}
		});

		PickerView mPickerView = (PickerView) view.findViewById(R.id.select_pick);
		selectName = lis.get(0);// 初始化为第一个
		TextView confirm = (TextView) view.findViewById(R.id.shuerbtn);
		RelativeLayout main = (RelativeLayout) view
				.findViewById(R.id.relative_all);
		ImageView dis_btn = (ImageView) view.findViewById(R.id.dis_btn);
		dis_btn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				popu.dismiss();
				EmmApplication.setLog(NewSubscribeActivity.this);
			}
		});
		// 设置数据
		TextView content = (TextView) view.findViewById(R.id.title_select);
		content.setText(title);
		mPickerView.setData(lis);
		mPickerView.setOnSelectListener(new onSelectListener() {

			@Override
			public void onSelect(String text, int SelectId) {
				selectName = text;
				SelectID = SelectId;
				if (type == 1) {
					agentId = SelectId;
				}
			}
		});

		mPickerView.setSelected(0);

		confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popu.dismiss();
				EmmApplication.setLog(NewSubscribeActivity.this);
				ed.setText(selectName);
			}
		});
		main.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
	}

	// 查询客户详情
	private void getCustomerDetail(String cusid) {

		// Fetches one customer and fills the customer fields. With a fixed room it runs after each
		// pick from the customer list.
		EmmApplication.updateUrl("getCustomerDetail");
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("version", EmmApplication.getPackageManager(5));// 版本号(必须)
		paramMap.put("merchantId",
				EmmApplication.getData(EmmApplication.merchantId));// 商户ID(必须)
		paramMap.put("token", EmmApplication.getToken());// 版本token(必须)
		paramMap.put("userId", EmmApplication.getUserId_2());// 用户id(必须)
		paramMap.put("terminalCode", EmmApplication.getPackageManager(2));// 终端号(必须)
		paramMap.put("projectCode", EmmApplication.getProjectCode());// 商户项目编码(必须)
		paramMap.put("customerId", cusid);// 客户id(必须)

		Map<String, Object> disparamMap = new HashMap<String, Object>();
		disparamMap.put("params", paramMap);
		JSONObject jsonObjectpar = new JSONObject(disparamMap);
		String putuser_param = jsonObjectpar.toString();

		RequestParams params = new RequestParams();
		params.put("body", putuser_param);
		Log.v("getCustomerDetail-->post", EmmApplication.urlStr);
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(EmmApplication.urlStr, params, new AsyncHttpResponseHandler() {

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
				Loading.showDialogForLoading(NewSubscribeActivity.this,
						"正在加载...", false, true, 60000);
				Log.v(TAG, "请求开始");
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (content == null) {
					return;
				}
				JSONObject jsonObject = JSONObject.parseObject(content);
				JSONObject mJsonObject = (JSONObject) jsonObject.get("resData");
				if (mJsonObject == null) {
					Log.v(TAG, "信息返回值为空");
					return;
				}
				details = JSONObject.parseObject(mJsonObject.toString(),
						GetCustomerDetail.class);
				if ("1".equals(details.getResult())) {
					// 获取到数据
					Log.v("获取成功", "");

					customerName_view.setText(details.getCustomerName());
					zj_type.setText(details.getPeDocumentType());
					peDocumentNumber_view.setText(details.getPeDocumentNumber());
					customerPhone_view.setText(details.getCustomerPhone());

					// 通讯地址
					String peaddress = "";
					// An address of "" or "null" is shown as empty.
					if (!"".equals(details.getPeContactAddress())
							&& !"null".equals(details.getPeContactAddress())
							&& !TextUtils.isEmpty(details.getPeContactAddress())) {
						peaddress = details.getPeContactAddress();// 通讯地址
					}
					select_address.setText(peaddress);
					pePostcode_view.setText(details.getPePostcode());

					// 修改付款方式显示方式
					if ("商业按揭".equals(details.getRqPaymentMethod())) {
						pay_type.setText("商业贷款");
					} else if ("公积金按揭"
							.equals(details.getRqPaymentMethod())) {
						pay_type.setText("公积金贷款");
					} else {
						pay_type.setText(details.getRqPaymentMethod());
					}

				} else {// 失败
					EmmApplication.T(details.getErrorMsg());
					try {
						Log.v("获取失败", "errorCode:"
								+ details.getErrorCode().toString()
								+ "errorMsg:"
								+ details.getErrorMsg().toString());
					} catch (NullPointerException e) {
						Log.v("新增认筹+客户详情，错误信息获取空指针异常", "");
					}
				}

			}
		});

	}

	// 设置认购详情数据
	private void SetDataView() {
		// Fills the form from the saved order in EmmApplication.getsubscribe for edit mode. It
		// runs after setjjdate, so the saved brokers replace that method's default row.
		GetSubscribeDetail g = EmmApplication.getsubscribe;

		if(EmmApplication.isNull(g.getRealAmount())){
			realAmount_linearlayout.setVisibility(View.VISIBLE);
			realAmount_view.setText(g.getRealAmount());
		}else{
			realAmount_linearlayout.setVisibility(View.GONE);
		}

		// PriceType is set before any field, so the watchers that the setText calls below set off
		// use the saved mode. Without a floor type it keeps its current value.
		if (EmmApplication.isNull(g.getFloorType())) {
			PriceType = Integer.valueOf(g.getFloorType());
		}
		Hdnumber = g.getDiscountRate();// 打折率
		// A missing rate becomes "0" (the isNull-false branch).
		if (!EmmApplication.isNull(Hdnumber)) {
			Hdnumber = "0";
		}
		String busReturnType = "0";
		// 1--已收认筹金 2--已收认购金 其他--没有
		try {
			busReturnType = g.getBusReturnType();
		} catch (NullPointerException e) {
		}
		// busReturnType "1" or "2" relabels the received-amount row and overrides the visibility
		// set above; any other value hides it.
		if ("1".equals(busReturnType)) {
			//已收认筹金
			realAmount_linearlayout.setVisibility(View.VISIBLE);
			realAmount_name_view.setText("已收认筹金");
			realAmount_view.setText(g.getRealAmount());
		} else if ("2".equals(busReturnType)) {
			//已收认购金
			realAmount_linearlayout.setVisibility(View.VISIBLE);
			realAmount_name_view.setText("已收认购金");
			realAmount_view.setText(g.getRealAmount());
		} else {
			//没有
			realAmount_linearlayout.setVisibility(View.GONE);
		}
		Log.v(TAG, "DiscountRate:" + Hdnumber);
		// The saved room id lets the discount watchers compute.
		FrdID = g.getRoomId();
		// 经纪人数据
		jjlist.clear();
		if (g.getDealCategoryList() != null
				&& g.getDealCategoryList().size() > 0) {
			for (int i = 0; i < g.getDealCategoryList().size(); i++) {
				JJInfo dinfo = new JJInfo();
				dinfo.setName(g.getDealCategoryList().get(i)
						.getRelationAgentName());
				dinfo.setNumber(g.getDealCategoryList().get(i)
						.getProportionCommission());
				dinfo.setPid(g.getDealCategoryList().get(i)
						.getRelationAgentId());
				jjlist.add(dinfo);
			}
			jjadapter = new JJAdapter(jjlist, NewSubscribeActivity.this,
					getconsultan == null ? null : getconsultan.getConsultantList());
			jj_list.setAdapter(jjadapter);
			jjadapter.SetType(0);
		}

		rengou_code.setText(g.getSubscribeCode());
		housing_btn.setText(g.getSubscribeHouses());
		valuation_area.setText(g.getCalculateArea());
		folding_front_unit_price.setText(g.getDiscountPrice());
		discountTotalPrice_view.setText(g.getDiscountTotalPrice());
		customerName_view.setText(g.getCustomerName());
		zj_type.setText(g.getDocumentType());
		peDocumentNumber_view.setText(g.getDocumentNumber());
		customerPhone_view.setText(g.getMobile());
		select_address.setText(g.getMailPost());
		pePostcode_view.setText(g.getPostcode());
		// Saved family members are renumbered from 1 and get a new adapter.
		if (g.getCustomerFamilyList() != null
				&& g.getCustomerFamilyList().size() > 0) {
			if (list != null) {
				list.clear();
			} else {
				list = new ArrayList<NewClassKehuModel>();
			}
			for (int i = 0; i < g.getCustomerFamilyList().size(); i++) {
				NewClassKehuModel data = new NewClassKehuModel();
				data.setCode(g.getCustomerFamilyList().get(i)
						.getDocumentNumber());// 证件号码
				data.setName(g.getCustomerFamilyList().get(i).getMemberName());// 家庭成员名称
				data.setType(g.getCustomerFamilyList().get(i).getDocumentType());
				data.setNumber((i + 1) + "");

				list.add(data);

			}
			adapter = new NewFromAdapter(this, list);
			kehuxinxi.setAdapter(adapter);
			adapter.SetType(0);
		}
		try {
			discountAmount_all_view.setText(g.getDiscountAfterAmount());
		} catch (Exception e) {
			discountAmount_all_view.setText("");
		}
		discountAmount_view.setText(g.getDiscountAmount());
		discountRate_view.setText(g.getAddDiscountRate());
		youhui_view.setText(g.getPreferentialReasons());
		discountNote_view.setText(g.getDiscountNote());
		contractPrice_view.setText(g.getContractPrice());
		contractAmount_view.setText(g.getContractAmount());
		depositReceivable_view.setText(g.getDepositReceivable());
		p_from_time.setText(g.getDueTime());
		pay_type.setText(g.getPaymentMethod());
		// 成交类别
		cj_type.setText(g.getDealCategory());
		// cj_type's watcher has just run on the saved category. For any category other than 共同成交
		// it keeps only the first saved broker.
		if ("推荐成交".equals(g.getDealCategory())) {
			reference_linear_layout.setVisibility(View.VISIBLE);
			referenceName.setText(g.getReferenceName());
			referenceProportion.setText(g.getReferenceProportion());
		} else {
			reference_linear_layout.setVisibility(View.GONE);
		}
		p_jjrmine.setText(g.getAgentId());
		rg_times.setText(g.getSubscribeDate());
		remark_view.setText(g.getRemark());

		// Saved images are marked as network images ("2") in ap, pir and selectedPaths.
		// RecordTaskUpdate later checks which of them are still in pir.
		if (g.getImageList() != null && g.getImageList().size() > 0) {
			for (int i = 0; i < g.getImageList().size(); i++) {
				AddpirModel app_ = new AddpirModel();
				app_.setIsnet("2");// 网络
				app_.setType("1");// 图片
				app_.setPath(g.getImageList().get(i).getSmallUrl() + "");
				ap.add(0, app_);
				ImageItem sai = new ImageItem();
				sai.type = "2";// 网络
				sai.imageId = EmmApplication.geTimes() + i + "";
				sai.sourcePath = g.getImageList().get(i).getSmallUrl();
				EmmApplication.pir.add(sai);
				selectedPaths.add(app_);
			}
		}
		padapter.SetDate(ap);
		// Non-image attachments are only listed here. A count of "0", null or "null" hides the
		// section.
		if("0".equals(g.getAnnexNum()) || g.getAnnexNum() == null
       			|| "null".equals(g.getAnnexNum())) {
			annex_layout.setVisibility(View.GONE);
		} else {
			annexNum_view.setText("存在以下"+g.getAnnexNum()+"个非图片附件，请通过电脑端查看  ");
			annex_layout.setVisibility(View.VISIBLE);
			AnnexAdapter annexAdapter = new AnnexAdapter(NewSubscribeActivity.this, g.getAnnexList());
			annexList_list.setAdapter(annexAdapter);
		}

	}

	/**
	 * Loads the document-type dictionary into DocumentType. A failed result shows the server
	 * message and leaves DocumentType as it was.
	 */
	private void getDictionaryList() {

		EmmApplication.updateUrl("getDictionaryListByProjectId");
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("version", EmmApplication.getPackageManager(5));// 版本号(必须)
		paramMap.put("merchantId",
				EmmApplication.getData(EmmApplication.merchantId));// 商户ID(必须)
		paramMap.put("token", EmmApplication.getToken());// 版本token(必须)
		paramMap.put("userId", EmmApplication.getUserId_2());// 用户id(必须)
		paramMap.put("terminalCode", EmmApplication.getPackageManager(2));// 终端号(必须)
		paramMap.put("busNumType", "12");
		paramMap.put("busNum", "01");

		Map<String, Object> disparamMap = new HashMap<String, Object>();
		disparamMap.put("params", paramMap);
		JSONObject jsonObjectpar = new JSONObject(disparamMap);
		String putuser_param = jsonObjectpar.toString();

		RequestParams params = new RequestParams();
		params.put("body", putuser_param);
		Log.v("getDictionaryList-->post", EmmApplication.urlStr);
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(EmmApplication.urlStr, params, new AsyncHttpResponseHandler() {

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
				if (content == null) {
					return;
				}
				Log.v(TAG, "content==:" + content);
				JSONObject jsonObject = JSONObject.parseObject(content);
				JSONObject mJsonObject = (JSONObject) jsonObject.get("resData");
				if (mJsonObject == null) {
					Log.v(TAG, "信息返回值为空");
					return;
				}
				getdiction = JSONObject.parseObject(mJsonObject.toString(),
						NewGetDictionaryList.class);
				if ("1".equals(getdiction.getResult())) {
					// 证件类型
					DocumentType = getdiction.getTypeMap().getDocumentType();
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

	// 改变认购时间
	EditText time_ed;

	// 获取选择器选择的时间变化
	View.OnClickListener keyListener = new View.OnClickListener() {
		// Date picker confirm: rebuilds the date from the picker's three parts and writes it to
		// time_ed as yyyy年MM月dd日. It clears the picker's lists so the next picker does not append
		// to old entries. A combination that fails to parse writes the calendar's starting value,
		// the current date.
		public void onClick(View v) {
			if ((v.getId() == R.id.imageView1)) {// 确定
				time_SelectPicPopupWindow.dismiss();
				// 清空选择器数据，避免重复
				time_SelectPicPopupWindow.Aprils.clear();
				time_SelectPicPopupWindow.Years.clear();
				time_SelectPicPopupWindow.Days.clear();
				SimpleDateFormat formatter = new SimpleDateFormat(
						"yyyy年MM月dd日");
				Calendar calendar = Calendar.getInstance();
				try {
					calendar.setTime(formatter.parse(time_SelectPicPopupWindow
							.getLanguage()
							+ time_SelectPicPopupWindow.getType_One()
							+ time_SelectPicPopupWindow.getType()));
				} catch (ParseException e) {
					e.printStackTrace();
				}

				String str = formatter.format(calendar.getTime());// 组装好时间了
				Log.w(TAG, "str:" + str);
				time_ed.setText(str);
			}
		}
	};

	// 地址选择器确认
	View.OnClickListener keyListener2 = new View.OnClickListener() {
		// Address picker confirm: both lower levels must be chosen. It then writes the joined
		// names to addr_ed and the three area ids joined with | to areaIds, so ids a, b and c give
		// a|b|c.
		public void onClick(View v) {
			if (v.getId() == R.id.imageView1) {
				if (!TextUtils.isEmpty(popupWindow_Test.getType())
						&& !TextUtils.isEmpty(popupWindow_Test.getType_One())) {
					addr_ed.setText(popupWindow_Test.getLanguage()
							+ popupWindow_Test.getType()
							+ popupWindow_Test.getType_One());
					EmmApplication.areaIds = popupWindow_Test.getareaId_one()
							+ "|" + popupWindow_Test.getareaId_two() + "|"
							+ popupWindow_Test.getareaId_three();
				} else {
					EmmApplication.T("亲，您选择的地址有误，请重新选择");
				}
				Log.w("areaIds:", EmmApplication.areaIds);
				popupWindow_Test.dismiss();
			}
		}
	};

	// -----------------------用来接收返回照片的信息---------------------
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.w("a", requestCode + "resultCode===" + resultCode + "RESULT_OK"
				+ "======" + Activity.RESULT_OK);
		// Cancelled or failed results are ignored.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {
		// The camera returns through Album. The first path is added to pir as a new image and the
		// grid is refreshed at once.
		case PICK_FROM_CAMERA:// 取到图片的路径
			List<String> pathList = Album.parseResult(data);
			final String path = pathList.get(0); // file
			Log.w("a", "拍照:+>" + path);
			ImageItem sai = new ImageItem();
			sai.sourcePath = path;
			sai.imageId = "1101841324";
			EmmApplication.pir.add(sai);
			SetImage();// 添加完数据要更新图片列表
			break;
		case 0:// 相册返回
			System.out.println("相册");
			break;
		// A customer chosen in CustomerListActivity replaces customerId. The name and phone show
		// immediately, while the detail request fills in the rest.
		case SELECT_CUSTOMER:// 选择客户
			GetCustomerList.CustomerList dinfo = (GetCustomerList.CustomerList) data
					.getSerializableExtra("CUSTOMER");
			customerId = dinfo.getCustomerId();
			// 查询客户详情
			getCustomerDetail(customerId);
			customerName_view.setText(dinfo.getCustomerName());// 客户名称
			customerPhone_view.setText(dinfo.getMobile());// 客户电话
			break;
		default:
			break;
		}
	}

	/**
	 * Request codes: 1 for the Album camera, 2 for the customer list.
	 */
	private static final int PICK_FROM_CAMERA = 1, SELECT_CUSTOMER = 2;
	private Uri mImageCaptureUri;

	@SuppressLint("WrongConstant")
	// 弹出拍照或者图片选择
	public void popu() {
		// Camera/album chooser. Camera results return in onActivityResult, and SetImage reads
		// album picks back from EmmApplication.pir in onResume.
		view3 = LayoutInflater.from(NewSubscribeActivity.this).inflate(
				R.layout.item_popupwindow, null);
		popu_phone = new PopupWindow(view3, -1, -1);
		popu_phone.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
		popu_phone.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		popu_phone.showAtLocation(view3, Gravity.BOTTOM, 0, 0);

		// 显示PopupWindow
		popu_phone.showAsDropDown(view3, 0, 0);
		popu_phone.setFocusable(true);
		popu_phone.setOutsideTouchable(true);
		view3.setFocusable(true);
		view3.setFocusableInTouchMode(true);
		view3.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					popu_phone.dismiss();
				}
				return false;
			}
		});

		view3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popu_phone.dismiss();
			}
		});

		Button caBtn = (Button) view3.findViewById(R.id.item_popupwindows_camera);
		Button photoBtn = (Button) view3.findViewById(R.id.item_popupwindows_Photo);
		Button cancelBtn = (Button) view3.findViewById(R.id.item_popupwindows_cancel);

		cancelBtn.setOnClickListener(new OnClickListener()

		{
			public void onClick(View v) {
				popu_phone.dismiss();
				EmmApplication.setLog(NewSubscribeActivity.this);
			}
		});
		// 拍照
		caBtn.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				popu_phone.dismiss();
				Album.camera(activity).start(PICK_FROM_CAMERA);
			}
		});
		// 从相册选择
		photoBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Shared flags are set before the album screen opens.
				EmmApplication.bitmap = null;
				popu_phone.dismiss();
				EmmApplication.setData("Picture", "1");
				EmmApplication.IsMoreSelect = true;
				startActivity(new Intent(NewSubscribeActivity.this,
						ImageBucketChooseActivity.class));

			}
		});

	}

	/**
	 * Runs AddSubscribe off the main thread. Audit is the audit status, and IsUpDate selects add
	 * (0) or edit.
	 */
	class RecordTaskUpdate extends AsyncTask<Void, Integer, Void> {
		String Audit;
		int IsUpDate = 0;

		public RecordTaskUpdate(String Audit, int UpDate) {

			this.Audit = Audit;
			this.IsUpDate = UpDate;
		}

		@Override
		protected Void doInBackground(Void... arg) {

			// Builds the image list sent as imageList: local images from pir (type "1") with .jpg,
			// or the saved images flagged "1" when pir is empty. Every saved image then follows,
			// flagged "0" if it is still in pir as a network image and "1" if not.
			ArrayList<ImageListInfo> list = new ArrayList<ImageListInfo>();
			if (EmmApplication.pir.size() > 0) {
				for (int i = 0; i < EmmApplication.pir.size(); i++) {
					if ("1".equals(EmmApplication.pir.get(i).type)) {

						ImageListInfo dinfo = new ImageListInfo();
						dinfo.setSignedUrl(EmmApplication
								.setPatchRtString(EmmApplication.pir.get(i).sourcePath));// 照片地址
						dinfo.setHeadType(".jpg");
						list.add(dinfo);
					}
				}

			} else {
				for (int i = 0; i < selectedPaths.size(); i++) {

					ImageListInfo dinfo = new ImageListInfo();
					dinfo.setSignedUrl(selectedPaths.get(i).getPath());// 照片地址
					dinfo.setHeadType("1");
					list.add(dinfo);
				}
			}

			// 判断详情中的网络图片是否仍被保留
			for (int i = 0; i < selectedPaths.size(); i++) {
				int wb = 0;
				for (int j = 0; j < EmmApplication.pir.size(); j++) {
					if ("2".equals(EmmApplication.pir.get(j).type)) {
						if (selectedPaths.get(i).getPath()
								.equals(EmmApplication.pir.get(j).sourcePath)) {
							wb++;
						}
					}
				}
				if (wb > 0) {// 如果大于0，说明还存在 这个图片
					ImageListInfo dinfo = new ImageListInfo();
					dinfo.setSignedUrl(selectedPaths.get(i).getPath());// 照片地址
					dinfo.setHeadType("0");
					list.add(dinfo);
				} else {
					ImageListInfo dinfo = new ImageListInfo();
					dinfo.setSignedUrl(selectedPaths.get(i).getPath());// 照片地址
					dinfo.setHeadType("1");
					list.add(dinfo);
				}
			}

			AddSubscribe(list, Audit, IsUpDate);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			super.onProgressUpdate(progress);
		}
	}

	/**
	 * One family member as sent in customerFamilyList; fastjson serialises it through its getters.
	 */
	public class CustomerFamilyListInfo {

		private String documentNumber;// 证件号
		private String documentType;// 证件类型
		private String memberName;// 家庭成员名称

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

	/**
	 * Received amount from the intent; when present it is shown in the received-amount row.
	 */
	String realAmount;
	/**
	 * Written by onResume and SetDataView. The two discount watchers and AddSubscribe branch on
	 * it.
	 */
	private int PriceType = 0;// 浮动类型,1--比例浮动，其他--金额浮动
	/**
	 * 1 for 共同成交 (up to three broker rows), 0 otherwise (one row); set by the deal-category
	 * watcher.
	 */
	private int typefound = 0;
}
