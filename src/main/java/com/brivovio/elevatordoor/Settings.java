/*
 * Runs the screen-lock settings screen: an on/off image pair shows whether the lock is enabled,
 * and a button opens passcode setup. The enabled state is read from the default shared preferences
 * under the inherited enableService key. Toggle taps go to ConfirmPasscode with an "enable" extra,
 * or to SetPascode while no passcode has been set up. On API 23 and up they first check the
 * draw-over-other-apps permission. onResume applies the result of the confirm screen and then
 * redraws the toggle and the passcode label from storage. A handler pulses the passcode button
 * until onDestroy, and a back press shows a loaded interstitial ad before finishing.
 */
package com.brivovio.elevatordoor;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivovio.elevatordoor.helper.AppConstants;
import com.brivovio.elevatordoor.helper.AppSP;
import com.google.android.gms.ads.AdListener;

@SuppressLint({"ShowToast", "ResourceAsColor"})
public class Settings extends BaseClass {

	// Sent with each overlay-permission intent so that onActivityResult can recognise that round
	// trip.
	public static final int REQUEST_CODE = 1010101;

	String[] itemname = { "Enable Screen Lock" };

	public static String Tag="mainactivity";
	int[] imageid = { R.drawable.off, R.drawable.on };




	RelativeLayout rlRateApp, rlShareApp;

	TextView tvAppName,tvEnable,tvShareApp,tvRateApp;


	Button btnPasscode;


