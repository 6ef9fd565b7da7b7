/*
 * A FrameLayout that stacks a header, a calendar container and a bottom list top to bottom, then
 * scrolls itself to fold the calendar between a full month and a single row. dispatchTouchEvent
 * tracks finger deltas and, on each move, asks shouldInterceptTouch whether the layout should take
 * the gesture; intercepted moves scroll by the finger delta in onTouchEvent, and lifting the
 * finger calls settleScroll, which animates with the OverScroller to one end. Every scroll,
 * whether dragged or animated through computeScroll, passes through the overridden scrollTo, which
 * clamps the offset, translates the header and calendar, updates panelState and scrollState and
 * notifies the listener. setLine and setLocation set scrollFactor, the share of the scroll applied
 * to the calendar view.
 */
package com.taldeza.remember.ui.calender.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.OverScroller;

import com.nineoldandroids.view.ViewHelper;
import com.taldeza.remember.R;

public class ScrollNavLayout extends FrameLayout {

    /**
     * fromInt returns SILIDING for any code other than 0 or 2, so fromInt(7) gives SILIDING.
     */
    public enum PanelState {

        COLLAPSED(0), SILIDING(1), EXPANDED(2);

        private int asInt;

        PanelState(int i) {
            asInt = i;
        }

        static PanelState fromInt(int involution) {
            switch (involution) {
                case 0:
                    return COLLAPSED;
                case 1:
                    return SILIDING;
                case 2:
                    return EXPANDED;
            }

            return SILIDING;
        }

        public int toInt() {
            return asInt;
        }
    }

    /**
     * These ids are read from the StickyNavLayout styleable; -1 means unset, and if any one is
     * unset onFinishInflate takes the children at positions 0, 1 and 2 instead.
     */
    private int calendarViewId = -1;
    private int bottomViewId = -1;
    private int headerViewId = -1;
    /**
     * onMeasure divides the calendar view's height by this count to get rowHeight.
     */
    private int lineCount = 6;
    /**
     * location is the selected row, never below 1; it sets scrollFactor and the row offset used by
     * settleScroll.
     */
    int location = 1;
    /**
     * stepSize is 1/(lineCount-1), and scrollFactor is the fraction of the scroll offset applied
     * as translation to the calendar view; both stay 1 until setLine or setLocation run.
     */
    float stepSize = 1;
    float scrollFactor = stepSize;
    private PanelStateListener panelStateListener;
    private OverScroller scroller;
    private PanelState panelState = PanelState.EXPANDED;
    /**
     * Set by shouldInterceptTouch from the sign of dy; scrollTo and settleScroll branch on it.
     */
    Direction direction = Direction.NONE;
    /**
     * 1 while the calendar is folding, when scrollTo translates the header and calendar; 2 once
     * collapsed, when only the layout's own scroll moves. scrollTo switches between the two.
     */
    int scrollState = 1;

    private View headerView;
    private View calendarContainer;
    private View calendarView;
    private View bottomView;
    View recycleView;
    int rowHeight = 0;

    /**
     * Set in onMeasure. For example, with a 100 px header and a 600 px container and calendar
     * view, lineCount 6 gives rowHeight 100, expandedScroll 700 and collapsedScroll
     * 700-100-100=500.
     */
    int totalHeight;
    int collapsedScroll;
    int expandedScroll;
    /**
     * Cleared on ACTION_DOWN and recomputed on every move in dispatchTouchEvent, before super
     * dispatches and consults onInterceptTouchEvent.
     */
    boolean intercepting;



    public ScrollNavLayout(Context context) {
        this(context, null);
    }

