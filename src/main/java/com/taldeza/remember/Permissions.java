/*
 * Holds the name of the app's custom JPush message permission as a string constant for code to
 * reference.
 */
package com.taldeza.remember;

public final class Permissions {

    public static final class JPushPermission {
        /** Permission {@code com.taldeza.remember.permission.JPUSH_MESSAGE} */
        public static final String JPUSH_MESSAGE =
                "com.taldeza.remember.permission.JPUSH_MESSAGE";
    }
}
