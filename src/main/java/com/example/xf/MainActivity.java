/*
 * Hosts the app's bottom-tab home screen. It swaps six lazily created fragments in one container
 * by a numeric tab code, and shows or hides each tab according to "1" permission flags read
 * through EmmApplication.getData. On start it posts a project-list request and a version check,
 * and after a project is known it also fetches merchant resources; each request sends a JSON
 * envelope {"params":{...}} in a form field named "body". The project list sets the current
 * project stored in EmmApplication, which the tabs reload from, and seleceType is the shared state
 * most handlers branch on. Static EmmApplication flags and a broadcast receiver let other screens
 * make this one reload, finish or show update-download progress.
 */
package com.example.xf;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.adapter.MainProjectAdapter;
import com.lanretia.valnoto.mobile.application.EmmApplication;
import com.lanretia.valnoto.mobile.base.BaseActivity;
import com.lanretia.valnoto.mobile.fragment.AnalysisMainFragment;
import com.lanretia.valnoto.mobile.fragment.AnalysisOptimizationFragment;
import com.lanretia.valnoto.mobile.fragment.CustomerFragment;
import com.lanretia.valnoto.mobile.fragment.HousingResourcesFragment;
import com.lanretia.valnoto.mobile.fragment.MainFragment;
import com.lanretia.valnoto.mobile.fragment.MyDataFragment;
import com.lanretia.valnoto.mobile.model.GetMerchantResource;
import com.lanretia.valnoto.mobile.model.GetProjectList;
import com.lanretia.valnoto.mobile.model.GetVersion;
import com.quavalor.product.tools.DoubleClickExitApp;
import com.quavalor.product.tools.PopuContent;
import com.quavalor.product.tools.UpdateAppService;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import xf.tointinataface.FlyprintInataface;
import xf.tools.Loading;

/**
 * Implements the FlyprintInataface.onLoginClick callbacks; fragmentall registers this instance
 * through FlyprintInataface.setmLoginClick, so those callbacks can switch tabs, toggle batch mode
 * or reload from outside.
 */
