/*
 * Downloads an application package over HTTP to external storage, shows progress in a notification
 * and then opens it for installation. onStartCommand resets the byte counter and calls
 * CreateInform, which posts notification 100 and starts a worker thread running updateRunnable.
 * The worker takes its URL from the UpdateApp_url preference, or else
 * EmmApplication.DownLoadingUrl, streams it into emm.apk and reports progress both to that
 * notification and to the DownloadInterface callback. On completion it swaps in a tap-to-install
 * notification and posts to a Handler that opens the installer. Check_and_update is set to "1" on
 * start and back to "0" on success or on destroy.
 */
package com.quavalor.product.tools;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.application.EmmApplication;
import com.example.xf.DownloadInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateAppService extends Service{
	/**
	 * Static, so all instances share it; it is assigned in onCreate, which has to run before
	 * setParam or getParam.
	 */
	protected static SharedPreferences preferences;
	protected SharedPreferences.Editor editor;
	/**
	 * Content length reported by the server, or -1 when it is unknown; the progress math in
	 * DownLoadApp divides by it.
	 */
	private int length;
	private NotificationManager nManager;
	private Notification notification;
	private RemoteViews contentView;
	private PendingIntent pendingIntent;
	/**
	 * Bytes written so far; it is reset on each start command and after a finished download.
	 */
	private int downnum = 0;
	private Context context;
	
	@Override
	public void onCreate() {
		super.onCreate();
		context = this.getApplicationContext();
		preferences = getSharedPreferences("User_preservation", 0);
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}
	
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		// Resetting before CreateInform stops a new start from adding its bytes to the count left
		// by an earlier run.
		downnum = 0;
		CreateInform();
		
		setParam("Check_and_update","1");//开启更新软件
		
		return super.onStartCommand(intent, flags, startId);
	}
	
	
	
	public void setParam(String Param, String content) {
		// commit writes synchronously and returns only after the value is stored.
		editor = preferences.edit();
		editor.putString(Param, content);
		editor.commit();
	}
	
	public String getParam(String Param, String content){
		return preferences.getString(Param, content);
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onDestroy() {
		
		setParam("Check_and_update","0");//关闭更新软件
		
		super.onDestroy();
	}
	
	
	public void CreateInform() {
		notification = new Notification();
		notification.icon = R.drawable.logo180;
		notification.tickerText = "开始下载~~";
		// FLAG_AUTO_CANCEL removes the notification when the user taps it, which applies to the
		// final tap-to-install version.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		nManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		contentView = new RemoteViews(getPackageName(), R.layout.news_eerr);
		contentView.setImageViewResource(R.id.image, R.drawable.logo180);
		contentView.setTextViewText(R.id.tv_progress, "已下载了0%");
		// Indeterminate at first; DownLoadApp switches it to the real percentage on the first
		// chunk when the length is known.
		contentView.setProgressBar(R.id.progressbar, 100, 0, true);
		notification.contentView = contentView;
		// Every later notify and cancel uses id 100, so each update replaces this one entry.
		nManager.notify(100, notification);
		
		// The network work runs off the main thread, but the runnable is constructed here, so its
		// Handler is tied to the calling thread's looper.
		new Thread(new updateRunnable()).start();//这个是下载的重点，是下载的过程  
	}
	
	class updateRunnable implements Runnable {

		@SuppressLint("HandlerLeak")
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Uri uri = Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/xinfang/app/emm.apk");
					intent.setDataAndType(uri, "application/vnd.android.package-archive");
					// Clearing the counter and the preference before the installer opens lets the
					// service start cleanly again.
					downnum = 0;
			
					setParam("Check_and_update","0");//关闭更新软件
					
					startActivity(intent);
				}
			}
		};

		public void run() {
			try {
				// A non-empty saved UpdateApp_url takes precedence; otherwise the application-wide
				// default URL is used.
				if(!TextUtils.isEmpty(getParam("UpdateApp_url", ""))){
					DownLoadApp(getParam("UpdateApp_url", ""));
				}else{
					DownLoadApp(EmmApplication.DownLoadingUrl);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
				// A failed download takes its notification down, lets the update be started
				// again and stops the service, which turns Check_and_update off.
				nManager.cancel(100);
				EmmApplication.IsUpdate = true;
				stopSelf();
			}
		}

		/***
		 * 下载APK更新
		 * 
		 * @param urlString
		 * @throws Exception
		 */
		@SuppressLint("ShowToast")
		public void DownLoadApp(String urlString) throws Exception {
			URL url = new URL(urlString);
			Log.v("DownLoad  urlString", urlString);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// getContentLength returns -1 when the server sends no length.
			length = conn.getContentLength();

			InputStream is = conn.getInputStream();
			File file = getFile();
			OutputStream os = new FileOutputStream(file);
			int read;
			// Reads 3 KB at a time; the loop ends when read returns -1 at the end of the stream.
			byte buffer[] = new byte[1024 * 3];
			while ((read = is.read(buffer)) > 0) {

				os.write(buffer, 0, read);
				downnum += read;
				// Updating only while below the total keeps the figure under 100% and skips it
				// when length is -1; e.g. 3072 of 10240 bytes gives 3072 * 100 / 10240 = 30%.
				if (downnum < length) {
					contentView.setTextViewText(R.id.tv_progress, "已下载了" + downnum
							* 100 / length + "%");
					contentView.setProgressBar(R.id.progressbar, 100, downnum
							* 100 / length, false);
					nManager.notify(100, notification);// 这里的100是随便写的，要在当前的指定通知中保持一致
				}
				// The last report waits for the end of the stream, which an unknown length (-1)
				// only shows there.
				if(DownloadInterface.downloads != null && downnum < length){
					DownloadInterface.downloads.progress(downnum, length);
				}
			}
			// Without a content length the whole stream is the package.
			if (length < 0) {
				length = downnum;
			}
			// True when all the expected bytes arrived, and always after the fallback above; a
			// stream that ends short leaves the progress notification as it was.
			if (downnum >= length) {
				EmmApplication.IsUpdate = true;
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri uri = Uri.parse("file://"
						+ Environment.getExternalStorageDirectory()
						+  "/xinfang/app/emm.apk");
				intent.setDataAndType(uri,
						"application/vnd.android.package-archive");

				// The same VIEW intent goes into the notification, so tapping it later also opens
				// the installer.
				pendingIntent = PendingIntent.getActivity(context, 0,
						intent, 0);
				// A fresh RemoteViews replaces the progress one, so the final notification shows
				// only the finished state.
				contentView = new RemoteViews(getPackageName(),
						R.layout.news_eerr);
				contentView.setImageViewResource(R.id.image,
						R.drawable.logo180);
				contentView
						.setTextViewText(R.id.tv_progress, "已经下载成功、点击安装");
				contentView.setProgressBar(R.id.progressbar, 100, downnum
						* 100 / length, false);
				notification.contentView = contentView;
				notification.contentIntent = pendingIntent;
				nManager.notify(100, notification);
				// The installer is started through the Handler rather than from this worker
				// thread.
				handler.sendEmptyMessage(1);// down success
			}
			// This runs whatever the outcome, so a listener gets a final report with downnum and
			// length even when the download ended short.
			if(DownloadInterface.downloads != null){
				DownloadInterface.downloads.progress(downnum, length);
			}
			
			is.close();
			os.close();
		}

		/***
		 * 获取File
		 * 
		 * @throws Exception
		 */
		public File getFile() throws Exception {
			// Creates any missing directories and an empty file; the FileOutputStream in
			// DownLoadApp then truncates any earlier emm.apk.
			File fileDir = new File(getSDCardPath() + "/xinfang/app");
			File file = new File(getSDCardPath() + "/xinfang/app/emm.apk");
			if (!fileDir.exists()) {
				fileDir.mkdirs();
			}
			if (!file.exists()) {
				file.createNewFile();
			}
			return file;
		}
		
		
		/***
		 * 获取手机SDCard根目录*/
		private String getSDCardPath() {

			File sdDir = null;
			// The external storage root is used only when its state is MEDIA_MOUNTED.
			boolean sdCardExist = Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
			if (sdCardExist) {
				sdDir = Environment.getExternalStorageDirectory();// 获取跟目录
			}
			return sdDir.toString();
		}
	}

}
