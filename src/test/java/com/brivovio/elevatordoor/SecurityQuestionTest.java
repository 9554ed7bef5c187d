/*
 * Checks the security question screen: a question is picked in the spinner and an answer typed,
 * then saved with the save button or the keyboard's done action. Incomplete input is refused with
 * a toast and nothing stored; a full answer stores answer and question number, clears the
 * first-time flag, turns the lock on, starts the lock service and closes the screen.
 */
package com.brivovio.elevatordoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;

import com.brivovio.elevatordoor.helper.AppSP;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SecurityQuestionTest extends AppTest {

    private static Security_Question open(int question, String answer) {
        Security_Question activity = Robolectric.buildActivity(Security_Question.class).setup().get();
        ((Spinner) activity.findViewById(R.id.questions)).setSelection(question);
        // Lets anything the selection change posted to the main thread run before the answer is
        // typed.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.answerEtxt)).setText(answer);
        return activity;
    }

    private static void done(Security_Question activity) {
        ((EditText) activity.findViewById(R.id.answerEtxt)).onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    @Test
    public void incompleteAnswersAreRefused() {
        // Position 0 counts as no question; both paths refuse it with the same message.
        Security_Question noQuestion = open(0, "Paris");
        tap(noQuestion, R.id.saveAns);
        assertEquals("Invalid question", ShadowToast.getTextOfLatestToast());
        done(noQuestion);
        assertEquals("Invalid question", ShadowToast.getTextOfLatestToast());

        // With a question but an empty answer, button and keyboard give different messages, and
        // the first-time flag keeps its default true.
        Security_Question noAnswer = open(2, "");
        tap(noAnswer, R.id.saveAns);
        assertEquals("Enter required fields", ShadowToast.getTextOfLatestToast());
        done(noAnswer);
        assertEquals("Enter your answer", ShadowToast.getTextOfLatestToast());
        assertFalse(noAnswer.isFinishing());
        assertTrue(prefs().getBoolean("is_first_time_key", true));
    }

    @Test
    public void savingEnablesTheLock() {
        for (boolean fromKeyboard : new boolean[] {false, true}) {
            // Clearing between passes makes each pass prove its own writes.
            prefs().edit().clear().commit();
            Security_Question activity = open(3, fromKeyboard ? "Mr Keys" : "Ms Button");
            if (fromKeyboard) {
                done(activity);
            } else {
                tap(activity, R.id.saveAns);
            }
            // AppSP is the process-wide instance that AppTest resets before each test.
            AppSP sp = AppSP.getInstance(activity);
            assertEquals(fromKeyboard ? "Mr Keys" : "Ms Button", sp.getAns());
            assertEquals(3, sp.getQuestionNo());
            assertFalse(prefs().getBoolean("is_first_time_key", true));
            assertTrue(prefs().getBoolean("enableService", false));
            assertEquals(LockscreenService.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                    .getNextStartedService().getComponent().getClassName());
            assertTrue(activity.isFinishing());
        }
    }
}
