/*
 * Builds the signing form, checks it and posts it as a new or edited signing. onCreate reads the
 * opening mode and source ids from the Intent, or from the reopened detail in
 * EmmApplication.getsigned, then chains the consultant and recommended-customer loads, whose
 * callback seeds the broker rows and, for modes 6 and 12, fills the form. PriceWatcher keeps the
 * price fields consistent in one of two floating modes. Pictures arrive through the shared
 * EmmApplication.pir list and are merged into the grid on each resume. Saving runs
 * RecordTaskUpdate, which builds the picture list off the main thread and calls AddSigned;
 * validation errors and replies come back as Handler messages.
 */
package com.lanretia.valnoto.mobile.ui.signed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.lanretia.valnoto.mobile.model.GetRoomList;
import com.lanretia.valnoto.mobile.model.GetSignedDetail;
import com.lanretia.valnoto.mobile.model.GetSubscribeDetail;
import com.lanretia.valnoto.mobile.model.NewClassKehuModel;
import com.lanretia.valnoto.mobile.model.NewGetDictionaryList;
import com.lanretia.valnoto.mobile.ui.CustomerListActivity;
import com.lanretia.valnoto.mobile.ui.housing.HousingresourcesActivity;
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
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xf.tools.Loading;

/*
 * 签约单新增或修改界面，认购单新增界面（NewSubscribeActivity）的签约版：
 * 房源、客户、价格、家庭成员、经纪人分佣、付款方式及付款计划、图片，保存草稿或提交审核。
 */
public class NewSignedActivity extends BaseActivity {

	private static final String TAG = "NewSignedActivity";
	/** GetHousesDetail of the room the signing starts from (room screen, with FrdID). */
	public static final String HOUSE_DETAIL = "HOUSE_DETAIL";

	/**
	 * "1" new (from a customer, a room or a paid 认筹), "5" new from a 认筹 whose room is handed over
	 * in EmmApplication.housinglist/room, "6" new from an approved 认购 (room, brokers and deal data
	 * handed over), "12" reopens the draft or returned signing in EmmApplication.getsigned.
	 */
	private String OpenType = "1";
	/**
	 * Source ids and amounts from the Intent. In mode 12 the deposit and subscription codes and
	 * amounts are replaced from the reopened detail, while the ids keep their Intent values.
	 */
	private String customerId, payDepositId, payDepositCode, payDepositMoney, subscribeId,
			subscribeCode, subscribeAmount, realAmount, activitytype, signId;
	/**
	 * Posted as roomId. It is set from the Intent, from the room picker in onResume, or from the
	 * reopened detail; PriceWatcher and AddSigned both stop while EmmApplication.isNull(FrdID)
	 * returns false.
	 */
	private String FrdID = "";// 房源id
	GetHousesDetail houseDetail;
	/** 1 按比例浮动（录入折扣金额），其他按金额浮动（录入折后总价）；Hdnumber 为对应的下限。 */
	private int PriceType = 0;
	/**
	 * The lower bound as text: a percentage in mode 1, an amount otherwise. It is read through
	 * num, so an unparsable bound counts as 0.
	 */
	private String Hdnumber = "0";
	/**
	 * Recomputed by PriceWatcher on each edit of the active price field; AddSigned uses it to
	 * require a preferential reason in mode 1 and to set discountApproval.
	 */
	private boolean IsDis = false;// 是否低于浮动下限
	/**
	 * Expanded state of the house and customer sections; both start open and are flipped by the
	 * shared fold listener.
	 */
	private boolean IsFangyuan = true, IsKehu = true;

	TextView title_main, is_sure, reject_btn, number1, number2, realAmount_name_view, annexNum_view;
	ImageView back_btn, rt1, rt2, add, open_icon, more_referenceName;
	LinearLayout fangyuan, fangyuan_layout, kehu, kehu_layout, is_code1, is_code2,
			discountAmount_all_view_linear, reference_linear_layout, annex_layout, pay_list_layout;
	EditText housing_btn, valuation_area, folding_front_unit_price, discountTotalPrice_view,
			discountAmount_view, discountAmount_all_view, discountRate_view, discountNote_view,
			youhui_view, signPrice_view, contractAmount_view, signedCode_view, customerName_view,
			zj_type, peDocumentNumber_view, customerPhone_view, select_address, pePostcode_view,
			pay_type, cj_type, referenceName, referenceProportion, signedDate_view, remark_view;
	MyListView kehuxinxi, jj_list, annexList_list;
	MyGridView grid_phone;
	/** 付款计划：最多 5 行，每行 款项名称、应收金额、应收日期。 */
	TextView[] pay_name = new TextView[5];
	EditText[] pay_amount = new EditText[5], pay_date = new EditText[5];
	LinearLayout[] pay_row = new LinearLayout[5];
	/**
	 * Labels of the payment rows for the chosen method; its length is how many of the five rows
	 * are shown and posted, and it stays empty until a method is picked.
	 */
	String[] payLabels = {};

