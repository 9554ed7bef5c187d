/*
 * Exercises passcode set-up: opening animates the two doors apart, the three wheels step through 0
 * to 9 with wrap-around, a first submit stores the digits as a string and moves on to the security
 * question, and with a passcode stored the old one is checked first.
 */
package com.brivovio.elevatordoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SetPascodeTest extends AppTest {

    private static SetPascode open() {
        return Robolectric.buildActivity(SetPascode.class).setup().get();
    }

    private static String notice(SetPascode activity) {
        return ((TextView) activity.findViewById(R.id.tvNotify)).getText().toString();
    }

    @Test
    public void doorSlidesOpenWhenTheScreenOpens() {
        SetPascode activity = open();
        assertNotNull(activity.posXL);
        // The fields hold the animations started on the doors, so the very same objects must be
        // found on the views.
        assertSame(activity.posXL, activity.findViewById(R.id.left_door).getAnimation());
        assertSame(activity.posXR, activity.findViewById(R.id.right_door).getAnimation());
    }

    @Test
    public void wheelsStepAndWrap() {
        SetPascode activity = open();
        tap(activity, UP[0]);
        assertEquals(R.drawable.no1, digitImage(activity, 0));
        // Down from 0 wraps to 9, and up from 9 wraps back to 0.
        tap(activity, DOWN[1]);
        assertEquals(R.drawable.no9, digitImage(activity, 1));
        tap(activity, UP[1]);
        assertEquals(R.drawable.no0, digitImage(activity, 1));
    }

    @Test
    public void firstTimeSubmitSavesTheThreeDigits() {
        SetPascode activity = open();
        tap(activity, R.id.btn_NewPattern);
        // Submitting with the wheels still at 000 is refused.
        assertEquals("Set Passcode First", ShadowToast.getTextOfLatestToast());

        enter(activity, "007");
        tap(activity, R.id.btn_NewPattern);
        // Wheels give the string leftmost first: 0, 0 and 7 taps up give "007".
        assertEquals("007", prefs().getString("pattern_key", null));
        assertEquals(Security_Question.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void changeModeChecksTheOldPasscode() {
        storePasscode("120", true);
        SetPascode activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.enterOldPasscode).getVisibility());
        // "100" fails against "120"; two more taps on the middle wheel make 120, after which the
        // wheels reset to 000 and the new-passcode button shows.
        enter(activity, "100");
        tap(activity, R.id.setPattern);
        assertEquals("Pascode Wrong", notice(activity));

        tap(activity, UP[1]);
        tap(activity, UP[1]);
        tap(activity, R.id.setPattern);
        assertEquals("Set a New Pascode", notice(activity));
        for (int wheel = 0; wheel < 3; wheel++) {
            assertEquals(R.drawable.no0, digitImage(activity, wheel));
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_NewPattern).getVisibility());
    }
}
