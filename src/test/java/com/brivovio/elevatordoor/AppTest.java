package com.brivovio.elevatordoor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.brivovio.elevatordoor.helper.AppSP;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

/**
 * Shared set-up of the app tests: each test starts with the process-wide state of a fresh start,
 * which Robolectric does not reset between tests of one sandbox.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static final int[] UP = {R.id.upBtn1, R.id.upBtn2, R.id.upBtn3};
    static final int[] DOWN = {R.id.downBtn1, R.id.downBtn2, R.id.downBtn3};
    static final int[] DIGIT = {R.id.digit1, R.id.digit2, R.id.digit3};

    @Before
    public void freshProcess() {
        ReflectionHelpers.setStaticField(AppSP.class, "instance", null);
        BaseClass.passwordMatch = false;
        BaseClass.valueSwtich = false;
        Settings.isEnable = false;
        // Settings pulses its button for as long as it is open; frames that advanced the clock by
        // themselves would keep every idle of the main looper going forever.
        ShadowChoreographer.setPaused(true);
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** The state that SetPascode and Security_Question leave behind. */
    static void storePasscode(String code, boolean lockOn) {
        prefs().edit().putString("pattern_key", code).putBoolean("is_first_time_key", false)
                .putBoolean("enableService", lockOn).commit();
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Taps the view and returns the screen that the tap asked for. */
    static Intent tapFor(Activity activity, int id) {
        tap(activity, id);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Turns the wheels up from 000 to the given three digits. */
    static void enter(Activity activity, String code) {
        for (int i = 0; i < 3; i++) {
            for (int n = 0; n < code.charAt(i) - '0'; n++) {
                tap(activity, UP[i]);
            }
        }
    }

    static int digitImage(Activity activity, int wheel) {
        return shadowOf(activity.findViewById(DIGIT[wheel]).getBackground()).getCreatedFromResId();
    }
}
