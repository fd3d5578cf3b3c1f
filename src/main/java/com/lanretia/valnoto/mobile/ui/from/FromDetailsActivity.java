/*
 * Shows one deposit record, identified by the payDepositId extra, and lets the user act on it.
 * onCreate reads the intent extras, binds the views, wires the listeners, registers one receiver
 * for two broadcast actions, and then requests the detail. On success, getPayDepositDetail fills
 * every field and picks the bottom buttons from the audit status, storing that choice in opentype.
 * The two bottom buttons branch on opentype and IsToExamine: they open follow-up screens, a reject
 * screen, or a confirm popup that posts businessAudit. Five header rows toggle their sections
 * through paired boolean flags and arrow icons.
 */
package com.lanretia.valnoto.mobile.ui.from;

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
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.lanretia.valnoto.mobile.model.AddpirModel;
import com.lanretia.valnoto.mobile.model.BusinessAudit;
import com.lanretia.valnoto.mobile.model.GetPayDepositDetail;
import com.lanretia.valnoto.mobile.model.GetRoomList.RoomList;
import com.lanretia.valnoto.mobile.model.NewClassKehuModel;
import com.lanretia.valnoto.mobile.ui.RejectActivity;
import com.lanretia.valnoto.mobile.ui.signed.NewSignedActivity;
import com.lanretia.valnoto.mobile.ui.subscribe.NewSubscribeActivity;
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

/**
 * Most fields are view references bound once in initView. getpaydepositdetail, opentype,
 * payDepositRoomType and payDepositRoomeMsg hold state from the last successful detail response,
 * and the button handlers read that state later.
 */
public class FromDetailsActivity extends SwipeBackActivity {

	LinearLayout fangyuan, fangyuan_layout, kehu, kehu_layout;
	ImageView rt1, rt2;
	TextView reject_btn;
	/**
	 * These ids come from the launching intent in onCreate, where getStringExtra replaces the
	 * initial values and yields null for a missing extra. taskId is passed to the reject screen
	 * and sent with the audit request.
	 */
	private String payDepositId, customerId, taskId = "";
	TextView user_name, user_star, user_sex, user_number, customerStatus_view, customerOrigin_view,
			payDepositHouses_view, calculateArea_view, discountPrice_view,
			documentType_1_view, discountTotalPrice_view, mobile_view, mailPost_view, postcode_view, payDepositCode_view, payDepositMoney_view, agentId_view, payDepositDate_view, remark_view, auditReason, auditTime_view, auditStatus_view, auditId_view;
	private TextView realAmount_view;
	ImageView back_btn;
	TextView title_main, is_sure;
	MyListView kehuxinxi;

	private static final String TAG = "FromListDetailsActivity";
	TextView yewu_view, set_is_no;
	NewFromAdapter adapter;
	/**
	 * Holds the last parsed detail response and stays null until the first successful request. The
	 * button handlers read it only in the opentype 1, 3 and 4 branches, and only a response can
	 * set those values.
	 */
	GetPayDepositDetail getpaydepositdetail;
	BusinessAudit businessaudit;
	ArrayList<NewClassKehuModel> list = new ArrayList<NewClassKehuModel>();
	LinearLayout buttom_select;
	LinearLayout found_1, found_2;
	/**
	 * The mode chosen from the audit status in the last response: 0 until set, 1 for "待提交", 2 for
	 * "审核中", 3 for "已退回", 4 for "已通过". It keeps its previous value when IsToExamine is "1" or when
	 * the status matches none of these.
	 */
	private int opentype = 0;

	/**
	 * Always compared as "1".equals(IsToExamine), so a null from a missing extra acts like "0".
	 * The value is also sent to the server as isAudit.
	 */
	private String IsToExamine = "0";// 0自己查看 1审核界面过来

	// phone
	ArrayList<AddpirModel> ap;
	LinearLayout yewu_type, phone, auditing_view, annex_layout, image_layout,auditing_c_layout;
	RelativeLayout phone_layout;
	ImageView rt0, rt3;
	TextView from_htsm_view;// 图片附件
	PhoneSelectAdapter padapter;
	MyGridView grid_phone;
	ImageView rt1_p;
	MyListView annexList_list;
	TextView annexNum_view, phone_tel, v_lins, documentNumber_1_view,memberName_1_view,image_num;
	LinearLayout callphone_5;
	View view3;
	/**
	 * Recreated by each popu call; the close and confirm handlers dismiss the popup from that same
	 * call.
	 */
	PopupWindow popu_call;

