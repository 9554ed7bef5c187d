/*
 * Checks the settings screen with the overlay grant given: the on/off switch routes like the main
 * screen's lock button, the passcode button's label and target follow the stored passcode, rate
 * and share carry the app's store page, back closes the screen, and the passcode button keeps
 * pulsing while open.
 */
package com.brivovio.elevatordoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class SettingsTest extends AppTest {
    /**
     * The store page for this package that both rate and share must carry.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.brivovio.elevatordoor";

    @Before
    public void overlayGranted() {
        ShadowSettings.setCanDrawOverlays(true);
    }

    private static Settings open() {
        return Robolectric.buildActivity(Settings.class).setup().get();
    }

    @Test
    public void switchRoutesLikeTheMainScreen() {
        assertEquals(SetPascode.class.getName(), tapFor(open(), R.id.ivOff).getComponent().getClassName());
        Settings firstTime = open();
        tap(firstTime, R.id.ivOn);
        // With no passcode stored, turning the switch on is refused with a toast instead of
        // starting a screen.
        assertEquals("Set passcode first", ShadowToast.getTextOfLatestToast());

        storePasscode("123", false);
        Intent enable = tapFor(open(), R.id.ivOff);
        assertEquals(ConfirmPasscode.class.getName(), enable.getComponent().getClassName());
        assertTrue(enable.getBooleanExtra("enable", false));
        Intent disable = tapFor(open(), R.id.ivOn);
        assertEquals(ConfirmPasscode.class.getName(), disable.getComponent().getClassName());
        assertFalse(disable.getBooleanExtra("enable", true));

        ShadowSettings.setCanDrawOverlays(false);
        Settings noGrant = open();
        // Drains the permission request made at start, so the next intent read is the tap's.
        shadowOf(noGrant).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, tapFor(noGrant, R.id.ivOff).getAction());
    }

    @Test
    public void passcodeButtonFollowsTheStoredPasscode() {
        Settings fresh = open();
        assertEquals("Set Passcode", ((Button) fresh.findViewById(R.id.tvSoundOnOff)).getText().toString());
        assertEquals(SetPascode.class.getName(), tapFor(fresh, R.id.tvSoundOnOff).getComponent().getClassName());

        storePasscode("123", true);
        assertEquals("Change Passcode", ((Button) open().findViewById(R.id.tvSoundOnOff)).getText().toString());
    }

    @Test
    public void rateAndShareOpenTheStorePage() {
        Settings activity = open();
        Intent rate = tapFor(activity, R.id.rlRateApp);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE_PAGE, rate.getDataString());

        Intent share = tapFor(activity, R.id.rlShareApp);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(STORE_PAGE));
    }

    @Test
    public void backClosesTheScreenWhenNoAdIsLoaded() {
        Settings activity = open();
        // No full-screen ad ever reports loaded here, so back goes straight to finishing.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** Lets the animation frames run, a tenth of a second at a time. */
    private static void runFor(int millis) {
        // Frames are paused in AppTest, so the clock moves only by idleFor; 500 gives five steps
        // of 100 ms.
        for (int elapsed = 0; elapsed < millis; elapsed += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void passcodeButtonPulsesWhileOpen() {
        Button button = open().findViewById(R.id.tvSoundOnOff);
        runFor(500);
        // Samples at 0.5 s, 2 s and 2.5 s fall below 0.95, back above, then below again, which
        // shows the pulse repeats rather than running once.
        assertTrue(button.getScaleX() < 0.95f);
        runFor(1500);
        assertTrue(button.getScaleX() > 0.95f);
        runFor(500);
        assertTrue(button.getScaleX() < 0.95f);
    }
}
