package io.fabric.sdk.android;

/**
 * Stand-in for the crash reporting service's kit type (the service cannot be reached here).
 */
public abstract class Kit {
}
