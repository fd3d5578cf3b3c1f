/*
 * Shows a full-screen swipeable gallery of the image paths held in the static list sDrawables,
 * with an overlay holding a back button, a position counter and an optional delete button. The
 * page-change listener keeps the static postion in step with the visible page. The delete
 * confirmation popup removes the image at postion from sDrawables and the matching entry from
 * EmmApplication.pir, then rebuilds the adapter. A FINISHVIEWPAGER broadcast, registered in
 * onCreate and unregistered in onDestroy, closes the screen from elsewhere.
 */
package com.valnoto.app.viewpagerandimag.sample;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.application.EmmApplication;
import com.lanretia.valnoto.mobile.base.BaseActivity;
import com.lanretia.valnoto.mobile.ui.housing.HouSingResourcesDetailsActivity;
import com.valnoto.app.viewpagerandimag.PhotoView;

import java.util.ArrayList;
import java.util.List;

import xf.tools.Other;

public class ViewPagerActivity extends BaseActivity {
	SamplePagerAdapter adapter;
	private ViewPager mViewPager;
	TextView count_viewpage;
	/**
	 * Static, so the paths outlive any one instance and can be read by the static
	 * SamplePagerAdapter; getCount and the counter text both follow its size.
	 */
	public static List<String> sDrawables = new ArrayList<String>();
	/**
	 * Index of the current page; because it is static, its value on entry decides which page
	 * setCurrentItem opens in onCreate.
	 */
	public static int postion;
	public View view3;
	public PopupWindow popu_call;
	private int IsOpenDelete = 0;
	private int IsSetName = 0;
	/**
	 * When 99, instantiateItem passes R.drawable.touxiang to EmmApplication.image; any other value
	 * passes default_image.
	 */
	public static int type;
	private String HouSingResources = "0";
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(Other.FINISHVIEWPAGER)) {
				finish();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mViewPager = new HackyViewPager(this);
		setContentView(mViewPager);
		activity = this;
		IsOpenDelete = getIntent().getIntExtra("IsOpenDelete", 0);
		IsSetName = getIntent().getIntExtra("IsSetName", 0);
		// May be null when the extra is absent; the delete handler compares with "1".equals, so
		// null just skips the DeleteUrl step and broadcast.
		HouSingResources = getIntent().getStringExtra("HouSingResources");
		View main = LayoutInflater.from(this).inflate(
				R.layout.viewpage_layout, null);
		// The overlay is added on top of the pager rather than replacing it, so the images stay
		// full-screen beneath the back button and counter.
		addContentView(main, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		ImageView img_back = (ImageView) main.findViewById(R.id.viewpage_back);
		count_viewpage = (TextView) main.findViewById(R.id.count_viewpage);
		TextView view_delete = (TextView) main.findViewById(R.id.view_delete);
		SetRelativiLayoutPadding(R.id.Viewpager_rela);
		if (IsOpenDelete != 0) {
			view_delete.setVisibility(View.VISIBLE);
		} else {
			view_delete.setVisibility(View.INVISIBLE);
		}
		view_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popu(ViewPagerActivity.this, "是否删除该图片？", true);
			}
		});
		img_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// IsSetName 0 gives a plain counter such as 1/5, 1 gives the labelled form; other values
		// leave the layout's own text.
		if (IsSetName == 0) {
			count_viewpage.setText("1/" + sDrawables.size());
		} else if (IsSetName == 1) {
			count_viewpage.setText("总平图(1/" + sDrawables.size() + ")");
		}
		adapter = new SamplePagerAdapter();
		mViewPager.setAdapter(adapter);
		mViewPager.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				System.out.println("s");
			}
		});
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Stored so the delete confirmation knows which image to remove.
				postion = position;
				if (IsSetName == 0) {
					count_viewpage.setText((position + 1) + "/" + sDrawables.size());
				} else if (IsSetName == 1) {
					count_viewpage.setText("总平图(" + (position + 1) + "/"
							+ sDrawables.size() + ")");
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		mViewPager.setCurrentItem(postion);
		IntentFilter mIntentFilter = new IntentFilter(Other.FINISHVIEWPAGER);
		this.registerReceiver(mBroadcastReceiver, mIntentFilter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		activity = this;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(mBroadcastReceiver);
	}

	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	static class SamplePagerAdapter extends PagerAdapter {
		public SamplePagerAdapter() {
		}

		@Override
		public int getCount() {
			return sDrawables.size();
		}

		public void notifyd() {
			notifyDataSetChanged();
		}

		/**
		 * Each page is a new PhotoView added to the container and returned as its own key, so
		 * isViewFromObject compares by identity and destroyItem removes that same view.
		 */
		@Override
		public View instantiateItem(ViewGroup container, int position) {
			PhotoView photoView = new PhotoView(container.getContext());
			if (type == 99) {
				EmmApplication.image(R.drawable.touxiang);
			} else {
				EmmApplication.image(R.drawable.default_image);
			}
			EmmApplication.imageLoader.displayImage(sDrawables.get(position),
					photoView, EmmApplication.options);
			container.addView(photoView, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			return photoView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	/**
	 * Shows a full-screen confirmation popup with the given message; IsDelete shows or hides the
	 * dismiss button, and the confirm button deletes the image at postion.
	 */
	public void popu(final Activity activity, final String string,
			final boolean IsDelete) {
		view3 = LayoutInflater.from(activity).inflate(R.layout.popu_shuerdp,
				null);
		popu_call = new PopupWindow(view3, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		popu_call.setFocusable(true);
		popu_call.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
		popu_call.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popu_call.showAtLocation(view3, Gravity.CENTER, 0, 0);
		popu_call.showAsDropDown(view3, 0, 0);
		popu_call.setFocusable(true);
		popu_call.setOutsideTouchable(true);
		view3.setFocusable(true); // 这个很重要
		view3.setFocusableInTouchMode(true);
		view3.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				return false;
			}
		});

		TextView dismiss = (TextView) view3.findViewById(R.id.dismiss);
		TextView shuerbtn = (TextView) view3.findViewById(R.id.shuerbtn);
		TextView ts_m = (TextView) view3.findViewById(R.id.ts_message);
		ts_m.setText(string);
		if (IsDelete) {
			dismiss.setVisibility(View.VISIBLE);
		} else {
			dismiss.setVisibility(View.GONE);
		}
		dismiss.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popu_call.dismiss();
			}
		});
		shuerbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popu_call.dismiss();
				EmmApplication.IsCreate = true;
				// DeleteUrl is read before the list entry is removed below, so it names the image
				// being deleted and not the one that follows it.
				if ("1".equals(HouSingResources)) {
					Log.v("需要删除", "路径：" + sDrawables.get(postion));
					HouSingResourcesDetailsActivity.DeleteUrl = sDrawables
							.get(postion);
					sendBroadcast(new Intent(EmmApplication.NEWHousing));
				}
				String path = "";
				// Guarded so an out-of-range postion removes nothing and leaves path empty.
				if (sDrawables.size() >= 1 && postion < sDrawables.size()) {
					path = sDrawables.get(postion);
					sDrawables.remove(postion);
				}
				if (EmmApplication.pir.size() >= 1
						&& postion < EmmApplication.pir.size()) {
					for (int i = 0; i < EmmApplication.pir.size(); i++) {
						if (("file://" + EmmApplication.pir.get(i).sourcePath)
								.equals(path)
								|| EmmApplication.pir.get(i).sourcePath
										.equals(path)) {
							EmmApplication.pir.remove(i);
							break;
						}
					}
				}
				// Deleting the last page steps postion back: with 3 images and postion 2, the list
				// shrinks to 2, postion becomes 1 and the counter below reads 2/2.
				if (sDrawables.size() < 1) {
					finish();
				} else if (postion >= sDrawables.size()) {
					postion--;
				}
				// A fresh adapter makes the pager drop its cached pages and build new ones from
				// the shortened list before jumping back to postion.
				adapter = new SamplePagerAdapter();
				mViewPager.setAdapter(adapter);
				mViewPager.setCurrentItem(postion);
				count_viewpage.setText((postion + 1) + "/" + sDrawables.size());
			}
		});
	}
}
