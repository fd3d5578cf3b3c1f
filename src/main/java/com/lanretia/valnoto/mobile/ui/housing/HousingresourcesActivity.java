/*
 * Lets the user pick one room by drilling down through four cascading levels (group, building,
 * unit, room). Each level is a header TextView that toggles its own list. Picking an item stores
 * its name and ID, collapses that list, opens the next one, resets the lower headers to their
 * placeholder text and posts a request for the next level's list. Each response fills that level's
 * adapter and the cached response object the item-click handlers index by position. When the
 * server returns no list for a level, the handler fills that level with "无" and asks for the
 * following level using the parent IDs. The confirm button checks the header texts, then appends a
 * RoomList bean to the static EmmApplication.housinglist and finishes.
 */
package com.lanretia.valnoto.mobile.ui.housing;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.adapter.SelectGroupAdapter;
import com.lanretia.valnoto.mobile.adapter.SelectRommAdapter;
import com.lanretia.valnoto.mobile.adapter.SelectUnitListAdapter;
import com.lanretia.valnoto.mobile.adapter.SelectbuildingAdapter;
import com.lanretia.valnoto.mobile.application.EmmApplication;
import com.lanretia.valnoto.mobile.base.BaseActivity;
import com.lanretia.valnoto.mobile.model.GetBuildingList;
import com.lanretia.valnoto.mobile.model.GetPremisesList;
import com.lanretia.valnoto.mobile.model.GetRoomList;
import com.lanretia.valnoto.mobile.model.GetUnitList;
import com.quavalor.product.tools.MyListView;
import com.quavalor.product.tools.PopuContent;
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
 * Screen state lives in parallel per-level fields: IsSelectN, IsopenN, contentN/contentNID, the
 * cached GetXxxList responses and the adapters. Every handler that changes one level rewrites the
 * flags, arrows and visibility of all four levels together.
 */
public class HousingresourcesActivity extends SwipeBackActivity {
	ImageView back_btn;
	TextView title_main;
	TextView sure_btn;
	TextView project_name;
	TextView select1, select2,select3,select4;
	View line_group, line_buildings,line_cell,line_roomnumber;
	MyListView want_list1, want_list2, want_list3,want_list4;
	ImageView icon_1, icon_2, icon_3,icon_4;
	SelectGroupAdapter adapter;
	SelectUnitListAdapter unadapter;
	SelectbuildingAdapter badapter;
	SelectRommAdapter roomadapter;
	String project_ID;
	GetPremisesList getpremises;
	GetBuildingList getbuilding;
	GetUnitList getunit;
	GetRoomList getroom;
	/**
	 * IsSelectN becomes true once level N has a value, real or "无". Header N+1 opens only while
	 * IsSelectN is true, and choosing a higher level clears the lower flags.
	 */
	boolean IsSelect1 = false, IsSelect2 = false, IsSelect3 = false,IsSelect4 = false;
	/**
	 * IsopenN tracks whether list N is shown. The arrow icon is right_arrow22 while open and
	 * right_arrow while closed.
	 */
	boolean Isopen1 = false, Isopen2 = false, Isopen3 = false,Isopen4 = false;
	private SwipeBackLayout mSwipeBackLayout;
	/**
	 * Name/ID pairs for the four levels. floorType and the discount fields come from the chosen
	 * room, and floorType decides how the discount rate is converted on confirm.
	 */
	private String content1,content1ID, content2,content2ID, content3,content3ID, content4,content4ID,floorType;
	private static final String TAG = "HOUSING_RES";
	/**
	 * Start as "0", but a room pick overwrites both with whatever the room item holds, possibly
	 * null. Confirm normalises only discountRate.
	 */
	private String discountAmount="0",discountRate="0";
	boolean icon_1_boolean=false,icon_2_boolean=false,icon_3_boolean=false,icon_4_boolean=false;
	/**
	 * Read from the launching intent, with false as the default. It only selects which title
	 * string is shown.
	 */
	boolean isNewFrom=false;
	@Override
	protected void onResume() {
		// Points the static BaseActivity.activity back at this instance on every resume, not just
		// on creation.
		BaseActivity.activity=this;
		super.onResume();

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run before initBtn, because initBtn attaches listeners to the views that
		// initView looks up.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.housing_resources_activity);
		SetSwipeBackLayout(mSwipeBackLayout);
		BaseActivity.activity=this;
		isNewFrom=this.getIntent().getBooleanExtra("isNewFrom", false);
		project_ID=EmmApplication.ProjectID;
		initView();
		SetRelativiLayoutPadding(R.id.RelativiLayout);
		initBtn();
	}

