/*
 * Chart Entry that carries a selected flag, which every constructor takes as an argument and
 * duplicate carries into copies.
 */
package com.taldeza.remember.ui.capital.view;

import android.graphics.drawable.Drawable;
import android.os.Parcel;

import com.github.mikephil.charting.data.Entry;

public class LineEntry extends Entry {

  boolean selected;

  /**
   * Delegates to duplicate so copies keep the selected flag and the LineEntry type.
   */
  @Override public Entry copy() {
    return duplicate();
  }

  public LineEntry(boolean selected) {
    this.selected = selected;
  }

  /**
   * The flag is not read from the parcel; it comes from the argument.
   */
  public LineEntry(Parcel parcel, boolean selected) {
    super(parcel);
    this.selected = selected;

  }

  public LineEntry(float x, float y, Object data, boolean selected) {
    super(x, y, data);
    this.selected = selected;
  }

  @Override public float getX() {
    return super.getX();
  }

  public LineEntry(float x, float y, Drawable icon, boolean selected) {
    super(x, y, icon);
    this.selected = selected;
  }

  public LineEntry(float x, float y, Drawable icon, Object data, boolean selected) {
    super(x, y, icon, data);
    this.selected = selected;
  }

  public LineEntry(float x, float y, boolean selected) {
    super(x, y);
    this.selected = selected;
  }

  public LineEntry(float x, float y, boolean selected, Object data) {
    super(x, y, data);
    this.selected = selected;
  }

  public boolean isSelected() {
    return selected;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  /**
   * Returns a copy of this object.
   */
  public LineEntry duplicate() {
    // The copy shares the same data object and icon rather than cloning them.
    return new LineEntry(getX(), getY(), getIcon(), getData(), selected);
  }
}
