/* Stand-in for the jeek calendar (a fork of xiaojianglaile/Calendar): only the members this app calls. */
package com.jeek.calendar.widget.calendar;

/** Calendar callbacks (months are 0-based; day 0 = no day picked). */
public interface c {

    /** A month page is shown: load its data. */
    void a();

    void b();

    /** A day was tapped; row is the 1-based week row of its cell. */
    void a(int row, int year, int month, int day);

    /** The page changed to another month. */
    void a(int year, int month, int day);
}
