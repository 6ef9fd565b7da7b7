/* Stand-in for the jeek calendar (a fork of xiaojianglaile/Calendar): only the members this app calls. */
package com.jeek.calendar.widget.calendar.month;

/** A day of the month ("dd") that has entries, with their count. */
public class DayEntry {

    final String day;
    final String count;

    public DayEntry(String day, String count) {
        this.day = day;
        this.count = count;
    }
}
