/*
 * Shared string constants: three preference keys used with AppSP, covering the stored passcode and
 * the first-run flag, plus username and password values.
 */
package com.brivovio.elevatordoor.helper;

public class AppConstants {
    public static final String username = "user@mail.example";
    public static final String password = "PASSWORD_PLACEHOLDER";

    public static final String PATTERN_KEY = "pattern_key";
    public static final String EMAIL_ADDRESS = "email_address";
    public static final String IS_FIRST_TIME = "is_first_time_key";
}
