/* Stand-in for MPAndroidChart 3.0.x: only the members this app calls. */
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;
import android.os.Parcel;

/** A value at a position on the x-axis, with optional attached data and icon. */
public class Entry {

    private float x;
    private float y;
    private Object data;
    private Drawable icon;

    public Entry() {
    }

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Entry(float x, float y, Object data) {
        this(x, y);
        this.data = data;
    }

    public Entry(float x, float y, Drawable icon) {
        this(x, y);
        this.icon = icon;
    }

    public Entry(float x, float y, Drawable icon, Object data) {
        this(x, y, data);
        this.icon = icon;
    }

    protected Entry(Parcel in) {
        x = in.readFloat();
        y = in.readFloat();
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public Object getData() {
        return data;
    }

    public Drawable getIcon() {
        return icon;
    }

    public Entry copy() {
        return new Entry(x, y, icon, data);
    }

    /** Same position, value and data. */
    public boolean equalTo(Entry e) {
        return e != null && e.data == data && Math.abs(e.x - x) <= 0.00001f && Math.abs(e.y - y) <= 0.00001f;
    }
}
