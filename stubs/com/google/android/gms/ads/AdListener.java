package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's listener (the ad service cannot be reached here). Every callback
 * is empty, so a caller overrides only the ones it needs.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
