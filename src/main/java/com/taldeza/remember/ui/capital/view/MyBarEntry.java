/*
 * BarEntry that can carry a CapitalMonthData alongside its usual data object. Only the constructor
 * that takes one sets the field, and every other constructor leaves it null until setMonthData is
 * called.
 */
package com.taldeza.remember.ui.capital.view;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.data.BarEntry;
import com.taldeza.remember.bean.CapitalMonthData;

public class MyBarEntry extends BarEntry {
  public CapitalMonthData getMonthData() {
    return monthData;
  }

  public void setMonthData(CapitalMonthData monthData) {
    this.monthData = monthData;
  }

  /**
   * Public, so it can also be written directly without the setter.
   */
  public CapitalMonthData monthData;

  public MyBarEntry(float x, float[] vals) {
    super(x, vals);
  }

  public MyBarEntry(float x, float[] vals, Object data) {
    super(x, vals, data);
  }

  public MyBarEntry(float x, float[] vals, Drawable icon) {
    super(x, vals, icon);
  }

  public MyBarEntry(float x, float[] vals, Drawable icon, Object data) {
    super(x, vals, icon, data);
  }

  public MyBarEntry(float x, float y) {
    super(x, y);
  }

  public MyBarEntry(float x, float y, Object data, CapitalMonthData monthData) {
    super(x, y, data);
    this.monthData = monthData;
  }

  public MyBarEntry(float x, float y, Drawable icon) {
    super(x, y, icon);
  }

  public MyBarEntry(float x, float y, Drawable icon, Object data) {
    super(x, y, icon, data);
  }
}
