/*
 * Draws a centered bitmap with a progress arc around it and animates the arc by itself.
 * Construction starts a repeating 500 ms linear animator, and each update turns the animated
 * fraction into a progress of 0 to 100 through setProgress, which invalidates the view. onDraw
 * then redraws the arc with a sweep scaled from that progress. It switches the arc color between
 * white and red on each draw according to frameCount parity. The paint, progress and frameCount
 * fields are shared between the animator callback and the drawing code.
 */
package com.taldeza.common.commonwidget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.nineoldandroids.animation.ValueAnimator;
import com.taldeza.remember.R;

public class CircleProgressView extends View {


    private Paint paint;
    /**
     * 最大扫过角度
     */
    private float maxSweep = 359;
    /**
     * 圆弧的外接矩形区域
     */
    private RectF arcRect = new RectF();
    /**
     * 当前进度
     */
    private int progress = 0;
    /**
     * 中间提示矩形图片
     */
    private Bitmap centerBitmap;
    private float animatedValue = 0;
    /**
     * Incremented at the end of every onDraw, so its parity picks the arc color for the next draw.
     */
    private int frameCount = 1;
    public ValueAnimator animator;

    public CircleProgressView(Context context) {
        super(context);
        initView();
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void initView() {
        // Decoded once here; onDraw reads its size on every draw, so it must not be null.
        centerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.back1);
        paint = new Paint();
        // Starting here means the view animates as soon as it exists, with no call needed from its
        // user.
        startAnimation();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    private void drawArc(Canvas canvas, Paint paint, int angle, int sweep) {
        // reset() 会清除颜色，先保存再恢复
        int color = paint.getColor();
        paint.reset();
        paint.setColor(color);
        paint.setStrokeWidth(10f);
        paint.setStyle(Paint.Style.STROKE);
        Path path = new Path();
        // With angle -90 the start is +90 degrees, which is the bottom of the oval in Android's
        // clockwise-from-3-o'clock system, and a positive sweep runs clockwise.
        path.addArc(arcRect, -angle, sweep);
        canvas.drawPath(path, paint);
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // The arc's bounding box is rebuilt from the current measured size on each draw, so it
        // follows later size changes.
        arcRect = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
        float left = getMeasuredWidth() / 2 - centerBitmap.getWidth() / 2;
        float top = getMeasuredHeight() / 2 - centerBitmap.getHeight() / 2;
        canvas.drawBitmap(centerBitmap, left, top, new Paint());
        if (frameCount % 2 == 0) {
            paint.setColor(Color.parseColor("#ffffff"));
        } else {
            paint.setColor(Color.parseColor("#FF3030"));
        }
        // Example: progress 50 gives 359 / 100 * 50 = 179.5, which the int cast truncates to a 179
        // degree sweep.
        drawArc(canvas, this.paint, -90, (int) (maxSweep / 100 * getProgress()));
        frameCount++;
        canvas.restore();
    }

    public int getProgress() {
        return progress;
    }

    public void startAnimation() {
        // Cancelling first keeps a single animator writing progress when startAnimation is called
        // again.
        cancelAnimation();
        buildAnimator(0.0f, 1.0f, 500);
    }

    public void cancelAnimation() {
        if (animator != null) {
            clearAnimation();
            // Repeat count is cleared before cancel and end so the infinite animator does not
            // restart.
            animator.setRepeatCount(0);
            animator.cancel();
            animator.end();
        }
    }

    private ValueAnimator buildAnimator(final float start, final float end,
                                   long duration) {
        animator = ValueAnimator.ofFloat(new float[]{start, end});
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        // -1 and 1 are the ValueAnimator INFINITE and RESTART values, so the animation loops from
        // 0 to 1 without reversing.
        animator.setRepeatCount(-1);
        animator.setRepeatMode(1);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animatedValue = (Float) animation.getAnimatedValue();
                // Fraction 0..1 maps to progress 0..100; for example 0.437 becomes 43.
                setProgress((int)(animatedValue * 100));
            }
        });
        if (!animator.isRunning()) {
            animator.start();
        }
        return animator;
    }
}
