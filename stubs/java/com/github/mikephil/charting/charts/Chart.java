/* Stand-in for MPAndroidChart 3.0.x: only the members this app calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Base of the charts: holds the data, the highlighted values and the shared settings, and draws plainly. */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends ViewGroup {

    protected T mData;
    /**
     * Like the legend below, this is kept but never rendered; this stub draws no description text
     * or legend, unlike MPAndroidChart.
     */
    protected final Description mDescription = new Description();
    protected final Legend mLegend = new Legend();
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected Highlight[] mIndicesToHighlight;
    protected OnChartValueSelectedListener mSelectionListener;
    protected IMarker mMarker;
    protected boolean mTouchEnabled = true;
    protected boolean mHighlightPerTapEnabled = true;
    protected float mExtraLeftOffset, mExtraTopOffset, mExtraRightOffset, mExtraBottomOffset;
    protected float mMinOffset = 15f;
    protected float mDragDecelerationFrictionCoef = 0.9f;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /**
     * This is empty here, so child views are never laid out; MPAndroidChart lays each child out
     * over the chart's full bounds.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    public void setData(T data) {
        mData = data;
        mIndicesToHighlight = null;
        notifyDataSetChanged();
    }

    public T getData() {
        return mData;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTapEnabled = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    public void setMarker(IMarker marker) {
        mMarker = marker;
    }

    /**
     * Stored without MPAndroidChart's clamping to below 1, and no drag deceleration happens in
     * this stub.
     */
    public void setDragDecelerationFrictionCoef(float coef) {
        mDragDecelerationFrictionCoef = coef;
    }

    public void setMinOffset(float minOffset) {
        mMinOffset = minOffset;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraLeftOffset = left;
        mExtraTopOffset = top;
        mExtraRightOffset = right;
        mExtraBottomOffset = bottom;
    }

    public void setExtraLeftOffset(float offset) {
        mExtraLeftOffset = offset;
    }

    public void setExtraTopOffset(float offset) {
        mExtraTopOffset = offset;
    }

    public void setExtraRightOffset(float offset) {
        mExtraRightOffset = offset;
    }

    public void setExtraBottomOffset(float offset) {
        mExtraBottomOffset = offset;
    }

    /** Sets the highlighted values without telling the listener; null clears them. */
    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs == null || highs.length == 0 ? null : highs;
        invalidate();
    }

    /** The data changed: draw again. */
    public void notifyDataSetChanged() {
        invalidate();
    }

    /** Drawn at once (the stand-in does not animate). */
    public void animateY(int durationMillis) {
        invalidate();
    }

    /**
     * The duration and easing are ignored; MPAndroidChart animates the values in over that time
     * with the chosen curve.
     */
    public void animateY(int durationMillis, Easing.EasingOption option) {
        invalidate();
    }

    /** Highlights a value the user tapped and tells the listener; null deselects. */
    protected void highlightTapped(Highlight high, Entry entry) {
        if (high == null || entry == null) {
            highlightValues(null);
            if (mSelectionListener != null) {
                mSelectionListener.onNothingSelected();
            }
        } else {
            highlightValues(new Highlight[]{high});
            if (mSelectionListener != null) {
                mSelectionListener.onValueSelected(entry, high);
            }
        }
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    protected float offsetLeft() {
        return dp(mMinOffset + mExtraLeftOffset);
    }

    protected float offsetTop() {
        return dp(mMinOffset + mExtraTopOffset);
    }

    protected float offsetRight() {
        return dp(mMinOffset + mExtraRightOffset);
    }

    protected float offsetBottom() {
        return dp(mMinOffset + mExtraBottomOffset);
    }

    /** Draws the marker for the highlighted entry at a position in the view. */
    protected void drawMarker(Canvas canvas, Entry entry, Highlight high, float x, float y) {
        if (mMarker != null && entry != null) {
            mMarker.refreshContent(entry, high);
            mMarker.draw(canvas, x, y);
        }
    }
}
