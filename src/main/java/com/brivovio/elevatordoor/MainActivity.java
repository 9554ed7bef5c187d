/*
 * Home screen that shows whether the screen lock is on and sends the lock button to passcode
 * setup, passcode confirmation or the overlay-permission screen. initViews binds the views, asks
 * for the draw-over-apps permission on Android M and later, reads the enable flag from default
 * shared preferences and the stored passcode from AppSP, then sets the header and button text.
 * onResume does that refresh again each time the screen comes back, so changes made by
 * ConfirmPasscode, SetPascode or Security_Question show up. The inherited passwordMatch and
 * valueSwtich fields carry a confirmation result back, and onResume clears passwordMatch after its
 * toast so the toast shows once.
 */
package com.brivovio.elevatordoor;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivovio.elevatordoor.helper.AppConstants;
import com.brivovio.elevatordoor.helper.AppSP;
import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class MainActivity extends BaseClass implements View.OnClickListener {

    /**
     * Request code for the overlay-permission settings screen; onActivityResult filters on it.
     */
    public static final int REQUEST_CODE = 1010101;
    Context context;
    LinearLayout llLockStatsBtn, llSettingsBtn;
    TextView lockStatsBtn;
    TextView headTxt;
    RelativeLayout rvOverLay;
    SharedPreferences sharedPreferences;
    /**
     * Copy of the enableService preference; onClick uses it to choose between disabling and
     * enabling, so onResume re-reads it before the next tap.
     */
    boolean isEnable = false;
    AppSP appSp;
    /**
     * Passcode read from AppSP under PATTERN_KEY; null or empty means none has been set yet, and
     * the header is then hidden.
     */
    String password = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_main);
        initViews();
        // Registers Crashlytics through Fabric once the views are bound.
        final Fabric fabric = new Fabric.Builder(this)
                .kits(new Crashlytics())
                .debuggable(true)
                .build();
        Fabric.with(fabric);
    }

    public void initViews() {
        headTxt = (TextView) findViewById(R.id.headTxt);
        rvOverLay = (RelativeLayout) findViewById(R.id.rvOverLay);

        // Settings.canDrawOverlays exists from API 23, so the runtime check is skipped on older
        // releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!android.provider.Settings.canDrawOverlays(getApplicationContext())) {
                startActivityForResult(new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName())), REQUEST_CODE);
            }
        }
        context = MainActivity.this;
        llLockStatsBtn = (LinearLayout) findViewById(R.id.llLockStatsBtn);
        lockStatsBtn = (TextView) findViewById(R.id.lockStatsBtn);
        llSettingsBtn = (LinearLayout) findViewById(R.id.llSettingsBtn);
        llLockStatsBtn.setOnClickListener(this);
        llSettingsBtn.setOnClickListener(this);
        appSp = AppSP.getInstance(context);

        // The enableService flag lives in the default shared preferences, where Security_Question
        // writes true; the passcode and first-time flag live in AppSP instead.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        isEnable = sharedPreferences.getBoolean(enableService, false);

        password = appSp.readString(AppConstants.PATTERN_KEY);
        // Header appears only for a non-empty passcode; for example passcode "123" with isEnable
        // false shows "Screen lock Deactivated", while null or "" hides the header.
        if (password != null) {
            if (!password.isEmpty()) {
                if (isEnable) {
                    headTxt.setVisibility(View.VISIBLE);
                    headTxt.setText("Screen lock Activated");

                } else {
                    headTxt.setVisibility(View.VISIBLE);
                    headTxt.setText("Screen lock Deactivated");
                }
            } else {
                headTxt.setVisibility(View.GONE);
            }
        } else {
            headTxt.setVisibility(View.GONE);
        }


        // The button names the action a tap will take, which is the opposite of the current state.
        if (isEnable) {
            lockStatsBtn.setText("Disable Lock");
        } else {
            lockStatsBtn.setText("Enable Lock");
        }
        createAd();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llLockStatsBtn:

                // Lock on: turning it off goes through ConfirmPasscode with enable=false, so the
                // passcode is checked first.
                if (isEnable) {
                    Log.i("MainActivityTesting", "1");
                    Intent i = new Intent(context, ConfirmPasscode.class);
                    i.putExtra("enable", false); //For  deactivate false && activate true
                    startActivity(i);
                } else {
                    Log.i("MainActivityTesting", "2");
                    // IS_FIRST_TIME defaults to true and Security_Question sets it to false once
                    // an answer is saved; until then the user is sent to SetPascode to create a
                    // passcode.
                    if (appSp.readBool(AppConstants.IS_FIRST_TIME, true)) {

                        Log.i("MainActivityTesting", "8");
                        startActivity(new Intent(context, SetPascode.class));
                    } else {
                        Log.i("MainActivityTesting", "3");
                        // On M and later, enabling needs the overlay permission; without it the
                        // user is sent to grant it and has to tap again afterwards, because
                        // onActivityResult does not go on to ConfirmPasscode.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                            Log.i("MainActivityTesting", "4");
                            if (!android.provider.Settings.canDrawOverlays(getApplicationContext())) {
                                Log.i("MainActivityTesting", "5");
                                //If the draw over permission is not available open the settings screen
                                //to grant the permission.
                                startActivityForResult(new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                        Uri.parse("package:" + getPackageName())), REQUEST_CODE);
                            } else {
                                Log.i("MainActivityTesting", "6");
                                Intent intent = new Intent(context, ConfirmPasscode.class);
                                intent.putExtra("enable", true); //For  deactivate false && activate true
                                startActivity(intent);

                            }
                        } else {
                            Log.i("MainActivityTesting", "7");
                            Intent intent = new Intent(context, ConfirmPasscode.class);
                            intent.putExtra("enable", true); //For  deactivate false && activate true
                            startActivity(intent);

                        }
                    }
                }
                break;
            case R.id.llSettingsBtn:
                Log.i("MainActivityTesting", "9");
                startActivity(new Intent(context, Settings.class));
                break;
        }

    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the overlay request is matched; the screen state after returning is re-read in
        // onResume.
        if (requestCode == REQUEST_CODE) {
            android.provider.Settings.canDrawOverlays(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both stores are re-read on every resume because the activities started from here change
        // them while this one is paused.
        isEnable = sharedPreferences.getBoolean(enableService, false);
        password = appSp.readString(AppConstants.PATTERN_KEY);
        if (password != null) {
            if (!password.isEmpty()) {
                if (isEnable) {
                    headTxt.setVisibility(View.VISIBLE);
                    headTxt.setText("Screen lock Activated");

                } else {
                    headTxt.setVisibility(View.VISIBLE);
                    headTxt.setText("Screen lock Deactivated");
                }
            } else {
                headTxt.setVisibility(View.GONE);
            }
        } else {
            headTxt.setVisibility(View.GONE);
        }

        // A set passwordMatch means a confirmation just finished: valueSwtich picks the label, the
        // flag is cleared so the toast shows once, and the toast text follows isEnable. Without a
        // confirmation the label follows isEnable, as in initViews.
        if (passwordMatch) {
            if (valueSwtich) {
                lockStatsBtn.setText("Disable Lock");
            } else {
                lockStatsBtn.setText("Enable Lock");
            }
            passwordMatch = false;
            if (isEnable) {
                Toast toast = Toast.makeText(context, "Screen Lock Enabled", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 120);
                toast.show();
            } else {
                Toast toast = Toast.makeText(context, "Screen Lock Disabled", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 120);
                toast.show();
            }
        } else if (isEnable) {
            lockStatsBtn.setText("Disable Lock");

        } else {

            lockStatsBtn.setText("Enable Lock");
        }
        // Lock off dims the whole overlay with semi_black; lock on moves that background to the
        // header alone.
        if (!isEnable) {
            rvOverLay.setBackgroundResource(R.color.semi_black);
            headTxt.setBackgroundResource(0);
        } else {
            rvOverLay.setBackgroundResource(0);
            headTxt.setBackgroundResource(R.color.semi_black);
        }
    }

}