	ImageView ivOff,ivOn;
	// Static cache of the enabled flag, exposed through isEnable() and setEnable(). onCreate and
	// onResume overwrite it from the enableService preference, and a missing preference counts as
	// false.
	public static boolean isEnable;
	ImageView arrIv[]=null;
	TextView arrtv[]=null;
	Handler handler;
	SharedPreferences preferences;
	Context context;
	AppSP savepref;
	AppSP appSp;
	// Set to 1 whenever a toggle tap opens ConfirmPasscode, and cleared by onResume when the user
	// comes back without passwordMatch set.
	int confirmLaunched=0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// From API 23 the user must grant drawing over other apps, so the system settings page for
		// this package opens when that grant is missing. The result is only logged in
		// onActivityResult.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (!android.provider.Settings.canDrawOverlays(getApplicationContext())) {
				Intent myIntent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
				startActivityForResult(myIntent, REQUEST_CODE);
			}
		}

		rlRateApp = (RelativeLayout) findViewById(R.id.rlRateApp);
		rlShareApp = (RelativeLayout) findViewById(R.id.rlShareApp);

		rlRateApp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(goToMarket);

			}
		});

		rlShareApp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent i = new Intent(Intent.ACTION_SEND);
				i.setType("text/plain");
				String sAux = "https://play.google.com/store/apps/details?id="+getPackageName();

				sAux = "It's very interesting screen lock app." + System.getProperty("line.separator") + sAux;
				i.putExtra(Intent.EXTRA_SUBJECT, "Elevator Door Lock Screen");
				i.putExtra(Intent.EXTRA_TEXT, sAux);
				startActivity(Intent.createChooser(i, "Share Via"));
			}
		});

		// AppSP is a singleton, so savepref and appSp hold the same object once the first
		// getInstance call has created it.
		savepref= AppSP.getInstance(this);
		createFullAdd();
		preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		tvEnable = (TextView) findViewById(R.id.tvEnable);
		isEnable = preferences.getBoolean(enableService, false);
		context = this;
		appSp = AppSP.getInstance(context);
		// readString returns "" for an absent key, so a fresh install gets the "Set Passcode"
		// label below.
		password = appSp.readString( AppConstants.PATTERN_KEY);

		ivOff = (ImageView) findViewById(R.id.ivOff);
		ivOn = (ImageView) findViewById(R.id.ivOn);
		createAd();
		// Exactly one image is visible at a time, so the visible one decides which listener gets
		// the tap. ivOff requests enabling and ivOn requests disabling.
		if(isEnable){
			ivOn.setVisibility(View.VISIBLE);
			ivOff.setVisibility(View.GONE);
			tvEnable.setText("Disable Screen Lock");

		}else
		{
			ivOn.setVisibility(View.GONE);
			ivOff.setVisibility(View.VISIBLE);
			tvEnable.setText("Enable Screen Lock");  
		}

		ivOff.setOnClickListener(new View.OnClickListener() 
		{



			public void onClick(View view) 
			{
				// IS_FIRST_TIME defaults to true, so until false is stored under that key a tap on
				// the off image goes to SetPascode instead of ConfirmPasscode.
				if(!appSp.readBool(AppConstants.IS_FIRST_TIME,true))
				{
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
					{
						if (!android.provider.Settings.canDrawOverlays(getApplicationContext()))
						{

							Intent i=new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
							startActivityForResult(i, REQUEST_CODE);

						}else
						{
							// The "enable" extra tells ConfirmPasscode which way the toggle is
							// going: true here, false from ivOn.
							confirmLaunched=1;
							Intent confirmPasscode = new Intent(Settings.this, ConfirmPasscode.class);
							confirmPasscode.putExtra("enable", true);
							startActivity(confirmPasscode);
						}
					}
					else
					{
						confirmLaunched=1;
						Intent confirmPasscode = new Intent(Settings.this, ConfirmPasscode.class);
						confirmPasscode.putExtra("enable", true);
						startActivity(confirmPasscode);


					}



				}else{
					Intent setPasscode = new Intent(Settings.this, SetPascode.class);
					startActivity(setPasscode);
				}

			}
		});


		ivOn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Same gate as ivOff, except that with no passcode yet a disable tap only shows a
				// toast and opens nothing.
				if(!appSp.readBool(AppConstants.IS_FIRST_TIME,true))
				{

					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
					{
						if (!android.provider.Settings.canDrawOverlays(getApplicationContext()))
						{

							Intent i=new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
							startActivityForResult(i, REQUEST_CODE);

						}else
						{
							confirmLaunched=1;
							Intent confirmPasscode = new Intent(Settings.this, ConfirmPasscode.class);
							confirmPasscode.putExtra("enable", false);
							startActivity(confirmPasscode);
						}
					}
					else
					{
						confirmLaunched=1;
						Intent confirmPasscode = new Intent(Settings.this, ConfirmPasscode.class);
						confirmPasscode.putExtra("enable", false);
						startActivity(confirmPasscode);


					}

				}else

				{
					Toast toast=Toast.makeText(Settings.this, "Set passcode first", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 120);
					toast.show();

				}

			}
		});
		Typeface face = Typeface.createFromAsset(getAssets(), "OpenSansBold.ttf");
		tvEnable.setTypeface(face);
		tvRateApp=(TextView) findViewById(R.id.tvRateApp);
		tvRateApp.setTypeface(face);
		tvShareApp=(TextView) findViewById(R.id.tvShareApp);
		tvShareApp.setTypeface(face);

		// The passcode button is bound to the view id tvSoundOnOff.
		btnPasscode=(Button) findViewById(R.id.tvSoundOnOff);

		// A null or empty stored passcode gives "Set Passcode", and anything else gives "Change
		// Passcode".
		if(password!=null)
		{
			if(!password.isEmpty())
			{
				btnPasscode.setText("Change Passcode");
			}else{
				btnPasscode.setText("Set Passcode");
			}
		}else{
			btnPasscode.setText("Set Passcode");
		}

		btnPasscode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				Intent setPasscode = new Intent(Settings.this, SetPascode.class);
				startActivity(setPasscode);


			}
		});
		btnPasscode.setTypeface(face);
		// txtAppIcons is a field initializer, so it is already filled when onCreate runs. Both
		// arrays get 13 empty slots.
		arrIv=new ImageView[txtAppIcons.length];

		arrtv=new TextView[txtAppIcons.length];

		handler = new Handler();
		handler.post(runnable);
	}

	@Override
	protected void onDestroy() {
		// The runnable re-posts itself, so without this removal it would keep firing on the
		// handler after the activity is gone.
		handler.removeCallbacks(runnable);
		super.onDestroy();
	}


	int checkSwtichAgain=0;
	String[] txtAppIcons = { "Christmas Wallpapers Screen Lock",
			"Blood Pressure Scanner",

			"Cigrette Lock Screen Lock",

			"Football Lock Screen Lock", "Autumn Wallpaper Screen Lock",


			"Rocket Screen Lock",

			"Safe Door Screen Lock",

			"Steel Door Screen Lock",

			"Solar Battery(Prank)",

			"Thumbs Screen Lock",

			"Diwali Wallpapers Screen Lock",

			"Halloween Screen Lock",

			"Black Friday Screen Lock"};


	String password="";


	// Only logs the grant and leaves the toggle unchanged. The next toggle tap checks
	// canDrawOverlays again.
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE && android.provider.Settings.canDrawOverlays(this)) {
			Log.d(Tag, "granted");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();


		// passwordMatch and valueSwtich are inherited. When passwordMatch is set, the images
		// follow valueSwtich and the flag is cleared, so the toast appears on this resume only.
		if(passwordMatch)
		{
			setEnable(isEnable);

			if(valueSwtich)
			{
				ivOn.setVisibility(View.VISIBLE);
				ivOff.setVisibility(View.GONE);
				tvEnable.setText("Disable Screen Lock");
			}else
			{
				ivOn.setVisibility(View.GONE);
				ivOff.setVisibility(View.VISIBLE);
				tvEnable.setText("Enable Screen Lock");
			}
			passwordMatch=false;

			if(isEnable)
			{
				Toast toast=Toast.makeText(this, "Screen Lock Enabled", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 120);
				toast.show();

			}else
			{
				Toast toast=Toast.makeText(this, "Screen Lock Disabled", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 120);
				toast.show();

			}


		}else if(confirmLaunched!=0)
		{
			// Coming back from ConfirmPasscode without a match only resets confirmLaunched, and
			// checkSwtichAgain ends at 0.
			checkSwtichAgain=1;
			confirmLaunched=0;

			checkSwtichAgain=0;


		}
		// The passcode is read again because it may have been stored while another activity was in
		// front.
		password=appSp.readString(AppConstants.PATTERN_KEY);
		if(password!=null)
		{
			if(!password.isEmpty())
			{
				btnPasscode.setText("Change Passcode");
			}else{
				btnPasscode.setText("Set Passcode");
			}
		}else{
			btnPasscode.setText("Set Passcode");
		}




		// This runs last on every resume, so the images and label end up matching the stored
		// enableService value, even after the passwordMatch branch.
		isEnable = preferences.getBoolean(enableService, false);
		if(isEnable){
			ivOn.setVisibility(View.VISIBLE);
			ivOff.setVisibility(View.GONE);
			tvEnable.setText("Disable Screen Lock");			
		}else
		{
			ivOn.setVisibility(View.GONE);
			ivOff.setVisibility(View.VISIBLE);
			tvEnable.setText("Enable Screen Lock");			
		}




	}

	public static boolean isEnable() {
		return isEnable;
	}

	public static void setEnable(boolean isEnable) {
		Settings.isEnable = isEnable;
	}

	@Override
	public void onBackPressed() {
		// When an interstitial is ready it is shown, and the activity finishes only once the ad is
		// closed. Otherwise it finishes at once.
		if (interstitial.isLoaded())
		{
			interstitial.show();

			interstitial.setAdListener(new AdListener(){

				@Override

				public void onAdClosed() {
					super.onAdClosed();					
					Settings.this.finish();

				}



			});

		} else
		{    			
			finish();
		}
	}



	// Pulses the passcode button and reschedules itself every two seconds
	Runnable runnable = new Runnable() {
		public void run() {
			zoomButton(btnPasscode);

			// A 2000 ms period fits one zoomButton cycle exactly: 1000 ms shrinking and 1000 ms
			// growing back.
			handler.postDelayed(runnable, 2000);
		}
	};
	// Scales the button from 100% to 80% on both axes over 1000 ms. When that ends, a second set
	// scales it from 80% back to 100% over another 1000 ms.
	public void zoomButton(final Button button) {
		AnimatorSet set=new AnimatorSet();
		set.playTogether(
			    ObjectAnimator.ofFloat(button,"scaleX",1f,0.8f),
			    ObjectAnimator.ofFloat(button,"scaleY",1f,0.8f));
			set.setDuration(1000)
			    .start();
			set.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animator) {

				}

				@Override
				public void onAnimationEnd(Animator animator) {
					AnimatorSet set=new AnimatorSet();
					set.playTogether(
						    ObjectAnimator.ofFloat(button,"scaleX",0.8f,1f),
						    ObjectAnimator.ofFloat(button,"scaleY",0.8f,1f));
						set.setDuration(1000)
						    .start();					
				}

				@Override
				public void onAnimationCancel(Animator animator) {

				}

				@Override
				public void onAnimationRepeat(Animator animator) {

				}
			});
	}

}