public class MainActivity extends BaseActivity implements FlyprintInataface.onLoginClick {
	public View view3;
	private static final String TAG = "-MainActivity-";
	ImageView btMain, btAnalysis, btCustomer, btMyData,  btHousing;
	LinearLayout lvMain, lvCustomer, lvAnalysis, lvMyData, lvHousing;
	TextView btn_1_text, btn_2_text, btn_3_text, btn_4_text, btn_5_text;
	TextView lines_top, lines_1, lines_2, lines_4;
	RelativeLayout bgTopRelayout;
	FragmentManager manager;
	FragmentTransaction transaction;
	/**
	 * Each fragment stays null until its tab is first selected. After that it is only hidden and
	 * shown, so its state survives tab switches, and the null checks throughout depend on this.
	 */
	MainFragment mainFragment = null;
	CustomerFragment customerFragment = null;
	AnalysisMainFragment  analysisFragment = null;
	AnalysisOptimizationFragment analysisOptimization = null;
	MyDataFragment myDataFragment = null;
	HousingResourcesFragment housingResourcesFragment = null;
	/* top */
	public Button cancel_btn, sure_btn;
	TextView title_main, btDrop;
	ImageView left_icon, right_icon, more_btn, ivMore;
	TextView lines_v;
	LinearLayout lvBatch;
	ImageView ivSelectAll;
	TextView tvSelectSize;
	/**
	 * poPuProject is built again on every SetsortPopu call, while morePoPu is built once by
	 * InitPopuWindow during initBtn.
	 */
	PopupWindow poPuProject, morePoPu;
	View view_p, view, viewProject; // 项目列表，更多按钮
	/**
	 * Stays null until a project-list request succeeds; the title, drop and right-icon handlers
	 * check it before opening the picker.
	 */
	GetProjectList GetProject;
	ProgressBar progressbar_view;
	TextView tv_progress_view;
	DoubleClickExitApp mDoubleClickExitApp;
	/**
	 * 0 until select runs, then one of the codes 1 to 6 used in select. It stays 0 when no
	 * permission flag is "1", so Reloadtobe and the more_btn handler then do nothing.
	 */
	private int seleceType = 0;
	/**
	 * Index into GetProject's project list of the project shown in the title. It is reset to 0 on
	 * each successful list load and set by a tap in the picker.
	 */
	private int SelectPostion = 0;
	/**
	 * Mirrors the select-all icon, and the tab handlers also treat it as a sign that batch mode is
	 * active.
	 */
	boolean isSelect = false;
	GetVersion getversion;
	/**
	 * Last height passed to MoveSize; select(4) replays it so the title bar keeps its fade when
	 * that tab is reopened.
	 */
	private int moveSize = 0;
	public PopupWindow popu_call; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		// Push setup runs before any view work, so it happens even if no tab permission is
		// granted.
		JPushInterface.init(this);
		JPushInterface.setDebugMode(true); // 设置开启日志
		// fragmentall must run before select, which begins its transaction on the manager set
		// there.
		fragmentall();
		// initview binds every view that SetViewHeight, initBtn and select touch, so it has to
		// come first.
		initview();
		SetViewHeight(bgTopRelayout);
		initBtn();
		EmmApplication.getCache();
		// Opens the first permitted tab in the order home, customer, houses, analysis, mine. For
		// example, isHomePage "0" and isCustomer "1" gives select(2). The analysis flag opens code
		// 3 here, while tapping the analysis tab opens code 6.
		if ("1".equals(EmmApplication.getData("isHomePage"))) {
			select(1);
		} else if ("1".equals(EmmApplication.getData("isCustomer"))) {
			select(2);
		} else if ("1".equals(EmmApplication.getData("isHouses"))) {
			select(5);
		} else if ("1".equals(EmmApplication.getData("isAnalysis"))) {
			select(3);
		} else if ("1".equals(EmmApplication.getData("isMine"))) {
			select(4);
		} else {
			Log.v(TAG, "当前一个权限都没有");
			// No tab is selected, so seleceType stays 0 and the fragment container stays empty.
			right_icon.setVisibility(View.GONE);
		}
		mDoubleClickExitApp = new DoubleClickExitApp(this);
		// The last argument gives a 60000 ms timeout. The onFinish and onFailure handlers of both
		// getProjectList and getVersion hide the dialog, so whichever request ends first closes
		// it.
		Loading.showDialogForLoading(this, "正在加载...", false, true, 1000 * 60);
			getProjectList();
		getVersion();
		// One receiver is registered under three filters; the single unregisterReceiver in
		// onDestroy removes all three registrations.
		IntentFilter filter = new IntentFilter(EmmApplication.MAIN_ON_RESUME_TOBE);
		registerReceiver(mBroadcastReceiver, filter);
		IntentFilter filter2 = new IntentFilter(EmmApplication.logout);
		registerReceiver(mBroadcastReceiver, filter2);
		IntentFilter filter3 = new IntentFilter(EmmApplication.newdown);
		registerReceiver(mBroadcastReceiver, filter3);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the shared activity field on every resume, because the handler, the receiver
		// and the update popup all use it.
		activity =this;
		Log.v(TAG, "getRegistrationID:"+JPushInterface.getRegistrationID(this));
		// The flag is cleared before the popup is shown, so the prompt appears once for each time
		// the flag is set.
		if (EmmApplication.IsReloadProject ) {
			Log.v(TAG, "刷新项目列表");
			EmmApplication.IsReloadProject =false;
			PopuContent.poPu(activity, "存在项目组发生变更，请更新数据", false,33);
		}
		System.out.println("EmmApplication.IS_RELOAD:" + EmmApplication.IS_RELOAD);
		// IS_RELOAD is set by the project picker when the project changes. It also raises
		// IsReloadMain so that the home tab reloads below. customerFragment is null if that tab
		// was never opened, and the catch absorbs the resulting NullPointerException.
		if (EmmApplication.IS_RELOAD) {
			EmmApplication.IsReloadMain = true;
			EmmApplication.IS_RELOAD = false;
			try {
				customerFragment.Reload();
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
		if (EmmApplication.IsReloadMain) {
			EmmApplication.IsReloadMain = false;
			// mainFragment is null when the home tab was never selected; the catch keeps resume
			// going in that case.
			try{
				mainFragment.Reload();
			}catch(NullPointerException e){
    		e.printStackTrace();
    	}	
		}
		
		// Paired with MobclickAgent.onPause in onPause so the analytics library can track the
		// session.
		MobclickAgent.onResume(activity);
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(activity);
	}

	/**
	 * 统一重新加载
	 */
	private void Reloadtobe() {
		// Shows the stored project name, then reloads only the visible tab; other tabs catch up
		// through the onResume flags. select always creates the fragment of the chosen code, so
		// the branch taken has a fragment to call.
		title_main.setText(EmmApplication.getData(EmmApplication.ProjectName_content));
		if (seleceType ==1) {
			mainFragment.Reload();
		} else if (seleceType ==2) {
			customerFragment.Reload();
		} else if (seleceType ==3) {
			analysisFragment.Reload();
		} else if (seleceType ==4) {
			myDataFragment.Reload();
		} else if (seleceType ==5) {
			
			housingResourcesFragment.Reload();
		} else if (seleceType ==6) {
			
			// Code 6 refreshes through DefaultGetTimeConditionAnalysis rather than Reload.
			analysisOptimization.DefaultGetTimeConditionAnalysis();;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Unregisters before super.onDestroy so the receiver cannot call Reloadtobe or finish on a
		// torn-down activity.
		unregisterReceiver(mBroadcastReceiver);
		// Dismisses the update popup so its window does not outlive the activity.
		if(popu_call !=null){
			popu_call.dismiss();
		}
		super.onDestroy();
	}

	private void initview() {
		ivMore = (ImageView) findViewById(R.id.iv_more);
		btMain = (ImageView) findViewById(R.id.btn1);
		btCustomer = (ImageView) findViewById(R.id.btn2);
		btAnalysis = (ImageView) findViewById(R.id.btn3);
		btMyData = (ImageView) findViewById(R.id.btn4);
		btHousing = (ImageView) findViewById(R.id.btne);
		lines_v = (TextView) findViewById(R.id.lines_v);
		btn_1_text = (TextView) findViewById(R.id.btn_1_text);
		btn_2_text = (TextView) findViewById(R.id.btn_2_text);
		btn_3_text = (TextView) findViewById(R.id.btn_3_text);
		btn_4_text = (TextView) findViewById(R.id.btn_4_text);
		btn_5_text = (TextView) findViewById(R.id.btn_5_text);
		bgTopRelayout = (RelativeLayout) findViewById(R.id.bg_top_rela);

		lvCustomer = (LinearLayout) findViewById(R.id.btn2_q);
		// view_p is the included header layout; more_btn, cancel_btn and sure_btn are looked up
		// inside it rather than in the whole content view.
		view_p = (View) findViewById(R.id.mainactivity_include);
		lvMain = (LinearLayout) findViewById(R.id.btn1_q);
		lvHousing = (LinearLayout) findViewById(R.id.btne_q);
		lvAnalysis = (LinearLayout) findViewById(R.id.btn3_q);
		lvMyData = (LinearLayout) findViewById(R.id.btn4_q);
		more_btn = (ImageView) view_p.findViewById(R.id.more_btn);
		cancel_btn = (Button) view_p.findViewById(R.id.cancel_btn);
		sure_btn = (Button) view_p.findViewById(R.id.sure_btn);
		/* top */
		title_main = (TextView) findViewById(R.id.title_main);
		left_icon = (ImageView) findViewById(R.id.left_icon);
		left_icon.setVisibility(View.VISIBLE);
		lines_top = (TextView) findViewById(R.id.lines_top);
		right_icon = (ImageView) findViewById(R.id.right_icon);
		right_icon.setVisibility(View.VISIBLE);
		lines_1 = (TextView) findViewById(R.id.lines_1);
		lines_2 = (TextView) findViewById(R.id.lines_2);
		lines_4 = (TextView) findViewById(R.id.lines_4);
		btDrop = (TextView) findViewById(R.id.drop_btn);
		lvBatch = (LinearLayout) findViewById(R.id.batch_linear);
		ivSelectAll = (ImageView) findViewById(R.id.select_all_image);
		tvSelectSize = (TextView) findViewById(R.id.select_size);
		EmmApplication.image(R.drawable.ic_richpush_actionbar_divider);
		// Loads the left icon from the image path stored under FistSrcPatch, using the shared
		// imageLoader and options.
		EmmApplication.imageLoader.displayImage(EmmApplication.getData(EmmApplication.FistSrcPatch), left_icon,
				EmmApplication.options);

	}

	/**
	 * Applies the tab permission flags to the bottom bar, builds the more menu, and wires every
	 * click handler.
	 */
	private void initBtn() {
		if ("1".equals(EmmApplication.getData("isHomePage"))) {
			lvMain.setVisibility(View.VISIBLE);
			lines_1.setVisibility(View.VISIBLE);
		} else {
			lvMain.setVisibility(View.GONE);
			lines_1.setVisibility(View.GONE);
		}
		if ("1".equals(EmmApplication.getData("isCustomer"))) {
			lvCustomer.setVisibility(View.VISIBLE);
			lines_2.setVisibility(View.VISIBLE);
		} else {
			lvCustomer.setVisibility(View.GONE);
			lines_2.setVisibility(View.GONE);
		}
		if ("1".equals(EmmApplication.getData("isHouses"))) {
			lvHousing.setVisibility(View.VISIBLE);
			lines_v.setVisibility(View.VISIBLE);
		} else {
			lvHousing.setVisibility(View.GONE);
			lines_v.setVisibility(View.GONE);
		}
		if ("1".equals(EmmApplication.getData("isAnalysis"))) {
			lvAnalysis.setVisibility(View.VISIBLE);
			lines_4.setVisibility(View.VISIBLE);
		} else {
			lvAnalysis.setVisibility(View.GONE);
			lines_4.setVisibility(View.GONE);
		}
		// lines_4 ends up visible only when both isAnalysis and isMine are "1". With analysis "1"
		// and mine "0" the analysis block shows it, but the else branch here hides it again.
		if ("1".equals(EmmApplication.getData("isMine"))) {
			lvMyData.setVisibility(View.VISIBLE);
			if ("1".equals(EmmApplication.getData("isAnalysis")))
				lines_4.setVisibility(View.VISIBLE);
			else
				lines_4.setVisibility(View.GONE);
		} else {
			lvMyData.setVisibility(View.GONE);
			lines_4.setVisibility(View.GONE);
		}
		// Must run before the ivMore listener can fire, because that listener calls
		// morePoPu.isShowing.
		InitPopuWindow();
		more_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The same header button acts per tab: it enlarges an image on houses (5), adds a
				// customer (2), and shares a bitmap on analysis (6). On other tabs it does
				// nothing.
				if (seleceType == 5) {
					housingResourcesFragment.OpenBigJpg();
				}  else if (seleceType == 2) {
					customerFragment.newcustomerset();
				}else if (seleceType == 6) {
					analysisOptimization.ShareBitmap();
				}
			}
		});

		ivMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Toggles the more menu, dropping it below more_btn.
				if (morePoPu.isShowing()) {
					morePoPu.dismiss();
				} else {
					morePoPu.showAsDropDown(more_btn, 0, 0);
				}
			}
		});
		title_main.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the project picker only once a list has loaded.
				if (!(GetProject == null || GetProject.getProjectList() == null)) {
					SetsortPopu(GetProject);
				}
			}
		});
		btDrop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!(GetProject == null || GetProject.getProjectList() == null)) {
					SetsortPopu(GetProject);
				}
			}
		});

		right_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The catch covers GetProject still being null before the first list response.
				try {
					if (!(GetProject.getProjectList() == null)) {
						SetsortPopu(GetProject);
					}
				} catch (NullPointerException e) {
					Log.v(TAG, "MainActivity is null");
				}

			}
		});

		// Cancel leaves batch mode. The fragment clears its marks, the batch controls hide, the
		// header buttons return, select-all resets, and select_bl goes back to true so the tab
		// handlers stop treating batch mode as active.
		cancel_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				customerFragment.disselect();
				gone();
				ivMore.setVisibility(View.VISIBLE);
				more_btn.setVisibility(View.VISIBLE);
				isSelect = false;
				SetVisibleView(isSelect);
				if (null != customerFragment) {
					customerFragment.select_bl = true;
				}

			}
		});
		sure_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirm runs the fragment's batch action, then performs the same reset as
				// cancel.
				customerFragment.shure();
				gone();
				ivMore.setVisibility(View.VISIBLE);
				more_btn.setVisibility(View.VISIBLE);
				isSelect = false;
				SetVisibleView(isSelect);
				if (null != customerFragment) {
					customerFragment.select_bl = true;

				}
			}
		});
		// Every tab handler returns early when its tab is already shown, so a second tap neither
		// rebuilds the header nor triggers a reload.
		lvHousing.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (seleceType == 5) {
					return;
				}
				select(5);
				ivMore.setVisibility(View.GONE);
				// Houses reloads on every switch into it, unlike the other tabs, which rely on
				// their own state or the onResume flags.
				housingResourcesFragment.Reload();
				more_btn.setVisibility(View.VISIBLE);
				more_btn.setImageResource(R.drawable.ioc_pic);
				// Java precedence makes this (fragment exists && !select_bl) || isSelect, meaning
				// batch mode is active. Leaving the customer tab then hides the batch controls.
				if (customerFragment != null && !customerFragment.select_bl || isSelect) {
					gone();
				}
			}
		});
		lvMain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (seleceType == 1) {
					return;
				}
				select(1);
				ivMore.setVisibility(View.GONE);
				more_btn.setVisibility(View.GONE);
				if (customerFragment != null && !customerFragment.select_bl || isSelect) {
					gone();
				}
			}
		});

		lvCustomer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (seleceType == 2) {
					return;
				}
				select(2);
				// more_btn becomes the add-customer button only with the isAddCustomer permission;
				// without it, more_btn keeps whatever visibility the previous tab left.
				if ("1".equals(EmmApplication.getData("isAddCustomer"))) {
					more_btn.setVisibility(View.VISIBLE);
					more_btn.setImageResource(R.drawable.ic_add_customer);
				}
				ivMore.setVisibility(View.VISIBLE);
				ivMore.setImageResource(R.drawable.ioc_3);
				// Coming back to the customer tab while batch mode is still active shows the batch
				// controls again and hides more_btn.
				if (customerFragment != null && !customerFragment.select_bl || isSelect) {
					cancel_btn.setVisibility(View.VISIBLE);
					sure_btn.setVisibility(View.VISIBLE);
					more_btn.setVisibility(View.GONE);
					lvBatch.setVisibility(View.VISIBLE);
				}
			}
		});
		lvAnalysis.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The analysis tab uses code 6 (AnalysisOptimizationFragment), not code 3.
				if (seleceType ==6) {
					return;
				}
				select(6);
				ivMore.setVisibility(View.GONE);
				more_btn.setVisibility(View.VISIBLE);
				more_btn.setImageResource(R.drawable.ico_share);
				if (customerFragment != null && !customerFragment.select_bl || isSelect) {
					gone();
				}
			}
		});
		lvMyData.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (seleceType == 4) {
					return;
				}
				select(4);
				ivMore.setVisibility(View.GONE);
				more_btn.setVisibility(View.GONE);
				if (customerFragment != null && !customerFragment.select_bl || isSelect) {
					gone();
				}
			}
		});
		ivSelectAll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Flips the select-all state and icon, then passes the new state to the customer
				// list.
				if (isSelect) {
					isSelect = false;
					ivSelectAll.setImageResource(R.drawable.ico_delt_no);
				} else {
					isSelect = true;
					ivSelectAll.setImageResource(R.drawable.ico_selt);
				}

				customerFragment.SelectOrCancelAll(isSelect);

			}
		});

	}

	/**
	 * Gets the support fragment manager used by select and registers this activity for the
	 * FlyprintInataface callbacks.
	 */
	private void fragmentall() {
		manager = getSupportFragmentManager();
		FlyprintInataface.setmLoginClick(this);
	}

	/**
	 * Shows tab numm. It opens a new transaction, hides every fragment created so far, restyles
	 * the bottom bar and title bar, then adds the chosen fragment on first use or shows it
	 * afterwards. seleceType is set first, so it holds numm even for an unknown code.
	 */
	public void select(int numm) {
		transaction = manager.beginTransaction();
		seleceType = numm;
		if (mainFragment != null) {
			transaction.hide(mainFragment);
		}
		if (customerFragment != null) {
			transaction.hide(customerFragment);
		}
		if (analysisFragment != null) {
			transaction.hide(analysisFragment);
		}
		if (myDataFragment != null) {
			transaction.hide(myDataFragment);
		}
		if (housingResourcesFragment != null) {
			transaction.hide(housingResourcesFragment);
		}
		if (analysisOptimization != null) {
			transaction.hide(analysisOptimization);
		}
		// Bottom-bar highlight comes before the switch; setbgcolor folds code 6 into 3 so both
		// analysis fragments light the same button.
		setbgcolor(numm);
		switch (numm) {
		case 1:

			bgTopRelayout.setBackgroundResource(R.drawable.shape_title_bar);
			title_main.setTextColor(Color.parseColor("#ffffff"));
			right_icon.setVisibility(View.VISIBLE);
			left_icon.setVisibility(View.VISIBLE);
			lines_top.setVisibility(View.VISIBLE);
			right_icon.setImageResource(R.drawable.right_icon);
			seleceType = 1;
			if (mainFragment == null) {
				mainFragment = new MainFragment();
				transaction.add(R.id.mainactivity_fragmrnt, mainFragment);
			} else {
				transaction.show(mainFragment);
			}
			break;
		case 2:
			bgTopRelayout.setBackgroundResource(R.drawable.shape_title_bar2);
			title_main.setTextColor(Color.parseColor("#262626"));
			left_icon.setVisibility(View.GONE);
			lines_top.setVisibility(View.GONE);
			right_icon.setImageResource(R.drawable.sj_down);
			seleceType = 2;
			if (customerFragment == null) {
				customerFragment = new CustomerFragment();
				transaction.add(R.id.mainactivity_fragmrnt, customerFragment);
			} else {
				transaction.show(customerFragment);
			}
			break;
			
		case 3:
			bgTopRelayout.setBackgroundResource(R.drawable.shape_title_bar2);
			title_main.setTextColor(Color.parseColor("#262626"));
			left_icon.setVisibility(View.GONE);
			lines_top.setVisibility(View.GONE);
			right_icon.setImageResource(R.drawable.sj_down);
			seleceType = 3;
			if (analysisFragment == null) {
				analysisFragment = new AnalysisMainFragment();
				transaction.add(R.id.mainactivity_fragmrnt, analysisFragment);
			} else {
				transaction.show(analysisFragment);
			}
			break;
		case 4:
			
			// The mine tab takes its title-bar colour and alpha from the last scroll height
			// instead of a fixed drawable.
			setBackgroundColor(moveSize);
			right_icon.setVisibility(View.VISIBLE);
			left_icon.setVisibility(View.GONE);
			lines_top.setVisibility(View.GONE);
			seleceType = 4;
			if (myDataFragment == null) {
				myDataFragment = new MyDataFragment();
				transaction.add(R.id.mainactivity_fragmrnt, myDataFragment);
			} else {
				transaction.show(myDataFragment);
			}
			break;
			
		case 5:
			bgTopRelayout.setBackgroundResource(R.drawable.shape_title_bar2);
			title_main.setTextColor(Color.parseColor("#262626"));
			right_icon.setImageResource(R.drawable.sj_down);
			left_icon.setVisibility(View.GONE);
			lines_top.setVisibility(View.GONE);
			seleceType = 5;
			if (housingResourcesFragment == null) {

				housingResourcesFragment = new HousingResourcesFragment();
				transaction.add(R.id.mainactivity_fragmrnt, housingResourcesFragment);
			} else {
				transaction.show(housingResourcesFragment);
			}
			break;
			
		case 6:
			bgTopRelayout.setBackgroundResource(R.drawable.shape_title_bar2);
			title_main.setTextColor(Color.parseColor("#262626"));
			left_icon.setVisibility(View.GONE);
			lines_top.setVisibility(View.GONE);
			right_icon.setImageResource(R.drawable.sj_down);
			seleceType = 6;
			if (analysisOptimization == null) {
				analysisOptimization = new AnalysisOptimizationFragment();
				transaction.add(R.id.mainactivity_fragmrnt, analysisOptimization);
			} else {
				transaction.show(analysisOptimization);
			}
			break;
			
		// Any other code leaves every fragment hidden and the title bar as it was.
		default:
			break;
		}
		// commit schedules the transaction asynchronously, but the fragment object already exists,
		// so later Reload calls have a target.
		transaction.commit();
	}
	@Override
	public void onLogin(int isLogin) {
		select(isLogin);
	}
	
	@Override
	public void gone() {
		Log.v(TAG, " gone()");
		try {
			cancel_btn.setVisibility(View.GONE);
			sure_btn.setVisibility(View.GONE);
			lvBatch.setVisibility(View.GONE);
		} catch (NullPointerException e) {
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled by DoubleClickExitApp, which decides whether to exit; other keys go to
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return mDoubleClickExitApp.onKeyDown(keyCode, event);
		} else
			return super.onKeyDown(keyCode, event);

	}

	/**
	 * Highlights one bottom button in orange and greys the rest. For example, idw 6 becomes 3, so
	 * the analysis icon btn_4a and btn_4_text turn orange. Houses uses the btn_3 images and
	 * btn_3_text even though its code is 5.
	 */
	private void setbgcolor(int idw) {
		if(idw == 6){
			idw =3;
		}
		btMain.setImageResource(idw == 1 ? R.drawable.btn_1a : R.drawable.btn_1);
		btn_1_text.setTextColor(Color.parseColor(idw == 1 ? "#FF7F18" : "#9A9A9A"));
		btCustomer.setImageResource(idw == 2 ? R.drawable.btn_2a : R.drawable.btn_2);
		btn_2_text.setTextColor(Color.parseColor(idw == 2 ? "#FF7F18" : "#9A9A9A"));
		btAnalysis.setImageResource(idw == 3 ? R.drawable.btn_4a : R.drawable.btn_4);
		btn_4_text.setTextColor(Color.parseColor(idw == 3 ? "#FF7F18" : "#9A9A9A"));
		btMyData.setImageResource(idw == 4 ? R.drawable.btn_5a : R.drawable.btn_5);
		btn_5_text.setTextColor(Color.parseColor(idw == 4 ? "#FF7F18" : "#9A9A9A"));

		btHousing.setImageResource(idw == 5 ? R.drawable.btn_3a : R.drawable.btn_3);
		btn_3_text.setTextColor(Color.parseColor(idw == 5 ? "#FF7F18" : "#9A9A9A"));
	}

	/**
	 * 获取项目列表
	 */
	private void getProjectList() {
		// updateUrl is called before urlStr is read below, so the post goes to whatever address
		// that call leaves in urlStr.
		EmmApplication.updateUrl("getProjectList");
		Map<String, Object> m = new HashMap<String, Object>();
		m.put("version", EmmApplication.getPackageManager(5));
		m.put("merchantId", EmmApplication.getData(EmmApplication.merchantId));
		m.put("token", EmmApplication.getToken());
		m.put("projectCode", EmmApplication.getProjectCode());
		m.put("userId", EmmApplication.getUserId_2());
		m.put("terminalCode", EmmApplication.getPackageManager(2));
		HashMap<String, Object> aData = new HashMap<String, Object>();
		aData.put("params", m);
		// Builds the envelope {"params":{version, merchantId, token, projectCode, userId,
		// terminalCode}} and sends it as the single form field "body".
		String body = (new JSONObject(aData)).toString();
		RequestParams params = new RequestParams();
		params.put("body", body);
		// the body carries the session token, so only the address is logged
		Log.v("getProjectList-->post", EmmApplication.urlStr);

		AsyncHttpClient c_post = new AsyncHttpClient();
		c_post.post(EmmApplication.urlStr, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				Loading.hideDialogForLoading();
				Log.v(TAG, "请求结束" + "error:" + error + "==" + content);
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

			@SuppressWarnings("null")
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// A null body ends the callback; onFinish has still hidden the loading dialog.
				if (content == null) {
					return;
				}
				Log.v(TAG, "content:" + content);
				JSONObject json = JSONObject.parseObject(content);
				JSONObject resData = null;
				try {
					resData = (JSONObject) json.get("resData");
				} catch (NullPointerException e) {
					e.printStackTrace();
				}

				if (resData == null) {
					Log.v(TAG, "信息返回值为空");
					return;
				}
				// GetProject is replaced on every successful response, so the picker always shows
				// the latest list.
				GetProject = JSONObject.parseObject(resData.toString(), GetProjectList.class);
				// Result "1" means success; any other value shows the server's errorMsg and stores
				// its error code in EmmApplication.ErrorCode.
				if ("1".equals(GetProject.getResult())) {
					EmmApplication.ErrorCode = "10010";

					Log.v("获取成功", "");
					// An empty or missing list records project_list_isnull "1" and returns before
					// a current project is stored or merchant resources are requested.
					if (GetProject.getProjectList() == null || GetProject.getProjectList().size() < 1) {
						EmmApplication.T("项目列表为空");
						EmmApplication.setData("project_list_isnull", "1");
						if ("1".equals(EmmApplication.getData("isHomePage"))) {
							mainFragment.Reload();
						}
						return;
					}
					EmmApplication.setData("project_list_isnull", "0");
					
					// The first project in the list becomes the current one: its name goes to the
					// title and storage, and its code and ID go to EmmApplication.
					title_main.setText(GetProject.getProjectList().get(0).getProjectName());
					EmmApplication.setData(EmmApplication.ProjectName_content, GetProject.getProjectList().get(0).getProjectName());
					EmmApplication.setProjectCode(GetProject.getProjectList().get(0).getProjectCode());
					EmmApplication.setProjectID(GetProject.getProjectList().get(0).getProjectId());
					SelectPostion = 0;
					// When isHomePage is "1", onCreate selected tab 1 first, so mainFragment has
					// been created before this response arrives.
					if ("1".equals(EmmApplication.getData("isHomePage"))) {
						mainFragment.Reload();
					} else {
						// the tab opened first asked with the project stored before
						Reloadtobe();
					}
					// Merchant resources are requested only after the project code has been
					// stored, because that request sends getProjectCode.
					getMerchantResource();
			
				} else {
					EmmApplication.T(GetProject.getErrorMsg());
					EmmApplication.ErrorCode = GetProject.getErrorCode().toString();
					Log.v("EmmApplication.ErrorCode", "EmmApplication.ErrorCode:"+EmmApplication.ErrorCode);
					Log.v("获取失败", "errorCode:" + GetProject.getErrorCode().toString() + "errorMsg:"
							+ GetProject.getErrorMsg().toString());
				}
			}

		});
	}
