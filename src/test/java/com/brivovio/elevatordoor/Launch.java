package com.brivovio.elevatordoor;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as the launcher does, with Robolectric as the host, and prints what the main
 * screen shows. Run it with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        TextView head = activity.findViewById(R.id.headTxt);
        TextView lock = activity.findViewById(R.id.lockStatsBtn);
        System.out.println("Header: " + (head.getVisibility() == View.VISIBLE ? head.getText() : "(hidden)"));
        System.out.println("Lock button: " + lock.getText());
        Intent next = shadowOf(activity).getNextStartedActivity();
        System.out.println("Next screen: " + (next == null ? "(none)" : next.getAction() + " " + next.getData()));
    }
}
