package com.example.xf.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.quavalor.product.tools.PopuContent;
import com.quavalor.product.tools.Result;

/**
 * 测试页面: shows the app's confirm popup (PopuContent) over a plain screen; confirming closes the
 * screen, cancel leaves it open.
 */
public class PopuActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final TextView text = new TextView(this);
		text.setGravity(Gravity.CENTER);
		text.setText("弹窗测试");
		setContentView(text);
		// The popup needs the window to be attached, so it is shown once the view is.
		text.post(new Runnable() {
			@Override
			public void run() {
				PopuContent.show(PopuActivity.this, "弹窗测试", new Result() {
					@Override
					public void result() {
						finish();
					}
				});
			}
		});
	}
}