/**
 * Opens a full-screen project picker over the header. A tap outside the list or the back key
 * dismisses it, and picking a project makes it current and reloads the shown tab.
 */
public void SetsortPopu(GetProjectList GetProjectR) {
	viewProject = LayoutInflater.from(this).inflate(R.layout.mainproject_popu, null);
	poPuProject = new PopupWindow(viewProject, ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.MATCH_PARENT);
	poPuProject.setFocusable(true);
	poPuProject.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	/* 显示面板在指定parent的locationx,y位置 */
	poPuProject.showAtLocation(view_p, Gravity.TOP, 0, 0);
	poPuProject.showAsDropDown(view_p, 0, 0);
	poPuProject.setFocusable(true);
	poPuProject.setOutsideTouchable(true);
viewProject.setFocusable(true);
viewProject.setFocusableInTouchMode(true);
viewProject.setOnKeyListener(new View.OnKeyListener() {
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			poPuProject.dismiss();
			// setLog is called on every path that dismisses the picker: back key, outside tap and
			// item tap.
			EmmApplication.setLog(MainActivity.this);
		}
		return false;
	}
});
	viewProject.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			poPuProject.dismiss();
			EmmApplication.setLog(MainActivity.this);
		}
	});
	ListView list = (ListView) viewProject.findViewById(R.id.popu_list);
	RelativeLayout rela = (RelativeLayout) viewProject.findViewById(R.id.top_relativelayout);
	SetViewPaddingHeight(rela, 50);
	final MainProjectAdapter MProjectAdapter = new MainProjectAdapter(this, GetProjectR);
	list.setAdapter(MProjectAdapter);
	// The adapter highlights SelectPostion and the list scrolls to it, so the picker opens on the
	// current project.
	if (!(GetProjectR == null)) {
		MProjectAdapter.SeleCt(SelectPostion);
		list.setSelection(SelectPostion);
	}
	// Setting the title here re-syncs it with SelectPostion each time the picker opens.
	title_main.setText(GetProjectR.getProjectList().get(SelectPostion).getProjectName());
	list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			SelectPostion = position;
			Log.v(TAG, "点击了" + GetProjectR.getProjectList().get(position).getProjectName());
			poPuProject.dismiss();
			EmmApplication.setLog(MainActivity.this);
			title_main.setText(GetProjectR.getProjectList().get(position).getProjectName());
			// Picking the project that is already current clears the reload flags. A different
			// project is stored and sets IS_RELOAD and IS_RELOAD_ANALYSIS. For example, switching
			// from project A to B on tab 5 reloads houses now, and the next onResume reloads the
			// customer and home tabs.
			if (EmmApplication.getProjectID()
					.equals(GetProjectR.getProjectList().get(position).getProjectId())) {
				EmmApplication.IS_RELOAD = false;
				EmmApplication.IS_RELOAD_ANALYSIS = false;
			} else {
				EmmApplication.setData(EmmApplication.ProjectName_content,
						GetProjectR.getProjectList().get(position).getProjectName());
				EmmApplication.setProjectCode(GetProjectR.getProjectList().get(position).getProjectCode());
				EmmApplication.setProjectID(GetProjectR.getProjectList().get(position).getProjectId());
				Log.v(TAG, "客户列表、运营分析需要刷新");
				EmmApplication.IS_RELOAD = true;
				EmmApplication.IS_RELOAD_ANALYSIS = true;
			}
			// Only the visible tab reloads right away; on the customer tab this also leaves batch
			// mode.
			if (seleceType == 1) {
				mainFragment.Reload();
			} else if (seleceType == 2) {
				customerFragment.Reload();
				gone();
				more_btn.setVisibility(View.VISIBLE);
			} else if (seleceType ==3) {
				analysisFragment.Reload();
			} else if (seleceType ==4) {
				myDataFragment.Reload();
			} else if (seleceType ==5) {
				housingResourcesFragment.Reload();
			} else if (seleceType ==6) {
				analysisOptimization.DefaultGetTimeConditionAnalysis();
			}
			// Merchant resources are fetched again after every pick, even when the same project is
			// chosen.
			getMerchantResource();
		}
	});
}

