/*
 * Hosts two ranking lists, a personal one and a team one, in a single container and switches
 * between them. The starting tab comes from the "position" intent extra. Later switches come from
 * the two tab buttons or from onLogin callbacks through MydateInataface. select keeps the position
 * field, the title and the visible fragment in step, and the sort and filter tabs use position to
 * decide which fragment gets the popup request. fragmentall and initview must both run before
 * select, because select uses manager and title_main.
 */
package com.lanretia.valnoto.mobile.ui.personal;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.base.BaseActivity;
import com.lanretia.valnoto.mobile.model.ArmorModel;
import com.lanretia.valnoto.mobile.model.ArmorTeamModel;

import java.util.ArrayList;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import xf.tointinataface.MydateInataface;

public class ArmoryActivity extends SwipeBackActivity implements MydateInataface.onLoginClick {
	private static final String TAG = "ArmoryActivity";
	TextView title_main;
	ImageView back_btn, icon1, icon2;
	TextView personal_btn, team_btn, colors_text, colors_text2;
	PersonalFragment personalfrg = null;
	TeamFragment teanmfrg = null;
	FragmentManager manager;
	LinearLayout screen_textview, sort_textview;
	private SwipeBackLayout mSwipeBackLayout;
	private int position = 1;
	CheckBox armoryCheckBox;
	ArrayList<ArmorModel> list;
	ArrayList<ArmorTeamModel> list_team;

	@Override
	protected void onResume() {
		BaseActivity.activity = this;
		super.onResume();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.armory_activity);
		SetSwipeBackLayout(mSwipeBackLayout);
		BaseActivity.activity = this;
		// A missing extra gives 1.
		position = getIntent().getIntExtra("position", 1);// position为1是英雄榜，为2是团队排名
		fragmentall();

		initview();
		initBtn();

		select(position);

	}

	// 取得FragmentManager并注册切换回调
	private void fragmentall() {
		manager = getSupportFragmentManager();
		// Looking the fragments up by tag reuses any the FragmentManager already holds, for
		// example after the activity is recreated, instead of adding a second copy.
		personalfrg = (PersonalFragment) manager.findFragmentByTag("personal");
		teanmfrg = (TeamFragment) manager.findFragmentByTag("team");
		// Registers this activity so that onLogin(i) can switch tabs from elsewhere.
		MydateInataface.setmLoginClick(this);
	}

	public void select(int i) {

		// Both fragments are hidden first, and then only the chosen one is shown or created, so at
		// most one is visible. An argument other than 1 or 2 leaves both hidden and keeps the old
		// position and title. Example: the first select(2) hides the personal list, creates a
		// TeamFragment and adds it with tag "team"; a later select(2) just shows it.
		FragmentTransaction transa = manager.beginTransaction();

		if (personalfrg != null) {
			transa.hide(personalfrg);
		}
		if (teanmfrg != null) {
			transa.hide(teanmfrg);
		}
		switch (i) {
		case 1:
			position = 1;
			title_main.setText("英雄榜");
			if (personalfrg == null) {
				personalfrg = new PersonalFragment();
				transa.add(R.id.armory_fragmrnt, personalfrg, "personal");
			} else {
				transa.show(personalfrg);
			}
			break;

		case 2:
			position = 2;
			title_main.setText("团队排名");
			if (teanmfrg == null) {
				teanmfrg = new TeamFragment();
				transa.add(R.id.armory_fragmrnt, teanmfrg, "team");
			} else {
				transa.show(teanmfrg);
			}
			break;
		 
		}
		transa.commit();
	}

	@Override
	public void onLogin(int i) {

		// Takes the same path as a tap on a tab button.
		select(i);

	}

	private void initview() {
		View v = findViewById(R.id.armory_include);
		back_btn = (ImageView) v.findViewById(R.id.back_btn);
		personal_btn = (TextView) findViewById(R.id.personal_btn);
		team_btn = (TextView) findViewById(R.id.team_btn);
		title_main=(TextView) findViewById(R.id.title_main);
		
		SetRelativiLayoutPadding(R.id.common_actionbar_layout);
		// The title starts from the starting position and select updates it. Any value other
		// than 1 gives the team title.
		if(position==1){
			title_main.setText("英雄榜");
		}else{
			title_main.setText("团队排名");
		}
		

		screen_textview = (LinearLayout) findViewById(R.id.screen_textview);
		colors_text2 = (TextView) findViewById(R.id.colors_text2);
		icon2 = (ImageView) findViewById(R.id.icon2);

		sort_textview = (LinearLayout) findViewById(R.id.sort_textview);
		colors_text = (TextView) findViewById(R.id.colors_text);
		icon1 = (ImageView) findViewById(R.id.icon1);

		// The sort tab highlights itself and opens popup 0 in the fragment for position. select
		// keeps position in step with the shown fragment.
		sort_textview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				colors_text.setTextColor(Color.parseColor("#FD593E"));
				colors_text2.setTextColor(Color.parseColor("#3E3C3D"));
				icon1.setImageResource(R.drawable.paixu_down);
				icon2.setImageResource(R.drawable.shaixuan_up);
				if(position==1){
					if(personalfrg!=null){
						// A fragment that has not been created yet gets no popup request.
						personalfrg.SetsortPopu(0);
					}				
				}else{
					if (teanmfrg!=null) {
						teanmfrg.SetsortPopu(0);
					}
				}
			}
		});

		screen_textview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The filter tab mirrors the sort tab: it takes the highlight color, flips both
				// icons and opens popup 1 in the fragment for the current position.
				colors_text.setTextColor(Color.parseColor("#3E3C3D"));
				colors_text2.setTextColor(Color.parseColor("#FD593E"));
				icon1.setImageResource(R.drawable.paixu_up);
				icon2.setImageResource(R.drawable.shaixuan_down);
				if(position==1){
					if(personalfrg!=null){
						personalfrg.SetsortPopu(1);
					}				
				}else{
					if (teanmfrg!=null) {
						teanmfrg.SetsortPopu(1);
					}
				}
			 
			}
		});

	}

	private void initBtn() {

		personal_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				select(1);
				Log.w(TAG, "1");

			}
		});

		team_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				select(2);
				Log.w(TAG, "2");

			}
		});

		back_btn.setVisibility(View.VISIBLE);
		back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

	}
}
