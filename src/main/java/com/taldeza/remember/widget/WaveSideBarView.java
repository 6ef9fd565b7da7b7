/*
 * Vertical letter index bar drawn on a Canvas: letters sit in evenly spaced rows, and while the
 * bar is touched a colored bulge grows from the right edge at the finger's height, with a ball
 * carrying the enlarged selected letter. dispatchTouchEvent maps the touch y to a row index,
 * stores it in selectedIndex and reports each newly entered letter to the listener. An animator
 * drives waveProgress from its current value to 1 on press and back to 0 on release. onMeasure
 * derives the row height and letter x from the size, and onDraw paints letters, wave, ball and
 * selected letter in that order, so later shapes cover earlier ones.
 */
package com.taldeza.remember.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.taldeza.remember.R;

import java.util.Arrays;
import java.util.List;

public class WaveSideBarView extends View {
    private static final String TAG = "WaveSlideBarView";

    //字体颜色
    private int letterColor;

    //波浪色
    private int waveColor;

    //选中字体颜色
    private int selectedLetterColor;

    //字体大小
    private float letterSize;

    //选中字体大小
    private float selectedLetterSize;

    //字体X坐标
    private float letterX;

    //圆球X坐标
    private float ballX;

    //选中字体Y坐标
    private float selectedLetterY;

    //圆球半径
    private int ballRadius;

    //波浪半径
    private int waveRadius;

    //波浪Path
    private Path wavePath = new Path();

    //画圆Path
    private Path bubblePath = new Path();

    //焦点坐标
    private int touchY;

    //字母
    private List<String> letters;

    //每个字母高度
    private int itemHeight;

    /**
     * Both are set in onMeasure; width is the right edge that the wave and the ball grow from.
     */
    private int width;
    private int height;

    //波浪高度比例(0-1)
    private float waveProgress;

    //字母画笔
    private Paint letterPaint = new Paint();
    /**
     * Paints the enlarged letter inside the ball, while letterPaint is reset and reconfigured on
     * every draw.
     */
    private Paint selectedPaint = new Paint();
    private Paint wavePaint = new Paint();

    //选中字体index
    private int selectedIndex = -1;

    //波浪动画
    ValueAnimator animator;

    //Top Padding
    private int topPadding;

    //字母改变监听器
    private OnTouchLetterChangeListener listener;


    public WaveSideBarView(Context context) {
        this(context, null);
    }