	private void initView() {
		title_main=(TextView) findViewById(R.id.title_main);
		if (isNewFrom) {
			title_main.setText(getString(R.string.from_housing));
		}else{
			title_main.setText(getString(R.string.housing));
		}

		back_btn = (ImageView) findViewById(R.id.back_btn);
		project_name = (TextView) findViewById(R.id.project_name);
		select1 = (TextView) findViewById(R.id.select1);
		select2 = (TextView) findViewById(R.id.select2);
		select3 = (TextView) findViewById(R.id.select3);
		select4 = (TextView) findViewById(R.id.select4);

		want_list1 = (MyListView) findViewById(R.id.want_list1);
		want_list2 = (MyListView) findViewById(R.id.want_list2);
		want_list3 = (MyListView) findViewById(R.id.want_list3);
		want_list4 = (MyListView) findViewById(R.id.want_list4);
		sure_btn = (TextView) findViewById(R.id.sure_btnd);
		icon_1 = (ImageView) findViewById(R.id.icon_1);
		icon_2 = (ImageView) findViewById(R.id.icon_2);
		icon_3 = (ImageView) findViewById(R.id.icon_3);
		icon_4=(ImageView) findViewById(R.id.icon_4);
		line_group = findViewById(R.id.line_group);
		line_buildings = findViewById(R.id.line_buildings);
		line_cell=findViewById(R.id.line_cell);
		line_roomnumber=findViewById(R.id.line_roomnumber);
	}