	/**
	 * Open or closed state of each collapsible section; all start open. Each Do toggle method
	 * receives its current flag, stores the opposite, and sets the section's visibility and arrow
	 * icon to match.
	 */
	private boolean IsFangyuan = true;
	private boolean IsKehu = true;
	private boolean IsYEWU = true;
	private boolean IShtsm = true;
	private boolean IsAuditing = true;
	/**
	 * Both are replaced from each successful response. Only a room type of "0" blocks the opentype
	 * 4 actions, which then toast payDepositRoomeMsg instead of opening a screen.
	 */
	private String payDepositRoomType;
	private String payDepositRoomeMsg;
	private SwipeBackLayout mSwipeBackLayout;
	LinearLayout yewu_linear;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fromlist_details_activity);
		SetSwipeBackLayout(mSwipeBackLayout);
		// Publishes this screen in a static field of BaseActivity. onResume repeats this, so the
		// field points here again after returning from a screen launched from here.
		BaseActivity.activity = this;
		// Defaults used until a response supplies real values.
		payDepositRoomType = "999";
		payDepositRoomeMsg = "";
		// IsToExamine is overwritten here, so its "0" initializer only shows the intended default.
		payDepositId = getIntent().getStringExtra("payDepositId");
		IsToExamine = getIntent().getStringExtra("IsToExamine");
		customerId = getIntent().getStringExtra("customerId");
		taskId = getIntent().getStringExtra("taskId");
		// initView must run before initBtn, because initBtn attaches listeners to the views
		// initView finds. Both must finish before the request, whose callback writes into those
		// views.
		initView();
		SetRelativiLayoutPadding(R.id.bgResource);
		initBtn();
		// Both actions go to the same receiver: NEW_ON_CREATE_FROM reloads the detail and
		// FROM_LIST_DETAILS_FI_NI_ACTIVITY closes the screen. The single unregisterReceiver call
		// in onDestroy removes both registrations.
		IntentFilter intentFilter = new IntentFilter(EmmApplication.NEW_ON_CREATE_FROM);
		registerReceiver(mBroadcastReceiver, intentFilter);
		IntentFilter intentFilter1 = new IntentFilter(EmmApplication.FROM_LIST_DETAILS_FI_NI_ACTIVITY);
		registerReceiver(mBroadcastReceiver, intentFilter1);
		// Starts the first load; the request's onStart shows the loading dialog.
		getPayDepositDetail();

	}

	/**
	 * Binds every view reference by id and sets the fixed title and attachment label. It must
	 * precede initBtn and getPayDepositDetail, which both use these fields.
	 */
	private void initView() {
		fangyuan = (LinearLayout) findViewById(R.id.fangyuan);
		fangyuan_layout = (LinearLayout) findViewById(R.id.fangyuan_layout);
		rt1 = (ImageView) findViewById(R.id.rt1);
		kehu = (LinearLayout) findViewById(R.id.kehu);
		kehu_layout = (LinearLayout) findViewById(R.id.kehu_layout);
		rt2 = (ImageView) findViewById(R.id.rt2);
		reject_btn = (TextView) findViewById(R.id.reject_btn);
		title_main = (TextView) findViewById(R.id.title_main);
		title_main.setText(getString(R.string.from_detailsd));
		back_btn = (ImageView) findViewById(R.id.back_btn);
		is_sure = (TextView) findViewById(R.id.is_sure);
		kehuxinxi = (MyListView) findViewById(R.id.kehuxinxi);
		user_name = (TextView) findViewById(R.id.user_name);
		user_star = (TextView) findViewById(R.id.user_star);
		user_sex = (TextView) findViewById(R.id.user_sex);
		user_number = (TextView) findViewById(R.id.user_number);
		customerStatus_view = (TextView) findViewById(R.id.customerStatus_view);
		customerOrigin_view = (TextView) findViewById(R.id.customerOrigin_view);
		payDepositHouses_view = (TextView) findViewById(R.id.payDepositHouses_view);
		calculateArea_view = (TextView) findViewById(R.id.calculateArea_view);
		discountPrice_view = (TextView) findViewById(R.id.discountPrice_view);
		discountTotalPrice_view = (TextView) findViewById(R.id.discountTotalPrice_view);
		memberName_1_view = (TextView) findViewById(R.id.memberName_1_view);
		documentType_1_view = (TextView) findViewById(R.id.documentType_1_view);
		documentNumber_1_view = (TextView) findViewById(R.id.documentNumber_1_view);
		mobile_view = (TextView) findViewById(R.id.mobile_view);
		mailPost_view = (TextView) findViewById(R.id.mailPost_view);
		postcode_view = (TextView) findViewById(R.id.postcode_view);
		payDepositCode_view = (TextView) findViewById(R.id.payDepositCode_view);
		payDepositMoney_view = (TextView) findViewById(R.id.payDepositMoney_view);
		agentId_view = (TextView) findViewById(R.id.agentId_view);
		payDepositDate_view = (TextView) findViewById(R.id.payDepositDate_view);
		remark_view = (TextView) findViewById(R.id.remark_view);
		v_lins = (TextView) findViewById(R.id.v_lins);
		buttom_select = (LinearLayout) findViewById(R.id.buttom_select);
		phone_tel = (TextView) findViewById(R.id.phone_tel);
		auditReason = (TextView) findViewById(R.id.auditReason_view);
		auditTime_view = (TextView) findViewById(R.id.auditTime_view);
		auditStatus_view = (TextView) findViewById(R.id.auditStatus_view);
		auditId_view = (TextView) findViewById(R.id.auditId_view);
		found_1 = (LinearLayout) findViewById(R.id.found_1);
		found_2 = (LinearLayout) findViewById(R.id.found_2);
		set_is_no = (TextView) findViewById(R.id.set_is_no);
		// 业务类型
		yewu_linear = (LinearLayout) findViewById(R.id.yewu_linear);
		yewu_type = (LinearLayout) findViewById(R.id.yewu_type);
		rt0 = (ImageView) findViewById(R.id.rt0);
		yewu_view = (TextView) findViewById(R.id.yewu_view);
		callphone_5 = (LinearLayout) findViewById(R.id.callphone_5);
		realAmount_view = (TextView) findViewById(R.id.realAmount_view);
		// 客户信息
		callphone_5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dials only when the phone text is non-empty. The text stays empty until a
				// response fills phone_tel, so an early tap does nothing. customerId goes along
				// with the number.
				if (phone_tel.getText().toString() != null && !"".equals(phone_tel.getText().toString()) && !TextUtils.isEmpty(phone_tel.getText().toString())) {
					EmmApplication.callPhone(phone_tel.getText().toString(), customerId);
				}
			}
		});
		// phone

		phone = (LinearLayout) findViewById(R.id.phone);
		phone_layout = (RelativeLayout) findViewById(R.id.phone_layout);
		from_htsm_view = (TextView) findViewById(R.id.from_htsm_view);
	
			from_htsm_view.setText("图片附件");
			
		grid_phone = (MyGridView) findViewById(R.id.grid_phone);
		rt1_p = (ImageView) findViewById(R.id.rt1_p);
		annex_layout = (LinearLayout) findViewById(R.id.annex_layout);
		annexList_list = (MyListView) findViewById(R.id.annexList_list);
		annexNum_view = (TextView) findViewById(R.id.annexNum_view);
		// 审核信息
		auditing_view = (LinearLayout) findViewById(R.id.auditing_view);// 入口
		rt3=(ImageView) findViewById(R.id.rt3);//入口箭头
		auditing_c_layout = (LinearLayout) findViewById(R.id.auditing_c_layout);//出口
		image_num=(TextView) findViewById(R.id.image_num);
		image_layout=(LinearLayout) findViewById(R.id.image_layout);

	}

	/**
	 * First applies each section's starting flag to its body and arrow, then installs the click
	 * handlers. The grid adapter is created with ap, which is only assigned once a response with
	 * images has arrived.
	 */
	private void initBtn() {
		IsOpenOrClose(fangyuan_layout, IsFangyuan, rt1);
		
		IsOpenOrClose(yewu_linear, IsYEWU, rt0);
		IsOpenOrClose(kehu_layout, IsKehu, rt2);
		IsOpenOrClose(phone_layout, IShtsm, rt1_p);
		IsOpenOrClose(auditing_c_layout, IsAuditing, rt3);
		auditing_view.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DoAuditing(IsAuditing);
			}
		});
		yewu_type.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				DoKehuYeWu(IsYEWU);
			}
		});
		phone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				DoHTSMOpenOrClose(IShtsm);
			}
		});

		// The right-hand button, labelled "签约" when opentype is 4 and "审核退回" in review mode.
		// Opentype 1 or 3 only shows a notice, and opentype 4 leads to NewSignedActivity. The
		// IsToExamine check below is a separate if, so in review mode it opens RejectActivity
		// whatever happened above, unless an earlier return ended the handler.
		reject_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (opentype == 1 || opentype == 3) {
					EmmApplication.T("敬请期待");

				} else if (opentype == 4) {
					// A room type of "0" blocks signing and shows the server's message instead of
					// opening a screen.
					if ("0".equals(payDepositRoomType)) {
						EmmApplication.Ts(payDepositRoomeMsg);

					} else {
						// An enough flag of "0" stops the handler with a toast; the return also
						// skips the review-mode check at the end.
						if ("0".equals(getpaydepositdetail.getEnough())) {
							EmmApplication.Ts("还未收完认筹金");
							return;
						} else {
							Intent intent = new Intent();
							intent.putExtra("customerId", customerId);
							// A record already marked "1" opens the next screen with OpenType "1"
							// and no room data. Any other value opens it with OpenType "5" and
							// hands the room over through EmmApplication's static housinglist and
							// room.
							if ("1".equals(getpaydepositdetail.getIsPayDeposit())) {// 是否为交定
								intent.putExtra("OpenType", "1");
							} else {
								intent.putExtra("OpenType", "5");
								// Clears the shared house list so that it holds only the entry
								// built next.
								EmmApplication.IsGet = true;
								if (EmmApplication.IsGet) {
									EmmApplication.housinglist.clear();
								}
								// roomt becomes the single list entry and room the separate
								// current-room object. Both take the room name from
								// payDepositHouses_view. room also takes area, unit price and
								// total from the text views, while the ids and discount amount
								// come from the model.
								RoomList roomt = new RoomList();
								roomt.setRoomId(getpaydepositdetail.getRoomId());
								Log.v(TAG, "roomid:" + getpaydepositdetail.getRoomId());
								roomt.setRoomName(payDepositHouses_view.getText().toString().trim());
								roomt.setDiscountAmount(getpaydepositdetail.getDiscountAmount());
								// When EmmApplication.isNull returns true for the rate string, the
								// rate is parsed, multiplied by 100 and passed through drop2;
								// otherwise it is "0". For example, "0.5" becomes 50.0, and the
								// string "50.0" goes to drop2. Double.valueOf throws
								// NumberFormatException for text that is not a number.
								roomt.setDiscountRate(EmmApplication.isNull(getpaydepositdetail.getDiscountRate()) ? EmmApplication.drop2((Double.valueOf(getpaydepositdetail.getDiscountRate()) * 100) + "") : "0");
								roomt.setFloorType(getpaydepositdetail.getFloorType());
								EmmApplication.housinglist.add(roomt);
								RoomList room = new RoomList();
								room.setCalculateArea(calculateArea_view.getText().toString().trim());
								room.setDiscountAmount(getpaydepositdetail.getDiscountAmount());
								room.setDiscountPrice(discountPrice_view.getText().toString().trim());
								room.setDiscountRate(EmmApplication.isNull(getpaydepositdetail.getDiscountRate()) ? EmmApplication.drop2((Double.valueOf(getpaydepositdetail.getDiscountRate()) * 100) + "") : "0");
								room.setDiscountTotalPrice(discountTotalPrice_view.getText().toString().trim());
								room.setRoomId(getpaydepositdetail.getRoomId());
								room.setRoomName(payDepositHouses_view.getText().toString().trim());
								EmmApplication.room = room;
							}
							
							// These extras are sent in both OpenType cases; activitytype "rc" is
							// added only on this signing path.
							intent.putExtra("payDepositId", payDepositId);
							intent.putExtra("payDepositCode", getpaydepositdetail.getPayDepositCode());
							intent.putExtra("payDepositMoney", getpaydepositdetail.getPayDepositMoney());
							intent.putExtra("realAmount", getpaydepositdetail.getRealAmount());
							intent.putExtra("activitytype", "rc");
							intent.setClass(FromDetailsActivity.this, NewSignedActivity.class);
							startActivity(intent);
						}
					}

				}
				// In review mode opentype stays 0, because the response never sets it there. The
				// branches above are therefore skipped, and this launch is the button's only
				// effect.
				if ("1".equals(IsToExamine)) {
					Intent intent = new Intent();
					intent.setClass(FromDetailsActivity.this, RejectActivity.class);
					intent.putExtra("businessType", "1");
					intent.putExtra("taskId", taskId);
					intent.putExtra("payDepositId", payDepositId);
					startActivity(intent);
				}

			}
		});
		back_btn.setVisibility(ImageView.VISIBLE);
		// Hides the loading dialog, finishes, and asks the list screen to reload by broadcasting
		// NEW_ON_CREATE_FROM_LIST. IsReload is set to 1 first, so no further broadcast is sent
		// while it stays 1. onKeyDown applies the same rule.
		back_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Loading.hideDialogForLoading();
				FromDetailsActivity.this.finish();
				if (EmmApplication.IsReload != 1) {
					EmmApplication.IsReload = 1;
					sendBroadcast(new Intent(EmmApplication.NEW_ON_CREATE_FROM_LIST));
				}
				if ("1".equals(IsToExamine)) {
					EmmApplication.IsReloadToExamine = true;
				}

			}
		});
		// The left-hand button, labelled "认筹" for opentype 1 and 3, "认购" for 4, and "审核通过" in
		// review mode. The 1/3 path puts OpenType as the int 1, while the opentype 4 path puts the
		// strings "1" or "5".
		is_sure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (opentype == 1 || opentype == 3) {
					// 认筹信息
					EmmApplication.getpaydepositdetail = getpaydepositdetail;
					Intent intent = new Intent();
					intent.putExtra("customerId", customerId);
					intent.putExtra("OpenType", 1);
					intent.putExtra("payDepositId", payDepositId);
					intent.setClass(FromDetailsActivity.this, NewFromActivity.class);
					startActivity(intent);
				} else if (opentype == 4) {
					// The same room-type gate, enough check and room hand-off as the signing
					// button. Here the target is NewSubscribeActivity and no activitytype extra is
					// added.
					if ("0".equals(payDepositRoomType)) {
						EmmApplication.Ts(payDepositRoomeMsg);
					} else {
						if ("0".equals(getpaydepositdetail.getEnough())) {
							EmmApplication.Ts("还未收完认筹金");
							return;
						} else {
							Intent intent = new Intent();
							intent.putExtra("customerId", customerId);
							if ("1".equals(getpaydepositdetail.getIsPayDeposit())) {
								intent.putExtra("OpenType", "1");
							} else {
								intent.putExtra("OpenType", "5");

								EmmApplication.IsGet = true;
								if (EmmApplication.IsGet) {
									EmmApplication.housinglist.clear();
								}
								RoomList roomt = new RoomList();
								roomt.setRoomId(getpaydepositdetail.getRoomId());
								Log.v(TAG, "roomid:" + getpaydepositdetail.getRoomId());
								roomt.setRoomName(payDepositHouses_view.getText().toString().trim());
								roomt.setDiscountAmount(getpaydepositdetail.getDiscountAmount());
								roomt.setDiscountRate(EmmApplication.isNull(getpaydepositdetail.getDiscountRate()) ? EmmApplication.drop2((Double.valueOf(getpaydepositdetail.getDiscountRate()) * 100) + "") : "0");
								roomt.setFloorType(getpaydepositdetail.getFloorType());
								EmmApplication.housinglist.add(roomt);
								RoomList room = new RoomList();
								room.setCalculateArea(calculateArea_view.getText().toString().trim());
								room.setDiscountAmount(getpaydepositdetail.getDiscountAmount());
								room.setDiscountPrice(discountPrice_view.getText().toString().trim());
								room.setDiscountRate(EmmApplication.isNull(getpaydepositdetail.getDiscountRate()) ? EmmApplication.drop2((Double.valueOf(getpaydepositdetail.getDiscountRate()) * 100) + "") : "0");
								room.setDiscountTotalPrice(discountTotalPrice_view.getText().toString().trim());
								room.setRoomId(getpaydepositdetail.getRoomId());
								room.setRoomName(payDepositHouses_view.getText().toString().trim());

								EmmApplication.room = room;
							}
							
							intent.putExtra("payDepositId", payDepositId);
							intent.putExtra("payDepositCode", getpaydepositdetail.getPayDepositCode());
							intent.putExtra("payDepositMoney", getpaydepositdetail.getPayDepositMoney());
							intent.putExtra("realAmount", getpaydepositdetail.getRealAmount());
							intent.setClass(FromDetailsActivity.this, NewSubscribeActivity.class);
							startActivity(intent);
						}
					}
				}
				// In review mode this opens the confirmation popup; with opentype still 0, that is
				// the only effect.
				if ("1".equals(IsToExamine)) {
					popu();
				}

			}
		});
		fangyuan.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				DoOpenOrClose(IsFangyuan);
			}
		});
		kehu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				DoKehuOpenOrClose(IsKehu);
			}
		});

		// The adapter is built before any response. The success callback later swaps its data
		// through SetDate, so this adapter stays attached to the grid.
		padapter = new PhoneSelectAdapter(this, ap, 0);
		grid_phone.setAdapter(padapter);
		grid_phone.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
				// Only entries of type "1" open the viewer, which receives, through static fields,
				// the tapped position and the paths of all type-"1" entries in ap, in order. The
				// grid is given only ap's first entry, so position 0 is the only tap, and the
				// viewer opens at the first of all image paths.
				if ("1".equals(ap.get(postion).getType())) {
					ViewPagerActivity.postion = postion;
					ViewPagerActivity.sDrawables.clear();
					for (int j = 0; j < ap.size(); j++) {
						if ("1".equals(ap.get(j).getType())) {
							ViewPagerActivity.sDrawables.add(ap.get(j).getPath());
						}
					}
					Intent intent = new Intent(FromDetailsActivity.this, ViewPagerActivity.class);// 大图
					startActivity(intent);
				}

			}
		});
	}
	
	/**
	 * Receives the current flag for the audit section. False opens the section and true closes it,
	 * and the flag is updated to the new state. j_bottom marks an open section and j_top a closed
	 * one, as in the other toggles.
	 */
	private void DoAuditing(boolean isopen) {
		if (!isopen) {
			IsAuditing = true;
			auditing_c_layout.setVisibility(LinearLayout.VISIBLE);
			rt3.setImageResource(R.drawable.j_bottom);
		} else {
			IsAuditing = false;
			auditing_c_layout.setVisibility(LinearLayout.GONE);
			rt3.setImageResource(R.drawable.j_top);
		}
	}

	/**
	 * Same toggle rule for the customer section: flag IsKehu, body kehu_layout, arrow rt2.
	 */
	private void DoKehuOpenOrClose(boolean isopen) {
		if (!isopen) {
			IsKehu = true;
			kehu_layout.setVisibility(LinearLayout.VISIBLE);
			rt2.setImageResource(R.drawable.j_bottom);
		} else {
			IsKehu = false;
			kehu_layout.setVisibility(LinearLayout.GONE);
			rt2.setImageResource(R.drawable.j_top);
		}
	}
	/**
	 * Same toggle rule for the business-type section: flag IsYEWU, body yewu_linear, arrow rt0.
	 */
	private void DoKehuYeWu(boolean isopen) {
		if (!isopen) {
			IsYEWU = true;
			yewu_linear.setVisibility(LinearLayout.VISIBLE);
			rt0.setImageResource(R.drawable.j_bottom);
		} else {
			IsYEWU = false;
			yewu_linear.setVisibility(LinearLayout.GONE);
			rt0.setImageResource(R.drawable.j_top);
		}
	}

	/**
	 * Same toggle rule for the image-attachment section: flag IShtsm, body phone_layout, arrow
	 * rt1_p.
	 */
	private void DoHTSMOpenOrClose(boolean isopen) {
		if (!isopen) {
			IShtsm = true;
			phone_layout.setVisibility(LinearLayout.VISIBLE);
			rt1_p.setImageResource(R.drawable.j_bottom);
		} else {
			IShtsm = false;
			phone_layout.setVisibility(LinearLayout.GONE);
			rt1_p.setImageResource(R.drawable.j_top);
		}
	}
	/**
	 * Applies a flag without changing it; only initBtn calls it, to set each section's starting
	 * look.
	 */
	private void IsOpenOrClose(View view,boolean isopen,ImageView rt) {
		if (isopen) {
			view.setVisibility(LinearLayout.VISIBLE);
			rt.setImageResource(R.drawable.j_bottom);
		} else {
			view.setVisibility(LinearLayout.GONE);
			rt.setImageResource(R.drawable.j_top);
		}
	}
	/**
	 * Same toggle rule for the room section: flag IsFangyuan, body fangyuan_layout, arrow rt1.
	 */
	private void DoOpenOrClose(boolean isopen) {
		if (!isopen) {
			IsFangyuan = true;
			fangyuan_layout.setVisibility(LinearLayout.VISIBLE);
			rt1.setImageResource(R.drawable.j_bottom);
		} else {
			IsFangyuan = false;
			fangyuan_layout.setVisibility(LinearLayout.GONE);
			rt1.setImageResource(R.drawable.j_top);
		}
	}

	/**
	 * Builds a full-screen confirmation popup from is_sure_popu on each call. The close control
	 * only dismisses it. The confirm control dismisses it and sends the audit with business type
	 * "认筹", status "1" and the trimmed remark text, which may be empty.
	 */
	private void popu() {
		// 第一步骤：窗口的实例化

		view3 = LayoutInflater.from(this).inflate(R.layout.is_sure_popu, null);
		popu_call = new PopupWindow(view3, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		popu_call.setFocusable(true);
		popu_call.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
		popu_call.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popu_call.showAtLocation(view3, Gravity.CENTER, 0, 0);
		popu_call.showAsDropDown(view3, 0, 0);
		popu_call.setFocusable(true);
		popu_call.setOutsideTouchable(true);
		view3.setFocusable(true);
		view3.setFocusableInTouchMode(true);

		// Returning false leaves every key event unconsumed here, so the listener has no effect on
		// key handling.
		view3.setOnKeyListener(new View.OnKeyListener() {// 捕捉返回事件监听

					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						return false;
					}
				});

		TextView dismiss = (TextView) view3.findViewById(R.id.dismiss);// 关闭
		TextView shuerbtn = (TextView) view3.findViewById(R.id.shuerbtn);// 确认
		final TextView content_ed = (TextView) view3.findViewById(R.id.content_ed);// 备注
		dismiss.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popu_call.dismiss();

			}
		});
		shuerbtn.setOnClickListener(new OnClickListener() {// 提交审核

					@Override
					public void onClick(View v) {
						popu_call.dismiss();
						businessAudit("认筹", "1", content_ed.getText().toString().trim());
					}
				});
	}

	/**
	 * Points BaseActivity.activity back at this screen on return; the IsReload check only writes a
	 * log entry.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		BaseActivity.activity = this;

		if (EmmApplication.IsReload != 1) {

			Log.v(TAG, ":-------" + "1");

		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared loading flag, then unregisters the receiver registered for both
		// actions in onCreate.
		EmmApplication.IsLoadingFromList = false;
		unregisterReceiver(mBroadcastReceiver);
	}

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();
			// A reload reruns the whole request and re-renders every field, including the button
			// layout and opentype.
			if (action.equals(EmmApplication.NEW_ON_CREATE_FROM)) {
				Log.v(TAG, ":-------" + "");
				getPayDepositDetail();
			}

			// Marks the review list for reload before closing, matching what a successful audit
			// does.
			if (action.equals(EmmApplication.FROM_LIST_DETAILS_FI_NI_ACTIVITY)) {
				Log.v(TAG, ":-------" + "关闭界面");
				EmmApplication.IsReloadToExamine = true;
				FromDetailsActivity.this.finish();
			}

		}
	};

	/**
	 * Posts the detail request and renders the result. updateUrl is called with the method name
	 * before EmmApplication.urlStr is read for the post. The form field "body" carries
	 * {"params":{...}}, with the common session fields plus payDepositId and isAudit.
	 */
	private void getPayDepositDetail() {
		EmmApplication.updateUrl("getPayDepositDetail");
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("version", EmmApplication.getPackageManager(5));
		map.put("merchantId", EmmApplication.getData(EmmApplication.merchantId));
		map.put("token", EmmApplication.getToken());
		map.put("userId", EmmApplication.getUserId_2());
		map.put("terminalCode", EmmApplication.getPackageManager(2));
		map.put("projectCode", EmmApplication.getProjectCode());
		map.put("payDepositId", payDepositId);
		map.put("isAudit", IsToExamine);// IsToExamine
		// =1为审核页面提交 =0为本页面
		Map<String, Object> lastmap = new HashMap<String, Object>();
		lastmap.put("params", map);

		// fastjson serializes the nested map; for an id of 42 the body looks like
		// {"params":{"payDepositId":"42","isAudit":"0",...}}. Key order follows HashMap iteration.
		JSONObject josnobj = new JSONObject(lastmap);
		String jsonstring = josnobj.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstring);
		Log.v(TAG, "getPayDepositDetail-->post:" + EmmApplication.urlStr + "?body=" + jsonstring);
		AsyncHttpClient client = new AsyncHttpClient();
		// loopj delivers these callbacks on the thread that created the handler, here the UI
		// thread, so the views are updated directly inside them.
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
						// Hides any dialog left by an earlier request before showing a new one
						// with a 60000 ms limit. onFinish and onFailure both hide it again.
						Loading.hideDialogForLoading();
						Loading.showDialogForLoading(FromDetailsActivity.this, "正在加载...", false, true, 60000L);
						Log.v(TAG, "请求开始");
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						// A null body stops processing. A body without a resData object logs and
						// stops, leaving the previous state and views unchanged.
						if (content == null) {
							return;
						}
						Log.v(TAG, content);
						JSONObject jonobj2 = JSONObject.parseObject(content);
						JSONObject resIdentityInfo = (JSONObject) jonobj2.get("resData");
						if (resIdentityInfo == null) {
							Log.v(TAG, "信息返回值为空");
							return;
						}
						getpaydepositdetail = JSONObject.parseObject(resIdentityInfo.toString(),
								GetPayDepositDetail.class);

						// A result of "1" means success. Any other value toasts errorMsg and
						// leaves the views and opentype as they were.
						if ("1".equals(getpaydepositdetail.getResult())) {
							Log.v("获取成功", "");
							realAmount_view.setText(getpaydepositdetail.getRealAmount());
							
							// The try blocks only catch a NullPointerException raised inside the
							// getter. A getter returning null stores null, which "0".equals treats
							// as not blocked.
							try {
								payDepositRoomType = getpaydepositdetail.getPayDepositRoomType();
							} catch (NullPointerException e) {
								Log.v(TAG, "payDepositRoomType-->" + "为空");
								payDepositRoomType = "999";
							}
							try {
								payDepositRoomeMsg = getpaydepositdetail.getPayDepositRoomeMsg();
							} catch (NullPointerException e) {
								Log.v(TAG, "payDepositRoomeMsg-->" + "为空");

							}
							yewu_view.setText(getpaydepositdetail.getBusinessStatus());
							user_name.setText(getpaydepositdetail.getCustomerName());
							// The star shows only for the exact value "是"; INVISIBLE keeps its
							// space in the layout.
							user_star.setVisibility(("是".equals(getpaydepositdetail.getCustomerStar())) ? View.VISIBLE : View.INVISIBLE);
							phone_tel.setText(getpaydepositdetail.getCustomerPhone());
							user_sex.setText(getpaydepositdetail.getCustomerSex());
							user_number.setText(getpaydepositdetail.getIntentionLevel());
							customerStatus_view.setText(getpaydepositdetail.getCustomerStatus());
							customerOrigin_view.setText(getpaydepositdetail.getCustomerOrigin());
							// For an already-paid record ("1") the room block found_1 is hidden
							// and its four fields are not written, so they keep any earlier text.
							// The opentype 4 handlers read those fields only on the not-paid path,
							// after they have been filled.
							if ("1".equals(getpaydepositdetail.getIsPayDeposit())) {
								set_is_no.setText("是");
								found_1.setVisibility(LinearLayout.GONE);
							} else {
								set_is_no.setText("否");
								found_1.setVisibility(LinearLayout.VISIBLE);
							payDepositHouses_view.setText(getpaydepositdetail.getPayDepositHouses());
							calculateArea_view.setText(getpaydepositdetail.getCalculateArea());
							discountPrice_view.setText(getpaydepositdetail.getDiscountPrice());
								discountTotalPrice_view.setText(getpaydepositdetail.getDiscountTotalPrice());

							}
							memberName_1_view.setText(getpaydepositdetail.getCustomerName());
							documentType_1_view.setText(getpaydepositdetail.getDocumentType());
							documentNumber_1_view.setText(getpaydepositdetail.getDocumentNumber());
							// Family members become rows numbered from 1; two members give "1" and
							// "2". With no members the list adapter is neither set nor cleared, so
							// a reload keeps the older rows.
							if (getpaydepositdetail.getCustomerFamilyList() != null && getpaydepositdetail.getCustomerFamilyList().size() > 0) {
								ArrayList<NewClassKehuModel> list = new ArrayList<NewClassKehuModel>();
								for (int i = 0; i < getpaydepositdetail.getCustomerFamilyList().size(); i++) {
									NewClassKehuModel c = new NewClassKehuModel();
									c.setCode(getpaydepositdetail.getCustomerFamilyList().get(i).getDocumentNumber());
									c.setName(getpaydepositdetail.getCustomerFamilyList().get(i).getMemberName());
									c.setNumber((i + 1) + "");
									c.setType(getpaydepositdetail.getCustomerFamilyList().get(i).getDocumentType());
									list.add(c);
								}
								adapter = new NewFromAdapter(FromDetailsActivity.this, list);
								kehuxinxi.setAdapter(adapter);
								adapter.SetType(1);
							}

							mobile_view.setText(getpaydepositdetail.getMobile());
							mailPost_view.setText(getpaydepositdetail.getMailPost());
							postcode_view.setText(getpaydepositdetail.getPostcode());
							payDepositCode_view.setText(getpaydepositdetail.getPayDepositCode());
							payDepositMoney_view.setText(getpaydepositdetail.getPayDepositMoney());
							agentId_view.setText(getpaydepositdetail.getAgentId());
							payDepositDate_view.setText(getpaydepositdetail.getPayDepositDate());
							// Shows the remark when EmmApplication.isNull returns true for it,
							// otherwise "暂无备注".
							remark_view.setText(EmmApplication.isNull(getpaydepositdetail.getRemark()) ? getpaydepositdetail.getRemark() : "暂无备注");
							auditStatus_view.setText(getpaydepositdetail.getAuditStatus());
							auditReason.setText(getpaydepositdetail.getAuditReason());
							auditId_view.setText(getpaydepositdetail.getAuditId());
							auditTime_view.setText(getpaydepositdetail.getAuditTime());
							// phone
							// 图片附件
							if (getpaydepositdetail.getImageList() != null && getpaydepositdetail.getImageList().size() > 0) {
								image_layout.setVisibility(LinearLayout.GONE);
								ap = new ArrayList<AddpirModel>();
								for (int i = 0; i < getpaydepositdetail.getImageList().size(); i++) {
									AddpirModel ad = new AddpirModel();
									ad.setIsnet("2");
									ad.setType("1");
									ad.setPath(getpaydepositdetail.getImageList().get(i).getSmallUrl());
									ap.add(ad);
								}
								image_num.setVisibility(TextView.VISIBLE);
								image_num.setText(" ("+getpaydepositdetail.getImageList().size()+")");
								grid_phone.setNumColumns(1);
								ArrayList<AddpirModel> list1 = new ArrayList<AddpirModel>();
								list1.add(ap.get(0));
								// Keeps the adapter made in initBtn and swaps its data; a new
								// adapter is made only if none exists.
								if (padapter == null) {
									padapter = new PhoneSelectAdapter(FromDetailsActivity.this, list1, 0);
									grid_phone.setAdapter(padapter);
								} else {
									padapter.SetDate(list1);
								}
							} else {
								// Without images the grid gets an empty list and the count is
								// hidden, while ap keeps whatever an earlier response stored.
								image_num.setVisibility(TextView.GONE);
								ArrayList<AddpirModel> list1 = new ArrayList<AddpirModel>();
								if (padapter == null) {
									padapter = new PhoneSelectAdapter(FromDetailsActivity.this, list1, 0);
									grid_phone.setAdapter(padapter);
								} else {
									padapter.SetDate(list1);
								}
							}
							
							// Non-image attachments exist unless annexNum is null, "0" or the text
							// "null"; a value of "2" shows the message with 2 and lists
							// getAnnexList. Across both branches, image_layout ends up visible
							// only when there are neither such attachments nor images.
							if (getpaydepositdetail.getAnnexNum() != null && !"0".equals(getpaydepositdetail.getAnnexNum()) && !"null".equals(getpaydepositdetail.getAnnexNum())) {
								image_layout.setVisibility(LinearLayout.GONE);
								annexNum_view.setText("存在以下" + getpaydepositdetail.getAnnexNum() + "个非图片附件，请通过电脑端查看");
								annex_layout.setVisibility(LinearLayout.VISIBLE);
								AnnexAdapter annexadapter = new AnnexAdapter(FromDetailsActivity.this, getpaydepositdetail.getAnnexList());
								annexList_list.setAdapter(annexadapter);
							} else {
								annex_layout.setVisibility(LinearLayout.GONE);
								image_layout.setVisibility(LinearLayout.GONE);
								if (getpaydepositdetail.getImageList() == null|| getpaydepositdetail.getImageList().size()<=0) {
									image_layout.setVisibility(LinearLayout.VISIBLE);
								}
								
							}
							// 根据审核状态设置底部按钮
							if ("1".equals(IsToExamine)) {// 为审核按钮
								// Review mode shows both buttons as approve and return and does
								// not touch opentype, so the click handlers' opentype branches do
								// not fire.
								buttom_select.setVisibility(LinearLayout.VISIBLE);
								is_sure.setVisibility(LinearLayout.VISIBLE);
								is_sure.setText("审核通过");
								reject_btn.setVisibility(LinearLayout.VISIBLE);
								reject_btn.setText("审核退回");

							} else {
								// Outside review mode the audit status text picks the mode.
								// Pending and returned records offer only the left button with the
								// divider hidden. A status matching none of the four leaves the
								// bar and opentype unchanged.
								if ("待提交".equals(getpaydepositdetail.getAuditStatus())) {
									buttom_select.setVisibility(LinearLayout.VISIBLE);
									v_lins.setVisibility(LinearLayout.GONE);
									reject_btn.setVisibility(LinearLayout.GONE);
									is_sure.setVisibility(LinearLayout.VISIBLE);
									is_sure.setText("认筹");
									opentype = 1;
								} else if ("审核中".equals(getpaydepositdetail.getAuditStatus())) {
									// Under review the whole button bar is hidden, so no action is
									// offered.
									opentype = 2;
									buttom_select.setVisibility(LinearLayout.GONE);
								} else if ("已退回".equals(getpaydepositdetail.getAuditStatus())) {
									opentype = 3;
									buttom_select.setVisibility(LinearLayout.VISIBLE);
									v_lins.setVisibility(LinearLayout.GONE);
									reject_btn.setVisibility(LinearLayout.GONE);
									is_sure.setVisibility(LinearLayout.VISIBLE);
									is_sure.setText("认筹");
								} else if ("已通过".equals(getpaydepositdetail.getAuditStatus())) {// 认购
									// Approved records show both buttons with the divider:
									// subscribe on the left and sign on the right.
									opentype = 4;
									buttom_select.setVisibility(LinearLayout.VISIBLE);
									v_lins.setVisibility(LinearLayout.VISIBLE);
									reject_btn.setVisibility(LinearLayout.VISIBLE);
									is_sure.setVisibility(LinearLayout.VISIBLE);
									is_sure.setText("认购");
									reject_btn.setText("签约");
								}

							}

						} else {
							// The error path keeps the earlier view state and opentype, so buttons
							// from a previous successful load stay active.
							EmmApplication.T(getpaydepositdetail.getErrorMsg());
							Log.v("获取失败", "errorCode:" + getpaydepositdetail.getErrorCode() + "errorMsg:" + getpaydepositdetail.getErrorMsg());
						}
					}

				});

	}

	/**
	 * The back key performs the same one-time list-reload broadcast and review flag as the back
	 * button, then hands the event to the default handling. Other keys pass straight through.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (EmmApplication.IsReload != 1) {
				EmmApplication.IsReload = 1;
				sendBroadcast(new Intent(EmmApplication.NEW_ON_CREATE_FROM_LIST));
			}
			if ("1".equals(IsToExamine)) {
				EmmApplication.IsReloadToExamine = true;
			}

		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Posts an audit decision for this record in the same envelope as the detail request, adding
	 * businessId (payDepositId), businessType, taskId, auditStatus and remark. Success marks the
	 * review list for reload and closes this screen. Failure toasts the server's message and
	 * stays.
	 */
	private void businessAudit(String businessType, String auditStatus, String remark) {
		EmmApplication.updateUrl("businessAudit");
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("version", EmmApplication.getPackageManager(5));
		map.put("merchantId", EmmApplication.getData(EmmApplication.merchantId));
		map.put("token", EmmApplication.getToken());
		map.put("userId", EmmApplication.getUserId_2());
		map.put("terminalCode", EmmApplication.getPackageManager(2));
		map.put("projectCode", EmmApplication.getProjectCode());
		// 业务id
		map.put("businessId", payDepositId);
		// 业务类型
		map.put("businessType", businessType);
		// 待办任务id
		map.put("taskId", taskId);
		// 审核状态
		map.put("auditStatus", auditStatus);
		// 备注
		map.put("remark", remark);
		Map<String, Object> lastmap = new HashMap<String, Object>();
		lastmap.put("params", map);

		JSONObject josnobj = new JSONObject(lastmap);
		String jsonstring = josnobj.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstring);
		Log.v("businessAudit-->post", EmmApplication.urlStr + "?body=" + jsonstring);
		AsyncHttpClient client = new AsyncHttpClient();
		// Loading-dialog handling mirrors the detail request: one dialog per request, hidden on
		// finish or failure.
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
						Loading.showDialogForLoading(FromDetailsActivity.this, "正在加载...", false, true, 60000L);
						Log.v(TAG, "请求开始");
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						if (content == null) {
							return;
						}
						JSONObject jonobj2 = JSONObject.parseObject(content);
						JSONObject resIdentityInfo = (JSONObject) jonobj2.get("resData");
						if (resIdentityInfo == null) {
							Log.v(TAG, "信息返回值为空");
							return;
						}
						// A result of "1" counts as success; the parsed object is kept in
						// businessaudit, and only this callback reads it.
						businessaudit = JSONObject.parseObject(resIdentityInfo.toString(), BusinessAudit.class);

						if ("1".equals(businessaudit.getResult())) {
							Log.v("获取成功", "");
							EmmApplication.T("审核成功");
							EmmApplication.IsReloadToExamine = true;
							FromDetailsActivity.this.finish();
						} else {
							EmmApplication.T(businessaudit.getErrorMsg());
							Log.v("获取失败", "errorCode:" + businessaudit.getErrorCode() + "errorMsg:" + businessaudit.getErrorMsg());
						}
					}

				});

	}
}
