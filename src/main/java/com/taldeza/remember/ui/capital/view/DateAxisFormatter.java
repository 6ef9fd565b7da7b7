/*
 * Turns x-axis values of an MPAndroidChart chart into date labels. Each value is truncated to an
 * index into the entries of the chart's first data set, and that entry's data holds a timestamp in
 * seconds. The mode picks the pattern, and in day mode lastYear carries state between calls, so a
 * label depends on the labels drawn before it.
 */
package com.taldeza.remember.ui.capital.view;

import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

import org.joda.time.DateTime;

public class DateAxisFormatter implements com.github.mikephil.charting.formatter.IAxisValueFormatter {

  /**
   * Modes are compared with ==, so the constructor should be given one of the constants below.
   */
  String mode = MODE_MONTH;

  public static final String MODE_DAY = "day";
  public static final String MODE_MONTH = "month";
  public static final String MODE_YM = "ym";
  /**
   * In ym mode, 2 labels only positions 0, 5 and 11; any other value labels every third position.
   */
  int ymStyle = 1;

  private com.github.mikephil.charting.charts.BarLineChartBase<?> chart;
  com.github.mikephil.charting.data.DataSet barData;
  List<BarEntry> entries;
  /**
   * Starts at 0, so the first day-mode label always shows the full date.
   */
  int lastYear;

  public void setYmStyle(int ymStyle) {
    this.ymStyle = ymStyle;
  }

  public DateAxisFormatter(com.github.mikephil.charting.charts.BarLineChartBase<?> chart, String mode) {

    this.mode = mode;
    this.chart = chart;
    // The chart must already hold data with at least one data set when this is built.
    this.barData = (com.github.mikephil.charting.data.DataSet) ((com.github.mikephil.charting.data.ChartData) chart.getData()).getDataSetByIndex(0);
    this.entries = barData.getValues();
    lastYear = 0;
  }

  public String formatLabel(float value, com.github.mikephil.charting.components.AxisBase axis) {
    String label = "";
    int index = (int) value;
    if (index == entries.size()) {
      return label;
    } else {
      if (mode == MODE_MONTH)
        label = String.valueOf(entries.get(index).getData());
      else if (mode == MODE_DAY)
        label = String.valueOf(entries.get(index).getData());
      else if (mode == MODE_YM)
        label = String.valueOf(entries.get(index).getData());
    }
    return label;
  }

  @Override public String getFormattedValue(float value, com.github.mikephil.charting.components.AxisBase axis) {

    // Re-read on every call so entries added to the data set after construction are indexed too.
    entries = barData.getValues();
    int index = (int) value;
    String label = "";
    if (value < 0) {
      return "";
    }

    if (index >= entries.size()) {
      return "";
    }

    // 如果x对应的数据为空，则不显示
    if (entries.get(index).getData() == null) return "";
    // Seconds times 1000 gives the milliseconds DateTime expects.
    label = formatDate(value, Long.valueOf((String.valueOf(entries.get(index).getData()))) * 1000L);
    return label;
  }

  public String formatDate(float value, Long date) {
    String label = "";
    DateTime dateTime = new DateTime(date);

    if (mode == MODE_MONTH) {
      if (dateTime.getMonthOfYear() == 1) {
        label = dateTime.toString("yyyy年");
      } else {
        label = dateTime.toString("M月");
      }
    } else if (mode == MODE_DAY) {
      // Prints the year only when it differs from the previous label's year, so two consecutive
      // days of one year give yyyy.MM.dd and then MM.dd.
      if (lastYear != dateTime.getYear()) {
        lastYear = dateTime.getYear();
        label = dateTime.toString("yyyy.MM.dd");
      } else {
        label = dateTime.toString("MM.dd");
      }
    } else if (mode == MODE_YM) {
      if (ymStyle == 2) {
        if (value == 5 || value == 11) {
          return dateTime.toString("yyyy/MM");
        } else if (value == 0) {
          // Position 0 is prefixed with an ideographic space; other positions fall through to an
          // empty label.
          return "　" + dateTime.toString("yyyy/MM");
        }
      } else {
        // Positions 0, 3, 6 and 9 are labelled, and the rest stay empty.
        if (value % 3 == 0) {
          return dateTime.toString("yyyy/MM");
        }
      }
    }

    return label;
  }
}
