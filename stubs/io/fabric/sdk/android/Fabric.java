package io.fabric.sdk.android;

import android.content.Context;

/**
 * Stand-in for the crash reporting service's entry point (the service cannot be reached here).
 * with() keeps the first instance for the process; no kit is started and nothing is reported.
 */
public class Fabric {
    private static Fabric singleton;

    public static synchronized Fabric with(Fabric fabric) {
        if (singleton == null) {
            singleton = fabric;
        }
        return singleton;
    }

    public static class Builder {

        public Builder(Context context) {
        }

        public Builder kits(Kit... kits) {
            return this;
        }

        public Builder debuggable(boolean debuggable) {
            return this;
        }

        public Fabric build() {
            return new Fabric();
        }
    }
}
