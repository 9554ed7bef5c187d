/*
 * Base activity for the app's screens: onCreate turns on Firebase Analytics collection, and
 * helpers load a banner ad and an interstitial ad. The static fields are flags shared by every
 * activity. ConfirmPasscode writes them after a passcode check.
 */
package com.brivovio.elevatordoor;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

public class BaseClass extends Activity {
	 
	/**
	 * Static, so it is shared across activities; ConfirmPasscode sets it true once the entered
	 * code matches.
	 */
	public static boolean passwordMatch = false;
	private FirebaseAnalytics firebaseAnalytics;
	/**
	 * Key under which ConfirmPasscode stores the lock-enabled state in the default
	 * SharedPreferences.
	 */
	public static String enableService="enableService";
	public static boolean valueSwtich = false;
    public InterstitialAd interstitial;
    public boolean addLoad = false;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			
		
		firebaseAnalytics = FirebaseAnalytics.getInstance(this);
		firebaseAnalytics.setAnalyticsCollectionEnabled(true);
	
	
	}

	/**
	 * The current layout must contain R.id.adView, so call this after setContentView. The listener
	 * hides the banner when loading fails and shows it once loaded.
	 */
	protected void createAd() {

		final AdView adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		adView.setAdListener(new AdListener() {
			public void onAdFailedToLoad(int error) {
				super.onAdFailedToLoad(error);
				adView.setVisibility(View.GONE);

			}

			public void onAdLoaded() {
				super.onAdLoaded();
				adView.setVisibility(View.VISIBLE);
			}
		});

	}

	 /**
	  * Replaces any earlier interstitial and clears addLoad, so showFullAdd will not show this one
	  * until the flag is set again.
	  */
	 void createFullAdd() {
		   // Create the interstitial.
		
		 addLoad=false;
		 interstitial = new InterstitialAd(this);
		 interstitial.setAdUnitId(getString(R.string.full_ad_unit_id));

		  // Create ad request.
		 AdRequest adRequest = new AdRequest.Builder().build();

		  // Begin loading your interstitial.
		 interstitial.loadAd(adRequest);
		}
	public void showFullAdd() {
		// The flag is cleared before showing, so one load yields at most one show.
		if(addLoad) {
			addLoad=false;
			interstitial.show();
		}

	}

}