    public ScrollNavLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollNavLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 3, 1 and 2 are index positions within the StickyNavLayout attribute array; the array is
        // recycled once the ids are read.
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.StickyNavLayout);
        headerViewId = attributes.getResourceId(3, -1);
        calendarViewId = attributes.getResourceId(1, -1);
        bottomViewId = attributes.getResourceId(2, -1);
        attributes.recycle();
        scroller = new OverScroller(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        int childCount = getChildCount();
        if (childCount < 3) {
            throw new RuntimeException("Content view must contains two child views at least.");
        }

        if (calendarViewId == -1 || bottomViewId == -1 || headerViewId == -1) {
            headerView = getChildAt(0);
            calendarContainer = getChildAt(1);
            bottomView = getChildAt(2);
        } else {
            bindChildViews(this);
        }
        // Both ids must exist inside the chosen containers, because onMeasure reads calendarView's
        // height and isChildAtTop queries recycleView.
        calendarView = calendarContainer.findViewById(R.id.mcvCalendar);
        recycleView = bottomView.findViewById(R.id.recycleView);

        headerView.setClickable(true);
        bottomView.setClickable(true);
        // Moving the header to the end of the child order draws it above the calendar, which
        // slides under it when translated.
        headerView.bringToFront();
    }

    public PanelState getPanelState() {
        return panelState;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured first so their heights are known when the scroll bounds are
        // computed below.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        totalHeight = headerView.getMeasuredHeight() + calendarContainer.getMeasuredHeight();
        expandedScroll = headerView.getMeasuredHeight() + calendarContainer.getMeasuredHeight();

        rowHeight = calendarView.getMeasuredHeight() / lineCount;

        collapsedScroll = expandedScroll - headerView.getMeasuredHeight() - rowHeight;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public ScrollNavLayout setPanelStateListener(PanelStateListener listener) {
        this.panelStateListener = listener;
        return this;
    }

    public void setLine(int line) {
        lineCount = line;
        // Example: setLine(6) gives stepSize 1/5 = 0.2.
        stepSize = (float) 1 / (line - 1);
        scrollFactor = stepSize;
    }

    /**
     * This reads the current stepSize, so setLine has to run first for the result to match the row
     * count.
     */
    public void setLocation(int locate) {
        location = locate < 1 ? 1 : locate;
        // Example: with stepSize 0.2, setLocation(3) gives 1-(2*0.2)=0.6, and setLocation(0) is
        // treated as 1, which gives 1.0.
        scrollFactor = (location - 1) * stepSize;
        scrollFactor = 1 - scrollFactor;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return intercepting;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are stacked by hand, ignoring FrameLayout gravity; the bottom view extends past
        // the layout's bottom by its own height, so scrolling up has list left to reveal.
        headerView.layout(0, 0, r - l, headerView.getMeasuredHeight());
        calendarContainer.layout(0, headerView.getMeasuredHeight(), r - l, headerView.getMeasuredHeight() + calendarContainer.getMeasuredHeight());
        bottomView.layout(0, headerView.getMeasuredHeight() + calendarContainer.getMeasuredHeight(), r - l, b - t + bottomView.getMeasuredHeight());
    }

    private float lastTouchX;
    private float lastTouchY;
    private float dx;
    private float dy;
    boolean touchPassedDown = false;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Tracking runs first so dx and dy describe this event before shouldInterceptTouch reads
        // them.
        trackTouchPosition(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                intercepting = false;
                break;
            case MotionEvent.ACTION_UP:
                lastTouchX = 0;
                lastTouchY = 0;
                dy = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // If a move that had been passed down to children is no longer intercepted, the
                // child is sent a cancel and then a fresh down, so it starts its own gesture from
                // this point.
                intercepting = shouldInterceptTouch();
                if (!intercepting&&touchPassedDown) {
                    touchPassedDown = false;
                    Log.e("dispatchTouchEvent","到此一游");
                    return dispatchCancelThenDown(event);
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }




    /**
     * The incoming event is switched to CANCEL and dispatched again through this method, where no
     * case matches it. The copy, taken after that change, is turned into DOWN, which clears
     * intercepting and resets tracking on the recursive pass; the copy's result is returned and
     * the copy recycled.
     */
    boolean dispatchCancelThenDown(MotionEvent event) {
        event.setAction(MotionEvent.ACTION_CANCEL);
        MotionEvent cancelMotionEvent = MotionEvent.obtain(event);
        dispatchTouchEvent(event);

        cancelMotionEvent.setAction(MotionEvent.ACTION_DOWN);
        boolean handled = dispatchTouchEvent(cancelMotionEvent);
        cancelMotionEvent.recycle();
        return handled;
    }

    public boolean isChildAtTop() {
        // recycleView counts as at the top when it cannot scroll any further upward.
        return !ViewCompat.canScrollVertically(recycleView, -1);
    }

    @Override
    public void scrollTo(int x, int y) {
        // Example: with collapsedScroll 500, an upward drag to 520 in state 1 is held at 500.
        if (direction == Direction.UP) {
            if (y >= collapsedScroll && scrollState == 1) {
                y = collapsedScroll;
            }
        } else if (direction == Direction.DOWN) {
            if (y <= 0 && scrollState == 1) {
                y = 0;
                panelState = PanelState.EXPANDED;
                if (panelStateListener != null) {
                    panelStateListener.onPanelStateChanged(panelState);
                }
            }
            // In state 2, dragging down to or below collapsedScroll pins the offset there and
            // returns to state 1, so the calendar folding resumes from the one-row position.
            if (y <= collapsedScroll && scrollState == 2) {
                scrollState = 1;
                y = collapsedScroll;
                panelState = PanelState.COLLAPSED;
                if (panelStateListener != null) {
                    panelStateListener.onPanelStateChanged(panelState);
                }
            }
        }

        if (scrollState == 1) {
            // The header moves with the full offset, and the calendar view moves by scrollFactor
            // of it; for example, y=300 with factor 0.6 moves the calendar 180 px.
            ViewHelper.setTranslationY(headerView, y * 1f);
            ViewHelper.setTranslationY(calendarView, y * scrollFactor);
            if (direction == Direction.UP) {
                // getScrollY() still holds the previous offset because super.scrollTo runs below,
                // so the switch to state 2 happens on the first call made once the layout is
                // already at collapsedScroll.
                if (getScrollY() == collapsedScroll) {
                    panelState = PanelState.COLLAPSED;
                    if (panelStateListener != null) {
                        panelStateListener.onPanelStateChanged(panelState);
                    }
                    scrollState = 2;
                }
            }
        }

        // Calling super only when the offset changes avoids redundant scroll updates.
        if (y != getScrollY()) {
            super.scrollTo(x, y);
        }
    }




    private boolean shouldInterceptTouch() {
        // Mostly horizontal moves are never taken, so horizontal gestures stay with the children.
        if (Math.abs(dy) < Math.abs(dx)) {
            return false;
        }
        int scrollY = getScrollY();
        boolean childAtTop = isChildAtTop();

        direction = dy > 0 ? Direction.DOWN : Direction.UP;
        // A positive dy is a finger moving down. With expandedScroll 700 and the list at its top,
        // the layout takes the gesture up to offset 720; the following band check is reached only
        // for offsets 721 to 730, where it scrolls directly and marks touchPassedDown instead.
        if (dy > 0) {
            if (childAtTop && scrollY <= expandedScroll + 20) {
                return true;
            }
            if (childAtTop && scrollY >= expandedScroll - 30 && scrollY <= expandedScroll + 30) {
                scrollBy(0, (int) -dy);
                touchPassedDown = true;
                return false;
            }
        } else if (dy < 0) {
            // For an upward finger move with expandedScroll 700, the layout takes the gesture when
            // the list is at its top and the offset is from 0 to 679.
            if (childAtTop && scrollY >= 0 && scrollY < expandedScroll - 20) {
                return true;
            }

        }
        return false;
    }


    public enum Direction {
        DOWN, UP, NONE
    }

    private int activePointerId = MotionEvent.INVALID_POINTER_ID;

    /**
     * Follows one active pointer so a second finger does not make dx and dy jump.
     */
    public void trackTouchPosition(MotionEvent e) {
        int pointerIndex;
        int action = MotionEventCompat.getActionMasked(e);
        switch (action) {
            case MotionEvent.ACTION_POINTER_DOWN: {
                pointerIndex = MotionEventCompat.getActionIndex(e);
                if (MotionEventCompat.getPointerId(e, pointerIndex) != activePointerId) {
                    lastTouchX = MotionEventCompat.getX(e, pointerIndex);
                    lastTouchY = MotionEventCompat.getY(e, pointerIndex);
                    activePointerId = MotionEventCompat.getPointerId(e, pointerIndex);
                }
            }
            break;
            case MotionEvent.ACTION_DOWN:
                pointerIndex = MotionEventCompat.getActionIndex(e);
                float x = MotionEventCompat.getX(e, pointerIndex);
                float y = MotionEventCompat.getY(e, pointerIndex);
                lastTouchX = x;
                lastTouchY = y;
                activePointerId = MotionEventCompat.getPointerId(e, 0);
                break;
            case MotionEvent.ACTION_MOVE: {
                pointerIndex = MotionEventCompat.findPointerIndex(e, activePointerId);
                x = MotionEventCompat.getX(e, pointerIndex);
                y = MotionEventCompat.getY(e, pointerIndex);
                dx = x - lastTouchX;
                dy = y - lastTouchY;
                lastTouchY = y;
                lastTouchX = x;
                break;
            }

            case MotionEvent.ACTION_POINTER_UP: {
                pointerIndex = MotionEventCompat.getActionIndex(e);
                final int pointerId = MotionEventCompat.getPointerId(e, pointerIndex);

                if (pointerId == activePointerId) {
                    // When the active pointer lifts, tracking moves to whichever of indices 0 and
                    // 1 it was not.
                    final int newIndex = pointerIndex == 0 ? 1 : 0;
                    lastTouchX = MotionEventCompat.getX(e, newIndex);
                    lastTouchY = MotionEventCompat.getY(e, newIndex);
                    activePointerId = MotionEventCompat.getPointerId(e, newIndex);
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returns true so the layout keeps receiving the rest of a gesture that reached it.
        // UP and CANCEL settle the scroll, and moves that are not intercepted within 30 px of
        // expandedScroll are marked and re-dispatched.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                settleScroll();
                break;
            case MotionEvent.ACTION_MOVE: {
                if (intercepting) {
                    scrollByFingerDelta();
                } else {
                    int scrollY = getScrollY();
                    if (dy != 0 && (scrollY > expandedScroll - 30) && (scrollY < expandedScroll + 30)) {
                        touchPassedDown = true;
                        event.setAction(MotionEvent.ACTION_MOVE);
                        Log.e("onTouchEvent","到此一游");
                        dispatchTouchEvent(event);
                    }
                }
            }
            break;
        }
        return true;
    }

    /**
     * panelState is set and the listener is notified when the 400 ms animation starts, not when it
     * ends. Example: from offset 300 with collapsedScroll 500, the animation scrolls 200 px.
     */
    public void collapse() {
        panelState = PanelState.COLLAPSED;
        scroller.startScroll(0, getScrollY(), 0, collapsedScroll + -getScrollY(), 400);
        invalidate();
        if (panelStateListener != null) {
            panelStateListener.onPanelStateChanged(panelState);
        }
    }

    /**
     * Animates from the current offset back to 0.
     */
    public void expand() {
        panelState = PanelState.EXPANDED;
        scroller.startScroll(0, getScrollY(), 0, -getScrollY(), 400);
        invalidate();
        if (panelStateListener != null) {
            panelStateListener.onPanelStateChanged(panelState);
        }
    }

    /**
     * In state 1, every branch expands when the offset is below half the calendar view's height
     * and collapses otherwise; a 600 px calendar gives a threshold of 300. In state 2, with
     * collapsedScroll 500, offsets from 500+166=666 up animate to expandedScroll, and anything
     * lower animates back to 500.
     */
    private void settleScroll() {
        int transY = getScrollY();
        if (scrollState == 1) {
            boolean leftOverHalfLimit = rowHeight * location > calendarView.getMeasuredHeight() / 2;
            if (direction == Direction.DOWN) {
                if (leftOverHalfLimit) {
                    if (transY < calendarView.getMeasuredHeight() / 2) {
                        expand();
                    } else {
                        collapse();
                    }
                } else if (transY < calendarView.getMeasuredHeight() / 2) {
                    expand();
                } else {
                    collapse();
                }
            } else if (direction == Direction.UP) {
                if (leftOverHalfLimit) {
                    if (transY < calendarView.getMeasuredHeight() / 2) {
                        expand();
                    } else {
                        collapse();
                    }
                } else if (transY < calendarView.getMeasuredHeight() / 2) {
                    expand();
                } else {
                    collapse();
                }
            }
        } else if (scrollState == 2) {
            if (transY >= (collapsedScroll + collapsedScroll / 3)) {
                scroller.startScroll(0, getScrollY(), 0, expandedScroll - getScrollY(), 400);
                invalidate();
            } else {
                scroller.startScroll(0, getScrollY(), 0, collapsedScroll - getScrollY(), 400);
                invalidate();
            }
        }
    }

    /**
     * Each animation frame passes the scroller's current Y through scrollTo, so clamping,
     * translations and state changes also apply while animating; invalidate requests the next
     * frame.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            invalidate();
        }
    }

    /**
     * The delta is negated because a finger moving down, with positive dy, should lower the scroll
     * offset.
     */
    private void scrollByFingerDelta() {
        scrollBy(0, (int) -dy);
    }


    private void bindChildViews(View parent) {
        headerView = parent.findViewById(headerViewId);
        calendarContainer = parent.findViewById(calendarViewId);
        bottomView = parent.findViewById(bottomViewId);
    }

    public interface PanelStateListener {

        void onPanelStateChanged(PanelState panelState);
    }
}
