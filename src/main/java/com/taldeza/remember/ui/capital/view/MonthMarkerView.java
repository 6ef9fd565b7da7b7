/*
 * Draws the MPAndroidChart marker for a monthly bar chart. refreshContent fills one text line with
 * the month, principal and profit of the highlighted entry. draw then adds a downward triangle and
 * a thin vertical line from the triangle to the highlighted point, using the paints built in
 * initPaints. getOffset centres the marker horizontally on the point and shifts it up by the
 * chart's height.
 */
package com.taldeza.remember.ui.capital.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.taldeza.common.util.NumberFormatUtils;
import com.taldeza.remember.R;
import com.taldeza.remember.bean.CapitalMonthData;

import org.joda.time.DateTime;

public class MonthMarkerView extends MarkerView {


    private TextView contentView;

    public MonthMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        initPaints();

        contentView = (TextView) findViewById(R.id.tvContent);
    }

    /**
     * Holds the data of the last MyBarEntry shown; it is replaced each time such an entry is
     * refreshed.
     */
    CapitalMonthData monthData;

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The entry's data is read as Unix seconds and multiplied by 1000 for DateTime's
        // milliseconds in the device's default zone; for example, 86400 becomes 86,400,000 ms.
        // Null data gives an empty month, and data whose string is not a long makes parseLong
        // throw.
        String time = String.valueOf(e.getData());
        DateTime dateTime = e.getData() == null ? null : new DateTime(Long.parseLong(time) * 1000);
        String income;
        String captital;
        String month = dateTime == null ? "" : dateTime.toString("yyyy/MM");
        // Only a MyBarEntry carries month totals; for any other entry the text keeps whatever the
        // previous refresh set.
        if (e instanceof MyBarEntry) {
            monthData = ((MyBarEntry) e).getMonthData();
            if (monthData != null) {
                // Uses the same ten-million threshold as the list: 15,000,000 is shown as
                // formatNumber(1500.0) followed by 万.
                if (monthData.getSum_amount() >= 10000000)
                    captital = NumberFormatUtils.formatNumber(monthData.getSum_amount() / 10000.0) + "万";
                else
                    captital = NumberFormatUtils.formatNumber(monthData.getSum_amount());
                if (monthData.getSum_profit() >= 10000000)
                    income = NumberFormatUtils.formatNumber(monthData.getSum_profit() / 10000.0) + "万";
                else
                    income = NumberFormatUtils.formatNumber(monthData.getSum_profit());
            } else {
                captital = "0.00";
                income = "0.00";
            }
            contentView.setText(month + "\u2000本金" + captital + "\u2000收益" + income);
        }
        // The base MarkerView measures and lays itself out in this call, so the text must be set
        // beforehand for the size to fit it.
        super.refreshContent(e, highlight);
    }

    /**
     * Triangle size in pixels; the height is also the gap between the text area and the top of the
     * vertical line.
     */
    float arrowHeight = 38;
    float arrowWidth = 38;

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        // super.draw paints the inflated layout and restores the canvas, so the shapes below use
        // chart coordinates. The triangle's base sits at the text's height plus top padding, and a
        // 2-pixel-wide rectangle runs from the triangle's tip down to posY.
        super.draw(canvas, posX, posY);
        drawArrow(canvas, new MPPointF(posX, contentView.getHeight() + contentView.getPaddingTop()));
        drawBackground(canvas, new MPPointF(posX, contentView.getHeight() + contentView.getPaddingTop() + arrowHeight), new MPPointF(posX + 2, posY));

    }


    @Override
    public MPPointF getOffset() {
        // Moving left by half the width centres the marker on the point, and the negative chart
        // height moves it up by the full chart.
        return new MPPointF(-(getWidth() / 2), -getChartView().getHeight());
    }

    Paint backgroundPaint, arrowPaint;

    private void initPaints() {
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(ContextCompat.getColor(getContext(), R.color.color_36465D));

        arrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arrowPaint.setColor(ContextCompat.getColor(getContext(), R.color.color_DFEBF6));
        arrowPaint.setAntiAlias(true);
        arrowPaint.setStyle(Paint.Style.FILL);
    }


    protected void drawBackground(Canvas c, MPPointF topLefter, MPPointF rightBottom) {
        RectF round = new RectF(topLefter.getX(), topLefter.getY(), rightBottom.getX(), rightBottom.getY());
        c.drawRect(round, backgroundPaint);
    }

    /**
     * The base spans arrowWidth, centred on downL's x at downL's y, and the tip lies arrowHeight
     * lower, so the triangle points down.
     */
    protected void drawArrow(Canvas canvas, MPPointF downL) {
        Path path = new Path();
        path.moveTo(downL.getX() - arrowWidth / 2, downL.getY());
        path.lineTo(downL.getX() + arrowWidth / 2, downL.getY());
        path.lineTo(downL.getX(), downL.getY() + arrowHeight);
        path.close();
        canvas.drawPath(path, arrowPaint);
    }

}
