/*
 * Shows one customer's record, chosen by the "customerId" intent extra, and offers actions on it:
 * calling, follow-up, editing, forms, assigning a consultant, adding the customer to the phone's
 * contacts, and playing audio files announced by broadcast. Loading is chained: onCreate calls
 * getFollowList, whose success or failure handler calls getCustomerDetail, which fills every
 * section of the page and keeps the parsed record in details for the edit, follow-up and form
 * screens. Each request posts a JSON body of the form {"params": {...}} as the form field "body"
 * to EmmApplication.urlStr, and a resData.result of "1" counts as success. Collapsible sections
 * keep their open or closed state in boolean fields, and data is passed to other screens through
 * static EmmApplication fields, several of which onDestroy clears. Audio files ending in aac, mp3
 * or wav go to MediaPlayer and all others to a background AudioTrack loop, while a Handler cycles
 * a four-frame animation.
 */
package com.lanretia.valnoto.mobile.ui.customer;

import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.adapter.BirtchdayAdapter;
import com.lanretia.valnoto.mobile.adapter.FollowUpAdapter;
import com.lanretia.valnoto.mobile.adapter.FoucsAdapter;
import com.lanretia.valnoto.mobile.adapter.HousingAdapter;
import com.lanretia.valnoto.mobile.adapter.MultiInterfaceAdapter;
import com.lanretia.valnoto.mobile.application.EmmApplication;
import com.lanretia.valnoto.mobile.base.BaseActivity;
import com.lanretia.valnoto.mobile.model.DistributionConsultant;
import com.lanretia.valnoto.mobile.model.GetConsultantList;
import com.lanretia.valnoto.mobile.model.GetCustomerDetail;
import com.lanretia.valnoto.mobile.model.GetDictionaryList;
import com.lanretia.valnoto.mobile.model.GetFollowList;
import com.lanretia.valnoto.mobile.model.GetHouseTypeList;
import com.lanretia.valnoto.mobile.model.GetPremisesList;
import com.lanretia.valnoto.mobile.model.GetRoomList;
import com.lanretia.valnoto.mobile.model.GetTagListBean;
import com.lanretia.valnoto.mobile.ui.FromListActivity;
import com.lanretia.valnoto.mobile.ui.from.NewFromActivity;
import com.quavalor.product.tools.MyListView;
import com.quavalor.product.tools.PickerView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import xf.tools.Loading;

/**
 * 客户详情
 */
public class CustomerDetailActivity extends SwipeBackActivity {
	private static final String TAG = "CustomerDetailActivity";
	private SwipeBackLayout mSwipeBackLayout;
	ImageView back_btn;
	TextView title_main;

	/**
	 * Expand state of the collapsible sections, where true means shown. initBtn applies these
	 * starting values through IsOpenOrClose, and each click handler passes the current flag to a
	 * Do* method that flips it and, for most sections, swaps the arrow between j_bottom (open) and
	 * j_top (closed).
	 */
	private boolean IsUserl = true;
	private boolean IsOpen = true;
	private boolean IsGenjin = true;
	private boolean IsOpenmore = true;
	private boolean FirtOpen = true;
	private boolean UserPersonalOpen = true;
	private boolean flagCustomer = true;
	
	LinearLayout wt_linear,CallPhone_1;//跟进，呼电话
	LinearLayout user_layout, user_linean1, user_personal,user_personal_layout;// 用户详情，第1次，第2次
	LinearLayout first_layout, firstopen_btn, more_layout, cosut_all, type_lk,is_selecet_all;//第1次的adapter
	LinearLayout open_or_close;// 意向楼盘打开关闭层
	LinearLayout update_lieanr;// 修改客户
	LinearLayout genjin_layout;// 跟进记录
	ImageView rl1, rl2, rl3,rl4, rl5, rl6,rl7,rl8, duotao_image;// 打开关闭跟进客户记录，意向楼盘等
	RelativeLayout sure_pay,bt_over;//到访登记
	SeekBar customer_seekbar;
	
	TextView user_name, user_sex, user_star,
			user_number,phone_tel;
	ImageView more_btn_include;// 右侧更多
	MyListView focuss_list,want_list, genjin_list;
	TextView set_sex, set_dj, first_do, first_time, set_none1,
			set_works, set_incentive, set_drop, set_wantbean, set_m2_1;
	TextView more_btn;// 更多
	ImageView close_btn;// 视频播放关闭
	RelativeLayout fromlist;// 申请查看意向表
	RelativeLayout play_video;// 视频播放器
	TextView tson_textcontent;//视频播放文字
	ImageView image_icon;//视频播放img
	View want_list_lines;//更多
	TextView more_title;// 更多
	ImageView more_icon;//更多的icon
	LinearLayout more_linearlayout;//需求楼盘更多

	//基本信息
	TextView integrity_view;//完整度
	TextView customerStatus_view;//客户状态
	TextView customerOrigin_view;//客户来源
	TextView count1;//订
	TextView count2;//认
	TextView count3;//签
	TextView ftContactContent;//首次联系内容
	
	
	//意向楼盘
	TextView pePlot_view;//意向楼盘
	TextView peDetailedAddress; //楼盘详细地址
	
	//工作地址
	TextView peWorkaroundAddress_view;//工作地址
	
	//推荐人
	TextView recommendedCategory_view,recommendedName_view,recommendedMobile_view,recommendedUnit_view;//类别 姓名 电话 单位
	
	
	//创建人 归属人
	TextView createUserName;
	TextView attributionName;
	TextView tvFirstContactWay, tvFirstContacyTime, tvFirstContactContent;//第一次 二次联系
	LinearLayout llFirstContact,llFirstContact1;//一次联系
	TextView intentionPropertyType;//意向物业类型
	
	 //调查
	LinearLayout lvInvestigation,lvInvestigationRoot,lvFlag,lvMoreCustomerFlag;			
	ImageView ivInvestigation,ivFlag;
	/**
	 * Left at its default of false, so initBtn starts the questionnaire list collapsed while the
	 * other sections start open. DoOpenOrClose() flips it.
	 */
	boolean isInvestigation;
	MyListView ltvInvestigation,ltvMoreCustomer;
	InvestigationAdapter investigationAdapter; 
	 //客户标签
	TagListAdapter tagListAdapter;
	
	
	/**
	 * Index last reported by the picker's select listener. The confirm handlers find the
	 * consultant by selectName, not by this index.
	 */
	private int SelectID;
	/**
	 * Name shown in the picker. It is preset to the first entry when a picker opens and replaced
	 * on each selection. On confirm it is used to find the consultant id, and after a successful
	 * assignment it is written into attributionName.
	 */
	private String selectName;
	/**
	 * Read once from the intent in onCreate. Every request and every screen started from here
	 * sends this value.
	 */
	String customerId;
	MediaPlayer mp;
	/**
	 * PlayTask sets this true on its background thread while PCM data streams. The close button
	 * sets it false to end the stream loop, and the task sets it false when the file runs out.
	 * While it is true, the receiver refuses a second PCM playback.
	 */
	private boolean isPlaying = false;
	PopupWindow popuzp, morePopu;
	View viewzp, viewpopu;
	List<String> listname;
	
	private TextView tvIntentionLevelRemark;
	private LinearLayout lvIntentionLevel;
	private View vIntentionLv;
	private PlayTask player;

	/**
	 * getCustomerDetail assigns this whenever it parses a resData object, even when the result is
	 * not "1". It stays null until the first such response, which is why the edit and follow-up
	 * handlers check it.
	 */
	GetCustomerDetail details;
	GetFollowList getFollow;
	GetConsultantList getconsultan;
	DistributionConsultant distribution;
	MultiInterfaceAdapter LifeServiceadapter1;
	FollowUpAdapter genjinadapter;
	HousingAdapter hgadapter;
	FoucsAdapter foucsAdapter;

	/**
	 * getInitData fills these five sets from the current details. SetList publishes them to
	 * EmmApplication before the edit screen opens.
	 */
	ArrayList<GetDictionaryList.RqBusNumList> SupportingLife_set; // 需要的生活配套
	ArrayList<GetDictionaryList.RqBusNumList> LifeService_set; // 需要的生活服务
	ArrayList<GetDictionaryList.RqBusNumList> DailyInformationLearningApproach_set;// 关注信息渠道
	ArrayList<GetDictionaryList.RqBusNumList> HobbyList_set;// 爱好
	ArrayList<GetDictionaryList.RqBusNumList> ATypeOfActivityThatIsWillingToParticipate_set;// 愿意参加见面会的类型

	/**
	 * Sent as the "customerList" parameter of the assignment request. distributionConsultant
	 * appends an entry holding customerId before each send.
	 */
	ArrayList<CustomerListinfo> customerList = new ArrayList<CustomerListinfo>();

