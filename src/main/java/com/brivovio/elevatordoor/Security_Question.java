/*
 * Collects a security question and answer, stores them through AppSP, marks first-time setup as
 * done, turns the lock flag on and starts LockscreenService. The spinner listener records the
 * chosen index in positionQst and makes the answer field editable. The Save button and the
 * keyboard Done action run the same checks and the same save sequence. A background thread started
 * in init ticks once a second and posts clock updates to the UI thread until onDestroy interrupts
 * it.
 */
package com.brivovio.elevatordoor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.brivovio.elevatordoor.helper.AppConstants;
import com.brivovio.elevatordoor.helper.AppSP;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Lets the user pick a security question and save an answer, then enables the lock.
 */
public class Security_Question extends BaseClass implements View.OnClickListener {
    EditText ansTxt;
    Context context;
    AppSP appSp;

    SharedPreferences preferences;
    public static String tag = "securityQuestion=";

    /**
     * Index 0 is a placeholder prompt, so a valid choice is any index above 0; the saved question
     * number is this array index, for example "Your nickname" is saved as 4.
     */
    String[] questionsArray = {"Select Your Question", "Your birth place", "Your last school name", "Your favourite teacher name", "Your nickname"};
    /**
     * Spinner index of the chosen question; it stays 0 until a real question is picked.
     */
    int positionQst = 0;

    TextView tvDate, tvTime, tv_AM_PM;
    Button button;
    Spinner questions;
    ArrayAdapter<String> adapterQuestion;
    Thread myThread;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.security_question);
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        questions = (Spinner) findViewById(R.id.questions);
        // Application context, used for AppSP and for loading the font assets in doWork.
        context = getApplicationContext();
        createAd();
        adapterQuestion = new ArrayAdapter<>(this, R.layout.spinner_teext, questionsArray);
        ansTxt = (EditText) findViewById(R.id.answerEtxt);
        // The answer field stays disabled until a non-placeholder question is picked; choosing
        // index 0 again later does not disable it.
        ansTxt.setEnabled(false);
        questions.setAdapter(adapterQuestion);
        questions.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                Log.d(tag, "" + position);
                if (position > 0) {
                    ansTxt.setEnabled(true);
                }
                // Recorded for every position, including 0, so both save paths reject a return to
                // the placeholder.
                positionQst = position;

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        init();
    }


    public void init() {
        {
            // The clock thread starts before the view lookups below. Its ticks post to the UI
            // thread, which is busy running onCreate, so the first update runs only after the
            // TextViews are bound.
            Runnable runnable = new CountDownRunner();
            myThread = new Thread(runnable);
            myThread.start();
        }

        appSp = AppSP.getInstance(context);
        tv_AM_PM = (TextView) findViewById(R.id.tv_am_pm);
        tvDate = (TextView) findViewById(R.id.tvDate);
        tvTime = (TextView) findViewById(R.id.tvTime);
        button = (Button) findViewById(R.id.saveAns);
        button.setOnClickListener(this);
        ansTxt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action saves; returning false still lets the default editor
                // handling run.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (positionQst > 0) {
                        if (!ansTxt.getText().toString().isEmpty()) {

                            Log.d("questionNo=", "" + positionQst);
                            // Order matters elsewhere: IS_FIRST_TIME false makes MainActivity
                            // route to ConfirmPasscode instead of SetPascode, and enableService is
                            // committed synchronously before the service starts.
                            appSp.savePreferences(AppConstants.IS_FIRST_TIME, false);
                            appSp.saveAns(ansTxt.getText().toString());
                            appSp.saveQuestionNo(positionQst);
                            preferences.edit().putBoolean(enableService, true).commit();
                            startService(new Intent(Security_Question.this, LockscreenService.class));
                            finish();
                        } else {
                            Toast.makeText(Security_Question.this, "Enter your answer", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(Security_Question.this, "Invalid question", Toast.LENGTH_SHORT).show();
                    }
                }

                return false;
            }
        });


    }

    @Override
    protected void onDestroy() {
        // Interrupting makes the clock loop exit, so no more updates are posted to a destroyed
        // activity.
        myThread.interrupt();
        super.onDestroy();
    }


    class CountDownRunner implements Runnable {
        @Override
        public void run() {
            // The loop ends only through interruption: sleep throws InterruptedException, and
            // setting the flag again makes the while condition false. Other exceptions are dropped
            // and the loop goes on.
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    doWork();
                    Thread.sleep(1000); // Pause of 1 Second
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Views may only be touched on the UI thread, so each tick is posted there. It loads the fonts
     * and formats the current time; for example 15:07 gives "3:07" and "PM", and the date line
     * shows the full weekday, a two-digit day and the full month name.
     */
    public void doWork() {
        runOnUiThread(new Runnable() {
            public void run() {
                try {
                    Typeface font1 = Typeface.createFromAsset(context
                            .getAssets(), "helvetica_neue_ultra_light.ttf");
                    Typeface font2 = Typeface.createFromAsset(context
                            .getAssets(), "helvetica_neue_light.ttf");
                    Date dt = new Date();
                    SimpleDateFormat time = new SimpleDateFormat("h:mm");
                    SimpleDateFormat am = new SimpleDateFormat("aa");
                    SimpleDateFormat date = new SimpleDateFormat("EEEE, dd MMMM");
                    String am_pm = am.format(dt);
                    String strDate = date.format(dt);
                    String strTime = time.format(dt);
                    System.out.println("" + strTime);
                    tvDate.setText(strDate);
                    tvDate.setTypeface(font2);
                    tvTime.setText(strTime);
                    tvTime.setTypeface(font2);
                    tv_AM_PM.setText(am_pm);
                    tv_AM_PM.setTypeface(font2);
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Same checks and save sequence as the Done action, with a different toast when the answer
        // is empty.
        switch (v.getId()) {
            case R.id.saveAns:
                if (positionQst > 0) {
                    if (!ansTxt.getText().toString().isEmpty()) {

                        Log.d("questionNo=", "" + positionQst);
                        appSp.savePreferences(AppConstants.IS_FIRST_TIME, false);
                        appSp.saveAns(ansTxt.getText().toString());
                        appSp.saveQuestionNo(positionQst);
                        preferences.edit().putBoolean(enableService, true).commit();
                        startService(new Intent(Security_Question.this, LockscreenService.class));
                        finish();
                    } else {
                        Toast.makeText(Security_Question.this, "Enter required fields", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(Security_Question.this, "Invalid question", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    public static boolean isEmailValid(String email) {
        boolean isValid = false;
        String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
        CharSequence inputStr = email;
        Pattern pattern = Pattern.compile(expression,
                Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(inputStr);
        if (matcher.matches()) {
            isValid = true;
        }
        return isValid;
    }
}
