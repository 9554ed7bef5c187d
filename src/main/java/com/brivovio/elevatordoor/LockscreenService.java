package com.brivovio.elevatordoor;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * Keeps the lock while it is on: each time the screen turns off, the passcode screen is brought up
 * so the stored code must be entered before the phone can be used again.
 */
public class LockscreenService extends Service {

	BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// "enable" true keeps the lock on when the right code is entered.
			Intent lock = new Intent(LockscreenService.this, ConfirmPasscode.class);
			lock.putExtra("enable", true);
			lock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(lock);
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(screenOffReceiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