	/**
	 * Handles two kinds of broadcast. A refresh action sets IS_RELOAD and reruns the follow-list
	 * and detail chain. SendOpenVideo2 starts playback of the file named in
	 * EmmApplication.OpenPath.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(EmmApplication.NEW_CUSTOMER_DETAILS_LIST)) {
				Log.v(TAG, "---------刷新动作----------");
				EmmApplication.IS_RELOAD = true;
				getFollowList(customerId);
			}
			if (action.equals(EmmApplication.NEW_CUSTOMER_DETAILS)) {
				Log.v(TAG, "---------刷新动作----------");
				EmmApplication.IS_RELOAD = true;
				getFollowList(customerId);
			}

			// The last three characters of the path choose the player. For example, "a.mp3" goes
			// to MediaPlayer, while a path ending in any other suffix is streamed by PlayTask as
			// raw 16-bit samples.
			if (action.equals(EmmApplication.SendOpenVideo2)) {
				audioFile = EmmApplication.OpenPath;
				Log.v(TAG,"audioFile.toString()"+audioFile.toString());
				// 非aac/mp3/wav文件按PCM数据用AudioTrack播放
				if (!"aac".equals(audioFile.toString().substring(
						audioFile.toString().length() - 3,
						audioFile.toString().length()))
						&& !"mp3".equals(audioFile.toString().substring(
								audioFile.toString().length() - 3,
								audioFile.toString().length()))
						&& !"wav".equals(audioFile.toString().substring(
								audioFile.toString().length() - 3,
								audioFile.toString().length()))
						&& !"WAV".equals(audioFile.toString().substring(
								audioFile.toString().length() - 3,
								audioFile.toString().length()))){
					// Marks the PCM path, so the close button stops PlayTask by clearing isPlaying
					// instead of pausing a MediaPlayer.
					openaac = 1;
					// Only the PCM path has this guard. A second broadcast during PCM playback
					// shows a tip and returns without starting another task.
					if (isPlaying) {
						EmmApplication.showTips("正在播放");
						return ; 
					}
					// EmmApplication.max is passed to setVideo for the length of playback.
					// Completion, the close button and handler message 88 each pass
					// EmmApplication.current back.
					EmmApplication.getVideo();
					EmmApplication.setVideo(EmmApplication.max);
					// Setting count to 1 and posting message 99 starts the icon animation. Each
					// tick re-posts itself every 500 ms until message 99 is removed.
					count = 1;
					handler.sendEmptyMessage(99);
					play_video.setVisibility(View.VISIBLE);					
					// A new PlayTask is built for every playback because an AsyncTask instance can
					// be executed only once.
					player = new PlayTask();
					player.execute();
					return ; 
				}
				// openaac 0 tells the close button to pause mp rather than clear isPlaying.
				openaac = 0;
				EmmApplication.getVideo();
				EmmApplication.setVideo(EmmApplication.max);
				count = 1;
				handler.sendEmptyMessage(99);
				play_video.setVisibility(View.VISIBLE);
				// A fresh MediaPlayer is created for each broadcast. prepare() runs synchronously
				// on the main thread. Exceptions from it or from setDataSource are only printed,
				// so the completion listener below is still attached.
				mp = new MediaPlayer();
				try {
					mp.setDataSource(audioFile.toString());
					mp.prepare();
					mp.start();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						Log.v(TAG, "播放完成:->");
						mp.release();
						EmmApplication.setVideo(EmmApplication.current);
						EmmApplication.setLog(CustomerDetailActivity.this);
						play_video.setVisibility(View.GONE);
						handler.removeMessages(99);
					}
				});
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("Customer->onCreate");
		setContentView(R.layout.customer_datail_activity);
		SetSwipeBackLayout(mSwipeBackLayout);
		// The static BaseActivity.activity points at this screen here and again in onResume, so
		// after the user returns from another screen it refers to this one again.
		BaseActivity.activity = this;
		customerId = getIntent().getStringExtra("customerId");

		Log.v(TAG, "customerId:->" + customerId);
		initView();
		initView2();
		SetRelativiLayoutPadding(R.id.common_actionbar_layout);
		initBtn();// 按钮
		// Starts the load chain. getCustomerDetail runs from inside getFollowList's callbacks, so
		// the follow-up list is requested before the detail.
		getFollowList(customerId);
		// One receiver is registered for two actions, and onDestroy unregisters it once.
		IntentFilter intentfilter = new IntentFilter(EmmApplication.NEW_CUSTOMER_DETAILS);
		registerReceiver(mBroadcastReceiver, intentfilter);
		IntentFilter intentfilter2 = new IntentFilter(EmmApplication.SendOpenVideo2);
		registerReceiver(mBroadcastReceiver, intentfilter2);
	}

	private void initView() {
		

		llFirstContact = (LinearLayout) findViewById(R.id.ll_first_contact);
		llFirstContact1 = (LinearLayout) findViewById(R.id.ll_first_contact1);
		tvFirstContactWay = (TextView) findViewById(R.id.tv_first_contact_way);
		tvFirstContacyTime = (TextView) findViewById(R.id.tv_first_contact_time);
		tvFirstContactContent = (TextView) findViewById(R.id.tv_first_contact_content);
		open_or_close = (LinearLayout) findViewById(R.id.open_or_close);
		cosut_all = (LinearLayout) findViewById(R.id.cosut_all);

		rl1 = (ImageView) findViewById(R.id.rl1);

		more_btn = (TextView) findViewById(R.id.more_btn_t);
		more_layout = (LinearLayout) findViewById(R.id.more_layout);
		firstopen_btn = (LinearLayout) findViewById(R.id.firstopen);
		first_layout = (LinearLayout) findViewById(R.id.first_layout);
		rl2 = (ImageView) findViewById(R.id.rl2);
		user_personal = (LinearLayout) findViewById(R.id.user_personal);
		user_personal_layout = (LinearLayout)findViewById(R.id.user_personal_layout);
		rl3 = (ImageView) findViewById(R.id.rl3);//基本信息
		rl4 = (ImageView)findViewById(R.id.rl4);
		rl5 = (ImageView)findViewById(R.id.rl5);
		rl6 = (ImageView)findViewById(R.id.rl6);
		shuerbtn = (TextView)findViewById(R.id.shuerbtn);
		

		title_main = (TextView) findViewById(R.id.tv_title);
		title_main.setText(getString(R.string.details_cosutmoer));
		back_btn = (ImageView) findViewById(R.id.im_back);

		set_sex = (TextView) findViewById(R.id.set_sex);
		set_dj = (TextView) findViewById(R.id.set_dj);
		first_do = (TextView) findViewById(R.id.first_do);
		first_time = (TextView) findViewById(R.id.first_time);
		set_none1 = (TextView) findViewById(R.id.set_none1);
		set_works = (TextView) findViewById(R.id.set_works);//工作配套
		set_incentive = (TextView) findViewById(R.id.set_incentive);//客户描述
		set_drop = (TextView) findViewById(R.id.set_drop);
		set_m2_1 = (TextView) findViewById(R.id.set_m2_1);
		set_wantbean = (TextView) findViewById(R.id.set_wantbean);

		focuss_list = (MyListView) findViewById(R.id.focuss_list);
		want_list = (MyListView) findViewById(R.id.want_list);
		want_list_lines = findViewById(R.id.want_list_lines);
		user_linean1 = (LinearLayout) findViewById(R.id.user_linean1);
		user_layout = (LinearLayout) findViewById(R.id.user_layout);
		rl7 = (ImageView) findViewById(R.id.rl7);
		phone_tel = (TextView) findViewById(R.id.phone_tel);
		update_lieanr = (LinearLayout) findViewById(R.id.update_lieanr);
		wt_linear = (LinearLayout) findViewById(R.id.wt_linear);

		more_btn_include = (ImageView) findViewById(R.id.more_btn_include);
		user_name = (TextView) findViewById(R.id.user_name);
		fromlist = (RelativeLayout) findViewById(R.id.fromlist);
		sure_pay = (RelativeLayout) findViewById(R.id.sure_pay);
		bt_over = (RelativeLayout) findViewById(R.id.bt_over);
		customer_seekbar = (SeekBar) findViewById(R.id.customer_seekbar);
		// The seek bar only displays the data-completeness percentage that getCustomerDetail sets.
		// Disabling it stops the user from dragging it.
		customer_seekbar.setEnabled(false);
		genjin_list = (MyListView) findViewById(R.id.genjin_list);
		genjin_layout = (LinearLayout) findViewById(R.id.genjin_layout);
		rl8 = (ImageView) findViewById(R.id.rl8);//跟进记录
		
		integrity_view = (TextView)findViewById(R.id.integrity_view);
		user_star = (TextView) findViewById(R.id.user_star);
		user_sex = (TextView) findViewById(R.id.user_sex);
		user_number = (TextView) findViewById(R.id.user_number);
		customerStatus_view = (TextView)findViewById(R.id.customerStatus_view);
		customerOrigin_view = (TextView)findViewById(R.id.customerOrigin_view);
		count1 = (TextView)findViewById(R.id.count1);
		count2 = (TextView)findViewById(R.id.count2);
		count3 = (TextView)findViewById(R.id.count3);
		ftContactContent = (TextView)findViewById(R.id.ftContactContent_view);
		pePlot_view = (TextView)findViewById(R.id.pePlot_view);
		peDetailedAddress = (TextView)findViewById(R.id.peDetailedAddress_view);
		peWorkaroundAddress_view = (TextView)findViewById(R.id.peWorkaroundAddress_view);
		
		
		play_video = (RelativeLayout) findViewById(R.id.play_video);
		close_btn = (ImageView) findViewById(R.id.close_btn);
		tson_textcontent = (TextView) findViewById(R.id.tson_textcontent);
		image_icon = (ImageView) findViewById(R.id.image_icon);
		
		type_lk = (LinearLayout) findViewById(R.id.type_lk);	
		CallPhone_1 = (LinearLayout)findViewById(R.id.CallPhone_1);
		duotao_image = (ImageView)findViewById(R.id.duotao_image);
		get_type_persong = (TextView)findViewById(R.id.get_type_persong);
		is_selecet_all = (LinearLayout)findViewById(R.id.is_selecet_all);
		
		recommendedCategory_view = (TextView)findViewById(R.id.recommendedCategory_view);
		recommendedName_view = (TextView)findViewById(R.id.recommendedName_view);
		recommendedMobile_view = (TextView)findViewById(R.id.recommendedMobile_view);
		recommendedUnit_view = (TextView)findViewById(R.id.recommendedUnit_view);

		intentionPropertyType = (TextView)findViewById(R.id.intentionPropertyType);
		createUserName = (TextView)findViewById(R.id.createUserName);
		attributionName = (TextView)findViewById(R.id.attributionName);
		more_linearlayout = (LinearLayout) findViewById(R.id.more_linearlayout);
		more_title = (TextView) findViewById(R.id.more_title);
		more_icon = (ImageView) findViewById(R.id.more_icon);
		
			//调查		
		lvInvestigation = (LinearLayout) findViewById(R.id.lv_investigation);
		ivInvestigation = (ImageView) findViewById(R.id.iv_investigation);
		lvInvestigationRoot = (LinearLayout) findViewById(R.id.lv_investigation_root);
		ltvInvestigation = (MyListView) findViewById(R.id.ltv_investigation);
			//客户标签
		lvFlag = (LinearLayout) findViewById(R.id.lv_flag);
		lvMoreCustomerFlag = (LinearLayout) findViewById(R.id.lv_more_customer_flag);
		ivFlag = (ImageView) findViewById(R.id.iv_flag);
		ltvMoreCustomer = (MyListView) findViewById(R.id.ltv_more_customer);
		
		// Starts empty. queryProjectQuestionnaireList fills it when the server returns at least
		// one questionnaire.
		investigationAdapter = new InvestigationAdapter(new ArrayList<queryProjectQuestionnaireList.appProjectQuestionnaireList>());
		ltvInvestigation.setAdapter(investigationAdapter);
		investigationAdapter.setItemClick(new InvestigationAdapter.itemClick() {
			@Override
			public void item(queryProjectQuestionnaireList.appProjectQuestionnaireList bean) {
				// Opens the questionnaire in InvestigationWebView. A JSON body, built the same way
				// as a request body plus the questionnaire id, is appended to the request URL as
				// the query parameter "body".
				Intent iu = new Intent();
				EmmApplication.updateUrl("questionnaire");
				Map<String, Object> nparams = new HashMap<String, Object>();
				nparams.put("version", EmmApplication.getPackageManager(5));
				nparams.put("merchantId", EmmApplication.getData(EmmApplication.merchantId));
				nparams.put("userId", EmmApplication.getUserId_2());
				nparams.put("projectId", EmmApplication.getProjectID());
				nparams.put("questionnaireId", bean.getQuestionnaireId());
				nparams.put("terminalCode", EmmApplication.getPackageManager(2));
				nparams.put("customerId", customerId);
				Map<String, Object> nmap = new HashMap<String, Object>();
				nmap.put("params", nparams);
				JSONObject ncGreement = new JSONObject(nmap);
				String ncRequestData = ncGreement.toString();
				iu.putExtra("url", EmmApplication.urlStr + "?body=" + ncRequestData);
				iu.putExtra("title", "问卷调查" );
				iu.setClass(CustomerDetailActivity.this, InvestigationWebView.class);
				startActivity(iu);
			}
		});	
		
		//客户标签
		tagListAdapter = new TagListAdapter(new ArrayList<GetTagListBean.TagList>());
		// The tag adapter is bound while empty and filled later by getTagList.
		ltvMoreCustomer.setAdapter(tagListAdapter);
		tagListAdapter.setItemClick(new TagListAdapter.itemClick() {
			@Override
			public void item(GetTagListBean.TagList bean, int position) {
				// The tag's name becomes the web page title, and its id is sent as "typeId"
				// together with the customer and project.
				String url = bean.getTagName();
				Intent iu = new Intent();
				EmmApplication.updateUrl("toCusTagList");
				Map<String, Object> nparams = new HashMap<String, Object>();
				nparams.put("version", EmmApplication.getPackageManager(5));
				nparams.put("token", EmmApplication.getToken());
				nparams.put("userId", EmmApplication.getUserId_2());
				nparams.put("typeId", bean.getTagId());
				nparams.put("projectId", EmmApplication.getProjectID());
				nparams.put("customerId", customerId);
				Map<String, Object> nmap = new HashMap<String, Object>();
				nmap.put("params", nparams);
				JSONObject ncGreement = new JSONObject(nmap);
				String ncRequestData = ncGreement.toString();
				iu.putExtra("url", EmmApplication.urlStr + "?body=" + ncRequestData);
				iu.putExtra("title", url );
				iu.setClass(CustomerDetailActivity.this, InvestigationWebView.class);
				startActivity(iu);
			}
		});	

		
		// These two requests run independently of the follow-list and detail chain started in
		// onCreate, and neither opens a loading dialog.
		queryProjectQuestionnaireList();//问卷调查
		getTagList();//用户标签
	}
	
	private void initBtn() {

		// Applies the starting flags before any listener exists, so each section's first
		// visibility and arrow match its flag.
		IsOpenOrClose(cosut_all, IsOpen,rl1);
		IsOpenORcloseMore(IsOpenmore);
		IsOpenOrClose(first_layout, FirtOpen,rl2);
		IsOpenOrClose(user_personal_layout, UserPersonalOpen,rl3);
		IsOpenOrClose(user_layout, IsUserl,rl7);
		IsOpenOrClose(genjin_layout, IsGenjin,rl8);
		IsOpenOrClose(lvInvestigationRoot, isInvestigation,ivInvestigation);
		IsOpenOrClose(lvFlag, flagCustomer,ivFlag);

		//问卷
		lvInvestigation.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {
				DoOpenOrClose();
			}
		});
		
		//呼电
		CallPhone_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// phone_tel stays empty until getCustomerDetail fills it, so a tap before then
				// does nothing. Otherwise the displayed number and customerId go to
				// EmmApplication.callPhone.
				String phone_1 = phone_tel.getText().toString();
				if (phone_1 == null || "".equals(phone_1)
						|| TextUtils.isEmpty(phone_1)) {
					return;
				}
				EmmApplication.callPhone(phone_tel.getText().toString(),customerId);
			}
		});
		
		
		//跟进记录打开，关闭
		genjin_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flips IsGenjin. DoGenjin shows or hides genjin_list, the records list, not the
				// genjin_layout header that was tapped.
				DoGenjin(IsGenjin);
			}
		});
		//联系情况打开，关闭
		open_or_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DoOpenOrClose(IsOpen);
			}
		});
		//更多
		more_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DoOpenORcloseMore(IsOpenmore);
			}
		});
		//需求楼盘打开，关闭
		firstopen_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DoFirtOpenOrClose(FirtOpen);
			}
		});
		//基本信息
		user_personal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DouserOpenOrClose(UserPersonalOpen);
			}
		});
		//标签
		lvFlag.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {
				DoOpenOrCloseFlag();
			}
		});
	
		//工作信息
		user_linean1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DouserlddetailOpenOrClose(IsUserl);
			}
		});
		
		
		back_btn.setVisibility(View.VISIBLE);
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		
		// 更新
		update_lieanr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Needs details from a completed getCustomerDetail, so it does nothing before one.
				// The five lists are rebuilt and published as EmmApplication statics before the
				// edit screen opens; the intent carries only type_new and customerId.
				if (details == null) {
					return;
				}
				// Rebuilt from details on every tap, so the lists handed over always mirror the
				// last loaded record, with every item marked selected.
				getInitData(); // 初始化数据
				SetList(2, SupportingLife_set);
				SetList(1, LifeService_set);
				SetList(5, DailyInformationLearningApproach_set);
				SetList(4, HobbyList_set);
				SetList(3, ATypeOfActivityThatIsWillingToParticipate_set);
				
				EmmApplication.details = details;
				Intent iu = new Intent(CustomerDetailActivity.this,	NewCustomerActivity.class);
				iu.putExtra("type_new", 99);
				iu.putExtra("customerId", customerId);
				startActivity(iu);
			}
		});
		
		// 跟进
		wt_linear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent iu = new Intent(CustomerDetailActivity.this, FollowUpActivity.class);
				iu.putExtra("customerId", customerId);
				// The header extras come from a completed detail load; without one the follow-up
				// screen gets only customerId and loads the header itself. A value that
				// EmmApplication.isNull rejects is sent as "".
				if (details != null) {
					iu.putExtra("SEX", EmmApplication.isNull(details.getCustomerSex())?details.getCustomerSex():"");// 性别
					iu.putExtra("NUMBER", EmmApplication.isNull(details.getIntentionLevel())?details.getIntentionLevel() :"");// 意向等级
					iu.putExtra("CUSTOMERSTATUS", EmmApplication.isNull(details.getCustomerStatus())?details.getCustomerStatus():"");// 客户状态
					iu.putExtra("CUSTOMERORIGIN", EmmApplication.isNull(details.getCustomerOrigin())?details.getCustomerOrigin():"");// 客户来源
					iu.putExtra("STAR", EmmApplication.isNull(details.getCustomerStar())?details.getCustomerStar():"");// 是否是明星客户
					iu.putExtra("NAME", EmmApplication.isNull(details.getCustomerName())?details.getCustomerName():"");// 客户姓名
					iu.putExtra("TEL", EmmApplication.isNull(details.getCustomerPhone())?details.getCustomerPhone():"");// 客户手机号码
				}
				startActivity(iu);
				
			}
		});
		// 更多PopuWindow弹窗
		more_btn_include.setVisibility(View.VISIBLE);// 显示右侧更多按钮
		// The popup is built once here; the button below only shows or dismisses it. Its menu
		// items therefore reflect the stored flags as they were when the screen was created.
		InitPopuWindow();
		more_btn_include.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles the popup. It is full-screen, so it opens below the button with no
				// offset.
				if (morePopu.isShowing()) {
					morePopu.dismiss();
				} else {
					morePopu.showAsDropDown(more_btn_include, 0, 0);
				}
			}
		});
		// The stored "FormDetailsType" value must be exactly "1" for the form entry to appear. Any
		// other value, including a missing one, hides it.
		if ("1".equals(EmmApplication.getData("FormDetailsType"))) {
			fromlist.setVisibility(View.VISIBLE);
		} else {
			fromlist.setVisibility(View.GONE);
		}
		//填写申请查看意向表
		fromlist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Dotype 1 opens the form list for requesting to view the intention form. The name
				// passes through isNull like the follow-up extras, and the phone is sent as
				// displayed.
				Intent iu = new Intent(CustomerDetailActivity.this,FromListActivity.class);
				iu.putExtra("Dotype", 1);
				iu.putExtra("USERDATA", EmmApplication.isNull(user_name.getText().toString().trim())?user_name.getText().toString().trim():"");// 客户详情名称
				iu.putExtra("USERTEL", phone_tel.getText().toString().trim());// 客户手机号码
				iu.putExtra("customerId", customerId);
				startActivity(iu);
			}
		});
		//填写新定金
		sure_pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Publishes details as the static EmmApplication.details, which is null if no
				// detail response has been parsed yet. Dotype 2 also sends the displayed intention
				// level as "lv".
				EmmApplication.details = details;
				Intent iu = new Intent(CustomerDetailActivity.this,FromListActivity.class);
				iu.putExtra("Dotype", 2);
				iu.putExtra("USERDATA", EmmApplication.isNull(user_name.getText().toString().trim())?user_name.getText().toString().trim():"");// 客户详情名称
				iu.putExtra("lv", user_number.getText().toString());// 意向等级
				iu.putExtra("USERTEL", phone_tel.getText().toString().trim());// 客户手机号码
				iu.putExtra("customerId", customerId);
				startActivity(iu);
				
			}
		});
		//到访登记
		bt_over.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same extras as the deposit button, but with Dotype 3.
				EmmApplication.details = details;
				Intent iu = new Intent(CustomerDetailActivity.this,FromListActivity.class);
				iu.putExtra("Dotype", 3);
				iu.putExtra("USERDATA", EmmApplication.isNull(user_name.getText().toString().trim())?user_name.getText().toString().trim():"");// 客户详情名称
				iu.putExtra("lv", user_number.getText().toString());// 意向等级
				iu.putExtra("USERTEL", phone_tel.getText().toString().trim());// 客户手机号码
				iu.putExtra("customerId", customerId);
				startActivity(iu);
			}
		});
		//视频播放器
		close_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// openaac tells which player is active. For 0, the MediaPlayer is paused. For 1,
				// isPlaying is cleared, so PlayTask's loop ends after the current buffer and then
				// stops the AudioTrack.
				if(openaac == 0){
					if(mp !=null){
						mp.pause();
					}
				}else{
					isPlaying = false;
				}
				
				// The panel is then closed the same way as when playback completes.
				EmmApplication.setVideo(EmmApplication.current);
				play_video.setVisibility(View.GONE);
				handler.removeMessages(99);
				EmmApplication.setLog(CustomerDetailActivity.this);

			}
		});
		//视频的提示
		play_video.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Having a click listener makes the panel clickable, so taps on it are consumed
				// and do not reach the page beneath.
				Log.v(TAG, "play_video-->");
			}
		});
		//更多楼盘
		more_linearlayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The adapter starts at exhibition type 1 with the label "更多". Switching to 0 goes
				// with "收起" and the up icon, and the next tap switches back. getCustomerDetail
				// makes this button visible only when more than three rooms exist.
				if(1 == hgadapter.GetExhibitiontype()){
					hgadapter.SetExhibitiontype(0);
					more_title.setText("收起");
					more_icon.setImageResource(R.drawable.icon_10);//向上
				}else{
					hgadapter.SetExhibitiontype(1);
					more_title.setText("更多");
					more_icon.setImageResource(R.drawable.icon_08);//向下
				}
			}
		});
	}

	

	/**
	 * 1. 根据状态展开或折叠view
	 * 
	 * @param ll  隐藏的view
	 * @param open 是否展开，true展开 ，false 折叠
	 * @param btn  按钮
	 */
	private void IsOpenOrClose(View ll, boolean open,ImageView btn) {
		// Only sets the starting state and does not write any flag, so callers pass the flag they
		// want displayed.
		if (open) {
			ll.setVisibility(View.VISIBLE);
			btn.setImageResource(R.drawable.j_bottom);// 向下
		} else {
			ll.setVisibility(View.GONE);
			btn.setImageResource(R.drawable.j_top);// 向上
		}
	}
	
