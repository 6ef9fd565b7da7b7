/* Stand-in for the jeek calendar (a fork of xiaojianglaile/Calendar): only the members this app calls. */
package com.jeek.calendar.widget.calendar;

import java.util.Calendar;

/** Month arithmetic (months are 0-based). */
public class a {

    /** Weekday of the 1st of the month, 1 = Sunday. */
    public static int b(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /** Number of week rows the month spans. */
    public static int d(int year, int month) {
        int size = b(year, month) + days(year, month) - 1;
        return size % 7 == 0 ? size / 7 : size / 7 + 1;
    }

    public static int days(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
