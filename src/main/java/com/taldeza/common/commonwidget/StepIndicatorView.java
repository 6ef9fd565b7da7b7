/*
 * Draws a three-step progress indicator: circles linked by line segments, with a number inside
 * each circle and a title below it. initPaints scales sizes by screen density, onMeasure works out
 * the vertical center and the three step centers from the width, and onDraw paints each step from
 * right to left. Steps at or before currentStep use normalPaint for the lines and circle and
 * activeColor for the number. Later steps use activePaint and inactiveColor. setCurrentStep
 * triggers a redraw.
 */
package com.taldeza.common.commonwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.taldeza.remember.R;

/**
 * 步骤指示器
 * 结尾计算方式：注意代码中 - getPaddingRight()
 */

public class StepIndicatorView extends View {
    Paint normalPaint;
    Paint activePaint;
    String[] stepNumbers = {"1", "2", "3"};
    String[] stepTitles = {"基础信息", "资质信息", "申请完成"};
    /**
     * Field initializers run after the superclass constructor, so getContext() is already set
     * here.
     */
    private int activeColor = ContextCompat.getColor(getContext(), R.color.colorAccent);
    public int inactiveColor = ContextCompat.getColor(getContext(), R.color.white);
    /**
     * Given in dp; initPaints turns it into pixels once.
     */
    int dotSize = 22; // 默认大小
    private int measuredWidth;
    /**
     * Replaced in initPaints by three dot sizes plus the vertical padding.
     */
    private int measuredHeight = 100;

    private float centerY;
    /**
     * Sized from stepNumbers, but onMeasure fills indexes 0 to 2 by hand, so the arrays must stay
     * at three entries.
     */
    private int[] stepCenters = new int[stepNumbers.length];
    int lineGap = 0;
    DisplayMetrics displayMetrics;
    float textSize = 13; // 字体大小
    int dotRadius = 0;  // 圆的半径
    int currentStep = 0;

    public StepIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public StepIndicatorView(Context context) {
        this(context, null);
    }

    /**
     * Every constructor ends in the three-argument one, which runs initPaints.
     */
    public StepIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initPaints() {

        displayMetrics = this.getResources().getDisplayMetrics();

        // dotSize and textSize are scaled by the screen density.
        this.dotSize = (int) (displayMetrics.density * dotSize);

        // Example: density 2 with no padding gives dotSize 44 and a height of 132 px.
        measuredHeight = dotSize * 3 + this.getPaddingTop() + getPaddingBottom();

        this.textSize = (int) (displayMetrics.density * textSize);

        // Also the x offset from a step center to where its line segments meet the circle.
        this.dotRadius = this.dotSize / 2;

        normalPaint = new Paint();
        normalPaint.setAntiAlias(true);
        normalPaint.setColor(this.inactiveColor);
        normalPaint.setStyle(Paint.Style.STROKE);
        normalPaint.setStrokeWidth(this.getResources().getDimension(R.dimen.space_3));

        activePaint = new Paint();
        activePaint.setAntiAlias(true);
        activePaint.setColor(activeColor);
        activePaint.setStyle(Paint.Style.STROKE);
        activePaint.setStrokeWidth(this.getResources().getDimension(R.dimen.space_3));

    }


    public StepIndicatorView setColors(int completed, int fuzz) {
        // Only the line and circle paints change; the number colors still come from activeColor
        // and inactiveColor.
        normalPaint.setColor(completed);
        activePaint.setColor(fuzz);

        return this;
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Figure out how wide we are going to be
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            // With an UNSPECIFIED width the previous value is kept, which starts at 0.
            measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        }

        // Figure out how tall we are going to be
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            // The height is capped by the parent but never grows beyond the intrinsic height.
            measuredHeight = Math.min(measuredHeight, MeasureSpec.getSize(heightMeasureSpec));
        }
        this.setMeasuredDimension(measuredWidth, measuredHeight);

        //计算
        centerY = 0.5f * measuredHeight - dotRadius;
        stepCenters[1] = this.measuredWidth / 2;
        // Example: width 1080 and dotSize 44 give a lineGap of 316 and centers 202, 540 and 878.
        lineGap = this.measuredWidth / 3 - dotSize;

        stepCenters[0] = stepCenters[1] - lineGap - dotRadius;
        stepCenters[2] = stepCenters[1] + lineGap + dotRadius;

    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i = stepNumbers.length - 1; i >= 0; i--) {
            drawStep(canvas, i);

            drawLabel(canvas, new Rect(stepCenters[i] - dotRadius, (int) centerY - dotRadius,
                            stepCenters[i] + dotRadius, (int) centerY + dotRadius),
                    stepNumbers[i], i <= currentStep ? activeColor : inactiveColor);

            // Measured with the default text size rather than textSize, but drawLabel only uses
            // the rect's center x and its vertical bounds.
            float v = normalPaint.measureText(stepTitles[i]);
            // The title box starts 20 raw px below the circle's bottom and is about one dot size
            // tall.
            drawLabel(canvas, new Rect(stepCenters[i] - (int) (v / 2),
                            (int) (centerY + dotSize / 2 + 20),
                            (int) (v / 2) + stepCenters[i],
                            (int) (centerY + dotSize / 2 * 2 + 20)),
                    stepTitles[i],
                    inactiveColor);

        }
    }


    private void drawLabel(Canvas canvas, Rect targetRect, String text, int color) {

        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(3);
        paint.setTextSize(textSize);
        paint.setColor(color);
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        // Centers the text vertically: fontMetrics.top is negative, so subtracting top and bottom
        // moves the baseline to the middle of the rect.
        int baseline = (targetRect.bottom + targetRect.top
                - fontMetrics.bottom - fontMetrics.top) / 2;
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, targetRect.centerX(), baseline, paint);
    }

    public void drawStep(Canvas canvas, int i) {
        Paint paint = (i <= currentStep) ? normalPaint : activePaint;

        // The first step's left segment starts further right by the left padding, and the last
        // step's right segment ends earlier by the right padding.
        int lineStartX = i == 0 ? stepCenters[i] - dotRadius - lineGap / 2 + getPaddingLeft() : stepCenters[i] - dotRadius - lineGap / 2;
        int lineEndX = stepCenters[i] - dotSize / 2;
        canvas.drawLine(lineStartX, centerY, lineEndX, centerY, paint);

        int lineStartX2 = stepCenters[i] + dotRadius;
        int lineEndX2 = i == stepNumbers.length-1 ? stepCenters[i] + dotRadius + lineGap / 2 - getPaddingRight() : stepCenters[i] + dotRadius + lineGap / 2;
        canvas.drawLine(lineStartX2, centerY, lineEndX2, centerY, paint);

        // A new Paint uses the default FILL style, so the dot is solid in the line color while the
        // lines stay strokes.
        Paint paint1 = new Paint();
        paint1.setColor(paint.getColor());
        // Cap and join stay set on the shared paint and affect lines drawn by later calls, not the
        // two above.
        paint.setStrokeJoin(Paint.Join.ROUND); // 线条端点设为圆形
        paint.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawCircle(stepCenters[i], centerY, dotSize / 2, paint1);
    }

    public void setCurrentStep(int currentStep) {
        // No range check: 2 or more marks all three steps, and a negative value marks none.
        this.currentStep = currentStep;
        invalidate();
    }
}
