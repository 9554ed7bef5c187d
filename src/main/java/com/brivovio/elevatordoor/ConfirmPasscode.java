/*
 * Activity where the user dials a three-digit code with up and down buttons, then presses Okay.
 * The code is compared with the stored pattern. On a match, the "enable" intent extra decides
 * whether the lock screen service is started or stopped; that state is saved to default
 * preferences and the activity finishes. A background thread refreshes the date and time labels
 * once a second through doWork. onDestroy interrupts that thread and releases the click-sound
 * player.
 */
package com.brivovio.elevatordoor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivovio.elevatordoor.helper.AppConstants;
import com.brivovio.elevatordoor.helper.AppSP;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ConfirmPasscode extends BaseClass implements View.OnClickListener {
	String currentValue;
	boolean checkOn = false;
	TextView tvDate, tvTime, tv_AM_PM;
	ImageView digit1, digit2, digit3;
	ImageView up1, up2, up3;
	ImageView down1, down2, down3;
	/**
	 * Current dial values; each stays within 0..9 and is used directly as an index into
	 * numbersArray.
	 */
	int n1 = 0, n2 = 0, n3 = 0;
	private Context context;
	String matchPattern;
	AppSP appSp;
	SharedPreferences preferences;
	/**
	 * Index i must hold the drawable for digit i, so the order 0 to 9 matters.
	 */
	int numbersArray[] = { R.drawable.no0, R.drawable.no1, R.drawable.no2,
			R.drawable.no3, R.drawable.no4, R.drawable.no5,
			R.drawable.no6, R.drawable.no7, R.drawable.no8, R.drawable.no9 };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirm_password);
		createAd();
		
		context = this;
		appSp = AppSP.getInstance(context);

		matchPattern = appSp.readString(AppConstants.PATTERN_KEY);

		// Selects the branch taken on a correct code; when the extra is absent, false is kept,
		// which means disable.
		checkOn = getIntent().getBooleanExtra("enable", checkOn);

		init();
		findViewById(R.id.btnOkay).setOnClickListener(this);
	}

	MediaPlayer mediaPlayer;
	Thread myThread;

	/**
	 * Stops and releases any previous player before creating a new one, so only one sound plays at
	 * a time. The asset name is built from pos, e.g. 1 gives "1.mp3". Any exception is only
	 * logged, so a missing asset means silence, not a crash.
	 */
	public void playSound(int pos, Context context) {
		try {
			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
				}
				mediaPlayer.release();
			}
			mediaPlayer = new MediaPlayer();
			AssetFileDescriptor descriptor;
			descriptor = context.getAssets().openFd("" + pos + ".mp3");
			mediaPlayer.setDataSource(descriptor.getFileDescriptor(),
					descriptor.getStartOffset(), descriptor.getLength());
			descriptor.close();
			mediaPlayer.prepare();
			mediaPlayer.setVolume(1f, 1f);
			mediaPlayer.start();
		} catch (Exception e) {
			Log.i("IOException playBeep", " " + e);
		}
	}

	public void init() {
		// The thread's first doWork only posts to the UI thread, and that runs after onCreate
		// returns, so the views looked up below are bound by then.
		CountDownRunner runner = new CountDownRunner();
		myThread = new Thread(runner);
		myThread.start();

		up1 = (ImageView) findViewById(R.id.upBtn1);
		up2 = (ImageView) findViewById(R.id.upBtn2);
		up3 = (ImageView) findViewById(R.id.upBtn3);

		down1 = (ImageView) findViewById(R.id.downBtn1);
		down2 = (ImageView) findViewById(R.id.downBtn2);
		down3 = (ImageView) findViewById(R.id.downBtn3);

		tv_AM_PM = (TextView) findViewById(R.id.tv_am_pm);
		tvDate = (TextView) findViewById(R.id.tvDate);
		tvTime = (TextView) findViewById(R.id.tvTime);

		digit1 = (ImageView) findViewById(R.id.digit1);
		digit2 = (ImageView) findViewById(R.id.digit2);
		digit3 = (ImageView) findViewById(R.id.digit3);
		preferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		setRange();

	}

	@Override
	protected void onDestroy() {
		// Ends the CountDownRunner loop; without it the thread would keep posting label updates
		// after the activity is gone.
		myThread.interrupt();
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		super.onDestroy();
	}

	private void setRange() {

		up1.setOnClickListener(this);
		up2.setOnClickListener(this);
		up3.setOnClickListener(this);
		down1.setOnClickListener(this);
		down2.setOnClickListener(this);
		down3.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

	 
		switch (v.getId()) {

		case R.id.upBtn1:

			playSound(1, context);
			// Wraps upward: 9 becomes 0.
			if (n1 < 9) {
				n1++;
				digit1.setBackgroundResource(numbersArray[n1]);
			} else {
				n1 = 0;
				digit1.setBackgroundResource(numbersArray[n1]);
			}
			break;
		case R.id.upBtn2:
			playSound(1, context);
			if (n2 < 9) {
				n2++;
				digit2.setBackgroundResource(numbersArray[n2]);
			} else {
				n2 = 0;
				digit2.setBackgroundResource(numbersArray[n2]);
			}
			break;
		case R.id.upBtn3:
			playSound(1, context);
			if (n3 < 9) {
				n3++;
				digit3.setBackgroundResource(numbersArray[n3]);
			}else {
				n3= 0;
				digit3.setBackgroundResource(numbersArray[n3]);
			}
			break;

		case R.id.downBtn1:
			playSound(1, context);
			// Wraps downward: 0 becomes 9.
			if (n1 > 0) {
				n1--;
				digit1.setBackgroundResource(numbersArray[n1]);
			} else {
				n1 = 9;
				digit1.setBackgroundResource(numbersArray[n1]);
			}
			break;
		case R.id.downBtn2:
			playSound(1, context);
			if (n2 > 0) {
				n2--;
				digit2.setBackgroundResource(numbersArray[n2]);
			} else {
				n2 = 9;
				digit2.setBackgroundResource(numbersArray[n2]);
			}
			break;
		case R.id.downBtn3:
			playSound(1, context);
			if (n3 > 0) {
				n3--;
				digit3.setBackgroundResource(numbersArray[n3]);
			} else {
				n3 = 9;
				digit3.setBackgroundResource(numbersArray[n3]);
			}
			break;
//here is match password and shared pre. and start service

		case R.id.btnOkay:

			// The leading "" forces string concatenation instead of integer addition. For example,
			// n1=0, n2=4, n3=7 gives "047", not 11.
			String pass = n1 + "" + n2 + n3;
			// A wrong code does nothing here: no message is shown and the activity stays open.
			if (pass.equals(matchPattern)) {
				passwordMatch = true;

				if (checkOn) {
 					Settings.isEnable = true;
					valueSwtich =true;
 					// commit writes synchronously, so the saved state is in place before the
 					// service starts and the activity finishes.
 					preferences.edit().putBoolean(enableService, Settings.isEnable).commit();
					startService(new Intent(ConfirmPasscode.this,
							LockscreenService.class));
					finish();
				} else {
  					Settings.isEnable = false;
 					valueSwtich =false;
 					preferences.edit().putBoolean(enableService, Settings.isEnable).commit();
					stopService(new Intent(ConfirmPasscode.this,
							LockscreenService.class));
					finish();
				}
			}
			break;
		}
	}

	/**
	 * Calls doWork once per second until interrupted. Sleep throwing InterruptedException clears
	 * the flag, so the interrupt is restored to make the loop exit. Other exceptions are ignored
	 * so the clock keeps ticking.
	 */
	class CountDownRunner implements Runnable {
		@Override
		public void run() {
			while (!Thread.currentThread().isInterrupted()) {
				try {
					doWork();
					Thread.sleep(1000); // Pause of 1 Second
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				} catch (Exception e) {

				}
			}
		}
	}

	/**
	 * Views may only be touched on the UI thread, so the update is posted there. Fonts and
	 * formatters are rebuilt on every tick, and any error is swallowed.
	 */
	public void doWork() {
		runOnUiThread(new Runnable() {
			public void run() {
				try {

					Typeface font_HelveticaUltraLight = Typeface.createFromAsset(
							context.getAssets(), "helvetica_neue_ultra_light.ttf");
					Typeface font_HelveticaLight = Typeface.createFromAsset(context.getAssets(),
							"helvetica_neue_light.ttf");

					Date dt = new Date();
					// Twelve-hour time without a leading zero on the hour; AM/PM goes to its own
					// label via "aa". The date shows weekday name, two-digit day and full month
					// name, all in the default locale.
					SimpleDateFormat sdf = new SimpleDateFormat("h:mm");
					SimpleDateFormat sdfAM_PM = new SimpleDateFormat("aa");
					SimpleDateFormat sdfDate = new SimpleDateFormat(
							"EEEE, dd MMMM");
					String currentAM_PM = sdfAM_PM.format(dt);
					String currentDate = sdfDate.format(dt);
					String currentTime = sdf.format(dt);
					System.out.println("" + currentTime);
					tvDate.setText(currentDate);
					tvDate.setTypeface(font_HelveticaLight);
					tvTime.setText(currentTime);
					tvTime.setTypeface(font_HelveticaLight);
					tv_AM_PM.setText(currentAM_PM);
					tv_AM_PM.setTypeface(font_HelveticaLight);
				} catch (Exception e) {
				}
			}
		});
	}

}
