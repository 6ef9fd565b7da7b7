/* Stand-in for AndroidPicker (cn.qqtheme.framework): only the members this app calls. */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/** Picks a year and month in a dialog of two framework NumberPickers. */
public class DatePicker {

    public static final int YEAR_MONTH = 1;

    public interface OnDatePickListener {
    }

    public interface OnYearMonthPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month);
    }

    private final Activity activity;
    private final int mode;
    private int startYear;
    private int endYear;
    /** First month of the start year and last month of the end year (1-12). */
    private int minMonth = 1;
    private int maxMonth = 12;
    private int selectedYear;
    private int selectedMonth;
    private OnDatePickListener listener;

    public DatePicker(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
        Calendar now = Calendar.getInstance();
        selectedYear = now.get(Calendar.YEAR);
        selectedMonth = now.get(Calendar.MONTH) + 1;
        startYear = selectedYear - 10;
        endYear = selectedYear + 10;
    }

    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
    }

    public void setMinDate(int month) {
        minMonth = month;
    }

    public void setMaxDate(int month) {
        maxMonth = month;
    }

    public void setSelectedItem(int year, int month) {
        selectedYear = year;
        selectedMonth = month;
    }

    public void setOnDatePickListener(OnDatePickListener listener) {
        this.listener = listener;
    }

    /**
     * Shows a framework AlertDialog of two NumberPickers instead of the library's own wheel-view
     * popup; the listener is called only from the confirm button, and only in YEAR_MONTH mode.
     */
    public void show() {
        final NumberPicker years = new NumberPicker(activity);
        final NumberPicker months = new NumberPicker(activity);
        years.setMinValue(startYear);
        years.setMaxValue(Math.max(startYear, endYear));
        years.setValue(Math.max(startYear, Math.min(endYear, selectedYear)));
        years.setWrapSelectorWheel(false);
        months.setWrapSelectorWheel(false);
        setMonthRange(months, years.getValue());
        months.setValue(Math.max(months.getMinValue(), Math.min(months.getMaxValue(), selectedMonth)));
        years.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                setMonthRange(months, newVal);
            }
        });
        LinearLayout layout = new LinearLayout(activity);
        layout.setGravity(Gravity.CENTER);
        layout.addView(years);
        layout.addView(months);
        new AlertDialog.Builder(activity)
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mode == YEAR_MONTH && listener instanceof OnYearMonthPickListener) {
                            ((OnYearMonthPickListener) listener).onDatePicked(String.valueOf(years.getValue()), fillZero(months.getValue()));
                        }
                    }
                })
                .show();
    }

    private void setMonthRange(NumberPicker months, int year) {
        months.setMinValue(year == startYear ? minMonth : 1);
        months.setMaxValue(year == endYear ? maxMonth : 12);
    }

    private static String fillZero(int number) {
        return number < 10 ? "0" + number : String.valueOf(number);
    }
}
