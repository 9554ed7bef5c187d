package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's request (the ad service cannot be reached here). It carries
 * nothing: the stand-in views never send it anywhere.
 */
public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
