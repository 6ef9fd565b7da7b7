/*
 * Hosts a four-panel calendar screen (header, month panel, tab panel, list panel) whose content
 * scrolls vertically between an expanded position at scroll 0 and a collapsed position where only
 * one calendar row stays visible. dispatchTouchEvent records finger deltas through trackTouch, and
 * shouldIntercept then decides on each move whether this layout or the list takes the gesture.
 * Intercepted moves scroll the layout, and lifting the finger makes settle animate to expand or
 * collapse through the OverScroller and computeScroll. All scrolling passes through the overridden
 * scrollTo, which clamps the offset, counter-translates the header and calendar, and reports
 * PanelState changes. The direction field, set in shouldIntercept, and the state field are shared
 * by scrollTo and settle.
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

/**
 * Description: [可定制的回弹ParentLayout]
 */

public class ScrollNavParentLayout extends FrameLayout {

  public interface OnPanelStateListener {
    void onPanelStateChanged(PanelState state);
  }

  public enum PanelState {
    /**
     * 收起
     */
    COLLAPSED(0),
    /**
     * 滑动中
     */
    SILIDING(1),
    /**
     * 展开
     */
    EXPANDED(2);

    private int asInt;

    PanelState(int asInt) {
      this.asInt = asInt;
    }

    /**
     * Any value other than 0, 1 or 2 maps to SILIDING.
     */
    static PanelState fromInt(int value) {
      switch (value) {
        case 0:
          return COLLAPSED;
        case 1:
          return SILIDING;
        case 2:
          return EXPANDED;
        default:
          return SILIDING;
      }
    }

    public int toInt() {
      return asInt;
    }
  }

  public enum Direction {

    DOWN,

    UP,


    NONE
  }

  ;

  private View calendarView;
  private View scrollChild;
  private View tabPanel;
  /**
   * Set by dispatchTouchEvent on every down and move, and read by onInterceptTouchEvent and
   * onTouchEvent.
   */
  boolean intercepting;
  int expandedOffset;
  int collapsedOffset;
  int totalHeight;

  private OverScroller scroller;
  private View listPanel;
  private View monthPanel;
  private View headerView;

  private OnPanelStateListener listener;
  private float deltaY;
  private int monthViewId = -1;
  private int tabViewId = -1;
  private int listViewId = -1;
  private int headerViewId = -1;
  private int lineCount = 6;
  int location = 1;
  float lineRatio = 1f;
  /**
   * With the default of 1, the calendar's translation cancels the whole scroll; setLocation lowers
   * it.
   */
  float calendarScale = lineRatio;
  // 1: the panel moves together with the calendar, 2: scrolled past the collapsed offset
  int state = 1;
  private PanelState panelState = PanelState.EXPANDED;
  /**
   * Set by shouldIntercept from the sign of deltaY, and NONE until the first vertical move, in
   * which case settle does nothing.
   */
  Direction direction = Direction.NONE;
  int stepHeight = 0;
  /**
   * Set by onTouchEvent or shouldIntercept near the expanded offset so that the next move restarts
   * the gesture in the children.
   */
  boolean redispatching = false;

  public ScrollNavParentLayout(Context context) {
    this(context, null);
  }

