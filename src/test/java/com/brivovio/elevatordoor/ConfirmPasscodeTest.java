/*
 * Checks the passcode confirmation screen against a code stored in the preferences: the wheels are
 * turned, OK is pressed, and either nothing changes or the screen finishes, records the lock state
 * and starts or stops the lock service, with the "enable" extra choosing which.
 */
package com.brivovio.elevatordoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ConfirmPasscodeTest extends AppTest {

    private static ConfirmPasscode open(boolean enable) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmPasscode.class)
                .putExtra("enable", enable);
        // setup() runs create, start and resume, so the wheels and the OK button exist before any
        // tap.
        return Robolectric.buildActivity(ConfirmPasscode.class, intent).setup().get();
    }

    @Test
    public void wrongCodeChangesNothing() {
        storePasscode("047", false);
        ConfirmPasscode activity = open(true);
        // "046" differs from the stored "047" only in the last wheel, so one wrong digit must be
        // enough to refuse.
        enter(activity, "046");
        tap(activity, R.id.btnOkay);
        assertFalse(activity.isFinishing());
        assertFalse(prefs().getBoolean("enableService", false));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void rightCodeSwitchesTheLockServiceOnAndOff() {
        storePasscode("047", false);
        ConfirmPasscode on = open(true);
        enter(on, "047");
        tap(on, R.id.btnOkay);
        assertTrue(on.isFinishing());
        assertTrue(prefs().getBoolean("enableService", false));
        assertEquals(LockscreenService.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedService().getComponent().getClassName());

        // The second screen sees the flag written by the first, so this half proves the stored
        // state flips back and the same service is stopped.
        ConfirmPasscode off = open(false);
        enter(off, "047");
        tap(off, R.id.btnOkay);
        assertTrue(off.isFinishing());
        assertFalse(prefs().getBoolean("enableService", true));
        assertEquals(LockscreenService.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStoppedService().getComponent().getClassName());
    }
}
