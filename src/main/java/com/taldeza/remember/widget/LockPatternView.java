/*
 * Touch events drive the state. ACTION_DOWN clears any old pattern and starts a new one. Each move
 * hit-tests the nine cells and records a newly touched cell in both the ordered pattern list and
 * the drawn grid. ACTION_UP reports the pattern, and ACTION_CANCEL throws it away. onDraw paints
 * the circles and the connecting path from that state, and displayMode chooses the colour of the
 * active cells. All geometry is recomputed from the current size and padding on each call, so it
 * follows any resize.
 */
package com.taldeza.remember.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 3x3 gesture-pattern grid: the finger links cells, each cell at most once. The listener hears
 * the start, every added cell, the finished pattern (on lift) and a clear.
 */
public class LockPatternView extends View {
    private static final int COLOR_NORMAL = 0xFFB8C2CC;
    private static final int COLOR_CORRECT = 0xFF4E8BED;
    private static final int COLOR_WRONG = 0xFFFF4444;

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * A cell is in pattern exactly when its drawn entry is true. clearPattern resets both, and
     * addCell sets both.
     */
    private final List<Cell> pattern = new ArrayList<>(9);
    private final boolean[][] drawn = new boolean[3][3];
    private OnPatternListener onPatternListener;
    private DisplayMode displayMode = DisplayMode.Correct;
    private boolean tactileFeedbackEnabled = true;
    private boolean inProgress;
    /**
     * -1 means no finger position is known, and onDraw tests touchX >= 0 before drawing the
     * trailing line.
     */
    private float touchX = -1;
    private float touchY = -1;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        circlePaint.setStrokeWidth(2 * density);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeWidth(4 * density);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        onPatternListener = listener;
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        tactileFeedbackEnabled = enabled;
    }

    public void setDisplayMode(DisplayMode mode) {
        displayMode = mode;
        invalidate();
    }

    /**
     * Also puts displayMode back to Correct, so a Wrong result disappears once a new touch begins.
     * It does not call onPatternCleared.
     */
    public void clearPattern() {
        pattern.clear();
        for (boolean[] row : drawn) {
            Arrays.fill(row, false);
        }
        displayMode = DisplayMode.Correct;
        invalidate();
    }

    private float cellWidth() {
        // Example: width 300 with no padding gives cells 100 wide, centerX(1) = 0 + 100 + 50 =
        // 150, and with an equal height radius() = 25.
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    private float centerX(int column) {
        return getPaddingLeft() + column * cellWidth() + cellWidth() / 2;
    }

    private float centerY(int row) {
        return getPaddingTop() + row * cellHeight() + cellHeight() / 2;
    }

    private float radius() {
        return Math.min(cellWidth(), cellHeight()) / 4;
    }

    /**
     * The cell whose circle contains the point, or null.
     */
    private Cell hitCell(float x, float y) {
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                float dx = x - centerX(column);
                float dy = y - centerY(row);
                // 2.25 is 1.5 squared, so a touch counts within 1.5 times the drawn radius, which
                // is 37.5px for a radius of 25. That stays below the 50px half-cell, so the loop
                // can never match two cells at once.
                if (dx * dx + dy * dy <= radius() * radius() * 2.25f) {
                    return Cell.of(row, column);
                }
            }
        }
        return null;
    }

    private void addCell(Cell cell) {
        drawn[cell.row][cell.column] = true;
        pattern.add(cell);
        if (tactileFeedbackEnabled) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
        if (onPatternListener != null) {
            // The listener gets an unmodifiable copy, so later additions and clearPattern do not
            // change a list it keeps.
            onPatternListener.onPatternCellAdded(Collections.unmodifiableList(new ArrayList<>(pattern)));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // A disabled view does not consume the touch, so the event can pass on to its parent.
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                clearPattern();
                inProgress = true;
                if (onPatternListener != null) {
                    onPatternListener.onPatternStart();
                }
                // fall through: the touched cell (if any) is the first one
            case MotionEvent.ACTION_MOVE:
                if (inProgress) {
                    Cell cell = hitCell(x, y);
                    // The drawn check keeps each cell to one use: crossing an already linked cell
                    // adds nothing. A cell lying between two linked cells is only added if the
                    // touch itself hits it.
                    if (cell != null && !drawn[cell.row][cell.column]) {
                        addCell(cell);
                    }
                    touchX = x;
                    touchY = y;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (inProgress) {
                    inProgress = false;
                    // Dropping touchX ends the line to the finger, but the finished pattern stays
                    // on screen until the next touch or a clearPattern call.
                    touchX = -1;
                    // Lifting without touching any cell reports nothing here, even though
                    // onPatternStart was already sent on ACTION_DOWN.
                    if (!pattern.isEmpty() && onPatternListener != null) {
                        onPatternListener.onPatternDetected(new ArrayList<>(pattern));
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (inProgress) {
                    inProgress = false;
                    // Cancel clears first and then notifies, so the listener sees an empty grid.
                    // This is the only place onPatternCleared is sent from.
                    clearPattern();
                    if (onPatternListener != null) {
                        onPatternListener.onPatternCleared();
                    }
                }
                return true;
        }
        // Any other action, such as a second pointer, is not consumed.
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int activeColor = displayMode == DisplayMode.Wrong ? COLOR_WRONG : COLOR_CORRECT;
        float r = radius();
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                boolean on = drawn[row][column];
                // The style is reset for each ring because the inner dot switches the paint to
                // FILL. Without the reset, the next ring would be drawn filled.
                circlePaint.setStyle(Paint.Style.STROKE);
                circlePaint.setColor(on ? activeColor : COLOR_NORMAL);
                canvas.drawCircle(centerX(column), centerY(row), r, circlePaint);
                if (on) {
                    circlePaint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(centerX(column), centerY(row), r / 3, circlePaint);
                }
            }
        }
        if (!pattern.isEmpty()) {
            path.reset();
            for (int i = 0; i < pattern.size(); i++) {
                Cell cell = pattern.get(i);
                if (i == 0) {
                    path.moveTo(centerX(cell.column), centerY(cell.row));
                } else {
                    path.lineTo(centerX(cell.column), centerY(cell.row));
                }
            }
            if (inProgress && touchX >= 0) {
                path.lineTo(touchX, touchY);
            }
            // Keeps the RGB of the active colour and replaces its alpha with 0x99 (153 of 255), so
            // the path is drawn translucent over the circles.
            pathPaint.setColor((activeColor & 0x00FFFFFF) | 0x99000000);
            canvas.drawPath(path, pathPaint);
        }
    }

    /**
     * One cell of the grid; instances are shared, so cells compare by identity.
     */
    public static class Cell {
        /**
         * Cell.of always returns the same instance from this table, so == and list lookups work by
         * identity. A row or column outside 0-2 throws ArrayIndexOutOfBoundsException.
         */
        private static final Cell[][] CELLS = new Cell[3][3];

        static {
            for (int row = 0; row < 3; row++) {
                for (int column = 0; column < 3; column++) {
                    CELLS[row][column] = new Cell(row, column);
                }
            }
        }

        final int row;
        final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public static Cell of(int row, int column) {
            return CELLS[row][column];
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        @Override
        public String toString() {
            return "(row=" + row + ",clmn=" + column + ")";
        }
    }

    public enum DisplayMode {
        Correct, Wrong
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<Cell> pattern);

        void onPatternDetected(List<Cell> pattern);
    }
}
