/* Stand-in for MPAndroidChart 3.0.x: only the members this app calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/** Vertical bars, one per entry, scaled to the largest value; x labels from the axis formatter. */
public class BarChart extends BarLineChartBase<BarData> {

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onTap(float x, float y) {
        // Only the first data set is hit-tested, whereas MPAndroidChart searches every data set
        // for the touched bar.
        IBarDataSet set = mData.getDataSetByIndex(0);
        int index = indexAt(x);
        if (set == null || index < 0 || (set instanceof BarDataSet && !((BarDataSet) set).isHighlightEnabled())) {
            highlightTapped(null, null);
            return;
        }
        BarEntry entry = set.getEntryForIndex(index);
        if (mIndicesToHighlight != null && mIndicesToHighlight[0].getX() == entry.getX()) {
            // tapping the highlighted bar again deselects it
            highlightTapped(null, null);
        } else {
            highlightTapped(new Highlight(entry.getX(), entry.getY(), 0), entry);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        IBarDataSet set = mData == null ? null : mData.getDataSetByIndex(0);
        if (set == null || set.getEntryCount() == 0 || !(set instanceof BarDataSet)) {
            return;
        }
        BarDataSet bars = (BarDataSet) set;
        // Bar heights run from zero up to the largest entry, ignoring the y axes' minimum and auto
        // scaling; no grid, axis lines or value texts are drawn, unlike MPAndroidChart.
        float max = 0f;
        for (BarEntry e : bars.getValues()) {
            max = Math.max(max, e.getY());
        }
        float labelSpace = dp(mXAxis.isEnabled() ? 16f : 0f);
        float bottom = getHeight() - offsetBottom() - labelSpace;
        float top = offsetTop();
        float slot = slotWidth();
        float barWidth = slot * mData.getBarWidth();
        int first = (int) Math.floor(mLowestVisibleX);
        int last = Math.min(bars.getEntryCount() - 1, (int) Math.ceil(mLowestVisibleX + visibleRange()));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(dp(10f));
        float[] labels = new float[Math.max(0, last - first + 1)];
        for (int i = first; i <= last; i++) {
            BarEntry e = bars.getEntryForIndex(i);
            float centerX = offsetLeft() + (i - mLowestVisibleX + 0.5f) * slot;
            float barTop = max <= 0f ? bottom : bottom - (bottom - top) * e.getY() / max;
            boolean highlighted = mIndicesToHighlight != null && mIndicesToHighlight[0].getX() == e.getX();
            mPaint.setColor(highlighted ? bars.getHighLightColor() : bars.getColor(i));
            canvas.drawRect(centerX - barWidth / 2f, barTop, centerX + barWidth / 2f, bottom, mPaint);
            labels[i - first] = e.getX();
            String label = mXAxis.getFormattedLabel(e.getX());
            if (label != null && label.length() > 0) {
                canvas.drawText(label, centerX, bottom + labelSpace, mTextPaint);
            }
            if (highlighted) {
                drawMarker(canvas, e, mIndicesToHighlight[0], centerX, barTop);
            }
        }
        mXAxis.mEntries = labels;
    }
}