/* 更多列表 */
public void InitPopuWindow() {

	// Builds the more menu once. Search, add-customer, form and phone entries and most separators
	// start hidden, SMS stays visible, and allot appears only with the isDistributionCustomer
	// permission.
	view = LayoutInflater.from(this).inflate(R.layout.morep, null);  
	morePoPu = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.WRAP_CONTENT);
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

	view.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			morePoPu.dismiss();
		}
	});

	LinearLayout search = (LinearLayout) view.findViewById(R.id.search);
	LinearLayout sms = (LinearLayout) view.findViewById(R.id.sms);
	LinearLayout add_coustomer = (LinearLayout) view.findViewById(R.id.add_coustomer);
	LinearLayout allot = (LinearLayout) view.findViewById(R.id.allot);
	LinearLayout add_form = (LinearLayout) view.findViewById(R.id.add_form);
	LinearLayout add_phone = (LinearLayout) view.findViewById(R.id.add_phone);
	// These locals shadow the lines_* fields and refer to separators inside the popup, not to the
	// bottom-bar lines.
	View lines_4 = (View) view.findViewById(R.id.lines_4);
	View lines_3s = (View) view.findViewById(R.id.lines_3s);
	View lines_3 = (View) view.findViewById(R.id.lines_3);
	View lines_2 = (View) view.findViewById(R.id.lines_2);
	View lines_1 = (View) view.findViewById(R.id.lines_1);
	search.setVisibility(View.GONE);
	add_coustomer.setVisibility(View.GONE);
	lines_1.setVisibility(View.GONE);
	lines_3.setVisibility(View.GONE);
	add_form.setVisibility(View.GONE);
	add_phone.setVisibility(View.GONE);
	lines_4.setVisibility(View.GONE);
	lines_3s.setVisibility(View.GONE);
	if ("1".equals(EmmApplication.getData("isDistributionCustomer"))) {
		allot.setVisibility(View.VISIBLE);
		lines_3.setVisibility(View.VISIBLE);
	} else {
		allot.setVisibility(View.GONE);
		lines_3.setVisibility(View.GONE);
	}

	// Search and add-customer keep listeners even though their rows were hidden above.
	search.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			morePoPu.dismiss();
			customerFragment.searchset();
		}
	});
	add_coustomer.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			morePoPu.dismiss();
			customerFragment.newcustomerset();
		}
	});

	// SMS and allot put the customer list into batch mode: the fragment starts selecting, the
	// header buttons hide, and cancel, sure and the batch bar appear.
	sms.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			morePoPu.dismiss();
			customerFragment.smsset();
			cancel_btn.setVisibility(View.VISIBLE);
			sure_btn.setVisibility(View.VISIBLE);
			more_btn.setVisibility(View.GONE);
			ivMore.setVisibility(View.GONE);
			lvBatch.setVisibility(View.VISIBLE);
		}
	});

	allot.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			morePoPu.dismiss();
			customerFragment.allotset();
			cancel_btn.setVisibility(View.VISIBLE);
			sure_btn.setVisibility(View.VISIBLE);
			more_btn.setVisibility(View.GONE);
			ivMore.setVisibility(View.GONE);
			lvBatch.setVisibility(View.VISIBLE);
		}
	});
}