	/**
	 * 2. 点击
	 * 
	 * @param boo  当前是否展开，true则折叠 ，false则展开
	 *
	 */
	private void DoOpenOrClose(boolean boo) {
		// Called with IsOpen, so a closed section (false) opens and an open one closes, and IsOpen
		// is updated to match.
		if (!boo) {
			IsOpen = true;
			cosut_all.setVisibility(View.VISIBLE);
			rl1.setImageResource(R.drawable.j_bottom);
		} else {
			IsOpen = false;
			cosut_all.setVisibility(View.GONE);
			rl1.setImageResource(R.drawable.j_top);
		}
	}
	
	/**
	 * 3.问卷调查展开/折叠
	 */
	private void DoOpenOrClose() {
		// Toggles the questionnaire body under the lvInvestigation header. The header itself stays
		// visible once queryProjectQuestionnaireList has shown it.
		if (isInvestigation) {
			isInvestigation = false;
			ivInvestigation.setImageResource(R.drawable.j_top);
			lvInvestigationRoot.setVisibility(View.GONE);
		} else {
			isInvestigation = true;
			lvInvestigationRoot.setVisibility(View.VISIBLE);
			ivInvestigation.setImageResource(R.drawable.j_bottom);
		}
	}

	/**
	 * Same toggle for tags. flagCustomer tracks lvMoreCustomerFlag, the part under the lvFlag
	 * header, while getTagList decides whether the header appears.
	 */
	private void DoOpenOrCloseFlag() {
		if (flagCustomer) {
			flagCustomer = false;
			ivFlag.setImageResource(R.drawable.j_top);
			lvMoreCustomerFlag.setVisibility(View.GONE);
		} else {
			flagCustomer = true;
			lvMoreCustomerFlag.setVisibility(View.VISIBLE);
			ivFlag.setImageResource(R.drawable.j_bottom);
		}
	}

