/*
 * Exercises the main screen: its header and lock button text follow the stored "enableService"
 * flag, and the lock button leads to set-up, confirmation or the overlay permission settings
 * depending on the stored passcode and the overlay grant. Each activity is built after the
 * preferences it should see are written, and coming back from a confirmation must refresh the
 * toast and the label.
 */
package com.brivovio.elevatordoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {

    private ActivityController<MainActivity> start() {
        // setup() takes the activity to resumed, so anything started during create or resume is
        // already queued for getNextStartedActivity.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    private static String label(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.lockStatsBtn)).getText().toString();
    }

    @Test
    public void mainScreenShowsTheStoredLockState() {
        // Nothing is stored and AppTest has reset shared state, so this is the first-run look:
        // header hidden and "Enable Lock".
        MainActivity fresh = start().get();
        assertEquals(View.GONE, fresh.findViewById(R.id.headTxt).getVisibility());
        assertEquals("Enable Lock", label(fresh));

        storePasscode("123", true);
        MainActivity locked = start().get();
        TextView head = locked.findViewById(R.id.headTxt);
        assertEquals(View.VISIBLE, head.getVisibility());
        assertEquals("Screen lock Activated", head.getText().toString());
        assertEquals("Disable Lock", label(locked));
    }

    @Test
    public void startWithoutOverlayGrantOpensItsSettings() {
        // Both screens extend BaseClass; before setCanDrawOverlays(true) is called, the first
        // thing either starts is the overlay permission settings for this package.
        for (Class<? extends BaseClass> screen : new Class[] {MainActivity.class, Settings.class}) {
            BaseClass activity = Robolectric.buildActivity(screen).setup().get();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, next.getAction());
            assertEquals("package:com.brivovio.elevatordoor", next.getDataString());
        }
        ShadowSettings.setCanDrawOverlays(true);
        assertNull(shadowOf(start().get()).getNextStartedActivity());
    }

    @Test
    public void lockButtonRoutesByState() {
        ShadowSettings.setCanDrawOverlays(true);
        // No passcode stored yet, so the lock button leads to passcode set-up.
        assertEquals(SetPascode.class.getName(), tapFor(start().get(), R.id.llLockStatsBtn).getComponent().getClassName());

        storePasscode("123", false);
        Intent confirm = tapFor(start().get(), R.id.llLockStatsBtn);
        assertEquals(ConfirmPasscode.class.getName(), confirm.getComponent().getClassName());
        assertTrue(confirm.getBooleanExtra("enable", false));

        ShadowSettings.setCanDrawOverlays(false);
        MainActivity noGrant = start().get();
        // Drains the permission request made at start, so the next intent read is the one the tap
        // caused.
        shadowOf(noGrant).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, tapFor(noGrant, R.id.llLockStatsBtn).getAction());

        storePasscode("123", true);
        // With the lock stored as on, confirmation is asked with "enable" false, so the code turns
        // the lock off.
        Intent disable = tapFor(start().get(), R.id.llLockStatsBtn);
        assertEquals(ConfirmPasscode.class.getName(), disable.getComponent().getClassName());
        assertFalse(disable.getBooleanExtra("enable", true));
    }

    @Test
    public void settingsButtonOpensSettings() {
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity activity = start().get();
        assertEquals(Settings.class.getName(), tapFor(activity, R.id.llSettingsBtn).getComponent().getClassName());
    }

    @Test
    public void comingBackFromConfirmationShowsTheNewState() {
        ShadowSettings.setCanDrawOverlays(true);
        storePasscode("305", false);
        ActivityController<MainActivity> main = start();

        // One controller is reused: the first pass enables the lock, the second disables it, each
        // tap reading the state the previous pass left.
        for (boolean enable : new boolean[] {true, false}) {
            ConfirmPasscode confirm = Robolectric.buildActivity(ConfirmPasscode.class,
                    tapFor(main.get(), R.id.llLockStatsBtn)).setup().get();
            enter(confirm, "305");
            tap(confirm, R.id.btnOkay);
            assertTrue(confirm.isFinishing());
            // Pause then resume runs the main screen's resume again, where the toast and the new
            // label are expected.
            main.pause().resume();
            assertEquals(enable ? "Screen Lock Enabled" : "Screen Lock Disabled", ShadowToast.getTextOfLatestToast());
            assertEquals(enable ? "Disable Lock" : "Enable Lock", label(main.get()));
        }
    }
}
