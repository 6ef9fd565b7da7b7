/*
 * Formats times given in epoch seconds, or the current time, with a caller-chosen SimpleDateFormat
 * pattern in the China locale and the device's default time zone.
 */
package com.taldeza.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date text for epoch-second times from the server and for today.
 */
public class DateFormatUtil {
    public static final String DATE_PATTERN = "yyyy-MM-dd";
    public static final String FORMAT_MONTH = "yyyy-MM";
    public static final String dayFormat = "dd";
    public static final String headerFormat = "yyyy-MM-dd";

    /** seconds: epoch seconds. */
    public static String formatDate(String pattern, long seconds) {
        // Seconds are scaled to milliseconds, e.g. 1500000000 becomes 1500000000000 ms. A new
        // formatter per call means none is shared across threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(seconds * 1000));
    }

    public static String formatToday(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }
}
