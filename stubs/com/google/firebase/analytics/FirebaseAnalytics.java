package com.google.firebase.analytics;

import android.content.Context;

/**
 * Stand-in for the analytics service (it cannot be reached here). One instance per process keeps
 * the collection switch; nothing is collected or sent.
 */
public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    private boolean collectionEnabled;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }
}
