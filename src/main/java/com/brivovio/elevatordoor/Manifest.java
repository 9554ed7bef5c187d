/*
 * Holds one permission-name string constant inside a nested permission class.
 */
package com.brivovio.elevatordoor;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.brivovio.elevatordoorlock.permission.C2D_MESSAGE";
    }
}
