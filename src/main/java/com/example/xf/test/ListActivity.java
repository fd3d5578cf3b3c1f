/*
 * Shows a fixed list of twelve strings in a swipe-menu list inside a pull-to-refresh container.
 * onCreate inflates the layout, registers this activity for both header and footer refresh,
 * installs the swipe menu and then sets an ArrayAdapter. Each row's swipe menu gets three items of
 * equal width, and the click listener picks an action by the item's position in that menu; only
 * the first opens another screen. Both refresh callbacks end the refresh at once, because no data
 * is loaded.
 */
package com.example.xf.test;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.widget.ArrayAdapter;

import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.application.EmmApplication;
import com.lanretia.valnoto.mobile.base.BaseActivity;
import com.vgo.app.swipemenulistview.SwipeMenu;
import com.vgo.app.swipemenulistview.SwipeMenuCreator;
import com.vgo.app.swipemenulistview.SwipeMenuItem;
import com.vgo.app.swipemenulistview.SwipeMenuListView;

import xf.tools.PullToRefreshView;

public class ListActivity extends BaseActivity implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	private static final String TAG = "ListActivity";
	SwipeMenuListView swip_list;
	private PullToRefreshView mPullToRefreshView;
	@Override
    protected void onResume() {
		// Points activity back at this instance each time the screen returns to the foreground.
		activity = this;
		super.onResume();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview_activity);
		activity = this;
		swip_list = (SwipeMenuListView) findViewById(R.id.swip_list);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
        // This activity handles both pull directions through onHeaderRefresh and onFooterRefresh
        // below.
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
		initMenuListView();
		// Twelve entries: the same four labels repeated three times.
		String[] values = new String[] {  
			    "第一", "第二", "第三","第四","第一", "第二", "第三","第四","第一", "第二", "第三","第四" };  
		
		swip_list.setAdapter(new ArrayAdapter<String>(this,  
			      android.R.layout.simple_list_item_1, values));
		
	}
	
	private void initMenuListView() {
		// The list calls create for each swipe menu it builds; items are added in order, which
		// gives them indices 0, 1 and 2 in the click switch below.
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
				openItem.setBackground(new ColorDrawable(Color.rgb(178, 61, 107)));
				// Widths are in pixels, so 60 dp is converted first; at density 2.0 this gives 120
				// px.
				openItem.setWidth(dp2px(60));
				openItem.setIcon(R.drawable.icon_confirm_unfocused);
				menu.addMenuItem(openItem);
					
				
				
				SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
				deleteItem.setBackground(new ColorDrawable(Color.rgb(178, 61, 107)));
				deleteItem.setWidth(dp2px(60));
				deleteItem.setIcon(R.drawable.icon_del_unfocused);
				menu.addMenuItem(deleteItem);

				SwipeMenuItem openItem1 = new SwipeMenuItem(getApplicationContext());
				openItem1.setBackground(new ColorDrawable(Color.rgb(178, 61, 107)));
				openItem1.setWidth(dp2px(60));
				openItem1.setIcon(R.drawable.ic_launcher);
				menu.addMenuItem(openItem1);

					
			}
		};
		
		swip_list.setMenuCreator(creator);

		// listen for menu item clicks
		swip_list.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				// index follows the order of addMenuItem in create: 0 is the confirm icon, 1 the
				// delete icon, 2 the launcher icon.
				switch (index) {
				case 0:
					Log.w("侧滑菜单的相应事件1", "被点击");
					// Only the first item navigates; the other two just log.
					startActivity(new Intent(ListActivity.this, PopuActivity.class));
					EmmApplication.startIntentAnim2(ListActivity.this);
					break;
				case 1:
					Log.w("侧滑菜单的相应事件2", "被点击");
					break;
				case 2:
					Log.w("侧滑菜单的相应事件3", "被点击");
					break;
				}
				return false;
			}
		});
	}
	
	private int dp2px(int dp) {
		// applyDimension multiplies dp by the display density and the cast drops any fraction,
		// e.g. 60 dp at density 1.5 gives 90.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}
	
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Nothing is fetched, so the header indicator is closed at once.
		mPullToRefreshView.onHeaderRefreshComplete();
		Log.w(TAG, "onHeaderRefresh");
	}
	
	
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Same as the header: the footer indicator is closed at once.
		mPullToRefreshView.onFooterRefreshComplete();
		Log.w(TAG, "onFooterRefresh");
	}
	
	
	
}
