/* Stand-in for the jeek calendar (a fork of xiaojianglaile/Calendar): only the members this app calls. */
package com.jeek.calendar.widget.calendar.month;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import android.support.v4.view.PagerAdapter;

import java.util.Calendar;

/** Pages of months around the current one (the middle page). */
public class MonthAdapter extends PagerAdapter {

    static final int COUNT = 240;
    static final int CENTER = COUNT / 2;

    private final MonthCalendarView owner;
    final SparseArray<b> views = new SparseArray<>();

    MonthAdapter(MonthCalendarView owner) {
        this.owner = owner;
    }

    /** Redraws the month pages shown. */
    public void a() {
        for (int i = 0; i < views.size(); i++) {
            views.valueAt(i).invalidate();
        }
    }

    @Override
    public int getCount() {
        return COUNT;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DATE, 1);
        month.add(Calendar.MONTH, position - CENTER);
        int year = month.get(Calendar.YEAR);
        int m = month.get(Calendar.MONTH);
        b view = new b(container.getContext(), owner, year, m, owner.initialDay(year, m));
        container.addView(view);
        views.put(position, view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        views.remove(position);
    }
}
