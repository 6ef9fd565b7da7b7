/*
 * Shows pick-one dialogs: two action sheets that report item taps to an OnItemSelectListener, and
 * two date pickers that report the chosen day to a DateSelectListener as a zero-padded
 * year-month-day string. Each method first returns silently if AppUtils.isFastClick reports a
 * rapid repeat tap. It then builds, configures and shows its dialog in one call.
 */
package com.taldeza.remember.util;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import com.taldeza.common.commonwidget.ActionSheetDialog;
import com.taldeza.common.util.AppUtils;
import com.taldeza.remember.bean.AccountMethodData;

import java.util.Calendar;
import java.util.List;

public class DialogHelper {

    /**
     * 弹出ActionSheet选择框,返回Key和Value
     */
    public static void showAccountSheet(Context context, final List<AccountMethodData> items, final OnItemSelectListener listener) {
        // An empty list shows no sheet, and the listener is not called.
        if (AppUtils.isFastClick() || items.isEmpty()) return;
        ActionSheetDialog builder = new ActionSheetDialog(context).build();
        for (int i = 0; i < items.size(); i++) {
            builder.addSheetItem(items.get(i).getName(), ActionSheetDialog.SheetItemColor.Blue,
                    new ActionSheetDialog.ItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            try {
                                // The sheet reports positions starting at 1, hence position - 1.
                                // The item's value must parse as an int. If it does not, the
                                // exception is printed and the listener is not called.
                                listener.onItemSelected(Integer.parseInt(items.get(position - 1).getValue()), items.get(position - 1).getName());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
        builder.show();
    }


    /**
     * 弹出ActionSheet选择框
     */
    public static void showStringSheet(Context context, final String[] items, final OnItemSelectListener listener) {
        if (AppUtils.isFastClick() || (items == null || items.length == 0)) return;
        ActionSheetDialog builder = new ActionSheetDialog(context).build();
        for (int i = 0; i < items.length; i++) {
            builder.addSheetItem(items[i], ActionSheetDialog.SheetItemColor.Blue,
                    new ActionSheetDialog.ItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            try {
                                // Unlike showAccountSheet, the listener receives the zero-based
                                // array index, so tapping the first item gives 0 and items[0].
                                listener.onItemSelected(position - 1, items[position - 1]);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
        builder.show();
    }

    /**
     * 弹出时间选择器
     */
    public static void showDatePickerRange(Context context, final DateSelectListener listener, Long minDate, Long maxDate) {
        if (AppUtils.isFastClick()) return;

        // Used only to seed the picker with today's date; the selectable range comes from minDate
        // and maxDate.
        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog pickDateDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth ) {
                // monthOfYear is zero-based, so it is incremented first. A month or day below 10
                // gets a leading zero, so monthOfYear 2 and day 7 give "-03-07" after the year.
                String dueDate = new StringBuilder().append(year).append("-")
                        .append((monthOfYear + 1) < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1))
                        .append("-")
                        .append((dayOfMonth < 10) ? "0" + dayOfMonth : dayOfMonth).append("")
                        .toString();
                listener.onDateSelected(dueDate);
            }
        },calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        DatePicker dp = pickDateDialog.getDatePicker();
        // Both bounds are epoch milliseconds and must be non-null, because the comparison unboxes
        // them. A value of 0 leaves that side unbounded.
        if (minDate != 0) {
            dp.setMinDate(minDate);
        }
        if (maxDate != 0) {
            dp.setMaxDate(maxDate);
        }
        pickDateDialog.setCancelable(true);
        pickDateDialog.setCanceledOnTouchOutside(true);
        pickDateDialog.show();
    }

    /**
     * 弹出日期选择器,minAge 为 1 时最多到今天
     */
    public static void showDatePickerMaxToday(Context context, final DateSelectListener listener, int minAge) {
        if (AppUtils.isFastClick()) return;

        Calendar calendar = Calendar.getInstance();
        DatePickerDialog pickDateDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                String dueDate = new StringBuilder().append(year).append("-")
                        .append((monthOfYear + 1) < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1))
                        .append("-")
                        .append((dayOfMonth < 10) ? "0" + dayOfMonth : dayOfMonth).append("")
                        .toString();
                listener.onDateSelected(dueDate);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        DatePicker dp = pickDateDialog.getDatePicker();
        // Only minAge 1 caps the picker at the current moment. Any other value leaves it
        // unbounded, and the initial date is still today.
        if (minAge == 1) {
            dp.setMaxDate(calendar.getTimeInMillis());
        }
        pickDateDialog.setCancelable(true);
        pickDateDialog.setCanceledOnTouchOutside(true);
        pickDateDialog.show();
    }
}
