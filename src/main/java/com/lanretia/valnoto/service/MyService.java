package com.lanretia.valnoto.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.lanretia.valnoto.mobile.login.LoginActivity;

/**
 * Started by the splash screen. Listens for "OpenLogin_Besa", which PopuContent sends after the
 * server reports a login on another device, and opens the login screen in re-login mode
 * (isonresume "1": back goes to the home screen instead of into the app).
 */
public class MyService extends Service {
	public static final String OPEN_LOGIN = "OpenLogin_Besa";

	private final BroadcastReceiver openLoginReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Intent login = new Intent(context, LoginActivity.class);
			login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			login.putExtra("isonresume", "1");
			context.startActivity(login);
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(openLoginReceiver, new IntentFilter(OPEN_LOGIN));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(openLoginReceiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
