/* Stand-in for MPAndroidChart 3.0.x: only the members this app calls. */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/** The data sets a chart draws. */
public class ChartData<T extends IDataSet<? extends Entry>> {

    protected List<T> mDataSets;
    protected IValueFormatter mValueFormatter;
    protected float mValueTextSize = 10f;
    protected int mValueTextColor = Color.BLACK;

    public ChartData(List<T> dataSets) {
        mDataSets = dataSets;
    }

    public ChartData(T dataSet) {
        mDataSets = new ArrayList<>();
        mDataSets.add(dataSet);
    }

    public int getDataSetCount() {
        return mDataSets == null ? 0 : mDataSets.size();
    }

    public T getDataSetByIndex(int index) {
        return mDataSets == null || index < 0 || index >= mDataSets.size() ? null : mDataSets.get(index);
    }

    /** Called after the entries of a data set changed; nothing is cached here. */
    public void notifyDataChanged() {
    }

    public void setValueFormatter(IValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public IValueFormatter getValueFormatter() {
        return mValueFormatter;
    }

    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }
}