  public ScrollNavParentLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ScrollNavParentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.StickyNavLayout);
    // attribute indices within the StickyNavLayout styleable
    headerViewId = a.getResourceId(3, -1);
    monthViewId = a.getResourceId(1, -1);
    tabViewId = a.getResourceId(0, -1);
    listViewId = a.getResourceId(2, -1);
    a.recycle();
    scroller = new OverScroller(context);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // At least four children are needed because both binding paths expect a header, month, tab and
    // list panel.
    if (getChildCount() < 4) {
      throw new RuntimeException("Content view must contains two child views at least.");
    }

    // If any one id is missing, all four panels are taken by child order instead.
    if (monthViewId == -1 || tabViewId == -1 || listViewId == -1 ||
        headerViewId == -1) {
      headerView = getChildAt(0);
      monthPanel = getChildAt(1);
      tabPanel = getChildAt(2);
      listPanel = getChildAt(3);
    } else {
      //get the main child views
      bindChildViews(this);
    }
    //获取CalendarView
    calendarView = monthPanel.findViewById(R.id.mcvCalendar);
    //获取Recyclerview
    scrollChild = listPanel.findViewById(R.id.recycleView);
    // Clickable panels consume their touches instead of letting them fall through to views
    // underneath.
    headerView.setClickable(true);
    tabPanel.setClickable(true);
    listPanel.setClickable(true);
    // Keeps the header drawn above the other panels while they scroll beneath it.
    headerView.bringToFront();
  }

  public PanelState getPanelState() {
    return panelState;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Children must be measured first because the offsets below read their measured heights.
    measureChildren(widthMeasureSpec, heightMeasureSpec);
    totalHeight = headerView.getMeasuredHeight() + monthPanel.getMeasuredHeight() +
        tabPanel.getMeasuredHeight();
    expandedOffset = headerView.getMeasuredHeight() + monthPanel.getMeasuredHeight();
    // Worked example: header 100, month panel 700, calendar 600 and 6 lines give expandedOffset
    // 800, stepHeight 100 and collapsedOffset 600 (integer division).
    stepHeight = calendarView.getMeasuredHeight() / lineCount;
    collapsedOffset = expandedOffset - headerView.getMeasuredHeight() - stepHeight;
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  public ScrollNavParentLayout setPanelStateListener(OnPanelStateListener listener) {
    this.listener = listener;
    return this;
  }

  public void setLine(int line) {
    lineCount = line;
    // For example, 6 lines give a ratio of 0.2.
    lineRatio = 1f / (line - 1);
    calendarScale = lineRatio;
  }


  public void setLocation(int location) {
    this.location = location < 1 ? 1 : location;
    // For example, with ratio 0.2 and location 3 the scale is 1 - 0.4 = 0.6, so a scroll of 100
    // moves the calendar up by a net 40 pixels.
    calendarScale = (this.location - 1) * lineRatio;
    calendarScale = 1f - calendarScale;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    return intercepting;
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    // Children are placed in this layout's own coordinates, which start at 0, 0.
    right -= left;
    bottom -= top;
    left = 0;
    top = 0;
    headerView.layout(left, top, right,
        top + headerView.getMeasuredHeight());
    monthPanel.layout(left, top + headerView.getMeasuredHeight(), right,
        top + headerView.getMeasuredHeight() + monthPanel.getMeasuredHeight());

    tabPanel.layout(left,
        top + headerView.getMeasuredHeight() + monthPanel.getMeasuredHeight(),
        right,
        top + headerView.getMeasuredHeight() + monthPanel.getMeasuredHeight() +
            tabPanel.getMeasuredHeight());
    // A GONE tab panel takes no space, so the list starts directly under the month panel.
    int yOffset = headerView.getMeasuredHeight() + monthPanel.getMeasuredHeight() +
        (tabPanel.getVisibility() == View.GONE ? 0 : tabPanel.getMeasuredHeight());
    // The list's bottom is the layout height plus the list's own height, so scrolling can pull
    // more of it into view.
    listPanel.layout(left, top + yOffset, right, bottom + listPanel.getMeasuredHeight());
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // Deltas must be updated before shouldIntercept reads them.
    trackTouch(ev);
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // Each new gesture starts with the children receiving the events.
        intercepting = false;
        break;
      case MotionEvent.ACTION_MOVE:
        intercepting = shouldIntercept();
        if (!intercepting && redispatching == true) {
          redispatching = false;
          Log.e("dispatchTouchEvent", "到此一游");
          return redispatchTouchEvent(ev);
        }
        break;
      case MotionEvent.ACTION_UP:
        // Clears the tracked position so a leftover delta does not affect the next gesture.
        lastX = lastY = deltaY = 0;
        break;
    }

    return super.dispatchTouchEvent(ev);
  }

  boolean redispatchTouchEvent(MotionEvent ev) {
    // The incoming event is changed in place, so children first see a cancel that ends their
    // current gesture. The copy is then turned into a down so they start a new gesture at the same
    // point. Dispatching through this method again also resets the pointer tracking and the
    // intercepting flag.
    ev.setAction(MotionEvent.ACTION_CANCEL);
    MotionEvent ev1 = MotionEvent.obtain(ev);
    dispatchTouchEvent(ev);
    ev1.setAction(MotionEvent.ACTION_DOWN);
    boolean handled = dispatchTouchEvent(ev1);
    ev1.recycle();
    return handled;
  }

  public boolean isChildAtTop() {
    // The list is at its top when it cannot scroll up any further.
    return !ViewCompat.canScrollVertically(scrollChild, -1);
  }

  @Override
  public void scrollTo(int x, int y) {
    if (direction == Direction.UP) {
      // While state is 1, an upward scroll stops at collapsedOffset.
      if (y >= collapsedOffset && state == 1) {
        y = collapsedOffset;
      }
    } else if (direction == Direction.DOWN) {
      if (y <= 0 && state == 1) {
        y = 0;
        panelState = PanelState.EXPANDED;
        if (listener != null) {
          listener.onPanelStateChanged(panelState);
        }
      }
      // Scrolling back down below collapsedOffset from state 2 returns to state 1 and stops at
      // collapsedOffset.
      if (y <= collapsedOffset && state == 2) {
        state = 1;
        y = collapsedOffset;
        panelState = PanelState.COLLAPSED;
        if (listener != null) {
          listener.onPanelStateChanged(panelState);
        }
      }
    }
    if (state == 1) {
      // The header's translation equals the scroll, so it stays fixed on screen. The calendar
      // moves by only calendarScale of it, so the calendar shifts up by y times (1 -
      // calendarScale).
      ViewHelper.setTranslationY(headerView, y * 1.0f);
      ViewHelper.setTranslationY(calendarView, y * calendarScale);
      // The current scroll is compared before super.scrollTo runs, so state 2 starts on the call
      // after the collapsed offset is reached. From then on the translations keep their last
      // values.
      if (direction == Direction.UP && getScrollY() == collapsedOffset) {
        panelState = PanelState.COLLAPSED;
        if (listener != null) {
          listener.onPanelStateChanged(panelState);
        }
        state = 2;
      }
    }
    if (y != getScrollY()) {
      super.scrollTo(x, y);
    }
  }

  private boolean shouldIntercept() {
    boolean isSticky = false;
    // A mostly horizontal move is always left to the children.
    if (Math.abs(deltaY) < Math.abs(deltaX)) {
      isSticky = false;
    } else {
      int st = getScrollY();
      boolean childAtTop = isChildAtTop();
      direction = deltaY > 0 ? Direction.DOWN : Direction.UP;
      if (tabPanel.getVisibility() == View.GONE) {
        isSticky = false;
      } else {
        if (deltaY > 0) {
          if (childAtTop) {
            // When the finger moves down and the list is at its top, the layout takes the gesture
            // up to 20 pixels past expandedOffset.
            if (st <= expandedOffset + 20) {
              isSticky = true;
            } else if ((st >= expandedOffset - 30) && (st <= expandedOffset + 30)) {
              scrollBy(0, (int) -deltaY);
              redispatching = true;
              isSticky = false;
            }
          }
        } else if (deltaY < 0) {
          if (childAtTop) {
            // When the finger moves up, the layout takes the gesture while the scroll is between 0
            // and 20 pixels short of expandedOffset.
            if (st < expandedOffset - 20 && st >= 0) {
              isSticky = true;
            }
          }
        }
      }
    }
    return isSticky;
  }

  private float lastX;
  private float lastY;
  private float deltaX;
  private int activePointerId = -1;

  public void trackTouch(MotionEvent event) {
    switch (MotionEventCompat.getActionMasked(event)) {
      case MotionEvent.ACTION_DOWN: {
        final int index = MotionEventCompat.getActionIndex(event);
        final float x = MotionEventCompat.getX(event, index);
        final float y = MotionEventCompat.getY(event, index);
        lastX = x;
        lastY = y;
        // The first pointer becomes the tracked one.
        activePointerId = MotionEventCompat.getPointerId(event, 0);
        break;
      }
      case MotionEvent.ACTION_MOVE: {
        final int index = MotionEventCompat.findPointerIndex(event, activePointerId);
        final float x = MotionEventCompat.getX(event, index);
        final float y = MotionEventCompat.getY(event, index);
        deltaX = x - lastX;
        deltaY = y - lastY;
        lastY = y;
        lastX = x;
        break;
      }
      case MotionEvent.ACTION_POINTER_DOWN: {
        final int index = MotionEventCompat.getActionIndex(event);
        final int id = MotionEventCompat.getPointerId(event, index);
        // A newly added finger takes over tracking, and its own position becomes the reference so
        // the next delta does not jump.
        if (id != activePointerId) {
          lastX = MotionEventCompat.getX(event, index);
          lastY = MotionEventCompat.getY(event, index);
          activePointerId = MotionEventCompat.getPointerId(event, index);
        }
        break;
      }
      case MotionEvent.ACTION_POINTER_UP: {
        final int index = MotionEventCompat.getActionIndex(event);
        final int id = MotionEventCompat.getPointerId(event, index);
        if (id == activePointerId) {
          // When the tracked finger lifts, tracking switches to the other of the first two pointer
          // indices.
          final int newIndex = index == 0 ? 1 : 0;
          lastX = MotionEventCompat.getX(event, newIndex);
          lastY = MotionEventCompat.getY(event, newIndex);
          activePointerId = MotionEventCompat.getPointerId(event, newIndex);
        }
        break;
      }
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        activePointerId = -1;
        break;
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_MOVE:
        if (intercepting) {
          scrollByDelta();
        } else {
          int px = getScrollY();
          // Near the expanded offset (within 30 pixels) and while not intercepting, the same move
          // is dispatched again with redispatching set. If shouldIntercept still refuses it,
          // dispatchTouchEvent then restarts the gesture in the children.
          if (deltaY != 0 && px > expandedOffset - 30 && px < expandedOffset + 30) {
            redispatching = true;
            event.setAction(MotionEvent.ACTION_MOVE);
            Log.e("onTouchEvent", "到此一游");
            dispatchTouchEvent(event);
          }
        }
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        settle();
        break;
    }

    // Returning true keeps the rest of the gesture coming to this view.
    return true;
  }


  public void collapse() {
    panelState = PanelState.COLLAPSED;
    // Animates from the current scroll to collapsedOffset over 400 ms. Listeners are told at the
    // start of the animation, not at its end.
    scroller.startScroll(0, getScrollY(), 0, collapsedOffset + (-getScrollY()),
        400);
    invalidate();
    if (listener != null) {
      listener.onPanelStateChanged(panelState);
    }
  }

  public void expand() {
    panelState = PanelState.EXPANDED;
    // Animates back to scroll 0.
    scroller.startScroll(0, getScrollY(), 0, -getScrollY(), 400);
    invalidate();
    if (listener != null) {
      listener.onPanelStateChanged(panelState);
    }
  }

  private void settle() {
    int y = getScrollY();
    if (state == 1) {
      // True when the selected row (location) lies in the lower half of the calendar. Both
      // directions use the same thresholds. Example with stepHeight 100 and a 600-pixel calendar:
      // location 4 gives 400 > 300, so the panel expands below scroll 200. Location 2 with
      // expandedOffset 800 uses (800 - 200) / 2 = 300 instead.
      boolean b = stepHeight * location > calendarView.getMeasuredHeight() / 2 ? true : false;
      if (direction == Direction.DOWN) {
        if (b) {
          if (y < stepHeight * location / 2) {
            expand();
          } else {
            collapse();
          }
        } else {
          if (y < (expandedOffset - stepHeight * location) / 2) {
            expand();
          } else {
            collapse();
          }
        }
      } else if (direction == Direction.UP) {
        if (b) {
          if (y < stepHeight * location / 2) {
            expand();
          } else {
            collapse();
          }
        } else {
          if (y < (expandedOffset - stepHeight * location) / 2) {
            expand();
          } else {
            collapse();
          }
        }
      }
    } else if (state == 2) {
      // Example: with collapsedOffset 600, a scroll below 800 snaps back to 600, and anything
      // further snaps to expandedOffset.
      if (y < collapsedOffset + collapsedOffset / 3) {
        scroller.startScroll(0, y, 0, collapsedOffset - y, 400);
        invalidate();
      } else {
        scroller.startScroll(0, y, 0, expandedOffset - y, 400);
        invalidate();
      }
    }
  }


  @Override
  public void computeScroll() {
    if (scroller.computeScrollOffset()) {
      // Each animation frame goes through the overridden scrollTo, so clamping, translations and
      // state changes also apply to animated scrolls.
      scrollTo(0, scroller.getCurrY());
      invalidate();
    }
  }


  private void scrollByDelta() {
    // A downward finger move (positive delta) lowers the scroll offset.
    scrollBy(0, (int) -deltaY);
  }

  private void bindChildViews(View rootView) {
    headerView = rootView.findViewById(headerViewId);
    monthPanel = rootView.findViewById(monthViewId);
    tabPanel = rootView.findViewById(tabViewId);
    listPanel = rootView.findViewById(listViewId);
  }
}