/**
 * 版本更新校验
 */
private void getVersion() {
	// Version check; it uses the same envelope as the project list without projectCode and with
	// versionType "1".
	EmmApplication.updateUrl("getVersion");
	Map<String, Object> m = new HashMap<String, Object>();
	m.put("version", EmmApplication.getPackageManager(5));
	m.put("merchantId", EmmApplication.getData(EmmApplication.merchantId));
	m.put("token", EmmApplication.getToken());
	m.put("userId", EmmApplication.getUserId_2());
	m.put("terminalCode", EmmApplication.getPackageManager(2));
	m.put("versionType", "1");
	HashMap<String, Object> aData = new HashMap<String, Object>();
	aData.put("params", m);
	String body = (new JSONObject(aData)).toString();
	RequestParams params = new RequestParams();
	params.put("body", body);
	// the body carries the session token, so only the address is logged
	Log.v("getVersion-->post", EmmApplication.urlStr);

	AsyncHttpClient c_post = new AsyncHttpClient();
	c_post.post(EmmApplication.urlStr, params, new AsyncHttpResponseHandler() {
		@Override
		public void onFailure(Throwable error, String content) {
			super.onFailure(error, content);
			Loading.hideDialogForLoading();
			Log.v(TAG, "请求结束" + "error:" + error + "==" + content);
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
			Log.v(TAG, "版本更新校验-->请求开始");
		}

		@Override
		public void onSuccess(String content) {
			super.onSuccess(content);
			if (content == null) {
				return;
			}
			Log.v(TAG, content);
			JSONObject json = JSONObject.parseObject(content);
			JSONObject resData = (JSONObject) json.get("resData");
			if (resData == null) {
				Log.v(TAG, "信息返回值为空");
				return;
			}
			getversion = JSONObject.parseObject(resData.toString(), GetVersion.class);

			// On success the download address is stored in EmmApplication.DownLoadingUrl for the
			// update popup and the download service.
			if ("1".equals(getversion.getResult())) {
				Log.v("获取成功", "");
				EmmApplication.DownLoadingUrl = getversion.getVersionUrlAddress();
				// Status "1" and "2" both post message 11; any other status shows no prompt.
				if ("1".equals(getversion.getVersionStatus())) {
					handler.sendEmptyMessage(11);
				} else if ("2".equals(getversion.getVersionStatus())) {
					handler.sendEmptyMessage(11);
				}
			} else {
				EmmApplication.Ts(getversion.getErrorMsg());
				Log.v("获取失败", "errorCode:" + getversion.getErrorCode() + "errorMsg:"
						+ getversion.getErrorMsg());
			}
		}

	});
}

