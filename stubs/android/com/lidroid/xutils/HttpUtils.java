// Stand-in for old xUtils' HttpUtils (com.lidroid.xutils): download() does an HTTP GET on a background
// thread into the target file and reports start, progress, success or failure on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
	private final Handler main = new Handler(Looper.getMainLooper());

	/**
	 * Writes the whole body to target. The only caller deletes the file first, so autoResume and
	 * autoRename change nothing here.
	 */
	public void download(final String url, final String target, boolean autoResume, boolean autoRename,
			final RequestCallBack<File> callBack) {
		main.post(callBack::onStart);
		new Thread(() -> {
			HttpURLConnection conn = null;
			try {
				conn = (HttpURLConnection) new URL(url).openConnection();
				final int code = conn.getResponseCode();
				if (code >= 300) {
					final String msg = conn.getResponseMessage();
					main.post(() -> callBack.onFailure(new HttpException(code, msg), msg));
					return;
				}
				final long total = conn.getContentLengthLong();
				final File file = new File(target);
				long current = 0;
				try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
					byte[] buf = new byte[8192];
					int n;
					while ((n = in.read(buf)) != -1) {
						out.write(buf, 0, n);
						current += n;
						final long done = current;
						if (total > 0) {
							main.post(() -> callBack.onLoading(total, done, false));
						}
					}
				}
				main.post(() -> callBack.onSuccess(new ResponseInfo<>(file, code)));
			} catch (final Exception e) {
				main.post(() -> callBack.onFailure(new HttpException(e), String.valueOf(e.getMessage())));
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
		}).start();
	}
}
