/* Stand-in for the jeek calendar (a fork of xiaojianglaile/Calendar): only the members this app calls. */
package com.jeek.calendar.widget.calendar.month;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.jeek.calendar.widget.calendar.a;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** One month as a grid of days (Sunday first); tapping a day selects it. */
public class b extends View {

    private final MonthCalendarView owner;
    private final int currYear, currMonth, currDay;
    private int selYear, selMonth, selDay;
    private final List<DayEntry> hints = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    b(Context context, MonthCalendarView owner, int year, int month, int day) {
        super(context);
        this.owner = owner;
        Calendar today = Calendar.getInstance();
        currYear = today.get(Calendar.YEAR);
        currMonth = today.get(Calendar.MONTH);
        currDay = today.get(Calendar.DATE);
        selYear = year;
        selMonth = month;
        selDay = day;
    }

    public int getCurrYear() {
        return currYear;
    }

    public int getCurrMonth() {
        return currMonth;
    }

    public int getCurrDay() {
        return currDay;
    }

    public int getSelectYear() {
        return selYear;
    }

    public int getSelectMonth() {
        return selMonth;
    }

    public int getSelectDay() {
        return selDay;
    }

    /** Selects a day of a month (day 0 = none). */
    public void b(int year, int month, int day) {
        selYear = year;
        selMonth = month;
        selDay = day;
    }

    /** Days that get a hint (their entry count) under the number. */
    public void setTaskHintList(List<DayEntry> entries) {
        hints.clear();
        hints.addAll(entries);
        invalidate();
    }

    private String hintFor(int day) {
        for (DayEntry entry : hints) {
            try {
                if (Integer.parseInt(entry.day.trim()) == day) {
                    return entry.count;
                }
            } catch (NumberFormatException ignored) {
                // not a day number
            }
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int rows = a.d(selYear, selMonth);
        float cellW = getWidth() / 7f;
        float cellH = getHeight() / (float) rows;
        int first = a.b(selYear, selMonth);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int day = 1; day <= a.days(selYear, selMonth); day++) {
            int index = first + day - 2;
            float cx = (index % 7 + 0.5f) * cellW;
            float cy = (index / 7 + 0.5f) * cellH;
            boolean today = selYear == currYear && selMonth == currMonth && day == currDay;
            if (day == selDay) {
                paint.setColor(Color.rgb(78, 139, 237));
                canvas.drawCircle(cx, cy, Math.min(cellW, cellH) * 0.4f, paint);
            }
            paint.setColor(day == selDay ? Color.WHITE : today ? Color.rgb(78, 139, 237) : Color.DKGRAY);
            paint.setTextSize(cellH * 0.35f);
            canvas.drawText(String.valueOf(day), cx, cy, paint);
            String hint = hintFor(day);
            if (hint != null) {
                paint.setColor(Color.rgb(249, 148, 47));
                paint.setTextSize(cellH * 0.2f);
                canvas.drawText(hint, cx, cy + cellH * 0.3f, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP && getWidth() > 0 && getHeight() > 0) {
            int rows = a.d(selYear, selMonth);
            int column = (int) (event.getX() / (getWidth() / 7f));
            int row = (int) (event.getY() / (getHeight() / (float) rows));
            int day = row * 7 + column - (a.b(selYear, selMonth) - 1) + 1;
            if (column < 7 && row < rows && day >= 1 && day <= a.days(selYear, selMonth)) {
                b(selYear, selMonth, day);
                invalidate();
                owner.dayClicked(this);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
