/*
 * Covers parts used by several screens: the clock of the three code screens, which runs on its own
 * thread, writes time, am/pm and date, and must stop when its screen is destroyed; the banner
 * hidden after a failed load; one row of the list adapter; the number picker without a selection
 * divider; the email rule of Security_Question; and the AppSP defaults and read-back.
 */
package com.brivovio.elevatordoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivovio.elevatordoor.helper.AppSP;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

public class SharedPartsTest extends AppTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void clockShowsTheCurrentTimeAndDate() throws InterruptedException {
        for (Class<? extends Activity> screen : new Class[] {SetPascode.class, ConfirmPasscode.class, Security_Question.class}) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            // The clock thread fills the text by posting to the main looper, so the loop sleeps in
            // real time and idles, giving up after 100 rounds of 20 ms, about two seconds.
            for (int wait = 0; wait < 100 && text(activity, R.id.tvTime).isEmpty(); wait++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
            Date now = new Date();
            String time = text(activity, R.id.tvTime);
            // Two minutes are accepted because the minute may roll over between the clock's update
            // and the moment taken here.
            assertTrue(time, time.equals(new SimpleDateFormat("h:mm").format(now))
                    || time.equals(new SimpleDateFormat("h:mm").format(new Date(now.getTime() - 60000))));
            assertEquals(new SimpleDateFormat("aa").format(now), text(activity, R.id.tv_am_pm));
            assertEquals(new SimpleDateFormat("EEEE, dd MMMM").format(now), text(activity, R.id.tvDate));
        }
    }

    @Test
    public void clockStopsWhenItsScreenIsDestroyed() throws InterruptedException {
        for (Class<? extends Activity> screen : new Class[] {SetPascode.class, ConfirmPasscode.class, Security_Question.class}) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
            // The thread is read by field before destroy so it can still be joined afterwards.
            Thread clock = ReflectionHelpers.getField(controller.get(), "myThread");
            controller.destroy();
            // join waits at most two seconds; a thread still alive then fails the test, naming the
            // screen.
            clock.join(2000);
            assertFalse(screen.getSimpleName(), clock.isAlive());
        }
    }

    @Test
    public void bannerIsHiddenOnceItsLoadFails() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The banner's load failure arrives as a message posted to the main looper, so idling
        // delivers it before visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void listRowShowsTitleDescriptionAndState() {
        Activity activity = Robolectric.buildActivity(Settings.class).setup().get();
        String[] names = {"Enable Screen Lock"};
        int[] images = {R.drawable.off, R.drawable.on};
        for (boolean enabled : new boolean[] {false, true}) {
            // images holds off then on, and the enabled flag picks which one the row shows; a null
            // convertView makes the adapter build a fresh row.
            View row = new CustomlistAdapter(activity, names, images, enabled)
                    .getView(0, null, new FrameLayout(activity));
            assertEquals("Enable Screen Lock", text(row, R.id.Itemname));
            assertEquals("Tap on the toggle button to\nEnable or Disable the Screen Lock", text(row, R.id.description));
            assertEquals(enabled ? R.drawable.on : R.drawable.off,
                    shadowOf(((ImageView) row.findViewById(R.id.img_icon)).getDrawable()).getCreatedFromResId());
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void numberPickerHasNoSelectionDivider() {
        ExtendNumberPicker picker = new ExtendNumberPicker(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().build());
        // Null proves the picker removed the divider drawable the platform picker would draw.
        assertNull(ReflectionHelpers.getField(picker, "mSelectionDivider"));
    }

    @Test
    public void emailRule() {
        // Mixed case, dots and hyphens pass; a domain with no dot, a last part with a digit, and
        // "example" as last part are all refused.
        assertTrue(Security_Question.isEmailValid("first.last-name@mail.Example.COM"));
        assertFalse(Security_Question.isEmailValid("user@localhost"));
        assertFalse(Security_Question.isEmailValid("user@mail.c0m"));
        assertFalse(Security_Question.isEmailValid("user@mail.example"));
    }

    @Test
    public void storedAnswerAndDefaults() {
        AppSP sp = AppSP.getInstance(RuntimeEnvironment.getApplication());
        // Defaults for missing keys: -1 for an int, empty string for a string, null answer and
        // question 0.
        assertEquals(-1, sp.readInt("missing"));
        assertEquals("", sp.readString("pattern_key"));
        assertNull(sp.getAns());
        assertEquals(0, sp.getQuestionNo());

        sp.saveAns("Paris");
        sp.saveQuestionNo(4);
        assertEquals("Paris", sp.getAns());
        assertEquals(4, sp.getQuestionNo());
        // savePreferences reports success and writes to the default preferences under the same key
        // the screens use.
        assertTrue(sp.savePreferences("pattern_key", "042"));
        assertEquals("042", prefs().getString("pattern_key", null));
    }
}
