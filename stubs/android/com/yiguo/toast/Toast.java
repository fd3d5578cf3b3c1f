// Stand-in for com.yiguo.toast.Toast: a reusable toast on top of android.widget.Toast. Each show()
// puts up a fresh system toast with the current text (a cancelled system toast cannot be shown
// again), and the work is done on the main thread whichever thread calls.
package com.yiguo.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Toast {
	private static final Handler MAIN = new Handler(Looper.getMainLooper());
	private final Context context;
	private final int duration;
	private CharSequence text;
	private android.widget.Toast current;

	private Toast(Context context, CharSequence text, int duration) {
		this.context = context.getApplicationContext();
		this.text = text;
		this.duration = duration;
	}

	public static Toast makeText(Context context, CharSequence text, int duration) {
		return new Toast(context, text, duration);
	}

	public void setText(CharSequence s) {
		text = s;
	}

	public void show() {
		onMain(() -> {
			if (current != null) {
				current.cancel();
			}
			current = android.widget.Toast.makeText(context, text, duration);
			current.show();
		});
	}

	public void cancel() {
		onMain(() -> {
			if (current != null) {
				current.cancel();
				current = null;
			}
		});
	}

	private static void onMain(Runnable r) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			r.run();
		} else {
			MAIN.post(r);
		}
	}
}