	// 初始化Adapter
	private void InitAdapter(MultiInterfaceAdapter adapter, int type,ListView genjin_list1,ArrayList<GetDictionaryList.RqBusNumList> customerLifeSupportList) {
		// Publishes the list through SetList first. With a null adapter it builds a
		// MultiInterfaceAdapter on that list and binds it to the given list view; otherwise it
		// refreshes the passed adapter with NotifyData. SetIsVisible(3) is applied in both cases.
		SetList(type, customerLifeSupportList);
		if (adapter == null) {
			adapter = new MultiInterfaceAdapter(CustomerDetailActivity.this,customerLifeSupportList, type);
			genjin_list1.setAdapter(adapter);
		} else {
			adapter.NotifyData(customerLifeSupportList);
		}
		adapter.SetIsVisible(3);
	}

	// 初始化数据供给MultiInterfaceAdapter
	private void SetList(int type,ArrayList<GetDictionaryList.RqBusNumList> customerLifeSupportList) {
		// Stores the list reference in one static EmmApplication field chosen by type. A type
		// outside 1 to 5 stores nothing.
		switch (type) {
		/** 1: 生活服务 */
		case 1:
			EmmApplication.LifeService = customerLifeSupportList;
			break;
		/** 2: 生活配套 */
		case 2:
			EmmApplication.SupportingLife = customerLifeSupportList;
			break;
		/** 3: 愿意参加见面会的类型 */
		case 3:
			EmmApplication.ATypeOfActivityThatIsWillingToParticipate = customerLifeSupportList;
			break;
		/** 4: 爱好 */
		case 4:
			EmmApplication.HobbyList = customerLifeSupportList;
			break;
		/** 5: 关注信息渠道 */
		case 5:
			EmmApplication.DailyInformationLearningApproach = customerLifeSupportList;
			break;
		}
	}

	// 获取网络数据转成供给接口的数组
	private void getInitData() {
		// Requires details to be non-null. Each of the five customer lists is copied into
		// RqBusNumList items carrying the id and name, all marked selected. A null or empty source
		// gives an empty list, never null, so SetList always publishes a list.
		SupportingLife_set = new ArrayList<GetDictionaryList.RqBusNumList>();
		if (details.getCustomerLifeSupportList() != null	&& details.getCustomerLifeSupportList().size() > 0) {
			for (int i = 0; i < details.getCustomerLifeSupportList().size(); i++) {
				GetDictionaryList.RqBusNumList customerLifeSupportList = new GetDictionaryList.RqBusNumList();
				customerLifeSupportList.setDictionaryId(details.getCustomerLifeSupportList().get(i).getLifeSupportId());
				customerLifeSupportList.setDictionaryName(details.getCustomerLifeSupportList().get(i).getLifeSupportName());
				customerLifeSupportList.setSelect(true);
				SupportingLife_set.add(customerLifeSupportList);
			}
		}
		LifeService_set = new ArrayList<GetDictionaryList.RqBusNumList>();
		if (details.getCustomeServicesList() != null	&& details.getCustomeServicesList().size() > 0) {
			for (int i = 0; i < details.getCustomeServicesList().size(); i++) {
				GetDictionaryList.RqBusNumList customerLifeSupportList = new GetDictionaryList.RqBusNumList();
				customerLifeSupportList.setDictionaryId(details.getCustomeServicesList().get(i).getServicesId());
				customerLifeSupportList.setDictionaryName(details.getCustomeServicesList().get(i).getServicesName());
				customerLifeSupportList.setSelect(true);
				LifeService_set.add(customerLifeSupportList);
			}
		}
		DailyInformationLearningApproach_set = new ArrayList<GetDictionaryList.RqBusNumList>();
		if (details.getCustomerDailyInformationList() != null	&& details.getCustomerDailyInformationList().size() > 0) {
			for (int i = 0; i < details.getCustomerDailyInformationList()	.size(); i++) {
				GetDictionaryList.RqBusNumList customerLifeSupportList = new GetDictionaryList.RqBusNumList();
				customerLifeSupportList.setDictionaryId(details.getCustomerDailyInformationList().get(i).getDailyInformationId());
				customerLifeSupportList.setDictionaryName(details.getCustomerDailyInformationList().get(i).getDailyInformationName());
				customerLifeSupportList.setSelect(true);
				DailyInformationLearningApproach_set.add(customerLifeSupportList);
			}
		}
		HobbyList_set = new ArrayList<GetDictionaryList.RqBusNumList>();
		if (details.getCustomerHobbyList() != null && details.getCustomerHobbyList().size() > 0) {
			for (int i = 0; i < details.getCustomerHobbyList().size(); i++) {
				GetDictionaryList.RqBusNumList customerLifeSupportList = new GetDictionaryList.RqBusNumList();
				customerLifeSupportList.setDictionaryId(details.getCustomerHobbyList().get(i).getHobbyId());
				customerLifeSupportList.setDictionaryName(details.getCustomerHobbyList().get(i).getHobbyName());
				customerLifeSupportList.setSelect(true);
				HobbyList_set.add(customerLifeSupportList);
			}
		}
		ATypeOfActivityThatIsWillingToParticipate_set = new ArrayList<GetDictionaryList.RqBusNumList>();
		if (details.getCustomerActivityTypeList() != null	&& details.getCustomerActivityTypeList().size() > 0) {
			for (int i = 0; i < details.getCustomerActivityTypeList().size(); i++) {
				GetDictionaryList.RqBusNumList customerLifeSupportList = new GetDictionaryList.RqBusNumList();
				customerLifeSupportList.setDictionaryId(details.getCustomerActivityTypeList().get(i).getActivityTypeId());
				customerLifeSupportList.setDictionaryName(details.getCustomerActivityTypeList().get(i).getActivityTypeName());
				customerLifeSupportList.setSelect(true);
				ATypeOfActivityThatIsWillingToParticipate_set.add(customerLifeSupportList);
			}
		}

	}

	/**
	 * Flips IsGenjin from the value passed in: true hides genjin_list, false shows it.
	 */
	private void DoGenjin(boolean boo) {
		if (!boo) {
			IsGenjin = true;
			genjin_list.setVisibility(View.VISIBLE);
			rl8.setImageResource(R.drawable.j_bottom);
		} else {
			IsGenjin = false;
			genjin_list.setVisibility(View.GONE);
			rl8.setImageResource(R.drawable.j_top);
		}
	}
	
	/**
	 * 更多
	 * @param boo
	 */
	private void IsOpenORcloseMore(boolean boo) {
		// Sets the "更多" block from a flag without changing the flag. The label reads "收起" while
		// the block is open and "更多" while it is closed.
		if (boo) {
			more_btn.setText("收起");
			more_layout.setVisibility(View.VISIBLE);
		} else {
			more_btn.setText("更多");
			more_layout.setVisibility(View.GONE);
		}
	}

	/**
	 * Flips IsOpenmore from the passed value and updates the label and visibility together.
	 */
	private void DoOpenORcloseMore(boolean boo) {
		if (!boo) {
			more_btn.setText("收起");
			IsOpenmore = true;
			more_layout.setVisibility(View.VISIBLE);
		} else {
			more_btn.setText("更多");
			IsOpenmore = false;
			more_layout.setVisibility(View.GONE);
		}
	}

	/**
	 * Flips FirtOpen, toggling first_layout and its arrow rl2.
	 */
	private void DoFirtOpenOrClose(boolean boo) {
		if (!boo) {
			FirtOpen = true;
			first_layout.setVisibility(View.VISIBLE);
			rl2.setImageResource(R.drawable.j_bottom);
		} else {
			FirtOpen = false;
			first_layout.setVisibility(View.GONE);
			rl2.setImageResource(R.drawable.j_top);
		}
	}

	/**
	 * Flips UserPersonalOpen for the basic-information block and its arrow rl3.
	 */
	private void DouserOpenOrClose(boolean boo) {
		if (!boo) {
			UserPersonalOpen = true;
			user_personal_layout.setVisibility(View.VISIBLE);
			rl3.setImageResource(R.drawable.j_bottom);
		} else {
			UserPersonalOpen = false;
			user_personal_layout.setVisibility(View.GONE);
			rl3.setImageResource(R.drawable.j_top);
		}
	}

