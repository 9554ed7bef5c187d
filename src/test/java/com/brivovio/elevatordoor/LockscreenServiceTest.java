/*
 * Drives the lock service through create and destroy: a screen-off broadcast must open the
 * passcode screen, flagged to keep the lock on, only while the receiver registered in onCreate is
 * live.
 */
package com.brivovio.elevatordoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

public class LockscreenServiceTest extends AppTest {

    @Test
    public void screenOffBringsUpThePasscodeWhileTheServiceRuns() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<LockscreenService> service = Robolectric.buildService(LockscreenService.class).create();

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Robolectric delivers broadcasts through the main looper, so it is idled before the
        // started activity is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent lock = shadowOf(app).getNextStartedActivity();
        assertEquals(ConfirmPasscode.class.getName(), lock.getComponent().getClassName());
        assertTrue(lock.getBooleanExtra("enable", false));

        service.destroy();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Once destroy has unregistered the receiver, the same broadcast starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
