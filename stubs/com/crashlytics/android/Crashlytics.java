package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/**
 * Stand-in for the crash reporting kit (the service cannot be reached here). It reports nothing.
 */
public class Crashlytics extends Kit {
}
