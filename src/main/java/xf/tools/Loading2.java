/*
 * Keeps one loading dialog in static fields: each showDialogForLoading call closes the previous
 * dialog and timer, inflates a fresh view with the message, shows a new dialog and starts a
 * countdown that closes it when millisInFuture elapses. Each dialog's cancel listener stops the
 * timer created with it, and the back key closes the dialog only when cancelOnBack is true.
 */
package xf.tools;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.application.EmmApplication;

/**
 * Loading 窗口
 * 
 * */
public class Loading2 {

	/**
	 * Same tag string as Loading, so both classes log under one tag.
	 */
	private static final String TAG = "Loading";
	private static Dialog mLoadingDialog;

	/**
	 * 构建Loading的对话框
	 * 
	 * @param context
	 *            上下文
	 * @param message
	 *            加载的消息提示，例如：正在加载中...
	 * @param cancelable
	 *            对话框是否可取消
	 * @param cancelOnBack
	 *            点击回退键： true 可取消
	 * @param millisInFuture
	 *            最长请求时间（毫秒）
	 * */
	@SuppressLint("InflateParams")
	public static void showDialogForLoading(Context context, String message,
			boolean cancelable, final boolean cancelOnBack, long millisInFuture) {

		// Any earlier dialog and timer are closed here before mLoadingDialog and mc are
		// overwritten to refer to the newest dialog and timer.
		hideDialogForLoading();
		if (context == null) {
			Log.d(TAG, "context==null");
			return;
		}

		View view = LayoutInflater.from(context).inflate(
				R.layout.layout_loading_dialog, null);
		// Kept local, so this class offers no way to change the text after showing.
		TextView tipTextView = (TextView) view
				.findViewById(R.id.id_tv_loading_dialog_text);// 提示文字

		tipTextView.setText(message);

		mLoadingDialog = new Dialog(context, R.style.loading_dialog_style);// 创建自定义样式dialog
		mLoadingDialog.setCancelable(cancelable);// 是否可取消
		mLoadingDialog.setContentView(view, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));// 设置布局，横向，纵向

		try {
			// Shows only if not already showing; an exception here is logged and setup continues.
			if (!mLoadingDialog.isShowing()) {
				mLoadingDialog.show();// 窗口显示
			}
		} catch (NullPointerException exception) {
			Log.d(TAG,
					"mLoadingDialog.isShowing:==//==>>" + "空指针异常:--->"
							+ exception.getMessage());
		} catch (Exception ex) {
			Log.d(TAG,
					"mLoadingDialog.isShowing:==//==>>" + ex.getMessage()
							+ "<<==\\==异常");
		}
		mLoadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {

				if (keyCode == KeyEvent.KEYCODE_BACK && cancelOnBack) {// 按下回退键，返回true
					hideDialogForLoading();
					return true;
				}

				return false;
			}
		});

		// Held in a final local so the cancel listener below stops this dialog's own timer even
		// after mc points to a newer one.
		final MyCount timer = new MyCount(millisInFuture, 1000);
		mc = timer;
		mLoadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				timer.cancel();
			}
		});
		mc.start();

	}

	/**
	 * 关闭加载的对话框
	 * */
	public static void hideDialogForLoading() {

		if (mLoadingDialog != null) {
			if (mLoadingDialog.isShowing()) {
				// Cancelling fires the OnCancelListener set in showDialogForLoading, which also
				// stops that dialog's timer.
				mLoadingDialog.cancel();
			}
		}
		// The timer is stopped whether or not the dialog is still showing.
		if (mc != null) {
			mc.cancel();
		}
	}

	private static MyCount mc;

	static class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			hideDialogForLoading();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division: with 1800 ms left, s = 1 and the timeout text goes to
			// EmmApplication.T; with 2100 ms, s = 2 and only the wait is logged.
			long s = millisUntilFinished / 1000;
			Log.d(TAG, "请等待(" + s + ")秒...");
			if (s < 2) {
				Log.w(TAG, "已超时...");
				EmmApplication.T("操作超时");
			}

		}
	}

}
