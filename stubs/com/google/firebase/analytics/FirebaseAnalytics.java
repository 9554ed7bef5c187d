package com.google.firebase.analytics;

import android.content.Context;

/**
 * Stand-in for the analytics service (it cannot be reached here). One instance per process;
 * nothing is collected or sent, whatever the collection switch says.
 */
public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
    }
}