/**
 * Created during construction on the main thread, so its messages run there. That lets the network
 * callback and the download callback update views.
 */
@SuppressLint("HandlerLeak")
Handler handler = new Handler() {
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 11) {
			// Message 11 shows the update popup. Status "1" makes it cancellable, and any other
			// status, meaning "2" here, makes it mandatory.
			if ("1".equals(getversion.getVersionStatus())) {
				Log.v(TAG, "可升级");
				popu("更新版本：" + getversion.getVersionName(), getversion.getVersionDes(), true, EmmApplication.DownLoadingUrl);
			} else {
				Log.v(TAG, "强制升级");
				popu("更新版本：" + getversion.getVersionName(), getversion.getVersionDes(), false, EmmApplication.DownLoadingUrl);
			}
		}
		if (msg.what == 202) {
			if (tv_progress_view !=null) {
				// Message 202 shows integer percent progress from mProgress and mLength. For
				// example, 300 of 1200 gives 300*100/1200 = 25%.
				tv_progress_view.setText("已下载了" + mProgress * 100/mLength + "%");
			}
			if (progressbar_view !=null) {
				progressbar_view.setProgress(mProgress*100/mLength);
			}
			// Once the download reaches the full length while the popup is open, it shows a
			// completion toast and closes the popup.
			if (mProgress >= mLength && popu_call.isShowing()) {
				EmmApplication.setLog(activity);
				EmmApplication.Ts("下载完成~");
				if (popu_call !=null) {
					popu_call.dismiss();
				}
			}
		}
	}
};

/**
 * Latest download progress and total length, written by the DownloadInterface callback and read by
 * message 202.
 */
int mProgress, mLength;

/**
 * Handles the three registered actions. logout finishes this activity, newdown updates the update
 * popup's progress from the intent extras, and MAIN_ON_RESUME_TOBE reloads the visible tab.
 */
private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// 终端注销
		if (EmmApplication.logout.equals(action)) {
			MainActivity.this.finish();
		} 
		if (EmmApplication.newdown.equals(action)) {
			Log.v(TAG, "下载------->");
			// Missing extras default to 0, and the versionSize > 0 check then skips the update,
			// which also avoids dividing by zero.
			int needRefresh =intent.getIntExtra("downNum", 0);
			int versionSize = intent.getIntExtra("length", 0);
			Log.v(TAG, "进度------->"+"downNum:" +needRefresh+"--------/--------->length:"+versionSize);
			if (versionSize > 0) {
				if (tv_progress_view !=null) {
					tv_progress_view.setText("已下载了" + needRefresh * 100/versionSize + "%");
				}
				if (progressbar_view !=null) {
					progressbar_view.setProgress(needRefresh*100/versionSize);
				}
				// Same completion rule as message 202: progress at or past the length shows the
				// toast and closes the popup.
				if (needRefresh >= versionSize) {
					EmmApplication.setLog(activity);
					EmmApplication.Ts("下载完成~");
					if (popu_call !=null) {
						popu_call.dismiss();
					}
				}
			}
		} 
		if (EmmApplication.MAIN_ON_RESUME_TOBE.equals(action)) {
			Reloadtobe();
		}
	}
};


/**
 * Shows the full-screen update dialog. isVscancel decides whether the close button, the back key
 * and a background tap can dismiss it. The progress views are bound here for the handler and the
 * receiver.
 */
@SuppressLint("WrongConstant")
public void popu(String vs_name, String vs_details, boolean isVscancel, String url) {
	view3 = LayoutInflater.from(this).inflate(R.layout.popu_shuerdp_apk, null);
	popu_call = new PopupWindow(view3, ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.MATCH_PARENT);
	popu_call.setFocusable(true);
	popu_call.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
	popu_call.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

	popu_call.showAtLocation(view3, Gravity.CENTER, 0, 0);
	popu_call.showAsDropDown(view3, 0, 0);
	popu_call.setFocusable(true);
	popu_call.setOutsideTouchable(true);
	// A mandatory dialog's root is not focusable, so the key listener below does not receive the
	// back key.
	view3.setFocusable(isVscancel);
	view3.setFocusableInTouchMode(isVscancel);
	view3.setOnKeyListener(new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK && isVscancel) {

				popu_call.dismiss();
				WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
				lp.alpha = 1f;
				activity.getWindow().setAttributes(lp);
			}
			return false;
		}
	});
	TextView dismiss = (TextView) view3.findViewById(R.id.dismiss);

	TextView shuerbtn = (TextView) view3.findViewById(R.id.shuerbtn);

	TextView version_content = (TextView) view3.findViewById(R.id.version_content);
	TextView getpakage_version = (TextView) view3.findViewById(R.id.getpakage_version);
	 // These fields stay null until the first popup; the handler and receiver null-check them for
	 // that reason.
	 tv_progress_view = (TextView) view3.findViewById(R.id.tv_progress_view);
	 progressbar_view = (ProgressBar) view3.findViewById(R.id.progressbar_view);
	 progressbar_view.setMax(100);
	getpakage_version.setText("当前版本：" + EmmApplication.getPackageManager(9));
	final RelativeLayout vs_view = (RelativeLayout) view3.findViewById(R.id.vs_view);
	final LinearLayout gone_view = (LinearLayout) view3.findViewById(R.id.gone_view);
	TextView new_versin_name = (TextView) view3.findViewById(R.id.new_versin_name);
	new_versin_name.setText(vs_name);
	version_content.setText(vs_details);
	// The close button is shown only for an optional update.
	if (isVscancel) {
		dismiss.setVisibility(View.VISIBLE);
	} else {
		dismiss.setVisibility(View.GONE);
	}
	dismiss.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// IsUpdate turns false once a download starts, so closing is refused during a
			// download. On a mandatory update, closing ends the whole process through
			// System.exit(0).
			if (EmmApplication.IsUpdate) {
				popu_call.dismiss();
				if (isVscancel) {
					WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
					lp.alpha = 1f;
					activity.getWindow().setAttributes(lp);
				} else {
					System.exit(0);
				}

			}else{
				EmmApplication.Ts("正在下载新版本...");
			}
		}
	});

	shuerbtn.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Clearing IsUpdate first blocks a second download start. Progress then arrives
			// through the DownloadInterface callback, and the popup swaps its buttons for the
			// progress view.
			if (EmmApplication.IsUpdate) {
				EmmApplication.IsUpdate =false;
				DownloadInterface.init(new DownloadInterface.download() {
					
					@Override
					public void progress(int downNum, int length) {
						mProgress = downNum;
						mLength = length;
						handler.sendEmptyMessage(202);
					}
				});
				// UpdateAppService performs the download.
				Intent intent = new Intent(MainActivity.this , UpdateAppService.class);//下载的service
				startService(intent);
				gone_view.setVisibility(View.GONE);
				vs_view.setVisibility(View.VISIBLE);
			}else{
				EmmApplication.Ts("下载正在进行~");
			}
		}
	});
	// A background tap closes only an optional update and restores the window alpha to 1.
	view3.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (isVscancel) {
				popu_call.dismiss();
				WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
				lp.alpha = 1f;
				activity.getWindow().setAttributes(lp);
			}
		}
	});

}