	ArrayList<GetDictionaryList.RqBusNumList> DocumentType;
	/**
	 * Extra buyer rows shown by NewFromAdapter; their row numbers start at 2, so the main customer
	 * counts as number 1.
	 */
	ArrayList<NewClassKehuModel> list = new ArrayList<NewClassKehuModel>();
	/**
	 * Broker rows given to JJAdapter by setjjdate and refreshed with SetDate after each change
	 * made here.
	 */
	ArrayList<JJInfo> jjlist = new ArrayList<JJInfo>();
	/**
	 * Grid contents: pictures first, then the add button as the last entry, because each new
	 * picture is inserted at index 0.
	 */
	ArrayList<AddpirModel> ap;
	/** Network pictures of the reopened signing; at submit each is reported as kept or dropped. */
	ArrayList<AddpirModel> selectedPaths = new ArrayList<AddpirModel>();
	NewFromAdapter adapter;
	JJAdapter jjadapter;
	PhoneSelectAdapter padapter;
	GetConsultantList getconsultan;
	GetRecommendCustomerListHander getRecommendCustomerListHander;
	/**
	 * Last save reply; message 92 reads its errorMsg, and onSuccess assigns it before sending that
	 * message.
	 */
	AddSubscribe addSigned;
	PopupWindow popu, popu_phone;
	/**
	 * Current choice of whichever setZpPoPu popup is open; reset to the first item each time a
	 * popup opens.
	 */
	String selectName;
	/**
	 * The field the open date picker writes back to; set on each click before the picker is shown.
	 */
	EditText time_ed;
	private Time_SelectPicPopupWindow time_SelectPicPopupWindow;
	/**
	 * Request codes for onActivityResult: 1 for a camera shot, 2 for a picked customer.
	 */
	private static final int PICK_FROM_CAMERA = 1, SELECT_CUSTOMER = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		IsVisibleStatusBar = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_signed_activity);
		activity = this;
		Intent in = getIntent();
		// getStringExtra returns null when the extra is absent, replacing the "1" default; every
		// mode check is written as "x".equals(OpenType), so a null mode behaves as a new signing.
		OpenType = in.getStringExtra("OpenType");
		customerId = in.getStringExtra("customerId");
		payDepositId = in.getStringExtra("payDepositId");
		payDepositCode = in.getStringExtra("payDepositCode");
		payDepositMoney = in.getStringExtra("payDepositMoney");
		subscribeId = in.getStringExtra("subscribeId");
		subscribeCode = in.getStringExtra("subscribeCode");
		subscribeAmount = in.getStringExtra("subscribeAmount");
		realAmount = in.getStringExtra("realAmount");
		activitytype = in.getStringExtra("activitytype");// rc--来自认筹 rg--来自认购
		signId = in.getStringExtra("signId");
		FrdID = in.getStringExtra("FrdID");
		houseDetail = (GetHousesDetail) in.getSerializableExtra(HOUSE_DETAIL);
		// busReturnType "2" maps to rg, "1" to rc, and anything else to null, which later hides
		// the received-amount row.
		if ("12".equals(OpenType) && EmmApplication.getsigned != null) {
			GetSignedDetail g = EmmApplication.getsigned;
			payDepositCode = g.getPayDepositCode();
			payDepositMoney = g.getPayDepositMoney();
			subscribeCode = g.getSubscribeCode();
			subscribeAmount = g.getSubscribeAmount();
			realAmount = g.getRealAmount();
			activitytype = "2".equals(g.getBusReturnType()) ? "rg" : "1".equals(g.getBusReturnType()) ? "rc" : null;
		}
		// initView must run first, because initBtn wires listeners to the views it finds and
		// setHouseDetail and the showRow calls fill them.
		initView();
		initBtn();
		setHouseDetail();
		// Defaults to today in the same yyyy年MM月dd日 pattern that GetDate and the date picker
		// parse.
		signedDate_view.setText(EmmApplication.dataTime(EmmApplication.geTime(), "yyyy年MM月dd日"));
		showRow(R.id.payDepositCode_linear, R.id.payDepositCode_view, payDepositCode);
		showRow(R.id.payDepositMoney_linear, R.id.payDepositMoney_view, payDepositMoney);
		showRow(R.id.subscribeCode_linear, R.id.subscribeCode_view, subscribeCode);
		showRow(R.id.subscribeAmount_linear, R.id.subscribeAmount_view, subscribeAmount);
		// The received amount shows only when the source kind is known; its label reads as
		// subscription money for rg and pledge money otherwise.
		showRow(R.id.realAmount_linearlayout, R.id.realAmount_view, activitytype == null ? null : realAmount);
		realAmount_name_view.setText("rg".equals(activitytype) ? "已收认购金" : "已收认筹金");

		if ("5".equals(OpenType) || "6".equals(OpenType)) {
			housing_btn.setEnabled(false);// 房源来自认筹/认购，不可更换
		}
		// Fetched only for a signing that is neither reopened nor started from a room detail, and
		// only when EmmApplication.isNull(customerId) holds; with a room detail the customer is
		// picked later through SELECT_CUSTOMER.
		if (!"12".equals(OpenType) && houseDetail == null && EmmApplication.isNull(customerId)) {
			getCustomerDetail(customerId);
		}
		// The two loads run side by side; the consultant callback starts the recommended-customer
		// load, whose callback fills the form, so filling always waits for the consultant reply.
		getConsultantList();
		getDictionaryList();
	}

	private void initView() {
		title_main = (TextView) findViewById(R.id.title_main);
		back_btn = (ImageView) findViewById(R.id.back_btn);
		is_sure = (TextView) findViewById(R.id.is_sure);
		reject_btn = (TextView) findViewById(R.id.reject_btn);
		fangyuan = (LinearLayout) findViewById(R.id.fangyuan);
		fangyuan_layout = (LinearLayout) findViewById(R.id.fangyuan_layout);
		rt1 = (ImageView) findViewById(R.id.rt1);
		kehu = (LinearLayout) findViewById(R.id.kehu);
		kehu_layout = (LinearLayout) findViewById(R.id.kehu_layout);
		rt2 = (ImageView) findViewById(R.id.rt2);
		housing_btn = (EditText) findViewById(R.id.housing_btn);
		signedCode_view = (EditText) findViewById(R.id.signedCode_view);
		valuation_area = (EditText) findViewById(R.id.valuation_area);
		folding_front_unit_price = (EditText) findViewById(R.id.folding_front_unit_price);
		discountTotalPrice_view = (EditText) findViewById(R.id.discountTotalPrice_view);
		discountAmount_view = (EditText) findViewById(R.id.discountAmount_view);
		discountAmount_all_view = (EditText) findViewById(R.id.discountAmount_all_view);
		discountAmount_all_view_linear = (LinearLayout) findViewById(R.id.discountAmount_all_view_linear);
		discountRate_view = (EditText) findViewById(R.id.discountRate_view);
		is_code1 = (LinearLayout) findViewById(R.id.is_code1);
		is_code2 = (LinearLayout) findViewById(R.id.is_code2);
		number1 = (TextView) findViewById(R.id.number1);
		number2 = (TextView) findViewById(R.id.number2);
		youhui_view = (EditText) findViewById(R.id.youhui_view);
		discountNote_view = (EditText) findViewById(R.id.discountNote_view);
		signPrice_view = (EditText) findViewById(R.id.signPrice_view);
		contractAmount_view = (EditText) findViewById(R.id.contractAmount_view);
		realAmount_name_view = (TextView) findViewById(R.id.realAmount_name_view);
		customerName_view = (EditText) findViewById(R.id.customerName_view);
		zj_type = (EditText) findViewById(R.id.zj_type);
		peDocumentNumber_view = (EditText) findViewById(R.id.peDocumentNumber_view);
		customerPhone_view = (EditText) findViewById(R.id.customerPhone_view);
		select_address = (EditText) findViewById(R.id.select_address);
		pePostcode_view = (EditText) findViewById(R.id.pePostcode_view);
		add = (ImageView) findViewById(R.id.add);
		kehuxinxi = (MyListView) findViewById(R.id.kehuxinxi);
		pay_type = (EditText) findViewById(R.id.pay_type);
		pay_list_layout = (LinearLayout) findViewById(R.id.pay_list_layout);
		int[] rows = {R.id.pay_row1, R.id.pay_row2, R.id.pay_row3, R.id.pay_row4, R.id.pay_row5};
		int[] names = {R.id.pay_name1, R.id.pay_name2, R.id.pay_name3, R.id.pay_name4, R.id.pay_name5};
		int[] amounts = {R.id.pay_amount1, R.id.pay_amount2, R.id.pay_amount3, R.id.pay_amount4, R.id.pay_amount5};
		int[] dates = {R.id.pay_date1, R.id.pay_date2, R.id.pay_date3, R.id.pay_date4, R.id.pay_date5};
		// The id arrays must stay in step, so index i picks the row, name, amount and date of the
		// same line.
		for (int i = 0; i < 5; i++) {
			pay_row[i] = (LinearLayout) findViewById(rows[i]);
			pay_name[i] = (TextView) findViewById(names[i]);
			pay_amount[i] = (EditText) findViewById(amounts[i]);
			pay_date[i] = (EditText) findViewById(dates[i]);
		}
		cj_type = (EditText) findViewById(R.id.cj_type);
		open_icon = (ImageView) findViewById(R.id.open_icon);
		jj_list = (MyListView) findViewById(R.id.jj_list);
		reference_linear_layout = (LinearLayout) findViewById(R.id.reference_linear_layout);
		referenceName = (EditText) findViewById(R.id.referenceName);
		more_referenceName = (ImageView) findViewById(R.id.more_referenceName);
		referenceProportion = (EditText) findViewById(R.id.referenceProportion);
		signedDate_view = (EditText) findViewById(R.id.signedDate_view);
		remark_view = (EditText) findViewById(R.id.remark_view);
		grid_phone = (MyGridView) findViewById(R.id.grid_phone);
		annex_layout = (LinearLayout) findViewById(R.id.annex_layout);
		annexList_list = (MyListView) findViewById(R.id.annexList_list);
		annexNum_view = (TextView) findViewById(R.id.annexNum_view);
	}

	/** Shows a read-only info row with its value, or hides it when there is no value. */
	private void showRow(int rowId, int textId, String value) {
		// The row is shown when EmmApplication.isNull(value) returns true and hidden otherwise;
		// the text is set in both cases.
		findViewById(rowId).setVisibility(EmmApplication.isNull(value) ? View.VISIBLE : View.GONE);
		((TextView) findViewById(textId)).setText(value);
	}

	// 从房源详情进入：房源固定，客户通过客户列表选择
	private void setHouseDetail() {
		if (houseDetail == null)
			return;
		// A fixed room also makes housing_btn's click listener do nothing, since that listener
		// checks houseDetail.
		housing_btn.setEnabled(false);
		housing_btn.setText(houseDetail.getHousesName());
		valuation_area.setText(houseDetail.getBuildingArea());
		folding_front_unit_price.setText(houseDetail.getBuildingPrice());
		if (!TextUtils.isEmpty(houseDetail.getTotalAmount())) {
			// Example: a total of 123.45 becomes 1234500.00, written to both the pre-discount and
			// the discounted total; an unparsable total leaves both fields as they were.
			try {
				// 房源总价单位为万元
				String totalAmount = new DecimalFormat("0.00").format(Double.parseDouble(houseDetail.getTotalAmount()) * 10000);
				discountTotalPrice_view.setText(totalAmount);
				discountAmount_all_view.setText(totalAmount);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		// The name field stops taking typed input and opens CustomerListActivity instead; the
		// choice comes back in onActivityResult under SELECT_CUSTOMER.
		customerName_view.setFocusable(false);
		customerName_view.setFocusableInTouchMode(false);
		customerName_view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(NewSignedActivity.this, CustomerListActivity.class), SELECT_CUSTOMER);
			}
		});
	}

	private void initBtn() {
		title_main.setText("12".equals(OpenType) ? "修改签约" : "新增签约");
		back_btn.setVisibility(View.VISIBLE);
		back_btn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		// One listener serves both headers: a click on fangyuan flips the house section, any other
		// source flips the customer section, and both sections and arrows are redrawn from the
		// flags.
		OnClickListener fold = new OnClickListener() {
			public void onClick(View v) {
				if (v == fangyuan) {
					IsFangyuan = !IsFangyuan;
				} else {
					IsKehu = !IsKehu;
				}
				fangyuan_layout.setVisibility(IsFangyuan ? View.VISIBLE : View.GONE);
				rt1.setImageResource(IsFangyuan ? R.drawable.j_bottom : R.drawable.j_top);
				kehu_layout.setVisibility(IsKehu ? View.VISIBLE : View.GONE);
				rt2.setImageResource(IsKehu ? R.drawable.j_bottom : R.drawable.j_top);
			}
		};
		fangyuan.setOnClickListener(fold);
		kehu.setOnClickListener(fold);

		// 保存（auditStatus 0）/ 提交（auditStatus 1）；新增走 addSigned，修改走 editSigned
		OnClickListener save = new OnClickListener() {
			public void onClick(View v) {
				Loading.showDialogForLoading(NewSignedActivity.this, v == is_sure ? "正在保存..." : "正在提交...",
						false, true, 100000);
				// The dialog opened here stays up while RecordTaskUpdate builds the picture list;
				// the handler closes it when validation stops the save or when the request ends.
				new RecordTaskUpdate(v == is_sure ? "0" : "1", "12".equals(OpenType) ? 1 : 0).execute();
			}
		};
		is_sure.setOnClickListener(save);
		reject_btn.setOnClickListener(save);

		housing_btn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Clearing housinglist drops any earlier choice, and IsGet tells onResume to read
				// the picker's result when this screen comes back.
				if (houseDetail == null) {
					EmmApplication.housinglist.clear();
					EmmApplication.IsGet = true;
					startActivity(new Intent(NewSignedActivity.this, HousingresourcesActivity.class));
				}
			}
		});

		adapter = new NewFromAdapter(this, list);
		kehuxinxi.setAdapter(adapter);
		add.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// At most three extra rows; with the main customer that makes the four buyers the
				// message names, numbered 2, 3 and 4.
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
			public void onClick(View v) {
				// DocumentType is filled by getDictionaryList; until that reply arrives, or when
				// it failed, the type picker cannot open.
				if (DocumentType != null) {
					List<String> names = new ArrayList<String>();
					for (int i = 0; i < DocumentType.size(); i++) {
						names.add(DocumentType.get(i).getDictionaryName());
					}
					setZpPoPu(names, "证件类型", zj_type);
				} else {
					PopuContent.poPu(NewSignedActivity.this, "证件类型获取失败", false, 1);
				}
			}
		});

		pay_type.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				setZpPoPu(Arrays.asList("一次性付款", "分期付款", "商业贷款", "公积金贷款", "组合贷款"), "付款方式", pay_type);
			}
		});
		// 付款方式决定付款计划的款项，款项名称与签约详情按 payContent 对应的名称一致
		pay_type.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			// Fires on each change, including setText from the picker, SetSubscribeData,
			// SetDataView and getCustomerDetail, so payLabels matches the shown method. Example:
			// 组合贷款 gives three labels, showing rows 1 to 3 and hiding 4 and 5; unknown text hides
			// the whole list.
			public void afterTextChanged(Editable s) {
				String p = s.toString().trim();
				if ("一次性付款".equals(p)) {
					payLabels = new String[] {"一次性付款"};
				} else if ("分期付款".equals(p)) {
					payLabels = new String[] {"一期款", "二期款", "三期款", "四期款", "五期款"};
				} else if ("商业贷款".equals(p)) {
					payLabels = new String[] {"首付款", "商业贷款按揭款"};
				} else if ("公积金贷款".equals(p)) {
					payLabels = new String[] {"首付款", "公积金按揭款"};
				} else if ("组合贷款".equals(p)) {
					payLabels = new String[] {"首付款", "组合贷款银行按揭", "组合贷款公积金按揭"};
				} else {
					payLabels = new String[] {};
				}
				pay_list_layout.setVisibility(payLabels.length > 0 ? View.VISIBLE : View.GONE);
				for (int i = 0; i < 5; i++) {
					pay_row[i].setVisibility(i < payLabels.length ? View.VISIBLE : View.GONE);
					pay_name[i].setText(i < payLabels.length ? payLabels[i] : "");
				}
			}
		});

		OnClickListener datePick = new OnClickListener() {
			public void onClick(View v) {
				// The clicked field is remembered so keyListener knows where to write, and the
				// picker opens on that field's current date.
				time_ed = (EditText) v;
				time_SelectPicPopupWindow = new Time_SelectPicPopupWindow(NewSignedActivity.this, keyListener, 0,
						GetDate(time_ed));
				time_SelectPicPopupWindow.showAtLocation(title_main, Gravity.BOTTOM, 0, 0);
			}
		};
		signedDate_view.setOnClickListener(datePick);
		for (int i = 0; i < 5; i++) {
			pay_date[i].setOnClickListener(datePick);
		}

		cj_type.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				setZpPoPu(Arrays.asList("推荐成交", "单独成交", "共同成交"), "成交类别", cj_type);
			}
		});
		// 默认单独成交在监听之前设置，经纪人默认行由 setjjdate 给出
		cj_type.setText("单独成交");
		cj_type.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
				// 共同成交保留已有经纪人；其他类别只保留第一位，为空时填当前用户 100%
				if (!"共同成交".equals(s.toString()) && jjlist.size() > 1) {
					JJInfo first = jjlist.get(0);
					jjlist.clear();
					jjlist.add(first);
				}
				// Next, when the list is empty or isNull fails on the first row's name, the list
				// becomes the current user at 100. Example: changing 共同成交 with brokers A 60 and B
				// 40 to 单独成交 keeps only A at 60.
				if (jjlist.size() == 0 || !EmmApplication.isNull(jjlist.get(0).getName())) {
					jjlist.clear();
					jjlist.add(me());
				}
				// The text can change before the consultant reply has built the adapter, so it is
				// created on demand.
				if (jjadapter == null) {
					setjjdate();
				}
				jjadapter.SetDate(jjlist);
				reference_linear_layout.setVisibility("推荐成交".equals(s.toString()) ? View.VISIBLE : View.GONE);
			}
		});
		open_icon.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// 共同成交最多 3 位经纪人，其他类别 1 位
				if (jjlist.size() < ("共同成交".equals(cj_type.getText().toString().trim()) ? 3 : 1)) {
					// The blank row has an empty name and share and a null id; AddSigned rejects
					// it until the share and the agent id are filled in.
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
		});
		more_referenceName.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				List<String> recomList = new ArrayList<String>();
				if (getRecommendCustomerListHander != null
						&& getRecommendCustomerListHander.getRecommendCustomerList() != null) {
					for (int i = 0; i < getRecommendCustomerListHander.getRecommendCustomerList().size(); i++) {
						recomList.add(getRecommendCustomerListHander.getRecommendCustomerList().get(i).getCustomerName());
					}
				}
				// setZpPoPu reads its first item as the default, so the popup opens only when at
				// least one recommended customer exists.
				if (recomList.size() > 0) {
					setZpPoPu(recomList, "客户", referenceName);
				} else {
					EmmApplication.Ts("当前没有可选客户");
				}
			}
		});
		// 推荐比例与经纪人比例之和不能超过 100
		referenceProportion.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
				double sum = num(s.toString());
				for (int i = 0; i < jjlist.size(); i++) {
					sum += num(jjlist.get(i).getNumber());
				}
				// Above 100, the last typed character is dropped and the cursor moved to the end;
				// that setText runs this watcher again with the shorter text. Example: brokers at
				// 100 and typing 5 gives 105, so the field returns to empty and the adapter
				// receives 0.
				if (sum > 100 && s.length() > 0) {
					referenceProportion.setText(s.toString().substring(0, s.length() - 1));
					referenceProportion.setSelection(referenceProportion.getText().length());
					EmmApplication.Ts("分佣比例总和不能大于100%");
				} else if (jjadapter != null) {
					jjadapter.SetReferenceProportion(num(s.toString()));
				}
			}
		});

		// Both watchers are attached, but each acts only in its own floating mode, so the values
		// one writes into the other's field start no loop.
		discountAmount_view.addTextChangedListener(new PriceWatcher(false));
		discountAmount_all_view.addTextChangedListener(new PriceWatcher(true));

		// The grid starts with only the add button, type "2", which the item listener below
		// ignores; pictures go in front of it.
		ap = new ArrayList<AddpirModel>();
		AddpirModel addBtn = new AddpirModel();
		addBtn.setIsnet("1");
		addBtn.setType("2");// 增加按钮
		addBtn.setPath("");
		ap.add(addBtn);
		padapter = new PhoneSelectAdapter(this, ap, 1);
		grid_phone.setAdapter(padapter);
		grid_phone.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				if ("1".equals(ap.get(arg2).getType())) {
					ViewPagerActivity.postion = arg2;
					ViewPagerActivity.sDrawables.clear();
					for (int i = 0; i < ap.size(); i++) {
						if ("1".equals(ap.get(i).getType())) {
							ViewPagerActivity.sDrawables.add(("1".equals(ap.get(i).getIsnet()) ? "file://" : "")
									+ ap.get(i).getPath());
						}
					}
					Intent intent = new Intent(NewSignedActivity.this, ViewPagerActivity.class);
					intent.putExtra("IsOpenDelete", 0);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * 价格联动。按比例浮动时录入折扣金额：比例 = (1 - 折扣/折前总价) × 100，低于下限需审批；按金额浮动时
	 * 录入折后总价：折扣 = 折前总价 - 折后总价，低于下限记为需审批。签约总价与签约单价随之计算。
	 */
	class PriceWatcher implements TextWatcher {
		/**
		 * True for the discounted-total field (amount mode), false for the discount-amount field
		 * (proportion mode).
		 */
		boolean afterTotal;

		PriceWatcher(boolean afterTotal) {
			this.afterTotal = afterTotal;
		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		public void afterTextChanged(Editable s) {
			if (afterTotal == (PriceType == 1)) {
				return;// 只响应当前浮动方式的录入框
			}
			// Without a room any typed price is wiped and the keyboard closed; clearing the text
			// runs this watcher again with empty text, which returns here at once.
			if (!EmmApplication.isNull(FrdID)) {
				if (s.length() > 0) {
					EmmApplication.T("请先选择房源");
					EmmApplication.disKey(NewSignedActivity.this);
					s.clear();
				}
				return;
			}
			double total = num(discountTotalPrice_view.getText().toString());
			double contract;
			if (afterTotal) {
				double after = num(s.toString());
				// An empty or non-positive discounted total counts as no discount. Example: total
				// 1000000 with 980000 typed gives discount 20000, rate 98 and contract 980000, and
				// IsDis compares 980000 with the bound as an amount.
				if (s.length() == 0 || after <= 0) {
					after = total;
				}
				discountAmount_view.setText(EmmApplication.drop2("" + (total - after)));
				discountRate_view.setText(total > 0 ? EmmApplication.drop2("" + after / total * 100) : "0");
				number1.setText(discountAmount_view.getText() + "元");
				IsDis = after < num(Hdnumber);
				contract = after;
			} else {
				double dis = num(s.toString());
				// A discount above the total is replaced by the total; replace runs this watcher
				// again with that value, which does the calculation, so this pass stops.
				if (dis > total) {
					EmmApplication.Ts("折扣金额不能大于折前总价");
					s.replace(0, s.length(), EmmApplication.drop2("" + total));
					return;
				}
				// Example: total 1000000 and discount 50000 give rate 95; with a bound of 96 the
				// rate is below it, so the approval rows show, and the contract is 950000.
				String rate = total > 0 ? EmmApplication.drop2("" + (1 - dis / total) * 100) : "0";
				discountRate_view.setText(rate);
				number1.setText(rate + "%");
				IsDis = num(rate) < num(Hdnumber);
				is_code1.setVisibility(IsDis ? View.VISIBLE : View.GONE);
				is_code2.setVisibility(IsDis ? View.VISIBLE : View.GONE);
				contract = total - dis;
			}
			// The unit price is contract over area, falling back to the list unit price when there
			// is no area. Example: 950000 over 100 gives 9500.
			double area = num(valuation_area.getText().toString());
			contractAmount_view.setText(EmmApplication.drop2("" + contract));
			signPrice_view.setText(area > 0 ? EmmApplication.drop2("" + contract / area)
					: folding_front_unit_price.getText().toString());
		}
	}

	/**
	 * Any parse failure, including null input whose trim throws NullPointerException, gives 0, so
	 * blank fields count as zero in every sum.
	 */
	private static double num(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/**
	 * Returns s when EmmApplication.isNull(s) holds and def otherwise; callers pass def as the
	 * value for an absent field.
	 */
	private static String or(String s, String def) {
		return EmmApplication.isNull(s) ? s : def;
	}

	private static String t(EditText e) {
		return e.getText().toString().trim();
	}

	/** 按揭名称统一为选择器中的贷款名称 */
	private static String payName(String p) {
		return "商业按揭".equals(p) ? "商业贷款" : "公积金按揭".equals(p) ? "公积金贷款" : p;
	}

	/**
	 * Default broker row: the current user with a share of 100, so a single-broker deal is
	 * complete without edits.
	 */
	private JJInfo me() {
		JJInfo sInfo = new JJInfo();
		sInfo.setName(EmmApplication.getUserName() + "");
		sInfo.setNumber("100");
		sInfo.setPid(EmmApplication.getUserId_2());
		return sInfo;
	}

	/**
	 * Mode 1 edits the discount amount directly and hides the discounted-total row; other modes
	 * disable the amount field, which PriceWatcher fills, and show that row. The approval rows
	 * start hidden until PriceWatcher decides.
	 */
	private void setPriceMode() {
		discountAmount_all_view_linear.setVisibility(PriceType == 1 ? View.GONE : View.VISIBLE);
		discountAmount_view.setEnabled(PriceType == 1);
		is_code1.setVisibility(View.GONE);
		is_code2.setVisibility(View.GONE);
		number2.setText(Hdnumber + (PriceType == 1 ? "%" : "元"));
	}

	/**
	 * Blank or unparsable text falls back to the current time, so the picker then opens on today.
	 */
	private Date GetDate(EditText text) {
		try {
			return new SimpleDateFormat("yyyy年MM月dd日").parse(t(text));
		} catch (ParseException e) {
			return new Date(System.currentTimeMillis());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		activity = this;
		// 房源选择返回，或从认筹/认购进入时带入的房源（EmmApplication.housinglist / room）
		if (EmmApplication.IsGet) {
			// Cleared first, so a later resume without a new choice leaves the form as it is.
			EmmApplication.IsGet = false;
			if (EmmApplication.housinglist != null && EmmApplication.housinglist.size() > 0
					&& EmmApplication.room != null) {
				GetRoomList.RoomList h = EmmApplication.housinglist.get(0), r = EmmApplication.room;
				// floorType "1" selects proportion mode; the bound is the room's discountRate, or
				// "0" when absent.
				PriceType = "1".equals(h.getFloorType()) ? 1 : 0;
				Hdnumber = or(h.getDiscountRate(), "0");
				housing_btn.setText(h.getRoomName());
				FrdID = or(h.getRoomId(), "");
				valuation_area.setText(or(r.getCalculateArea(), "0"));
				folding_front_unit_price.setText(or(r.getDiscountPrice(), "0"));
				discountTotalPrice_view.setText(or(r.getDiscountTotalPrice(), "0"));
				setPriceMode();
				// Mode 1 restores the room's discount amount. Otherwise a fresh pick clears the
				// discounted total, and with both prices present it is total minus discount, e.g.
				// 1000000 and 30000 give 970000; each setText here runs PriceWatcher.
				if (PriceType == 1) {
					discountAmount_view.setText(EmmApplication.drop2(or(h.getDiscountAmount(), "")));
				} else if (EmmApplication.IsNewSelect) {
					EmmApplication.IsNewSelect = false;
					discountAmount_all_view.setText("");
				} else if (EmmApplication.isNull(r.getDiscountTotalPrice()) && EmmApplication.isNull(r.getDiscountAmount())) {
					discountAmount_all_view.setText(EmmApplication.drop2(""
							+ (num(r.getDiscountTotalPrice()) - num(r.getDiscountAmount()))));
				} else {
					discountAmount_all_view.setText("");
				}
			}
		}
		// Runs on each resume, so pictures picked in other screens and left in EmmApplication.pir
		// appear when this screen comes back.
		SetImage();
		// Registered here and unregistered in onPause, so the picture popup can be raised only
		// while this screen is in front.
		registerReceiver(mBroadcastReceiver, new IntentFilter("open_Image_popu"));
	}

	@Override
	protected void onPause() {
		unregisterReceiver(mBroadcastReceiver);
		super.onPause();
	}

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			popu();// 图片网格的添加按钮
		}
	};

	/** Adds each picture in EmmApplication.pir not yet in the grid, in front of the add button. */
	private void SetImage() {
		// IsCreate empties the grid down to the add button before pir is merged back in.
		if (EmmApplication.IsCreate) {
			EmmApplication.IsCreate = false;
			while (ap.size() > 1) {
				ap.remove(0);
			}
		}
		for (int i = 0; i < EmmApplication.pir.size(); i++) {
			boolean exist = false;
			for (int j = 0; j < ap.size(); j++) {
				// Matched by path, so a picture already in the grid, including the network ones
				// SetDataView adds, is not added twice.
				exist |= EmmApplication.pir.get(i).sourcePath.equals(ap.get(j).getPath());
			}
			if (!exist) {
				AddpirModel app_ = new AddpirModel();
				app_.setIsnet(EmmApplication.pir.get(i).type);
				app_.setType("1");// 图片
				app_.setPath(EmmApplication.pir.get(i).sourcePath);
				ap.add(0, app_);
			}
		}
		padapter.SetDate(ap);
	}

	@Override
	protected void onDestroy() {
		EmmApplication.IsLoadingFromList = false;
		super.onDestroy();
		// pir is shared static state; clearing it keeps this screen's pictures out of the next
		// screen that reads the list.
		EmmApplication.pir.clear();
	}

	@SuppressLint("WrongConstant")
	public void setZpPoPu(List<String> lis, String title, final EditText ed) {
		View view = LayoutInflater.from(this).inflate(R.layout.popu_zp, null);
		popu = new PopupWindow(view, -1, -1);
		popu.setFocusable(true);
		popu.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popu.showAtLocation(view, Gravity.TOP, 0, 0);
		popu.setOutsideTouchable(true);
		OnClickListener dismiss = new OnClickListener() {
			public void onClick(View v) {
				popu.dismiss();
				EmmApplication.setLog(NewSignedActivity.this);
			}
		};
		view.setOnClickListener(dismiss);
		view.findViewById(R.id.dis_btn).setOnClickListener(dismiss);
		((RelativeLayout) view.findViewById(R.id.relative_all)).setOnClickListener(null);
		((TextView) view.findViewById(R.id.title_select)).setText(title);
		PickerView mPickerView = (PickerView) view.findViewById(R.id.select_pick);
		// The default choice is the first item, so lis must not be empty; confirming without
		// scrolling writes that item.
		selectName = lis.get(0);
		mPickerView.setData(lis);
		mPickerView.setOnSelectListener(new onSelectListener() {
			public void onSelect(String text, int SelectId) {
				selectName = text;
			}
		});
		mPickerView.setSelected(0);
		((TextView) view.findViewById(R.id.shuerbtn)).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				popu.dismiss();
				EmmApplication.setLog(NewSignedActivity.this);
				// Writing the field fires its TextWatcher, which is how pay_type and cj_type
				// update the payment rows and the broker list.
				ed.setText(selectName);
			}
		});
	}

	// 日期选择器确认
	View.OnClickListener keyListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (v.getId() == R.id.imageView1) {
				time_SelectPicPopupWindow.dismiss();
				// The picker's year, month and day lists are cleared on confirm, and its three
				// parts are joined and parsed with the display pattern; on a parse error the
				// calendar keeps the current time, so the field gets today.
				time_SelectPicPopupWindow.Aprils.clear();
				time_SelectPicPopupWindow.Years.clear();
				time_SelectPicPopupWindow.Days.clear();
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
				Calendar calendar = Calendar.getInstance();
				try {
					calendar.setTime(formatter.parse(time_SelectPicPopupWindow.getLanguage()
							+ time_SelectPicPopupWindow.getType_One() + time_SelectPicPopupWindow.getType()));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				time_ed.setText(formatter.format(calendar.getTime()));
			}
		}
	};

	// 新建/修改签约单
	private void AddSigned(ArrayList<ImageListInfo> imageList, String Audit, int IsUpDate) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		// The endpoint is set on shared EmmApplication state first; the post at the end reads it
		// back from EmmApplication.urlStr.
		if (IsUpDate == 0) {
			EmmApplication.updateUrl("addSigned");
		} else {
			EmmApplication.updateUrl("editSigned");
			paramMap.put("signId", signId);// 签约单id（编辑传）
		}
		paramMap.put("version", EmmApplication.getPackageManager(5));
		paramMap.put("merchantId", EmmApplication.getData(EmmApplication.merchantId));
		paramMap.put("token", EmmApplication.getToken());
		paramMap.put("userId", EmmApplication.getUserId_2());
		paramMap.put("terminalCode", EmmApplication.getPackageManager(2));
		paramMap.put("projectCode", EmmApplication.getProjectCode());
		paramMap.put("projectId", EmmApplication.getProjectID());
		paramMap.put("customerId", customerId);
		paramMap.put("signedCode", t(signedCode_view));// 签约单编号
		paramMap.put("payDepositId", payDepositId);
		paramMap.put("payDepositCode", payDepositCode);
		paramMap.put("payDepositMoney", payDepositMoney);
		paramMap.put("subscribeId", subscribeId);
		paramMap.put("subscribeCode", subscribeCode);
		paramMap.put("subscribeAmount", subscribeAmount);
		paramMap.put("auditStatus", Audit);// 0 保存 1 提交审核
		paramMap.put("imageList", imageList);
		paramMap.put("type", "2");// 渠道类别
		paramMap.put("category", "3");// 类别：1 认筹 2 认购 3 签约
		// From here each missing or bad value sends its code to the handler and returns before
		// anything is posted, and the handler shows the message and closes the dialog. A false
		// result from EmmApplication.isNull is treated as the value being absent.
		if (!EmmApplication.isNull(FrdID)) {
			err(71);
			return;
		}
		paramMap.put("roomId", FrdID);
		paramMap.put("calculateArea", t(valuation_area));
		paramMap.put("discountPrice", t(folding_front_unit_price));
		paramMap.put("discountTotalPrice", t(discountTotalPrice_view));
		// discountAfterAmount goes out only in amount mode; in proportion mode the discount amount
		// below carries the price change.
		if (PriceType != 1) {
			paramMap.put("discountAfterAmount", t(discountAmount_all_view));
		}
		if (!EmmApplication.isNull(t(customerName_view))) {
			err(72);
			return;
		}
		paramMap.put("memberName", t(customerName_view));
		// documentType is added only when a type is chosen and the dictionary has loaded; typeId
		// gives null for a name missing from it.
		if (EmmApplication.isNull(t(zj_type))) {
			if (DocumentType == null || DocumentType.size() <= 0) {
				err(73);
				return;
			}
			paramMap.put("documentType", typeId(t(zj_type)));
		}
		String docNumber = t(peDocumentNumber_view);
		if (!EmmApplication.isNull(docNumber)) {
			err(76);
			return;
		}
		// The ID-card check runs only for 身份证; other types need just a non-empty number.
		if ("身份证".equals(t(zj_type)) && !EmmApplication.isTrueCode(docNumber)) {
			err(74);
			return;
		}
		paramMap.put("documentNumber", docNumber);
		if (!EmmApplication.isNull(t(customerPhone_view))) {
			err(75);
			return;
		}
		paramMap.put("mobile", t(customerPhone_view));
		paramMap.put("mailPost", t(select_address));
		paramMap.put("postcode", t(pePostcode_view));
		ArrayList<Map<String, String>> family = new ArrayList<Map<String, String>>();
		// Each extra buyer row needs name, type and number, and the first incomplete row stops the
		// save.
		for (int i = 0; i < list.size(); i++) {
			NewClassKehuModel m = list.get(i);
			if (!EmmApplication.isNull(m.getName())) {
				err(77);
				return;
			}
			if (!EmmApplication.isNull(m.getType())) {
				err(78);
				return;
			}
			if (!EmmApplication.isNull(m.getCode())) {
				err(79);
				return;
			}
			if (DocumentType == null || DocumentType.size() <= 0) {
				err(80);
				return;
			}
			Map<String, String> f = new HashMap<String, String>();
			f.put("memberName", m.getName());
			f.put("documentType", typeId(m.getType()));
			f.put("documentNumber", m.getCode());
			family.add(f);
		}
		paramMap.put("customerFamilyList", family);// 家庭成员
		paramMap.put("discountAmount", t(discountAmount_view));// 折扣金额(元)
		paramMap.put("discountRate", t(discountRate_view));// 折扣比例(%)
		paramMap.put("discountNote", t(discountNote_view));
		paramMap.put("signPrice", t(signPrice_view));// 签约单价(元/平米)
		paramMap.put("contractAmount", t(contractAmount_view));// 签约总价(元)
		// 付款方式:一次性 1，分期 2，商业贷款 3，公积金贷款 4，组合贷款 5
		int payIndex = Arrays.asList("一次性付款", "分期付款", "商业贷款", "公积金贷款", "组合贷款").indexOf(t(pay_type));
		// indexOf gives -1 for an empty or unknown method. Example: 商业贷款 is index 2 and is sent as
		// paymentMethod "3".
		if (payIndex < 0) {
			err(81);
			return;
		}
		paramMap.put("paymentMethod", "" + (payIndex + 1));
		ArrayList<Map<String, String>> payList = new ArrayList<Map<String, String>>();
		// One plan entry per shown label. A skipped installment is left out of the plan; an
		// installment with an amount still needs its date, and every other row needs both.
		for (int i = 0; i < payLabels.length; i++) {
			// 分期付款只须填第一期，其余各期填了金额才计入
			if (!EmmApplication.isNull(t(pay_amount[i])) && payIndex == 1 && i > 0) {
				continue;
			}
			if (!EmmApplication.isNull(t(pay_amount[i]))) {
				handler.obtainMessage(94, "请填写" + payLabels[i] + "金额").sendToTarget();
				return;
			}
			if (!EmmApplication.isNull(t(pay_date[i]))) {
				handler.obtainMessage(94, "请选择" + payLabels[i] + "日期").sendToTarget();
				return;
			}
			Map<String, String> p = new HashMap<String, String>();
			p.put("payContent", payLabels[i]);// 款项
			p.put("receivable", t(pay_amount[i]));// 应收金额
			p.put("receivableDate", EmmApplication.replaceTime(t(pay_date[i])));// 应收日期
			payList.add(p);
		}
		paramMap.put("paymentMethodList", payList);// 付款计划
		// 成交类别 1--推荐成交 2--单独成交 3--共同成交
		String cj = t(cj_type);
		paramMap.put("dealCategory", "推荐成交".equals(cj) ? "1" : "共同成交".equals(cj) ? "3" : "2");
		double share = 0;
		// The recommender id is that of the last customer whose name equals the typed name; an
		// unmatched name sends an empty id. The recommender's share counts toward the total of
		// 100.
		if ("推荐成交".equals(cj)) {
			String recomId = "";
			if (getRecommendCustomerListHander != null && getRecommendCustomerListHander.getRecommendCustomerList() != null) {
				for (int i = 0; i < getRecommendCustomerListHander.getRecommendCustomerList().size(); i++) {
					if (t(referenceName).equals(getRecommendCustomerListHander.getRecommendCustomerList().get(i).getCustomerName())) {
						recomId = getRecommendCustomerListHander.getRecommendCustomerList().get(i).getCustomerId();
					}
				}
			}
			if (!EmmApplication.isNull(t(referenceName))) {
				err(82);
				return;
			}
			if (!EmmApplication.isNull(t(referenceProportion))) {
				err(83);
				return;
			}
			paramMap.put("referenceId", recomId);// 推荐客户id
			paramMap.put("referenceName", t(referenceName));
			paramMap.put("referenceProportion", t(referenceProportion));// 推荐比例
			share = num(t(referenceProportion));
		}
		ArrayList<dealCategoryList> dlist = new ArrayList<dealCategoryList>();
		// Each broker needs a share and an agent id, and the shares are added to the
		// recommender's. Example: 推荐成交 with a recommender at 10 and one broker at 90 totals 100
		// and passes; a broker at 80 would stop with 109.
		for (int i = 0; i < jjlist.size(); i++) {
			if (!EmmApplication.isNull(jjlist.get(i).getNumber())) {
				err(84);
				return;
			}
			if (!EmmApplication.isNull(jjlist.get(i).getPid())) {
				err(85);
				return;
			}
			dealCategoryList daa = new dealCategoryList();
			daa.setProportionCommission(jjlist.get(i).getNumber());// 比例
			daa.setRelationAgentId(jjlist.get(i).getPid());// 经纪人id
			dlist.add(daa);
			share += num(jjlist.get(i).getNumber());
		}
		if (dlist.size() <= 0) {
			err(86);
			return;
		}
		if ("共同成交".equals(cj) && dlist.size() < 2) {
			err(87);
			return;
		}
		// 经纪人（及推荐客户）分佣合计须为 100%，超过 100 的录入已被拦下
		if (share < 100) {
			err(109);
			return;
		}
		paramMap.put("dealCategoryList", dlist);// 经纪人
		if (!EmmApplication.isNull(t(signedDate_view))) {
			err(88);
			return;
		}
		paramMap.put("signedDate", EmmApplication.replaceTime(t(signedDate_view)));// 签约日期
		paramMap.put("remark", t(remark_view));
		// A preferential reason is required only when proportion mode finds the rate below the
		// bound.
		if (PriceType == 1 && IsDis) {
			if (!EmmApplication.isNull(t(youhui_view))) {
				err(89);
				return;
			}
			paramMap.put("preferentialReasons", t(youhui_view));// 优惠理由
		}
		// discountApproval is "1" when the price is below the bound and the active price field
		// passes isNull, otherwise "0".
		paramMap.put("floorType", PriceType);
		paramMap.put("discountApproval", IsDis && EmmApplication.isNull(t(PriceType == 1 ? discountAmount_view
				: discountAmount_all_view)) ? "1" : "0");// 1 需要折扣审批

		Map<String, Object> disparamMap = new HashMap<String, Object>();
		disparamMap.put("params", paramMap);
		RequestParams params = new RequestParams();
		params.put("body", new JSONObject(disparamMap).toString());
		Log.v("addSigned-->post", EmmApplication.urlStr);
		// onStart disables both buttons (90); onFailure and onFinish each send 91, which enables
		// them again and closes the dialog; onSuccess sends 11 for result "1" and 92 for anything
		// else.
		new AsyncHttpClient().post(EmmApplication.urlStr, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				handler.sendEmptyMessage(91);
				Log.v(TAG, "请求结束error:" + error + "==" + content);
			}

			@Override
			public void onFinish() {
				handler.sendEmptyMessage(91);
				super.onFinish();
			}

			@Override
			public void onStart() {
				super.onStart();
				handler.sendEmptyMessage(90);
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (content == null) {
					return;
				}
				// A reply without resData sends nothing from here; only the 91 from onFinish
				// follows.
				JSONObject mJsonObject = (JSONObject) JSONObject.parseObject(content).get("resData");
				if (mJsonObject == null) {
					Log.v(TAG, "信息返回值为空");
					return;
				}
				addSigned = JSONObject.parseObject(mJsonObject.toString(), AddSubscribe.class);
				handler.sendEmptyMessage("1".equals(addSigned.getResult()) ? 11 : 92);
			}
		});
	}

	/** 证件类型名称对应的字典id */
	private String typeId(String name) {
		for (int i = 0; i < DocumentType.size(); i++) {
			if (DocumentType.get(i).getDictionaryName().equals(name)) {
				return DocumentType.get(i).getDictionaryId();
			}
		}
		return null;
	}

	private void err(int what) {
		handler.sendEmptyMessage(what);
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 11:
				// 刷新签约详情、交易列表及来源的认筹/认购详情
				boolean isNew = !"12".equals(OpenType);
				EmmApplication.T(isNew ? "新增签约成功" : "修改签约成功");
				sendBroadcast(new Intent(EmmApplication.ON_CREATE_SIGNED_ACTIVITY));
				sendBroadcast(new Intent(EmmApplication.NEW_ON_CREATE_FROM_LIST));
				sendBroadcast(new Intent(EmmApplication.NEW_ON_CREATE_FROM));
				sendBroadcast(new Intent(EmmApplication.NEW_ON_CS_UB_SC_RI_DETAILS));
				if (isNew) {
					EmmApplication.IS_RELOAD_DETAILS = true;
				} else {
					EmmApplication.IsReload = 3;
				}
				finish();
				return;
			case 90:
				// 90 also returns early, because the dialog must stay up while the request runs.
				is_sure.setEnabled(false);
				reject_btn.setEnabled(false);
				return;
			case 91:
				is_sure.setEnabled(true);
				reject_btn.setEnabled(true);
				break;
			case 92:
				if (addSigned.getErrorMsg() != null) {
					PopuContent.poPu(NewSignedActivity.this, addSigned.getErrorMsg(), false, 1);
				}
				break;
			case 73:
			case 80:
				PopuContent.poPu(NewSignedActivity.this, "证件类型数据获取失败", false, 0);
				break;
			case 94:
				EmmApplication.T((String) msg.obj);
				break;
			default:
				// Remaining codes are looked up in this table; a code not listed shows nothing but
				// still closes the dialog below.
				String[][] texts = {{"71", "请选择签约房源"}, {"72", "请输入姓名"}, {"74", "请填写正确的身份证号码"},
						{"75", "请输入手机号码"}, {"76", "请输入证件号码"}, {"77", "存在家庭成员名称未填"},
						{"78", "存在家庭成员证件类型未选"}, {"79", "存在家庭成员证件号未填"}, {"81", "请选择付款方式"},
						{"82", "请输入客户"}, {"83", "请输入客户分佣比例"}, {"84", "请填写经纪人信息"},
						{"85", "请填写经纪人信息"}, {"86", "请添加经纪人信息"}, {"87", "分佣至少需要两名经纪人"},
						{"88", "请选择签约日期"}, {"89", "请输入优惠说明"}, {"109", "分拥比例不等于100%，请重新输入"}};
				for (String[] s : texts) {
					if (s[0].equals("" + msg.what)) {
						EmmApplication.T(s[1]);
					}
				}
			}
			Loading.hideDialogForLoading();
		}
	};

	/** Posts {"params": paramMap} to method with the screen's common loading handling. */
	private void post(String method, Map<String, Object> paramMap, final boolean loading, final Done done) {
		// Unlike AddSigned, this helper adds the common auth fields itself; done runs with null on
		// failure or when the reply lacks resData, and the dialog follows the loading flag.
		EmmApplication.updateUrl(method);
		paramMap.put("version", EmmApplication.getPackageManager(5));
		paramMap.put("merchantId", EmmApplication.getData(EmmApplication.merchantId));
		paramMap.put("token", EmmApplication.getToken());
		paramMap.put("userId", EmmApplication.getUserId_2());
		paramMap.put("terminalCode", EmmApplication.getPackageManager(2));
		Map<String, Object> disparamMap = new HashMap<String, Object>();
		disparamMap.put("params", paramMap);
		RequestParams params = new RequestParams();
		params.put("body", new JSONObject(disparamMap).toString());
		Log.v(method + "-->post", EmmApplication.urlStr);
		new AsyncHttpClient().post(EmmApplication.urlStr, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				Log.v(TAG, "请求结束error:" + error + "==" + content);
				done.run(null);
			}

			@Override
			public void onFinish() {
				if (loading)
					Loading.hideDialogForLoading();
				super.onFinish();
			}

			@Override
			public void onStart() {
				super.onStart();
				if (loading)
					Loading.showDialogForLoading(NewSignedActivity.this, "正在加载...", false, true, 60000);
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				JSONObject resData = content == null ? null : (JSONObject) JSONObject.parseObject(content).get("resData");
				if (resData == null) {
					Log.v(TAG, "信息返回值为空");
				}
				done.run(resData == null ? null : resData.toString());
			}
		});
	}

	interface Done {
		/** resData as text, or null when the request failed. */
		void run(String resData);
	}

	/**
	 * Loads the consultants for the broker rows, then the recommended customers; after that the
	 * brokers start as the current user at 100, and "6" / "12" fill the form from what they bring.
	 */
	private void getConsultantList() {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("projectCode", EmmApplication.getProjectCode());
		paramMap.put("projectId", EmmApplication.getProjectID());
		post("getConsultantList", paramMap, true, new Done() {
			public void run(String resData) {
				if (resData != null) {
					getconsultan = JSONObject.parseObject(resData, GetConsultantList.class);
					if (!"1".equals(getconsultan.getResult())) {
						EmmApplication.T(getconsultan.getErrorMsg());
					}
				}
				// Runs whether or not the consultants loaded, so the chain always reaches the form
				// fill; with no consultant reply the broker adapter gets a null list.
				getRecommendCustomerListHander();
			}
		});
	}

	private void getRecommendCustomerListHander() {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("resourcesCode", "menu_0006_0001");
		paramMap.put("projectCode", EmmApplication.getProjectCode());
		paramMap.put("projectId", EmmApplication.getProjectID());
		post("getRecommendCustomerListHander", paramMap, true, new Done() {
			public void run(String resData) {
				if (resData != null) {
					getRecommendCustomerListHander = JSONObject.parseObject(resData, GetRecommendCustomerListHander.class);
				}
				// The brokers reset to the current user at 100 here; setDeal then replaces them
				// for modes 6 and 12 when the source brings any.
				jjlist.clear();
				jjlist.add(me());
				setjjdate();
				if ("6".equals(OpenType)) {
					SetSubscribeData();
				} else if ("12".equals(OpenType) && EmmApplication.getsigned != null) {
					SetDataView(EmmApplication.getsigned);
				}
			}
		});
	}

	/** A new broker adapter over the consultants (none when their load failed). */
	private void setjjdate() {
		// A new adapter on each call, so it holds the current jjlist and whatever consultant list
		// has loaded.
		jjadapter = new JJAdapter(jjlist, NewSignedActivity.this,
				getconsultan == null ? null : getconsultan.getConsultantList());
		jj_list.setAdapter(jjadapter);
		jjadapter.SetType(0);
	}

	/** Brokers, then the deal category (whose watcher trims them), then the recommender. */
	private void setDeal(ArrayList<JJInfo> brokers, String dealCategory, String refName, String refProportion) {
		// An empty broker list keeps the default row. The category is written after the brokers so
		// its watcher trims them for that category, and the share goes last so its watcher sums
		// the final brokers; the category is set only when isNull holds for it.
		if (brokers.size() > 0) {
			jjlist.clear();
			jjlist.addAll(brokers);
			setjjdate();
		}
		if (EmmApplication.isNull(dealCategory)) {
			cj_type.setText(dealCategory);
		}
		referenceName.setText(refName);
		referenceProportion.setText(refProportion);
	}

	// 由认购转签约：成交类别、付款方式、推荐人与经纪人分佣沿用认购单
	private void SetSubscribeData() {
		ArrayList<JJInfo> brokers = new ArrayList<JJInfo>();
		if (EmmApplication.dealCategoryList != null) {
			for (GetSubscribeDetail.dealCategoryList d : EmmApplication.dealCategoryList) {
				JJInfo j = new JJInfo();
				j.setName(d.getRelationAgentName());
				j.setNumber(d.getProportionCommission());
				j.setPid(d.getRelationAgentId());
				brokers.add(j);
			}
		}
		Intent in = getIntent();
		// The method is written first so its watcher lays out the payment rows; no amounts or
		// dates are carried into them here.
		pay_type.setText(payName(in.getStringExtra("PaymentMethod")));
		setDeal(brokers, in.getStringExtra("DealCategory"), in.getStringExtra("ReferenceName"),
				in.getStringExtra("referenceProportion"));
	}

	// 重新打开待提交/已退回的签约单
	private void SetDataView(GetSignedDetail g) {
		// Keeps the Intent room id when the detail has none, and is set before any price is
		// written, because PriceWatcher wipes prices while no room is known.
		FrdID = or(g.getRoomId(), FrdID);
		// 详情不带浮动类型：有折后总价的按金额浮动
		PriceType = EmmApplication.isNull(g.getDiscountAfterAmount()) ? 0 : 1;
		setPriceMode();
		signedCode_view.setText(g.getSignedCode());
		housing_btn.setText(g.getSignedHouses());
		valuation_area.setText(g.getCalculateArea());
		folding_front_unit_price.setText(g.getDiscountPrice());
		discountTotalPrice_view.setText(g.getDiscountTotalPrice());
		// Filling the active price field runs PriceWatcher, which recalculates the rate and
		// totals; the stored rate, unit price and contract written next then replace those
		// results.
		if (PriceType == 1) {
			discountAmount_view.setText(g.getDiscountAmount());
		} else {
			discountAmount_all_view.setText(g.getDiscountAfterAmount());
		}
		discountRate_view.setText(g.getAddDiscountRate());
		discountNote_view.setText(g.getDiscountNote());
		signPrice_view.setText(g.getSignPrice());
		contractAmount_view.setText(g.getContractAmount());
		customerName_view.setText(g.getCustomerName());
		zj_type.setText(g.getDocumentType());
		peDocumentNumber_view.setText(g.getDocumentNumber());
		customerPhone_view.setText(g.getMobile());
		select_address.setText(g.getMailPost());
		pePostcode_view.setText(g.getPostcode());
		// Buyer rows are rebuilt from the detail and numbered from 2, as the add button numbers
		// them.
		list.clear();
		if (g.getCustomerFamilyList() != null) {
			for (int i = 0; i < g.getCustomerFamilyList().size(); i++) {
				NewClassKehuModel data = new NewClassKehuModel();
				data.setName(g.getCustomerFamilyList().get(i).getMemberName());
				data.setType(g.getCustomerFamilyList().get(i).getDocumentType());
				data.setCode(g.getCustomerFamilyList().get(i).getDocumentNumber());
				data.setNumber((i + 2) + "");
				list.add(data);
			}
		}
		adapter.SetDate(list);
		// Setting the method first makes payLabels match it, so entries are placed by payContent;
		// an unmatched entry falls back to its list position and is dropped beyond the shown rows.
		// Example: under 商业贷款, 首付款 fills the first row.
		pay_type.setText(payName(g.getPaymentMethod()));
		if (g.getPaymentMethodList() != null) {
			for (int i = 0; i < g.getPaymentMethodList().size(); i++) {
				GetSignedDetail.PaymentMethodList p = g.getPaymentMethodList().get(i);
				int row = Arrays.asList(payLabels).indexOf(p.getPayContent());
				row = row < 0 ? i : row;
				if (row < payLabels.length) {
					pay_amount[row].setText(p.getReceivable());
					pay_date[row].setText(p.getReceivableDate());
				}
			}
		}
		ArrayList<JJInfo> brokers = new ArrayList<JJInfo>();
		if (g.getDealCategoryList() != null) {
			for (GetSignedDetail.DealCategoryList d : g.getDealCategoryList()) {
				JJInfo j = new JJInfo();
				j.setName(d.getRelationAgentName());
				j.setNumber(d.getProportionCommission());
				j.setPid(d.getRelationAgentId());
				brokers.add(j);
			}
		}
		setDeal(brokers, g.getDealCategory(), g.getReferenceName(), g.getReferenceProportion());
		signedDate_view.setText(g.getSignedDate());
		remark_view.setText(g.getRemark());
		// 详情中的网络图片（type 2）：进网格、进 pir（SetImage 不再重复添加）并记入 selectedPaths
		if (g.getImageList() != null) {
			for (int i = 0; i < g.getImageList().size(); i++) {
				AddpirModel app_ = new AddpirModel();
				app_.setIsnet("2");
				app_.setType("1");
				app_.setPath(g.getImageList().get(i).getSmallUrl() + "");
				ap.add(0, app_);
				ImageItem sai = new ImageItem();
				sai.type = "2";
				// The current time plus the index, so pictures added in one pass get different
				// ids.
				sai.imageId = EmmApplication.geTimes() + i;
				sai.sourcePath = app_.getPath();
				EmmApplication.pir.add(sai);
				selectedPaths.add(app_);
			}
		}
		padapter.SetDate(ap);
		// The attachment notice shows only when the count passes isNull and is not "0".
		if (EmmApplication.isNull(g.getAnnexNum()) && !"0".equals(g.getAnnexNum())) {
			annexNum_view.setText("存在以下" + g.getAnnexNum() + "个非图片附件，请通过电脑端查看  ");
			annex_layout.setVisibility(View.VISIBLE);
			annexList_list.setAdapter(new AnnexAdapter(NewSignedActivity.this, g.getAnnexList()));
		}
	}

	// 查询客户详情
	private void getCustomerDetail(String cusid) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("projectCode", EmmApplication.getProjectCode());
		paramMap.put("customerId", cusid);
		post("getCustomerDetail", paramMap, true, new Done() {
			public void run(String resData) {
				if (resData == null)
					return;
				GetCustomerDetail details = JSONObject.parseObject(resData, GetCustomerDetail.class);
				if ("1".equals(details.getResult())) {
					customerName_view.setText(details.getCustomerName());
					zj_type.setText(details.getPeDocumentType());
					peDocumentNumber_view.setText(details.getPeDocumentNumber());
					customerPhone_view.setText(details.getCustomerPhone());
					// An absent address is shown as empty rather than left as it was.
					select_address.setText(or(details.getPeContactAddress(), ""));
					pePostcode_view.setText(details.getPePostcode());
					// 由认购带入的付款方式优先
					if (!EmmApplication.isNull(t(pay_type))) {
						pay_type.setText(payName(details.getRqPaymentMethod()));
					}
				} else {
					EmmApplication.T(details.getErrorMsg());
				}
			}
		});
	}

	// 证件类型
	private void getDictionaryList() {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		// The reply's typeMap supplies the documentType list used by the type picker and typeId;
		// no dialog, since this runs alongside the consultant load.
		paramMap.put("busNumType", "12");
		paramMap.put("busNum", "01");
		post("getDictionaryListByProjectId", paramMap, false, new Done() {
			public void run(String resData) {
				if (resData == null)
					return;
				NewGetDictionaryList getdiction = JSONObject.parseObject(resData, NewGetDictionaryList.class);
				if ("1".equals(getdiction.getResult())) {
					DocumentType = getdiction.getTypeMap().getDocumentType();
				} else {
					EmmApplication.T(getdiction.getErrorMsg());
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled result changes nothing.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		if (requestCode == PICK_FROM_CAMERA) {
			ImageItem sai = new ImageItem();
			// Only the first captured file is used; it goes into pir and SetImage places it in the
			// grid.
			sai.sourcePath = Album.parseResult(data).get(0);
			sai.imageId = EmmApplication.geTimes();
			EmmApplication.pir.add(sai);
			SetImage();
		} else if (requestCode == SELECT_CUSTOMER) {
			// Name and phone fill at once from the list entry; the detail request then fills the
			// rest and sets those two again from the detail.
			GetCustomerList.CustomerList dinfo = (GetCustomerList.CustomerList) data.getSerializableExtra("CUSTOMER");
			customerId = dinfo.getCustomerId();
			customerName_view.setText(dinfo.getCustomerName());
			customerPhone_view.setText(dinfo.getMobile());
			getCustomerDetail(customerId);
		}
	}

	// 弹出拍照或者图片选择
	@SuppressLint("WrongConstant")
	public void popu() {
		// Raised by the open_Image_popu broadcast. The camera result returns through
		// onActivityResult, while album picks go through ImageBucketChooseActivity and reach the
		// grid through pir when onResume runs SetImage.
		View view3 = LayoutInflater.from(this).inflate(R.layout.item_popupwindow, null);
		popu_phone = new PopupWindow(view3, -1, -1);
		popu_phone.setFocusable(true);
		popu_phone.setOutsideTouchable(true);
		popu_phone.showAtLocation(view3, Gravity.BOTTOM, 0, 0);
		view3.setFocusableInTouchMode(true);
		view3.setOnKeyListener(new OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					popu_phone.dismiss();
				}
				// Returning false lets the back key go on being handled after the popup closes.
				return false;
			}
		});
		OnClickListener cancel = new OnClickListener() {
			public void onClick(View v) {
				popu_phone.dismiss();
				EmmApplication.setLog(NewSignedActivity.this);
			}
		};
		view3.setOnClickListener(cancel);
		((Button) view3.findViewById(R.id.item_popupwindows_cancel)).setOnClickListener(cancel);
		((Button) view3.findViewById(R.id.item_popupwindows_camera)).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				popu_phone.dismiss();
				Album.camera(activity).start(PICK_FROM_CAMERA);
			}
		});
		((Button) view3.findViewById(R.id.item_popupwindows_Photo)).setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				EmmApplication.bitmap = null;
				popu_phone.dismiss();
				EmmApplication.setData("Picture", "1");
				EmmApplication.IsMoreSelect = true;
				startActivity(new Intent(NewSignedActivity.this, ImageBucketChooseActivity.class));
			}
		});
	}

	/**
	 * Builds the image list on a worker thread, then runs AddSigned there: new pictures (pir type
	 * "1") as base64 with headType .jpg, the reopened signing's pictures with headType 0 (kept) or 1
	 * (removed).
	 */
	class RecordTaskUpdate extends AsyncTask<Void, Integer, Void> {
		String Audit;
		int IsUpDate;

		public RecordTaskUpdate(String Audit, int UpDate) {
			this.Audit = Audit;
			this.IsUpDate = UpDate;
		}

		@Override
		protected Void doInBackground(Void... arg) {
			ArrayList<ImageListInfo> list = new ArrayList<ImageListInfo>();
			for (int i = 0; i < EmmApplication.pir.size(); i++) {
				// Only pir items of type "1" are encoded as new pictures; the reopened network
				// pictures, type "2", are reported through selectedPaths below.
				if ("1".equals(EmmApplication.pir.get(i).type)) {
					ImageListInfo dinfo = new ImageListInfo();
					dinfo.setSignedUrl(EmmApplication.setPatchRtString(EmmApplication.pir.get(i).sourcePath));
					dinfo.setHeadType(".jpg");
					list.add(dinfo);
				}
			}
			for (int i = 0; i < selectedPaths.size(); i++) {
				// A reopened picture still in pir as type "2" is kept (headType "0"); one no
				// longer in pir is reported for removal ("1"). Example: pictures A and B with B
				// deleted give A "0" and B "1".
				boolean kept = false;
				for (int j = 0; j < EmmApplication.pir.size(); j++) {
					kept |= "2".equals(EmmApplication.pir.get(j).type)
							&& selectedPaths.get(i).getPath().equals(EmmApplication.pir.get(j).sourcePath);
				}
				ImageListInfo dinfo = new ImageListInfo();
				dinfo.setSignedUrl(selectedPaths.get(i).getPath());
				dinfo.setHeadType(kept ? "0" : "1");
				list.add(dinfo);
			}
			// AddSigned runs on this worker thread too, so its checks and its post start here, and
			// results reach the screen only through handler messages.
			AddSigned(list, Audit, IsUpDate);
			return null;
		}
	}

	/** 经纪人分佣行：姓名、分佣比例、经纪人id */
	public static class JJInfo {
		/**
		 * number is the share in percent as text, and pid is the agent id sent as relationAgentId;
		 * a blank row has an empty name and number and a null pid.
		 */
		private String name;
		private String number;
		private String pid;

		public JJInfo() {
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getNumber() {
			return number;
		}

		public void setNumber(String number) {
			this.number = number;
		}

		public String getPid() {
			return pid;
		}

		public void setPid(String pid) {
			this.pid = pid;
		}
	}

	/** 上传图片：signedUrl 为 base64 内容或网络地址，headType 为 .jpg（新图）、0（保留）、1（删除） */
	public static class ImageListInfo {
		private String signedUrl;
		private String headType;

		public ImageListInfo() {
		}

		public String getSignedUrl() {
			return signedUrl;
		}

		public void setSignedUrl(String signedUrl) {
			this.signedUrl = signedUrl;
		}

		public String getHeadType() {
			return headType;
		}

		public void setHeadType(String headType) {
			this.headType = headType;
		}
	}

	/** 请求中的经纪人分佣：proportionCommission 比例，relationAgentId 经纪人id */
	public static class dealCategoryList {
		private String proportionCommission;
		private String relationAgentId;

		public dealCategoryList() {
		}

		public String getProportionCommission() {
			return proportionCommission;
		}

		public void setProportionCommission(String proportionCommission) {
			this.proportionCommission = proportionCommission;
		}

		public String getRelationAgentId() {
			return relationAgentId;
		}

		public void setRelationAgentId(String relationAgentId) {
			this.relationAgentId = relationAgentId;
		}
	}
}
