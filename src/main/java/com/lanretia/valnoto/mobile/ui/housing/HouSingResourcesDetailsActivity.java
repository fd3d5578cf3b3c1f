/*
 * Shows one room's details for the current project and manages the room's photos. onCreate reads
 * the "roomId" extra, and GetHousesDetail posts it to the server; the reply fills the read-only
 * fields, the photo grid and the action buttons. New photos come either from the camera, through
 * onActivityResult and handler message 121, or from the multi-picker, through EmmApplication.pir,
 * which onResume picks up and RecordTaskUpdate encodes; both routes end in addProjectRealMap. A
 * NEWHousing broadcast matched against DeleteUrl leads to delProjectRealMap. Each successful add
 * or delete reloads the details, so the grid follows the server's list.
 */
package com.lanretia.valnoto.mobile.ui.housing;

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
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.application.EmmApplication;
import com.lanretia.valnoto.mobile.base.BaseActivity;
import com.lanretia.valnoto.mobile.model.AddProjectRealMap;
import com.lanretia.valnoto.mobile.model.GetHousesDetail;
import com.lanretia.valnoto.mobile.ui.calculateprice.CalculatePriceActivity;
import com.lanretia.valnoto.mobile.ui.signed.NewSignedActivity;
import com.lanretia.valnoto.mobile.ui.subscribe.NewSubscribeActivity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nui.multiphotopicker.view.ImageBucketChooseActivity;
import com.yanzhenjie.album.Album;
import com.valnoto.app.viewpagerandimag.sample.ViewPagerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import xf.tools.Loading;

public class HouSingResourcesDetailsActivity extends SwipeBackActivity  {
	EditText housesStatus_view, pricingMode_view, buildingArea_view,
			innerArea_view, sharingArea_view, freeArea_view,
			buildingPrice_view, innerPrice_view, totalAmount_view,housesType_view;
    Button btnSubscribe,btnSign;
    /**
     * Sent as the key of every detail request and passed on to the subscribe, calculate and sign
     * screens.
     */
    private String roomId = "";
	TextView pr_name,realMapList_view;
	ImageView open_grid, open_view,back_btn;
	GridView ph_grid;
	LinearLayout container;
	private TextView tvCustomerName;
	private TextView tvSalesMan;
	private LinearLayout llCustomerName;
	private LinearLayout llSaleMan;
	private View line1;
	private View line2;
	/**
	 * Photo entries of the last loaded room. The grid adapter reads this same list, and the delete
	 * receiver looks up photo ids in it by URL.
	 */
	ArrayList<GetHousesDetail.RealMapList>  ImagePatch=new ArrayList<GetHousesDetail.RealMapList>();


