/* Stand-in for MPAndroidChart 3.0.x: only the members this app calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.MPPointF;

/** A pie (or donut) of the entries of one data set; slice sizes follow the values. */
public class PieChart extends Chart<PieData> {

    private boolean mUsePercentValues;
    private boolean mDrawHole = true;
    private int mHoleColor = Color.WHITE;
    private float mHoleRadiusPercent = 50f;
    /**
     * Stored but never drawn here; MPAndroidChart paints a translucent ring of this radius around
     * the hole.
     */
    private float mTransparentCircleRadiusPercent = 55f;
    private boolean mDrawCenterText = true;
    private CharSequence mCenterText = "";
    private int mCenterTextColor = Color.BLACK;
    private float mCenterTextSize = 12f;
    /**
     * Only stored; this stub handles no touch, so slices can neither be rotated nor tapped to
     * highlight, unlike MPAndroidChart.
     */
    private boolean mRotationEnabled = true;
    private boolean mDrawEntryLabels = true;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadiusPercent = percent;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
    }

    public void setCenterTextColor(int color) {
        mCenterTextColor = color;
    }

    public void setCenterTextSize(float sizeDp) {
        mCenterTextSize = sizeDp;
    }

    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        PieDataSet set = mData == null ? null : mData.getDataSetByIndex(0);
        if (set == null || set.getEntryCount() == 0) {
            return;
        }
        float total = 0f;
        for (PieEntry e : set.getValues()) {
            total += Math.abs(e.getValue());
        }
        if (total <= 0f) {
            return;
        }
        float left = offsetLeft(), top = offsetTop();
        float width = getWidth() - left - offsetRight();
        float height = getHeight() - top - offsetBottom();
        float radius = Math.max(0f, Math.min(width, height) / 2f);
        MPPointF c = new MPPointF(left + width / 2f, top + height / 2f);
        RectF oval = new RectF(c.x - radius, c.y - radius, c.x + radius, c.y + radius);
        IValueFormatter formatter = mData.getValueFormatter();
        mTextPaint.setColor(Color.DKGRAY);
        mTextPaint.setTextSize(dp(11f));
        mTextPaint.setTextAlign(android.graphics.Paint.Align.CENTER);
        float angle = 270f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = 360f * Math.abs(e.getValue()) / total;
            mPaint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, mPaint);
            float value = mUsePercentValues ? 100f * Math.abs(e.getValue()) / total : e.getValue();
            String text = formatter == null ? String.valueOf(value) : formatter.getFormattedValue(value, e, 0, mViewPortHandler);
            double mid = Math.toRadians(angle + sweep / 2f);
            float r = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE ? radius * 1.1f : radius * 0.8f;
            canvas.drawText(text, c.x + (float) (r * Math.cos(mid)), c.y + (float) (r * Math.sin(mid)), mTextPaint);
            if (mDrawEntryLabels && e.getLabel() != null) {
                canvas.drawText(e.getLabel(), c.x + (float) (radius * 0.6f * Math.cos(mid)), c.y + (float) (radius * 0.6f * Math.sin(mid)), mTextPaint);
            }
            angle += sweep;
        }
        if (mDrawHole) {
            mPaint.setColor(mHoleColor);
            canvas.drawCircle(c.x, c.y, radius * mHoleRadiusPercent / 100f, mPaint);
        }
        if (mDrawCenterText && mCenterText.length() > 0) {
            mTextPaint.setColor(mCenterTextColor);
            mTextPaint.setTextSize(dp(mCenterTextSize));
            canvas.drawText(mCenterText.toString(), c.x, c.y, mTextPaint);
        }
    }
}