	/**
	 * Flips IsUserl for user_layout, which opens from the user_linean1 header.
	 */
	private void DouserlddetailOpenOrClose(boolean boo) {
		if (!boo) {
			IsUserl = true;
			user_layout.setVisibility(View.VISIBLE);
			rl7.setImageResource(R.drawable.j_bottom);
		} else {
			IsUserl = false;
			user_layout.setVisibility(View.GONE);
			rl7.setImageResource(R.drawable.j_top);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		BaseActivity.activity = this;
		// Another screen sets IS_RELOAD_DETAILS to request a refresh. The flag is cleared first,
		// so one request triggers one reload, and then the whole follow-list and detail chain runs
		// again.
		if (EmmApplication.IS_RELOAD_DETAILS) {
			EmmApplication.IS_RELOAD_DETAILS = false;
			EmmApplication.IS_RELOAD = true;
			getFollowList(customerId);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the two registrations in onCreate.
		unregisterReceiver(mBroadcastReceiver);
		// mp exists only after a MediaPlayer playback has started here. As on completion, setVideo
		// gets EmmApplication.current back.
		if (mp != null) {
			mp.release();
			EmmApplication.setVideo(EmmApplication.current);
		}
		if (EmmApplication.RqFocus != null) {
			EmmApplication.RqFocus.clear();// 意向
		}
		// The shared static lists are emptied so the next screen that reads them does not see this
		// customer's data. clear() empties the list objects but keeps them in place.
		EmmApplication.IsLoadingCustomer = false;
		EmmApplication.IsLoadingFromList = false;
		EmmApplication.housinglist.clear();
		EmmApplication.attentionlist.clear();
		EmmApplication.grouplist.clear();
		EmmApplication.RqFocus.clear();
		EmmApplication.LifeService.clear();
		EmmApplication.SupportingLife.clear();
		EmmApplication.ATypeOfActivityThatIsWillingToParticipate.clear();
		EmmApplication.HobbyList.clear();
		EmmApplication.DailyInformationLearningApproach.clear();
	}

	TextView shuerbtn;

	/**
	 * Builds the full-screen "more" menu once. Two stored flags, read at this moment, decide
	 * whether the assignment and form items show. The search, sms and add_coustomer items and the
	 * first three dividers are always hidden.
	 */
	public void InitPopuWindow() {
		viewpopu = LayoutInflater.from(this).inflate(R.layout.morep, null);
		morePopu = new PopupWindow(viewpopu, LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		morePopu.setFocusable(true);
		morePopu.setOutsideTouchable(true);

		viewpopu.setFocusable(true);
		viewpopu.setFocusableInTouchMode(true);
		viewpopu.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Back dismisses the menu. Returning false leaves the key event unconsumed.
				if (keyCode == KeyEvent.KEYCODE_BACK)
					morePopu.dismiss();
				return false;
			}
		});
		// Tapping the menu's root view, outside the items, dismisses it.
		viewpopu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				morePopu.dismiss();
			}
		});

		LinearLayout changguozhu_btn = (LinearLayout) viewpopu.findViewById(R.id.search);
		LinearLayout out_btn = (LinearLayout) viewpopu.findViewById(R.id.sms);
		LinearLayout add_coustomer = (LinearLayout) viewpopu.findViewById(R.id.add_coustomer);
		LinearLayout add_coustomer_2 = (LinearLayout) viewpopu.findViewById(R.id.allot);
		LinearLayout add_coustomer_3 = (LinearLayout) viewpopu.findViewById(R.id.add_form);

		LinearLayout add_coustomer_1 = (LinearLayout) viewpopu.findViewById(R.id.add_phone);

		View view1 = (View) viewpopu.findViewById(R.id.lines_1);
		View view2 = (View) viewpopu.findViewById(R.id.lines_2);
		View view3 = (View) viewpopu.findViewById(R.id.lines_3);
		View view4 = (View) viewpopu.findViewById(R.id.lines_3s);
		View view5 = (View) viewpopu.findViewById(R.id.lines_4);
		TextView pad = (TextView) viewpopu.findViewById(R.id.pad);
		pad.setText("分配");

		if ("1".equals(EmmApplication.getData("FormDetailsType"))) {
			view5.setVisibility(View.VISIBLE);
			add_coustomer_3.setVisibility(View.VISIBLE);
		} else {
			view5.setVisibility(View.GONE);
			add_coustomer_3.setVisibility(View.GONE);
		}
		// "isDistributionCustomer" must be exactly "1" for the assignment item and its divider to
		// show.
		if ("1".equals(EmmApplication.getData("isDistributionCustomer"))) {
			view4.setVisibility(View.VISIBLE);
			add_coustomer_2.setVisibility(View.VISIBLE);// 置业顾问
		} else {
			view4.setVisibility(View.GONE);
			add_coustomer_2.setVisibility(View.GONE);// 置业顾问
		}

		changguozhu_btn.setVisibility(View.GONE);
		out_btn.setVisibility(View.GONE);
		add_coustomer.setVisibility(View.GONE);
		view1.setVisibility(View.GONE);
		view2.setVisibility(View.GONE);
		view3.setVisibility(View.GONE);
		// 添加到通信录
		add_coustomer_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				morePopu.dismiss();
				// Requests the contact permissions through RxPermissions. The contact is written
				// only inside the callback, after the user has answered.
				RxPermissions rxPermissions = new RxPermissions(CustomerDetailActivity.this);
				rxPermissions.requestEach("android.permission.WRITE_CONTACTS",
						"android.permission.READ_CONTACTS",
						"android.permission.GET_ACCOUNTS")
						.subscribe(new Consumer<Permission>() {
							public void accept(Permission permission) throws Exception {
								// one answer for each permission asked: the contact is written once, with the write permission
								if (permission.granted && "android.permission.WRITE_CONTACTS".equals(permission.name)) {
									insert(EmmApplication.isNull(user_name.getText().toString().trim())?user_name.getText().toString().trim():"", phone_tel.getText().toString().trim(),null, null);
								} else if (permission.shouldShowRequestPermissionRationale)	{
									// 用户拒绝了权限，但未勾选“不再提醒”
								} else {
									// 用户勾选了“不再提醒”
								}
							}
						});
				
			}
		});

		add_coustomer_2.setOnClickListener(new View.OnClickListener() {// 分配
			@Override
			public void onClick(View v) {
				morePopu.dismiss();
				// Loads the consultant list. The picker opens only if the server returns at least
				// one consultant.
				getConsultantList();
			}
		});
		add_coustomer_3.setOnClickListener(new View.OnClickListener() {// 填表
			@Override
			public void onClick(View v) {
				
				morePopu.dismiss();
				// Opens NewFromActivity for this customer, passing only customerId.
				Intent iu = new Intent(CustomerDetailActivity.this,NewFromActivity.class);
				iu.putExtra("customerId", customerId);
				startActivity(iu);
			}
		});
	}

	/**
	 * Requests the project's consultants with the shared request parameters, then opens the
	 * assignment picker. updateUrl is called with the action name before EmmApplication.urlStr is
	 * read, the same order every request here uses.
	 */
	private void getConsultantList() {// 获取置业顾问列表
		EmmApplication.updateUrl("getConsultantList");
		Map<String, Object> nparams = new HashMap<String, Object>();
		nparams.put("version", EmmApplication.getPackageManager(5));
		nparams.put("merchantId", EmmApplication.getData(EmmApplication.merchantId));
		nparams.put("token", EmmApplication.getToken());
		nparams.put("userId", EmmApplication.getUserId_2());
		nparams.put("terminalCode", EmmApplication.getPackageManager(2));
		nparams.put("projectId", EmmApplication.getProjectID());
		nparams.put("projectCode", EmmApplication.getProjectCode());
		Map<String, Object> nmap = new HashMap<String, Object>();
		nmap.put("params", nparams);
		JSONObject ncGreement = new JSONObject(nmap);
		String ncRequestData = ncGreement.toString();
		final RequestParams rp = new RequestParams();
		rp.put("body", ncRequestData);
		Log.v(TAG, "getConsultantList-->post:" + EmmApplication.urlStr);
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(EmmApplication.urlStr, rp, new AsyncHttpResponseHandler() {
			public void onStart() {
				super.onStart();
				// The loading dialog opened here is closed in onFinish, and also in onFailure.
				Loading.showDialogForLoading(CustomerDetailActivity.this,"正在加载...", false, true, 60 * 1000);
				Log.v(TAG, "请求开始");
			}

			public void onSuccess(String content) {//请求成功
				super.onSuccess(content);
				if (content == null) {
					return;
				}
				Log.v("置业顾问content", content);
				// The response is parsed twice: first the outer object for its resData member,
				// then resData's text into GetConsultantList.
				JSONObject obje = JSONObject.parseObject(content);
				JSONObject obj = (JSONObject) obje.get("resData");
				if (obj == null) {
					Log.v(TAG, "信息返回值为空");
					return;
				}
				getconsultan = JSONObject.parseObject(obj.toString(),GetConsultantList.class);
				// A result of "1" means success. Otherwise the server's errorMsg goes to
				// EmmApplication.T, and the log line is wrapped because errorCode or errorMsg may
				// be null.
				if ("1".equals(getconsultan.getResult())) {
					Log.v("获取成功", "");
					if (getconsultan != null
							&& getconsultan.getConsultantList() != null) {
						// A null list and an empty list give the same "当前没有置业顾问" message, so
						// SetzpPopu2 always receives at least one consultant.
						if (getconsultan.getConsultantList().size() > 0) {
							SetzpPopu2(getconsultan.getConsultantList()); // 打开弹出框
						} else {
							EmmApplication.T("当前没有置业顾问");
						}
					} else {
						EmmApplication.T("当前没有置业顾问");
					}
				} else {
					EmmApplication.T(getconsultan.getErrorMsg());
					try {
						Log.v("获取失败","errorCode:" + getconsultan.getErrorCode().toString()+ "errorMsg:"+ getconsultan.getErrorMsg().toString());
					} catch (NullPointerException e) {
						Log.v("查询置业顾问", "错误信息获取空指针异常");
					}
				}
			}

			public void onFailure(Throwable error, String content) {//请求错误
				super.onFailure(error, content);
				Loading.hideDialogForLoading();
				Log.v(TAG, "请求结束error:" + error + "==" + content);
			};

			public void onFinish() {//请求结束
				Loading.hideDialogForLoading();
				Log.v(TAG, "请求结束");
				super.onFinish();
			};
		});
	}

	// 打开置业顾问弹窗
	public void SetzpPopu2(final ArrayList<GetConsultantList.ConsultantList> list) {
		// Builds a fresh picker popup on each call from the consultants' names. The list must not
		// be empty, because the first name is preselected.
		viewzp = LayoutInflater.from(CustomerDetailActivity.this).inflate(R.layout.popu_zp, null);
		popuzp = new PopupWindow(viewzp, LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		popuzp.setFocusable(true);
		popuzp.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popuzp.showAtLocation(viewzp, Gravity.BOTTOM, 0, 0);
		popuzp.showAsDropDown(viewzp, 0, 0);
		// 活动外的地方可以点击
		popuzp.setOutsideTouchable(true);
		// 设置键盘事件监听
		viewzp.setFocusable(true);
		viewzp.setFocusableInTouchMode(true);
		viewzp.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Back, a tap on the root view, the close icon and confirm each dismiss the popup
				// and then call EmmApplication.setLog with this activity.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					popuzp.dismiss();
					EmmApplication.setLog(CustomerDetailActivity.this);
				}
				return false;
			}
		});
		viewzp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popuzp.dismiss();
				EmmApplication.setLog(CustomerDetailActivity.this);
			}
		});

		PickerView select_pick = (PickerView) viewzp.findViewById(R.id.select_pick);
		ArrayList<String> datelist = new ArrayList<String>();
		for (int i = 0; i < list.size(); i++) {
			datelist.add(list.get(i).getConsultantUserName());
		}

		// With consultants A and B, selectName starts as A, matching setSelected(0) below, so
		// confirming without scrolling assigns A.
		selectName = datelist.get(0);
		TextView shuerbtn = (TextView) viewzp.findViewById(R.id.shuerbtn);
		ImageView dis_btn = (ImageView) viewzp.findViewById(R.id.dis_btn);

		dis_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				popuzp.dismiss();
				EmmApplication.setLog(CustomerDetailActivity.this);
			}
		});
		RelativeLayout relative_all = (RelativeLayout) viewzp.findViewById(R.id.relative_all);

		select_pick.setData(datelist);
		select_pick.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(String text, int ID) {
				selectName = text;
				SelectID = ID;
			}
		});
		select_pick.setSelected(0);
		// 确定
		shuerbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				popuzp.dismiss();
				EmmApplication.setLog(CustomerDetailActivity.this);

				// The id is found by name, so if two consultants share a name, the first one in
				// the list is used. A name with no match leaves id null.
				String id = null;
				for (int i = 0; i < list.size(); i++) {
					if (selectName.equals(list.get(i).getConsultantUserName())) {
						id = list.get(i).getConsultantUserId();
						break;
					}
				}
				distributionConsultant(id, customerList);// 调接口确定分配客户
			}
		});
		relative_all.setOnClickListener(new View.OnClickListener() {
			// This empty listener consumes taps on the picker panel, so they do not reach viewzp's
			// dismiss listener.
			@Override
			public void onClick(View arg0) {
			}
		});
	}

	/**
	 * Assigns this customer to the chosen consultant. Before building the body, it appends a
	 * CustomerListinfo holding customerId to the list it receives, which is the customerList
	 * field, and sends that list as "customerList".
	 */
	private void distributionConsultant(String id,ArrayList<CustomerListinfo> customerList) {
		CustomerListinfo Info = new CustomerListinfo();
		Info.customerId = customerId;
		customerList.add(Info);
		EmmApplication.updateUrl("distributionConsultant");
		Map<String, Object> nparams = new HashMap<String, Object>();
		nparams.put("version", EmmApplication.getPackageManager(5));
		nparams.put("merchantId", EmmApplication.getData(EmmApplication.merchantId));
		nparams.put("token", EmmApplication.getToken());
		nparams.put("userId", EmmApplication.getUserId_2());
		nparams.put("terminalCode", EmmApplication.getPackageManager(2));
		nparams.put("projectCode", EmmApplication.getProjectCode());
		nparams.put("consultantUserId", id);// 置业顾问ID
		nparams.put("customerList", customerList);// 客户id
		nparams.put("projectId", EmmApplication.getProjectID());
		Map<String, Object> nmap = new HashMap<String, Object>();
		nmap.put("params", nparams);
		JSONObject ncGreement = new JSONObject(nmap);
		String ncRequestData = ncGreement.toString();
		final RequestParams rp = new RequestParams();
		rp.put("body", ncRequestData);
		Log.v(TAG, "distributionConsultant-->post:"+ EmmApplication.urlStr);
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(EmmApplication.urlStr, rp, new AsyncHttpResponseHandler() {
			public void onStart() {
				super.onStart();
				Loading.showDialogForLoading(CustomerDetailActivity.this,"正在加载...", false, true, 60 * 1000);
				Log.v(TAG, "请求开始");
			}

			public void onSuccess(String content) {
				super.onSuccess(content);
				if (content == null) {
					return;
				}
				Log.v("置业顾问content", content);
				JSONObject obje = JSONObject.parseObject(content);
				JSONObject obj = (JSONObject) obje.get("resData");
				if (obj == null) {
					Log.v(TAG, "信息返回值为空");
					return;
				}
				distribution = JSONObject.parseObject(obj.toString(),DistributionConsultant.class);

				// On success, IS_RELOAD is set and attributionName shows selectName, the picker's
				// last choice, without reloading the detail.
				if ("1".equals(distribution.getResult())) {
					Log.v("获取成功", "");
					EmmApplication.IS_RELOAD = true;
					attributionName.setText(selectName);// 归属人显示选择的顾问
					EmmApplication.T("分配成功");
				} else {
					// On failure the errorMsg is shown. If it is null, the NullPointerException
					// from toString() is caught and only logged, so no message appears.
					try{
						EmmApplication.T(distribution.getErrorMsg().toString());
						Log.v("获取失败", "errorCode:" + distribution.getErrorCode().toString()+ "errorMsg:"+ distribution.getErrorMsg().toString());
					}catch(NullPointerException e){
						Log.v("distribution","错误信息获取空指针异常");
					}
				}
			}

			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				Loading.hideDialogForLoading();
				Log.v(TAG, "请求结束error:" + error + "==" + content);
			};

			public void onFinish() {
				Loading.hideDialogForLoading();
				Log.v(TAG, "请求结束");
				super.onFinish();
			};
		});
	}

	/**
	 * Element type of customerList: a non-static inner class with a getter and setter.
	 * distributionConsultant writes its private field directly from the outer activity.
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
	TextView get_type_persong;

	// 添加通讯录
	public boolean insert(String name, String tel, String email, String im) {
		// Creates a device contact. It first inserts an empty RawContacts row to get its id, then
		// one Data row for each non-empty value (name, mobile number, email, IM), then a photo row
		// made from the logo180 image. The add-contact handler passes null for email and im, and
		// TextUtils.isEmpty(null) is true, so those rows are skipped. Any exception ends the
		// method with a failure message and false, and rows already inserted remain.
		try {
			ContentValues values = new ContentValues();
			Uri rawContactUri = getContentResolver().insert(	ContactsContract.RawContacts.CONTENT_URI, values);
			// parseId reads the numeric id at the end of the returned row URI. Each Data row below
			// links to the raw contact through this id.
			long rawContactId = ContentUris.parseId(rawContactUri);
			// 向data表插入
			if (!TextUtils.isEmpty(name)) {
				values.clear();
				values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
				values.put(ContactsContract.Data.MIMETYPE,
						ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
				// The whole displayed name goes into GIVEN_NAME.
				values.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, name);
				getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
			}

			if (!TextUtils.isEmpty(tel)) {//添加手机号码
				values.clear();
				values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
				values.put(ContactsContract.Data.MIMETYPE,ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
				values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, tel);
				values.put(ContactsContract.CommonDataKinds.Phone.TYPE,ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE); // 类型,手机是2
				getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
			}
			if (!TextUtils.isEmpty(email)) {//Email
				values.clear();
				values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
				values.put(ContactsContract.Data.MIMETYPE,ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
				values.put(ContactsContract.CommonDataKinds.Email.DATA, email);
				values.put(ContactsContract.CommonDataKinds.Email.TYPE,ContactsContract.CommonDataKinds.Email.TYPE_WORK);
				getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
			}
			if (!TextUtils.isEmpty(im)) {// 即时通讯
				values.clear();
				values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
				values.put(ContactsContract.Data.MIMETYPE,ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE);
				values.put(ContactsContract.CommonDataKinds.Im.DATA, im);
				values.put(ContactsContract.CommonDataKinds.Im.PROTOCOL,ContactsContract.CommonDataKinds.Im.PROTOCOL_QQ);
				getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
			}
			/*** 为通讯录添加头像初始化bitmap对象 ****/
			Bitmap contactPhoto = BitmapFactory.decodeResource(getResources() ,R.drawable.logo180);
			/****** 将bitmap存入byteArrayOutputStream中 *****/
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// PNG is lossless, so compress ignores the quality argument of 100.
			contactPhoto.compress(Bitmap.CompressFormat.PNG, 100, baos);
			byte[] photo = baos.toByteArray(); // 将ByteArrayOutputStream中的数据存入byte数组中
			// 将photo数组中的数据存入values中
			values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
			values.put(ContactsContract.Data.MIMETYPE,ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
			values.put(ContactsContract.CommonDataKinds.Photo.PHOTO, photo);

			getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
		} catch (Exception e) {
			EmmApplication.T("添加到通讯录失败！请检查信息和权限是否正确");
			return false;
		}
		// Reached only when every insert returned without throwing.
		EmmApplication.T("已成功添加到通讯录");
		return true;
	}

	

	// 上弹窗
	private void SetzpPopu(List<String> list) {
		// Same picker popup as SetzpPopu2, but over a plain list of strings. Confirming only
		// dismisses and calls setLog, leaving the choice in selectName and SelectID. The list must
		// not be empty, because its first entry is preselected.
		viewzp = LayoutInflater.from(CustomerDetailActivity.this).inflate(R.layout.popu_zp, null);
		popuzp = new PopupWindow(viewzp, LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		popuzp.setFocusable(true);
		popuzp.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popuzp.showAtLocation(viewzp, Gravity.BOTTOM, 0, 0);
		popuzp.showAsDropDown(viewzp, 0, 0);
		popuzp.setFocusable(true);// 同上
		popuzp.setOutsideTouchable(true);
		viewzp.setFocusable(true);
		viewzp.setFocusableInTouchMode(true);
		viewzp.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					popuzp.dismiss();
					EmmApplication.setLog(CustomerDetailActivity.this);
				}
				return false;
			}
		});
		viewzp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popuzp.dismiss();
				EmmApplication.setLog(CustomerDetailActivity.this);
			}
		});

		PickerView select_pick = (PickerView) viewzp.findViewById(R.id.select_pick);
		selectName = list.get(0);

		TextView shuerbtn = (TextView) viewzp.findViewById(R.id.shuerbtn);
		RelativeLayout relative_all = (RelativeLayout) viewzp.findViewById(R.id.relative_all);

		ImageView dis_btn = (ImageView) viewzp.findViewById(R.id.dis_btn);
		dis_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				popuzp.dismiss();
				EmmApplication.setLog(CustomerDetailActivity.this);
			}
		});

		select_pick.setData(list);
		select_pick.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(String text, int ID) {
				selectName = text;
				SelectID = ID;
			}
		});
		select_pick.setSelected(0);
		// 确定
		shuerbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				popuzp.dismiss();
				EmmApplication.setLog(CustomerDetailActivity.this);

			}
		});
		relative_all.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			}
		});
	}

	/**
	 * Binds the intention-level remark row and its divider, which getCustomerDetail shows or
	 * hides.
	 */
	private void initView2() {
		lvIntentionLevel = (LinearLayout) findViewById(R.id.lv_intention_level);
		tvIntentionLevelRemark = (TextView) findViewById(R.id.tv_IntentionLevelRemark);
		vIntentionLv = findViewById(R.id.v_intention_lv);
	}

	/**
	 * Fetches the customer record, keeps it in details and fills the page. It opens no loading
	 * dialog of its own but closes one in onFinish and onFailure. This is what closes the dialog
	 * opened by getFollowList's onStart, since that request's callbacks never close it.
	 */
	private void getCustomerDetail(String customerId) {
		EmmApplication.updateUrl("getCustomerDetail");
		Map<String, Object> nparams = new HashMap<String, Object>();
		nparams.put("version", EmmApplication.getPackageManager(5));
		nparams.put("merchantId", EmmApplication.getData(EmmApplication.merchantId));
		nparams.put("token", EmmApplication.getToken());
		nparams.put("userId", EmmApplication.getUserId_2());
		nparams.put("terminalCode", EmmApplication.getPackageManager(2));
		nparams.put("projectCode", EmmApplication.getProjectCode());
		nparams.put("customerId", customerId);
		Map<String, Object> nmap = new HashMap<String, Object>();
		nmap.put("params", nparams);
		JSONObject ncGreement = new JSONObject(nmap);
		String ncRequestData = ncGreement.toString();
		final RequestParams rp = new RequestParams();
		rp.put("body", ncRequestData);
		Log.v(TAG, "getCustomerDetail-->post:" + EmmApplication.urlStr);
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(EmmApplication.urlStr, rp, new AsyncHttpResponseHandler() {
			public void onStart() {
				super.onStart();
				Log.v(TAG, "请求开始");
			}

			public void onSuccess(String content) {
				super.onSuccess(content);
				if (content == null) {
					return;
				}

				Log.v(TAG, "content：" + content);
				JSONObject obje = JSONObject.parseObject(content);
				JSONObject obj = (JSONObject) obje.get("resData");
				if (obj == null) {
					Log.v(TAG, "信息返回值为空");
					return;
				}
				details = JSONObject.parseObject(obj.toString(),GetCustomerDetail.class);
				// Everything below runs only for a result of "1". For any other result, the views
				// keep whatever an earlier load put there.
				if ("1".equals(details.getResult())) {
					Log.v("获取成功", "");
					createUserName.setText(EmmApplication.isNull(details.getCreateUserName())?details.getCreateUserName():"");//创建人
					attributionName.setText(EmmApplication.isNull(details.getAttributionName())?details.getAttributionName():"");//归属人
					intentionPropertyType.setText(EmmApplication.isNull(details.getIntentionPropertyType())?details.getIntentionPropertyType():"");//意向物业类型
					//是否多套
					String str = details.getIsMoreTrade();
					// isMoreTrade "1" shows the multiple-purchase icon. Any other value, including
					// null, hides it with INVISIBLE, which keeps its space.
					if("1".equals(str)){
						duotao_image.setVisibility(View.VISIBLE);
					}else{
						duotao_image.setVisibility(View.INVISIBLE);
					}
					//获悉途径
					String SettingUpAWorkTeam = details.getInformedWay();
					get_type_persong.setText(SettingUpAWorkTeam);
					//判断是否选择“全员营销”或“外部推荐”
					if("全员营销".equals(SettingUpAWorkTeam) || "外部推荐".equals(SettingUpAWorkTeam)){
						// The referrer block shows only for these two exact informed-way values.
						// For any other value it is hidden, and its text views keep any earlier
						// text.
						is_selecet_all.setVisibility(View.VISIBLE);
						
						recommendedCategory_view.setText(details.getRecommendedCategory());
						recommendedName_view.setText(details.getRecommendedName());
						recommendedMobile_view.setText(details.getRecommendedMobile());
						recommendedUnit_view.setText(details.getRecommendedUnit());
						
						
					}else{
						is_selecet_all.setVisibility(View.GONE);
					}
					
					
					// The integrity string is passed through EmmApplication.removed, parsed as a
					// double and truncated to an int. If removed returns "87.9", the text reads
					// "资料完成度 87%" and the progress is 87.
					integrity_view.setText("资料完成度 "+(int)Double.valueOf(EmmApplication.removed(details.getIntegrity())).doubleValue()+"%");//资料完整度
					try{
						customer_seekbar.setProgress((int)Double.valueOf(EmmApplication.removed(details.getIntegrity())).doubleValue());//资料完整度
					}catch(NullPointerException e){
						customer_seekbar.setProgress(0);
					}
					
					user_name.setText(details.getCustomerName());//客户姓名

					// A null or empty star value hides the badge. Otherwise only "是" shows it.
					if(details.getCustomerStar()==null || "".equals(details.getCustomerStar())){
						user_star.setVisibility(View.INVISIBLE);//是否是明星客户
					}else{
						user_star.setVisibility("是".equals(details.getCustomerStar())?View.VISIBLE:View.INVISIBLE);//是否是明星客户
					}
					user_sex.setText(details.getCustomerSex());//客户性别
					user_number.setText(details.getIntentionLevel());//意向等级
					phone_tel.setText(details.getCustomerPhone());//手机号码
					customerStatus_view.setText(details.getCustomerStatus());//客户状态
					customerOrigin_view.setText(details.getCustomerOrigin());//客户来源
					// Each count must parse as an integer. Above 99 it shows "99+", so "150" shows
					// "99+" while "12" shows "12".
					count1.setText(Integer.valueOf(details.getPayDepositNum())>99?"99+":details.getPayDepositNum()); // 订
					count2.setText(Integer.valueOf(details.getSubscribeNum())>99?"99+":details.getSubscribeNum()); // 认
					count3.setText(Integer.valueOf(details.getSignedNum())>99?"99+":details.getSignedNum());// 签
					set_incentive.setText(details.getRqTheirMotives());//客户描述
					ArrayList<GetDictionaryList.RqBusNumList> Focus = null;
					// Focus items are marked selected and copied into EmmApplication.RqFocus,
					// which is cleared first so reloads do not add duplicates. With no focus list,
					// RqFocus is left as it was and the adapter gets an empty list.
					if (details.getCustomerFocusList() != null) {//关注点
						Focus = new ArrayList<GetDictionaryList.RqBusNumList>();
						for (int i = 0; i < details.getCustomerFocusList()	.size(); i++) {
							GetDictionaryList.RqBusNumList focus = new GetDictionaryList.RqBusNumList();
							focus.setDictionaryId(details.getCustomerFocusList().get(i).getFocusId());
							focus.setDictionaryName(details.getCustomerFocusList().get(i).getFocusName());
							focus.setSelect(true);// 选中
							Focus.add(focus);
						}
						EmmApplication.RqFocus.clear();
						EmmApplication.RqFocus.addAll(Focus);
					} else {
						Focus = new ArrayList<GetDictionaryList.RqBusNumList>();
					}

					// The adapter is created once and refreshed with GetDate on later loads.
					// SetType(9) is applied only when it is created.
					if (foucsAdapter != null) {
						foucsAdapter.GetDate(Focus);
					} else {
						foucsAdapter = new FoucsAdapter(CustomerDetailActivity.this, Focus);
						focuss_list.setAdapter(foucsAdapter);
						foucsAdapter.SetType(9);
					}

					String houseTypes = "";
					if (details.getHouseTypeList() != null) {//居室
						// House type names are joined with a space after each and then trimmed, so
						// ["两室", "三室"] shows "两室 三室". Premises below are joined the same way.
						for (GetHouseTypeList.HouseTypeList type : details.getHouseTypeList()) houseTypes += type.getHouseTypeName() + " ";
					}
					set_wantbean.setText(houseTypes.trim());// 意向户型
					set_m2_1.setText(details.getRqDemandArea());// 需求面积

					String premises = "";
					if (details.getPremisesList() != null) {//意向楼盘
						for (GetPremisesList.PremisesList group : details.getPremisesList()) premises += group.getPremisesName() + " ";
					}
					set_drop.setText(premises.trim());

					ArrayList<GetRoomList.RoomList> roomLists = null;
					if (details.getRoomList() != null) {//需求楼盘
						
						// The divider shows when at least one room exists, and the more/less
						// button only for more than three. For example, four rooms show both,
						// while three show only the divider.
						if(details.getRoomList().size()>0){
							want_list_lines.setVisibility(View.VISIBLE);
						}else{
							want_list_lines.setVisibility(View.GONE);
						}
						roomLists = details.getRoomList();
						if (details.getRoomList().size() > 3) {
							more_linearlayout.setVisibility(View.VISIBLE);
						} else {
							more_linearlayout.setVisibility(View.GONE);
						}
					} else {
						roomLists = new ArrayList<GetRoomList.RoomList>();
						more_linearlayout.setVisibility(View.GONE);
					}
					
					// On the first load the adapter starts at exhibition type 1, matching the "更多"
					// state of the more button. Later loads only swap the data and keep the
					// current type.
					if (hgadapter != null) {
						hgadapter.SetDateNotify(roomLists);
					} else {
						hgadapter = new HousingAdapter(CustomerDetailActivity.this,	roomLists);
						want_list.setAdapter(hgadapter);
						hgadapter.SetType(1);
						hgadapter.SetExhibitiontype(1);
					}
				
				

					// An empty first-contact way hides the whole first-contact block. The second
					// contact is handled the same way using its own *1 fields.
					if(TextUtils.isEmpty(details.getFtContactWay())){
						llFirstContact.setVisibility(View.GONE);//首次联系
					}else{
						first_do.setText(details.getFtContactWay());//首次联系方式
						first_time.setText(details.getFtContactTime());//首次联系时间
						ftContactContent.setText(details.getFtContactContent());
					}
					
					if(TextUtils.isEmpty(details.getFtContactWay1())){
						llFirstContact1.setVisibility(View.GONE);//第2次联系
					}else{
						tvFirstContactWay.setText(details.getFtContactWay1());//第2次联系方式
						tvFirstContacyTime.setText(details.getFtContactTime1());//第2次联系时间	
						tvFirstContactContent.setText(details.getFtContactContent1());
					}
					set_none1.setText(details.getPeResidence());//居住地
					pePlot_view.setText(EmmApplication.toDBC(details.getPePlot()));//意向楼盘
					peDetailedAddress.setText(EmmApplication.toDBC(details.getPeDetailedAddress()));//楼盘详细地址
					set_works.setText(details.getPeWorkaround());//工作配套
					peWorkaroundAddress_view.setText(EmmApplication.toDBC(details.getPeWorkaroundAddress()));//工作地址
					if (details.getFamilyMemberList() != null) {//共同决策人
						// Members are numbered by position as the strings "1", "2" and so on
						// before the adapter is built. The adapter also receives user_name.
						for (int i = 0; i < details	.getFamilyMemberList().size(); i++) {
							GetCustomerDetail.FamilyMemberList list = details.getFamilyMemberList().get(i);
							list.setCount((i + 1) + "");
						}
						BirtchdayAdapter family = new BirtchdayAdapter(CustomerDetailActivity.this, details.getFamilyMemberList(), user_name);
						family.SetType(1);
						((ListView) findViewById(R.id.family_list)).setAdapter(family);
					} else {
						new ArrayList<>();
					}

					// 意向等级处理
					if (EmmApplication.isNull(details.getIntentionLevelRemark())) {
						// The remark row and its divider show only when isNull returns true for
						// the remark.
						lvIntentionLevel.setVisibility(View.VISIBLE);// 意向等级备注
						vIntentionLv.setVisibility(View.VISIBLE);
						tvIntentionLevelRemark.setText(details.getIntentionLevelRemark());
					} else {
						lvIntentionLevel.setVisibility(View.GONE);
						vIntentionLv.setVisibility(View.GONE);
					}
					

					// Rebuilds the five dictionary sets so the edit button can publish them
					// without another request.
					getInitData(); // 初始化数据
				} else {
					// A result other than "1" passes errorMsg to EmmApplication.T and logs the
					// error code. The catch covers a null errorCode or errorMsg.
					EmmApplication.T(details.getErrorMsg());
					try {
						Log.v("获取失败", "errorCode:"	+ details.getErrorCode().toString() + "errorMsg:"+ details.getErrorMsg().toString());
					} catch (NullPointerException e) {
						Log.v("客户详情，错误信息获取空指针异常", "");
					}
				}
			}

			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				Loading.hideDialogForLoading();
				Log.v(TAG, "请求结束error:" + error + "==" + content);
			};

			public void onFinish() {
				Loading.hideDialogForLoading();
				Log.v(TAG, "请求结束");
				super.onFinish();
			};
		});
	}
	

	


	/**
	 * Loads the follow-up records, then requests the detail from onSuccess or onFailure, so both
	 * refresh together. When the response has no content or no resData, onSuccess returns before
	 * that call and the detail is not requested.
	 */
	private void getFollowList(final String customerId) {
		EmmApplication.updateUrl("getFollowList");
		Map<String, Object> nparams = new HashMap<String, Object>();
		nparams.put("version", EmmApplication.getPackageManager(5));
		nparams.put("merchantId", EmmApplication.getData(EmmApplication.merchantId));
		nparams.put("token", EmmApplication.getToken());
		nparams.put("userId", EmmApplication.getUserId_2());
		nparams.put("terminalCode", EmmApplication.getPackageManager(2));
		nparams.put("projectCode", EmmApplication.getProjectCode());
		nparams.put("customerId", customerId);
		Map<String, Object> nmap = new HashMap<String, Object>();
		nmap.put("params", nparams);
		JSONObject ncGreement = new JSONObject(nmap);
		String ncRequestData = ncGreement.toString();
		final RequestParams rp = new RequestParams();
		rp.put("body", ncRequestData);

		Log.v("getFollowList-->post",EmmApplication.urlStr);
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(EmmApplication.urlStr, rp, new AsyncHttpResponseHandler() {
			public void onStart() {
				super.onStart();
				// Opens the loading dialog that getCustomerDetail's callbacks close.
				Loading.showDialogForLoading(CustomerDetailActivity.this,"正在加载...", false, true, 60 * 1000);
				Log.v(TAG, "请求开始");
			}

			public void onSuccess(String content) {
				super.onSuccess(content);
				if (content == null) {
					return;
				}
				Log.v(TAG, "content:" + content);
				JSONObject obje = JSONObject.parseObject(content);
				JSONObject obj = (JSONObject) obje.get("resData");
				if (obj == null) {
					Log.v(TAG, "信息返回值为空");
					return;
				}
				getFollow = JSONObject.parseObject(obj.toString(),GetFollowList.class);
				if ("1".equals(getFollow.getResult())) {
					Log.v("获取成功", "");
					if (getFollow != null) {
						// A new FollowUpAdapter in mode 1 is built and set on every load, rather
						// than refreshing the old one.
						genjinadapter = new FollowUpAdapter(CustomerDetailActivity.this, getFollow, 1);
						genjin_list.setAdapter(genjinadapter);
					}
				} else {
					EmmApplication.T(getFollow.getErrorMsg());
					try {
						Log.v("获取失败", "errorCode:" + getFollow.getErrorCode().toString() + "errorMsg:"+ getFollow.getErrorMsg().toString());
					} catch (NullPointerException e) {
						Log.v("客户详情，错误信息获取空指针异常", "");
					}

				}
				// Runs after both the success branch and the error-result branch.
				getCustomerDetail(customerId);
			}

			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				getCustomerDetail(customerId);
				Log.v(TAG, "请求结束error:" + error + "==" + content);
			};

			public void onFinish() {
				Log.v(TAG, "请求结束");
				super.onFinish();
			};
		});
	}

	// 问卷调查列表
	private void queryProjectQuestionnaireList() {
		// Lists the project's questionnaires. The lvInvestigation header becomes visible only when
		// the list has at least one entry; an empty list leaves the header's visibility unchanged.
		EmmApplication.updateUrl("queryProjectQuestionnaireList");
		Map<String, Object> nparams = new HashMap<String, Object>();
		nparams.put("version", EmmApplication.getPackageManager(5));
		nparams.put("merchantId", EmmApplication.getData(EmmApplication.merchantId));
		nparams.put("token", EmmApplication.getToken());
		nparams.put("userId", EmmApplication.getUserId_2());
		nparams.put("projectId", EmmApplication.getProjectID());
		nparams.put("projectCode", EmmApplication.getProjectCode());
		nparams.put("terminalCode", EmmApplication.getPackageManager(2));
		Map<String, Object> nmap = new HashMap<String, Object>();
		nmap.put("params", nparams);
		JSONObject ncGreement = new JSONObject(nmap);
		String ncRequestData = ncGreement.toString();
		final RequestParams rp = new RequestParams();
		rp.put("body", ncRequestData);
		Log.w("login___>post", EmmApplication.urlStr);
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(EmmApplication.urlStr, rp, new AsyncHttpResponseHandler() {
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (content == null) {
					Log.v(TAG, "数据为空");
					return;
				}
				Log.v("登陆请求成功", "userId : " + content);
				JSONObject obje = JSONObject.parseObject(content);
				JSONObject obj = (JSONObject) obje.get("resData");
				if (obj == null) {
					Log.v(TAG, "登陆信息返回值为空");
					return;
				}
				queryProjectQuestionnaireList bean = JSONObject.parseObject(obj.toString(), queryProjectQuestionnaireList.class);
				// A result other than "1" passes errorMsg to showTips, not to EmmApplication.T as
				// the other requests do.
				if ("1".equals(bean.getResult())) {
					if (bean.getAppProjectQuestionnaireList() != null
							&& bean.getAppProjectQuestionnaireList().size() > 0) {
						lvInvestigation.setVisibility(View.VISIBLE);
						investigationAdapter.setInvestigationAdapter(bean.getAppProjectQuestionnaireList());
					}
				} else {
					try {
						EmmApplication.showTips(bean.getErrorMsg());
					} catch (NullPointerException e) {
						e.printStackTrace();
					}
				}
			}

			public void onFinish() {
				super.onFinish();
			};
		});
	}

	// 客户标签列表
	private void getTagList() {
		// Requests the tag list with empty version, token and sign, and with no user, project or
		// customer. Customer and tag are combined only when a tag is tapped.
		EmmApplication.updateUrl("getTagList");
		Map<String, Object> nparams = new HashMap<String, Object>();
		nparams.put("version", "");
		nparams.put("token", "");
		nparams.put("sign", "");
		Map<String, Object> nmap = new HashMap<String, Object>();
		nmap.put("params", nparams);
		JSONObject ncGreement = new JSONObject(nmap);
		String ncRequestData = ncGreement.toString();
		final RequestParams rp = new RequestParams();
		rp.put("body", ncRequestData);
		Log.w("login___>post", EmmApplication.urlStr + "?body=" + ncRequestData);
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(EmmApplication.urlStr, rp, new AsyncHttpResponseHandler() {
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (content == null) {
					Log.v(TAG, "数据为空");
					return;
				}
				Log.v("登陆请求成功", "userId : " + content);
				JSONObject obje = JSONObject.parseObject(content);
				JSONObject obj = (JSONObject) obje.get("resData");
				if (obj == null) {
					Log.v(TAG, "登陆信息返回值为空");
					return;
				}
				GetTagListBean bean = JSONObject.parseObject(obj.toString(), GetTagListBean.class);
				// As with the questionnaires, the header is shown only for a non-empty list. The
				// failure path reads resultMsg rather than errorMsg.
				if ("1".equals(bean.getResult())) {
					if (bean.getTagList() != null && bean.getTagList().size() > 0) {
						lvFlag.setVisibility(View.VISIBLE);
						tagListAdapter.setTagListBean(bean.getTagList());
					}
				} else {
					try {
						EmmApplication.showTips(bean.getResultMsg());
					} catch (NullPointerException e) {
						e.printStackTrace();
					}
				}
			}

			public void onFinish() {
				super.onFinish();
			};
		});
	}
	
	/**
	 * The receiver sets this from EmmApplication.OpenPath, and PlayTask reads it on its background
	 * thread.
	 */
	private File audioFile;
	private int frequence = 16000; // 录制频率，可以为8000hz或者11025hz等，不同的频率生成的pcm文件音质也不同。
	/**
	 * 单声道输入
	 */
	private int channelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;
	/**
	 * These three values must match the format the PCM file was written in: 16000 samples per
	 * second, one channel, 16 bits per sample, which is 32000 bytes for each second of audio.
	 */
	private int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;

	/**
	 * Animation frame counter. 0 stops the cycle, and the receiver sets it to 1 before posting the
	 * first message 99.
	 */
	int count;
	/**
	 * 1 when the last playback started through PlayTask, 0 when it started through MediaPlayer.
	 */
	int openaac =0;
	/**
	 * Created on the main thread when the activity is built. Messages sent from PlayTask's
	 * background thread are therefore handled on the main thread, where views may be changed.
	 */
	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// PlayTask sends this when the PCM stream ends. It closes the panel the same way the
			// MediaPlayer completion listener does.
			case 88:
				EmmApplication.setVideo(EmmApplication.current);
				play_video.setVisibility(View.GONE);
				handler.removeMessages(99);
				EmmApplication.setLog(CustomerDetailActivity.this);
				break;
			case 99:	
				if(count ==0){
					handler.removeMessages(99);
					break ; 
				}
				// count % 4 picks the frame. Starting from 1, the frames run a02v, a03v, a04v,
				// a01v and repeat, one every 500 ms, so a full cycle takes 2 seconds.
				int i = count % 4;
				if (i == 0) {
					image_icon.setImageResource(R.drawable.a01v);
				} else if (i == 1) {
					image_icon.setImageResource(R.drawable.a02v);
				} else if (i == 2) {
					image_icon.setImageResource(R.drawable.a03v);
				} else if (i == 3) {
					image_icon.setImageResource(R.drawable.a04v);
				}
				count = count + 1;
				// Each tick posts the next one, so removeMessages(99) elsewhere is what stops the
				// animation.
				Message msg2 = handler.obtainMessage(99);
				handler.sendMessageDelayed(msg2, 500);
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Streams the PCM file at audioFile into an AudioTrack off the main thread. onPreExecute and
	 * onPostExecute do nothing; the end of playback is reported through handler message 88.
	 */
	class PlayTask extends AsyncTask<Void, Integer, Void> {
		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// Set before any other step, so a broadcast arriving after the task starts is refused.
			isPlaying = true;
			// 以StreamType.STREAM_MUSIC方式播放音频
			int bufferSize = AudioTrack.getMinBufferSize(frequence,
					channelConfig, audioEncoding);
			// getMinBufferSize returns a size in bytes. Dividing by 4 gives a short array half
			// that size in bytes, since each short takes 2 bytes. For example, a minimum of 1280
			// bytes gives 320 shorts, or 640 bytes per write.
			short[] buffer = new short[bufferSize / 4];
			try {
				// 定义输入流，将音频写入到AudioTrack类中，实现播放
				Log.w("路径:" ,String.valueOf(audioFile)+"");
				DataInputStream dis = new DataInputStream(
						new BufferedInputStream(new FileInputStream(audioFile)));
				// 实例AudioTrack
				AudioTrack audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
						frequence, channelConfig, audioEncoding, bufferSize,
						AudioTrack.MODE_STREAM);
				// 开始播放
				audioTrack.play();

				// 由于AudioTrack播放的是流，所以，我们需要一边播放一边读取
				while (isPlaying && dis.available() > 0) {
					// Fills the buffer from the file until it is full or no bytes remain. The
					// outer loop repeats until the file is used up or the close button clears
					// isPlaying.
					int i = 0;
					while (dis.available() > 0 && i < buffer.length) {
						// readShort joins two bytes into each sample, high byte first.
						buffer[i] = dis.readShort();
						i++;
					}
					// 然后将数据写入到AudioTrack中
					audioTrack.write(buffer, 0, buffer.length);

				}
				// 播放结束
				audioTrack.stop();
				// Cleared here so the next broadcast can play again.
				dis.close();
				isPlaying = false;
				
				// Sent to the main thread so the panel is closed there.
				handler.sendEmptyMessage(88);
			} catch (Exception e) {
				// On any exception, such as a missing file, the stack trace is printed and message
				// 88 is not sent. The panel stays open, and isPlaying stays true until the close
				// button clears it.
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			
		}

	}

	

}