	private static final String TAG = "HouSingResourcesDetailsActivity";
	/**
	 * Request code passed to Album.camera and matched again in onActivityResult.
	 */
	private static final int PICK_FROM_CAMERA = 1;
	@SuppressWarnings("unused")
	private SwipeBackLayout mSwipeBackLayout;
	private Uri mImageCaptureUri;
	/**
	 * File path of the latest camera shot, set in onActivityResult and read when message 121 is
	 * handled.
	 */
	String path;
	TextView title_main;
	public PopupWindow popu_phone;
	public View view3;
	LinearLayout ph_linear;
	/**
	 * Id of the photo to delete, set by the broadcast receiver just before delProjectRealMap reads
	 * it.
	 */
	public String realMapId;
	/**
	 * True while the inline photo panel ph_linear is visible; the back key and the header back
	 * button close the panel first instead of leaving the screen.
	 */
	private boolean IsOpen=false;
	/**
	 * Handles the NEWHousing broadcast. Each entry whose URL equals DeleteUrl is taken out of
	 * ImagePatch and its id is stored in realMapId, which delProjectRealMap then sends to the
	 * server.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals(EmmApplication.NEWHousing)){
				Log.v(TAG, "---------刷新动作- NEWHousing ---------");	
				for (int i = 0; i < ImagePatch.size(); i++) {
					if(DeleteUrl.equals(ImagePatch.get(i).getRealMapUrl())){
						realMapId=ImagePatch.get(i).getRealMapId();
						ImagePatch.remove(i);
					}
				}
					 
				delProjectRealMap();//删除
			}
		}
	};
	/**
	 * Public and static, so it can be set without a reference to this activity; the receiver
	 * compares it with each entry's getRealMapUrl.
	 */
	public static String DeleteUrl = "";
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 111) {
				GetHousesDetail();
			}else if(msg.what==121){
				Loading.showDialogForLoading(HouSingResourcesDetailsActivity.this, "正在转码提交.", false, true, 100000);
			    ArrayList<RealMapListinfo> realMapList = new ArrayList<RealMapListinfo>();
				RealMapListinfo re = new RealMapListinfo();
				re.setRealMapContent(EmmApplication.setPatchRtString(path));
				re.setRealMapType(".jpg");
				realMapList.add(re);
				addProjectRealMap(realMapList);
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.housing_details_actiivty);// 有编辑框
		SetSwipeBackLayout(mSwipeBackLayout);
		// Points the shared BaseActivity.activity at this screen; the camera button later starts
		// Album through it, and onResume sets it again when this screen comes back to the front.
		BaseActivity.activity = HouSingResourcesDetailsActivity.this;

		roomId = getIntent().getStringExtra("roomId");
		Log.v(TAG, "roomId:" + roomId);

		initView();
		  SetRelativiLayoutPadding(R.id.main_pr);// id为根元素控件的id
		initBtn();
		GetHousesDetail();
		// The receiver stays registered until onDestroy, so a NEWHousing broadcast sent while
		// another screen is on top is still handled here.
		IntentFilter localIntentFilter1 = new IntentFilter(EmmApplication.NEWHousing);
		registerReceiver(mBroadcastReceiver, localIntentFilter1);
	}

	private void initView() {
		llCustomerName = (LinearLayout) findViewById(R.id.ll_customer_name);
		llSaleMan = (LinearLayout) findViewById(R.id.ll_sales_man);
		line1 = findViewById(R.id.line1);
		line2 = findViewById(R.id.line2);

		tvCustomerName = (TextView) findViewById(R.id.tv_customer_name);
		tvSalesMan = (TextView) findViewById(R.id.tv_sales_man);
		
		pr_name = (TextView) findViewById(R.id.pr_name);
		housesStatus_view = (EditText) findViewById(R.id.housesStatus_view);

		pricingMode_view = (EditText) findViewById(R.id.pricingMode_view);

		buildingArea_view = (EditText) findViewById(R.id.buildingArea_view);

		innerArea_view = (EditText) findViewById(R.id.innerArea_view);
		sharingArea_view = (EditText) findViewById(R.id.sharingArea_view);
		freeArea_view = (EditText) findViewById(R.id.freeArea_view);
		buildingPrice_view = (EditText) findViewById(R.id.buildingPrice_view);
		innerPrice_view = (EditText) findViewById(R.id.innerPrice_view);
		totalAmount_view = (EditText) findViewById(R.id.totalAmount_view);
         
		open_grid = (ImageView) findViewById(R.id.open_grid);
		realMapList_view = (TextView) findViewById(R.id.realMapList_view);

		open_view = (ImageView) findViewById(R.id.open_view);

		title_main=(TextView)findViewById(R.id.title_main);
			   title_main.setText(R.string.content_housing);
		back_btn=(ImageView)findViewById(R.id.back_btn);
		 //是否按钮
		btnSign=(Button)findViewById(R.id.btn_sign);
		btnSubscribe=(Button)findViewById(R.id.btn_subscribe);
		ph_linear=(LinearLayout)findViewById(R.id.ph_linear);
		ph_grid=(GridView)findViewById(R.id.ph_grid);
		housesType_view=(EditText)findViewById(R.id.housesType_view);
	    container=(LinearLayout) findViewById(R.id.btn);
		
	}
	  /**
	   * Back with the photo panel open only hides the panel and returns without calling super;
	   * otherwise the activity is finished before the key is passed on.
	   */
	  @Override
	  public boolean onKeyDown(int keyCode, KeyEvent event) {
	        if(keyCode==KeyEvent.KEYCODE_BACK){
	             if(IsOpen){
	            	 IsOpen=false;
	            	 ph_linear.setVisibility(View.GONE);
	    	        	return false;
	             }
	             finish();
	        }
	        return super.onKeyDown(keyCode, event);

	    }
	  /**
	   * Wires the click handlers; the subscribe, calculate and sign handlers read gethouses, which
	   * is set only once a detail response has arrived.
	   */
	  private void initBtn() {
	        back_btn.setVisibility(View.VISIBLE);
	        back_btn.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	 // The header back button mirrors the back key: it closes an open photo panel
	            	 // instead of finishing the screen.
	            	 if(IsOpen){
	            		 IsOpen=false;
	            		 ph_linear.setVisibility(View.GONE);
	            	 }else{
	      	          finish();
	            	 }
	            }
	        });
		 open_view.setOnClickListener(new View.OnClickListener() {
			 @Override
			public void onClick(View v) {
				popu();
			}
		});  
		 
		 // The thumbnail toggles the inline photo panel, and IsOpen keeps the back handling in
		 // step with it.
		 open_grid.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(IsOpen){
					IsOpen=false;
					ph_linear.setVisibility(View.GONE);	
				}else{
					IsOpen=true;
					ph_linear.setVisibility(View.VISIBLE);	
				}
			}
		});
		 // The subscribe and sign screens both get OpenType "1", the room id under different keys
		 // (ROOM_ID here, FrdID for sign) and the whole loaded detail object.
		 btnSubscribe.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
			Intent intent =new Intent(HouSingResourcesDetailsActivity.this , NewSubscribeActivity.class);
			intent.putExtra("OpenType", "1");
			intent.putExtra("ROOM_ID", roomId);
			intent.putExtra("HOUSE_DETAIL", gethouses);
			startActivity(intent);
				
			}
			 
		 });
		 // The price calculator receives only the room name, the total amount and the room id.
		 findViewById(R.id.btn_calculate).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Intent intent =new Intent(HouSingResourcesDetailsActivity.this , CalculatePriceActivity.class);
				intent.putExtra("pr_name", gethouses.getHousesName());
				intent.putExtra("totalAmount", gethouses.getTotalAmount());
				intent.putExtra("roomId", roomId);
				startActivity(intent);
			}
		 });
		 btnSign.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Intent intent =new Intent(HouSingResourcesDetailsActivity.this , NewSignedActivity.class);
				intent.putExtra("OpenType", "1");
				intent.putExtra("FrdID",roomId);
				intent.putExtra("HOUSE_DETAIL", gethouses);
			startActivity(intent);
		  }
			 
		 });
	}

	@Override
	protected void onResume() {
		super.onResume();
		BaseActivity.activity = HouSingResourcesDetailsActivity.this;
		 // Photos chosen in the multi-picker are left in EmmApplication.pir. When this screen
		 // returns with a non-empty list, it shows the loading dialog and encodes and uploads
		 // them. addProjectRealMap clears pir once a reply with resData arrives, so the same
		 // photos are not sent again on the next resume.
		 if (EmmApplication.pir!= null&&EmmApplication.pir.size() > 0) {
			Loading.showDialogForLoading(HouSingResourcesDetailsActivity.this, "正在转码提交.", false, true, 100000);
			new RecordTaskUpdate().execute();

		 }
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears pir so a new instance starts with no pending photos, and empties ImagePatch.
		unregisterReceiver(mBroadcastReceiver);
		EmmApplication.pir.clear();
		Log.v(TAG, "EmmApplication.pir:" + EmmApplication.pir.size());
		ImagePatch.clear();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		Log.w("a", requestCode + "resultCode===" + resultCode + "RESULT_OK======" + RESULT_OK);
		// Cancelled or failed results return here before any request code is looked at.
		if (resultCode != RESULT_OK)
			return;

		// Only camera results lead to an upload. Request 0 just logs. PICK_FROM_CAMERA takes the
		// first path returned by Album and hands it to handler message 121.
		switch (requestCode) {
		case 0:

			System.out.println("相册");
			break;
		case PICK_FROM_CAMERA: {
			
			List<String> pathList = Album.parseResult(intent);
		    path=pathList.get(0);
		    Log.w("a","拍照:+>"+path);
				handler.sendEmptyMessage(121);
		 
		}
		}
	}
	/**
	 * Posts the room id together with the session fields, wrapped as {"params": {...}} and sent as
	 * the form field "body". On a reply whose resData has result "1", it fills every field,
	 * refills ImagePatch and the grid, and decides which rows and buttons to show. Otherwise it
	 * toasts the server's errorMsg.
	 */
	private void GetHousesDetail() {
		// updateUrl is called with the action name before EmmApplication.urlStr is read for the
		// post.
		EmmApplication.updateUrl("getHousesDetail");
		Map<String, Object> subMap = new HashMap<String, Object>();
		subMap.put("version", EmmApplication.getPackageManager(5));
		subMap.put("merchantId",
				EmmApplication.getData(EmmApplication.merchantId));
		subMap.put("token", EmmApplication.getToken());
		subMap.put("userId", EmmApplication.getUserId_2());
		subMap.put("projectCode", EmmApplication.getProjectCode());
		subMap.put("projectId", EmmApplication.getProjectID());
		subMap.put("terminalCode", EmmApplication.getPackageManager(2));
		subMap.put("roomId", roomId);

		
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("params", subMap);

		final JSONObject dataJson = new JSONObject(map);
		String paramStr = dataJson.toString();
		RequestParams params = new RequestParams();
		params.put("body", paramStr);
		Log.v("getHousesDetail-->post", EmmApplication.urlStr + "?body="
				+ paramStr);
		AsyncHttpClient httpClient = new AsyncHttpClient();
		httpClient.post(EmmApplication.urlStr, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable arg0, String arg1) {
						super.onFailure(arg0, arg1);
						Loading.hideDialogForLoading();
						Log.v(TAG, "请求结束error:" + arg0 + "==" + arg1);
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
						// The loading dialog is shown here and hidden in onFinish or onFailure, so
						// every detail load shows it, including the reloads after an add or a
						// delete.
						Loading.showDialogForLoading(HouSingResourcesDetailsActivity.this, "正在加载...", false, true,60000);
						Log.v(TAG, "请求开始");
					}

					public void onSuccess(String responseBody) {
						super.onSuccess(responseBody);
						if (responseBody == null) {
							return;
						}
						Log.v(TAG, responseBody);

						JSONObject parseObject = JSONObject
								.parseObject(responseBody);
						Object o = parseObject.get("resData");
						JSONObject resData = (JSONObject) o;
						// A reply without resData leaves the screen unchanged.
						if (resData == null) {
							Log.v(TAG, "信息返回值为空");
							return;
						}
						 
						gethouses = JSONObject.parseObject(resData.toString(),
								GetHousesDetail.class);
						if ("1".equals(gethouses.getResult())) {
							Log.v("获取成功", "");
							EmmApplication.image(R.drawable.suanjia_img);
							// The first photo becomes the thumbnail on open_grid; with no photos,
							// the image is left as it was.
							if(gethouses.getRealMapList()!=null&&gethouses.getRealMapList().size()>0){
							EmmApplication.imageLoader.displayImage(gethouses.getRealMapList().get(0).getRealMapUrl(),open_grid);

							}
							// The button bar is shown only for the status "可售"; the subscribe and
							// sign buttons further down add per-user flags to the same test.
							container.setVisibility("可售".equals(gethouses.getHousesStatus())?View.VISIBLE:View.GONE);

							// IsNull returns true only for a usable value, so blank, null and the
							// text "null" all show as an empty field.
							pr_name.setText(IsNull(gethouses.getHousesName()) ? gethouses.getHousesName() : "");
							
							housesStatus_view.setText(IsNull(gethouses.getHousesStatus()) ? gethouses.getHousesStatus() : "");

							pricingMode_view.setText(IsNull(gethouses.getPricingMode()) ? gethouses.getPricingMode() : "");
							// The house type is filled inside its own try, so a
							// NullPointerException there leaves this field empty without stopping
							// the rest of the fill.
							try {
							housesType_view.setText(IsNull(gethouses.getHousesType()) ?gethouses.getHousesType() : "");
							 }catch(NullPointerException e){
								 housesType_view.setText("");
							 }
							buildingArea_view.setText(IsNull(gethouses.getBuildingArea()) ? gethouses.getBuildingArea() : "");

							innerArea_view.setText(IsNull(gethouses.getInnerArea()) ? gethouses.getInnerArea() : "");
							sharingArea_view.setText(IsNull(gethouses.getSharingArea()) ? gethouses.getSharingArea() : "");

							freeArea_view.setText(IsNull(gethouses.getFreeArea()) ? gethouses.getFreeArea() : "");

							buildingPrice_view.setText(IsNull(gethouses.getBuildingPrice()) ? gethouses.getBuildingPrice(): "");
							innerPrice_view.setText(IsNull(gethouses.getInnerPrice()) ? gethouses.getInnerPrice(): "");

							totalAmount_view.setText(IsNull(gethouses.getTotalAmount()) ? gethouses.getTotalAmount(): "");
							if(gethouses.getRealMapList()!=null){
							
							// ImagePatch is cleared and refilled in place rather than replaced, so
							// the delete receiver always searches the current photos; a new
							// GridAdapter over it is set each time.
							ImagePatch.clear();
							for (int i = 0; i < gethouses.getRealMapList().size(); i++) {
								ImagePatch.add(gethouses.getRealMapList().get(i));
							}
							// The photo count is shown in brackets: three photos give "(3)". A
							// missing list shows "(0)" and leaves the grid unchanged.
							realMapList_view.setText("("+gethouses.getRealMapList().size()+")");
							ph_grid.setAdapter(new GridAdapter(ImagePatch));
							
							Log.v(TAG, "size():==>"+ gethouses.getRealMapList().size());
							}else{
								realMapList_view.setText("(0)");
							}

							// 客户姓名
							if(TextUtils.isEmpty(gethouses.getCustomerName())){
								// An empty customer name hides the row, its divider and the text
								// view together.
								llCustomerName.setVisibility(View.GONE);
								line1.setVisibility(View.GONE);
								tvCustomerName.setVisibility(View.GONE);
							}else{
								tvCustomerName.setText(gethouses.getCustomerName());
							}
							// The same rule applies to the salesman name taken from getUserName.
							if(TextUtils.isEmpty(gethouses.getUserName())){
								llSaleMan.setVisibility(View.GONE);
								line2.setVisibility(View.GONE);
								tvSalesMan.setVisibility(View.GONE);
							}else{
								tvSalesMan.setText(gethouses.getUserName());
							}
							//是否显示按钮
						   boolean isSaleable = "可售".equals(gethouses.getHousesStatus());
						   // Each button needs both its stored flag equal to "1" and the saleable
						   // status. For example, status "可售" with isAddSubscribe "1" and
						   // isAddSigned "0" shows subscribe and hides sign.
						   boolean isAddSubscribe ="1".equals(EmmApplication.getData("isAddSubscribe"));
						   boolean isAddSigned ="1".equals(EmmApplication.getData("isAddSigned"));
							btnSubscribe.setVisibility(isAddSubscribe&&isSaleable?View.VISIBLE:View.GONE);
							btnSign.setVisibility(isAddSigned&&isSaleable?View.VISIBLE:View.GONE);
							
						} else {
							// A result other than "1" toasts the server message and leaves the
							// earlier values on screen.
							EmmApplication.T(gethouses.getErrorMsg());
							Log.v("获取失败", "errorCode:"
									+ gethouses.getErrorCode()
									+ "errorMsg:"
									+ gethouses.getErrorMsg());
						}
					}
				});

	}
	/**
	 * Returns true only when str has content: not null, not empty and not the literal "null". For
	 * example, "120.5" gives true and "null" gives false.
	 */
	private boolean IsNull(String str){
		return str!=null&&!"".equals(str)&&!TextUtils.isEmpty(str)&&!"null".equals(str)?true:false;
	}


	/**
	 * Builds a new full-screen popup (both sizes -1) each time open_view is tapped, with camera,
	 * album and cancel buttons. Touching the backdrop, pressing back or tapping cancel dismisses
	 * it, each followed by EmmApplication.setLog.
	 */
	public void popu() {
		// 获取view
		view3 = LayoutInflater.from(this).inflate(R.layout.item_popupwindow,
				null);
		// 弹出popupwindown设置宽高
		popu_phone = new PopupWindow(view3, -1, -1);// 宽高
		// 获取焦点
		popu_phone.setFocusable(true);
		popu_phone.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popu_phone.showAtLocation(view3, Gravity.BOTTOM, 0, 0);
		popu_phone.showAsDropDown(view3, 0, 0);// 相对位置
		// popupwindown外点击区域,点击取消
		popu_phone.setFocusable(true);
		popu_phone.setOutsideTouchable(true);
		view3.setFocusable(true);
		view3.setFocusableInTouchMode(true);
		view3.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					popu_phone.dismiss();
					EmmApplication.setLog(HouSingResourcesDetailsActivity.this);
				}
				return false;
			}
		});
		view3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popu_phone.dismiss();
				EmmApplication.setLog(HouSingResourcesDetailsActivity.this);
			}
		});
		Button buttoncamera = (Button) view3.findViewById(R.id.item_popupwindows_camera);
		Button buttonPhoto = (Button) view3.findViewById(R.id.item_popupwindows_Photo);
		Button buttoncancel = (Button) view3.findViewById(R.id.item_popupwindows_cancel);
		buttoncancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popu_phone.dismiss();
				EmmApplication.setLog(HouSingResourcesDetailsActivity.this);
			}
		});
		buttoncamera.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popu_phone.dismiss();
				EmmApplication.setLog(HouSingResourcesDetailsActivity.this);	
				// Album delivers the shot to onActivityResult under PICK_FROM_CAMERA. The camera
				// is started through BaseActivity.activity, which onCreate and onResume point at
				// this screen.
				Album.camera(BaseActivity.activity).start(PICK_FROM_CAMERA);
				
			}
		});
		buttonPhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Resets shared picker state before opening the bucket chooser; onResume uploads
				// whatever EmmApplication.pir holds when this screen returns.
				EmmApplication.bitmap=null;
				popu_phone.dismiss();
				EmmApplication.setLog(HouSingResourcesDetailsActivity.this);
				EmmApplication.setData("Picture", "1");
				EmmApplication.IsMoreSelect = true;
				startActivity(new Intent(HouSingResourcesDetailsActivity.this, ImageBucketChooseActivity.class));
			}
		});
	}
	/**
	 * Turns the picked photos into upload entries off the main thread. onPreExecute copies the
	 * paths from pir on the main thread, doInBackground converts each one with
	 * EmmApplication.setPatchRtString, and onPostExecute, back on the main thread, sends the whole
	 * list in one addProjectRealMap call.
	 */
	@SuppressWarnings("rawtypes")
	class RecordTaskUpdate extends AsyncTask<Void, Integer, Void> {
		private final ArrayList<String> sourcePaths = new ArrayList<String>();
		private final ArrayList<RealMapListinfo> realMapList = new ArrayList<RealMapListinfo>();
		protected void onPreExecute() {
			// The paths are copied before the background work starts, so doInBackground reads only
			// its own list and not EmmApplication.pir.
			for (int j = 0; j < EmmApplication.pir.size(); j++) {
				sourcePaths.add(EmmApplication.pir.get(j).sourcePath);
			}
		}
		@SuppressWarnings("unchecked")
		@Override
		protected Void doInBackground(Void... param) {
			for (int j = 0; j < sourcePaths.size(); j++) {
				RealMapListinfo re = new RealMapListinfo();
				re.setRealMapContent(EmmApplication
						.setPatchRtString(sourcePaths.get(j)));
				// Every entry is typed ".jpg", whatever file it came from.
				re.setRealMapType(".jpg");
				realMapList.add(re);
			}
			
			return null;
		}
		protected void onProgressUpdate(Integer... progress) {
		}
		protected void onPostExecute(Void result) {
			addProjectRealMap(realMapList);
		}
	}
	/**
	 * Uploads one or more encoded photos in a single request. fastjson serializes realMapList
	 * through the RealMapListinfo getters, giving realMapType and realMapContent for each entry.
	 * The caller shows the loading dialog, and this method hides it on finish, failure or success.
	 * On result "1", handler message 111 reloads the room so the grid shows the new photos.
	 */
	private void addProjectRealMap(ArrayList<RealMapListinfo> realMapList) {
		EmmApplication.updateUrl("addProjectRealMap");
		Map<String, Object> subMap = new HashMap<String, Object>();
		subMap.put("version", EmmApplication.getPackageManager(5));
		subMap.put("merchantId",EmmApplication.getData(EmmApplication.merchantId));
		subMap.put("token", EmmApplication.getToken());
		subMap.put("userId", EmmApplication.getUserId_2());
		subMap.put("projectCode", EmmApplication.getProjectCode());
		subMap.put("projectId", EmmApplication.getProjectID());
		subMap.put("terminalCode", EmmApplication.getPackageManager(2));
		subMap.put("realMapList", realMapList);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("params", subMap);
		final JSONObject dataJson = new JSONObject(map);
		String paramStr = dataJson.toString();
		RequestParams params = new RequestParams();
		params.put("body", paramStr);
		Log.v("addProjectRealMap-->post", EmmApplication.urlStr + "?body="
				+ paramStr);
		AsyncHttpClient httpClient = new AsyncHttpClient();
		httpClient.post(EmmApplication.urlStr, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable arg0, String arg1) {
						super.onFailure(arg0, arg1);	
						Loading.hideDialogForLoading();
						Log.v(TAG, "请求结束error:" + arg0 + "==" + arg1);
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
						Log.v(TAG, "请求开始");
					}

					public void onSuccess(String responseBody) {
						super.onSuccess(responseBody);
						if (responseBody == null) {
							return;
						}
						Log.v(TAG, responseBody);

						JSONObject parseObject = JSONObject
								.parseObject(responseBody);
						Object o = parseObject.get("resData");
						JSONObject resData = (JSONObject) o;
						if (resData == null) {
							Log.v(TAG, "信息返回值为空");
							return;
						}
						
						// pir is cleared before the result is checked, so a rejected upload is not
						// retried on the next onResume.
						EmmApplication.pir.clear();
						addRea = JSONObject.parseObject(resData.toString(),AddProjectRealMap.class);
						Loading.hideDialogForLoading();
						if ("1".equals(addRea.getResult())) {
							Log.v("获取成功", "");
							handler.sendEmptyMessage(111);//成功动作
						} else {
							EmmApplication.T(addRea.getErrorMsg());
							Log.v("获取失败", "errorCode:"
									+ addRea.getErrorCode()
									+ "errorMsg:"
									+ addRea.getErrorMsg());
						}
					}
				});

	}

	/**
	 * Asks the server to delete the photo whose id is in realMapId, sent as a one-element
	 * realMapList of RealMapListinfo2. On result "1", the room is reloaded and a deletion toast is
	 * shown; the reply is parsed with the same AddProjectRealMap model as uploads.
	 */
	private void delProjectRealMap() {
		EmmApplication.updateUrl("delProjectRealMap");
		Map<String, Object> subMap = new HashMap<String, Object>();
		subMap.put("version", EmmApplication.getPackageManager(5));
		subMap.put("merchantId",EmmApplication.getData(EmmApplication.merchantId));
		subMap.put("token", EmmApplication.getToken());
		subMap.put("userId", EmmApplication.getUserId_2());
		subMap.put("projectCode", EmmApplication.getProjectCode());
		subMap.put("projectId", EmmApplication.getProjectID());
		subMap.put("terminalCode", EmmApplication.getPackageManager(2));
		RealMapListinfo2 re2 = new RealMapListinfo2();
		ArrayList<RealMapListinfo2> realMapList = new ArrayList<RealMapListinfo2>();
		  re2.setRealMapId(realMapId);
		   realMapList.add(re2);
		subMap.put("realMapList", realMapList);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("params", subMap);
		final JSONObject dataJson = new JSONObject(map);
		String paramStr = dataJson.toString();
		RequestParams params = new RequestParams();
		params.put("body", paramStr);
		Log.v("delProjectRealMap-->post", EmmApplication.urlStr + "?body="
				+ paramStr);
		AsyncHttpClient httpClient = new AsyncHttpClient();
		httpClient.post(EmmApplication.urlStr, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable arg0, String arg1) {
						super.onFailure(arg0, arg1);	
						Loading.hideDialogForLoading();
						Log.v(TAG, "请求结束error:" + arg0 + "==" + arg1);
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
						Log.v(TAG, "请求开始");
					}
					public void onSuccess(String responseBody) {
						super.onSuccess(responseBody);
						if (responseBody == null) {
							return;
						}
						Log.v(TAG, responseBody);

						JSONObject parseObject = JSONObject.parseObject(responseBody);
						Object o = parseObject.get("resData");
						JSONObject resData = (JSONObject) o;
						if (resData == null) {
							Log.v(TAG, "信息返回值为空");
							return;
						}
						// pir is cleared here too, which drops any pending picker photos.
						EmmApplication.pir.clear();
						addRea = JSONObject.parseObject(resData.toString(),AddProjectRealMap.class);
						Loading.hideDialogForLoading();
						if ("1".equals(addRea.getResult())) {
							Log.v("获取成功", "");
							GetHousesDetail();//成功动作
							EmmApplication.T("删除成功");
						} else {
							EmmApplication.T(addRea.getErrorMsg());
							Log.v("获取失败", "errorCode:"
									+ addRea.getErrorCode()
									+ "errorMsg:"
									+ addRea.getErrorMsg());
						}
					}
				});

	}

	/**
	 * Result of the last add or delete request; both requests share the AddProjectRealMap model.
	 */
	AddProjectRealMap addRea;

	/**
	 * Shows one thumbnail per photo entry and reuses cells through a view holder. It reads the
	 * list it was given, which is ImagePatch.
	 */
	class GridAdapter extends BaseAdapter {
		ArrayList<GetHousesDetail.RealMapList> list;
		public GridAdapter(ArrayList<GetHousesDetail.RealMapList> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			// A null list gives an empty grid.
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int arg0) {
			return list == null ? null : list.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			ViewHoudlerP main = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(HouSingResourcesDetailsActivity.this).inflate(R.layout.image_item, null);
				main = new ViewHoudlerP();
				main.p_image = (ImageView) convertView.findViewById(R.id.p_image);
			
				convertView.setTag(main);
			} else {
				main = (ViewHoudlerP) convertView.getTag();
			}
			
				// EmmApplication.image is called with the placeholder drawable before each
				// displayImage, as in the detail fill.
				EmmApplication.image(R.drawable.suanjia_img);
				EmmApplication.imageLoader.displayImage(list.get(position).getRealMapUrl(), main.p_image);
				Log.v(TAG,"position:"+position);
				
		
			// Tapping a thumbnail fills the static ViewPagerActivity state with every URL and the
			// tapped index, then opens the viewer with IsOpenDelete 2 and HouSingResources "1". A
			// delete is handled here only when NEWHousing arrives with DeleteUrl set.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ViewPagerActivity.postion=position;
					ViewPagerActivity.sDrawables.clear();
					for(int i=0;i<list.size();i++)
						ViewPagerActivity.sDrawables.add(list.get(i).getRealMapUrl());

					Intent intent=new Intent(HouSingResourcesDetailsActivity.this,ViewPagerActivity.class);
					intent.putExtra("IsOpenDelete",2);
					intent.putExtra("HouSingResources","1");
					startActivity(intent);
				}
			});
			return convertView;
		}
	}
	/**
	 * Holds the image view found in a cell, stored as that cell's tag, so a recycled cell skips
	 * findViewById.
	 */
	public static class ViewHoudlerP {
		ImageView p_image;
	}

	/**
	 * Upload entry serialized into the addProjectRealMap body; realMapContent holds the output of
	 * EmmApplication.setPatchRtString for one file.
	 */
	public class  RealMapListinfo {
		private String realMapType;
		private String realMapContent;

		public String getRealMapType() {
			return realMapType;
		}

		public void setRealMapType(String realMapType) {
			this.realMapType = realMapType;
		}

		public String getRealMapContent() {
			return realMapContent;
		}

		public void setRealMapContent(String realMapContent) {
			this.realMapContent = realMapContent;
		}

	}

	/**
	 * Delete entry that carries only the id of the photo to remove.
	 */
	public class  RealMapListinfo2 {
		private String realMapId;

		public String getRealMapId() {
			return realMapId;
		}

		public void setRealMapId(String realMapId) {
			this.realMapId = realMapId;
		}

	}
	/**
	 * Last successful detail reply; the subscribe, calculate and sign buttons read it.
	 */
	GetHousesDetail gethouses;
}
