/*
 * Screen for creating or changing a three-digit passcode shown as three digit wheels. Each wheel
 * cycles 0 to 9 with up and down buttons, and every handled click rebuilds currentValue from n1,
 * n2 and n3. When IS_FIRST_TIME is true, the Submit button saves the code under PATTERN_KEY and
 * opens Security_Question. Otherwise the old code must first match verifyPassword through the
 * setPattern button, which then reveals the save button. Door images slide open on start, and a
 * background thread refreshes the clock each second until onDestroy.
 */
package com.brivovio.elevatordoor;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivovio.elevatordoor.helper.AppConstants;
import com.brivovio.elevatordoor.helper.AppSP;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SetPascode extends BaseClass implements View.OnClickListener {
    ImageView digit1, digit2, digit3;
    ImageView up1, up2, up3;
    ImageView down1, down2, down3;
    TextView tv_AM_PM, tvDate, tvTime;
    ImageView rightDoor, LeftDoor;
    /**
     * Display width in pixels, used as the distance each door slides.
     */
    float width;
    Animation posXR, posXL;
    Button setPattern;
    AppSP appSp;
    Button btnNewPattern;
    String verifyPassword;
    /**
     * Guards the one-time attachment of listeners to setPattern and btnNewPattern inside onClick.
     * btnNewPattern already gets its listener in onCreate, but setPattern gets one only after the
     * first click on any button.
     */
    boolean isFirstTimeActive = false;
    private Context context;
    TextView tvNotify;
    /**
     * Read from AppSP in onCreate; decides between first setup and the change-passcode flow.
     */
    private boolean isFirstTime = true;

    boolean isCorrect = true;
    Vibrator vibe;
    /**
     * The wheel digits as a three-character string, for example "407"; it stays null until the
     * first handled click, which is what btn_NewPattern checks.
     */
    String currentValue;

    String matchPattern;

    /**
     * Wheel digits, each kept within 0 to 9 and used directly as indexes into numbersArray.
     */
    int n1 = 0;
    int n2 = 0;
    int n3 = 0;
    MediaPlayer mediaPlayer;
    Thread myThread;

    /**
     * Index i holds the drawable for digit i, so a wheel value picks its image directly.
     */
    int[] numbersArray = {R.drawable.no0, R.drawable.no1, R.drawable.no2, R.drawable.no3, R.drawable.no4
            , R.drawable.no5, R.drawable.no6, R.drawable.no7, R.drawable.no8, R.drawable.no9};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_set_pattern);

        context = this;
        createAd();
        vibe = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        setPattern = (Button) findViewById(R.id.setPattern);
        btnNewPattern = (Button) findViewById(R.id.btn_NewPattern);
        btnNewPattern.setOnClickListener(this);
        appSp = AppSP.getInstance(context);

        // Defaults to true, so an AppSP with no stored flag is treated as first setup.
        isFirstTime = appSp.readBool(AppConstants.IS_FIRST_TIME, true);
        if (isFirstTime) {
            btnNewPattern.setVisibility(View.VISIBLE);
            setPattern.setVisibility(View.GONE);
        } else {
            // Change flow: the old passcode must be entered and confirmed with setPattern before
            // the save button appears.
            findViewById(R.id.enterOldPasscode).setVisibility(View.VISIBLE);
            setPattern.setVisibility(View.VISIBLE);
            btnNewPattern.setVisibility(View.GONE);
        }


        init();


    }


    /**
     * Stops and releases any earlier player before creating a new one, so quick taps cut the
     * previous sound instead of piling up players. It plays the asset named value plus ".mp3", for
     * example 1 gives "1.mp3". Any failure, such as a missing asset, is only logged.
     */
    public void playSound(int value, Context myContext) {

        try {

            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            AssetFileDescriptor descriptor;
            descriptor = myContext.getAssets().openFd(String.valueOf(value) + ".mp3");
            mediaPlayer.setDataSource(descriptor.getFileDescriptor(),
                    descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            mediaPlayer.prepare();
            mediaPlayer.setVolume(1f, 1f);
            mediaPlayer.start();

        } catch (Exception e) {
            Log.i("IOException playBeep", " " + e);
        }
    }

    private void init() {


        // Stored passcode, read once here; the setPattern click compares the wheel value against
        // it.
        verifyPassword = appSp.readString(AppConstants.PATTERN_KEY);
        Log.d("onCreate", "verifyPassword : " + verifyPassword);

        Runnable runnable = new CountDownRunner();
        myThread = new Thread(runnable);
        myThread.start();

        rightDoor = (ImageView) findViewById(R.id.right_door);
        LeftDoor = (ImageView) findViewById(R.id.left_door);

        up1 = (ImageView) findViewById(R.id.upBtn1);
        up2 = (ImageView) findViewById(R.id.upBtn2);
        up3 = (ImageView) findViewById(R.id.upBtn3);

        down1 = (ImageView) findViewById(R.id.downBtn1);
        down2 = (ImageView) findViewById(R.id.downBtn2);
        down3 = (ImageView) findViewById(R.id.downBtn3);
        Display display = getWindowManager().getDefaultDisplay();
        width = display.getWidth();


        // Each door slides its full screen width over 2 seconds, the right one rightward and the
        // left one leftward, and setFillAfter keeps them off-screen after the animation ends.
        posXR = new TranslateAnimation(0, width, 0, 0);
        posXR.setDuration(2000);

        posXR.setFillAfter(true);
        posXL = new TranslateAnimation(0, -width, 0, 0);
        posXL.setDuration(2000);
        posXL.setFillAfter(true);
        LeftDoor.startAnimation(posXL);
        rightDoor.startAnimation(posXR);

        tv_AM_PM = (TextView) findViewById(R.id.tv_am_pm);
        tvDate = (TextView) findViewById(R.id.tvDate);
        tvTime = (TextView) findViewById(R.id.tvTime);
        tvNotify = (TextView) findViewById(R.id.tvNotify);
        digit1 = (ImageView) findViewById(R.id.digit1);
        digit2 = (ImageView) findViewById(R.id.digit2);
        digit3 = (ImageView) findViewById(R.id.digit3);

        if (isFirstTime) {
            tvNotify.setText("Set your passcode");
            btnNewPattern.setText("Submit");
        }

        // Hooks up the six wheel buttons; until one of them is tapped, currentValue stays null.
        setRange();


    }

    @Override
    protected void onDestroy() {
        // Stops the clock loop and frees the last sound player.
        myThread.interrupt();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {


        switch (v.getId()) {

            case R.id.upBtn1:
                playSound(1, SetPascode.this);

                // Up wraps from 9 to 0: n1=9 becomes 0 and shows numbersArray[0].
                if (n1 < 9) {
                    n1++;
                    digit1.setBackgroundResource(numbersArray[n1]);
                } else {

                    n1 = 0;

                    digit1.setBackgroundResource(numbersArray[n1]);
                }
                break;


            case R.id.upBtn2:
                playSound(1, SetPascode.this);
                if (n2 < 9) {
                    n2++;
                    digit2.setBackgroundResource(numbersArray[n2]);
                } else {
                    n2 = 0;
                    digit2.setBackgroundResource(numbersArray[n2]);
                }
                break;

            case R.id.upBtn3:
                playSound(1, SetPascode.this);
                if (n3 < 9) {
                    n3++;
                    digit3.setBackgroundResource(numbersArray[n3]);
                } else {
                    n3 = 0;
                    digit3.setBackgroundResource(numbersArray[n3]);
                }
                break;

            case R.id.downBtn1:
                playSound(1, SetPascode.this);
                // Down wraps from 0 to 9: n1=0 becomes 9 and shows numbersArray[9].
                if (n1 > 0) {
                    n1--;
                    digit1.setBackgroundResource(numbersArray[n1]);
                } else {
                    n1 = 9;
                    digit1.setBackgroundResource(numbersArray[n1]);
                }


                break;

            case R.id.downBtn2:
                playSound(1, SetPascode.this);
                if (n2 > 0) {
                    n2--;
                    digit2.setBackgroundResource(numbersArray[n2]);
                } else {
                    n2 = 9;
                    digit2.setBackgroundResource(numbersArray[n2]);
                }

                break;

            case R.id.downBtn3:
                playSound(1, SetPascode.this);
                if (n3 > 0) {
                    n3--;
                    digit3.setBackgroundResource(numbersArray[n3]);
                } else {
                    n3 = 9;
                    digit3.setBackgroundResource(numbersArray[n3]);
                }

                break;
            case R.id.setPattern:


                Log.d("onClick", "currentValue" + currentValue + " verifyPassword" + verifyPassword);
                findViewById(R.id.enterOldPasscode).setVisibility(View.GONE);
                // currentValue holds the wheels as of the previous click, which this button does
                // not change. On a match the wheels reset to 000 and the screen switches to
                // entering the new code; on a mismatch the phone vibrates for 200 ms and the
                // prompt turns red.
                if (verifyPassword.equals(currentValue)) {
                    n1 = 0;
                    n2 = 0;
                    n3 = 0;
                    digit1.setBackgroundResource(numbersArray[n1]);
                    digit2.setBackgroundResource(numbersArray[n2]);
                    digit3.setBackgroundResource(numbersArray[n3]);
                    tvNotify.setTextColor(Color.parseColor("#ffffff"));
                    tvNotify.setText("Set a New Pascode");
                    setPattern.setVisibility(View.GONE);
                    btnNewPattern.setVisibility(View.VISIBLE);
                } else {
                    vibe.vibrate(200);
                    tvNotify.setText("Pascode Wrong");
                    tvNotify.setTextColor(Color.parseColor("#ff0000"));
                }


                break;

            case R.id.btn_NewPattern:
                Log.d("onClick", "currentValue" + currentValue + " verifyPassword" + verifyPassword);
                // Any earlier wheel tap sets currentValue, so tapping up once on the first wheel
                // and then Submit saves "100"; right after a successful setPattern the wheels read
                // 000, so an immediate save stores "000".
                if (currentValue != null) {


                    final Toast toast = Toast.makeText(SetPascode.this, "Passcode Saved", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 120);
                    toast.show();
                    // The passcode is saved before moving to Security_Question, and finish removes
                    // this screen from the back stack.
                    appSp.savePreferences(AppConstants.PATTERN_KEY, currentValue);
                    Intent intent = new Intent(SetPascode.this, Security_Question.class);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(SetPascode.this, "Set Passcode First", Toast.LENGTH_SHORT).show();
                }


                break;
        }
        // Rebuilt after every handled click, including the save buttons; for example n1=0, n2=5,
        // n3=9 gives "059", and the leading zero is kept because each digit is appended as text.
        currentValue = String.valueOf(n1) + String.valueOf(n2) + String.valueOf(n3);

        // Runs on the first handled click only, so the two action buttons are registered once.
        if (!isFirstTimeActive) {
            isFirstTimeActive = true;
            setPattern.setOnClickListener(this);
            btnNewPattern.setOnClickListener(this);

        }
    }


    public void setRange() {

        up1.setOnClickListener(this);
        up2.setOnClickListener(this);
        up3.setOnClickListener(this);

        down1.setOnClickListener(this);
        down2.setOnClickListener(this);
        down3.setOnClickListener(this);
    }


    class CountDownRunner implements Runnable {
        @Override
        public void run() {
            // The loop ends only through interruption: sleep throws InterruptedException, and
            // setting the flag again makes the while condition false. Other exceptions are dropped
            // and the loop continues.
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
     * Posts to the UI thread each second. It loads the fonts, formats the time as "h:mm" with a
     * separate AM or PM marker, and formats the date as weekday, day and month, then sets the
     * three TextViews; any error is dropped.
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

}
