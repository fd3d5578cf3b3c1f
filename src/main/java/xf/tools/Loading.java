/*
 * Manages one loading dialog through static fields: showDialogForLoading closes any previous
 * dialog and timer, inflates a new view, shows the dialog and starts a countdown whose finish
 * closes it again. The back key closes it only when cancelOnBack is true, and SetTextViewContent
 * rewrites the text of the latest inflated view through the shared loadingText field.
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
public class Loading {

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

		// Runs before the null check, so even a call with a null context closes the current dialog
		// and stops its timer.
		hideDialogForLoading();

		if (context == null) {
			Log.d(TAG, "context==null");
			return;
		}

		View view = LayoutInflater.from(context).inflate(
				R.layout.layout_loading_dialog, null);

		loadingText = (TextView) view
				.findViewById(R.id.id_tv_loading_dialog_text);
		loadingText.setText(message);

		mLoadingDialog = new Dialog(context, R.style.loading_dialog_style);// 创建自定义样式dialog
		mLoadingDialog.setCancelable(cancelable);// 是否可取消
		mLoadingDialog.setContentView(view, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));// 设置布局，横向，纵向

		try {
			// Any exception while showing is only logged; the key listener and timer below are
			// still installed.
			if (mLoadingDialog.isShowing()) {
				hideDialogForLoading();
			} else {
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

		// Ticks every 1000 ms; when millisInFuture runs out, onFinish closes the dialog.
		mc = new MyCount(millisInFuture, 1000);
		mc.start();

	}

	static TextView loadingText;

	/**
	 * Works only after showDialogForLoading has inflated a view at least once, since loadingText
	 * starts null.
	 */
	public static void SetTextViewContent(String _str) {

		loadingText.setText(_str);

	}

	/**
	 * 关闭加载的对话框
	 * */
	public static void hideDialogForLoading() {

		// Stopping the timer keeps its onFinish from later closing a newer dialog.
		if (mc != null) {
			mc.cancel();
		}
		if (mLoadingDialog != null) {
			if (mLoadingDialog.isShowing()) {
				try {
					mLoadingDialog.cancel();
				} catch (IllegalArgumentException e) {
					Log.v(TAG, "引用参数异常");
					e.printStackTrace();
				}

			}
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
			// Integer division: 1500 ms left gives s = 1, which triggers the timeout notice, while
			// 2500 ms gives s = 2 and does not.
			long s = millisUntilFinished / 1000;
			Log.d(TAG, "请等待(" + s + ")秒...");
			if (s < 2) {
				Log.w(TAG, "已超时...");
				EmmApplication.T("操作超时");
			}

		}
	}

}