/**
 * Callback that shows the number of selected customers in the batch bar.
 */
@Override
public void setSize(int selectSize) {
	tvSelectSize.setText("已选" + selectSize + "条");
}

/**
 * Callback from the list when its select-all state changes; it keeps isSelect and the icon in
 * step.
 */
@Override
public void isSelect(boolean bl) {
	isSelect = bl;
	SetVisibleView(isSelect);
}

/**
 * Sets the select-all icon from the given state.
 */
private void SetVisibleView(boolean isSelect) {
	if (isSelect) {
		ivSelectAll.setImageResource(R.drawable.ico_selt);
	} else {
		ivSelectAll.setImageResource(R.drawable.ico_delt_no);
	}

}

/**
 * Callback that re-runs the project-list request, which resets the current project to the first in
 * the list.
 */
@Override
public void ReloadProjectList() {
	getProjectList();
}
/**
 * Finishes only when getIsVisibleActivity reports this class name; otherwise it only logs.
 */
@Override
public void finishMain() {
	
	if (EmmApplication.getIsVisibleActivity(this, "com.example.xf.MainActivity")) {
		Log.v(TAG, "当前activity存在,关闭");
		this.finish();
	}else{
		Log.v(TAG, "当前activity不存在");
	}
}
/**
 * Reloads the visible tab only under the same visibility check.
 */
@Override
public void ReloadAllmode() {
	if (EmmApplication.getIsVisibleActivity(this, "com.example.xf.MainActivity")) {
		Log.v(TAG, "当前activity存在,刷新");
		Reloadtobe();
	}else{
		Log.v(TAG, "当前activity不存在,不刷新");
	}
}
/**
 * Stores the scroll height for later select(4) calls and repaints the title bar now.
 */
@Override
public void MoveSize(int height) {
	moveSize = height;
	setBackgroundColor(moveSize);
	
}
/**
 * Fades in the title bar background and switches the title colours by the given alpha.
 */
private void setBackgroundColor(int alpha) {
// Clamps alpha to the range 20 to 255. For example, 5 becomes 20, 300 becomes 255, and 200 passes
// through unchanged.
if (alpha <10) {
	alpha =20;
}
if (alpha >=255) {
	alpha =255;
}
		// Below 127 the bar is mostly transparent, so the title and right icon use light styling;
		// from 127 upward they switch to dark text and the sj_down icon.
		if (alpha < 127) {
			title_main.setTextColor(Color.parseColor("#ffffff"));
			right_icon.setImageResource(R.drawable.right_icon);
		}else{
			title_main.setTextColor(Color.parseColor("#000000"));
			right_icon.setImageResource(R.drawable.sj_down);
		} 
		// The bar becomes solid #f8f8f8 first, so setAlpha applies to that drawable rather than to
		// any earlier background.
		bgTopRelayout.setBackgroundColor(Color.parseColor("#f8f8f8"));
		bgTopRelayout.getBackground().setAlpha(alpha);
}

/**
 * Fetches merchant resources for the current project and passes getNecessary to
 * EmmApplication.setTips. A failure shows the server's errorMsg, and the catch covers a null
 * message.
 */
private void getMerchantResource() {
	EmmApplication.updateUrl("getMerchantResource");
	Map<String, Object> m = new HashMap<String, Object>();
	m.put("version", EmmApplication.getPackageManager(5));
	m.put("merchantId", EmmApplication.getData(EmmApplication.merchantId));
	m.put("token", EmmApplication.getToken());
	m.put("userId", EmmApplication.getUserId_2());
	m.put("terminalCode", EmmApplication.getPackageManager(2));
	// projectCode is read at call time, so callers must store the current project before calling
	// this.
	m.put("projectCode", EmmApplication.getProjectCode());
	HashMap<String, Object> aData = new HashMap<String, Object>();
	aData.put("params", m);
	String body = (new JSONObject(aData)).toString();
	RequestParams params = new RequestParams();
	params.put("body", body);
	// the body carries the session token, so only the address is logged
	Log.v("getMerchantResource", EmmApplication.urlStr);

	AsyncHttpClient c_post = new AsyncHttpClient();
	c_post.post(EmmApplication.urlStr, params, new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(String content) {
			super.onSuccess(content);
			if (content == null) {
				return;
			}
			Log.v(TAG, content);
			JSONObject json = JSONObject.parseObject(content);
			JSONObject resData = (JSONObject) json.get("resData");
			if (resData == null) {
				Log.v(TAG, "信息返回值为空");
				return;
			}
			GetMerchantResource mResource = JSONObject.parseObject(resData.toString(), GetMerchantResource.class);
			// Only result "1" updates the stored tips; any other result leaves the previous ones
			// in place.
			if ("1".equals(mResource.getResult())) {
				EmmApplication.setTips(mResource.getNecessary());
			} else {
				try {
					EmmApplication.Ts(mResource.getErrorMsg());
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			}
		}
	});
}

}