	private void initBtn() {
		back_btn.setVisibility(View.VISIBLE);
		back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 默认赋值
		project_name.setText(EmmApplication
				.getData(EmmApplication.ProjectName_content));

		// 选择组团
		select1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Unlike the other headers, opening the group list always starts a new fetch, so
				// each expand re-requests the premises list.
				if (Isopen1) {
					Isopen1 = false;
					icon_1.setImageResource(R.drawable.right_arrow);
					want_list1.setVisibility(View.GONE);
					line_group.setVisibility(View.GONE);
				} else {
					icon_1.setImageResource(R.drawable.right_arrow22);
					want_list1.setVisibility(View.VISIBLE);
					line_group.setVisibility(View.VISIBLE);
					getPremisesList();
					Isopen1 = true;
				}

			}
		});

		// 选择组团后
		want_list1.setOnItemClickListener(new MyListView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes the list in the cached getpremises response. The adapter
				// was built from that same list, so rows and indices match.
				content1 = getpremises.getPremisesList().get(position)
						.getPremisesName();
				content1ID = getpremises.getPremisesList().get(position).getPremisesId();
				// A new group invalidates everything below it. IsSelect2 stays true so the
				// building header can open, while the unit and room headers refuse until they are
				// re-picked.
				IsSelect1 = true;
				IsSelect2 = false;
				IsSelect3 = false;
				IsSelect4 = false;
				Isopen1 = false;
				icon_1.setImageResource(R.drawable.right_arrow);
				Isopen2 = true;
				icon_2.setImageResource(R.drawable.right_arrow22);
				Isopen3 = false;
				icon_3.setImageResource(R.drawable.right_arrow);
				Isopen4 = false;
				icon_4.setImageResource(R.drawable.right_arrow);

				line_group.setVisibility(View.GONE);
				want_list1.setVisibility(View.GONE);
				want_list2.setVisibility(View.VISIBLE);
				line_buildings.setVisibility(View.VISIBLE);
				want_list3.setVisibility(View.GONE);
				line_cell.setVisibility(View.GONE);
				want_list4.setVisibility(View.GONE);
				line_roomnumber.setVisibility(View.GONE);
				
				// These placeholder strings must match exactly the ones the confirm handler
				// compares against. Otherwise a reset level would pass validation.
				select2.setText("选择楼栋");
				select3.setText("选择单元");
				select4.setText("选择房号");
				select1.setText(content1);

				// The building list is already visible here but still shows the old adapter until
				// this response replaces it.
				getBuildingList(content1ID);

			}
		});
		// 选择楼宇后
		want_list2.setOnItemClickListener(new MyListView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				content2 = getbuilding.getBuildingList().get(position)
						.getBuildingName();
				content2ID = getbuilding.getBuildingList().get(position)
						.getBuildingId();
				// Choosing a building clears only the unit and room levels; the group selection is
				// kept.
				IsSelect2 = true;
				IsSelect3 = false;
				IsSelect4 = false;
				Isopen1 = false;
				icon_1.setImageResource(R.drawable.right_arrow);
				Isopen2 = false;
				icon_2.setImageResource(R.drawable.right_arrow);
				Isopen3 = true;
				icon_3.setImageResource(R.drawable.right_arrow22);
				Isopen4 = false;
				icon_4.setImageResource(R.drawable.right_arrow);

				want_list1.setVisibility(View.GONE);
				line_group.setVisibility(View.GONE);
				want_list2.setVisibility(View.GONE);
				line_buildings.setVisibility(View.GONE);
				want_list3.setVisibility(View.VISIBLE);
				line_cell.setVisibility(View.VISIBLE);
				want_list4.setVisibility(View.GONE);
				line_roomnumber.setVisibility(View.GONE);
				
				select3.setText("选择单元");
				select4.setText("选择房号");
				select2.setText(content2);

				// A real building ID is enough, so premisesId is sent empty. The no-buildings
				// fallback sends the opposite pair.
				getUnitList(content2ID,"");

			}
		});
		
		//选择单元后
		want_list3.setOnItemClickListener(new MyListView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Same position-to-cached-list lookup as the other levels, using the last stored
				// getunit.
				content3 = getunit.getUnitList().get(position).getUnitName();
				content3ID = getunit.getUnitList().get(position).getUnitId();
				IsSelect3 = true;
				IsSelect4 = false;
				Isopen1 = false;
				icon_1.setImageResource(R.drawable.right_arrow);
				Isopen2 = false;
				icon_2.setImageResource(R.drawable.right_arrow);
				Isopen3 = false;
				icon_3.setImageResource(R.drawable.right_arrow);
				Isopen4 = true;
				icon_4.setImageResource(R.drawable.right_arrow22);

				want_list1.setVisibility(View.GONE);
				line_group.setVisibility(View.GONE);
				want_list2.setVisibility(View.GONE);
				line_buildings.setVisibility(View.GONE);
				want_list3.setVisibility(View.GONE);
				line_cell.setVisibility(View.GONE);
				want_list4.setVisibility(View.VISIBLE);
				line_roomnumber.setVisibility(View.VISIBLE);
				
				select4.setText("选择房号");
				select3.setText(content3);

				// Only the unit ID is sent. The building and premises IDs are used only when the
				// unit level was skipped.
				getRoomList(content3ID,"","");
			}
		});
		
		//选择房号后
		want_list4.setOnItemClickListener(new MyListView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Besides the name and ID, the room pick captures floorType and the discount
				// values for the confirm step. It also publishes the whole item to
				// EmmApplication.room.
				content4 = getroom.getRoomList().get(position).getRoomName();
				content4ID = getroom.getRoomList().get(position).getRoomId();
				floorType=getroom.getRoomList().get(position).getFloorType();
				EmmApplication.room=getroom.getRoomList().get(position);
				discountAmount=getroom.getRoomList().get(position).getDiscountAmount();
				discountRate=getroom.getRoomList().get(position).getDiscountRate();
				IsSelect4 = true;
				Isopen1 = false;
				icon_1.setImageResource(R.drawable.right_arrow);
				Isopen2 = false;
				icon_2.setImageResource(R.drawable.right_arrow);
				Isopen3 = false;
				icon_3.setImageResource(R.drawable.right_arrow);
				Isopen4 = false;
				icon_4.setImageResource(R.drawable.right_arrow);

				want_list1.setVisibility(View.GONE);
				line_group.setVisibility(View.GONE);
				want_list2.setVisibility(View.GONE);
				line_buildings.setVisibility(View.GONE);
				want_list3.setVisibility(View.GONE);
				line_cell.setVisibility(View.GONE);
				want_list4.setVisibility(View.GONE);
				line_roomnumber.setVisibility(View.GONE);
				

				// No further request is made. The room header just shows the chosen name and every
				// list is collapsed.
				select4.setText(content4);

			}
		});
		
		
		
		
		

		// 选择楼宇
		select2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Headers 2 to 4 only toggle visibility and reuse the adapter already loaded. They
				// never refetch.
				if (IsSelect1) {

					if(Isopen2){
						Isopen2 = false;
						icon_2.setImageResource(R.drawable.right_arrow);
						want_list2.setVisibility(View.GONE);
						line_buildings.setVisibility(View.GONE);
					}else {
						Isopen2 = true;
						icon_2.setImageResource(R.drawable.right_arrow22);
						want_list2.setVisibility(View.VISIBLE);
						line_buildings.setVisibility(View.VISIBLE);
					}
					
				} else {
					// Shown when the building header is tapped before any group is chosen.
					EmmApplication.T("请先选择组团");
				}

			}
		});
		
		// 选择单元
		select3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (IsSelect2) {

					if(Isopen3){
						Isopen3 = false;
						icon_3.setImageResource(R.drawable.right_arrow);
						want_list3.setVisibility(View.GONE);
						line_cell.setVisibility(View.GONE);
					}else {
						Isopen3 = true;
						icon_3.setImageResource(R.drawable.right_arrow22);
						want_list3.setVisibility(View.VISIBLE);
						line_cell.setVisibility(View.VISIBLE);
					}
					
				} else {
					EmmApplication.T("请先选择楼栋");
				}

			}
		});
		
		//选择房号
		select4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (IsSelect3) {

					if(Isopen4){
						Isopen4 = false;
						icon_4.setImageResource(R.drawable.right_arrow);
						want_list4.setVisibility(View.GONE);
						line_roomnumber.setVisibility(View.GONE);
					}else {
						Isopen4 = true; 
						icon_4.setImageResource(R.drawable.right_arrow22);
						want_list4.setVisibility(View.VISIBLE);
						line_roomnumber.setVisibility(View.VISIBLE);
					}
					
				} else {
					EmmApplication.T("请先选择单元");
				}

			}
		});

		// 确认提交
		sure_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Log.w("意向房源", content1 + "-" + content2 + "-"
						+ content3 + "-"+ content4 + "-ID:" + content4ID);
				// Validation reads the header texts rather than the IsSelect flags. A level
				// auto-filled with "无" passes, because its header then shows "无".
				if (select1.getText().toString().equals("选择组团")) {
					EmmApplication.T("请选择组团");
				} else if (select2.getText().toString().equals("选择楼栋")) {
					EmmApplication.T("请选择楼栋");
				} else if (select3.getText().toString().equals("选择单元")) {
					EmmApplication.T("请选择单元");
				}else if (select4.getText().toString().equals("选择房号")) {
					EmmApplication.T("请选择房号");
				} else {

					// When EmmApplication.IsGet is set, the shared list is emptied first, so this
					// room replaces earlier entries. Otherwise it is appended to them.
					if(EmmApplication.IsGet){
						EmmApplication.housinglist.clear();
					}
					
					GetRoomList.RoomList bean=new GetRoomList.RoomList();
					bean.setRoomId(content4ID);
					// The display name joins all four level names with dashes. For example, group
					// G, building B, unit U and room R give "G-B-U-R", with "无" in place of any
					// skipped level.
					bean.setRoomName(content1+"-"+content2+"-"+content3+"-"+content4);
					bean.setFloorType(floorType);
					bean.setDiscountAmount(discountAmount);
					
					// A null value, the literal text "null" or an empty string becomes "0", so the
					// numeric conversion below always receives some text.
					if (discountRate==null || "null".equals(discountRate) || "".equals(discountRate)) {
						discountRate="0";
					}
					
					// For floorType "0" the rate passes to drop2 unchanged. For any other type it
					// is multiplied by 100 first, so "0.5" becomes 50.0 and drop2 receives "50.0".
					if("0".equals(floorType)){
						bean.setDiscountRate(EmmApplication.drop2(""+discountRate));
					}else{
						// Double.valueOf throws NumberFormatException on non-numeric text. In that
						// case the rate falls back to "0" instead of crashing the click.
						try {
							bean.setDiscountRate(EmmApplication.drop2(""+(100*Double.valueOf(discountRate))));
						} catch (NumberFormatException e) {
							bean.setDiscountRate("0");
						}
					}
					
					
					
					// The result travels only through static EmmApplication fields (IsNewSelect
					// and housinglist), not through an activity result.
					EmmApplication.IsNewSelect=true;
					EmmApplication.housinglist.add(bean);
					
				
					finish();


				}

			}

		});

	}

	// 获取组团list
	private void getPremisesList() {
		// Every fetch calls updateUrl with its own endpoint name and then posts to
		// EmmApplication.urlStr, so these two steps must stay together and in this order.
		EmmApplication.updateUrl("getPremisesList");
		// The request body is a nested map {"params": {...}}, serialised to JSON and sent as a
		// single form field named "body".
		Map<String, Object> params = new HashMap<String, Object>();
		Map<String, String> parames = new HashMap<String, String>();
		parames.put("version", EmmApplication.getPackageManager(5));
		parames.put("merchantId",
				EmmApplication.getData(EmmApplication.merchantId));
		parames.put("token", EmmApplication.getToken());
		parames.put("userId", EmmApplication.getUserId_2());
		parames.put("projectCode", EmmApplication.getProjectCode());
		parames.put("terminalCode", EmmApplication.getPackageManager(2));
		params.put("params", parames);
		String body = new JSONObject(params).toString();
		RequestParams p = new RequestParams();
		p.put("body", body);
		Log.v("getPremisesList-->post", EmmApplication.urlStr);
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(EmmApplication.urlStr, p, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				// The loading dialog opens when the request starts. onFinish and onFailure both
				// hide it.
				Loading.showDialogForLoading(HousingresourcesActivity.this,
						"正在加载...", false, true, 60000);
				Log.v(TAG, "请求开始");
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);

				// A null body is ignored. No list changes, and onFinish still closes the dialog.
				if (content == null) {
					return;
				}

				// The payload must be a JSON object carrying a "resData" object. If that object is
				// missing, only a log line is written.
				JSONObject data = (JSONObject) JSONObject.parseObject(content)
						.get("resData");
				if (data == null) {
					Log.v(TAG, "信息返回值为空");
					return;
				}
				// This local shadows the field. The field is updated only when a list is present,
				// so later clicks keep indexing the last non-null list.
				GetPremisesList getpremises = JSONObject.parseObject(data.toString(),
						GetPremisesList.class);
				// A result of "1" marks success. Any other value falls through to the error log.
				if ("1".equals(getpremises.getResult())) {
					Log.v("获取成功", "");

					if (getpremises.getPremisesList() != null) {
						HousingresourcesActivity.this.getpremises = getpremises;
						line_group.setVisibility(View.VISIBLE);
						adapter = new SelectGroupAdapter(
								HousingresourcesActivity.this,
								getpremises.getPremisesList());
						want_list1.setAdapter(adapter);
						
					} else {
						// With no groups, the level is auto-filled with "无". The building list is
						// opened straight away and buildings are requested with an empty
						// premisesId.
						line_group.setVisibility(View.GONE);
						icon_1.setImageResource(R.drawable.right_arrow);
						
						content1 = "无";
						content1ID = "无";
						IsSelect1 = true;
						IsSelect2 = false;
						IsSelect3 = false;
						IsSelect4 = false;
						Isopen1 = false;
						icon_1.setImageResource(R.drawable.right_arrow);
						Isopen2 = true;
						icon_2.setImageResource(R.drawable.right_arrow22);
						Isopen3 = false;
						icon_3.setImageResource(R.drawable.right_arrow);
						Isopen4 = false;
						icon_4.setImageResource(R.drawable.right_arrow);

						want_list1.setVisibility(View.GONE);
						want_list2.setVisibility(View.VISIBLE);
						line_buildings.setVisibility(View.VISIBLE);
						want_list3.setVisibility(View.GONE);
						line_cell.setVisibility(View.GONE);
						want_list4.setVisibility(View.GONE);
						line_roomnumber.setVisibility(View.GONE);
						
						select2.setText("选择楼栋");
						select3.setText("选择单元");
						select4.setText("选择房号");
						select1.setText(content1);

						// The empty premisesId tells the building request that no group was
						// chosen.
						getBuildingList("");
						
					}

				} else {
					// On failure this level only logs the error code and message. The lower levels
					// also show the message as a toast.
					Log.v("获取失败", "errorCode:"
							+ getpremises.getErrorCode().toString()
							+ "errorMsg:"
							+ getpremises.getErrorMsg().toString());

				}

			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// Hides the dialog on failure. onFinish then hides it again.
				Loading.hideDialogForLoading();
				Log.v(TAG, "请求结束error:" + error + "==" + content);
			}

			@Override
			public void onFinish() {
				// Closes the loading dialog once the request finishes.
				Loading.hideDialogForLoading();
				Log.v(TAG, "请求结束");
				super.onFinish();
			}

		});
	}

	/**
	 * premisesId is a real group ID after a user pick, or "" when the group level was skipped.
	 */
	private void getBuildingList(String premisesId) {
		EmmApplication.updateUrl("getBuildingList");
		Map<String, Object> params = new HashMap<String, Object>();
		Map<String, String> parames = new HashMap<String, String>();
		parames.put("version", EmmApplication.getPackageManager(5));
		parames.put("merchantId",
				EmmApplication.getData(EmmApplication.merchantId));
		parames.put("token", EmmApplication.getToken());
		parames.put("userId", EmmApplication.getUserId_2());
		parames.put("projectCode", EmmApplication.getProjectCode());
		// The premises ID passed in, which is empty when the group level was skipped.
		parames.put("premisesId", premisesId);
		parames.put("terminalCode", EmmApplication.getPackageManager(2));
		params.put("params", parames);
		String body = new JSONObject(params).toString();
		RequestParams p = new RequestParams();
		p.put("body", body);
		Log.v("getBuildingList-->post", EmmApplication.urlStr);
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(EmmApplication.urlStr, p, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				Loading.showDialogForLoading(HousingresourcesActivity.this,
						"正在加载...", false, true, 60000);
				Log.v(TAG, "请求开始");
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);

				if (content == null) {
					return;
				}

				JSONObject data = (JSONObject) JSONObject.parseObject(content)
						.get("resData");
				if (data == null) {
					Log.v(TAG, "信息返回值为空");
					return;
				}
				// Parsed into a local as in the group fetch. Only a non-null list replaces the
				// cached field and the adapter.
				GetBuildingList getbuilding = JSONObject.parseObject(data.toString(),
						GetBuildingList.class);
				if ("1".equals(getbuilding.getResult())) {
					Log.v("获取成功", "");
					// A non-null list replaces both the cached response and the adapter of the
					// building list.
					if (getbuilding.getBuildingList() != null) {
						HousingresourcesActivity.this.getbuilding = getbuilding;
						badapter = new SelectbuildingAdapter(
								HousingresourcesActivity.this,
								getbuilding.getBuildingList());
						want_list2.setAdapter(badapter);
						line_buildings.setVisibility(View.VISIBLE);
					} else {
						// With no buildings, the level is filled with "无" and the unit list opens.
						// The next request carries the premisesId this method received, with an
						// empty buildingId.
						icon_2.setImageResource(R.drawable.right_arrow);
						
						content2 = "无";
						content2ID = "无";
						IsSelect2 = true;
						IsSelect3 = false;
						IsSelect4 = false;
						Isopen1 = false;
						icon_1.setImageResource(R.drawable.right_arrow);
						Isopen2 = false;
						icon_2.setImageResource(R.drawable.right_arrow);
						Isopen3 = true;
						icon_3.setImageResource(R.drawable.right_arrow22);
						Isopen4 = false;
						icon_4.setImageResource(R.drawable.right_arrow);

						want_list1.setVisibility(View.GONE);
						line_group.setVisibility(View.GONE);
						want_list2.setVisibility(View.GONE);
						line_buildings.setVisibility(View.GONE);
						want_list3.setVisibility(View.VISIBLE);
						line_cell.setVisibility(View.VISIBLE);
						want_list4.setVisibility(View.GONE);
						line_roomnumber.setVisibility(View.GONE);
						
						select3.setText("选择单元");
						select4.setText("选择房号");
						select2.setText(content2);

						// Arguments are (buildingId, premisesId), so the known group ID is
						// forwarded in the second slot.
						getUnitList("",premisesId);
					}

				} else {
					// Unlike the group level, a failed building fetch also shows the server's
					// errorMsg as a toast.
					EmmApplication.T(getbuilding.getErrorMsg());
					Log.v("获取失败", "errorCode:"
							+ getbuilding.getErrorCode()
							+ "errorMsg:"
							+ getbuilding.getErrorMsg());

				}

			}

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

		});
	}
	
	//获取单元list
	private void getUnitList(String buildingId,String premisesId) {
		// Called with a building ID after a user pick, or with ("", premisesId) when the building
		// level was skipped.
		EmmApplication.updateUrl("getUnitList");
		Map<String, Object> params = new HashMap<String, Object>();
		Map<String, String> parames = new HashMap<String, String>();
		parames.put("version", EmmApplication.getPackageManager(5));
		parames.put("merchantId",
				EmmApplication.getData(EmmApplication.merchantId));
		parames.put("token", EmmApplication.getToken());
		parames.put("premisesId", premisesId);
		parames.put("userId", EmmApplication.getUserId_2());
		parames.put("projectCode", EmmApplication.getProjectCode());
		parames.put("terminalCode", EmmApplication.getPackageManager(2));
		parames.put("buildingId", buildingId);
		params.put("params", parames);
		String body = new JSONObject(params).toString();
		RequestParams p = new RequestParams();
		p.put("body", body);
		Log.v("getUnitList-->post", EmmApplication.urlStr);
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(EmmApplication.urlStr, p, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				Loading.showDialogForLoading(HousingresourcesActivity.this,
						"正在加载...", false, true, 60000);
				Log.v(TAG, "请求开始");
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);

				if (content == null) {
					return;
				}
				// The raw unit response is logged before parsing.
				Log.v(TAG, "content:"+content);

				JSONObject data = (JSONObject) JSONObject.parseObject(content)
						.get("resData");
				if (data == null) {
					Log.v(TAG, "信息返回值为空");
					return;
				}
				// Same local-then-field pattern as the earlier levels: getunit is replaced only
				// when the list is non-null.
				GetUnitList getunit = JSONObject.parseObject(data.toString(),
						GetUnitList.class);
				if ("1".equals(getunit.getResult())) {
					Log.v("获取成功", "");
					// A non-null list replaces both the cached response and the adapter of the
					// unit list.
					if (getunit.getUnitList() != null) {
						HousingresourcesActivity.this.getunit = getunit;
						unadapter = new SelectUnitListAdapter(
								HousingresourcesActivity.this,
								getunit.getUnitList());
						want_list3.setAdapter(unadapter);
						line_cell.setVisibility(View.VISIBLE);
					} else {
						// With no units, the level is filled with "无" and the room list opens.
						// Rooms are then requested with the building and premises IDs this method
						// received.
						line_cell.setVisibility(View.GONE);
						icon_3.setImageResource(R.drawable.right_arrow);
						
						content3 = "无";
						content3ID = "无";
						IsSelect3 = true;
						IsSelect4 = false;
						Isopen1 = false;
						icon_1.setImageResource(R.drawable.right_arrow);
						Isopen2 = false;
						icon_2.setImageResource(R.drawable.right_arrow);
						Isopen3 = false;
						icon_3.setImageResource(R.drawable.right_arrow);
						Isopen4 = true;
						icon_4.setImageResource(R.drawable.right_arrow22);

						want_list1.setVisibility(View.GONE);
						line_group.setVisibility(View.GONE);
						want_list2.setVisibility(View.GONE);
						line_buildings.setVisibility(View.GONE);
						want_list3.setVisibility(View.GONE);
						want_list4.setVisibility(View.VISIBLE);
						line_roomnumber.setVisibility(View.VISIBLE);
						
						select4.setText("选择房号");
						select3.setText(content3);

						// Arguments are (unitId, buildingId, premisesId). The unit ID is empty
						// because none exists here.
						getRoomList("",buildingId,premisesId);
						
						
					}

				} else {
					// A failed unit fetch shows the server's errorMsg as a toast and logs the
					// error code.
					EmmApplication.T(getunit.getErrorMsg());
					Log.v("获取失败", "errorCode:"
							+ getunit.getErrorCode()
							+ "errorMsg:"
							+ getunit.getErrorMsg());

				}

			}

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

		});
	}

	
	//获取房号list

	private void getRoomList(String unitId, String buildingId,String premisesId) {
		// Any of the three IDs may be empty, depending on which levels above were skipped. Only
		// the unit ID is set when all levels were picked.
		EmmApplication.updateUrl("getRoomList");
		Map<String, Object> params = new HashMap<String, Object>();
		Map<String, String> parames = new HashMap<String, String>();
		parames.put("version", EmmApplication.getPackageManager(5));
		parames.put("merchantId",
				EmmApplication.getData(EmmApplication.merchantId));
		parames.put("token", EmmApplication.getToken());
		parames.put("userId", EmmApplication.getUserId_2());
		parames.put("buildingId", buildingId);
		parames.put("premisesId", premisesId);
		parames.put("projectCode", EmmApplication.getProjectCode());
		parames.put("terminalCode", EmmApplication.getPackageManager(2));
		parames.put("unitId", unitId);
		params.put("params", parames);
		String body = new JSONObject(params).toString();
		RequestParams p = new RequestParams();
		p.put("body", body);
		Log.v("getRoomList-->post", EmmApplication.urlStr);
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(EmmApplication.urlStr, p, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				Loading.showDialogForLoading(HousingresourcesActivity.this,
						"正在加载...", false, true, 60000);
				Log.v(TAG, "请求开始");
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);

				if (content == null) {
					return;
				}

				JSONObject data = (JSONObject) JSONObject.parseObject(content)
						.get("resData");
				if (data == null) {
					Log.v(TAG, "信息返回值为空");
					return;
				}
				// Unlike the other levels, this response is stored in the field directly, before
				// the result check. A response without a list therefore still replaces getroom.
				getroom = JSONObject.parseObject(data.toString(),
						GetRoomList.class);
				if ("1".equals(getroom.getResult())) {
					Log.v("获取成功", "");
					// A non-null list becomes the room adapter, which item clicks index by
					// position.
					if (getroom.getRoomList() != null) {
						roomadapter = new SelectRommAdapter(
								HousingresourcesActivity.this,
								getroom.getRoomList());
						want_list4.setAdapter(roomadapter);
						line_roomnumber.setVisibility(View.VISIBLE);
					} else {
						// With no rooms, a popup reports the empty list and the room adapter is
						// emptied. No stale rows from an earlier unit stay clickable.
						line_roomnumber.setVisibility(View.GONE);
						icon_4.setImageResource(R.drawable.right_arrow);
						
						PopuContent.poPu(HousingresourcesActivity.this, "房号列表为空", false, 1);
						
						ArrayList<GetRoomList.RoomList> roomlist=new ArrayList<GetRoomList.RoomList>();
						// The first empty result creates an adapter over the empty list. Later
						// ones reuse the adapter through GetDate.
						if (roomadapter==null) {
							roomadapter = new SelectRommAdapter(
									HousingresourcesActivity.this,
									roomlist);
							want_list4.setAdapter(roomadapter);
						}else{
							roomadapter.GetDate(roomlist);
						}
					}

				} else {
					// A failed room fetch shows the server's errorMsg as a toast and logs the
					// error code.
					EmmApplication.T(getroom.getErrorMsg());
					Log.v("获取失败", "errorCode:"
							+ getroom.getErrorCode()
							+ "errorMsg:"
							+ getroom.getErrorMsg());

				}

			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// Hides the dialog on failure and logs the error and response text.
				Loading.hideDialogForLoading();
				Log.v(TAG, "请求结束error:" + error + "==" + content);
			}

			@Override
			public void onFinish() {
				// Closes the loading dialog once the room request finishes.
				Loading.hideDialogForLoading();
				Log.v(TAG, "请求结束");
				super.onFinish();
			}

		});
		
	}
}