    public WaveSideBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveSideBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    /**
     * Defaults come from resources and fixed colors, and XML attributes then override them.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        letters = Arrays.asList(context.getResources().getStringArray(R.array.waveSideBarLetters));
        letterColor = Color.parseColor("#A4ACB6");
        waveColor = Color.parseColor("#be69be91");
        selectedLetterColor = context.getResources().getColor(android.R.color.white);
        letterSize = context.getResources().getDimensionPixelSize(R.dimen.textSize_sidebar);
        selectedLetterSize = context.getResources().getDimensionPixelSize(R.dimen.large_textSize_sidebar);
        topPadding = context.getResources().getDimensionPixelSize(R.dimen.textSize_sidebar_padding);
        waveRadius = context.getResources().getDimensionPixelSize(R.dimen.radius_sidebar);
        ballRadius = context.getResources().getDimensionPixelSize(R.dimen.ball_radius_sidebar);

        if (attrs != null) {
            // Indices 0 to 6 are letter color, wave color, selected color, letter size, selected
            // size, wave radius and ball radius.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.WaveSideBarView);
            letterColor = typedArray.getColor(0, letterColor);
            selectedLetterColor = typedArray.getColor(2, selectedLetterColor);
            // XML values here are read as plain numbers and used directly as pixels by the paints
            // and paths.
            letterSize = typedArray.getFloat(3, letterSize);
            selectedLetterSize = typedArray.getFloat(4, selectedLetterSize);
            waveColor = typedArray.getColor(1, waveColor);
            waveRadius = typedArray.getInt(5, waveRadius);
            ballRadius = typedArray.getInt(6, ballRadius);
            typedArray.recycle();
        }
        // wavePaint is rebuilt so it carries the final wave color, and it fills both the wave and
        // the ball.
        wavePaint = new Paint();
        wavePaint.setAntiAlias(true);
        wavePaint.setStyle(Paint.Style.FILL);
        wavePaint.setColor(waveColor);

        selectedPaint.setAntiAlias(true);
        selectedPaint.setColor(selectedLetterColor);
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setTextSize(selectedLetterSize);
        selectedPaint.setTextAlign(Paint.Align.CENTER);


    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Touches are handled here, ahead of onTouchEvent: returning false on a down outside the
        // strip lets that gesture go elsewhere, and returning true otherwise keeps the gesture
        // coming to this view.
        final int oldSelectedIndex = selectedIndex;
        // Letters are drawn from topPadding down in rows of itemHeight, so y=310 with a padding of
        // 22 and rows of 48 gives 6. Out-of-range results are filtered out below.
        final int newSelectedIndex = (int) ((y - topPadding) / itemHeight);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only a down within twice waveRadius of the right edge starts a gesture; with
                // width 120 and waveRadius 20, x must be at least 80.
                if (x < (width - waveRadius * 2)) {
                    return false;
                }
                touchY = (int) y;
                // Starting from the current progress lets a press during the closing animation
                // grow from where the wave is.
                animateWave(waveProgress, 1f);
                // The listener fires only when the row changes and lies inside the list; a y just
                // above topPadding gives a value between -1 and 0, which truncates to row 0.
                if (oldSelectedIndex != newSelectedIndex && newSelectedIndex >= 0 && newSelectedIndex < letters.size()) {
                    selectedIndex = newSelectedIndex;
                    if (null != listener) {
                        listener.onLetterChanged(letters.get(newSelectedIndex));
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                animateWave(waveProgress, 0f);
                // Resetting to -1 hides the selected letter and makes the next press report its
                // letter even when it lands on the same row.
                selectedIndex = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // touchY follows the finger even outside the rows, so the wave keeps tracking it.
                touchY = (int) y;
                if (oldSelectedIndex != newSelectedIndex && newSelectedIndex >= 0 && newSelectedIndex < letters.size()) {
                    selectedIndex = newSelectedIndex;
                    if (null != listener) {
                        listener.onLetterChanged(letters.get(newSelectedIndex));
                    }
                }
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // height is the spec size whatever its mode, and width is the measured width.
        height = MeasureSpec.getSize(heightMeasureSpec);
        width = getMeasuredWidth();
        // Integer division: a height of 1000, a topPadding of 22 and 26 letters give 978 / 26 = 37
        // px rows, and the remainder is left empty at the bottom. An empty letter list divides by
        // zero here.
        itemHeight = (height - topPadding) / letters.size();
        // The letter column is centered 1.6 letter sizes left of the right edge, for example 120 -
        // 1.6 × 30 = 72.
        letterX = width - letterSize * 1.6f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLetters(canvas);
        drawWave(canvas);
        drawBall(canvas);
        drawSelectedLetter(canvas);
    }

    //画普通字母
    private void drawLetters(Canvas canvas) {
        for (int i = 0; i < letters.size(); i++) {
            letterPaint.reset();
            letterPaint.setColor(letterColor);
            letterPaint.setAntiAlias(true);
            letterPaint.setTextSize(letterSize);
            letterPaint.setTextAlign(Paint.Align.CENTER);
            final Paint.FontMetrics fontMetrics = letterPaint.getFontMetrics();
            // The offset into the row is |bottom + top| / 2 from the font metrics; with top -28
            // and bottom 7 that is 10.5, which is added to i rows and topPadding to give the
            // baseline.
            float letterY = Math.abs(-fontMetrics.bottom - fontMetrics.top) / 2 + itemHeight * i + topPadding;
            // The selected row is not drawn here; only its y is kept, so drawSelectedLetter can
            // redraw it in the selected color on top of the wave.
            if (i == selectedIndex) {
                this.selectedLetterY = letterY;
            } else {
                canvas.drawText(letters.get(i), letterX, letterY, letterPaint);
            }
        }
    }

    //画选中字母
    private void drawSelectedLetter(Canvas canvas) {
        if (selectedIndex != -1) {
            letterPaint.reset();
            letterPaint.setColor(selectedLetterColor);
            // Redrawn at normal size in the selected color; the enlarged copy follows only near
            // the end of the wave animation.
            letterPaint.setTextSize(letterSize);
            letterPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(letters.get(selectedIndex), letterX, selectedLetterY, letterPaint);
            //放大字体
            if (waveProgress >= 0.9f) {
                // Shown once progress reaches 0.9, at the ball x computed in drawBall and half the
                // font metric span below touchY.
                final String bubbleText = letters.get(selectedIndex);
                final Paint.FontMetrics fontMetrics = selectedPaint.getFontMetrics();
                float bubbleTextHeight = Math.abs(-fontMetrics.bottom - fontMetrics.top);
                canvas.drawText(bubbleText, ballX, touchY + bubbleTextHeight / 2, selectedPaint);
            }
        }
    }

    //画波浪
    private void drawWave(Canvas canvas) {
        // A closed shape of three quadratic curves along the right edge, running from 3 waveRadius
        // above touchY to 3 below it; the x offsets of its inner points scale with waveProgress.
        // At progress 0 every point lies on the right edge, so nothing shows.
        float baseWaveLength = 1.8f;
        double baseJ2K = 0.7853981633974483;
        double baseRadiansProgress = 1.5707963267948966;


        wavePath.reset();
        wavePath.moveTo(width, touchY - 3 * waveRadius);

        final int P1_x = width;
        final int P1_y = touchY - 2 * waveRadius;
        final int p2_x = (int) (width - waveRadius * Math.cos(baseJ2K) * waveProgress);
        final int p2_y = (int) (touchY - 2 * waveRadius + waveRadius * Math.sin(baseJ2K));
        wavePath.quadTo(P1_x, P1_y, p2_x, p2_y);

        final int p3_x = (int) (width - baseWaveLength * waveRadius * Math.sin(baseRadiansProgress) * waveProgress);
        final int p3_y = touchY;
        final int p4_x = p2_x;
        final int p4_y = (int) (touchY + 2 * waveRadius - waveRadius * Math.cos(baseJ2K));
        wavePath.quadTo(p3_x, p3_y, p4_x, p4_y);

        final int P5_x = width;
        final int P5_y = touchY + 2 * waveRadius;
        wavePath.quadTo(P5_x, P5_y, P5_x, P5_y + waveRadius);
        wavePath.close();
        canvas.drawPath(wavePath, wavePaint);
    }


    //画圆
    private void drawBall(Canvas canvas) {
        // The ball center starts one ballRadius outside the right edge at progress 0 and moves
        // left by 2 × (waveRadius + ballRadius) by progress 1; with width 120, waveRadius 20 and
        // ballRadius 15 it goes from 135 to 135 - 70 = 65.
        ballX = width + ballRadius - (waveRadius * 2 + ballRadius * 2) * waveProgress;
        bubblePath.reset();
        bubblePath.addCircle(ballX, touchY, ballRadius, Path.Direction.CW);
        //画圆和波浪差集Path
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            // Path.op needs API 19, so only there is the wave shape cut out of the circle; older
            // versions draw the full circle.
            bubblePath.op(wavePath, Path.Op.DIFFERENCE);
        }
        bubblePath.close();
        canvas.drawPath(bubblePath, wavePaint);
    }

    /**
     * A single animator is reused: cancel stops a running transition before the new start and end
     * values are set, so a release during the grow animation turns back from the current
     * waveProgress.
     */
    private void animateWave(float... values) {
        if (animator == null) {
            animator = new ValueAnimator();
            // One listener serves every run of the reused animator.
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    waveProgress = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
        }
        animator.cancel();
        animator.setFloatValues(values);
        animator.start();
    }

    public void setOnTouchLetterChangeListener(OnTouchLetterChangeListener listener) {
        this.listener = listener;
    }

    public interface OnTouchLetterChangeListener {
        void onLetterChanged(String letter);
    }

    /**
     * Returns the list in use, not a copy; the default one from resources is a fixed-size
     * Arrays.asList list.
     */
    public List<String> getLetters() {
        return letters;
    }

    public void setLetters(List<String> letters) {
        // itemHeight is recomputed only in onMeasure, so a new measure is asked for.
        this.letters = letters;
        requestLayout();
        invalidate();
    }
}
