/*
 * Derives calendar fields from Date values and counts whole months between two yyyy-MM-dd strings.
 * getMonthsBetween parses both strings, splits them into year, month and day with the three field
 * getters, and calls getMaxDayOfMonth to detect an end date on the last day of February. Each call
 * builds its own Calendar in the default time zone, so no state is shared.
 */
package com.taldeza.remember.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    public static int getDayOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static int getMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.MONTH counts from 0, so 1 is added to give 1 to 12, the form getMaxDayOfMonth
        // and getMonthsBetween work with.
        return calendar.get(Calendar.MONTH) + 1;
    }

    public static int getYear(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR);
    }

    /**
     * 获取month月最大天数
     * @param year
     * @param month
     * @return
     */
    public static int getMaxDayOfMonth(int year,int month){
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month -1, 1);//把日期设置为当月第一天
        // month is 1-based here: February of a leap year gives 29, otherwise 28.
        return calendar.getActualMaximum(Calendar.DATE);
    }

    /**
     * 获取日期间隔月份数
     * @param start
     * @param end
     * @return
     */
    public static int getMonthsBetween (String start, String end){
        int between = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");//设置时间格式
            Date startDate = sdf.parse(start);
            Date nowDate = sdf.parse(end);

            int startDateYear = getYear(startDate);
            int startDateMonth = getMonth(startDate);
            int startDateDay = getDayOfMonth(startDate);

            int nowDateYear = getYear(nowDate);
            int nowDateMonth = getMonth(nowDate);
            int nowDateDay = getDayOfMonth(nowDate);

            // A partial month counts only when the end day reaches the start day: start day 15 and
            // end day 10 three months later gives 3 - 1 = 2.
            if(startDateDay > nowDateDay){
                // From day 31 of January to day 28 of a non-leap February in the same year, this
                // branch still gives 2 - 1 = 1 rather than 0.
                if(nowDateMonth == 2 && nowDateDay == getMaxDayOfMonth(nowDateYear,2)){//结束日期为2月最后一天时 不减一月
                    between = (nowDateYear - startDateYear)*12 + (nowDateMonth - startDateMonth);
                }else {
                    between = (nowDateYear - startDateYear)*12 + (nowDateMonth - startDateMonth) -1;//起始日期的天数大于结束日期的天数，就减一月
                }
            }else {
                between = (nowDateYear - startDateYear)*12 + (nowDateMonth - startDateMonth);//直接月份-月份 不需要-1
            }

        }catch (ParseException pe) {
            // On a parse failure between stays 0, so a bad string reads as no months apart.
            pe.printStackTrace();
        }
        return between;
    }
}
