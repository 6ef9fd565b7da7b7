/* Stand-in for the jeek calendar (a fork of xiaojianglaile/Calendar): only the members this app calls. */
package com.jeek.calendar.widget.calendar.month;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.jeek.calendar.widget.calendar.a;
import com.jeek.calendar.widget.calendar.c;

import java.util.Calendar;

/** Pages of months; tells its listener when a month is shown and when a day is tapped. */
public class MonthCalendarView extends ViewPager {

    private final MonthAdapter adapter = new MonthAdapter(this);
    private c listener;
    private boolean disableScroll;
    private boolean pagePending = true;
    private int scrollState = SCROLL_STATE_IDLE;
    /** The date given to setToView: its month opens with that day picked. */
    private int targetYear = -1, targetMonth, targetDay;

    public MonthCalendarView(Context context) {
        this(context, null);
    }

    public MonthCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(adapter);
        setCurrentItem(MonthAdapter.CENTER, false);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pagePending = true;
                post(new Runnable() {
                    @Override
                    public void run() {
                        notifyPage();
                    }
                });
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;
            }
        });
    }

    public void setOnCalendarClickListener(c listener) {
        this.listener = listener;
    }

    public MonthAdapter getMonthAdapter() {
        return adapter;
    }

    public b getCurrentMonthView() {
        return adapter.views.get(getCurrentItem());
    }

    public void setDisableScroll(boolean disable) {
        disableScroll = disable;
    }

    /** True while the pages are moving. */
    public boolean a() {
        return scrollState != SCROLL_STATE_IDLE;
    }

    /** Moves to the month of the given time (ms) with its day picked. */
    public void setToView(Long millis) {
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(millis);
        targetYear = target.get(Calendar.YEAR);
        targetMonth = target.get(Calendar.MONTH);
        targetDay = target.get(Calendar.DATE);
        Calendar today = Calendar.getInstance();
        int diff = (targetYear - today.get(Calendar.YEAR)) * 12 + targetMonth - today.get(Calendar.MONTH);
        int position = Math.max(0, Math.min(MonthAdapter.COUNT - 1, MonthAdapter.CENTER + diff));
        b view = adapter.views.get(position);
        if (view != null) {
            view.b(targetYear, targetMonth, targetDay);
            view.invalidate();
        }
        setCurrentItem(position, false);
    }

    /** Scrolls to today and picks it, as if it were tapped. */
    public void b() {
        if (getCurrentItem() != MonthAdapter.CENTER) {
            setCurrentItem(MonthAdapter.CENTER, false);
        }
        b view = getCurrentMonthView();
        if (view != null) {
            view.b(view.getCurrYear(), view.getCurrMonth(), view.getCurrDay());
            view.invalidate();
            dayClicked(view);
        }
    }

    int initialDay(int year, int month) {
        if (year == targetYear && month == targetMonth) {
            return targetDay;
        }
        Calendar today = Calendar.getInstance();
        return year == today.get(Calendar.YEAR) && month == today.get(Calendar.MONTH) ? today.get(Calendar.DATE) : 0;
    }

    void dayClicked(b view) {
        int index = a.b(view.getSelectYear(), view.getSelectMonth()) + view.getSelectDay() - 1;
        int row = index % 7 == 0 ? index / 7 : index / 7 + 1;
        if (listener != null) {
            listener.a(row, view.getSelectYear(), view.getSelectMonth(), view.getSelectDay());
        }
    }

    private void notifyPage() {
        b view = getCurrentMonthView();
        if (!pagePending || listener == null || view == null) {
            return;
        }
        pagePending = false;
        listener.a(view.getSelectYear(), view.getSelectMonth(), view.getSelectDay());
        listener.a();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (pagePending) {
            post(new Runnable() {
                @Override
                public void run() {
                    notifyPage();
                }
            });
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !disableScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !disableScroll && super.onTouchEvent(ev);
    }
}
