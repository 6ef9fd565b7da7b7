/*
 * A TextView that draws a horizontal line on each side of its text at half its height, leaving a
 * 20 px gap next to the text. The line thickness and color come from XML attributes. When
 * lineWidthType is true, the lines run out to the view's edges. Otherwise each line runs from the
 * gap outward by the matching padding. The text width is measured again on every draw from the
 * current text.
 */
package com.taldeza.common.commonwidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.taldeza.remember.R;

public class TextLineView extends TextView {

    /**
     * Line thickness in pixels; the lineHeight attribute replaces this default of 4.
     */
    public float lineHeight  = 4f;//下划线高度
    /**
     * 0 means the paint keeps its current color.
     */
    private int   lineColor;

    float textWidth;
    float lineOffset;
    boolean lineWidthType = false;

    public TextLineView(Context context) {
        super(context);

        initAttributes(null, 0);
    }

    public TextLineView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttributes(attrs, 0);
    }

    public TextLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initAttributes(attrs, defStyle);
    }

    private void initAttributes(AttributeSet attrs, int defStyle) {
        final TypedArray a = getContext().obtainStyledAttributes(
                                                                    attrs, R.styleable.TextLineView,
                                                                    defStyle, 0
        );

        lineHeight = a.getDimension(
                                       R.styleable.TextLineView_lineHeight,
                                       lineHeight
        );
        lineWidthType = a.getBoolean(
                                            R.styleable.TextLineView_lineWidthType,
                                            false
        );

        lineColor = a.getColor(R.styleable.TextLineView_lineColor, 0);

        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int lPadding = getPaddingLeft();
        int rPadding = getPaddingRight();
        int width = getWidth();
        int hight = getHeight();
        // Measures the whole text as one line; the lines are placed around it as if it were
        // centered.
        textWidth = getPaint().measureText(getText().toString());
        if (lineWidthType) {
            // Worked example: with width 300 and textWidth 100, the left line spans 0 to 80 and
            // the right line spans 220 to 300.
            canvas.drawLine(0f, hight * .5f, (width - textWidth) / 2 - 20, hight * .5f, getCustomPaint());
            canvas.drawLine((width + textWidth) / 2 + 20, hight * .5f, width, hight * .5f, getCustomPaint());
        } else {
            // With width 300, textWidth 100 and 30 px padding on each side, the left line spans 70
            // to 80 and the right line spans 220 to 230. Each line is padding minus 20 long.
            canvas.drawLine((width - textWidth) / 2 - lPadding, hight * .5f, (width - textWidth) / 2 - 20, hight * .5f, getCustomPaint());
            canvas.drawLine((width + textWidth) / 2 + 20, hight * .5f, (width + textWidth) / 2 + rPadding, hight * .5f, getCustomPaint());
        }


    }

    /**
     * Returns the view's own text Paint after setting its stroke width and, when lineColor is
     * nonzero, its color.
     */
    public Paint getCustomPaint() {
        Paint paint = getPaint();
        paint.setStrokeWidth(lineHeight);
        if (lineColor != 0) {
            paint.setColor(lineColor);
        }
        return paint;
    }


}
