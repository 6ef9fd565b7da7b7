/*
 * An ImageView that, after setRightPoint(true), paints a red circle over its image on every draw
 * until setRightPoint(false) is called.
 */
package com.taldeza.remember.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that can show a small red dot at its top-right corner (e.g. unread messages).
 */
public class RightPointImageView extends ImageView {
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean showPoint;

    public RightPointImageView(Context context) {
        this(context, null);
    }

    public RightPointImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pointPaint.setColor(Color.RED);
    }

    public void setRightPoint(boolean show) {
        showPoint = show;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showPoint) {
            // The radius is 4dp, which is 8px at density 2, and the centre sits 8px in from the
            // padded right and top edges, so the dot touches both. It is drawn after super.onDraw
            // so that it sits above the image.
            float radius = 4 * getResources().getDisplayMetrics().density;
            canvas.drawCircle(getWidth() - getPaddingRight() - radius, getPaddingTop() + radius, radius, pointPaint);
        }
    }
}
