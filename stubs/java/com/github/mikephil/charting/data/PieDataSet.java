/* Stand-in for MPAndroidChart 3.0.x: only the members this app calls. */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {

    public enum ValuePosition {
        INSIDE_SLICE, OUTSIDE_SLICE
    }

    float mSliceSpace;
    float mSelectionShift = 18f;
    int mValueLineColor = Color.BLACK;
    float mValueLinePart1OffsetPercentage = 75f;
    float mValueLinePart1Length = 0.3f;
    float mValueLinePart2Length = 0.4f;
    ValuePosition mYValuePosition = ValuePosition.INSIDE_SLICE;

    public PieDataSet(List<PieEntry> values, String label) {
        super(values, label);
    }

    /**
     * The library clamps this to 0–20 and converts dp to pixels; kept raw here.
     */
    public void setSliceSpace(float spaceDp) {
        mSliceSpace = spaceDp;
    }

    /**
     * Not converted from dp, unlike the library.
     */
    public void setSelectionShift(float shift) {
        mSelectionShift = shift;
    }

    public void setValueLineColor(int color) {
        mValueLineColor = color;
    }

    public void setValueLinePart1OffsetPercentage(float percent) {
        mValueLinePart1OffsetPercentage = percent;
    }

    public void setValueLinePart1Length(float length) {
        mValueLinePart1Length = length;
    }

    public void setValueLinePart2Length(float length) {
        mValueLinePart2Length = length;
    }

    public void setYValuePosition(ValuePosition position) {
        mYValuePosition = position;
    }

    public ValuePosition getYValuePosition() {
        return mYValuePosition;
    }
}
