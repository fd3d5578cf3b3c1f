/*
 * Shows a fixed about screen titled 关于我们 with a back button that closes it, and records itself in
 * the shared static BaseActivity.activity on create and on every resume.
 */
package com.lanretia.valnoto.mobile.ui.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.base.BaseActivity;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class AboutActivty extends SwipeBackActivity {

	ImageView back_btn;
	TextView title_main;
	public static final String TAG = "AboutActivty";
	
	private SwipeBackLayout mSwipeBackLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 setContentView(R.layout.about_activity);
		 SetSwipeBackLayout(mSwipeBackLayout);
		 
		 BaseActivity.activity = this;
		 back_btn = (ImageView)findViewById(R.id.back_btn);
		 back_btn.setVisibility(View.VISIBLE);
		 SetRelativiLayoutPadding(R.id.common_actionbar_layout);
		 back_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		 
		 
		 title_main = (TextView)findViewById(R.id.title_main);
		 title_main.setText("关于我们");
	}
	 
	
	
	@Override
	protected void onResume() {
		// Set again on resume so that the shared field points back here after the user returns
		// from another screen.
		BaseActivity.activity = this;
		super.onResume();
	}
	
}
