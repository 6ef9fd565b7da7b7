/* Stand-in for MPAndroidChart 3.0.x: only the members this app calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/** Charts with an x-axis: shows a window of the x range that can be dragged sideways. */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {

    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis();
    protected final YAxis mAxisRight = new YAxis();
    protected boolean mDrawGridBackground;
    protected boolean mAutoScaleMinMaxEnabled;
    protected boolean mDragEnabled = true;
    protected boolean mScaleXEnabled = true;
    protected boolean mScaleYEnabled = true;
    /**
     * These scale and pinch flags are only stored; this stub never zooms, unlike MPAndroidChart,
     * which scales the view on pinch when they are set.
     */
    protected boolean mPinchZoomEnabled;
    protected float mVisibleXRangeMinimum;
    protected float mVisibleXRangeMaximum;
    /** The first x value shown at the left edge. */
    protected float mLowestVisibleX;
    private float downX;
    private float lastX;
    private boolean dragging;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /**
     * Only stored; this stub draws no grid background, unlike MPAndroidChart.
     */
    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        mAutoScaleMinMaxEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public void setVisibleXRangeMinimum(float minXRange) {
        mVisibleXRangeMinimum = minXRange;
        invalidate();
    }

    /**
     * Here the maximum sets a fixed window width in slots rather than a zoom limit. For example,
     * 30 entries with a maximum of 7 and a minimum of 0 show 7 slots; dragging pans this window
     * but nothing can zoom it.
     */
    public void setVisibleXRangeMaximum(float maxXRange) {
        mVisibleXRangeMaximum = maxXRange;
        clampWindow();
        invalidate();
    }

    /** Number of x slots shown at once. */
    protected float visibleRange() {
        float count = Math.max(1, entryCount());
        return mVisibleXRangeMaximum > 0 ? Math.max(mVisibleXRangeMaximum, Math.min(mVisibleXRangeMinimum, count)) : count;
    }

    protected int entryCount() {
        return mData == null || mData.getDataSetByIndex(0) == null ? 0 : mData.getDataSetByIndex(0).getEntryCount();
    }

    protected float slotWidth() {
        return (getWidth() - offsetLeft() - offsetRight()) / visibleRange();
    }

    private void clampWindow() {
        mLowestVisibleX = Math.max(0f, Math.min(mLowestVisibleX, entryCount() - visibleRange()));
    }

    @Override
    public void notifyDataSetChanged() {
        clampWindow();
        super.notifyDataSetChanged();
    }

    /** The entry index under a point of the view, or -1. */
    protected int indexAt(float x) {
        float slot = slotWidth();
        if (slot <= 0 || x < offsetLeft()) {
            return -1;
        }
        int index = (int) Math.floor(mLowestVisibleX + (x - offsetLeft()) / slot);
        return index < entryCount() ? index : -1;
    }

    protected abstract void onTap(float x, float y);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                }
                if (dragging && mDragEnabled && slotWidth() > 0) {
                    mLowestVisibleX -= (event.getX() - lastX) / slotWidth();
                    clampWindow();
                    invalidate();
                }
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging && mHighlightPerTapEnabled) {
                    onTap(event.getX(), event.getY());
                }
                return true;
            default:
                return true;
        }
    }
}
