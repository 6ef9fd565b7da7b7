/*
 * ViewPager whose swipe handling can be switched off: while disabled it neither intercepts nor
 * consumes touch events, so the pager cannot be dragged and its children still receive touches.
 */
package com.taldeza.remember.ui.capital.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可选择禁用滑动的ViewPaper
 */

public class DisableViewPaper extends ViewPager {

  /**
   * Starts disabled; call setDisableScroll(false) to allow swiping.
   */
  private boolean scrollDisabled = true;

  public DisableViewPaper(Context context) {
    super(context);
  }

  public DisableViewPaper(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setDisableScroll(boolean disabled) {
    scrollDisabled = disabled;
  }

  @Override public boolean onInterceptTouchEvent(MotionEvent ev) {

    return scrollDisabled ? false : super.onInterceptTouchEvent(ev);
  }

  @Override public boolean onTouchEvent(MotionEvent ev) {
    return scrollDisabled ? false : super.onTouchEvent(ev);
  }

}
