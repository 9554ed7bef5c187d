/*
 * Wraps the app's default SharedPreferences in a lazily created singleton. Typed readers return
 * fixed defaults for missing keys, and savers commit each write synchronously. Only the first
 * getInstance call builds the object, keeping the application context, and later calls reuse that
 * object.
 */
package com.brivovio.elevatordoor.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

public class AppSP {

    public static String isActivityVisible = "isActivityVisible";
    public static String QuestionNo = "questionno";
    public static String questionAns = "questionans";
    public static String ENABLE = "enable";

    private Context context;
    private static AppSP instance;
    public SharedPreferences instanceSP;

    /**
     * The context argument matters only on the first call, and later callers get the existing
     * instance whatever context they pass.
     */
    public static AppSP getInstance(Context context) {
        if (instance == null) {
            instance = new AppSP(context);
        }
        return instance;
    }

    private AppSP(Context context) {
        this.context = context.getApplicationContext();
        instanceSP = PreferenceManager.getDefaultSharedPreferences(this.context
                .getApplicationContext());
    }

    public int readInt(String key) {
        // -1 marks a missing key, so a stored 0 can be told apart from an absent one.
        return instanceSP.getInt(key, -1);
    }

    public String readString(String key) {
        return instanceSP.getString(key, "");
    }

    public boolean readBool(String key, boolean defaultValue) {
        return instanceSP.getBoolean(key, defaultValue);
    }

    public boolean savePreferences(String key, String value) {
        // commit writes synchronously and returns whether the write succeeded, which is passed on
        // to the caller.
        return instanceSP.edit().putString(key, value).commit();

    }


    public boolean savePreferences(String key, int value) {
        return instanceSP.edit().putInt(key, value).commit();

    }

    public boolean savePreferences(String key, boolean value) {
        return instanceSP.edit().putBoolean(key, value).commit();

    }
    public void saveAns(String value) {
        instanceSP.edit().putString(questionAns, value).commit();

    }
    public String getAns() {
        // Returns null when no answer has been saved, unlike readString, which returns "".
        return instanceSP.getString(questionAns, null);

    }

    public void saveQuestionNo(int value) {
        Log.d("appsp=", value + "");
        boolean save=instanceSP.edit().putInt(QuestionNo, value).commit();
        Log.d("appsp=", save + "");
    }

    public int getQuestionNo() {
        int value= instanceSP.getInt(QuestionNo, 0);
        // value2 uses value as its fallback and is only logged. The method returns value, which is
        // 0 when nothing has been saved.
        int value2=instanceSP.getInt(QuestionNo,value);
        Log.d("appspNo=", value2 + "");
        return value;

    }
}
